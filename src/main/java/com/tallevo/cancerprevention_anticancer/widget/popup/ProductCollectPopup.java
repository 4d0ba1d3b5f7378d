/*
 * A two-item popup for the product detail screen, built by data binding over the same layout as
 * the message menu. The first item shows the collected state and toggles it; the second opens
 * sharing. Both call back into the owning ProductDetailActivity and then dismiss; a tap on the
 * blank view only dismisses.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.PopupMessageMenuBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class ProductCollectPopup extends PopupWindow {
    private ProductDetailActivity activity;
    private PopupMessageMenuBinding binding;
    private boolean collected;

    public ProductCollectPopup(Context context, boolean collected) {
        // The context must be a ProductDetailActivity; any other context throws ClassCastException
        // during construction.
        activity = (ProductDetailActivity) context;
        this.collected = collected;
        initView();
        bindListeners();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.kaws_popup_message_menu, null, false);
        setContentView(binding.getRoot());
        // The collected flag is read only here, so the label shows the state as it was when the
        // popup was created.
        if (collected) {
            binding.tvPopupAllReaded.setText("已收藏");
        } else {
            binding.tvPopupAllReaded.setText("收藏");
        }
        // The second item of the reused layout is relabelled for sharing.
        binding.tvPopupAllDelete.setText("分享");
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        // Alpha 00 gives a transparent background, so only the layout's own views are visible.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
    }

    /**
     * The cases use the same ids that the binding fields tvPopupAllReaded, tvPopupAllDelete and
     * viewBlank refer to.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.view_blank:
                    dismiss();
                    break;
                case R.id.tv_popu_all_readed:
                    // The activity's method runs before the popup closes.
                    activity.toggleCollect();
                    dismiss();
                    break;
                case R.id.tv_popu_all_delete:
                    activity.showSharePopup();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindListeners() {
        binding.tvPopupAllReaded.setOnClickListener(clickListener);
        binding.tvPopupAllDelete.setOnClickListener(clickListener);
        binding.viewBlank.setOnClickListener(clickListener);
    }
}
