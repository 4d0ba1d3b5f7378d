/*
 * Screen for creating a new shipping address or editing an existing one, and for deleting it in
 * edit mode. onCreate reads the intent extras, finds the views and then fills the form and
 * attaches listeners. Save checks the fields, splits the area text into province and city, and
 * sends either a create or an update request. Each request's success handler shows a toast, waits
 * 1500 ms, sets RESULT_OK and finishes. A phone-type radio group sets the phone field's length
 * cap, which a text watcher enforces, and a cascading popup picker fills the area field.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MallAddShippingAddressActivity extends BackBaseActivity {
	/**
	 * Extra key under which the chosen address bean is returned in the result intent by addAddress
	 * and useAddress.
	 */
	public static final String EXTRA_ADDRESS_ITEM = "MallShipAddressItemBean";
	private Button saveButton, deleteButton;
	private EditText receiverEdit, phoneEdit, detailAddressEdit, areaEdit; // 编辑框
	private RadioGroup selectRadioGroup; // 选择手机号还是固定电话
	/**
	 * Set only by the radio group listener; the save handler uses it to choose mobile or landline
	 * validation.
	 */
	private int phoneType; // 0表示手机号 1表示固定电话
	/**
	 * Mode flag read from the "address_delete" extra; the value "address_delete" selects edit mode
	 * (title, delete button, update instead of create).
	 */
	private String action;

	private View defaultLayout, dividerView; // 设为默认地址
	private CheckBox defaultCheckBox;
	/**
	 * Sent as 0 or 1 to the create and update calls; kept in step with defaultCheckBox by its
	 * listener.
	 */
	private int isDefault; // 默认为否
	private MallShipAddressItemBean addressItem; // 地址

	private List<String> provinceList = null; // 省列表
	/**
	 * Both picker indexes persist across openings and change only when a name matches, so an
	 * unmatched area text reopens the picker at the last position.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	private String userKey;
	private String province;
	private String city;
	/**
	 * The text watcher cuts longer input to this length: 11 for mobile, 12 for landline.
	 */
	private int maxPhoneLength = 11; // 最大输入手机号长度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before bindData, which reads action and addressItem, and
		// findViews must run before bindData, which uses every view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_add_shipping_address);
		readIntentExtras();
		findViews();
		bindData();
		hideLoading();
	}

	// 使用地址
	public void useAddress(String adressKey, final MallShipAddressItemBean addressItem) {
		// Marks the given address as default; on success outside edit mode it returns that bean as
		// the result after 1500 ms, while in edit mode it only hides the loading view.
		showLoading();
		ApiManager.getInstance().getCachedV4Api().setDefaultShippingAddress(ApiManager.getInstance().buildSignature("POST"), userKey, adressKey, new Callback<ErrorBean>() {
			@Override
			public void success(ErrorBean errorBean, Response response) {
				hideLoading();
				if (!"address_delete".equals(action)) {
					showToast("添加成功", 1);
					// The delay keeps the screen, and so the toast, visible before finishing.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.putExtra(EXTRA_ADDRESS_ITEM, addressItem);
							setResult(RESULT_OK, intent);
							finish();
						}
					}, 1500);

				}
			}

			@Override
			public void failure(RetrofitError error) {
				handleRequestError(error);
			}
		});
	}

	/**
	 * Sets mode-specific texts, prefills the form from addressItem when present, and attaches the
	 * checkbox, delete, save and area listeners.
	 */
	private void bindData() {
		if ("address_delete".equals(action)) {
			setTitleText("修改地址");
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setText("删除");
			deleteButton.setBackgroundResource(android.R.color.transparent);
			deleteButton.setTextColor(Color.parseColor("#999999"));
			saveButton.setText("保存");
		} else {
			setTitleText("添加新地址");
			saveButton.setText("保存并使用");
		}
		if (addressItem != null) {
			receiverEdit.setText(addressItem.getReceiver());

			// Each check() fires the radio listener from findViews, which also updates phoneType
			// and maxPhoneLength.
			if (StringUtils2.isMobileNumber(addressItem.getPhone_number())) {
				selectRadioGroup.check(R.id.rb_left); // 默认手机号
				maxPhoneLength = 11;
			} else if (StringUtils2.isLandlineNumber(addressItem.getPhone_number())) {
				selectRadioGroup.check(R.id.rb_right);
				maxPhoneLength = 12;
			}
			if (addressItem.getProvince() != null) {
				String area = addressItem.getProvince().getName();
				if (addressItem.getCity() != null) {
					// Province and city are joined by one space, the same separator the save
					// handler splits on.
					area += " ";
					area += addressItem.getCity().getName();
				}

				areaEdit.setText(area);
			}
			detailAddressEdit.setText(addressItem.getAddress());
			// Overrides the earlier choice: any number starting with "1" selects mobile and any
			// other landline, e.g. "13812345678" gives rb_left and a cap of 11.
			if (addressItem.getPhone_number().startsWith("1")) { // 手机号码
				selectRadioGroup.check(R.id.rb_left);
			} else { // 固定电话
				selectRadioGroup.check(R.id.rb_right);
			}
			// Set once the radio button has fixed maxPhoneLength, so a 12-character landline number
			// is not cut by the watcher.
			phoneEdit.setText(addressItem.getPhone_number());
			// Both branches show the default-address row; only the checkbox state and isDefault
			// differ.
			if (addressItem.isSelected()) {
				isDefault = 1;
				defaultLayout.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				defaultCheckBox.setChecked(true);
			} else {
				isDefault = 0;
				defaultCheckBox.setChecked(false);
				defaultLayout.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
			}

		} else {
			isDefault = 0;
			defaultCheckBox.setChecked(false);
			defaultLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}

		// Attached after the initial setChecked calls, so prefilling sets isDefault directly
		// rather than through this listener.
		defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isDefault = 1;
				} else {
					isDefault = 0;
				}
			}
		});

		// 删除
		deleteButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				// Without an item id there is nothing to delete, so the click does nothing.
				if (addressItem != null && !TextUtils.isEmpty(addressItem.getId())) {
					deleteAddress(addressItem.getId());
				}

			}
		});

		// 保存按钮事件
		saveButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				String receiver = receiverEdit.getText().toString();
				String phone = phoneEdit.getText().toString();
				String address = detailAddressEdit.getText().toString();
				String area = areaEdit.getText().toString();
				// Fields are checked in order (receiver, phone, phone format for phoneType,
				// address, area); the first failure shows a toast and stops the save.
				if (TextUtils.isEmpty(receiver)) {
					showToast("请输入收货人姓名", 3);
				} else if (TextUtils.isEmpty(phone)) {
					showToast("请输入收货人联系电话", 3);
				} else {
					if (phoneType == 0) {
						if (!StringUtils2.isMobileNumber(phone)) {
							showToast("手机号格式不正确", 3);
							return;
						}
					} else if (phoneType == 1) {
						if (!StringUtils2.isLandlineNumber(phone)) {
							showToast("固定电话格式不正确", 3);
							return;
						}
					}
					if (TextUtils.isEmpty(address)) {
						showToast("请输入地址", 3);
					} else if (TextUtils.isEmpty(area)) {
						showToast("请选择所在地区", 3);
					} else {
						// E.g. "Guangdong Shenzhen" gives province Guangdong, city Shenzhen;
						// "Beijing" gives both Beijing; three or more parts leave the province and
						// city fields as they were.
						String[] areas = area.split(" ");
						// 只有一项时省与市相同
						if (areas.length == 1) {
							province = areas[0];
							city = province;
						} else if (areas.length == 2) {
							province = areas[0];
							city = areas[1];
						}
						if ("address_delete".equals(action)) { // 修改地址
							updateAddress(receiver, phone, address, province, city);
						} else {
							addAddress(receiver, phone, address, province, city);
						}
					}
				}
			}

		});

		// 选择区域的地址
		areaEdit.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				showAreaPicker();
			}
		});
	}

	/**
	 * Sends a PUT keyed by addressItem's id, so it is only reached in edit mode with a prefilled
	 * item; the result carries no data.
	 */
	private void updateAddress(String receiver, String phone, String address, String province, String city) {
		showLoading();
		ApiManager.getInstance().getCachedV4Api().updateShippingAddress(ApiManager.getInstance().buildSignature("PUT"),
				addressItem.getId(), userKey, phone, province, city, address, receiver, isDefault,
				new Callback<ErrorBean>() {
					@Override
					public void success(ErrorBean errorBean, Response response) {
						hideLoading();
						showToast("修改成功", 1);
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setResult(RESULT_OK);
								finish();
							}
						}, 1500);
					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to the stored user key when the intent supplied none; this runs after
		// onCreate and before the user can save.
		if (TextUtils.isEmpty(userKey)) {
			UserDataManager dataManager = new UserDataManager(this);
			userKey = dataManager.getUserKey();
		}

	}

	// 初始化
	private void findViews() {
		receiverEdit = (EditText) findViewById(R.id.edit_receiver);
		selectRadioGroup = (RadioGroup) findViewById(R.id.select_radiogroup);
		phoneEdit = (EditText) findViewById(R.id.edit_receiver_phone);
		// Registered before the check() at the end of findViews, so the initial selection already
		// sets phoneType 0 and a cap of 11.
		selectRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_left:
					phoneType = 0;
					maxPhoneLength = 11;
					break;
				case R.id.rb_right:
					phoneType = 1;
					maxPhoneLength = 12;
					break;
				}
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Truncating via setText re-enters this method, but the new length is within the
				// cap, so it stops after one pass.
				Editable editable = phoneEdit.getText();
				int len = editable.length();

				if (len > maxPhoneLength) {
					// E.g. cap 11, 13 characters pasted with the cursor at 13: the text is cut to
					// 11 characters and the cursor is clamped to 11.
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, maxPhoneLength);
					phoneEdit.setText(newStr);
					editable = phoneEdit.getText();
					// 新字符串的长度
					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		detailAddressEdit = (EditText) findViewById(R.id.edit_detail_address);
		saveButton = (Button) findViewById(R.id.btn_add_shipping_address);
		areaEdit = (EditText) findViewById(R.id.edit_area);
		deleteButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
		// Selecting mobile here makes the form default to mobile before bindData can switch it.
		selectRadioGroup.check(R.id.rb_left);
		defaultCheckBox = (CheckBox) findViewById(R.id.checkbox);
		defaultLayout = findViewById(R.id.ll_set_default);
		dividerView = findViewById(R.id.viewline);
	}

	// 删除地址
	private void deleteAddress(String adressKey) {
		// Deletes by address id and user key; the success result carries no data.
		showLoading();
		ApiManager.getInstance().getCachedV4Api().deleteShippingAddress(ApiManager.getInstance().buildSignature("DELETE"),
				adressKey, userKey, new Callback<ErrorBean>() {

					@Override
					public void success(ErrorBean errorBean, Response response) {
						hideLoading();
						showToast("删除成功", 1);
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setResult(RESULT_OK);
								finish();
							}
						}, 1500);
					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
					}
				});
	}

	// 添加地址 收货人
	public void addAddress(String receiver, String phone, String address, String province, String city) {
		// The server returns the created bean, which is passed back in the result under
		// EXTRA_ADDRESS_ITEM.
		showLoading();
		ApiManager.getInstance().getCachedV4Api().createShippingAddress(ApiManager.getInstance().buildSignature("POST"), userKey,
				phone, province, city, address, receiver, isDefault, new Callback<MallShipAddressItemBean>() {

					@Override
					public void success(final MallShipAddressItemBean address, Response response) {
						hideLoading();
						showToast("添加成功", 1);
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent();
								intent.putExtra(EXTRA_ADDRESS_ITEM, address);
								setResult(RESULT_OK, intent);
								finish();
							}
						}, 1500);

					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
					}
				});
	}

	private void showAreaPicker() {
		final PopupPicker picker;

		// The province list is loaded once and reused on later openings.
		if (provinceList == null) {
			ProvinceData provincesData = new ProvinceData();
			String[] provinceStrs = provincesData.getProvinces(getApplicationContext());
			provinceList = new ArrayList<String>();
			Collections.addAll(provinceList, provinceStrs);
		}

		List<String> cityList = new ArrayList<String>();
		String areaText = areaEdit.getText().toString();
		String[] areaArr = null;
		if (!TextUtils.isEmpty(areaText)) { // 地址
			// A single name is doubled, e.g. "Beijing" becomes "Beijing Beijing", so areaArr
			// always has a second entry for the city lookup.
			if (!areaText.contains(" ") && !areaText.contains(",")) {
				areaText += " " + areaText;
			}
			if (areaText.contains(" ")) {
				areaArr = areaText.split(" ");
			}
			// If the text holds both separators, the comma split replaces the space split.
			if (areaText.contains(",")) {
				areaArr = areaText.split(",");
			}
			// Linear search by exact name; when names repeat, the last match wins.
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceList.get(i).equals(areaArr[0])) {
					provinceIndex = i;
				}
			}
		}

		ProvinceData cities = new ProvinceData();
		// The row at provinceIndex supplies the cities shown for the selected province.
		String[][] citiesArr = cities.getCities(getApplicationContext());

		for (int i = 0; i < citiesArr[provinceIndex].length; i++) {
			cityList.add(citiesArr[provinceIndex][i]);
		}

		if (areaArr != null) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).equals(areaArr[1])) {
					cityIndex = i;
				}
			}
		}
		picker = new PopupPicker(MallAddShippingAddressActivity.this, "findFriends", "");
		picker.setLists(provinceList, cityList, null);
		// No third list is given, so its index is 0.
		picker.setInitialIndexes(provinceIndex, cityIndex, 0);
		picker.setupCascade();
		picker.showAtLocation(areaEdit, Gravity.BOTTOM, 0, 0);
		// Dims the window while the picker is open; the dismiss listener restores full opacity for
		// every kind of dismissal, including submit.
		setWindowAlpha(0.3f);
		picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's result becomes the area text that the save handler and the next
				// opening parse.
				areaEdit.setText(picker.buildResult());
				picker.dismiss();
			}
		});
		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);

			}
		});
	}

	/**
	 * 设置窗口的透明度
	 * 
	 * @param alpha
	 *            (透明)0.0f - 1.0f(不透明)
	 */
	public void setWindowAlpha(float alpha) {
		// The attributes are read, changed and then written back, since changing the alpha alone
		// does not affect the window.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = alpha;
		this.getWindow().setAttributes(params);
	}

	public void readIntentExtras() {
		// Missing string extras give null; a null addressItem means the form starts empty with the
		// default-address box unchecked.
		userKey = getIntent().getStringExtra("userkey");
		action = getIntent().getStringExtra("address_delete");
		addressItem = (MallShipAddressItemBean) getIntent().getSerializableExtra("address_detail");
	}
}
