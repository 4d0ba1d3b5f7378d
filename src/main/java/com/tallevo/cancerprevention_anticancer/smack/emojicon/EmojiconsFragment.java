package com.tallevo.cancerprevention_anticancer.smack.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_DeleteEmoji;
import com.tallevo.cancerprevention_anticancer.interfaces.RefreshCallback;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.sets.FaceEmojis;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.sets.FaceGestureEmojis;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.sets.TravelEmojis;

/**
 * The emoji picker: one page per emoji set and a delete key. The delete key calls the callback
 * given to newInstance, or without one the activity when it is an
 * OnEmojiconBackspaceClickedListener.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final Emojicon[][] PAGES = {FaceEmojis.emojis, FaceGestureEmojis.emojis, TravelEmojis.emojis};

    private Runnable deleteCallback;

    public static EmojiconsFragment newInstance(boolean useSystemDefault, final CallBack_DeleteEmoji callback) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        if (callback != null) {
            fragment.deleteCallback = new Runnable() {
                @Override
                public void run() {
                    callback.deleteEmoji();
                }
            };
        }
        return fragment;
    }

    public static EmojiconsFragment newInstance(boolean useSystemDefault, final RefreshCallback callback) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        if (callback != null) {
            fragment.deleteCallback = new Runnable() {
                @Override
                public void run() {
                    callback.onRefresh();
                }
            };
        }
        return fragment;
    }

    /** Puts the emoji in place of the selection of editText, or at its cursor. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, emojicon.getEmoji());
    }

    /** Deletes before the cursor of editText as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return EmojiconGridFragment.newInstance(PAGES[position]);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(getActivity());
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallback != null) {
                    deleteCallback.run();
                } else if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        layout.addView(delete, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
