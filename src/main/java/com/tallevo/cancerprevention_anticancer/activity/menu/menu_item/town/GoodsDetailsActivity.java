/*
 * Shows one reward item, fetched by the "goodsid" extra, collects shipping details and spends the
 * user's contribution balance on it. onCreate binds the views, then initImageOptions builds the
 * image-loader options and starts loadGoodsDetail. Its callback fills the texts, adds an image
 * banner and decides whether submit stays usable by comparing price with balance. A submit click
 * checks the four inputs in order and asks for confirmation, then submitExchange posts the order
 * and shows a success popup. The balance lives in currentAmount and is returned as the "convalue"
 * extra with result code 1 from the title back button, the back key and the popup's back button.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.HowToLevelUpActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ContributionGoodsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SubmitExchangeBean;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ContributionAskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ExchangeSuccessPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BackBaseActivity implements
		OnClickListener {
	/**
	 * Launching intent; its extras supply "goodscost" and "goodsid", and "goodsid" is read again
	 * for each request.
	 */
	private Intent intent;
	/**
	 * User key, filled the first time submitExchange runs and reused after that.
	 */
	private String token;
	private ApiService goodsApi;
	private UserDataManager userHelper;
	private TextView titleText, submitButton, nameText, descriptionText,
			costText, detailsText;
	private EditText contactsInput, phoneInput, addressInput, remarkInput;
	private ContributionGoodsDetailBean goodsDetail;
	private ImageButton backButton6;
	/**
	 * currentAmount is the balance as a decimal string and stays null until loadGoodsDetail
	 * succeeds; goodsCost starts from the "goodscost" extra and is replaced by the server price.
	 */
	private String currentAmount, goodsCost;
	private DisplayMetrics displayMetrics;
	private RelativeLayout shortagesLayout;
	private DisplayImageOptions imageOptions;
	private LinearLayout rootLayout, imageLayout;
	/**
	 * Reassigned for each missing-field prompt; each dismiss listener closes whichever instance is
	 * current.
	 */
	private AskDialog tipDialog;
	private ContributionAskDialog exchangeDialog;

	private String TAG = "GoodsDetailsActivity";
	private Context context = this;
	private List<View> views;
	private ArrayList<String> imageUrls;
	private final int requestCodeSubmit = 0x11, requestCodeCancel = 0x12;
	/**
	 * Result code sent back with "convalue".
	 */
	private static final int RESULT_CONTRIBUTED = 1;
	/**
	 * state caches the height passed to ExchangeSuccessPopup; 0 means it has not been measured
	 * yet.
	 */
	private int flag = 0, state = 0;

	/**
	 * Any message dismisses the progress indicator; no message type selects further work.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgress();
			Object o = msg.obj;
			String info = o.toString();
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		goodsApi = ApiManager.getInstance().getCachedV3Adapter()
				.create(ApiService.class);
		userHelper = new UserDataManager(this);
		imageUrls = new ArrayList<String>();
		views = new ArrayList<View>();
		// Progress stays up until the detail request's success callback dismisses it.
		showProgress();
		intent = getIntent();
		// getExtras() must be non-null here; the activity expects to be started with extras.
		goodsCost = intent.getExtras().getString("goodscost");
		backButton6 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		nameText = (TextView) findViewById(R.id.txt_goodsDetails_name);
		descriptionText = (TextView) findViewById(R.id.txt_goodsDetails_description);
		costText = (TextView) findViewById(R.id.txt_goodsDetails_cost);
		submitButton = (TextView) findViewById(R.id.btn_goodsDetails_sub);
		detailsText = (TextView) findViewById(R.id.txt_goodsDetails_details);
		contactsInput = (EditText) findViewById(R.id.edt_goodsDetails_contacts);
		phoneInput = (EditText) findViewById(R.id.edt_goodsDetails_phone);
		addressInput = (EditText) findViewById(R.id.edt_goodsDetails_address);
		// Lets a long address wrap across lines instead of scrolling sideways.
		addressInput.setHorizontallyScrolling(false);
		remarkInput = (EditText) findViewById(R.id.edt_goodsDetails_remark);
		rootLayout = (LinearLayout) findViewById(R.id.layout_goodsDetails);
		imageLayout = (LinearLayout) findViewById(R.id.layout_goods_details);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("奖品详情");
		shortagesLayout = (RelativeLayout) findViewById(R.id.rl_shortages);
		// initImageOptions also starts the detail request, so the request is already under way
		// when the listeners are bound.
		initImageOptions();
		bindClickListeners();
	}

	public void initImageOptions() {
		// The same failure drawable serves as stub, empty-URI and error image; RGB_565 stores each
		// pixel in 2 bytes instead of ARGB_8888's 4.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_loading_2bi1_goodsdetail_failed)
				.showImageForEmptyUri(
						R.drawable.bg_loading_2bi1_goodsdetail_failed)
				.showImageOnFail(R.drawable.bg_loading_2bi1_goodsdetail_failed)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadGoodsDetail();
	}

	/**
	 * 绑定各种View的监听事件
	 * 
	 */
	public void bindClickListeners() {
		// Three click sources, all routed to onClick below.
		backButton6.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		shortagesLayout.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO analytics agent before it is handled.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			// currentAmount goes back as-is, so it is null if the detail load never succeeded.
			Intent intent = new Intent();
			intent.putExtra("convalue", currentAmount);
			// 设置返回码和返回携带的数据
			setResult(RESULT_CONTRIBUTED, intent);
			onBackPressed();
			break;
		case R.id.rl_shortages:
			// The shortage panel is made visible only when the price exceeds the balance.
			openActivity(HowToLevelUpActivity.class);
			break;
		case R.id.btn_goodsDetails_sub:
			final String contacts = contactsInput.getText().toString();
			final String phone = phoneInput.getText().toString();
			final String address = addressInput.getText().toString();
			final String remark = remarkInput.getText().toString();
			// Checks run in order: name, phone, address, then balance. Only the first failure
			// shows a single-button tip. Only an exact empty string is rejected, so
			// whitespace-only input passes.
			if ("".equals(contacts)) {
				tipDialog = new AskDialog(this);
				tipDialog.show();
				tipDialog.setTitle("温馨提示");
				tipDialog.getContent().setText("请填写收货人姓名哦~");
				tipDialog.getCancelButton().setVisibility(View.GONE);
				tipDialog.getSubButton().setOnClickListener(new OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						tipDialog.dismiss();
					}
				});
			} else if ("".equals(phone)) {
				tipDialog = new AskDialog(this);
				tipDialog.show();
				tipDialog.setTitle("温馨提示");
				tipDialog.getContent().setText("请填写收货人的常用电话哦~");
				tipDialog.getCancelButton().setVisibility(View.GONE);
				tipDialog.getSubButton().setOnClickListener(new OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						tipDialog.dismiss();
					}
				});
			} else if ("".equals(address)) {
				tipDialog = new AskDialog(this);
				tipDialog.show();
				tipDialog.setTitle("温馨提示");
				tipDialog.getContent().setText("请填写收货人地址哦~");
				tipDialog.getCancelButton().setVisibility(View.GONE);
				tipDialog.getSubButton().setOnClickListener(new OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						tipDialog.dismiss();
					}
				});
			} else if (Integer.parseInt(this.currentAmount) < Integer
					.parseInt(this.goodsDetail.getPrice())) {
				tipDialog = new AskDialog(this);
				tipDialog.show();
				tipDialog.setTitle("温馨提示");
				tipDialog.getContent().setText("贡献值不足~");
				tipDialog.getCancelButton().setVisibility(View.GONE);
				tipDialog.getSubButton().setOnClickListener(new OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						tipDialog.dismiss();
					}
				});
			} else {
				// The inputs captured above go to submitExchange only after the user confirms in
				// this dialog. The deduction tip shows goodsCost.
				exchangeDialog = new ContributionAskDialog(context, 1);
				exchangeDialog
						.setDialogTitle("如果兑换成功则扣除贡献值，如果兑换失败，贡献值将不会扣除");
				exchangeDialog.setDeductionTip(goodsCost);
				exchangeDialog.show();
				exchangeDialog.getSubmitLayout().setOnClickListener(new OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						exchangeDialog.dismiss();
						submitExchange(contacts, phone, address, remark);
					}
				});
			}
			break;
		}
	}

	/***
	 * 加载商品详情
	 */
	public void loadGoodsDetail() {
		// Signed GET for the item named by "goodsid" on behalf of the current user key; the
		// callback runs on the main thread, so views are updated directly.
		goodsApi.getGoodsDetail(
				ApiManager.getInstance().buildSignature("GET"),
				intent.getExtras().getString("goodsid"),
				userHelper.getUserKey(),
				new Callback<ContributionGoodsDetailBean>() {

					@Override
					public void success(
							ContributionGoodsDetailBean goodsDetail,
							Response response) {
						dismissProgress();
						// Example: price "500" with balance "320" gives 500 > 320, so submit is
						// greyed, relabelled and made unclickable and the shortage panel appears.
						// With balance "800" the listener is simply re-bound.
						goodsCost = goodsDetail.getPrice();
						currentAmount = goodsDetail.getCurrent_amount();
						// A missing or non-numeric price or balance disables submit; the fields
						// below are still filled.
						try {
							if (goodsCost != null) {
								if (Integer.parseInt(goodsCost) > Integer
										.parseInt(currentAmount)) {
									submitButton
											.setBackgroundResource(R.drawable.contribution_not_enough);
									submitButton.setText("贡献值不足");
									submitButton.setClickable(false);
									shortagesLayout.setVisibility(View.VISIBLE);
								} else {
									submitButton
											.setOnClickListener(GoodsDetailsActivity.this);
								}
							} else {
								submitButton.setClickable(false);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							submitButton.setClickable(false);
						}

						// Kept for the price checks in onClick and submitExchange.
						GoodsDetailsActivity.this.goodsDetail = goodsDetail;
						descriptionText.setText(goodsDetail.getDesc());
						detailsText.setText(goodsDetail.getDetail());
						costText.setText(goodsDetail.getPrice() + "贡献值");
						nameText.setText(goodsDetail.getName());
						// URLs are appended in server order; imageUrls is never cleared, so a
						// repeated success would add to the earlier list.
						for (int i = 0; i < goodsDetail.getImages().size(); i++) {
							imageUrls.add(goodsDetail.getImages().get(i)
									.getUrl());
						}
						// Index 0 places the banner above the layout's existing children.
						imageLayout.addView(createImageBannerView(imageUrls, 2.0F), 0);
					}

					@Override
					public void failure(RetrofitError error) {
						// Submit stays disabled after a failed load; handleError reports the
						// error.
						submitButton.setClickable(false);
						handleError(error);
					}

				});
	}

	/***
	 * 提交兑换
	 */
	public void submitExchange(String contacts, String phone, String address,
			String remark) {
		showProgress();
		// Falls back to a fresh UserDataManager if no key has been stored yet.
		if (token == null) {
			token = new UserDataManager(context).getUserKey();
		}
		// Every field has spaces replaced by "%20" before trim, so " Li Lei " is sent as
		// "%20Li%20Lei%20". Arguments go in the order contacts, address, phone, remark, token,
		// goodsid.
		goodsApi.exchangeGoods(ApiManager.getInstance().buildSignature("POST"),
				contacts.replace(" ", "%20").trim(), address.replace(" ", "%20")
						.trim(), phone.replace(" ", "%20").trim(), remark
						.replace(" ", "%20").trim(), token, intent.getExtras()
						.getString("goodsid"),
				new Callback<SubmitExchangeBean>() {

					@Override
					public void success(SubmitExchangeBean t,
							Response response) {
						dismissProgress();
						// Uses the balance returned after the exchange; if it is now below the
						// price, further submits are blocked.
						currentAmount = t.getCurrent_amount();
						if (Integer.parseInt(goodsDetail.getPrice()) > Integer
								.parseInt(currentAmount)) {
							submitButton
									.setBackgroundResource(R.drawable.contribution_not_enough);
							submitButton.setText("贡献值不足");
							submitButton.setClickable(false);
						}
						// Measured once per activity. For example, heightPixels 1920 and a
						// visible-frame top of 72 give 1848.
						if (state == 0) {
							Rect r = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(r);
							state = r.top;
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									dm);
							state = dm.heightPixels - state;
						}
						ExchangeSuccessPopup successPopup = new ExchangeSuccessPopup(
								context, state);
						// A PopupWindow is shown through VdsAgent so the analytics agent also
						// records it.
						if (!(successPopup instanceof PopupWindow)) {
							successPopup.showAtLocation(rootLayout,
									Gravity.BOTTOM, 0, 0);
						} else {
							VdsAgent.showAtLocation((PopupWindow) successPopup,
									rootLayout, Gravity.BOTTOM, 0, 0);
						}
						// Leaving through the popup returns the updated balance to the caller.
						successPopup.getBackButton().setOnClickListener(
								new OnClickListener() {

									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										Intent intent = new Intent();
										intent.putExtra("convalue",
												currentAmount);
										// 设置返回码和返回携带的数据
										setResult(RESULT_CONTRIBUTED, intent);
										onBackPressed();

									}
								});
					}

					@Override
					public void failure(RetrofitError error) {
						// Submit stays disabled after a failed exchange. An exception thrown while
						// handling the error is turned into a retry toast, and progress is
						// dismissed in either case.
						submitButton.setClickable(false);
						try {
							if (error != null) {
								handleError(error);
							}
						} catch (Exception e) {
							showToast("数据加载失败，请重试", 2);
						}
						dismissProgress();
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the superclass handles back, so the caller receives "convalue";
		// other keys pass straight through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("convalue", currentAmount);
			// 设置返回码和返回携带的数据
			setResult(RESULT_CONTRIBUTED, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
