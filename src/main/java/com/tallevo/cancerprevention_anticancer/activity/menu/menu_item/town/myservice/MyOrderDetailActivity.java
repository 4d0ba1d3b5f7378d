/*
 * Shows one phone-consultation appointment order: onCreate reads the order id and user key from
 * the launching intent, builds the views, then fetches the order asynchronously and fills the
 * screen in the callback. That callback sets the shared fields doctor, state, price and callTime.
 * The click handler later reads them to decide between rating the service, rebooking with the
 * doctor, showing an explanatory popup or opening a refund request. A refund request started with
 * code 912 that returns OK makes this screen return OK and close too. Ratings go through a second
 * request that hides the bottom bar on success.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.MyOrderDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.OrderTipsPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的电话预约详情页面
 */
public class MyOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Assigned in initViews; the order callback writes into them, so initViews must run before
	 * loadOrderDetail.
	 */
	private TextView titleText, orderNumText, appointmentTimeText, payMoneyText,
			describeText, stateText, patientRecordText, doctorNameText,
			ruleText, detailText, patientNameText, patientMobileText;
	private ImageNineBox imageBox;
	private ImageButton backButton, phoneButton;

	/**
	 * orderId and userKey come from the intent and go into every request and child screen; price
	 * is the formatted currency string set by the callback and forwarded to the refund screen.
	 */
	private String orderId, userKey, price;
	/**
	 * Raw server state code such as "kaws_over", set in the order callback and read by the
	 * detail-button branch of onClick.
	 */
	private String state;
	private int orderStatus;
	private CheckBox refundCheckBox;
	private LinearLayout pictureLayout, bottomLayout;
	/**
	 * May be null when the response carries no doctor; onClick then opens the doctor screen
	 * without a doctor id.
	 */
	private DoctorBean doctor;
	private OrderTipsPopup detailPopup;
	/**
	 * Scheduled call time in epoch milliseconds; it stays 0 if parsing fails, and 0 minus the
	 * current time is always under two hours, so refunds are then treated as too late.
	 */
	private long callTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getIntExtra returns 0 when "status" is absent.
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("order_id");
			userKey = getIntent().getStringExtra("userkey");
			orderStatus = getIntent().getIntExtra("status", 0);
		}

		// Falls back to the key stored on the device when the caller passed none.
		if (TextUtils.isEmpty(userKey)) {
			userKey = new UserDataManager(this).getUserKey();
		}

		// Must precede initViews, because findViewById searches only the inflated layout.
		setContentView(R.layout.activity_myorderdetail);

		initViews();
		loadOrderDetail();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * 获取订单详情
	 */
	private void loadOrderDetail() {
		showLoadingDialog();

		// The fetch is signed for "GET" and goes through the v4 API; the result arrives on the
		// callback below.
		ApiManager
				.getInstance()
				.getCachedV4Api()
				.getPhoneConsultingOrder(ApiManager.getInstance().buildSignature("GET"), orderId,
						userKey, new Callback<MyOrderDetailBean>() {
							@Override
							public void success(MyOrderDetailBean result,
									Response response) {
								bindOrder(result, response);
							}

							private void bindOrder(MyOrderDetailBean result,
									Response response) {
								dismissLoadingDialog();
								// With a null result the screen stays blank and the phone, rule
								// and detail listeners are never attached, so only the back button
								// responds.
								if (result != null) {

									doctor = result.getDoctor();

									if (doctor != null) {
										doctorNameText.setText(doctor.getName());
									}

									orderNumText.setText("订单号："
											+ result.getId());
									// The server time uses a "T" between date and time; replacing
									// it lets the space-separated pattern parse the first 19
									// characters, and the first 16 (minutes, no seconds) are
									// shown.
									String callAt = result.getCall_at();
									callAt = callAt.replace("T", " ");
									// SimpleDateFormat parses in the device's default time zone,
									// so callTime depends on that zone.
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									// On a ParseException the appointment time text stays unset
									// and callTime keeps its previous value.
									try {
										Date date = sdf.parse(callAt
												.substring(0, 19));
										callTime = date.getTime();

										appointmentTimeText
												.setText(callAt.substring(0,
														16));
									} catch (ParseException e) {

										e.printStackTrace();
									}

									describeText.setText(result.getDetails());

									// 初始化图片组件信息
									if ((result.getImages() != null)
											&& (result.getImages().size() > 0)) {
										imageBox.setImages(result.getImages());
									} else {
										pictureLayout.setVisibility(View.GONE);
									}
									price = CommonUtil.formatCurrency(result
											.getPrice());
									payMoneyText.setText(price);

									OrderPhoneBena phoneOrder = result
											.getOrder_phone();
									if (phoneOrder != null) {
										patientNameText.setText(phoneOrder
												.getPhone_user_name());
										patientMobileText.setText(phoneOrder
												.getPhone_number());
									}

									// "kaws_waiting" and "kaws_confirmed" share one label;
									// finished and over turn the detail button into rate or rebook
									// and hide the rule and refund controls; refunding, refunded
									// and unknown hide the whole bottom bar; any other code keeps
									// the layout defaults.
									state = result.getState();
									if ("kaws_pending".equals(state)) {// 待付款
										stateText.setText("待付款");
									} else if ("kaws_waiting".equals(state)) {// 待通话
										stateText.setText("待通话");
									} else if ("kaws_confirmed".equals(state)) {
										stateText.setText("待通话");
									} else if ("kaws_returned".equals(state)) {
										stateText.setText("需完善");
									} else if ("kaws_waiting_43".equals(state)) {
										stateText.setText("待完善");
									} else if ("kaws_finished".equals(state)) {
										stateText.setText("待评价");
										detailText.setText("立即评价");
										ruleText.setVisibility(View.GONE);
										refundCheckBox
												.setVisibility(View.GONE);
									} else if ("kaws_over".equals(state)) {
										stateText.setText("服务完毕");
										refundCheckBox
												.setVisibility(View.GONE);
										ruleText.setVisibility(View.GONE);
										detailText.setText("再次预约");
									} else if ("kaws_refunding".equals(state)) {// 退款中
										stateText.setText("退款中");
										bottomLayout.setVisibility(View.GONE);
									} else if ("kaws_refunded".equals(state)) {
										stateText.setText("已退款");// 退款完成
										bottomLayout.setVisibility(View.GONE);
									} else if ("kaws_unknown".equals(state)) {
										bottomLayout.setVisibility(View.GONE);
									}

									OrderMedicalRecord order = result
											.getOrderMedicalRecord();
									if (order != null) {
										patientRecordText.setText(order
												.getName());
									}

									// When cancelling is allowed the box starts unchecked and its
									// clicks go to onClick; otherwise it shows checked and ignores
									// taps.
									if (result.isCan_cancel()) {
										refundCheckBox.setClickable(true);
										refundCheckBox.setChecked(false);
										refundCheckBox
												.setOnClickListener(MyOrderDetailActivity.this);

									} else {
										refundCheckBox.setChecked(true);
										refundCheckBox.setClickable(false);
									}

									// 距通话不足两小时时不可退款
									if (callTime - System.currentTimeMillis() < 7200000) {
										refundCheckBox.setVisibility(View.INVISIBLE);
										refundCheckBox.setClickable(false);

									}

									// Attached only after data arrives, so these clicks always see
									// state, doctor and price from the response.
									phoneButton
											.setOnClickListener(MyOrderDetailActivity.this);
									ruleText.setOnClickListener(MyOrderDetailActivity.this);
									detailText.setOnClickListener(MyOrderDetailActivity.this);

								}

							}

							@Override
							public void failure(RetrofitError error) {
								handleRetrofitError(error);
							}
						});

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initViews() {

		// Only looks up views and wires the back button; the other listeners are attached when the
		// order loads.
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		titleText.setText("订单详情");
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		phoneButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		// The title bar's right button is reused as a phone icon that opens the assistant screen.
		phoneButton.setVisibility(View.VISIBLE);
		phoneButton.setBackgroundResource(R.drawable.v4_icon_phone_theme);

		orderNumText = (TextView) findViewById(R.id.text_myorder_num);
		appointmentTimeText = (TextView) findViewById(R.id.text_apponit_time);
		payMoneyText = (TextView) findViewById(R.id.text_apponit_paymoney);
		patientNameText = (TextView) findViewById(R.id.tv_patient_name);
		patientMobileText = (TextView) findViewById(R.id.tv_patient_mobile);
		refundCheckBox = (CheckBox) findViewById(R.id.tv_tuikuan);

		backButton.setOnClickListener(this);

		stateText = (TextView) findViewById(R.id.text_state);
		describeText = (TextView) findViewById(R.id.tv_describe);

		imageBox = (ImageNineBox) findViewById(R.id.item_gridview);
		ruleText = (TextView) findViewById(R.id.tv_rule);
		detailText = (TextView) findViewById(R.id.tv_detail);

		patientRecordText = (TextView) findViewById(R.id.tv_patient_record);
		doctorNameText = (TextView) findViewById(R.id.tv_doctor_name);

		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Hands the click to the GrowingIO agent before dispatching on the view id.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {

		case R.id.ibt_back_v3_title_bar:
			finish();
			break;

		case R.id.tv_tuikuan:
			// Undoes the toggle a click applies to the box, so it stays unchecked unless the
			// too-late branch ticks it.
			refundCheckBox.setChecked(false);

			// Rechecks the two-hour rule at click time, because the page may stay open: a call
			// three hours away at load becomes ineligible an hour later.
			if (callTime - System.currentTimeMillis() < 7200000) {
				refundCheckBox.setChecked(true);
				refundCheckBox.setClickable(false);

				final AskDialog askDialog = new AskDialog(MyOrderDetailActivity.this);
				askDialog.show();
				askDialog.getTitle().setText("您不符合退款条件");
				askDialog.getContent().setText("不可申请退款");
				askDialog.getSubButton().setText("确定");
				// The cancel button becomes a contact-support action that opens the assistant with
				// this order's id and user key.
				askDialog.getCancelButton().setText("联系客服");

				askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						askDialog.dismiss();
						
					}
				});
				askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						askDialog.dismiss();
						Intent intent = new Intent(MyOrderDetailActivity.this, CallDoctorAssistant.class);
						intent.putExtra("userkey", userKey);
						intent.putExtra("order_id", orderId);
						intent.putExtra("multi", "giveMessage");
						startActivity(intent);
						
					}
				});

			} else {
				Intent tuikuanIntent = new Intent(this, CustomMessageActivity.class);
				tuikuanIntent.putExtra("order_id", orderId);
				tuikuanIntent.putExtra("userkey", userKey);
				tuikuanIntent.putExtra("price", price);
				// The 912 request code is matched in onActivityResult.
				startActivityForResult(tuikuanIntent, 912);

			}

			break;

		case R.id.tv_rule: {
			detailPopup = new OrderTipsPopup(this);
			// A -56dp offset lifts the popup over the title bar; when the popup is a PopupWindow
			// it is shown through the GrowingIO agent.
			int yOffset = DensityUtils.dpToPx(this, -56.0F);
			if (!(detailPopup instanceof PopupWindow)) {
				detailPopup.showAsDropDown(titleText, 0, yOffset);
			} else {
				VdsAgent.showAsDropDown((PopupWindow) detailPopup, titleText, 0,
						yOffset);
			}
			break;
		}

		case R.id.tv_detail:
			// A finished-and-over order rebooks by opening the doctor's page; an order awaiting
			// rating opens the rating dialog; every other state shows the process explanation.
			if ("kaws_over".equals(state)) {
				Intent doctorIntent = new Intent(this,
						DoctorDetailActivity.class);
				if (doctor != null) {
					doctorIntent.putExtra("doctorID", doctor.getId());
				}

				startActivity(doctorIntent);

			} else if ("kaws_finished".equals(state)) {
				// Content is hidden; the confirm button means dissatisfied and sends score 1, and
				// the cancel button means satisfied and sends 10.
				final AskDialog askDialog = new AskDialog(this);
				askDialog.show();
				askDialog.getContent().setVisibility(View.INVISIBLE);
				askDialog.getSubButton().setText("不满意");
				askDialog.getTitle().setText("对此次服务的评价");
				askDialog.getContent().setGravity(Gravity.CENTER_VERTICAL);
				askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						submitEvaluation(userKey, orderId, 1, askDialog);
					}
				});
				askDialog.getCancelButton().setText("满意");
				askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						submitEvaluation(userKey, orderId, 10, askDialog);
					}
				});
			} else {
				// Reuses the tips popup with only the first title and content section visible.
				detailPopup = new OrderTipsPopup(this);
				detailPopup.getMainTitle().setText("详细说明");
				detailPopup.getTitle1().setText("尊敬的用户您好:");
				detailPopup
						.getContent1()
						.setText(
								"您的电话预约已经支付成功，我们将联系医生对您的预约进行审核。审核通过将在预约时段为您接通电话。请您详细阅读以下流程，以方便您了解整个电话预约流程。\n"
										+ "1.如果预约信息不完善，医生会要求您完善信息进行补填。如果被要求完善信息，请您按照医生的反馈补全信息再次提交审核。\n"
										+ "2.如果审核通过，我们将在您所预约的时段致电您，为您带来完整的电话咨询服务。\n"
										+ "3.如果您或预约医生的电话在预约时段未被接通，我们将在该时段5分钟后致电第二通电话，如果还未接通我们将在10分钟致电第三通电话，如果三通电话全未接通，我们的客服将介入帮您重新调整预约时段。\n"
										+ "4.如果您对通话服务有任何不满，可随时致电客服进行投诉与建议。服务中途如果有其他原因想申请退款，如果您符合退款详情内的标准，我们将为您全额退款。\n"
										+ "抗癌卫士是医患沟通平台，医生基于患者自诉病情所发表的言论仅供参考，不能作为诊断和治疗的直接依据。\n"
										+ "抗癌卫士");

				detailPopup.getContent2().setVisibility(View.GONE);
				detailPopup.getContent3().setVisibility(View.GONE);
				detailPopup.getTitle2().setVisibility(View.GONE);
				detailPopup.getTitle3().setVisibility(View.GONE);

				int yOffset = DensityUtils.dpToPx(this, -56.0F);
				if (!(detailPopup instanceof PopupWindow)) {
					detailPopup.showAsDropDown(titleText, 0, yOffset);
				} else {
					VdsAgent.showAsDropDown((PopupWindow) detailPopup, titleText,
							0, yOffset);
				}
			}
			break;

		case R.id.btn_use_v3_right:

			// Unlike the support path in the refund dialog, this passes no order id or user key.
			Intent assistantIntent = new Intent(MyOrderDetailActivity.this,
					CallDoctorAssistant.class);
			assistantIntent.putExtra("multi", "online_message");
			startActivity(assistantIntent);

			break;
		}

	}

	/*
	 * 提交服务评价
	 */
	private void submitEvaluation(String userKey, String orderId, int mill,
			final AskDialog popup) {

		// Posts the score via the v3 API, signed for "POST", while the order fetch uses v4.
		showLoadingDialog();

		ApiManager
				.getInstance()
				.getCachedV3Api()
				.ratePhoneConsultingOrder(ApiManager.getInstance().buildSignature("POST"),
						orderId, mill, userKey, new Callback<ErrorBean>() {
							@Override
							public void success(ErrorBean result,
									Response response) {
								bindResult(result, response);
							}

							private void bindResult(ErrorBean result,
									Response response) {
								// Closing both dialogs and hiding the bottom bar stops the rating
								// from being sent again on this screen; on failure both dialogs
								// close with no message and the bar stays.
								dismissLoadingDialog();
								popup.dismiss();
								showToast("评价成功", 1);
								bottomLayout.setVisibility(View.GONE);

							}

							@Override
							public void failure(RetrofitError error) {
								dismissLoadingDialog();
								popup.dismiss();

							}
						});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the refund screen closes this page, passing RESULT_OK on to the
		// screen that opened it.
		if (requestCode == 912 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
}
