/*
 * Single-method callback that passes an int index to toQuestion.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

public interface ToQuestionCallBack {
    void toQuestion(int index);
}
