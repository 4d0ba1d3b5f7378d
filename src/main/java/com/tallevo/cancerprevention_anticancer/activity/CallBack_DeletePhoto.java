/*
 * Callback contract whose only method passes an int index and a String name to implementers.
 */
package com.tallevo.cancerprevention_anticancer.activity;

/**
 * 删除图片回调
 */
public interface CallBack_DeletePhoto {
    public void delete(int index,String name);
}
