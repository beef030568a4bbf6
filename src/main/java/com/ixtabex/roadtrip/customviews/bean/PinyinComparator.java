/*
 * Sorts entries by their sort letters: "@" first, "#" last, "热门" ahead of the rest, and everything
 * else in plain string order.
 */
package com.ixtabex.roadtrip.customviews.bean;

import java.util.Comparator;

/**
* Description: 引子，数据是以拼音排序
*/
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else if(o1.getSortLetters().equals("热门") || o2.getSortLetters().equals("热门")){
			// "热门" against "A" gives -1, "A" against "热门" gives 1, and two "热门" entries tie at 0.
			return o1.getSortLetters().equals("热门") ? (o2.getSortLetters().equals("热门") ? 0 : -1) : 1;
		}else{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}


}
