/*
 * Sorts MoreCityEntity objects by their sort letter. Equal letters tie, "@" goes first, "#" goes
 * last, and other letters use String.compareTo. Objects of another type fail the cast, and null
 * letters fail the equals call.
 */
package com.tallevo.cancerprevention_anticancer.widget.sortListView;

import com.tallevo.cancerprevention_anticancer.entity.primiary.MoreCityEntity;

import java.util.Comparator;

public class MoreCityComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareCities((MoreCityEntity) o1,(MoreCityEntity) o2);
	}

	public int compareCities(MoreCityEntity obj1,MoreCityEntity obj2){
		
		if(obj1.getSortLetters().equals(obj2.getSortLetters()))
		{
			return 0;
		}
		// With obj1 "@" and obj2 "#", this branch returns -1, and the reversed pair reaches the
		// next branch and returns 1.
		if(obj1.getSortLetters().equals("@")||obj2.getSortLetters().equals("#"))
		{
			return -1;
		}else if(obj1.getSortLetters().equals("#")||obj2.getSortLetters().equals("@")){
			return 1;
		}else{
			return obj1.getSortLetters().compareTo(obj2.getSortLetters());
		}
	}

}
