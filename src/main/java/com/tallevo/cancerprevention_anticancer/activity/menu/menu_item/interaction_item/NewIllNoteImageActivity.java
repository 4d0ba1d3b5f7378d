/*
 * Screen for creating or editing a medical-record note made of a date, a text description and a
 * grid of uploaded images. onCreate reads the intent extras, builds the views, prefills them in
 * edit mode and only then attaches click handlers. The extras must be read first because the title
 * and the description hint depend on them. Images reach the NineBox grid through an RxBus channel
 * and through onActivityResult. Saving validates the form, then either updates the existing note
 * by id or posts a new item, and on success sets BaseActivity.Send_Refresh before finishing.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.BottomSelectActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.kawsScannerActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class NewIllNoteImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cached v3 API client, used for both the update and the create request.
     */
    private ApiService illnessApi;
    private NineBox imageBox;
    private TextView dateView;
    private EditText contentEdit;
    private Button confirmButton;
    private TextView hintView;
    private TextView titleView;
    private ImageButton backButton;
    private UserDataManager userSession;
    /**
     * True only when the "isEdit" extra is true; it decides whether the form is prefilled and
     * whether saving sends an update or a create.
     */
    private boolean editMode;
    private int counter = 0;
    private PopupPicker datePopup;
    private String title;
    /**
     * Time of the last accepted save tap. It starts at 0, so the first save always passes the
     * one-second gate in onClick.
     */
    long lastClickTime = 0L;
    private String typeName;
    private String typeId;
    /**
     * RxBus code posted after a successful create; -1, also the default when the extra is absent,
     * means nothing is posted.
     */
    private int refreshType = -1;
    private String tagNoteId;
    /**
     * Assigned only in edit mode; it identifies the record sent in the update call.
     */
    private int noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ill_note_image);

        illnessApi = ApiManager.getInstance().getCachedV3Api();
        userSession = new UserDataManager(this);
        datePopup = new PopupPicker(this, "输入日期", null);
        // Must run before initViews, which reads typeName for the title and typeId for the hint.
        readIntentExtras();

        initViews();

        // Runs after initViews because it writes into the views found there.
        loadEditData();

        bindListeners();
    }

    private void loadEditData() {
        if (editMode) {
            // Keeps only the first ten characters of the stored timestamp (a "yyyy-MM-dd" prefix),
            // which is the form the save step extends with a fixed time and offset.
            dateView.setText(getIntent().getStringExtra("date").substring(0, 10));
            contentEdit.setText(getIntent().getStringExtra("content"));
            hintView.setVisibility(View.GONE);
            noteId = getIntent().getExtras().getInt("id");
            List<Integer> itemIds=new ArrayList<>();
            // Each entry is a map holding the image "Url" and its numeric "id" as strings; the id
            // is parsed back to an int so the grid can report it in getImageIDs when the note is
            // saved again.
            ArrayList<HashMap<String, String>> sers = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("imageIds");
            for (int i = 0; i < sers.size(); i++) {
                imageBox.addRemoteImage(sers.get(i).get("Url"), Integer.parseInt(sers.get(i).get("id")));
            }
        }

    }

    private void readIntentExtras() {
        tagNoteId = getIntent().getStringExtra("tag_noteid");
        editMode = getIntent().getBooleanExtra("isEdit", false);
        typeName = getIntent().getStringExtra("tag_type_name");
        // Read through getExtras(), so it is needed both for the hint text and as the type sent
        // with a create request.
        typeId = getIntent().getExtras().getString("type_id");
        refreshType = getIntent().getIntExtra("refrschType", -1);
    }


    private void bindListeners() {
        // This replaces the confirm-dialog listener that initViews installed on the same view, so
        // a tap on the title bar's back button reaches onClick and finishes at once. The hardware
        // back key still shows the dialog through onKeyDown.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        // The picker's submit button copies the built result into dateView and closes the popup,
        // which is the only place the date text is set outside edit-mode prefill.
        datePopup.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dateView.setText(datePopup.buildResult());
                datePopup.dismiss();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtil.showReturnConfirmDialog(NewIllNoteImageActivity.this);
            }
        });

        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        // title is overwritten by typeName a few lines below, so the shown title comes from the
        // "tag_type_name" extra.
        titleView.setText(title);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        confirmButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        confirmButton.setText("确定");
        confirmButton.setVisibility(View.VISIBLE);
        dateView = (TextView) findViewById(R.id.txt_time_new_ill_note_image);
        contentEdit = (EditText) findViewById(R.id.edt_description_new_ill_note_image);
        imageBox = (NineBox) findViewById(R.id.gdv_image_new_ill_note_image);
        imageBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
				// The add cell opens a separate chooser screen; the grid itself adds nothing here.
				openActivity(BottomSelectActivity.class);
            }
        });
        hintView = (TextView) findViewById(R.id.txt_hint_pics_new_ill_note_image);
        titleView.setText(typeName);
        updateHintText();
        
        // Listens on RxBus code 121 for an Integer choice. 1 adds the item returned by
        // kawsScannerActivity.initViews() as a local image, 2 starts a capture, and 3 opens the
        // picture picker bound to imageBox. Any other value is ignored.
        addSubscription(RxBus.getInstance().
	            observeWithCode(121, Integer.class).
	            subscribe(new Action1<Integer>() {
	
	                @Override
	                public void call(Integer result) {
	                    if (result == 1) {
	                    	imageBox.addLocalImageItem(kawsScannerActivity.initViews(), true);
	                    } else if (result == 2) {
	                    	kawsScannerActivity.startCapture(NewIllNoteImageActivity.this);
	                    } else if (result == 3) {
	                        PicturePicker.launchPicker(NewIllNoteImageActivity.this,imageBox);
	                    }
	                }
	            }));
    }

    private void updateHintText() {
        String hint;
        // typeId picks the argument formatted into the shared hint template: two id groups use
        // string resources, and other listed ids use a fixed phrase each.
        if (typeId.equals("13") || typeId.equals("10") || typeId.equals("11")) {
            hint = String.format(getString(R.string.ill_not_other_edit), getString(R.string.ill_not_other_edit_1));
        } else if (typeId.equals("14") || typeId.equals("3") || typeId.equals("15") || typeId.equals("16") || typeId.equals("17") || typeId.equals("18")) {
            hint = String.format(getString(R.string.ill_not_other_edit), getString(R.string.ill_not_other_edit_2));
        } else {
            String arg0;
            if (typeId.equals("1")) {
                arg0 = "您确诊单上的信息";
            } else if (typeId.equals("8")) {
                arg0 = "手术记录上的信息";
            } else if (typeId.equals("5")) {
                arg0 = "您的用药记录信息";
            } else if (typeId.equals("7")) {
                arg0 = "您的住院资料信息";
            } else if (typeId.equals("12")) {
                arg0 = "基因检测报告上的信息";
            } else if (typeId.equals("4")) {
                arg0 = "病理检查报告上的信息";
            } else {
                // Any id not listed above, including unknown ones, falls through to this generic
                // phrase.
                arg0 = "其他检查报告上的信息";
            }

            hint = String.format(getString(R.string.ill_not_other_edit), arg0);
        }

        contentEdit.setHint(hint);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.txt_time_new_ill_note_image:
                // A popup that is a PopupWindow is shown through VdsAgent so the instrumentation
                // sees it; otherwise it is shown directly. Both paths anchor it at the bottom of
                // dateView.
                if (!(datePopup instanceof PopupWindow)) {
                    datePopup.showAtLocation(dateView, Gravity.BOTTOM, 0, 0);
                    break;
                }
                VdsAgent.showAtLocation(datePopup, dateView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_use_v3_title_bar:
                String date = dateView.getText().toString();
                String content = contentEdit.getText().toString();

                // The upload check comes first so that getImageIDs below is only read once every
                // image in the grid has finished uploading.
                if (!imageBox.allUploaded()) {
                    showToast(1,"图片正在上传中...",this);
                    return;
                }

                List<Integer> ids = imageBox.getImageIDs();

                if ("".equals(date)) {
                    showToast(1, "填写完日期才能保存哟~",this);
                    return;
                }

                // Either text or at least one image is enough. Empty text with two uploaded images
                // passes this check.
                if ("".equals(content) && ids.size() == 0) {
                    showToast(1, "填写文字描述或拍照上传后才能保存哟~",this);
                    return;
                }


                // The validation toasts above are not throttled; only the request is. If a save is
                // accepted at time 5000 ms, a tap at 5600 gives 600, which is not over 1000 and is
                // dropped, while a tap at 6100 is accepted.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    showProgress();
                    if (editMode) {

                        // The update identifies the note by noteId and builds its date as dateView
                        // text plus "T00:00:00.000+08:00", so the server receives midnight in the
                        // UTC+8 offset.
                        illnessApi.updateMedicalRecordItem(ApiManager.getInstance().
                                        buildSignature("PUT"),
                                noteId, userSession.getUserKey(), tagNoteId,
                                dateView.getText().toString() + "T00:00:00.000+08:00",
                                contentEdit.getText().toString(),
                                ids,
                                new Callback<ErrorBean>() {
                                    @Override
                                    public void success(ErrorBean s, Response response) {
                                        showToast(2,"修改成功",NewIllNoteImageActivity.this);
                                        dismissProgress();
                                        // Both success paths set the same Send_Refresh before
                                        // finishing.
                                        BaseActivity.Send_Refresh=1119;
                                        // Unlike the create path, a successful edit does not post
                                        // refreshType on RxBus.
                                        finishAfterSave();

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        dismissProgress();
                                        showToast(0,error.toString(),NewIllNoteImageActivity.this);
                                    }
                                });
                    } else {
                        // Create mode builds the date from the text shown in dateView. It sends
                        // typeId, which the update call does not.
                        illnessApi.postMedicalRecordItem(ApiManager.getInstance().buildSignature("POST"),
                                tagNoteId,
                                date + "T00:00:00.000+08:00",
                                userSession.getUserKey(),
                                typeId,
                                content,
                                ids,
                                new Callback<MedicalRecordItemBean>() {
                                    @Override
                                    public void success(MedicalRecordItemBean medicalRecordItemBean, Response response) {
                                        showToast(2, "保存成功",NewIllNoteImageActivity.this);
                                        dismissProgress();
                                        BaseActivity.Send_Refresh=1119;
                                        // Listeners registered on refreshType are told to refresh
                                        // only when the caller supplied that extra.
                                        if (refreshType != -1) {
                                            RxBus.getInstance().postWithCode(refreshType, new UserProfile());
                                        }
                                        finishAfterSave();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        dismissProgress();
                                        showToast(0,error.toString(),NewIllNoteImageActivity.this);
                                    }
                                });
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to both the picker and the capture handler before the superclass
        // sees it, so each handler has to recognise its own request code.
        PicturePicker.handleResult(requestCode, resultCode, data, imageBox);
        kawsScannerActivity.handleCaptureResult(this, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and a confirmation dialog is shown, so leaving with unsaved
        // input needs an explicit confirmation; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.showReturnConfirmDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
