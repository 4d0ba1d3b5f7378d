/*
 * Runs a sign-up form for one activity, whose id comes from the launching Intent extra "actionID".
 * The screen shows the cached user's avatar and nickname and collects name, phone, gender,
 * birthday, case type and uploaded report images. Birthday and case type are picked in bottom
 * popups that write their results back into TextViews and the caseType field, which the submit
 * handler reads. Picked images go out through PicturePicker and come back through onActivityResult
 * into the same NineBox. A successful POST returns RESULT_OK with isSuccess=true and closes the
 * screen; a failed one also closes it after a short delay.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.BitmapCompressUtil;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.ChooseCasePopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 报名活动
 */
public class JoinActionActivity extends BaseActivity implements View.OnClickListener {
  //活动id
  private String actionId;
  private String userId;
  private ImageButton backButton;
  private NineBox imageBox;
  private EditText nameEdit;
  private EditText phoneEdit;
  private Button maleButton;
  private Button femaleButton;
  private TextView birthdayView;
  private TextView caseTypeView;
  private TextView submitButton;
  private RoundImageView headImage;
  private TextView nickNameView;
  private UserDataManager userCache;

  /**
   * Id of the chosen case type, set only when the case popup is dismissed; submit refuses to send
   * while it is null.
   */
  private String caseType;
  private BitmapCompressUtil imageUploader;
  /**
   * Epoch millis of the last accepted submit tap; it starts at 0, so the first tap always passes
   * the 3-second gate.
   */
  long lastSubmitTime;
  private ApiService actionService;
  /**
   * Created while the activity is constructed on the main thread, so posted runnables run there;
   * used to delay closing after a response.
   */
  private Handler handler = new Handler();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_action);
    actionService = ApiManager.getInstance().getCachedV3Api();
    userCache = new UserDataManager(this);
    // Read once here and sent unchanged with the sign-up request.
    userId = userCache.getUserKey();
    initViews();
  }

  public void initViews() {
    // If the extra is absent, actionId stays null and is passed as-is to the request.
    actionId = getIntent().getStringExtra("actionID");
    backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
    imageBox = (NineBox) findViewById(R.id.grid_joinAction_report);
    nameEdit = (EditText) findViewById(R.id.edt_joinAction_name);
    phoneEdit = (EditText) findViewById(R.id.edt_joinAction_phone);
    maleButton = (Button) findViewById(R.id.btn_joinAction_male);
    femaleButton = (Button) findViewById(R.id.btn_joinAction_female);
    birthdayView = (TextView) findViewById(R.id.btn_joinAction_birthday);
    caseTypeView = (TextView) findViewById(R.id.btn_joinAction_caseType);
    nickNameView = (TextView) findViewById(R.id.txt_joinAction_nickName);
    submitButton = (TextView) findViewById(R.id.btn_joinAction_submit);
    headImage = (RoundImageView) findViewById(R.id.img_joinAction_head);

    // Male is preselected, and each gender handler sets both buttons, so exactly one stays
    // selected and submit can map isSelected straight to a gender.
    maleButton.setSelected(true);

    ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("报名信息");

    // Tapping the add cell opens the picker; its result reaches the grid only through the
    // forwarding in onActivityResult.
    imageBox.setListener(new NineBox.OnAddClickListener() {
      @Override public void onAddClick() {
        PicturePicker.launchPicker(JoinActionActivity.this, imageBox);
      }
    });

    bindClickListeners();
    loadUserInfo();
  }

  public void loadUserInfo() {
    ApiManager.getInstance().displayAvatar(headImage, userCache.getUserHead());
    String nick = userCache.getUserNick();
    nickNameView.setText(nick);
  }

  public void bindClickListeners() {
    backButton.setOnClickListener(this);
    caseTypeView.setOnClickListener(this);
    birthdayView.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    maleButton.setOnClickListener(this);
    femaleButton.setOnClickListener(this);
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.ibt_back_v3_title_bar: {
        goBack();
        break;
      }
      case R.id.btn_joinAction_male: {
        maleButton.setSelected(true);
        femaleButton.setSelected(false);
        break;
      }
      case R.id.btn_joinAction_female: {
        maleButton.setSelected(false);
        femaleButton.setSelected(true);

        break;
      }
      case R.id.btn_joinAction_birthday: {
        KeyboardUtils.hideSoftKeyboard(this);
        int year, month, day;
        String breadcrumb = birthdayView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to keep the month 1-based like the values
        // parsed from the label.
        if (breadcrumb.isEmpty()) {
          year = calendar.get(Calendar.YEAR);
          month = calendar.get(Calendar.MONTH) + 1;
          day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
          // Expects the label written by buildResult to be three dash-separated numbers:
          // "1980-05-12" gives year 1980, month 5, day 12. Any other shape throws here.
          String[] crumbs = breadcrumb.split("-");
          year = Integer.valueOf(crumbs[0]);
          month = Integer.valueOf(crumbs[1]);
          day = Integer.valueOf(crumbs[2]);
        }
        final PopupPicker birthdayPicker = new PopupPicker(this, "输入日期", null, year, month, day);
        // Uses the instrumented show call when the picker is a PopupWindow, and otherwise shows it
        // directly; the case popup below follows the same pattern.
        if (!(birthdayPicker instanceof PopupWindow)) {
          birthdayPicker.showAtLocation(birthdayView, Gravity.BOTTOM, 0, 0);
        } else {
          VdsAgent.showAtLocation((PopupWindow) birthdayPicker, birthdayView, Gravity.BOTTOM, 0, 0);
        }
        birthdayPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            birthdayView.setText(birthdayPicker.buildResult());
            birthdayPicker.dismiss();
          }
        });
        break;
      }
      case R.id.btn_joinAction_caseType: {
        KeyboardUtils.hideSoftKeyboard(this);
        final ChooseCasePopup casePopup = new ChooseCasePopup(this, 0);
        if (!(casePopup instanceof PopupWindow)) {
          casePopup.showAtLocation(caseTypeView, Gravity.BOTTOM, 0, 0);
        } else {
          VdsAgent.showAtLocation((PopupWindow) casePopup, caseTypeView, Gravity.BOTTOM, 0, 0);
        }
        // The selection is read on every dismissal, so closing the popup always overwrites
        // caseType and the label with what the popup reports at that moment.
        casePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

          @Override public void onDismiss() {
            caseType = casePopup.getSelectedCase();
            caseTypeView.setText(casePopup.getSelectedName());
          }
        });
        break;
      }
      case R.id.btn_joinAction_submit: {
        // The timestamp is stored before validation, so even a tap that only shows an error blocks
        // taps for 3 s. For example, with taps at 10000 ms and 12500 ms, the gap is 2500, so the
        // second tap is ignored.
        if (System.currentTimeMillis() - lastSubmitTime>3000){
          //屏蔽按钮3s后才可以点击
          lastSubmitTime=System.currentTimeMillis();

          final TipsDialog tipsDialog = new TipsDialog(JoinActionActivity.this);

          String name = nameEdit.getText().toString();
          String phone = phoneEdit.getText().toString();
          String birth = birthdayView.getText().toString();
          // Checked before the field checks so image ids are never read while uploads are pending.
          // This path returns with a toast and no dialog.
          if (!imageBox.allUploaded()) {
            showToast(1, "图片正在上传中，请稍后", this);
            return;
          }

          List<Integer> imgList = imageBox.getImageIDs();

          // Checks run in this order and only the first failure is shown. A field counts as blank
          // only when it is empty or exactly one space.
          if (name.equals(" ") || name.equals("")) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请填写真实姓名");
          } else if (phone.equals(" ") || phone.equals("")) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请填写联系电话");
          } else if (!StringUtils2.isPhoneNumber(phone)) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请填写正确联系电话");
          } else if (birth.equals(" ") || birth.equals("")) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请选择出生日期");
          } else if (caseType == null) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请选择病种");
          } else if (imgList.size() == 0) {
            tipsDialog.show();
            tipsDialog.getContentTextView().setText("请上传图片资料");
          } else {
            // Turns the date into a midnight timestamp at UTC+8, e.g. "1980-05-12" becomes
            // "1980-05-12T00:00:00.000+08:00".
            submitSignUp(name, maleButton.isSelected() ? "男" : "女", birth.concat("T00:00:00.000+08:00"),
                caseType, phone, imgList);
          }

        }


        break;
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Hands picker results to the NineBox so it can add and upload the chosen images.
    PicturePicker.handleResult(requestCode, resultCode, data, imageBox);
  }

  /**
   * Sends a POST with a fresh signature, the stored actionId and userId, and the validated form
   * values, with caseType as cancerId. Progress stays visible until one of the callbacks hides it.
   */
  public void submitSignUp(String name, String gender, String birthday, String cancerId,
      String phone, List<Integer> imgList) {
    showProgress();
    actionService.joinActivity(ApiManager.getInstance().buildSignature("POST"),
        actionId,
        userId,
        name,
        gender,
        birthday,
        cancerId,
        phone,
        imgList, new Callback<String>() {
          @Override public void success(String s, Response response) {
            hideProgress();

            showToast(1, "报名成功!", JoinActionActivity.this);
            // Waits 1 s so the success toast can be seen, then returns RESULT_OK with
            // isSuccess=true to the caller and closes.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent intent = new Intent();
                intent.putExtra("isSuccess",true);
                setResult(RESULT_OK,intent);
                JoinActionActivity.this.goBack();
              }
            }, 1000);


          }

          @Override public void failure(RetrofitError error) {
            hideProgress();
            // Connectivity is checked first, so an offline failure gets a network message instead
            // of error parsing. If handleRetrofitError throws, a generic retry message is shown
            // instead.
            if (!NetworkUtils.isNetworkConnected(JoinActionActivity.this)) {
              showToast(1, "无法连接服务器，请检查网络", JoinActionActivity.this);
            } else if (error != null) {
              try {
                handleRetrofitError(error);
              } catch (Exception e) {
                showMessage("数据加载失败，请重试", 2);
              }
            }

            // Every failure closes the screen after 1.5 s, whichever message was shown.
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                JoinActionActivity.this.goBack();
              }
            }, 1500);
          }
        });
  }
}
