/*
 * Shows one doctor's phone-consultation profile, lets the user pick a time slot and places an
 * order for that slot. onCreate reads the doctor id, finds the views, hides the main content and
 * requests the doctor. A successful response with a body is rendered and then triggers the
 * consulting-times request. Only a day with slices makes the content and bottom button visible,
 * with that day's first slot preselected. Submitting posts the chosen time, opens
 * KawsTelephoneConsultActivity with request code 919, and passes an OK result from it back to the
 * caller; bus event 126 also closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsTelephoneConsultActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.TelephoneConsulationDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ConsultingTimeBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.ExpandableView;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * Listens to the doctor-detail ExpandableView only to swap its footer arrow icon when an expand or
 * collapse ends.
 */
public class ConsultationDetail extends BackBaseActivity implements
		ExpandableView.ExpandListener {
	/**
	 * Comes from the "doctorid" extra, where -1 marks it as absent; every request and the order
	 * intent send this value.
	 */
	private int doctorId;

	/**
	 * Set only by showDoctor when a non-null doctor arrives; handleOrder reads the name and the
	 * user price from it.
	 */
	private TelephoneConsulationDoctorBean doctorBean;

	private RoundImageView avatarImage;
	private TextView nameText;
	private TextView hospitalText;
	private TextView patientNumText;
	private TextView goodRateText;

	private TextView priceText;

	private TextView vipPriceText;

	private WordWrapView cancerTagsLayout;

	private LinearLayout itemInfoLayout;

	private TextView detailText;

	private LinearLayout doctorHeadDetailLayout;
	private TextView bottomDetailText;

	/**
	 * Days returned by the times request; each day's slices are indexes into
	 * TimeSlotPopup.timeSlots. The field stays null until the response arrives, and the popup
	 * receives it as stored.
	 */
	private List<ConsultingTimeBean> consultingTimes;
	/**
	 * Hidden in setClickListeners and shown only once a day with at least one slice has been
	 * found.
	 */
	private View scrollView;

	/**
	 * Both match the slot preselected when the times load (the day is set then), so the popup
	 * first opens on that slot.
	 */
	private int selectedDateIndex = 0, selectedSliceIndex = 0;
	private TextView selectTimeText;

	/**
	 * An empty value means no slot is chosen, and submitOrder then refuses to post; it holds
	 * either the preselected ISO-style string or the date returned by the popup.
	 */
	private String selectedTelephoneTime;

	private LinearLayout vipPriceLayout;
	private View bottomButton;

	private LinearLayout infoLayout;

	/**
	 * Hidden as soon as it is found and never shown again in this class.
	 */
	private View consultLine;
    
	private String placeholderText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultation_detail);
		GrowingIO.getInstance().setPageName(this, "phone_consulting_payment");
		setTitleText("电话咨询医生");

		// readIntentData must run before loadDoctorInfo because the request sends doctorId.
		// initViews must come before setClickListeners, which attaches listeners to the views and
		// hides them.
		readIntentData();
		initViews();
		subscribeFinishEvent();
		setClickListeners();
        
		loadDoctorInfo();

		// The saved id is written after loadDoctorInfo has already sent the intent's id, so it
		// only affects later requests and the order.
		if(savedInstanceState != null)
		{
			doctorId = savedInstanceState.getInt("doctor_id");
		}
	}

	// closes this screen when event 126 is posted on the bus
	private void subscribeFinishEvent() {
		// The subscription is registered through addSubscription, the same helper the search
		// screen uses for its Rx calls.
		addSubscription(RxBus.getInstance()
				.observeWithCode(126, UserProfile.class)
				.subscribe(new Action1<UserProfile>() {

					@Override
					public void call(UserProfile userProfile) {
						onFinish(userProfile);
					}

					public void onFinish(UserProfile userProfile) {
						finish();
					}
				}));
	}

	private void readIntentData() {
		doctorId = this.getIntent().getIntExtra("doctorid", -1);
		// A missing extra stops the screen immediately instead of sending a request for doctor -1.
		if (doctorId == -1) {
			throw new RuntimeException("doctor id must not -1");
		}
	}

	private void initViews() {
		this.avatarImage = (RoundImageView) findViewById(R.id.img_doctorHeader_consultation);
		this.nameText = (TextView) findViewById(R.id.tv_doctor_name_degree);
		this.hospitalText = (TextView) findViewById(R.id.tv_hospital_name_degree);
		this.patientNumText = (TextView) findViewById(R.id.tv_consulting_patient_num);
		this.goodRateText = (TextView) findViewById(R.id.tv_good_evaluation_rate);
		this.priceText = (TextView) findViewById(R.id.tv_consulting_price);
		this.vipPriceText = (TextView) findViewById(R.id.tv_consulation_vip_price);
		this.vipPriceLayout = (LinearLayout) findViewById(R.id.ll_consulation_vip);
		this.itemInfoLayout = (LinearLayout) findViewById(R.id.ll_btn_item_info);
		this.cancerTagsLayout = (WordWrapView) findViewById(R.id.ll_consulation_cancers);
		this.doctorHeadDetailLayout = (LinearLayout) findViewById(R.id.ll_doctor_head_detail);
		this.bottomDetailText = (TextView) findViewById(R.id.txt_doctorDetail_bottom);
		consultLine = (View) findViewById(R.id.phone_consult_line);
		consultLine.setVisibility(View.GONE);
		this.selectTimeText = (TextView) findViewById(R.id.tv_select_time);
		this.scrollView = findViewById(R.id.sv_scroll);
		bottomButton = findViewById(R.id.btn_doctorDetail_bottom);

		ExpandableView expandView = (ExpandableView) findViewById(R.id.expandable_view);
		// The detail text is found inside the ExpandableView's content view, not from the activity
		// root.
		this.detailText = (TextView) expandView.getContentView()
				.findViewById(R.id.txt_doctorHeader_detail);

		// The biography starts collapsed, and this activity receives the expand and collapse
		// callbacks.
		expandView.setExpanded(false, false);
		expandView.setExpandableViewListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 919 is the request code used in handleOrder; only an OK result is forwarded, with its
		// data, before this screen closes.
		if (requestCode == 919 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void setClickListeners() {
		// Ordering is bound to the bottom detail text, and submitOrder itself rejects a missing
		// time.
		this.bottomDetailText.setOnClickListener(new DebouncedClickListener() {

			@Override
			protected void onDebouncedClick(View v) {
				submitOrder();
			}

		});

		this.selectTimeText.setOnClickListener(new DebouncedClickListener() {

			@Override
			protected void onDebouncedClick(View v) {
				// The popup receives the stored indexes so it reopens on the last choice; its
				// callback updates the indexes, the time string sent with the order and the label
				// together.
				TimeSlotPopup.showConsultingTimePopup(ConsultationDetail.this,
						selectTimeText, consultingTimes, selectedDateIndex,
						selectedSliceIndex, new TimeSlotPopup.TimeSelectListener() {

							@Override
							public void onTimeChosen(String date, String showedTimeText,
									int dateIndex, int sliceIndex) {

								selectedDateIndex = dateIndex;
								selectedSliceIndex = sliceIndex;

								selectedTelephoneTime = date;
								selectTimeText.setText(showedTimeText);
							}
						});
			}

		});
		
		// Content stays hidden unless loadConsultingTimes finds a day with a slot; a failure of
		// either request leaves it hidden.
		scrollView.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);
	}

	private void loadDoctorInfo() {
		Callback<TelephoneConsulationDoctorBean> callback = new Callback<TelephoneConsulationDoctorBean>() {

			@Override
			public void success(
					TelephoneConsulationDoctorBean telephoneConsulationDoctorBean,
					Response response) {

				handleDoctor(telephoneConsulationDoctorBean, response);
			}

			// Times are requested only after the doctor call succeeds with a doctor, so a doctor
			// failure or an empty body leaves the page hidden.
			public void handleDoctor(TelephoneConsulationDoctorBean resp, Response response) {
				showDoctor(resp);
				if (resp != null) {
					loadConsultingTimes();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				handleRetrofitError(error);
			}
		};

		// Each request builds a signature from its own HTTP method, so GET and POST calls use
		// different values.
		String signature = HttpUtils.getInstance().buildSignature("GET");
		api.getPhoneConsultingDoctor(signature, doctorId, helper.getUserKey(),
				callback);
	}

	private void submitOrder() {
		if (TextUtils.isEmpty(selectedTelephoneTime)) {
			showToast(1, "请选择预约时间", this);

			return;
		}

		// The loading dialog is hidden in both the success and the failure callback.
		showLoadingDialog();

		Callback<CreateOrderBean> callback = new Callback<CreateOrderBean>() {

			@Override
			public void success(CreateOrderBean createOrderBean, Response response) {
				handleOrder(createOrderBean, response);
			}

			public void handleOrder(CreateOrderBean resp, Response response) {
				hideLoadingDialog();

				Intent intent = new Intent(ConsultationDetail.this,
						KawsTelephoneConsultActivity.class);
				// The order id from the response, the selected time and the doctor's user price
				// are all handed on to the consult screen.
				intent.putExtra("order_id", resp.getOrderID());
				intent.putExtra("doctor_id", doctorId);
				intent.putExtra("telephone_time", selectedTelephoneTime);
				intent.putExtra("doctor_name", doctorBean.getName());
				intent.putExtra("doctor_ask_cost",
						doctorBean.getUser_phone_consulting_price());
				startActivityForResult(intent, 919);
			}

			@Override
			public void failure(RetrofitError error) {
				handleRetrofitError(error);
				hideLoadingDialog();
			}
		};

		String signature = HttpUtils.getInstance().buildSignature("POST");
        // The time is posted exactly as stored, either the preselected string or the popup's date
        // string.
        api.applyPhoneConsultingOrder(signature, selectedTelephoneTime, helper.getUserKey(), doctorId,
				callback);
	}

	private void loadConsultingTimes() {
		Callback<List<ConsultingTimeBean>> callback = new Callback<List<ConsultingTimeBean>>() {

			@Override
			public void success(List<ConsultingTimeBean> consultingTimeBeans,
					Response response) {

				handleTimes(consultingTimeBeans, response);
			}

			public void handleTimes(List<ConsultingTimeBean> resp, Response response) {
				// The list is stored even when null, so the popup sees whatever the server
				// returned.
				consultingTimes = resp;

				hideLoadingDialog();

				// A null or empty list, or no day with slices, leaves the content hidden. Leading
				// days without slices are skipped; the first slice of the next day is
				// preselected, so the user can submit without opening the popup.
				int day = 0;
				// Example: days [A with slices [], B with slices [3, 5]] stop the scan at day 1,
				// which gives slice 3. A day whose slices are null also ends the scan, and the
				// check below then fails, so later days are never examined.
				while (consultingTimes != null && day < consultingTimes.size()
						&& consultingTimes.get(day).getSlices() != null
						&& consultingTimes.get(day).getSlices().isEmpty()) {
					day++;
				}
				if (consultingTimes != null && day < consultingTimes.size()
						&& consultingTimes.get(day).getSlices() != null) {
					selectedDateIndex = day;
					String date = consultingTimes.get(day).getDate();

					// The slice is an index into TimeSlotPopup.timeSlots, not the time itself.
					int slice = consultingTimes.get(day).getSlices().get(0);
					String time = TimeSlotPopup.timeSlots.get(slice);
					// For date D and slot string t, the order time becomes "DTt:00+8:00", while
					// the label shows "D t".
					selectedTelephoneTime = date + "T" + time + ":00+8:00";
					selectTimeText.setText(date + " " + time);
					scrollView.setVisibility(View.VISIBLE);
					bottomButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				handleRetrofitError(error);
				hideLoadingDialog();
			}
		};

		String signature = HttpUtils.getInstance().buildSignature("GET");
		api.getConsultingTime(signature, doctorId, helper.getUserKey(), callback);
	}

	private void showDoctor(TelephoneConsulationDoctorBean doctor) {
		// A null doctor leaves every field blank and doctorBean unset.
		if (doctor == null) {
			return;
		}

		this.doctorBean = doctor;

		HttpUtils.getInstance().displayAvatar(avatarImage, doctor.getAvatar_url());
		// Rendered as "name-degree"; for example, name N and degree G show "N-G".
		String nameDegreeText = doctor.getName() + "-"
				+ doctor.getDoctorDegree().getName();
		this.nameText.setText(nameDegreeText);

		String hospitalDegreeText;
		// The hospital degree is appended after a dash only when it is non-empty; otherwise only
		// the hospital name is shown.
		if (!TextUtils.isEmpty(doctor.getHospital_degree())) {
			hospitalDegreeText = doctor.getHospital_name() + "-"
					+ doctor.getHospital_degree();
		} else {
			hospitalDegreeText = doctor.getHospital_name();
		}

		this.hospitalText.setText(hospitalDegreeText);

		// The label shows the price per 15 minutes, while handleOrder sends
		// getUser_phone_consulting_price, a different getter.
		this.priceText.setText(doctor.getPhone_consulting_price() + "元/15分钟");
		// A VIP price of 0 hides the VIP row.
		if (doctor.getPhone_consulting_vip_price() != 0) {
			vipPriceLayout.setVisibility(View.VISIBLE);
			vipPriceText.setText(doctor.getPhone_consulting_vip_price() + "元");
		}else{
			vipPriceLayout.setVisibility(View.GONE);
		}

		this.patientNumText.setText(String.valueOf(doctor
				.getConsulting_patient_num()));
		this.goodRateText.setText(doctor.getGood_evaluation_rate() + "%");

		// The tag row is shown only for a non-null, non-empty disease list.
		if (doctor.getDiseasedStates() != null
				&& doctor.getDiseasedStates().size() > 0) {
			cancerTagsLayout.setVisibility(View.VISIBLE);
			showDiseasedStates(doctor);
		}else{
			cancerTagsLayout.setVisibility(View.GONE);
		}

		detailText.setText(doctor.getBiref());
	}

	private void showDiseasedStates(TelephoneConsulationDoctorBean doctorBean) {
		// Clearing first keeps repeated calls from stacking duplicate tags.
		cancerTagsLayout.removeAllViews();
		for (int i = 0; i < doctorBean.getDiseasedStates().size(); ++i) {
			TextView cancerText = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each tag gets a right margin of 5dp converted to pixels, which separates
			// neighbouring tags.
			params.setMargins(0, 0, DensityUtils.dip2px(this, 5f), 0);
			cancerText.setLayoutParams(params);
			cancerText.setText(doctorBean.getDiseasedStates().get(i).getName());
			cancerText.setTextSize(11f);
			cancerText.setTextColor(getResources().getColor(
					R.color.edt_modifing));
			cancerText
					.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
			cancerText.setGravity(Gravity.CENTER);
			cancerTagsLayout.addView(cancerText);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("doctor_id", doctorId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both before-hooks return true, so expanding and collapsing are never vetoed.
	 */
	@Override
	public boolean onBeforeExpand(ExpandableView view) {
		return true;
	}

	@Override
	public void onExpandStart(ExpandableView view) {

	}

	@Override
	public void onExpandProgress(ExpandableView view, float progress) {

	}

	@Override
	public void onExpandEnd(ExpandableView view) {
        // The id check limits the icon swap to this layout's expandable view: the unfold icon is
        // shown after expanding, the fold icon after collapsing.
        if(view.getId() == R.id.expandable_view)
        {
            ImageView foldArrow = (ImageView) view.findViewById(R.id.expandable_footer_arrow);
            foldArrow.setImageResource(R.drawable.ic_custom_unfold);
        }

	}

	@Override
	public boolean onBeforeCollapse(ExpandableView view) {
		return true;
	}

	@Override
	public void onCollapseStart(ExpandableView view) {

	}

	@Override
	public void onCollapseEnd(ExpandableView view) {
        if(view.getId() == R.id.expandable_view)
        {
            ImageView foldArrow = (ImageView) view.findViewById(R.id.expandable_footer_arrow);
            foldArrow.setImageResource(R.drawable.ic_custom_fold);
        }
	}
}
