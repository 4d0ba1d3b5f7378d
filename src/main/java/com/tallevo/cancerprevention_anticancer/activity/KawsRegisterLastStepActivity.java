/*
 * Runs the last registration step and the profile-editing screen from one layout, with three modes
 * picked from intent extras: editing an existing profile, third-party registration that also asks
 * for a phone number and SMS code, and plain registration. loadNetData reads the extras and
 * fetches the default avatar URLs. In profile mode, their arrival triggers loadUserProfile, whose
 * values become the baseline that isProfileChanged compares against. The finish button validates
 * the form and then calls updateProfile, registerThirdParty or registerAccount. A successful
 * registration stores the credentials, logs into chat, syncs the local cart and sets a push alias;
 * the alias callback binds the push token and finishes the activity.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallShippingAddressManagementActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.entity.UptokenBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ImageSelectCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.AvatarPicker;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.FileUploader;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.utils.PropertiesStore;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.AvatarUploadPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsRegisterLastStepActivity extends AppBaseActivity implements ImageSelectCallback {
	/**
	 * Birth-date parts filled by initBirthDate and passed by showDatePicker as the picker's
	 * starting date; month is 1-based here, e.g. May is 5.
	 */
	String[] dateParts;
	int year;
	int month;
	int day;

	@BindView(R.id.rl_title)
	@Nullable
	RelativeLayout rl_title;
	@BindView(R.id.view_color1)
	View view_color1;
	@BindView(R.id.view_color2)
	View view_color2;
	@BindView(R.id.ic_arrow_nickName)
	ImageView ic_arrow_nickName;
	@BindView(R.id.txt_title_v3_title_bar)
	@Nullable
	TextView txt_title_v3_title_bar;
	@BindView(R.id.ibt_back_v3_title_bar)
	@Nullable
	ImageButton ibt_back_v3_title_bar;
	@BindView(R.id.rb_male)
	RadioButton rb_male;
	@BindView(R.id.rb_female)
	RadioButton rb_female;
	@BindView(R.id.rg_sex)
	RadioGroup rg_sex;
	@BindView(R.id.vew_line_v3_title_bar)
	@Nullable
	View vew_line_v3_title_bar;
	@BindView(R.id.ll_valid_code)
	LinearLayout ll_valid_code;
	private View titleBarView;
	@BindView(R.id.tv_relation)
	TextView tv_relation;
	@BindView(R.id.tv_city)
	TextView tv_city;
	@BindView(R.id.edit_cellphone)
	EditText edit_cellphone;
	@BindView(R.id.ll_invitation)
	LinearLayout ll_invitation;
	@BindView(R.id.ll_cellphone)
	LinearLayout ll_cellphone;
	@BindView(R.id.tv_name)
	EditText tv_name;
	@BindView(R.id.edit_invitation)
	EditText edit_invitation;
	@BindView(R.id.ll_nickname)
	LinearLayout ll_nickname;
	@BindView(R.id.edit_valid_code)
	EditText edit_valid_code;
	@BindView(R.id.button_finish)
	Button button_finish;
	@BindView(R.id.tv_age)
	TextView tv_age;
	@BindView(R.id.image_xiangji)
	ImageView image_xiangji;
	@BindView(R.id.ll_image_head)
	LinearLayout ll_image_head;
	@BindView(R.id.image_head)
	ImageView image_head;
	@BindView(R.id.ll_address)
	LinearLayout ll_address;

	private UserDataManager accountStore;
	private PropertiesStore prefsHelper;
	private AvatarPicker avatarPicker;
	private String userKey;
	/**
	 * Login-source code from the "mark" extra, -1 when absent; values 1 to 3 pick loginHint, and
	 * the value is sent with the third-party registration and saved through UserPrefs.setMark.
	 */
	private int mark;
	@BindView(R.id.but_valid_code)
	Button but_valid_code;
	private boolean isThirdParty;
	private String phoneNum;
	private String nickName;
	private String headImageUrl;
	private String verifyCode;
	private String gender;
	/**
	 * Set from the server's userkey once registration succeeds; read later by aliasCallback when
	 * it binds the push token, after the alias call has returned.
	 */
	private String registeredUserKey;
	private String loginHint;
	/**
	 * Baseline values copied from the loaded profile; isProfileChanged compares them with the
	 * current widget text to decide whether leaving should ask for confirmation.
	 */
	private String relationship;
	private String birthDate;
	private String area;
	private String sex;
	private String usid;
	/**
	 * Set by selectHeadImage only in profile mode, and by any successful upload in every mode;
	 * counted as a change by isProfileChanged.
	 */
	private boolean avatarChanged;
	private List<String> headImages;
	private AvatarUploadPopup headImagePopup;
	private boolean personalProfile;
	/**
	 * These three flags mirror whether the birth date, city and relation texts are non-empty. They
	 * only change the finish button's text colour; the finish handler rechecks each field itself.
	 */
	boolean hasCity;
	boolean hasRelation;
	boolean hasBirthDate;

	/**
	 * Built lazily from ProvinceData on the first showCityPicker call and reused after that.
	 */
	private List<String> cityList = null;
	/**
	 * A single holder reused for the "register_success" event, which is posted on RxBus with code
	 * 0 once either registration path succeeds.
	 */
	MessageHolder eventRecorder = new MessageHolder();
	// 验证码计时器
	ValidCodeTimer validCodeTimer;

	/**
	 * Used by ValidCodeTimer only to build paint flags for the code button; the colour set on it
	 * never reaches the button.
	 */
	Paint paint = new Paint();

	// 过滤空格、@和#
	InputFilter specialCharFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Returning null keeps the typed text and returning "" drops it. The comparison is
			// against the whole inserted text, so only an insertion that is exactly one of these
			// characters is removed.
			return !source.equals(" ") && !source.equals("@") && !source.equals("#") ? null : "";
		}
	};

	@Override
	public View createTitleBar() {
		titleBarView = View.inflate(this,
				R.layout.v3_tittle_bar, null);
		return titleBarView;
	}

	@Override
	public boolean hasContentView() {
		return true;
	}

	@Override
	public View createContentView() {
		View contentView = View.inflate(this,
				R.layout.kaws_activity_register_laststep, null);
		return contentView;
	}

	@Override
	public void initViews() {
		// Hides the base class loading view; the loading state is set again when the avatar list
		// or the profile arrives.
		hideLoadingView();
	}

	@Override
	public void loadNetData() {
		prefsHelper = new PropertiesStore();
		accountStore = new UserDataManager(this);
		avatarPicker = new AvatarPicker();
		// Every mode-defining extra is read here, before the UI is configured: userkey, isthird,
		// personal_profile, usid and mark.
		userKey = getIntent().getStringExtra("userkey");
		isThirdParty = getIntent().getBooleanExtra("isthird", false);
		personalProfile = getIntent().getBooleanExtra("personal_profile", false);
		usid = getIntent().getStringExtra("usid");
		mark = getIntent().getIntExtra("mark", -1);
		// Any mark other than 1, 2 or 3 leaves loginHint null, and registerThirdParty then saves
		// that null as the "lastlogin" property.
		if (mark == 1) {// QQ
			loginHint = "上次使用QQ登陆，";
		} else if (mark == 2) {// 微博
			loginHint = "上次使用微博登陆，";
		} else if (mark == 3) {// 微信
			loginHint = "上次使用微信登陆，";
		}
		// For plain registration, the phone number and verification code come only from these
		// extras; the third-party path overwrites them with the form fields when the user taps
		// finish.
		phoneNum = getIntent().getStringExtra("phoneNum");
		nickName = getIntent().getStringExtra("nickName");
		verifyCode = getIntent().getStringExtra("verifyCode");
		headImageUrl = getIntent().getStringExtra("head_image_url");
		LogUtils.debug("nickName:" + nickName + ";phoneNum:" + phoneNum + ";mark:" + mark + ";usid" + usid);
		loadHeadImages();
	}

	@Override
	public void onRefreshUi(View mainView) {
		ButterKnife.bind(this, mainView);
		// The timer runs for 60 seconds with a 1 second tick. It is created here but started only
		// after an SMS code has been sent successfully (onCodeSent).
		validCodeTimer =new ValidCodeTimer(60 * 1000, 1000);
		button_finish.setOnClickListener(clickListener);
		tv_city.setOnClickListener(clickListener);
		tv_relation.setOnClickListener(clickListener);
		image_head.setOnClickListener(clickListener);
		tv_age.setOnClickListener(clickListener);
		ibt_back_v3_title_bar.setOnClickListener(clickListener);
		// In profile mode the nickname cannot be typed in, the title bar is recoloured, the
		// address row is shown, and the field values come later from bindUserProfile.
		if (personalProfile) {
			ll_nickname.setVisibility(View.VISIBLE);
			image_xiangji.setVisibility(View.VISIBLE);
			// A null key listener makes tv_name read-only, so the nickname can only change through
			// ChangeNickNameActivity, whose result arrives with request code 932.
			tv_name.setKeyListener(null);
			view_color1.setVisibility(View.GONE);
			view_color2.setVisibility(View.GONE);
			button_finish.setTextColor(Color.parseColor("#ffffff"));
			ibt_back_v3_title_bar.setImageResource(R.drawable.cancerprevention_back);
			ibt_back_v3_title_bar.setBackgroundColor(Color.parseColor("#22c283"));
			rl_title.setBackgroundColor(Color.parseColor("#22c283"));
			vew_line_v3_title_bar.setBackgroundColor(Color.parseColor("#22c283"));
			ll_image_head.setBackgroundColor(Color.parseColor("#22c283"));
			ll_address.setVisibility(View.VISIBLE);
			ll_address.setOnClickListener(clickListener);
			txt_title_v3_title_bar.setText("");
			button_finish.setVisibility(View.VISIBLE);
		} else if (isThirdParty && !personalProfile) {// 第三方登录补充资料
			ll_nickname.setVisibility(View.VISIBLE);
			ic_arrow_nickName.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(nickName)) {
				tv_name.setText(nickName);
			}
			txt_title_v3_title_bar.setText("第三方注册");
			ll_invitation.setVisibility(View.VISIBLE);
			ll_cellphone.setVisibility(View.VISIBLE);
			ll_valid_code.setVisibility(View.VISIBLE);
			but_valid_code.setOnClickListener(clickListener);
			// The third-party avatar URL is preferred; otherwise the first default is shown.
			// Showing the first default does not assign headImageUrl, which only selectHeadImage
			// or a finished upload sets.
			if (!TextUtils.isEmpty(headImageUrl)) {
				image_head.setBackgroundColor(Color.parseColor("#00000000"));
				HttpUtils.getInstance().displayAvatar(image_head, headImageUrl);
			} else if (headImages != null && headImages.size() > 0) {
				image_head.setBackgroundColor(Color.parseColor("#00000000"));
				HttpUtils.getInstance().displayAvatar(image_head, headImages.get(0));
			}
		} else {// 普通注册
			ic_arrow_nickName.setVisibility(View.GONE);
			ll_nickname.setVisibility(View.VISIBLE);
			txt_title_v3_title_bar.setText("注册");
			ll_invitation.setVisibility(View.VISIBLE);
			if (headImages != null && headImages.size() > 0) {
				image_head.setBackgroundColor(Color.parseColor("#00000000"));
				HttpUtils.getInstance().displayAvatar(image_head, headImages.get(0));
			}
		}
		edit_cellphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The code button is enabled only when exactly 11 characters are present; whether
				// they form a valid mobile number is checked later by isValidPhone.
				if (s == null || s.length() != 11) {
					but_valid_code.setTextColor(Color.parseColor("#55ffffff"));
					but_valid_code.setClickable(false);
				} else {
					but_valid_code.setTextColor(Color.parseColor("#ffffff"));
					but_valid_code.setClickable(true);
				}

			}
		});

		tv_age.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each of the three watchers recomputes its own flag and then applies the same
				// all-three-filled rule. In profile mode the colour is left alone, because
				// bindUserProfile already sets it white.
				if (s.length() > 0) {
					hasBirthDate = true;
				} else {
					hasBirthDate = false;
				}
				if (!personalProfile) {
					if (hasBirthDate && hasCity && hasRelation) {
						button_finish.setTextColor(Color.parseColor("#ffffff"));
					} else {
						button_finish.setTextColor(Color.parseColor("#55ffffff"));
					}
				}
			}
		});

		tv_relation.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					hasRelation = true;
				} else {
					hasRelation = false;
				}
				if (!personalProfile) {
					if (hasBirthDate && hasCity && hasRelation) {
						button_finish.setTextColor(Color.parseColor("#ffffff"));
					} else {
						button_finish.setTextColor(Color.parseColor("#55ffffff"));
					}
				}
			}
		});
		tv_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					hasCity = true;
				} else {
					hasCity = false;
				}
				if (!personalProfile) {
					if (hasBirthDate && hasCity && hasRelation) {
						button_finish.setTextColor(Color.parseColor("#ffffff"));
					} else {
						button_finish.setTextColor(Color.parseColor("#55ffffff"));
					}
				}
			}
		});

		// gender holds the label sent to the server. Programmatic rg_sex.check calls in
		// bindUserProfile also pass through here, with the same value that was already assigned.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_male:
						gender = "男";
						break;
					case R.id.rb_female:
						gender = "女";
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onImageSelected(String imagePath, Uri selectedImage, Bitmap bitmap, File imageFile) {
		// A non-empty path is required before the file is tested, so imageFile must be non-null
		// whenever imagePath has text.
		if (!TextUtils.isEmpty(imagePath) && imageFile.exists()) {
			uploadHeadImage(imagePath);// 先获取上传token再上传头像
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 932 is the nickname-change screen. The new name is shown as a hint and the
		// row is made non-clickable, so the name can be changed only once per visit. Other codes
		// go to avatarPicker unless the user cancelled.
		if (requestCode == 932) {
			if (data != null) {
				String fs_name = data.getStringExtra("nickName");
				tv_name.setHint(fs_name);
				ic_arrow_nickName.setVisibility(View.GONE);
				ll_nickname.setClickable(false);
			}
		} else {
			if (resultCode != RESULT_CANCELED) {
				avatarPicker.handleActivityResult(requestCode, resultCode, this, data, this);
			}
		}
	}

	private void loadHeadImages() {
		// The signed GET runs on the io scheduler and delivers on the main thread, so
		// handleHeadImages can touch views and activity fields directly.
		addSubscription(HttpUtils.getInstance().getCachedV4Api().getDefaultAvatars(HttpUtils.getInstance().buildSignature("GET")).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						RxThrowable.showThrowable(e);
					}

					@Override
					public void onNext(List<String> list) {
						handleHeadImages(list);
					}

					public void handleHeadImages(List<String> headImages) {
						KawsRegisterLastStepActivity.this.headImages = headImages;
						// In profile mode the loading state stays until loadUserProfile finishes;
						// in the registration modes the screen is marked loaded as soon as the
						// avatar list arrives.
						if (personalProfile) {
							loadUserProfile();
						} else {
							if (loadingView != null) {
								loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
							}
							dismissLoadingDialog();
						}
					}
				}));
	}

	/**
	 * index is the position reported by the avatar popup in the same list. The avatarChanged flag
	 * is set only in profile mode, because the registration forms' change check ignores the
	 * avatar.
	 */
	private void selectHeadImage(int index, List<String> headImages) {
		headImageUrl = headImages.get(index);
		image_head.setBackgroundColor(Color.parseColor("#00000000"));
		HttpUtils.getInstance().displayAvatar(image_head, headImageUrl);
		if (headImagePopup != null) {
			headImagePopup.dismiss();
		}
		if (personalProfile) {
			avatarChanged = true;// 标记是否选取过头像
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity closes only through one of the
		// finish calls here. The same two-mode confirmation logic is repeated for the title-bar
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProfileChanged() && personalProfile) {
				final AskDialog mAskDialog = new AskDialog(this);
				mAskDialog.show();
				mAskDialog.getTitle().setText("确认退出？");
				mAskDialog.getContent().setText("确认退出吗？退出后此次修改的内容将不会保存");
				mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mAskDialog.dismiss();
						finish();
					}
				});
			} else if (!personalProfile && isRegisterFormChanged()) {
				final AskDialog mAskDialog = new AskDialog(this);
				mAskDialog.show();
				mAskDialog.getTitle().setText("确认退出？");
				mAskDialog.getContent().setText("确认退出吗？退出后此次修改的内容将不会保存");
				mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mAskDialog.dismiss();
						finish();
					}
				});
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup before destruction keeps a still-showing PopupWindow from outliving
		// its activity window.
		if (headImagePopup != null) {
			headImagePopup.dismiss();
			headImagePopup = null;
		}
		super.onDestroy();
	}

	/***
	 * 手机号验证码计时器
	 *
	 */
	class ValidCodeTimer extends CountDownTimer {

		/**
		 * Countdown that drives the SMS-code button label. It is started from onCodeSent, and the
		 * text watcher on the phone field also changes the button's clickable state.
		 */
		public ValidCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			paint.setColor(Color.parseColor("#ffffff"));
			// The underline flag is set again when the countdown ends, because onTick replaces the
			// flags with anti-alias only.
			paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
			but_valid_code.setTextColor(Color.parseColor("#ffffff"));
			but_valid_code.setPaintFlags(paint.getFlags());
			but_valid_code.setText("获取验证码");
			but_valid_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			but_valid_code.setClickable(false);
			paint.setColor(Color.parseColor("#ffffff"));
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			but_valid_code.setPaintFlags(paint.getFlags());
			but_valid_code.setTextColor(Color.parseColor("#ffffff"));
			// Whole seconds left are shown, e.g. 45000 ms remaining gives "45s".
			but_valid_code.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/**
	 * One listener is shared by every clickable view on the screen and dispatches on the view id.
	 */
	DebouncedClickListener clickListener = new DebouncedClickListener() {

		@Override
		protected void onDebouncedClick(View view) {

			switch (view.getId()) {

				case R.id.ibt_back_v3_title_bar:
					if (isProfileChanged() && personalProfile) {
						final AskDialog mAskDialog = new AskDialog(KawsRegisterLastStepActivity.this);
						mAskDialog.show();
						mAskDialog.getTitle().setText("确认退出？");
						mAskDialog.getContent().setText("确认退出吗？退出后此次修改的内容将不会保存");
						mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mAskDialog.dismiss();
								finish();
							}
						});
					} else if (!personalProfile && isRegisterFormChanged()) {
						final AskDialog mAskDialog = new AskDialog(KawsRegisterLastStepActivity.this);
						mAskDialog.show();
						mAskDialog.getTitle().setText("确认退出？");
						mAskDialog.getContent().setText("确认退出吗？退出后此次修改的内容将不会保存");
						mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mAskDialog.dismiss();
								finish();
							}
						});
					} else {
						finish();
					}
					break;

				case R.id.button_finish: // 注册完成  个人资料补全

					// The local names do not match what they hold: weight holds the relation text,
					// month holds the birth-date text, and area shadows the field of the same
					// name.
					String area = tv_city.getText().toString();
					String weight = tv_relation.getText().toString();
					String month = tv_age.getText().toString();
					String invitationCode = edit_invitation.getText().toString();
					// Nickname rules apply only in the registration modes: not empty, 2 to 8
					// characters (e.g. "a" fails), no reserved phrase, and not purely symbols or
					// digits as judged by StringUtils2.
					if (!personalProfile) {
						nickName = tv_name.getText().toString();
						if ("".equals(nickName)) {
							showToast("请输入2-8位昵称", 3);
							break;
						} else if (nickName.length() > 8 || nickName.length() < 2) {
							showToast("昵称必须为2-8位", 3);
							break;
						} else if (nickName.contains("安康守望")) {
							showToast("“安康守望”为官方使用，请重新输入", 3);
							break;
						} else if (StringUtils2.isSymbolsOrDigits(nickName)) {
							showToast("不能以符号和数字作为昵称", 3);
							break;
						}
					}
					// Checks run in order and stop at the first failure with a toast: gender,
					// birth date, city, then relation.
					if (TextUtils.isEmpty(gender)) {
						showToast("请选择性别", 3);
						break;
					}
					if(TextUtils.isEmpty(month)){
						showToast("请选择出生日期", 3);
						break;
					}

					if (TextUtils.isEmpty(area)) {
						showToast("请选择所在的城市", 3);
						break;
					}
					if (TextUtils.isEmpty(weight)) {
						showToast("请选择与患者的关系", 3);
						break;
					}

					// Spaces become commas for the server, e.g. "A B" is sent as "A,B";
					// showCityPicker can read either separator back.
					if (!area.isEmpty()) {
						area = area.replace(" ", ",");
					}

					// A date-only string is expanded to a full timestamp in UTC+8, e.g.
					// "1990-05-01" becomes "1990-05-01T00:00:00.000+08:00".
					if (!month.isEmpty()) {
						month = month.concat("T00:00:00.000+08:00");
					}

					if (personalProfile) {
						updateProfile(userKey, area, weight, month, headImageUrl, gender);
					} else {
						// The third-party path reads the phone number and SMS code from the form;
						// plain registration uses the phoneNum and verifyCode extras captured in
						// loadNetData.
						if (isThirdParty) {
							phoneNum = edit_cellphone.getText().toString();
							if (!isValidPhone(phoneNum)) {
								break;
							}
							verifyCode = edit_valid_code.getText().toString();
							// The code must be 4 to 6 characters long; only its length is checked
							// here.
							if (TextUtils.isEmpty(verifyCode) || verifyCode.length() > 6 || verifyCode.length() < 4) {
								showToast("请输入正确的验证码", 3);
								break;
							}
							registerThirdParty(invitationCode, weight, headImageUrl, gender, area, month);
						} else {
							// Plain registration passes a null password; registerAccount also
							// sends the verifyCode field, which is not a parameter.
							registerAccount(phoneNum, nickName, null, invitationCode, gender, area, weight, headImageUrl, month);
						}

					}
					break;

				case R.id.but_valid_code: // 验证码
					String phone = edit_cellphone.getText().toString();
					if (isValidPhone(phone)) {
						// An empty captcha string is sent along with the phone number.
						requestValidCode(phone, "");
					}

					break;

				case R.id.tv_age: // 年龄

					showDatePicker(tv_age);

					break;

				case R.id.image_head:
					// The popup appears only once the default avatars have loaded; before that a
					// tap does nothing, which also means album and camera are unreachable.
					if (headImages != null && headImages.size() > 0) {
						headImagePopup = new AvatarUploadPopup(KawsRegisterLastStepActivity.this, headImages);
						headImagePopup.showAtLocation(image_head, Gravity.CENTER_HORIZONTAL, 0, 0);
						headImagePopup.setCallback(new AvatarUploadPopup.UploadChoiceListener() {
							@Override
							public void onItemClick(int position) {
								selectHeadImage(position, headImages);
							}

							@Override
							public void onAlbumClick() {
								avatarPicker.openAlbum(KawsRegisterLastStepActivity.this);
								headImagePopup.dismiss();
							}

							@Override
							public void onCameraClick() {
								avatarPicker.openCamera(KawsRegisterLastStepActivity.this);
								headImagePopup.dismiss();
							}
						});
					}

					break;

				case R.id.tv_city: // 城市
					showCityPicker();
					break;

				case R.id.tv_relation:

					// The current text selects its matching relation entry, with the last match
					// winning; with no match the picker starts at index 0.
					ArrayList<String> relation = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.relationship)));
					String relation_text = tv_relation.getText().toString();
					int initialIndex2 = 0;
					for (int i = 0; i < relation.size(); i++) {
						if (relation.get(i).equals(relation_text)) {
							initialIndex2 = i;
						}
					}

					final PopupPicker picker = new PopupPicker(KawsRegisterLastStepActivity.this, null, null);
					picker.setLists(null, relation, null);
					picker.setInitialIndexes(0, initialIndex2, 0);
					picker.showAtLocation(tv_relation, Gravity.BOTTOM, 0, 0);
					// The window is dimmed to 0.3 while the picker is open, and the dismiss
					// listener restores full opacity on any dismissal.
					setWindowAlpha(0.3f);
					picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							setWindowAlpha(1);
						}
					});
					picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String relationText = picker.buildResult();
							tv_relation.setText(relationText);
							picker.dismiss();
						}
					});

					break;

				case R.id.ll_address:
					// This row is only visible, and only has this listener attached, in profile
					// mode.
					Intent i_address = new Intent(KawsRegisterLastStepActivity.this,
							MallShippingAddressManagementActivity.class);
					startActivity(i_address);
					break;

				default:
					break;
			}

		}
	};

	/**
	 * 展示城市选择器
	 */

	private void showCityPicker() {

		// The province names are loaded once and kept in cityList; the city list for the chosen
		// province is rebuilt on every call.
		if (cityList == null) {
			ProvinceData provinceData = new ProvinceData();
			String[] provinces = provinceData.getProvinces(getApplicationContext());
			cityList = new ArrayList<String>();
			Collections.addAll(cityList, provinces);
		}
		List<String> cityList1 = new ArrayList<>();
		int initialIndex = 0;
		int initialIndex2 = 0;

		String[] initialIndexes = null;
		String area_text = tv_city.getText().toString();
		if (!TextUtils.isEmpty(area_text)) {
			// A single name is doubled so both the province and city lookups have a value, e.g.
			// "X" becomes "X X".
			if (!area_text.contains(" ") && !area_text.contains(",")) {
				area_text = area_text + " " + area_text;
			}
			if (area_text.contains(" ")) {
				initialIndexes = area_text.split(" ");
			}
			// The comma form comes from server-stored areas shown by bindUserProfile. When both
			// separators are present, the comma split replaces the space split.
			if (area_text.contains(",")) {
				initialIndexes = area_text.split(",");
			}
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).equals(initialIndexes[0])) {
					initialIndex = i;
				}
			}
		}

		ProvinceData mCity = new ProvinceData();
		String[][] cities = mCity.getCities(getApplicationContext());
		// If no province matched, initialIndex stays 0, and the first province's cities are
		// offered with the second index also at 0.
		for (int i = 0; i < cities[initialIndex].length; i++) {
			cityList1.add(cities[initialIndex][i]);
		}
		if (initialIndexes != null) {
			for (int i = 0; i < cityList1.size(); i++) {
				if (cityList1.get(i).equals(initialIndexes[1])) {
					initialIndex2 = i;
				}
			}
		}

		final PopupPicker picker = new PopupPicker(this, "findFriends", "");
		picker.setLists(cityList, cityList1, null);
		picker.setInitialIndexes(initialIndex, initialIndex2, 0);
		picker.setupCascade();
		picker.showAtLocation(tv_city, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.3f);
		picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String chooseArea = picker.buildResult();
				tv_city.setText(chooseArea);
				picker.dismiss();
			}
		});
		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1);
			}
		});

	}

	/**
	 * 设置窗口透明度
	 *
	 * @param pAlpha
	 */
	public void setWindowAlpha(float pAlpha) {
		// The alpha value applies to the whole activity window: 0.3 dims it behind pickers and 1
		// restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = pAlpha;
		getWindow().setAttributes(lp);
	}

	/***
	 * 个人资料修改
	 *
	 * @param userkey
	 * @param area
	 * @param relation
	 * @param birth_date
	 * @param avatar_url
	 * @param sex
	 */
	private void updateProfile(String userkey, String area, String relation,
							   String birth_date, String avatar_url, String sex) {
		// The response body is not inspected; any success closes the screen, while a failure shows
		// the error and keeps the edits on screen.
		HttpUtils.getInstance().getCachedV4Api().updateProfile(HttpUtils.getInstance().buildSignature("PUT"), userkey, area, relation, birth_date, avatar_url, sex).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				RxThrowable.showThrowable(e);
				dismissLoadingDialog();
			}

			@Override
			public void onNext(ErrorBean errorBean) {
				onProfileUpdated(errorBean);
			}

			public void onProfileUpdated(ErrorBean errorBean) {
				dismissLoadingDialog();
				finish();
			}
		});
	}


	/**
	 * 解析出生日期，为空时取当前日期
	 */
	private void initBirthDate(String initialIndex) {

		final Calendar ca = Calendar.getInstance();
		// An empty text means today. Calendar.MONTH is 0-based, hence the +1.
		if (initialIndex.isEmpty()) {
			year = ca.get(Calendar.YEAR);
			month = ca.get(Calendar.MONTH) + 1;
			day = ca.get(Calendar.DAY_OF_MONTH);
		} else {
			// A non-empty text must be three dash-separated integers, e.g. "1990-05-01" gives
			// 1990, 5 and 1; any other shape throws out of this method.
			dateParts = initialIndex.split("-");
			year = Integer.valueOf(dateParts[0]);
			month = Integer.valueOf(dateParts[1]);
			day = Integer.valueOf(dateParts[2]);

		}
	}


	/**
	 * 展示年龄选择器
	 *
	 * @param tv_age
	 */

	public void showDatePicker(final TextView tv_age) {
		// The starting date is read from the field tv_age, and the result is written to the
		// parameter of the same name; the only caller passes that same view.
		initBirthDate(this.tv_age.getText().toString());
		final PopupPicker picker = new PopupPicker(KawsRegisterLastStepActivity.this, "输入日期", null, year, month, day);
		picker.showAtLocation(this.tv_age, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.3f);
		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1);
			}
		});
		picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String newBirthText = picker.buildResult();
				try {
					// A date after today keeps the picker open with a toast. If DateUtils2 throws,
					// the stack trace is printed and the picker also stays open.
					boolean flag = DateUtils2.isAfterToday(newBirthText);
					if (flag) {// 判断选择的时间是不是大于当前日期
						showToast("选择时间超过当前日期，请重新选择", -1);
					} else {
						tv_age.setText(newBirthText);
						picker.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Callback-style Retrofit request that, on success, fills the form and sets the birthDate,
	 * area, sex and relationship baselines. The form is filled only when loadingView is non-null.
	 */
	public void loadUserProfile() {
		HttpUtils.getInstance().
				getCachedV3Api().getUserDetailByKey(HttpUtils.getInstance().buildSignature("GET"),
				userKey, null, new Callback<UserBean>() {
					@Override
					public void success(UserBean user, Response response) {
						bindUserProfile(user, response);
					}

					@Override
					public void failure(RetrofitError error) {
						handleNetworkError(error);
						if (loadingView != null) {
							loadingView.setState(LoadingView.LoadedResult.ERROR
									.getState());
						}
					}

					public void bindUserProfile(final UserBean profile,
												Response response) {
						if (loadingView != null) {
							loadingView
									.setState(LoadingView.LoadedResult.SUCCESS
											.getState());
							image_head.setBackgroundColor(Color.parseColor("#00000000"));
							HttpUtils.getInstance().displayAvatar(image_head,
									profile.getAvatar_url());

							// 出生年月
							birthDate = profile.getBirth_date();

							// Setting these texts fires the watchers, so the hasBirthDate, hasCity
							// and hasRelation flags follow the loaded values.
							tv_age.setText(birthDate);

							//所在的城市
							area = profile.getArea();
							tv_city.setText(area);

							// 性别
							sex = profile.getSex();
							// gender starts equal to sex, so isSameText(sex, gender) holds until
							// the user picks another radio button.
							gender = sex;
							if ("男".equals(sex)) {
								rg_sex.check(R.id.rb_male);
							} else if ("女".equals(sex)) {
								rg_sex.check(R.id.rb_female);
							}

							//与患者的关系
							relationship = profile.getRelationship();
							tv_relation.setText(relationship);
							button_finish.setText("确认修改");
							button_finish.setTextColor(Color.parseColor("#ffffff"));

							tv_name.setHint(profile.getUsername());
							// If the username has already been modified, no click listener is
							// attached and the row stays inert; otherwise it opens
							// ChangeNickNameActivity for result 932.
							if (profile.isHas_modified_username() == true) {
								ic_arrow_nickName
										.setVisibility(View.GONE);
							} else {
								ic_arrow_nickName.setVisibility(View.VISIBLE);
								ll_nickname.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent i_nickName = new Intent(
												KawsRegisterLastStepActivity.this,
												ChangeNickNameActivity.class);
										i_nickName.putExtra("nickName",
												profile.getUsername());
										startActivityForResult(i_nickName, 932);
									}
								});
							}
						}
					}
				});
	}

	/***
	 * 判断个人资料页面是否发生改变
	 *
	 * @return
	 */
	private boolean isProfileChanged() {
		// Returns false before the views are bound. After that, it is true when any widget differs
		// from its loaded baseline or the avatar was replaced.
		if (tv_age == null || tv_city == null
				|| tv_relation == null) {
			return false;
		}
		return !isSameText(birthDate, tv_age.getText().toString())
				|| !isSameText(area, tv_city.getText().toString())
				|| !isSameText(sex, gender)
				|| !isSameText(relationship, tv_relation.getText().toString())
				|| avatarChanged;
	}

	/***
	 * 判断个性注册页面是否发生改变
	 *
	 * @return
	 */
	private boolean isRegisterFormChanged() {
		if (tv_age == null || tv_city == null
				|| tv_city == null) {
			return false;
		}
		// Any filled birth date, city or relation, or any chosen gender, counts as a change; the
		// nickname, phone and invitation fields are not considered.
		return !TextUtils.isEmpty(tv_age.getText().toString())
				|| !TextUtils.isEmpty(tv_city.getText().toString())
				|| !TextUtils.isEmpty(tv_relation.getText().toString())
				|| !TextUtils.isEmpty(gender);
	}


	/***
	 * 判断两个字段是否相同
	 *
	 * @param cs1
	 * @param cs2
	 * @return
	 */
	public boolean isSameText(CharSequence cs1, CharSequence cs2) {
		// Identical references, including two nulls, are equal.
		if (cs1 == cs2) {
			return true;
		}
		// This branch is reached when either side is null or the lengths differ; then only "both
		// empty" counts as equal, e.g. null and "" give true while "ab" and "abc" give false.
		if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
			if (TextUtils.isEmpty(cs1) && !TextUtils.isEmpty(cs2)) {
				return false;
			} else if (!TextUtils.isEmpty(cs1) && TextUtils.isEmpty(cs2)) {
				return false;
			} else if (TextUtils.isEmpty(cs1) && TextUtils.isEmpty(cs2)) {
				return true;
			} else if (!TextUtils.isEmpty(cs1) && !TextUtils.isEmpty(cs2)) {
				return false;
			} else {
				return true;
			}

		}
		// With equal lengths and no nulls, two Strings use equals; other CharSequences are
		// compared character by character.
		if (cs1 instanceof String && cs2 instanceof String) {
			return cs1.equals(cs2);
		}
		int length = cs1.length();
		for (int i = 0; i < length; i++) {
			if (cs1.charAt(i) != cs2.charAt(i)) {
				return false;
			}
		}
		return true;
	}


	/***
	 * 手机号和邀请码注册
	 *
	 * @param phoneNum
	 * @param nickName
	 * @param password
	 * @param invite_code
	 * @param sex
	 * @param area
	 * @param illness
	 * @param avatar_url
	 * @param birth_date
	 */

	public void registerAccount(String phoneNum, final String nickName, final String password, String invite_code,
								String sex, String area, String illness, String avatar_url, String birth_date) {
		// The loading dialog is not dismissed on success here; it stays up until bindPushToken's
		// callback dismisses it and finishes the activity.
		showLoadingDialog();
		addSubscription(HttpUtils.getInstance().getV4Api().registerAccount(HttpUtils.getInstance().buildSignature("POST"), phoneNum, nickName, password, verifyCode,
				sex, area, illness, avatar_url, FileUtils.getClientInfo(this), invite_code, birth_date).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog();
				RxThrowable.showThrowable(e);
			}

			@Override
			public void onNext(LoginBean loginBean) {
				onRegistered(loginBean);
			}

			public void onRegistered(LoginBean loginBean) {
				// The phoneNum field, rather than the parameter, is saved as the last login name;
				// the finish handler passes that same field in.
				prefsHelper.saveProperty(
						KawsRegisterLastStepActivity.this, "lastloginname",
						KawsRegisterLastStepActivity.this.phoneNum);
				prefsHelper.saveProperty(
						KawsRegisterLastStepActivity.this, "lastlogin",
						"昵称或者手机号码登陆，");
				// Saved with the nickName and null password that the finish handler passed,
				// together with the server's username and account type.
				accountStore.saveUser(loginBean.getUserkey(), nickName,
						password, loginBean.getUsername(),
						loginBean.getType());
				String mKey = loginBean.getToken();
				registeredUserKey = loginBean.getUserkey();
				boolean mHasSetDiseaseState = loginBean
						.getHas_set_diseased_state();
				String register_time = loginBean.getRegister_time();
				UserPrefs userPrefs = new UserPrefs(
						KawsRegisterLastStepActivity.this,
						loginBean.getUserkey());
				userPrefs.setToken(mKey);
				userPrefs.setDiseasedState(mHasSetDiseaseState);
				userPrefs.setRegisterTime(register_time);
				userPrefs.setButlerHomeVipState(loginBean.getVipState());

				// Chat login uses the userkey just stored in registeredUserKey.
				ChatHelper.getInstance().login(registeredUserKey);

				List<LoaclMallBean> items = LocalMallCartStore
						.getInstance().getItems();
				// getItems must return a non-null list. The local cart is pushed to the server
				// only when it has items, and the request goes out without waiting.
				if (items.size() != 0) {
					// 端存储中有，进行商城提交操作
					syncLocalMall(loginBean.getUserkey(), items);
				}

				// 清除购物车
				MallCartHelper.clearCart();

				// 重新开启极光推送
				try {
					if (JPushInterface.isPushStopped(CancerApplication.getContext())) {
						// 恢复极光推送
						JPushInterface.resumePush(CancerApplication.getContext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The alias is set through aliasHandler's message 1001, carrying the new userkey;
				// aliasCallback continues the flow from there.
				aliasHandler.sendMessage(aliasHandler.obtainMessage(
						1001, loginBean.getUserkey()));
				eventRecorder.setMessage("register_success");
				RxBus.getInstance().postWithCode(
						0, eventRecorder);

			}
		}));
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is being constructed, so
	 * it runs on that thread's looper. Only message 1001 is handled, and it sets the push alias
	 * from msg.obj.
	 */
	private final Handler aliasHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1001:
					JPushInterface
							.setAlias(
									getApplicationContext(),
									(String) msg.obj,
									aliasCallback);
					break;

				default:
					break;
			}
		}
	};

	private final TagAliasCallback aliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 binds the push token. Code 6002 re-posts the same alias request after 60
			// seconds, but only when the network is available. Other codes do nothing, and only
			// the bind path finishes the activity.
			switch (code) {
				case 0:
					String registrationID = JPushInterface
							.getRegistrationID(KawsRegisterLastStepActivity.this);
					bindPushToken(registeredUserKey, registrationID);
					break;
				case 6002:
					if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						aliasHandler.sendMessageDelayed(aliasHandler
								.obtainMessage(1001, alias), 1000 * 60);
					}
					break;
				default:
					break;
			}
		}
	};

	/***
	 * 绑定push token
	 *
	 * @param userkey
	 * @param pushToken
	 */
	public void bindPushToken(String userkey, String pushToken) {
		// The userkey is passed for two request parameters. Both success and failure dismiss the
		// dialog and finish, so registration completes whatever the bind outcome.
		HttpUtils.getInstance().
				getCachedV3Api().bindNotifications(HttpUtils.getInstance().buildSignature("POST"), userkey, userkey, pushToken,
				new Callback<String>() {
					@Override
					public void success(String s, Response response) {
						onBindSuccess(s, response);
					}

					@Override
					public void failure(RetrofitError error) {
						dismissLoadingDialog();
						finish();
					}


					public void onBindSuccess(String obj, Response response) {
						dismissLoadingDialog();
						finish();
					}
				});
	}


	/***
	 * 本地商城数据同步
	 *
	 * @param userkey
	 * @param items
	 */

	private void syncLocalMall(String userkey, List<LoaclMallBean> items) {
		// The server request is sent without waiting, and both callbacks ignore the result, so the
		// caller goes on to clear the cart straight away.
		LocalMallBeanPost localMallBeanPost = new LocalMallBeanPost();
		localMallBeanPost.setUserkey(userkey);
		localMallBeanPost.setItems(items);
		HttpUtils.getInstance().
				getCachedV4Api().
				mergeMallCartItems(HttpUtils.getInstance().buildSignature("POST"), localMallBeanPost,
						new Callback<MallBriefBean>() {
							@Override
							public void success(
									MallBriefBean mallBriefBean,
									Response response) {
								onMallSynced(mallBriefBean,
										response);
							}

							@Override
							public void failure(
									RetrofitError error) {
							}

							public void onMallSynced(
									MallBriefBean mallBriefBean,
									Response response) {
							}
						});

	}



	/***
	 * 头像上传
	 *
	 * @param path
	 */
	private void uploadHeadImage(final String path) {
		// Two steps: fetch an upload token, then upload the file with it in uploadFile. A token
		// failure goes to handleNetworkError.
		showLoadingDialog();
		HttpUtils.getInstance().
				getCachedV3Api().getQiniuUptoken(HttpUtils.getInstance().buildSignature("GET"),
				new Callback<UptokenBean>() {
					@Override
					public void success(UptokenBean uptokenBean,
										Response response) {
						onUptokenReceived(uptokenBean, response);
					}

					@Override
					public void failure(RetrofitError error) {
						handleNetworkError(error);
					}

					public void onUptokenReceived(UptokenBean body,
												  Response response) {
						uploadFile(body.getUptoken(), path);
					}
				});
	}

	/**
	 * 上传文件
	 *
	 * @param uploadToken
	 * @param path
	 */
	private void uploadFile(String uploadToken, final String path) {
		// onFailure shows the reported key as a toast and ignores any exception that showing it
		// throws.
		FileUploader.upload(false,
				new File(path), uploadToken,
				new FileUploader.UploadCallback() {
					@Override
					public void onFailure(String key) {
						dismissLoadingDialog();
						try {
							showToast(key, 3);
						} catch (Exception e) {
						}
					}

					@Override
					public void onProgress(String key, double percent) {
					}

					@Override
					public void onSuccess(String key, String url) {
						dismissLoadingDialog();
						// headImageUrl is assigned straight away; the view update and the
						// avatarChanged flag are posted through runOnUiThread, which runs them on
						// the main thread.
						headImageUrl = url;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								avatarChanged = true;// 标记是否选取过头像
								image_head.setBackgroundColor(Color.parseColor("#00000000"));
								HttpUtils.getInstance().displayAvatar(
										image_head, headImageUrl);
							}
						});
					}
				});

	}

	/**
	 * 第三方注册
	 */

	public void registerThirdParty(String invitation_code, String illness, String userIcon, String sex, String area, String birth_date) {

		showLoadingDialog();
		// 每个三方账号各有一个随机密码，不用人人相同的固定密码
		final String password = String.format("%016x", new SecureRandom().nextLong());
		// Apart from the arguments, it sends the nickName, mark, usid, phoneNum and verifyCode
		// fields, which the finish handler has already refreshed from the form.
		addSubscription(HttpUtils.getInstance().getV4Api().registerThirdParty(HttpUtils.getInstance().buildSignature("POST"), nickName, password, mark, usid, invitation_code, illness, userIcon, FileUtils.getClientInfo(this), sex, area, birth_date, phoneNum, verifyCode).
				subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog();
				RxThrowable.showThrowable(e);
			}

			@Override
			public void onNext(LoginBean loginBean) {
				onRegistered(loginBean);
			}

			public void onRegistered(LoginBean loginBean) {
				// The last login name is the server's username, and "lastlogin" stores the hint
				// chosen from mark.
				String userName = loginBean.getUsername();
				prefsHelper.saveProperty(KawsRegisterLastStepActivity.this, "lastloginname",
						userName);
				prefsHelper.saveProperty(KawsRegisterLastStepActivity.this, "lastlogin", loginHint);

				// The usid and the random password are stored as the account credentials. userKey
				// is also updated, so later work in this activity uses the new account.
				accountStore.saveUser(loginBean.getUserkey(), usid,
						password, userName, loginBean.getType());
				String mKey = loginBean.getToken();
				userKey = loginBean.getUserkey();
				registeredUserKey = userKey;
				boolean mHasSetDiseaseState = loginBean
						.getHas_set_diseased_state();
				String register_time = loginBean.getRegister_time();
				UserPrefs userPrefs = new UserPrefs(KawsRegisterLastStepActivity.this, loginBean.getUserkey());
				userPrefs.setToken(mKey);
				userPrefs.setDiseasedState(mHasSetDiseaseState);
				userPrefs.setRegisterTime(register_time);
				userPrefs.setButlerHomeVipState(loginBean.getVipState());
				// Records that this account came from a third-party login, and which source, for
				// later sessions; the remaining steps match registerAccount.
				userPrefs.setThirdPart(true);
				userPrefs.setMark(mark);

				ChatHelper.getInstance().login(userKey);

				List<LoaclMallBean> items = LocalMallCartStore
						.getInstance().getItems();
				if (items.size() != 0) {
					// 端存储中有，进行商城提交操作
					syncLocalMall(loginBean.getUserkey(), items);
				}

				// 清除购物车
				MallCartHelper.clearCart();

				// 重新开启极光推送
				try {
					if (JPushInterface.isPushStopped(CancerApplication.getContext())) {
						// 恢复极光推送
						JPushInterface.resumePush(CancerApplication.getContext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				aliasHandler.sendMessage(aliasHandler.obtainMessage(
						1001, loginBean.getUserkey()));
				eventRecorder.setMessage("register_success");
				RxBus.getInstance().postWithCode(0, eventRecorder);
			}
		}));
	}

	/***
	 * 判断手机号是否符合规范
	 *
	 * @param phone
	 * @return
	 */

	private boolean isValidPhone(String phone) {
		// Both failure paths show the same toast, so callers can just return when this gives
		// false; the format check itself is in StringUtils2.isMobileNumber.
		boolean result = false;
		if (TextUtils.isEmpty(phone)) {
			showToast("请正确输入手机号码", 3);
			return result;
		}
		if (StringUtils2.isMobileNumber(phone)) {
			result = true;
		} else {
			showToast("请正确输入手机号码", 3);
		}
		return result;
	}

	/***
	 * 获取短信验证码
	 *
	 * @param phone
	 * @param captcha
	 */
	public void requestValidCode(final String phone, String captcha) {
		// The request is signed and sent with type 0 and the given captcha. Success starts the 60
		// second countdown, and server error 1011 offers to switch to code login instead.
		showLoadingDialog();
		HttpUtils.getInstance().
				getCachedV3Api().sendAccountBindingVerifyCode(HttpUtils.getInstance().buildSignature("POST"), phone, 0, captcha,
				new Callback<ErrorBean>() {
					@Override
					public void success(ErrorBean errorBean, Response response) {
						onCodeSent(errorBean, response);
					}

					@Override
					public void failure(RetrofitError error) {
						LogUtils.info("getErrorCode " + RxThrowable.getErrorCode(error));
						dismissLoadingDialog();
						if (RxThrowable.getErrorCode(error) == 1011) {
							// 手机号已经注册
							final AskDialog mAskDialog = new AskDialog(KawsRegisterLastStepActivity.this);
							mAskDialog.show();
							mAskDialog.getContent().setText("您输入的号码已注册，是否直接登录");
							mAskDialog.getCancelButton().setText("取消");
							mAskDialog.getSubButton().setText("直接登录");
							mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mAskDialog.dismiss();
									// Code login is opened with which_page set to "iscodelogin",
									// and this activity finishes, dropping any form input.
									Intent i_mainMenu = new Intent(KawsRegisterLastStepActivity.this, LoginActivity.class);
									i_mainMenu.putExtra("which_page", "iscodelogin");
									startActivity(i_mainMenu);
									finish();
								}
							});
							mAskDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									mAskDialog.dismiss();
								}
							});
						} else {
							// For any other error, the code button is made clickable again with
							// the shared listener, so the user can retry.
							but_valid_code.setClickable(true);
							but_valid_code.setOnClickListener(clickListener);// 验证码点击事件
							RxThrowable.showThrowable(error);
						}
					}

					public void onCodeSent(ErrorBean result, Response response) {
						dismissLoadingDialog();
						// Starting the countdown makes the button non-clickable from its first
						// tick until onFinish.
						validCodeTimer.start();
					}
				});
	}
}
