/*
 * Static helpers that show a PopupPicker at the bottom of a parent view and report the submitted
 * choice through a callback. The single-list helpers put the list on the picker's middle wheel and
 * pass back the picker's built result with that wheel's index. The consulting-time helper fills
 * the first wheel with day labels and the middle wheel with that day's half-hour slots. It swaps
 * the slot list whenever the day wheel stops and returns a timestamp plus a display text. Each
 * helper dismisses the picker after submit.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.WheelStringAdapter;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ConsultingTimeBean;
import com.tallevo.cancerprevention_anticancer.widget.wheel.OnWheelScrollListener;
import com.tallevo.cancerprevention_anticancer.widget.wheel.WheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers that show wheel picker popups at the bottom of the screen.
 */
public class TimeSlotPopup {

    /**
     * Holds 48 labels at half-hour steps, where index i stands for i×30 minutes after midnight.
     * For example, index 19 is 570 minutes, shown as "09:30". Slice numbers in the consulting-time
     * helper index into this list. The list is public and mutable, so a change affects every
     * picker built afterward.
     */
    public static List<String> timeSlots = new ArrayList<String>();
    static {
        timeSlots.add("00:00");
        timeSlots.add("00:30");
        timeSlots.add("01:00");
        timeSlots.add("01:30");
        timeSlots.add("02:00");
        timeSlots.add("02:30");
        timeSlots.add("03:00");
        timeSlots.add("03:30");
        timeSlots.add("04:00");
        timeSlots.add("04:30");
        timeSlots.add("05:00");
        timeSlots.add("05:30");
        timeSlots.add("06:00");
        timeSlots.add("06:30");
        timeSlots.add("07:00");
        timeSlots.add("07:30");
        timeSlots.add("08:00");
        timeSlots.add("08:30");
        timeSlots.add("09:00");
        timeSlots.add("09:30");
        timeSlots.add("10:00");
        timeSlots.add("10:30");
        timeSlots.add("11:00");
        timeSlots.add("11:30");
        timeSlots.add("12:00");
        timeSlots.add("12:30");
        timeSlots.add("13:00");
        timeSlots.add("13:30");
        timeSlots.add("14:00");
        timeSlots.add("14:30");
        timeSlots.add("15:00");
        timeSlots.add("15:30");
        timeSlots.add("16:00");
        timeSlots.add("16:30");
        timeSlots.add("17:00");
        timeSlots.add("17:30");
        timeSlots.add("18:00");
        timeSlots.add("18:30");
        timeSlots.add("19:00");
        timeSlots.add("19:30");
        timeSlots.add("20:00");
        timeSlots.add("20:30");
        timeSlots.add("21:00");
        timeSlots.add("21:30");
        timeSlots.add("22:00");
        timeSlots.add("22:30");
        timeSlots.add("23:00");
        timeSlots.add("23:30");
    }

    /**
     * Receives the picker's built result string and the middle wheel's index.
     */
    public interface ItemSelectListener{
        void onItemChosen(String item, int index);

    }

