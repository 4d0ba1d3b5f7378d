/*
 * Shows one video case page: it reads a cover image URL and a video URL from the launching intent,
 * sizes a video panel to the full screen width at half that height, and loads the cover image into
 * it. Clicks on the back button, the panel and the share button all go through one shared listener
 * that switches on view id. start puts the two extras under the same keys that readIntentExtras
 * reads. readIntentExtras must run before setupSharePopup, because the popup takes the video URL
 * at the moment it is built.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.miritec.lib.exoplayer.PlayerActivity;

/**
 * 经典案例
 */
public class KawsClassicsCaseActivity extends BaseActivity {


    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.btn_use_v4_right_v40)
    ImageButton shareButton;
    @BindView(R.id.img_video_bg)
    ImageView imgVideoBg;
    @BindView(R.id.rl_video_content)
    RelativeLayout rlVideoContent;
    /**
     * Built once in setupSharePopup; the share click still checks it for null before showing it.
     */
    private SocialSharePopup sharePopup;
    /**
     * Stays null when the intent or its extra is missing.
     */
    private String imageUrl;
    private String videoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaws_classics_case);
        // Binding must come before setText and the helpers below, since they all use bound view
        // fields.
        ButterKnife.bind(this);
        txtTitleV3TitleBar.setText("经典案例");

        // Reads the extras first, so that setupViews and setupSharePopup see the URLs.
        readIntentExtras();
        setupViews();
        setupSharePopup();
        bindClickListeners();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("videoImageUrl");
            videoUrl = getIntent().getStringExtra("videoUrl");
        }
    }


    private void bindClickListeners() {
        ibtBackV3TitleBar.setOnClickListener(clickListener);
        rlVideoContent.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    private void setupSharePopup() {
        // Takes videoUrl as it is now, so a later change to the field does not reach the popup.
        sharePopup = new SocialSharePopup(KawsClassicsCaseActivity.this, "抗癌卫士", "经典案例", "", videoUrl);
        shareButton.setClickable(true);
    }

    /**
     * One instance serves all three views and dispatches on the clicked view's id; ids that are
     * not listed fall through to default and do nothing.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    goBack();
                    break;
                case R.id.rl_video_content:
                    // Opens the player with the same video URL that the popup shares.
                    PlayerActivity.start(KawsClassicsCaseActivity.this, "经典案例", videoUrl);
                    break;
                case R.id.btn_use_v4_right_v40:
                    if (sharePopup != null) {
                        // Anchored to the share button; Gravity.BOTTOM with zero offsets puts the
                        // popup at the bottom edge of the window.
                        sharePopup.showAtLocation(shareButton,
                                Gravity.BOTTOM, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These extra keys must match the ones read in readIntentExtras, or the page opens with null
     * URLs.
     */
    public static void start(Context context, String imageUrl, String videoUrl) {
        Intent intent = new Intent(context, KawsClassicsCaseActivity.class);
        intent.putExtra("videoImageUrl", imageUrl);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    private void setupViews() {
        shareButton.setImageResource(R.drawable.share_the_icon);
        shareButton.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = rlVideoContent.getLayoutParams();
        int screenWidth = CommonUtil.getScreenWidth(this);
        layoutParams.width = screenWidth;
        // Integer division gives a 2:1 box, e.g. a width of 1080 gives a height of 540, and 1081
        // also gives 540.
        layoutParams.height = screenWidth / 2;
        // The changed params are set back on the view so the new size takes effect.
        rlVideoContent.setLayoutParams(layoutParams);

        HttpUtils.getInstance().displayWithPlaceholder(imgVideoBg, imageUrl, 2);

    }
}
