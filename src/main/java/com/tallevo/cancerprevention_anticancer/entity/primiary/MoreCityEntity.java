/*
 * Holds a city's id, name and people count as public Strings set once by the constructor, plus a
 * private sortLetters value that is filled in later.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

/**
 * Description:  多城市情况下的 城市实体
 */
public class MoreCityEntity {
    public String cityid;
    public String cityname;
    public String peoplecount;
    /**
     * Stays null until setSortLetters is called. Any code that sorts or groups on it must run
     * after that call or handle null.
     */
    private String sortLetters;

    public MoreCityEntity(String cityid, String cityname, String peoplecount) {
        this.cityid = cityid;
        this.cityname = cityname;
        this.peoplecount = peoplecount;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
