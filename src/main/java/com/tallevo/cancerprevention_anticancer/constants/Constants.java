/*
 * Holds shared constants for the app: grade numbers, type and status strings, search and
 * search-history preference keys, thumbnail suffixes, an image URL base, category arrays and
 * result codes. getGradeIcon maps a grade to its level icon drawable.
 */
package com.tallevo.cancerprevention_anticancer.constants;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class Constants {
    public static final int GRADE_12 = 12;
    public static final int GRADE_13 = 13;
    public static final int GRADE_14 = 14;
    public static final int GRADE_18 = 18;
    public static final int GRADE_19 = 19;
    public static final int GRADE_2 = 2;
    public static final int GRADE_3 = 3;
    public static final int GRADE_4 = 4;
    public static final int GRADE_6 = 6;
    public static final int GRADE_7 = 7;
    public static final int GRADE_9 = 9;
    public static final String PERSONAL_TYPE = "personal";
    public static final String COMPANY_TYPE = "company";
    public static final String STATUS_ENABLED = "enabled";
    public static final String STATUS_EXPIRED = "expired";
    public static final String STATUS_NONE = "none";
    public static final String BUTLER_SHARE_TYPE_KEY = "butler_share_type";
    public static final String SHARE_ALL = "all";
    public static final String SHARE_ONE_BY_ONE = "one_by_one";
    public static final String STATUS_AVAILABLE = "available";
    public static final String STATUS_UNAVAILABLE = "unavailable";
    /**
     * This shares the value "expired" with STATUS_EXPIRED, so a string comparison cannot tell
     * which constant it came from.
     */
    public static final String COUPON_EXPIRED = "expired";
    public static final String COUPON_USED = "used";
    public static final String SEARCH_WHERE_KEY = "search_where";
    public static final String SEARCH_HOME = "home";
    public static final String SEARCH_DOCTOR_ONLINE = "doctor_online";
    public static final String SEARCH_DOCTOR_RANK = "doctor_rank";
    public static final String SEARCH_ACCURATE_SERVICE = "accurate_service";
    public static final String SEARCH_INFORMATION = "search_information";
    public static final String SEARCH_TOWN = "search_town";
    public static final String HISTORY_SEARCH_HOME = "v4_history_search_home";
    public static final String HISTORY_SEARCH_SERVICE = "v4_history_search_service";
    public static final String HISTORY_SEARCH_DOCTOR = "v4_history_search_doctor";
    public static final String HISTORY_SEARCH_DOCTOR_RANK = "v4_history_search_doctor_rank";
    public static final String HISTORY_SEARCH_INFORMATION = "v4_history_search_information";
    public static final String HISTORY_SEARCH_TOWN = "v4_history_search_town";
    public static final String SEARCH_KEYWORD = "v4_search_keyWord";
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final String THUMB_SMALL_SUFFIX = "-smallthumb";
    public static final String THUMB_BIG_SUFFIX = "-bigthumb";
    /**
     * As a compile-time constant, any check against it is fixed when the app is built.
     */
    public static final boolean FEATURE_ENABLED = false;
    public static final String IMAGE_PREVIEW_BASE_URL = "http://img.media.example/pic/articleimg/preview/";
    public static final String SHOW_VALUE = "show";
    public static final String REVIEW_VALUE = "review";
    public static final String REFUNDED_VALUE = "refunded";

    /**
     * Grades 2 to 20 return the icon with the matching number. Every other value, including 1, 0,
     * negatives and 21 or above, returns dengji_icon_1. For example, getGradeIcon(21) gives
     * dengji_icon_1.
     */
    public static int getGradeIcon(int grade) {
        // This value is the fallback returned by the default branch.
        int icon = R.drawable.dengji_icon_1;
        switch (grade) {
            case 2:
                return R.drawable.dengji_icon_2;
            case 3:
                return R.drawable.dengji_icon_3;
            case 4:
                return R.drawable.dengji_icon_4;
            case 5:
                return R.drawable.dengji_icon_5;
            case 6:
                return R.drawable.dengji_icon_6;
            case 7:
                return R.drawable.dengji_icon_7;
            case 8:
                return R.drawable.dengji_icon_8;
            case 9:
                return R.drawable.dengji_icon_9;
            case 10:
                return R.drawable.dengji_icon_10;
            case 11:
                return R.drawable.dengji_icon_11;
            case 12:
                return R.drawable.dengji_icon_12;
            case 13:
                return R.drawable.dengji_icon_13;
            case 14:
                return R.drawable.dengji_icon_14;
            case 15:
                return R.drawable.dengji_icon_15;
            case 16:
                return R.drawable.dengji_icon_16;
            case 17:
                return R.drawable.dengji_icon_17;
            case 18:
                return R.drawable.dengji_icon_18;
            case 19:
                return R.drawable.dengji_icon_19;
            case 20:
                return R.drawable.dengji_icon_20;
            default:
                return icon;
        }
    }

    /**
     * CATEGORY_TITLES and CATEGORY_IDS are parallel arrays of 10 entries, so the title at index i
     * pairs with the id at the same index. Index 3, for example, pairs the fourth title with
     * "642". Adding, removing or reordering an entry in one array requires the same change in the
     * other.
     */
    public static final String[] CATEGORY_TITLES = {"推荐", "热点", "科普", "问答", "饮食", "专栏", "中医", "护理", "心理", "预防"};
    public static final String[] CATEGORY_IDS = {"-1", "23", "3", "642", "4", "24", "10", "8", "6", "27"};
    /**
     * These three values match CATEGORY_IDS entries: "642" at index 3, "4" at index 4 and "10" at
     * index 6. They must be kept in step if those ids change.
     */
    public static final String SPECIAL_CATEGORY_ID = "642";
    public static final String SECONDARY_CATEGORY_ID = "4";
    public static final String TERTIARY_CATEGORY_ID = "10";
    /**
     * CATEGORY_NAMES and CATEGORY_KEYS are parallel arrays of 7 entries each; for example, index 0
     * pairs the first name with the key "all".
     */
    public static final String[] CATEGORY_NAMES = {"全部", "广场", "心情", "商品", "朋友", "患教", "人物"};
    public static final String[] CATEGORY_KEYS = {"all", "community", "mood_notes", "products", "users", "pe_articles", "figures"};
    public static final int RESULT_CODE_603 = 603;
    public static final int RESULT_CODE_605 = 605;
    public static final int RESULT_CODE_606 = 606;
    public static final int RESULT_CODE_600 = 600;
    public static final int RESULT_CODE_601 = 601;
}
