/*
 * Android screen where a signed-in user fills in a form to join an action and submits it. The form
 * takes name, phone, sex, birthday, case type and report images. onCreate gets the Retrofit API
 * client and the local user store, then initView binds views, wires listeners and shows the avatar
 * and nickname. Picked images come back through onActivityResult, which compresses, rotates and
 * caches them into the grid adapter's list. The submit branch of onClick reads that same list and
 * the adapter's upload flag, validates the fields in a fixed order and hands the result to subInfo
 * for the network call.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.UploadImgGridAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.UpLoadBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.BitmapCompressUtil;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.ImageDisposeUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_ChooseCase;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JoinActionActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton ibt_back_v3_title_bar;
	private GridView grid_joinAction_report;
	private TextView btn_joinAction_submit;
	private EditText edt_joinAction_name,edt_joinAction_phone;
	private Button btn_joinAction_male,btn_joinAction_female;
	private TextView btn_joinAction_birthday,btn_joinAction_caseType;
	private TextView txt_joinAction_nickName;
	private RoundImageView img_joinAction_head;
	private UploadImgGridAdapter reportAdapter;
	/**
	 * caseID stays null until the case popup is dismissed, and submit refuses to proceed while it
	 * is null.
	 */
	private String userKey,actionID,caseID;
	private SQuser sQuser;
	private RetrofitHttpClient retrofitHttpClient;
	/**
	 * Created with the activity, so its delayed finish runnables run on the main thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Created lazily on the first successful image pick and reused for later picks.
	 */
	private BitmapCompressUtil bitmapCompressUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_action);
		retrofitHttpClient=HttpUtils.getInstance().getApiServer();
		sQuser=new SQuser(this);
		// The user key is read once here and sent unchanged with every submission.
		userKey=sQuser.selectKey();
		initView();
	}

	public void initView(){
		// actionID comes from the starting intent and is passed as is to the join request.
		actionID=getIntent().getStringExtra("actionID");
		reportAdapter = new UploadImgGridAdapter(this);
		ibt_back_v3_title_bar=(ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
		grid_joinAction_report=(GridView)findViewById(R.id.grid_joinAction_report);
		edt_joinAction_name=(EditText)findViewById(R.id.edt_joinAction_name);
		edt_joinAction_phone=(EditText)findViewById(R.id.edt_joinAction_phone);
		btn_joinAction_male=(Button)findViewById(R.id.btn_joinAction_male);
		btn_joinAction_female=(Button)findViewById(R.id.btn_joinAction_female);
		btn_joinAction_birthday=(TextView)findViewById(R.id.btn_joinAction_birthday);
		btn_joinAction_caseType=(TextView)findViewById(R.id.btn_joinAction_caseType);
		txt_joinAction_nickName=(TextView)findViewById(R.id.txt_joinAction_nickName);
		btn_joinAction_submit=(TextView)findViewById(R.id.btn_joinAction_submit);
		img_joinAction_head=(RoundImageView)findViewById(R.id.img_joinAction_head);
		// Male is preselected so the sex check at submit always finds one of the two buttons
		// selected.
		btn_joinAction_male.setSelected(true);
		((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("报名信息");
		grid_joinAction_report.setAdapter(reportAdapter);
		bindListener();
		loadUIInfo();
	}

	public void loadUIInfo(){
		HttpUtils.getInstance().loadHeadPic(img_joinAction_head, sQuser.selectUserhead());
		String userName=sQuser.selectNickName();
		txt_joinAction_nickName.setText(userName);
	}

	public void bindListener(){
		ibt_back_v3_title_bar.setOnClickListener(this);
		btn_joinAction_caseType.setOnClickListener(this);
		btn_joinAction_birthday.setOnClickListener(this);
		btn_joinAction_submit.setOnClickListener(this);
		btn_joinAction_male.setOnClickListener(this);
		btn_joinAction_female.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_joinAction_male:
				btn_joinAction_male.setSelected(true);
				btn_joinAction_female.setSelected(false);
				break;
			case R.id.btn_joinAction_female:
				btn_joinAction_male.setSelected(false);
				btn_joinAction_female.setSelected(true);
				break;
			case R.id.btn_joinAction_birthday:
				KeyboardUtils.hideKeyboard(this);
				// The picker's submit button copies its built result into the birthday text;
				// submit later reads that text back.
				final PopupPicker popUpPicker = new PopupPicker(this,"输入日期",null);
				popUpPicker.showAtLocation(btn_joinAction_birthday, Gravity.BOTTOM, 0, 0);
				popUpPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btn_joinAction_birthday.setText(popUpPicker.buildResult());
						popUpPicker.dismiss();
					}
				});
				break;
			case R.id.btn_joinAction_caseType:
				KeyboardUtils.hideKeyboard(this);
				final Popup_ChooseCase popup_chooseCase=new Popup_ChooseCase(this,0);
				popup_chooseCase.showAtLocation(btn_joinAction_caseType,Gravity.BOTTOM,0,0);
				// The case is read when the popup closes for any reason, so caseID and the title
				// take whatever the popup reports at that moment.
				popup_chooseCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						caseID=popup_chooseCase.getResult();
						btn_joinAction_caseType.setText(popup_chooseCase.getResultTitle());
					}
				});
				break;
			case R.id.btn_joinAction_submit:
				TipsDialog tipsDialog=new TipsDialog(this);
				String realName=edt_joinAction_name.getText().toString();
				String phone=edt_joinAction_phone.getText().toString();
				String birthDay=btn_joinAction_birthday.getText().toString();
				List<UpLoadBean> imgList=reportAdapter.getList_adapter();
				// Submitting is refused while the adapter reports an upload still running.
				if(reportAdapter.isUpLoading()){
					showMsg(1,"图片正在上传中，请稍后",this);
					break;
				}
				// Only entries with a path are counted, so the pathless add-tile placeholder at
				// the end of the list is skipped. Each counted entry must already carry a numeric
				// server id for parseInt.
				List<Integer> image_ids=null;
				if (imgList != null) {
					image_ids =new ArrayList<>();
					for(int i=0;i<imgList.size();i++) {
						UpLoadBean upLoadBean=imgList.get(i);
						if(imgList.get(i).getPath()!=null)
							image_ids.add(Integer.parseInt(upLoadBean.getId()));
					}
				}

				// Rules are checked in order and only the first failure is shown. A blank value
				// here means an empty string or exactly one space.
				if(realName.equals("")||realName.equals(" ")){
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请填写真实姓名");
				}else if(phone.equals("")||phone.equals(" ")){
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请填写联系电话");
				}else if(!StringUtils2.isMobileNumber(phone)) {
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请填写正确联系电话");
				}else if(birthDay.equals("")||birthDay.equals(" ")){
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请选择出生日期");
				}else if(caseID==null){
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请选择病种");
				}else if(image_ids.size() == 0){
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("请上传图片资料");
				}else{
					String sex;
					if(btn_joinAction_male.isSelected()){
						sex="男";
					}else{
						sex="女";
					}
					// The picker text gets a midnight time and a +08:00 offset appended. For
					// example, 1990-05-01 becomes 1990-05-01T00:00:00.000+08:00.
					birthDay=birthDay.concat("T00:00:00.000+08:00");//请求Api所需要的格式
					subInfo(realName, sex, birthDay, caseID, phone, image_ids);
				}
				break;
			case R.id.ibt_back_v3_title_bar:
				finishDefault();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored and the grid stays unchanged.
		if(resultCode == RESULT_OK)
		{
			if(bitmapCompressUtil==null){
				bitmapCompressUtil = new BitmapCompressUtil();
			}

			int width_progress=0;
			List<UpLoadBean> tmp = reportAdapter.getList_adapter();
			// Drops the last entry, the empty placeholder tile, so new pictures are appended
			// before it is re-added.
			tmp.remove(tmp.size() - 1);
			reportAdapter.notifyDataSetChanged();
			@SuppressWarnings("unchecked")
			ArrayList<String> selectedPic = (ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture");
			// For each picked path, the EXIF rotation is read from the original file. The
			// compressed bitmap is rotated upright if needed, then saved to a cache file that
			// becomes the bean's path, marked as not yet uploaded.
			for (int i = 0; i < selectedPic.size(); i++)
			{
				String picPath = selectedPic.get(i);
				int degree= ImageDisposeUtils.readPictureDegree(picPath);
				Bitmap bitmap = bitmapCompressUtil.getimage(picPath);
				if(degree>0)
					bitmap = ImageDisposeUtils.rotaingImageView(degree, bitmap);
				picPath = saveTodisc(bitmap);
				UpLoadBean upLoadBean =new UpLoadBean();
				upLoadBean.setPath(picPath);
				upLoadBean.setState(HttpUtils.NOT_UPLOAD);
				tmp.add(upLoadBean);
			}
			// The placeholder returns only while fewer than 9 entries exist. For example, 3 images
			// plus placeholder becomes 3 after removal and 7 after adding 4; since 7 is under 9,
			// the placeholder is re-added for 8 entries.
			if (tmp.size() < 9)
			{
				tmp.add(new UpLoadBean());
			}
			if(reportAdapter!=null)
			{
				width_progress = reportAdapter.getWidth_progress();
			}

			// A fresh adapter is built around the same list, keeping the old progress width so the
			// grid redraws with the new entries.
			reportAdapter = new UploadImgGridAdapter(this);
			reportAdapter.setWidth_progress(width_progress);
			reportAdapter.setList_adapter(tmp);
			grid_joinAction_report.setAdapter(reportAdapter);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Counter appended to each cached file name (tempimg1.jpg, tempimg2.jpg, ...). It restarts at
	 * zero for every new activity instance, so names repeat across instances.
	 */
	private int i=0;
	private String saveTodisc(Bitmap bitmap){
		FileOutputStream fOut = null;
		File f=null;
		i++;
		// The name is appended directly to the cache directory's path string.
		String path=getCacheDir()+"tempimg"+i+".jpg";
		try {
			f = new File(path);
			f.createNewFile();
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// JPEG at quality 100. Any exception is only printed, and the path is returned whether
			// or not the write succeeded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fOut);

			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return path;

	}

	/**
	 * Shows a progress dialog and posts all form fields with the user key, action id and image
	 * ids; the callback always stops the dialog.
	 */
	public void subInfo(final String realName, String sex, final String birthDay, final String caseID, String phone, List<Integer> imgs){
		startProgressDialog();
		retrofitHttpClient.subJoinActionInfo(HttpUtils.getInstance().getHeaderStr("POST"),actionID, userKey, realName, sex, birthDay, caseID, phone, imgs, new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				stopProgressDialog();
				showMsg(1, "报名成功!", JoinActionActivity.this);
				// After one second the screen finishes with result code 0x112 and isSuccess true,
				// so the caller can tell the join went through.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("isSuccess",true);
						setResult(0x112, intent);
						finishDefault();
					}
				}, 1000);
			}

			@Override
			public void failure(RetrofitError error) {
				stopProgressDialog();
				// With no network a connection message is shown. Otherwise the server's ErrorBean
				// message is preferred, and a generic failure message is used if it is missing.
				if(!CheckNetwork.isNetworkConnected(JoinActionActivity.this)){
					showMsg(1, "无法连接服务器，请检查网络", JoinActionActivity.this);
				}else{
					ErrorBean errorBean=((ErrorBean)error.getBodyAs(ErrorBean.class));
					if(errorBean!=null&&errorBean.getMessage()!=null){
						showMsg(1,errorBean.getMessage(),JoinActionActivity.this);
					}else{
						showMsg(1, "报名失败!", JoinActionActivity.this);
					}
				}
				// Every failure path also closes the screen after 1.5 seconds, without setting a
				// result.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finishDefault();
					}
				},1500);
			}
		});
	}
}
