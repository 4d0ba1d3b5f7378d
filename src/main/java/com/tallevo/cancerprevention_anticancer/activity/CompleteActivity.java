/*
 * Collects and submits a user's profile: avatar, sex, birth date, area, disease types, diagnosis
 * date and relationship. onCreate reads the launch extras and builds the Retrofit client. In edit
 * mode the form is then pre-filled from the server; otherwise the labels are chosen by userType.
 * Each picker writes its choice as plain text into a TextView. The confirm button reads those
 * TextViews back, reformats them and sends them with profileUserInfo, and the activity finishes on
 * success. The avatar goes from the gallery or camera through the system crop activity, is saved
 * as a PNG and uploaded at once. isSubInfo blocks a second submission while one is in flight.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.BeginPersonalCustom;
import com.tallevo.cancerprevention_anticancer.entity.DepartmentsEntity;
import com.tallevo.cancerprevention_anticancer.entity.SickEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.MydatumAddressUtil;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as the single click listener for every interactive view and routes clicks by view id in
 * onClick.
 */
public class CompleteActivity extends BaseActivity implements OnClickListener {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; only
     * RESULT_REQUEST_CODE, the crop step, returns the bitmap itself.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    TextView txt_title_v3_title_bar, txt_nickname;
    Button bt_complete;
    LinearLayout llayout_Disease_types, llayout_image_uploading;
    ArrayList<DepartmentsEntity> depart;
    ArrayList<SickEntity> sicks;
    ImageView image_uploading;
    private RetrofitHttpClient retrofitHttpClient;
    private boolean isEdit;
    private ImageButton ibt_back_v3_title_bar;
    private TextView txt_date_sicken, txt_date_birth, txt_area;
    private TextView txt_relation_complete;
    private LinearLayout btn_date_birth, btn_area, layout_relation_complete, btn_date_sicken;
    LinearLayout llyt_area_complete;
    private RelativeLayout btn_Disease_types;
    private TextView txt_Disease_types;
    private TextView txt_date_sex;
    private TextView text_date_sicken;
    private TextView text_Disease_types;
    DatePicker dialog_datePicker;
    String nickname;
    /**
     * The order matters: the dialog's item index 0 opens the gallery and index 1 opens the camera.
     */
    private String[] photo_items = {"选择本地图片", "拍照"};
    private String tag = "CompleteActivity",
        userKey;
    Bundle bundle;
    /**
     * Kept as a field so anonymous listeners can pass the activity where `this` would mean the
     * listener.
     */
    private Context context = this;
    /**
     * Path of the most recently saved avatar PNG, assigned in getImageToView just before upload.
     */
    String Imagefile;
    Bitmap photo;
    /**
     * Created on demand in getImageToView before the cropped PNG is written into it.
     */
    File sdCard = new File("/sdcard/cancerprevention_anticancer/image/");
    String Imagephoto = "photo_path";
    /**
     * True from the moment profileUserInfo sends the request until either Retrofit callback runs.
     */
    private boolean isSubInfo = false;
    private int userType;
    /**
     * Address groups, loaded once on the first find_address call and reused on later openings.
     */
    private List<String> groupes = null;
    private String[][] children = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because the bundle is read without a null check;
        // isEdit defaults to false when absent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // The client must exist before initView, since edit mode calls getUserInfo from there.
        RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
        retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
        bundle = getIntent().getExtras();
        userType = bundle.getInt("userType");
        userKey = bundle.getString("userKey");
        nickname = bundle.getString("nickName");
        isEdit = bundle.getBoolean("isEdit", false);
        initView();
    }

    private void initView() {
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("完善资料");
        image_uploading = (ImageView) findViewById(R.id.image_uploading);
        llayout_image_uploading = (LinearLayout) findViewById(R.id.llayout_image_uploading);
        txt_date_birth = (TextView) findViewById(R.id.txt_date_birth);
        text_date_sicken = (TextView) findViewById(R.id.text_date_sicken);
        txt_date_sicken = (TextView) findViewById(R.id.txt_date_sicken);
        txt_Disease_types = (TextView) findViewById(R.id.txt_Disease_types);
        bt_complete = (Button) findViewById(R.id.bt_complete);
        bt_complete.setText("确认进入");
        txt_nickname = (TextView) findViewById(R.id.edit_nickname);
        txt_date_sex = (TextView) findViewById(R.id.txt_date_sex);
        btn_date_sicken = (LinearLayout) findViewById(R.id.btn_date_sicken);
        btn_date_birth = (LinearLayout) findViewById(R.id.btn_date_birth);
        txt_area = (TextView) findViewById(R.id.txt_area);
        text_Disease_types = (TextView) findViewById(R.id.text_Disease_types);
        llayout_Disease_types = (LinearLayout) findViewById(R.id.llayout_Disease_types);
        layout_relation_complete = (LinearLayout) findViewById(R.id.layout_relation_complete);
        LinearLayout layout = (LinearLayout) findViewById(R.id.llyt_relation_complete);
        txt_relation_complete = (TextView) findViewById(R.id.txt_relation_complete);
        llyt_area_complete = (LinearLayout) findViewById(R.id.llyt_area_complete);
        btn_Disease_types = (RelativeLayout) findViewById(R.id.btn_Disease_types);
        btn_area = (LinearLayout) findViewById(R.id.btn_area);
        // Edit mode leaves labels and button text to the server response and keeps the back
        // button. A new profile hides the back button and shows the nickname as a hint. userType 1
        // gets the plain labels and no relationship row; any other type keeps that row and the
        // alternate labels.
        if (isEdit) {
            getUserInfo();
        } else {
            ibt_back_v3_title_bar.setVisibility(View.GONE);
            txt_nickname.setHint(nickname);
            if (userType == 1) {
                text_Disease_types.setText("患病种类");
                text_date_sicken.setText("确诊日期");
                layout_relation_complete.setVisibility(View.GONE);
            } else {
                text_Disease_types.setText("患者患病种类");
                text_date_sicken.setText("患者确诊日期");
            }
        }
        // Runs after all findViewById lookups, because it dereferences every bound view.
        bindListener();
    }

    public void bindListener() {
        btn_date_birth.setOnClickListener(this);
        btn_area.setOnClickListener(this);
        txt_date_sex.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_date_sicken.setOnClickListener(this);
        btn_Disease_types.setOnClickListener(this);
        layout_relation_complete.setOnClickListener(this);
        llayout_image_uploading.setOnClickListener(this);
        bt_complete.setOnClickListener(this);
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_image_uploading:
                // Gallery picks use ACTION_GET_CONTENT; camera shots are directed to faceImage.jpg
                // on external storage when a card is available. Both results reach
                // onActivityResult and then the cropper.
                new AlertDialog.Builder(this)
                    .setTitle("设置头像")
                    .setItems(photo_items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            switch (arg1) {
                                case 0:
                                    Intent intentFromGallery = new Intent();
                                    intentFromGallery.setType("image/*");
                                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                                    break;
                                case 1:
                                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (KeyboardUtils.isSdcardAvailable()) {
                                        // This file name must match the one read back in
                                        // onActivityResult for CAMERA_REQUEST_CODE.
                                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment
                                                .getExternalStorageDirectory(), "faceImage.jpg")));
                                    }
                                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                                    break;
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case R.id.txt_date_sex:
    
                // Two-item picker; on submit, buildResult's text replaces txt_date_sex and the
                // popup is dismissed.
                final List<String> sexs = new ArrayList<>();
                sexs.add("男");
                sexs.add("女");
                final PopupPicker sexpopUpPicker = new PopupPicker(context, "", null);
                // Anchoring to btn_date_birth only supplies a window token; Gravity.BOTTOM with
                // zero offsets puts the popup at the bottom of the window.
                sexpopUpPicker.showAtLocation(btn_date_birth, Gravity.BOTTOM, 0, 0);
                sexpopUpPicker.setLists(null, sexs, null);
                // Dims the window while the picker is open; the dismiss listener restores alpha 1,
                // and every picker here pairs the two calls.
                backgroundAlpha(0.3f);
                sexpopUpPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                sexpopUpPicker.getSubmitButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String result_sex = sexpopUpPicker.buildResult();
                        txt_date_sex.setText(result_sex);
                        sexpopUpPicker.dismiss();
                    }
                });
                break;
            
            case R.id.btn_date_birth:
                chooseDate(txt_date_birth);
                break;
            case R.id.btn_area:
                find_address();
                break;
            case R.id.btn_Disease_types:
                // The chosen disease comes back via onActivityResult. It is recognised there by
                // result code 273 rather than by this request code 17.
                Intent beoginPersonalCustom = new Intent(this, BeginPersonalCustom.class);
                beoginPersonalCustom.putExtra("isProfile", true);
                startActivityForResult(beoginPersonalCustom, 17);
                break;
            case R.id.btn_date_sicken:
                chooseDate(txt_date_sicken);
                break;
            case R.id.layout_relation_complete:
                // The relationship options are shown in this order; the submit button writes the
                // chosen text into txt_relation_complete.
                final List<String> relationShips = new ArrayList<>();
                relationShips.add("夫妻");
                relationShips.add("父母");
                relationShips.add("子女");
                relationShips.add("朋友");
                relationShips.add("其他");
                final PopupPicker popUpPicker = new PopupPicker(context, null, null);

                popUpPicker.setLists(null, relationShips, null);
                popUpPicker.showAtLocation(btn_date_birth, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.3f);
                //添加pop窗口关闭事件
                popUpPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                popUpPicker.getSubmitButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String result = popUpPicker.buildResult();
                        txt_relation_complete.setText(result);
                        popUpPicker.dismiss();
                    }
                });
                break;
            case R.id.bt_complete:
                startProgressDialog();
                // Every field is read from the text shown on screen, so an untouched field is sent
                // as an empty string.
                String area = txt_area.getText().toString();
                String relationship = txt_relation_complete.getText().toString();
                String birthDay = txt_date_birth.getText().toString();
                String sickDay = txt_date_sicken.getText().toString();

                // The area text has spaces turned into commas, so "A B C" is sent as "A,B,C".
                if (!area.isEmpty()) {
                    area = area.replace(" ", ",");
                }
                // A non-empty date gets midnight and a +08:00 offset appended; if the text is
                // 1990-01-02 it is sent as 1990-01-02T00:00:00.000+08:00.
                if (!birthDay.isEmpty()) {
                    birthDay = birthDay.concat("T00:00:00.000+08:00");
                }
                if (!sickDay.isEmpty()) {
                    sickDay = sickDay.concat("T00:00:00.000+08:00");
                }
                // While an earlier submission is pending, a tap shows a message instead of sending
                // again.
                if (!isSubInfo) {
                    profileUserInfo(area, relationship, birthDay, sickDay, txt_date_sex.getText().toString());
                }else {
                    showMsg(1,"信息提交中，请稍后",context);
                }
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip all handling, but super is still called at the end.
        if (resultCode != RESULT_CANCELED) {
            // Checked before the request-code switch, so any result carrying 273 is treated as a
            // disease choice. A non-empty caseName is shown, left-aligned when it wraps past one
            // line and right-aligned otherwise.
            if (resultCode == 273) {
                String caseName = null;
                if (data != null) {
                    caseName = data.getStringExtra("caseName");
                    if (caseName!=null &&!caseName.equals("")){
                        txt_Disease_types.setText(caseName);
                        if (txt_Disease_types.getLineCount()> 1){
                            txt_Disease_types.setGravity(Gravity.LEFT);
                        }else {
                            txt_Disease_types.setGravity(Gravity.RIGHT);
                        }
                    }
                    Log.d(tag, "==title:" + caseName);
                }
                // Returns before super.onActivityResult, unlike the other paths.
                return;
            }
            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    // The gallery's content Uri goes straight to the cropper.
                    startPhotoZoom(data.getData());
                    break;
                // 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    if (KeyboardUtils.isSdcardAvailable()) {
                        // Reads back the same faceImage.jpg that the camera intent was told to
                        // write.
                        File tempFile = new File(Environment.getExternalStorageDirectory()
                            + "/faceImage.jpg");
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        showMsg(0, "未找到存储卡，无法存储照片！", this);
                        return;
                    }
                    break;
                // 取得裁剪后的图片
                case RESULT_REQUEST_CODE:
                    // Only a crop result with an Intent can carry the bitmap extras.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
    
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Asks the system crop activity for a 1:1 crop scaled to 100x100 pixels. Because return-data
     * is true, the bitmap comes back in the result extras under "data", which getImageToView
     * reads.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
    /**
     * 保存裁剪之后的图片数据
     * @param data
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        // mkdirs creates any missing parent directories, so the FileOutputStream below has a
        // directory to write into.
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        if (extras != null) {
            photo = extras.getParcelable("data");
            // A millisecond timestamp names the file, so each crop gets its own PNG.
            long bign = System.currentTimeMillis();
            Imagefile = "/sdcard/cancerprevention_anticancer/image/" + bign + ".PNG";
            try {
                FileOutputStream outStreamz = new FileOutputStream(Imagefile);
                // PNG is lossless, and Android ignores the quality argument of 100 for that
                // format.
                photo.compress(Bitmap.CompressFormat.PNG, 100, outStreamz);
                outStreamz.flush();
                outStreamz.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The upload uses the path built above. The preview below is set from the in-memory
            // bitmap, not from the saved file.
            if (Imagefile != null) {
                File imgaefile = new File(Imagefile);
                upLoadUserHead(imgaefile);
            }

            if (extras != null) {
                Drawable drawable = new BitmapDrawable(photo);
                image_uploading.setImageDrawable(drawable);
            }
        }
    }

    /**
     * 上传头像
     * @param img
     */
    public void upLoadUserHead(File img) {
        // Sends the file with a PUT header, an empty MIME type and the userKey. Success stops the
        // progress dialog and shows a message; failure only stops the dialog.
        startProgressDialog();
        TypedFile typedFile = new TypedFile("", img);
        retrofitHttpClient.upLoadUserHead(HttpUtils.getInstance().getHeaderStr("PUT"), typedFile,
            userKey, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    stopProgressDialog();
                    showMsg(2, "头像上传成功", context);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    stopProgressDialog();
                }
            });
    }

    /**
     * The caller has already started the progress dialog. Both callbacks stop it and clear
     * isSubInfo. Success closes the activity; failure only logs, leaving the form open for another
     * try.
     */
    public void profileUserInfo(String area, String relationship, String birthDay, String sickDay,
                                String sex) {
        isSubInfo = true;
        retrofitHttpClient.profileUserInfo(HttpUtils.getInstance().getHeaderStr("PUT"), userKey,
            area, relationship, birthDay, sickDay, sex, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    stopProgressDialog();
                    isSubInfo = false;
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    stopProgressDialog();
                    isSubInfo = false;
                    Log.d(tag, "==retrofitError:" + retrofitError);
                }
            });
    }

    /**
     * Used only in edit mode: it relabels the confirm button and fills the form from the server
     * profile once the response arrives.
     */
    public void getUserInfo() {
        bt_complete.setText("确认修改");
        startProgressDialog();
        retrofitHttpClient.getUserProfile(HttpUtils.getInstance().getHeaderStr("GET"), userKey,
            new Callback<UserBean>() {
                @Override
                public void success(UserBean userBean, Response response) {
                    // Loads the avatar from its URL into the same ImageView that later shows a
                    // freshly cropped photo.
                    HttpUtils.getInstance().loadHeadPic(image_uploading, userBean.getAvatar_url());
                    txt_nickname.setHint(userBean.getUsername());
                    // Disease names are joined with "-": the first replaces the text and later
                    // ones are appended, so A, B and C show as "A-B-C".
                    List<TumorTypesBean> diseased = userBean.getDiseased_states();
                    for (int i = 0; i < diseased.size(); i++) {
                        if (i>0){
                            txt_Disease_types.append("-"+diseased.get(i).getName());
                        }else {
                            txt_Disease_types.setText(diseased.get(i).getName());
                        }
                    }
                    // Here the type is compared as the string "1", while initView compares the int
                    // extra userType with 1.
                    if ("1".equals(userBean.getType())) {
                        text_Disease_types.setText("患病种类");
                        text_date_sicken.setText("确诊日期");
                        layout_relation_complete.setVisibility(View.GONE);
                    } else {
                        text_Disease_types.setText("患者患病种类");
                        text_date_sicken.setText("患者确诊日期");
                        txt_relation_complete.setText(userBean.getRelationship());
                    }
    
                    // These fields show the server's strings unchanged. Submitting again runs them
                    // through the same date suffix and space-to-comma steps in onClick.
                    txt_date_birth.setText(userBean.getBirth_date());
                    txt_date_sicken.setText(userBean.getSick_date());
                    txt_area.setText(userBean.getArea());
                    String sex = userBean.getSex();
                    txt_date_sex.setText(sex);

                    stopProgressDialog();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d(tag, "==retrofitError:" + retrofitError);
                    stopProgressDialog();
                }
            });
    }

    /**
     * Shared by the birth-date and diagnosis-date rows; the picker writes its result text into
     * whichever TextView is passed in.
     */
    public void chooseDate(final TextView edt) {
        final PopupPicker popUpPicker = new PopupPicker(context, "输入日期", null);
        popUpPicker.showAtLocation(btn_date_birth, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.3f);
        popUpPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popUpPicker.getSubmitButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = popUpPicker.buildResult();
                edt.setText(result);
                popUpPicker.dismiss();
            }
        });
    }

    private void find_address()
    {
        // The group list is read from MydatumAddressUtil only once; later calls reuse the cached
        // groupes.
        if (groupes == null){
            String[] strGroupes = new MydatumAddressUtil().groupesUtil(getApplicationContext());
            groupes = new ArrayList<>();
            for (int i = 0; i < strGroupes.length; i++){
                groupes.add(strGroupes[i]);
            }
        }
        // The second column starts with one fixed entry; setupCascade is called after both lists
        // are set.
        List<String> mData = new ArrayList<>();
        mData.add("北京");
        final PopupPicker picker = new PopupPicker(context, "findFriends", "");
        picker.setLists(groupes,mData,null);
        picker.setupCascade();
     
        picker.showAtLocation(btn_area, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.3f);
     
        picker.getSubmitButton().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The picker's text is stored as shown; bt_complete later replaces its spaces with
                // commas before sending.
                txt_area.setText(picker.buildResult());
                picker.dismiss();
            }
        });
        picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
 
    /**
     * Changes the alpha of the whole activity window. Editing the attributes object has no effect
     * until setAttributes applies it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
