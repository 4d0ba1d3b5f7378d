/*
 * Subclasses AskDialog and renames its title, content, sub button and cancel button accessors. The
 * confirm view is AskDialog's sub button.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * The confirm dialog of the third-party registration screen: AskDialog with its views under the
 * names that screen reads. Like AskDialog, the views exist only after the first show().
 */
public class PopupDialog extends AskDialog {

    public PopupDialog(Context context) {
        super(context);
    }

    public TextView getTitleView() {
        return getTitle();
    }

    public TextView getContentView() {
        return getContent();
    }

    public Button getConfirmView() {
        return getSubButton();
    }

    public Button getCancelView() {
        return getCancelButton();
    }
}
