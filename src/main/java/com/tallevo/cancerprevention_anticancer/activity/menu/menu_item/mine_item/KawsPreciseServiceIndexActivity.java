/*
 * Shows the precise medical service menu, with a banner slider on top and a list of service
 * entries below. loadNetData() asks the cached v3 API for focus pictures of type 603, keeps the
 * returned list in jumpItems and marks the loading view as successful. onRefreshUi() binds the
 * views to the inflated content, fills the slider from jumpItems and makes the title bar
 * transparent. It then hooks every entry and the back button to one debounced click listener.
 * onResume and onPause start and stop the slider's auto cycling.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPreciseServiceCommonActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsRemoteMedicalActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsPreciseServiceIndexActivity extends AppBaseActivity {

  @BindView(R.id.ll_presice_service)
  LinearLayout ll_presice_service;
  @BindView(R.id.tv_expert)
  TextView tv_expert;
  @BindView(R.id.tv_jene)
  TextView tv_jene;
  @BindView(R.id.tv_overseas)
  TextView tv_overseas;
  @BindView(R.id.tv_insurance)
  TextView tv_insurance;
  @BindView(R.id.tv_treate)
  TextView tv_treate;
  @BindView(R.id.tv_channel)
  TextView tv_channel;
  @BindView(R.id.tv_examination)
  TextView tv_examination;
  @BindView(R.id.tv_support)
  TextView tv_support;
  @BindView(R.id.tv_technology)
  TextView tv_technology;
  @BindView(R.id.rl_title)
  RelativeLayout rl_title;
  RelativeLayout titleBar;
  @BindView(R.id.vew_line_v3_title_bar)
  View vew_line_v3_title_bar;
  ImageButton backButton;
  @BindView(R.id.txt_title_v3_title_bar)
  TextView txt_title_v3_title_bar;
  @BindView(R.id.tv_remote_medical)
  TextView tv_remote_medical;
  /**
   * The banner items from the last successful request; onRefreshUi fills the slider from whatever
   * list this holds when it runs.
   */
  List<JumpItemBean> jumpItems;

  /**
   * One listener serves every clickable view on the screen, and the debounced base class filters
   * rapid repeat clicks. The view id chooses the action.
   */
  DebouncedClickListener clickListener = new DebouncedClickListener() {

    @Override
    protected void onDebouncedClick(View view) {
      // This intent is built on every click but only sent for the nine service entries, each
      // tagged with its own "service_type" extra. Back and remote medical never use it.
      Intent intent = new Intent(KawsPreciseServiceIndexActivity.this,KawsPreciseServiceCommonActivity.class);
      switch (view.getId())
      {
        // The back button simply closes this screen.
        case R.id.ibt_back_v3_title_bar:
          finish();
          break;
        case R.id.tv_expert:
          intent.putExtra("service_type", "expert");
          startActivity(intent);
          break;
        case R.id.tv_jene:
          intent.putExtra("service_type", "jene");
          startActivity(intent);
          break;
        case R.id.tv_overseas:
          intent.putExtra("service_type", "overseas");
          startActivity(intent);
          break;
        case R.id.tv_insurance:
          intent.putExtra("service_type", "insurance");
          startActivity(intent);
          break;
        case R.id.tv_treate:
          intent.putExtra("service_type", "treate");
          startActivity(intent);
          break;
        case R.id.tv_channel:
          intent.putExtra("service_type", "channel");
          startActivity(intent);
          break;
        case R.id.tv_examination:
          intent.putExtra("service_type", "examnation");
          startActivity(intent);
          break;
        case R.id.tv_support:
          intent.putExtra("service_type", "support");
          startActivity(intent);
          break;
        case R.id.tv_technology:
          intent.putExtra("service_type", "technology");
          startActivity(intent);
          break;
        case R.id.tv_remote_medical:
          // Remote medical opens a separate screen and takes no service type extra.
          Intent intent1 = new Intent(KawsPreciseServiceIndexActivity.this,KawsRemoteMedicalActivity.class);
          startActivity(intent1);
          break;

        default:
          break;
      }
    }
  };
  @BindView(R.id.slider)
  SliderLayout focusView;

  /**
   * 加载网络数据
   */
  @Override
  public void loadNetData() {
    // The request is signed for a GET, and 603 is passed as given to pick which focus pictures
    // come back. Retrofit delivers the result to one of the two callbacks below.
    ApiManager.getInstance().getCachedV3Api().getFocusPicsByType(ApiManager.getInstance().buildSignature("GET"),603,new Callback<List<JumpItemBean>>() {
      @Override
      public void success(List<JumpItemBean> jumpItems, Response response) {
        handleSuccess(jumpItems, response);

      }

      public void handleSuccess(List<JumpItemBean> jumpItems,Response response)
      {
        // Stored on the outer activity, not the callback, so onRefreshUi can read the list later.
        KawsPreciseServiceIndexActivity.this.jumpItems = jumpItems;
        // The null check is needed because the loading view may not exist when the response
        // arrives.
        if(loadingView != null)
          loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
      }

      @Override
      public void failure(RetrofitError error) {
        // Failures go to the base class handler, and jumpItems keeps its previous value.
        handleNetworkError(error);
      }
    });

  }

  /**
   * 创建contentView,（与hasContentView对应使用）
   * 在hasContentView 返回false时被调用
   */
  @Override
  public View createContentView() {
    // Called because hasContentView() returns false; the layout is inflated without a parent.
    return View.inflate(this, R.layout.kaws_presice_service_activity, null);
  }

  /**
   * 对于有ContentView的界面，应该在此方法中添加数据绑定和cache或者网络数据请求完毕数据刷新的逻辑。
   */
  @Override
  public void onRefreshUi(View contentView) {
    // Binding has to come first: it fills focusView and the other @BindView fields from this
    // content view, and the banner call below needs focusView.
    ButterKnife.bind(this, contentView);
    // Builds the slider pages from jumpItems; the string is passed as a key for this banner.
    BannerUtils.fillBanner(this, focusView, jumpItems, 2.3f, "precise_service_index_focus");
    txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
    txt_title_v3_title_bar.setText("精准医疗");
    // The colour string is ARGB: alpha 0xaa (170 of 255) over white gives the title a white that
    // is about two thirds opaque.
    txt_title_v3_title_bar.setTextColor(Color.parseColor("#aaffffff"));
    rl_title = (RelativeLayout) findViewById(R.id.rl_title);
    // "#00000000" is zero alpha, so the layout, title bar, divider line and back button below all
    // become fully transparent and the slider shows through.
    rl_title.setBackgroundColor(Color.parseColor("#00000000"));
    titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
    titleBar.setBackgroundColor(Color.parseColor("#00000000"));
    vew_line_v3_title_bar = (View) findViewById(R.id.vew_line_v3_title_bar);
    vew_line_v3_title_bar.setBackgroundColor(Color.parseColor("#00000000"));
    backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
    backButton.setBackgroundColor(Color.parseColor("#00000000"));
    backButton.setImageResource(R.drawable.cancerprevention_back);
    // The back button shares the same listener, which finishes the activity for this id.
    backButton.setOnClickListener(clickListener);
    // Each entry is looked up again from the window, overwriting the bound field, and given the
    // shared listener.
    tv_expert = (TextView) findViewById(R.id.tv_expert);
    tv_expert.setOnClickListener(clickListener);
    tv_jene = (TextView) findViewById(R.id.tv_jene);
    tv_jene.setOnClickListener(clickListener);
    tv_overseas = (TextView) findViewById(R.id.tv_overseas);
    tv_overseas.setOnClickListener(clickListener);
    tv_insurance = (TextView) findViewById(R.id.tv_insurance);
    tv_insurance.setOnClickListener(clickListener);
    tv_treate = (TextView) findViewById(R.id.tv_treate);
    tv_treate.setOnClickListener(clickListener);
    tv_channel = (TextView) findViewById(R.id.tv_channel);
    tv_channel.setOnClickListener(clickListener);
    tv_examination = (TextView) findViewById(R.id.tv_examination);
    tv_examination.setOnClickListener(clickListener);
    tv_support = (TextView) findViewById(R.id.tv_support);
    tv_support.setOnClickListener(clickListener);
    tv_technology = (TextView) findViewById(R.id.tv_technology);
    tv_technology.setOnClickListener(clickListener);
    tv_remote_medical = (TextView) findViewById(R.id.tv_remote_medical);
    tv_remote_medical.setOnClickListener(clickListener);
  }

  /**
   * 隐藏加载视图
   */
  @Override
  public void initViews() {
    hideLoadingView();
  }

  /**
   * 是否设置此界面的contentView
   * 如果返回false，则需要自定义LayoutInflater重写createContentView()方法来获取ContentView
   */
  @Override
  public boolean hasContentView() {
    return false;
  }

  /**
   * 创建titleBar
   */
  @Override
  public View createTitleBar() {
    // The title bar is inflated here with its text set; onRefreshUi later finds the same ids in
    // the window to restyle it.
    View titleBar = View.inflate(this, R.layout.v3_tittle_bar, null);
    TextView titleText = (TextView) titleBar
            .findViewById(R.id.txt_title_v3_title_bar);
    titleText.setText("精准医疗");
    return titleBar;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The null check covers a resume before onRefreshUi has bound the slider.
    if (focusView != null) {
      focusView.startAutoCycle();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping the cycle on pause keeps the slider from advancing while the screen is hidden.
    if (focusView != null) {
      focusView.stopAutoCycle();
    }
  }
}