    public static void showListPopup(List<String> list, int selected, Activity context, View parentView, final ItemSelectListener listener) {
        // Built with null first and third lists, so only the middle wheel carries the choices.
        final PopupPicker picker = new PopupPicker(context, null, null);
        picker.setLists(null, list, null);
        // selected must be a valid index into list; the outer wheels start at 0.
        picker.setInitialIndexes(0, selected, 0);
        // A picker that is a PopupWindow is shown through VdsAgent. Both branches place it at the
        // bottom of parentView with no offset.
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) picker, parentView, Gravity.BOTTOM, 0, 0);
        }
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Built at submit time, so it reflects the wheel's position when the button is
                // pressed.
                String result = picker.buildResult();
                if (listener != null) {
                    listener.onItemChosen(result, picker.getSecondItemIndex());
                }
                picker.dismiss();
            }
        });
    }

    public static void showListPopupSelected(List<String> list, String selected, Activity context, View parentView, final ItemSelectListener listener) {
        // Falls back to 0 when no element equals selected, and with duplicates the first match
        // wins. For list [a, b, c], selected "b" gives 1 and "z" gives 0.
        int currentItem = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(selected)) {
                currentItem = i;
                break;
            }
        }
        final PopupPicker picker = new PopupPicker(context, null, null);
        picker.setLists(null, list, null);
        picker.setInitialIndexes(0, currentItem, 0);
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) picker, parentView, Gravity.BOTTOM, 0, 0);
        }
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String result = picker.buildResult();
                if (listener != null) {
                    listener.onItemChosen(result, picker.getSecondItemIndex());
                }
                picker.dismiss();
            }
        });
    }

    public static void showRelationshipPopup(String selected, Activity context, View parentView, final ItemSelectListener listener) {
        // Copies the relationship string-array resource into a list. It then turns the label into
        // an index with the same first-match, default-0 search as showListPopupSelected before
        // delegating to showListPopup.
        List<String> relationships = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.relationship)));
        int currentIdx = 0;
        for (int i = 0; i < relationships.size(); i++) {
            if (relationships.get(i).equals(selected)) {
                currentIdx = i;
                break;
            }
        }
        showListPopup(relationships, currentIdx, context, parentView, listener);
    }

    /**
     * value is the timestamp string and text the display form. The two indexes let callers reopen
     * the picker at the same day and slot.
     */
    public interface TimeSelectListener{
        void onTimeChosen(String value, String text, int firstSelected, int secondSelected);
    }

    public static void showConsultingTimePopup(final Activity context, View parentView,
                                               final List<ConsultingTimeBean> timeList, int firstSelected,
                                               int secondSelected, final TimeSelectListener listener) {
        List<String> firstList = new ArrayList<String>();
        final List<List<String>> secondList = new ArrayList<List<String>>();
        // Builds two parallel lists: firstList[i] is the day label and secondList[i] the slot
        // labels for timeList[i]. Each date must split on "-" into at least three parts, and each
        // slice must lie in 0..47.
        for (ConsultingTimeBean item : timeList) {
            String[] date = item.getDate().split("-");
            // Drops one leading zero from the month and day, so "07" becomes "7" before the 月 and
            // 日 markers are appended.
            if (date[1].startsWith("0")) {
                date[1] = date[1].substring(1);
            }
            if (date[2].startsWith("0")) {
                date[2] = date[2].substring(1);
            }
            firstList.add(date[1] + "月" + date[2] + "日");
            List<String> sList = new ArrayList<String>();
            for (int slice : item.getSlices()) {
                sList.add(timeSlots.get(slice));
            }
            secondList.add(sList);
        }
        final PopupPicker picker = new PopupPicker(context, null, null);
        // timeList must be non-empty and firstSelected a valid index, because the middle wheel
        // starts with that day's slots. secondSelected must also fit that slot list.
        picker.setLists(firstList, secondList.get(firstSelected), null);
        picker.setInitialIndexes(firstSelected, secondSelected, 0);
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) picker, parentView, Gravity.BOTTOM, 0, 0);
        }
        // Only the end of scrolling matters here. When the day wheel settles, the slot wheel gets
        // that day's list and jumps to 0, so its index never points past the new day's slots.
        picker.getFirstWheel().addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int firstIndex = wheel.getCurrentItem();
                picker.getSecondWheel().setViewAdapter(
                        new WheelStringAdapter(secondList.get(firstIndex), context));
                picker.getSecondWheel().setCurrentItem(0);
            }
        });
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Indexes come from the wheels rather than the initial arguments, so they
                    // reflect any scrolling.
                    int firstIndex = picker.getFirstWheel().getCurrentItem();
                    int secondIndex = picker.getSecondWheel().getCurrentItem();
                    int slice = timeList.get(firstIndex).getSlices().get(secondIndex);
                    // Builds an ISO 8601 style time with a fixed +08:00 offset: slice 19 gives the
                    // date followed by "T09:30:00+08:00".
                    String startTime = timeList.get(firstIndex).getDate()
                            + "T" + timeSlots.get(slice) + ":00+08:00";
                    slice = timeList.get(firstIndex).getSlices().get(secondIndex);
                    // Joins the raw date and the slot with a space, so the month and day keep
                    // their leading zeros here, unlike in the day labels.
                    String text = timeList.get(firstIndex).getDate()
                            + " " + timeSlots.get(slice);
                    listener.onTimeChosen(startTime, text, firstIndex, secondIndex);
                }
                // Dismisses whether or not a listener was given.
                picker.dismiss();
            }
        });
    }
}
