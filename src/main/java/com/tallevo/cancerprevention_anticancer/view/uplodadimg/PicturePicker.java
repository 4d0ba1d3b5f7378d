/*
 * Connects a NineBox to the picture selection screen: launchPicker starts it for a result with
 * request code 1000, passing the box's limit and current item count. The host activity must
 * forward its activity result to handleResult, which for that code and RESULT_OK adds each
 * returned path as a local item, all sharing one original flag.
 */
package com.tallevo.cancerprevention_anticancer.view.uplodadimg;

import android.app.Activity;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.SelectPicActivity;

import java.util.ArrayList;

public class PicturePicker {

    public static void launchPicker(Activity activity, NineBox nineBox) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("intent_max_num", nineBox.getMaxPicNum());
        intent.putExtra("isSelected", nineBox.getSelectedCount());
        activity.startActivityForResult(intent, 1000);

    }

    public static void handleResult(int requestCode, int resultCode, Intent data, NineBox nineBox) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    final ArrayList<String> path = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");

                    boolean original = data.getBooleanExtra("intent_selected_picture_origin", false);
                    for (String imagePath : path) {
                        nineBox.addLocalImageItem(imagePath, original);
                    }
                    break;
            }
        }
    }
}
