/*
 * Callback for starting and stopping progress and refreshing data.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

public interface FlashCallBack {
    public void startProgress();
    public void stopProgress();
    public void flashData();
}
