/*
 * Pairs a name and a price string with a sortLetters value; the two-argument constructor sets name
 * and price and leaves sortLetters null until setSortLetters is called.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MedicSeacherEntity {

    public MedicSeacherEntity(){

    }

    public MedicSeacherEntity(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String name;

    private String sortLetters;  //显示数据拼音的首字母

    public String price;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
