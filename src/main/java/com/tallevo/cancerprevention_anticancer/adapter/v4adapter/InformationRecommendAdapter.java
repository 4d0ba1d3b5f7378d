/*
 * Turns a list of article items into rows that each show one of three layouts, chosen by the
 * item's display type: three thumbnails with a title, a wide banner image, or a single small
 * thumbnail with a title. The base adapter calls createHolder, which inflates the row and wraps it
 * in a ViewHolder whose fields are filled by ButterKnife.bind. Each bind makes exactly one of the
 * three layout containers visible and hides the other two. It then sizes and loads that layout's
 * images and sets a debounced click that opens the item through JumpRouter. Image sizes are worked
 * out on every bind from the screen width.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;

import java.util.List;

/**
 * Rows are built by the row holder below; this adapter adds only holder creation on top of the
 * list handling in BaseListAdapter.
 */
public class InformationRecommendAdapter extends BaseListAdapter<ArticleItemBean> {
    @Override
    protected ItemHolder createHolder(ViewGroup parentView, int viewType) {
        // The viewType is passed through but not used, so every row inflates the same layout and
        // picks its look at bind time.
        return inflateViewHolder(parentView, viewType);
    }

    protected ViewItemHolder<ArticleItemBean> inflateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout's own layout_ size attributes
        // have no parent to be resolved against here.
        View parentView = View.inflate(parent.getContext(), R.layout.v4_item_information_recommend, null);
        return new ViewHolder(parentView);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter. Its fields are
     * package-visible so the binding class can assign them.
     */
    class ViewHolder extends ViewItemHolder<ArticleItemBean> {

