/*
 * Price entry read from JSON by its constructor; afterwards only sortLetters can change, through
 * its setter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import org.json.JSONObject;

/**
 * A drug or surgery price of the price gallery, read from its JSON ("id", "name", "price", and
 * "sortLetters" in the cached list). The sort letter is set by the list for its alphabetical index.
 */
public class PricesItemBean {

    private String id;
    private String name;
    private String price;
    private String sortLetters;

    /**
     * object must not be null, since optString is called on it directly; a number under price
     * comes back as its text, for example 12.5 as "12.5".
     */
    public PricesItemBean(JSONObject object) {
        id = object.optString("id");
        name = object.optString("name");
        price = object.optString("price");
        sortLetters = object.optString("sortLetters");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
