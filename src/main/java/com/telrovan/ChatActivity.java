/*
 * Hosts a one-to-one chat screen. It reads the peer's key, nickname and avatar from the launching
 * intent, and fetches the peer's profile from the server when the nickname or avatar is missing.
 * It then attaches ChatFragment with arguments built from the intent extras plus the signed-in
 * user's nick and avatar. After that, setupChatHeader sets the title and, for a doctor with a
 * known id, asks the server whether chat is still available. When it is not, the input bar is
 * hidden and a renewal flow runs: profile check, confirmation dialog, then a PUT that renews and
 * reopens input.
 */
package com.telrovan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.KawsRegisterLastStepActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ChatIsAvailableBean;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.entity.IsInfoCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 显示聊天
 *
 */
@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tag passed to LogUtils.debug for this screen's debug lines.
	 */
	private String logTag = "KChatActivity";

	/**
	 * Empty means unknown; showChatFragment treats either value being empty as the signal to load
	 * the peer from the server.
	 */
	private String nickName = "", avatarUrl = "";// 默认是空

	/**
	 * Key of the chat partner, from the toUserKey extra; it goes to the fragment as userId and is
	 * compared in onNewIntent.
	 */
	private String peerKey = "";

	/**
	 * Stays empty until setupChatHeader reads it from the session, and the availability, profile
	 * and renewal requests all send it.
	 */
	private String myUserKey = "";

	private TextView tenureText;

	private TextView tipText;


	private ChatFragment chatFragment;

	/**
	 * Set from the isDoctor extra or the server response; it decides the title suffix and whether
	 * the subscription is checked.
	 */
	private boolean isDoctor = false;

	private UserDataManager userSession;
	/**
	 * -1 stands for no doctor id, and setupChatHeader then skips the availability check.
	 */
	private int doctorId;

	private ImageButton backButton;
	/**
	 * Price from the last successful availability check; it is 0 until one succeeds, and the
	 * renewal dialog shows whatever it holds.
	 */
	private int subscriptionPrice;

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		defaultInitEnabled = false;
		// Views must be found before loadIntentExtras, because that path can reach
		// setupChatHeader, which writes titleText.
		initViews();
		loadIntentExtras();
		bindClickListeners();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		tenureText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		tenureText = (TextView) findViewById(R.id.tv_tenure);
		tipText = (TextView) findViewById(R.id.tv_tip_sucess);
		// Marks the chat helper connected as soon as the screen is built; onResume and onStop keep
		// the flag in step afterwards.
		ChatHelper.getInstance().setConnected(true);
	}

	/**
	 * 载入信息
	 */
	public void loadIntentExtras() {
		userSession = new UserDataManager(ChatActivity.this);
		// The launching intent must carry extras with toUserKey; nickName and userHead fall back
		// to empty, which leads to the server lookup.
		Bundle extras = ChatActivity.this.getIntent().getExtras();
		nickName = extras.getString("nickName", "");
		peerKey = extras.getString("toUserKey");
		avatarUrl = extras.getString("userHead", "");

		//显示文本
		showChatFragment();
	}

	/**
	 * 设置聊天头
	 */
	private void setupChatHeader() {
		isDoctor = getIntent().getExtras().getBoolean("isDoctor", isDoctor);
		// The suffix is appended and then cut at its last occurrence, which is the appended copy,
		// so the name comes out as it was before this line.
		nickName += "医生";
		int index = nickName.lastIndexOf("医生");
		if (index != -1) {
			nickName = nickName.substring(0, index);
		}
		// Names over six characters are shortened: an eight-character name keeps its first six
		// plus "...", and only then is the doctor suffix added back.
		int textLength = 6;
		if (nickName.length() > textLength) {
			nickName = nickName.substring(0, textLength) + "...";
		}
		if (isDoctor) {
			nickName += "医生";
		}
		titleText.setText(nickName);
		myUserKey = userSession.getUserKey();
		if (isDoctor) {
			// In the server path loadChatUser puts doctorID on the intent just before this runs,
			// so the id read here matches the response.
			doctorId = getIntent().getExtras().getInt("doctorID", -1);

			if (doctorId != -1) {
				checkSubscription();
			}
		}
	}

	/**
	 * 显示聊天界面
	 */
	private void showChatFragment() {
		// The fragment is created in both branches, but in the lookup branch it is only added to
		// the container once the server answers.
		chatFragment = new ChatFragment();

		if (nickName.equals("") || avatarUrl.equals("")) {
			LogUtils.debug(logTag, "nickName or headPicUrl is null ");
			loadChatUser(peerKey);
		} else {
			LogUtils.debug(logTag, "nickName or headPicUrl is not null ");
			// Fragment arguments reuse the intent extras plus userId and the signed-in user's nick
			// and head.
			Bundle extras = ChatActivity.this.getIntent().getExtras();

			extras.putString("userId", peerKey);
			extras.putString("mynick", userSession.getUserNick());
			extras.putString("myhead", userSession.getUserHead());
			chatFragment.setArguments(extras);
			// In both branches the header is set up only after the fragment has been created and
			// queued for the container.
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
			setupChatHeader();
		}
	}

	/**
	 * 加载聊天用户
	 * @param toUserKey
	 */
	public void loadChatUser(String toUserKey) {
		// Signed GET for the peer's profile; on success it fills the fields and takes the same
		// attach-then-setupChatHeader path as the other branch, with nickName and userHead
		// replaced by server values.
		ApiManager.getInstance().getCachedV3Adapter().create(ApiService.class).getChatListUser(ApiManager.getInstance().buildSignature("GET"), toUserKey, "chat",
				new Callback<ChatListUserBean>() {
					@Override
					public void success(ChatListUserBean chatListUserBean, Response response) {
						// Server values replace isDoctor, the avatar and the nickname, and the
						// title is set straight from the username.
						isDoctor = chatListUserBean.is_doctor();
						avatarUrl = chatListUserBean.getAvatar_url();
						titleText.setText(chatListUserBean.getUsername());
						nickName = chatListUserBean.getUsername();

						doctorId = chatListUserBean.getDoctor_id();
						ChatActivity.this.getIntent().putExtra("doctorID", doctorId);
						Bundle extras = ChatActivity.this.getIntent().getExtras();
						extras.putString("userId", peerKey);// 再这里吧，当前用户的昵称和头像拿过去
						extras.putString("mynick", userSession.getUserNick());
						extras.putString("myhead", userSession.getUserHead());
						extras.putString("nickName", chatListUserBean.getUsername());
						extras.putString("userHead", chatListUserBean.getAvatar_url());
						chatFragment.setArguments(extras);
						getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
						setupChatHeader();

					}

					@Override
					public void failure(RetrofitError error) {
						// On failure only a message is shown; the fragment is not added and the
						// header is not set up.
						showMessage("无法连接服务器，请检查网络", 2);
					}
				});
	}

	/**
	 * 检查订阅
	 */
	public void checkSubscription() {
		// Signed GET asking whether myUserKey may still chat with peerKey; the price is stored
		// whatever the answer, for the renewal dialog.
		ApiManager.getInstance().getCachedV3Api().getChatAvailable(ApiManager.getInstance().buildSignature("GET"), myUserKey, peerKey, new retrofit.Callback<ChatIsAvailableBean>() {

			@Override
			public void success(ChatIsAvailableBean chatIsAvailableBean, Response response) {
				boolean flag = chatIsAvailableBean.isChat_is_available();
				subscriptionPrice = chatIsAvailableBean.getSubscription_price();
				if (!flag) {
					// Input is blocked while the expiry notice shows; the renew button enters the
					// profile-check flow.
					chatFragment.hideInputBar();
					final AskDialog dialog = new AskDialog(ChatActivity.this);
					dialog.show();
					dialog.getTitle().setText("温馨提示");
					dialog.getContent().setText("您的私人医生已经到期");
					dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.getSubButton().setText("续约");
					dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							checkProfileAndRenew();
							dialog.dismiss();
						}
					});
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				showMessage("您的私人医生服务已经到期", 2);
			}
		});
	}

	/**
	 * 检查个人信息
	 */
	public void checkProfileAndRenew() {
		// The loading dialog is dismissed at the start of both callbacks.
		showLoadingDialog();
		ApiManager.getInstance().getCachedV3Api().getProfileCompleted(ApiManager.getInstance().buildSignature("GET"), myUserKey, new retrofit.Callback<IsInfoCompletedBean>() {

			@Override
			public void success(IsInfoCompletedBean isInfoCompletedBean, Response response) {
				dismissLoadingDialog();
				Log.d("isInfoCompleted", "==is_completed():" + isInfoCompletedBean.is_completed());
				// An incomplete profile leads to the registration last step with personal_profile
				// true and the user key, instead of renewal.
				if (!isInfoCompletedBean.is_completed()) {
					final AskDialog dialog = new AskDialog(ChatActivity.this);
					dialog.show();
					dialog.getTitle().setVisibility(View.INVISIBLE);
					dialog.getContent().setText("您需要先去完善个人资料方可进行下一步操作");
					dialog.getCancelButton().setText("知道了");
					Button subscribtbtn = dialog.getSubButton();
					subscribtbtn.setText("完善资料");
					subscribtbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle arguments = new Bundle();
							arguments.putBoolean("personal_profile", true);
							arguments.putString("userkey", myUserKey);
							openActivity(KawsRegisterLastStepActivity.class, arguments);
							dialog.dismiss();
						}
					});
				} else {
					final AskDialog dialog = new AskDialog(ChatActivity.this);
					dialog.show();
					dialog.getTitle().setText("续约");
					// The text uses nickName and the stored subscriptionPrice, so it reads 0 if no
					// availability check has succeeded yet.
					dialog.getContent().setText("你确定续约" + nickName + "医生继续担任您的私人医生么？如果确定将花费您" + subscriptionPrice + "贡献值，续约时间将增加1个月.");
					dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							subscribeDoctor(doctorId);
						}
					});
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				Log.d("isInfoCompleted", "==retrofitError:" + arg0);
				dismissLoadingDialog();
				TipsDialog td = new TipsDialog(ChatActivity.this);
				try
				{
					if (arg0 != null)
					{
						// A server error body with a message is shown as is; without one, a dialog
						// appears only when the device has no network, and any other case or
						// exception shows nothing.
						ErrorBean bean = (ErrorBean) arg0.getBodyAs(ErrorBean.class);
						if (bean != null && bean.getMessage() != null)
						{
							td.show();
							td.getContentTextView().setText(bean.getMessage());
						}
						else
						{
							if (!NetworkUtils.isNetworkAvailable(ChatActivity.this))
							{
								td.show();
								td.getContentTextView().setText("无法连接服务器，请检查网络");
							}
						}
					}
				} catch (Exception ex)
				{
				}
			}
		});
	}

	/**
	 * 续约
	 */
	public void subscribeDoctor(int doctorId) {
		showLoadingDialog();

		ApiManager.getInstance().getCachedV3Api().updateSubscription(ApiManager.getInstance().buildSignature("PUT"), doctorId, myUserKey, new Callback<SubscriptionsDoctorBean>() {

			@Override
			public void success(SubscriptionsDoctorBean arg0, Response arg1) {
				dismissLoadingDialog();
				// The change arrives signed; abs makes a change of -30 read as a cost of 30.
				int chanedAmount = Math.abs(arg0.getChanged_amount());
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("续约成功,花费您" + chanedAmount + "贡献值," + "现有贡献值" + arg0.getCurrent_amount() + ",续约时间至" + formatDate(arg0.getDeadline_at()));
				// The success tip hides itself after 2000 ms.
				tipText.postDelayed(new Runnable() {
					@Override
					public void run() {
						tipText.setVisibility(View.GONE);
					}
				}, 2000);
				// Hides the bottom doctor-detail button and reopens the input bar that
				// checkSubscription may have hidden.
				findViewById(R.id.btn_doctorDetail_bottom).setVisibility(View.GONE);
				chatFragment.showInputBar();
			}

			@Override
			public void failure(RetrofitError arg0) {
				dismissLoadingDialog();
				try {
					if (arg0 != null) {
						// Shows the server message when the error body carries one, otherwise a
						// generic failure text; exceptions while parsing are swallowed.
						ErrorBean bean = (ErrorBean) arg0.getBodyAs(ErrorBean.class);
						TipsDialog td = new TipsDialog(ChatActivity.this);
						if (bean != null && bean.getMessage() != null) {
							td.show();
							td.getContentTextView().setText(bean.getMessage());
						} else {
							td.show();
							td.getContentTextView().setText("续约失败");
						}
					}
				} catch (Exception ex) {
				}
			}
		});
	}

	/**
	 * 将时间转为中文
	 *
	 * @param str
	 * @return
	 */
	public String formatDate(String str) {
		// Both formatters use the default time zone, so the clock time is kept. parse reads from
		// the start, so text after the seconds is ignored, and on ParseException the result is "".
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		Date date;
		String timeStr = "";
		try {
			date = sf.parse(str);
			timeStr = sf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStr;
	}

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ibt_back_v3_title_bar:
                //返回
                closePage();
                break;
            // The tenure link starts renewal directly, without running the availability check
            // first.
            case R.id.tv_tenure:
                //续约
                checkProfileAndRenew();
                break;
            default:
        }
    }

    /**
     * 销毁活动实例
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 恢复活动实例
	 */
	@Override
	protected void onResume() {
		ChatHelper.getInstance().setConnected(true);
		super.onResume();
	}

	/**
	 * 停止活动实例
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Cleared after super.onStop, so the helper counts as disconnected while the screen is not
		// visible.
		ChatHelper.getInstance().setConnected(false);
	};

	/**
	 * 新意图
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// An intent for the same peer gets the default handling; any other, including one without
		// userId, finishes this screen and relaunches with the new intent.
		String username = intent.getStringExtra("userId");
		if (peerKey.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	/**
	 * 后退事件
	 */
	@Override
	public void onBackPressed() {
		// Back is delegated to the fragment, which decides whether the screen closes; the
		// activity's own back handling is not called.
		chatFragment.onBackPressed();
	}

}
