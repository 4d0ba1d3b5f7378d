/*
 * Callback contract for deleting the picture at a given list position.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

public interface DeletePictureCallBack {

    public void deletePicture(int position);
}
