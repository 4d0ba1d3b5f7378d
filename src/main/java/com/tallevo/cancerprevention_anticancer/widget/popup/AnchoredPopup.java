package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * All instances share one static PopupWindow.
 */
public class AnchoredPopup {


	private Context context;


	/**
	 * Assigned only in the constructor and cleared when the popup is dismissed, so a new
	 * construction shows only after the previous popup has been dismissed.
	 */
	private static PopupWindow sharedPopup;
	
	public AnchoredPopup(Context context, View contentView, Button btnAnchored) {
		this.context = context;
		// While sharedPopup exists, later constructions ignore their contentView and anchor.
		if (sharedPopup == null) {
			sharedPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sharedPopup.setOutsideTouchable(true);
			if (!(sharedPopup instanceof PopupWindow)) {
                sharedPopup.showAsDropDown(btnAnchored, 0, 0);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) sharedPopup, btnAnchored, 0, 0);
            }
			sharedPopup.update();

			sharedPopup.setFocusable(true);

			// The listener is attached after the popup is shown and focus is set.
			sharedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					sharedPopup.dismiss();
					sharedPopup = null;
				}
			});

		} 

	}

}
