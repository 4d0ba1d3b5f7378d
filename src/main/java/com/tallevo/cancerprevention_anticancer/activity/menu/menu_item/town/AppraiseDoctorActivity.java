/*
 * Lets the user rate an image-and-text consultation as satisfied or not and send a comment about
 * it. onCreate reads the user key, then initViews wires the rating group, fills the doctor's name
 * and the hint from the launching intent, and registers the click listeners. The rating field, set
 * by the radio listener, decides whether the title-bar back button and the back key first ask to
 * submit. Every submit path sends the typed text, or else the hint, through submitAppraise. On
 * success it posts RxBus code 126, shows a tip dialog, and when that dialog closes sets result 2
 * and finishes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 医生评价
 */
public class AppraiseDoctorActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton iBtBack;
	private RadioGroup rg;
	private EditText edtContent;
	private RadioButton rb1;
	private RadioButton rb22;
	private Button btnSubmit;
	/**
	 * Question id from the "questionID" extra; the rate request passes it in two argument
	 * positions.
	 */
	private String qid;
	private String uid;
	/**
	 * -1 means nothing chosen; the radio listener maps rb1 to 10 and rb2 to 1, and that number is
	 * what the server receives.
	 */
	private int rating = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise_doctor);
		// Read once here; submitAppraise sends it as the rating user.
		uid = new UserPrefs(this).getUserKey();
		initViews();
	}



	public void initViews() {
		rg = (RadioGroup) findViewById(R.id.rg_pingjia);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@Instrumented
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			VdsAgent.onCheckedChanged(this, group, checkedId);
    			switch (checkedId) {
    			case R.id.rb1:
    				rating = 10;
    				break;

    			case R.id.rb2:
    				rating = 1;
    				break;

    			default:
    				break;
    			}
    		}
    	});
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb22 = (RadioButton) findViewById(R.id.rb2);
		// check fires the listener set just above, so rating is already 10 when setup ends and
		// both back paths take their prompt branch.
		rg.check(R.id.rb1);
		iBtBack = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		RoundImageView img = (RoundImageView) findViewById(R.id.img_appraiseDoctor_avatar);
		TextView txtName = (TextView) findViewById(R.id.txt_appraiseDoctor_name);
		btnSubmit = (Button) findViewById(R.id.btn_use_v3_title_bar);
		TextView txtHospital = (TextView) findViewById(R.id.txt_appraiseDoctor_hospital);
		edtContent = (EditText) findViewById(R.id.edt_appraiseDoctor_content);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		txtTitle.setText("图文咨询评价");
		btnSubmit.setVisibility(View.VISIBLE);
		btnSubmit.setText("提交");
		Intent intent = getIntent();
		intent.getStringExtra("degreeName");
		qid = intent.getStringExtra("questionID");
		String doctorName = intent.getStringExtra("doctorName");
		String jobtitle = intent.getStringExtra("hospitalName");
		String hospital = intent.getStringExtra("department");
		String imgUrl = intent.getStringExtra("avatarUrl");
		ApiManager.getInstance().displayImage(img, imgUrl);
		// The hint is also the fallback text: when the field is left empty, every submit path
		// sends this thanks line instead.
		edtContent.setHint("感谢" + doctorName + "医生给予的帮助");
		// The name line keeps its layout text when no doctor name was passed.
		if (!TextUtils.isEmpty(doctorName)) {
			txtName.setText("我是" + doctorName +"医生");
		}
		setListeners();
	}

	public void setListeners() {
		iBtBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the screen stays open until one of the dialog's
		// buttons is pressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (rating != -1)) {
			final AskDialog askDialog = new AskDialog(this);
			askDialog.show();
			askDialog.getContent().setText("您的评价尚未提交，是否提交？");
			askDialog.getContent().setGravity(Gravity.CENTER);
			// Cancel means leave without rating.
			askDialog.getCancelButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							askDialog.dismiss();
							finish();
						}
					});
			askDialog.getSubButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							askDialog.dismiss();
							String msg = edtContent.getText().toString();
							String hint = edtContent.getHint().toString();
							// Same choice as the title-bar paths: typed text first, then the hint,
							// and a toast only when both are empty.
							if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(hint)) {
								showToast("请输入评价内容",3);
							}
							else if ( !TextUtils.isEmpty(msg)){
									submitAppraise(msg);
							}else{
								if ( !TextUtils.isEmpty(hint)){
									submitAppraise(hint);
								}
							}
						}
					});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			// Mirrors onKeyDown, so the title-bar arrow and the hardware back key act alike.
			if (rating != -1) {
				final AskDialog askDialog = new AskDialog(this);
				askDialog.show();
				askDialog.getContent().setGravity(Gravity.CENTER);
				askDialog.getContent().setText("您的评价尚未提交，是否提交？");
				askDialog.getCancelButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								askDialog.dismiss();
								finish();
							}
						});
				askDialog.getSubButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								askDialog.dismiss();
								String msg = edtContent.getText().toString();
								String hint = edtContent.getHint().toString();
								if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(hint)) {
									showToast("请输入评价内容",3);
								}
								else if ( !TextUtils.isEmpty(msg)){
									submitAppraise(msg);
								}else{
									if ( !TextUtils.isEmpty(hint)){
										submitAppraise(hint);
									}
								}
							}
						});
			} else {
				finish();
			}
			break;
		
		case R.id.btn_use_v3_title_bar:
			// A choice is required before anything is sent.
			if (rating == -1) {
				showToast("请选择评价满意度",2);
				return;
			}
			String msg = edtContent.getText().toString();
			String hint = edtContent.getHint().toString();
 			// One-second debounce: taps at 5000 ms and 5600 ms send one request, since
 			// lastClickTime moves only when a tap is accepted. It starts at 0, so the first tap
 			// always passes.
 			if (System.currentTimeMillis() - lastClickTime > 1000) {
				lastClickTime = System.currentTimeMillis();

				if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(hint)) {
					showToast("请输入评价内容",3);
				} else {
					if ( !TextUtils.isEmpty(msg)){
						submitAppraise(msg);
					}else{
						if ( !TextUtils.isEmpty(hint)){
							submitAppraise(hint);
						}
					}

				}
			}
			break;
		}
	}

	/**
	 * Updated only by the submit button; the dialog submit paths neither check nor set it.
	 */
	long lastClickTime = 0;

	public void submitAppraise(String msg) {

		// rating goes out as 10 or 1, never -1, because the title-bar submit returns early and the
		// dialog paths run only once a rating is set.
		Observable<ErrorBean> observable = ApiManager.getInstance().getApiService().rateQuestionById(ApiManager.getInstance().buildSignature("POST"), qid, uid,
				rating, qid, msg);
		// The request runs on an IO thread while callbacks come back on the main thread, which
		// onNext needs because it builds and shows dialogs.
		Subscription s = observable.subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ErrorBean>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// A failure is only reported through RxThrowable; the screen stays open so
						// the user can try again.
						RxThrowable.showThrowable(e);

					}

					@Override
					public void onNext(ErrorBean errorBean) {

						UserProfile userProfile = new UserProfile();
						// Code 126 is the event AskDoctorActivity.observeFinishEvent listens for,
						// so a successful rating also closes that screen.
						RxBus.getInstance().postWithCode(126,userProfile);
						final TipsDialog tipsDialog = new TipsDialog(
								AppraiseDoctorActivity.this);
						tipsDialog.show();
						// A tap outside cannot close the tip; however it is dismissed, the
						// listener below runs.
						tipsDialog.setCanceledOnTouchOutside(false);
						tipsDialog.getContentTextView().setText("评价成功!");
						tipsDialog.getConfirmButton().setOnClickListener(
								new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										tipsDialog.dismiss();
									}
								});
						tipsDialog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										// Result code 2 tells the caller the rating went through.
										setResult(2);
										finish();
									}
								});

					}
				});
		// Handed to BaseActivity's addSubscription rather than kept in a field here.
		addSubscription(s);
	}

}
