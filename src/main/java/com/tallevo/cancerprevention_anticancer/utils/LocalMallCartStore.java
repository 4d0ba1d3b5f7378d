/*
 * Keeps the offline shopping cart as one serialized list of LoaclMallBean stored under a single
 * DataCache key. Each mutating method reads the whole list through getItems, changes it, and
 * writes it all back. init must therefore supply a context before first use, and the synchronized
 * methods run these read-modify-write cycles one at a time on the singleton. getItems returns the
 * list sorted by each item's time string.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LocalMallCartStore {

    /**
     * All cart data lives under this one key, so changing it leaves carts saved under the old key
     * unread.
     */
    private static final String CART_KEY = "loacl_mall_good";
    private static Context appContext;
    private static LocalMallCartStore instance;

    public static void init(Context context) {
        appContext = context;
    }

    public synchronized static LocalMallCartStore getInstance() {
        if (instance == null) {
            instance = new LocalMallCartStore();
        }

        return instance;
    }

    private LocalMallCartStore() {
        // Prevent outside instantiation
    }

    public synchronized void addItem(LoaclMallBean item) {
        List<LoaclMallBean> items = getItems();
        int index = -1;
        // The loop does not break, so if several entries shared a v_id, the last match would
        // receive the added quantity.
        for (int i = 0; i < items.size(); ++i) {
            if (item.getV_id().equals(items.get(i).getV_id())) {
                index = i;
            }
        }

        // Merging adds quantities, so 3 in the cart plus 2 gives 5. Only a newly appended item
        // gets a time stamp, so a merged item keeps its place in time order.
        if (index != -1) {
            int currentQuantity = items.get(index).getQuantity();
            items.get(index).setQuantity(currentQuantity + item.getQuantity());
        } else {
            item.setTime();
            items.add(item);
        }
        // Writes the whole updated list back under CART_KEY.
        DataCache.get(appContext).put(CART_KEY, (Serializable) items);

    }

    public synchronized void setItemQuantity(String productID, int quantity) {
        List<LoaclMallBean> items = getItems();
        int index = -1;
        for (int i = 0; i < items.size(); ++i) {
            if (productID.equals(items.get(i).getV_id())) {
                index = i;
                break;
            }
        }

        // An unknown product id changes nothing, but the list is still rewritten. The quantity is
        // not range-checked, so zero or negative values are stored as given.
        if (index != -1) {
            items.get(index).setQuantity(quantity);
        }
        DataCache.get(appContext).put(CART_KEY, (Serializable) items);
    }

    public synchronized int getItemQuantity(String productID) {
        List<LoaclMallBean> items = getItems();

        for (int i = 0; i < items.size(); ++i) {
            if (productID.equals(items.get(i).getV_id())) {
                return items.get(i).getQuantity();
            }
        }
        // An absent product reports 0, which the 99-item limit in MallCartHelper.addProductToCart
        // relies on.
        return 0;
    }

    public synchronized void removeItems(List<String> productIDs) {
        List<LoaclMallBean> toDelete = new ArrayList<>();
        List<LoaclMallBean> items = this.getItems();
        for (String productID : productIDs) {
            for (LoaclMallBean item : items) {
                if (item.getV_id().equals(productID)) {
                    toDelete.add(item);
                }
            }
        }
        // Matches are collected first and removed afterwards, so the list is never changed while
        // it is being iterated. Ids that are not in the cart are ignored.
        items.removeAll(toDelete);
        DataCache.get(appContext).put(CART_KEY, (Serializable) items);
    }

    /**
     * Not synchronized. Returns a new empty list when nothing is stored, and sorts a non-empty
     * list before returning it.
     */
    public List<LoaclMallBean> getItems() {
        @SuppressWarnings("unchecked")
        List<LoaclMallBean> items = (List<LoaclMallBean>) DataCache.get(appContext).getAsObject(
                CART_KEY);

        if (items == null) {
            items = new ArrayList<LoaclMallBean>();
        }
        if (items.size() != 0) {
            sortItemsByTime(items);

        }
        return items;
    }

    public synchronized void clearItems() {
        // Drops the key entirely, so the next getItems returns an empty list.
        DataCache.get(appContext).remove(CART_KEY);
    }

    public synchronized void saveItems(List<LoaclMallBean> mallItems) {
        // Overwrites the stored cart as given, without merging or setting times.
        DataCache.get(appContext).put(CART_KEY, (Serializable) mallItems);
    }

    /**
     * 按时间先后排序
     */
    public static void sortItemsByTime(List<LoaclMallBean> shops) {
        Collections.sort(shops, new Comparator<Object>() {

            public int compare(Object object1, Object object2) {
                LoaclMallBean u1 = (LoaclMallBean) object1;
                LoaclMallBean u2 = (LoaclMallBean) object2;
                return compareTimes(u1, u2);

            }

            // Parses both time strings with a new formatter each time. Returns 1 only when the
            // first time is strictly later, so older items sort before newer ones.
            public int compareTimes(LoaclMallBean object1, LoaclMallBean object2) {
                int result = -1;
                String strTime1 = object1.getTime();
                String strTime2 = object2.getTime();
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ");

                Date date1 = null;
                try {
                    date1 = format.parse(strTime1);
                    Date date2 = format.parse(strTime2);
                    if(date1!=null&&date2!=null){
                        if (date1.getTime() > date2.getTime()) {
                            result = 1;
                        }
                    }
                } catch (ParseException e) {

                }
                return result;
            }
        });
    }
}
