/*
 * Maps a case title to its id through two parallel arrays, where the title at index i pairs with
 * the id at index i, so both arrays must keep the same length and order.
 */
package com.tallevo.cancerprevention_anticancer.utils;

public class CaseTypeUtils {
    public static String [] caseTitles = new String[]{"全部","全科","肺癌","肝癌","胃癌","食道癌","直肠癌","宫颈癌","乳腺癌","鼻咽癌","白血病","淋巴癌", "卵巢癌","甲状腺癌","肾癌","胰腺癌","其他"};
    public static String [] caseIds = new String[]{"-1","0","1","2","3","4","5","6","7","8","9","10","14","15","16","18","100"};

    public static String getIDByTitle(String caseTitle)
    {
        String caseId = "";
        // With no match the result stays ""; the third title gives "1" and the last gives "100".
        for (int i = 0; i < caseTitles.length; i++) {
            if( caseTitles[i].equals(caseTitle)) {
                caseId = caseIds[i];
            }
        }

        return caseId;
    }
}
