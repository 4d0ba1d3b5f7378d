/*
 * Compares UserBean objects by sort letter. Identical letters return 0, "@" is placed first, "#"
 * is placed last, and any other pair falls back to String.compareTo. Callers must pass UserBean
 * instances whose sort letters are non-null.
 */
package com.tallevo.cancerprevention_anticancer.widget.sortListView;

import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.Comparator;

public class UserComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareUsers((UserBean)o1,(UserBean)o2);
	}

	public int compareUsers(UserBean obj1,UserBean obj2){
		
		if(obj1.getSortLetters().equals(obj2.getSortLetters()))
		{
			return 0;
		}else if(obj1.getSortLetters().equals("@")||obj2.getSortLetters().equals("#"))
		{
			return -1;
		}else if(obj1.getSortLetters().equals("#")||obj2.getSortLetters().equals("@")){
			// Reached when obj1 is "#" or obj2 is "@", so "#" against "B" returns 1.
			return 1;
		}else{
			return obj1.getSortLetters().compareTo(obj2.getSortLetters());
		}
	}

}
