/*
 * Builds a full-screen popup over a dimmed background that offers the camera, the album or a grid
 * of existing avatar images, and reports the choice to an UploadChoiceListener. The constructor
 * stores the context and list and builds the whole view at once through initView. Every click path
 * calls the listener, so setCallback must run before the user can tap anything. Camera and album
 * taps notify the listener and then dismiss the popup. Grid taps only notify and leave it open. A
 * tap on the root view dismisses it through a debounced listener.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 上传头像选择弹窗
 */
public class AvatarUploadPopup extends PopupWindow implements View.OnClickListener {

    private Button albumButton;
    private Button cameraButton;
    private MyGridView gridView;
    /**
     * Set through setCallback. onClick and every grid row call it directly, so it must be set
     * before the popup is shown.
     */
    private UploadChoiceListener callback;
    /**
     * Each entry is passed to ApiManager.displayAvatar for one grid cell. A null list gives an
     * empty grid.
     */
    private List<String> items;
    private Context context;

    public AvatarUploadPopup(Context context, List<String> dataList) {
        this.context = context;
        this.items = dataList;
        initView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        // Only the camera and album buttons are registered with this listener. Grid rows use their
        // own listener in UploadImageAdapter.
        switch (v.getId()) {
            case R.id.camera:
                // The listener is called before dismiss, so it can still read the popup's state.
                callback.onCameraClick();
                dismiss();
                break;
            case R.id.album:
                callback.onAlbumClick();
                dismiss();
                break;

            default:
                break;
        }
    }


    public void initView() {
        // Inflating with a null parent drops the root's layout params. The window size is set
        // explicitly further down.
        View view = View.inflate(context, R.layout.layout_popup_uploadavatar, null);
        albumButton = (Button) view.findViewById(R.id.album);
        cameraButton = (Button) view.findViewById(R.id.camera);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        gridView = (MyGridView) view.findViewById(R.id.mygrid);

        gridView.setAdapter(new UploadImageAdapter());

        setContentView(view);
        // The root fills the whole window, so a tap that misses both buttons and the grid
        // dismisses the popup. Debouncing filters out rapid repeat taps.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });

        // MATCH_PARENT in both directions lets the translucent background cover the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // The value is ARGB, here black at alpha 0x88, which is roughly half opacity.
        ColorDrawable dw = new ColorDrawable(0x88000000);
        setBackgroundDrawable(dw);

    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCallback(UploadChoiceListener callback) {
        this.callback = callback;
    }

    public interface UploadChoiceListener {
        //点击相册
        void onAlbumClick();

        //点击列表图片
        void onItemClick(int position);

        //点击相机
        void onCameraClick();
    }


    /**
     * getItem and getItemId return placeholders. Callers learn which item was chosen only from the
     * position passed to onItemClick.
     */
    class UploadImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so rows are never
            // recycled.
            View view = View.inflate(context, R.layout.item_upload, null);
            RoundImageView image = (RoundImageView) view.findViewById(R.id.roundimage);
            ApiManager.getInstance().displayAvatar(image,items.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this,v);
                    // The position is captured per row, and the popup stays open after an item
                    // click.
                    callback.onItemClick(position);
                }
            });
            return view;
        }
    }
}
