/*
 * Orders MedicSeacherEntity objects by sort letter. Equal letters tie, "@" sorts before everything
 * else, "#" sorts after everything else, and any other pair uses String.compareTo. Both items must
 * be MedicSeacherEntity with non-null sort letters, or the cast or equals call throws.
 */
package com.tallevo.cancerprevention_anticancer.widget.sortListView;

import com.tallevo.cancerprevention_anticancer.entity.MedicSeacherEntity;

import java.util.Comparator;

public class MedicSearchComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareMedicSearchers((MedicSeacherEntity)o1,(MedicSeacherEntity)o2);
	}

	public int compareMedicSearchers(MedicSeacherEntity obj1,MedicSeacherEntity obj2)
	{
		if(obj1.getSortLetters().equals(obj2.getSortLetters()))
		{
			return 0;
		}else if(obj1.getSortLetters().equals("@")||obj2.getSortLetters().equals("#"))
		{
			return -1;
		}else if(obj1.getSortLetters().equals("#")||obj2.getSortLetters().equals("@")){
			return 1;
		}else{
			// For example, "A" against "C" returns 'A' minus 'C', which is -2.
			return obj1.getSortLetters().compareTo(obj2.getSortLetters());
		}
	}

}
