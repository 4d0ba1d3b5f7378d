/*
 * Pairs channel titles with numeric ids parsed from Constants.CATEGORY_IDS when the class loads,
 * so titles[i] and typeIds[i] describe the same channel.
 */
package com.tallevo.cancerprevention_anticancer.constant;

import com.tallevo.cancerprevention_anticancer.constants.Constants;

/**
 * The article channels as numbers: the titles and ids of Constants.CATEGORY_TITLES and
 * CATEGORY_IDS, in the same order.
 */
public class ArticleTypeIds {

    public static final String[] titles = Constants.CATEGORY_TITLES;

    public static final int[] typeIds = new int[Constants.CATEGORY_IDS.length];

    static {
        for (int i = 0; i < typeIds.length; i++) {
            // A non-numeric id makes parseInt throw during class loading, so the first use of the
            // class fails with ExceptionInInitializerError.
            typeIds[i] = Integer.parseInt(Constants.CATEGORY_IDS[i]);
        }
    }
}
