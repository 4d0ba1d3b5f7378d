/*
 * Hosts a WebView page whose title bar fades in as the page scrolls. initData starts the title bar
 * with white title text and a white back icon. A scroll listener then raises the bar's background
 * alpha in proportion to the vertical scroll value until it reaches the bar's height, after which
 * the bar turns opaque with toolbar-colored text and a different back icon. The layout, WebView
 * and progress bar ids reach BaseWebViewActivity through the overrides. loadHomePage loads a fixed
 * page along with buildRequestParams.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseWebViewActivity;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.XWebView;

//医疗服务首页
public class MallmedicalServicesActivity extends BaseWebViewActivity {


    private View titleBar;
    private TextView titleText;
    private ImageView backIcon;

    @Override
    protected void initData() {
        setTitleText("医疗服务首页");
        titleBar = (View) findViewById(R.id.v3_title_bar);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleText.setTextColor(getResources().getColor(R.color.white));
        backIcon = (ImageView) findViewById(R.id.ibt_back_v3_title_bar);
        backIcon.setImageResource(R.drawable.v4_icon_service_common_white);
        webView.setmOnScrollChangedCallback(new XWebView.OnScrollChangedListener() {
            // Measured lazily on the first scroll event, because the bar's measured height is 0
            // before layout. While it stays 0, every event takes the opaque branch.
            int titleBarHeight;
            // Fixed RGB components for the bar background. Only the alpha changes with scrolling.
            private int red = 248;
            private int green = 248;
            private int blue = 248;

            @Override
            public void onScrollChanged(int dx, int dy, int oldX, int oldY) {
                LogUtils.d(tag, " t ");
                if (titleBarHeight == 0) {
                    titleBarHeight = titleBar.getMeasuredHeight();
                }
                if (dy < titleBarHeight) {
                    // Alpha grows with the scroll value. For example, with a 200 px bar and dy 50,
                    // scale is 0.25 and alpha is 63.75, which truncates to 63. At dy 200 or more
                    // the else branch uses full 0xff alpha.
                    float scale = (float) dy / titleBarHeight;
                    float alpha = (255 * scale);
                    titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    backIcon.setImageResource(R.drawable.v4_icon_service_common_white);
                } else {
                    titleBar.setBackgroundColor(Color.argb(0xff, red, green, blue));
                    titleText.setTextColor(getResources().getColor(R.color.txt_toolBar));
                    backIcon.setImageResource(R.drawable.v4_nav_button_shangyiye_hui);
                }

            }
        });
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_webView;
    }

    @Override
    public int getProgressBarId() {
        return R.id.pb_progress;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mallmedical_services;
    }

    @Override
    protected void loadHomePage() {
        // Loads the fixed medical-services page with the base class's request parameters.
        webView.loadUrl("https://endpoint.app.example/v4/mall/medical_services.html", buildRequestParams());
    }
}