        @BindView(R.id.ll_info_big_image) LinearLayout llInfoBigImage;
        @BindView(R.id.tv_big_image_title) TextView tvBigImageTitle;
        @BindView(R.id.tv_big_image) ImageView tvBigImage;
        @BindView(R.id.tv_three_image_title) TextView tvThreeImageTitle;
        @BindView(R.id.iv_three_image_one) ImageView ivThreeImageOne;
        @BindView(R.id.iv_three_image_two) ImageView ivThreeImageTwo;
        @BindView(R.id.iv_three_image_three) ImageView ivThreeImageThree;
        @BindView(R.id.ll_info_three_image) LinearLayout llInfoThreeImage;
        @BindView(R.id.iv_normal_image) ImageView ivNormalImage;
        @BindView(R.id.iv_normal_title) TextView ivNormalTitle;
        @BindView(R.id.ll_info_normal) LinearLayout llInfoNormal;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Recycled holders may have shown a different display type before, so every branch sets
         * all three containers' visibility and every image view it shows. Nothing from an earlier
         * item is left visible.
         */
        @Override public void bind(final ArticleItemBean item, int position) {
            // A null item leaves the recycled row showing whatever it was last bound to, and no
            // click handler is set for it.
            if (item == null) return;
            // A switch on a null String would throw a NullPointerException, so a missing display
            // type becomes "" and falls to the default single-thumbnail layout.
            switch (item.getDisp_type() == null ? "" : item.getDisp_type()) {
                case "multiple_images":
                    showOnlyLayout(llInfoThreeImage, llInfoBigImage, llInfoNormal);
                    // The three thumbnails are resized before loading so the requested images fit
                    // the final view size.
                    resizeThreeImages();
                    tvThreeImageTitle.setText(item.getTitle());
                    List<ArticleItemBean.ImagesBean> images = item.getImages();
                    // One or two images fill the leading slots and pass "" for the rest; three or
                    // more use only the first three, and any further images are ignored.
                    if (images != null && images.size() > 0) {
                        if (images.size() == 1) {
                            loadThreeImages(images.get(0).getUrl(), "", "");
                        } else if (images.size() == 2) {
                            loadThreeImages(images.get(0).getUrl(), images.get(1).getUrl(), "");
                        } else {
                            loadThreeImages(images.get(0).getUrl(), images.get(1).getUrl(), images.get(2).getUrl());
                        }
                    } else {
                        // With no images, all three slots still get a display call with "", so
                        // each one is updated on this bind.
                        loadThreeImages("", "", "");
                    }
                    break;
                case "single_image":
                    showOnlyLayout(llInfoNormal, llInfoThreeImage, llInfoBigImage);
                    ivNormalTitle.setText(item.getTitle());
                    // Uses only the first image, even if the item carries more.
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        HttpUtils.getInstance().displayRounded(ivNormalImage, item.getImages().get(0).getUrl(), 4, 1);
                    } else {
                        HttpUtils.getInstance().displayRounded(ivNormalImage, "", 4, 1);
                    }
                    break;
                case "single_big_image":
                    showOnlyLayout(llInfoBigImage, llInfoThreeImage, llInfoNormal);
                    ViewGroup.LayoutParams layoutParams = tvBigImage.getLayoutParams();
                    // Full screen width minus 20 dp, at a 2:1 ratio. For example, on a 1080 px
                    // wide screen where 20 dp converts to 60 px, the width is 1020 and the height
                    // is 510.
                    layoutParams.width = CommonUtil.getScreenWidth(itemView.getContext()) - DensityUtils.dpToPx(itemView.getContext(), 20);
                    layoutParams.height = layoutParams.width / 2;
                    tvBigImage.setLayoutParams(layoutParams);
                    tvBigImageTitle.setText(item.getTitle());
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        HttpUtils.getInstance().displayRounded(tvBigImage, item.getImages().get(0).getUrl(), 4, 2);
                    } else {
                        HttpUtils.getInstance().displayRounded(tvBigImage, "", 4, 2);
                    }
                    break;
                // Any unknown display type, including a missing one, renders exactly like
                // single_image.
                default:
                    showOnlyLayout(llInfoNormal, llInfoThreeImage, llInfoBigImage);
                    ivNormalTitle.setText(item.getTitle());
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        HttpUtils.getInstance().displayRounded(ivNormalImage, item.getImages().get(0).getUrl(), 4, 1);
                    } else {
                        HttpUtils.getInstance().displayRounded(ivNormalImage, "", 4, 1);
                    }
                    break;
            }
            // A new listener replaces the previous one on every bind, so a click always uses the
            // item bound last rather than one from an earlier recycle.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override protected void onDebouncedClick(View v) {
                    JumpItemBean information = new JumpItemBean();
                    // The id is turned into a String by concatenating it with "". The literal
                    // "information" and the item's type are passed on to JumpRouter, which picks
                    // the target screen.
                    information.setItem_pk(item.getId()+"");
                    JumpRouter.jumpToItem(itemView.getContext(), information,"information",item.getItem_type());
                }
            });
        }


        /**
         * Takes the container to show first, then the two to hide; the argument order matters.
         */
        private void showOnlyLayout(LinearLayout show, LinearLayout goneOne, LinearLayout goneTwo) {
            show.setVisibility(View.VISIBLE);
            goneOne.setVisibility(View.GONE);
            goneTwo.setVisibility(View.GONE);
        }


        /**
         * All three slots use the same rounding arguments as the single-thumbnail layout, and an
         * empty URL is passed for an unused slot.
         */
        private void loadThreeImages(String urlOne, String urlTwo, String urlThree) {
            HttpUtils.getInstance().displayRounded(ivThreeImageOne, urlOne, 4, 1);
            HttpUtils.getInstance().displayRounded(ivThreeImageTwo, urlTwo, 4, 1);
            HttpUtils.getInstance().displayRounded(ivThreeImageThree, urlThree, 4, 1);
        }

        private void resizeImageView(ImageView imageView) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Three equal columns share the screen width minus 26 dp. For example, on a 1080 px
            // screen where 26 dp converts to 78 px, each width is (1080 − 78) / 3 = 334 by integer
            // division.
            layoutParams.width = (CommonUtil.getScreenWidth(itemView.getContext()) - DensityUtils.dpToPx(itemView.getContext(), 26)) / 3;
            // The height is three quarters of the width, truncated by the int cast; a 334 px width
            // gives 250.5, stored as 250.
            layoutParams.height = (int) (layoutParams.width * 0.75);
            imageView.setLayoutParams(layoutParams);
        }


        private void resizeThreeImages() {
            resizeImageView(ivThreeImageOne);
            resizeImageView(ivThreeImageTwo);
            resizeImageView(ivThreeImageThree);
        }

    }


}
