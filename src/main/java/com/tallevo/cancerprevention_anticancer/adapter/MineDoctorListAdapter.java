/*
 * Binds a list of subscribed doctors to rows showing avatar, name, degree, hospital, department
 * and subscription deadline, and drives two actions from each row: opening a chat and renewing the
 * subscription. getView reads each MineDoctorItem and uses getTranslateDeadTime to decide whether
 * a countdown and the renew button appear, while getDeadTime formats the deadline text. Renewal
 * first asks for confirmation in a dialog. subscriptionsDoctor then sends a PUT request with the
 * stored user key, and once the result dialog is dismissed it asks the hosting activity to reload
 * the list. Rows read from the list that getList_adapter creates and hands out.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.ChatActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The context is cast to activity types for chat, progress and reload calls, so it must be a
 * MyDoctorActivity that is also usable as a BaseActivity, or those calls throw ClassCastException.
 */
public class MineDoctorListAdapter extends BaseAdapter{
	private Context context;
	private List<MineDoctorItem> list_adapter;
	/**
	 * Client for the renewal call, taken once from the shared HttpUtils instance.
	 */
	private RetrofitHttpClient retrofitHttpClient;
	/**
	 * Read once from SQuser at construction and sent with every renewal request, so a key stored
	 * later is not seen by this adapter.
	 */
	private String userKey;
	
	public MineDoctorListAdapter(Context context) {
		this.context = context;
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		userKey = new SQuser(context).selectKey();
	}
	
	@Override
	public int getCount() {
		// Reports zero until getList_adapter has created the backing list, so the adapter can be
		// attached before any data arrives.
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int i) {
		return list_adapter.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Fills one row and reuses a recycled view through the ViewHolder kept in its tag. Doctor
	 * details are applied first, then the deadline state, which comes from is_active and the time
	 * left until deadline_at.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_mine_doctor_list, null);
			mHolder = new ViewHolder(view);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		final MineDoctorItem doctorItem = list_adapter.get(position);
		final DoctorItemBean doctor = doctorItem.getDoctor();
		String name = "";
		String headURL = "";
		String degreeName ;
		String hospitalName ;
		String department ;
		// With a doctor present, the avatar is loaded from its URL, and tapping it opens
		// DoctorDetailActivity with the doctor's id under the key doctorID.
		if (doctor != null) {
			headURL = doctor.getAvatar_url();
			name = doctor.getName();
			degreeName = doctor.getDegree().getName();
			hospitalName = doctor.getHospital_name();
			department = doctor.getDepartment();
			HttpUtils.getInstance().loadHeadPic(mHolder.img_item_doctorList_head, headURL);
			mHolder.img_item_doctorList_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,DoctorDetailActivity.class);
					intent.putExtra("doctorID", doctor.getId());
					context.startActivity(intent);
				}
			});
			mHolder.txt_item_doctorList_name.setText(name);
			mHolder.txt_item_doctorList_degree.setText(degreeName);
			mHolder.txt_item_doctorList_hospital.setText(hospitalName);
			mHolder.txt_item_doctorList_department.setText(department);
		}else {
			mHolder.img_item_doctorList_head.setImageDrawable(null);
			mHolder.img_item_doctorList_head.setOnClickListener(null);
			mHolder.txt_item_doctorList_name.setText(name);
			mHolder.txt_item_doctorList_degree.setText("");
			mHolder.txt_item_doctorList_hospital.setText("");
			mHolder.txt_item_doctorList_department.setText("");
		}
		
		// Copies values into final locals so the anonymous click listeners below can capture them;
		// name and headURL stay empty strings when the doctor is null.
		final ViewHolder holder = mHolder;
		final String finalName = name;
		final String finalHeadURL = headURL;
		/** 续约 */
		mHolder.btn_item_doctorList_contract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Renewal needs a doctor id, so a row without a doctor ignores the tap.
				if (doctor == null) {
					return;
				}
				final AskDialog askDialog = new AskDialog(context);
				askDialog.show();
				askDialog.getTitle().setText("续约");
				// The confirmation text quotes the doctor's name and the item's subscription
				// price, and states that renewal adds one month.
				askDialog.getContent().setText("您确定续约"+doctor.getName()+"医生继续担任您的私人医生么?如果确定将花费您"+doctorItem.getSubscription_price()+"贡献值,续约时间将增加1个月");
				askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						askDialog.dismiss();
						// Closing the confirmation first leaves only the progress dialog that
						// subscriptionsDoctor opens on screen.
						subscriptionsDoctor(doctor.getId(),holder,position);
					}
				});
			}
		});
		/** 判断是否有效 */
		boolean isActive = doctorItem.getIs_active();
		// Active subscriptions get a white, clickable row that opens chat. Inactive ones are
		// greyed to RGB 215,215,215, with the chat area unclickable, the countdown hidden and the
		// renew button shown.
		if (isActive) {
			/** 时间 */
			String dTime = getTranslateDeadTime(doctorItem.getDeadline_at());
			mHolder.txt_item_doctorList_deadlineAt.setText(getDeadTime(doctorItem.getDeadline_at()));
			// An empty countdown means more than seven days remain, the deadline has passed, or
			// the date did not parse. In each of these cases both the countdown and the renew
			// button are hidden, so an active subscription can be renewed only in its last seven
			// days.
			if (dTime.equals("")) {
				mHolder.txt_item_doctorList_remainDay.setVisibility(View.GONE);
				mHolder.btn_item_doctorList_contract.setVisibility(View.GONE);
				mHolder.btn_item_doctorList_contract.setClickable(false);
			}else {
				mHolder.txt_item_doctorList_remainDay.setVisibility(View.VISIBLE);
				mHolder.btn_item_doctorList_contract.setVisibility(View.VISIBLE);
				mHolder.btn_item_doctorList_contract.setClickable(true);
				mHolder.txt_item_doctorList_remainDay.setText(dTime);
			}
			mHolder.layout_item_doctorList.setBackgroundColor(context.getResources().getColor(R.color.white));
			mHolder.btn_item_doctorList.setClickable(true);
			mHolder.btn_item_doctorList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("nickName", finalName);
					bundle.putString("toUserKey", doctor.getUserkey());
					bundle.putString("userHead", finalHeadURL);
					bundle.putBoolean("isDoctor",true);
					// The chat screen receives the doctor's name, user key, avatar URL, id and an
					// isDoctor flag.
					bundle.putInt("doctorID",doctor.getId());
					/*** 发起聊天 */
					((MyDoctorActivity)context).openActivity(ChatActivity.class,bundle);
				}
			});
		}else {
			mHolder.btn_item_doctorList.setClickable(false);
			mHolder.layout_item_doctorList.setBackgroundColor(Color.rgb(215, 215,215));
			mHolder.txt_item_doctorList_remainDay.setVisibility(View.GONE);
			mHolder.txt_item_doctorList_deadlineAt.setText(getDeadTime(doctorItem.getDeadline_at()));
			mHolder.btn_item_doctorList_contract.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	/**
	 * Looks up the row's child views once per inflated row, so getView does not repeat
	 * findViewById on recycled rows.
	 */
	class ViewHolder {
		private RoundImageView img_item_doctorList_head;
		private TextView txt_item_doctorList_name;
		private TextView txt_item_doctorList_degree;
		private TextView txt_item_doctorList_hospital;
		private TextView txt_item_doctorList_department;
		private TextView txt_item_doctorList_deadlineAt;
		private TextView txt_item_doctorList_remainDay;
		private Button btn_item_doctorList_contract;
		private LinearLayout btn_item_doctorList;
		private RelativeLayout layout_item_doctorList;

		public ViewHolder(View mView) {
			img_item_doctorList_head = (RoundImageView) mView.findViewById(R.id.img_item_doctorList_head);
			txt_item_doctorList_name = (TextView) mView.findViewById(R.id.txt_item_doctorList_name);
			txt_item_doctorList_degree = (TextView) mView.findViewById(R.id.txt_item_doctorList_degree);
			txt_item_doctorList_hospital = (TextView) mView.findViewById(R.id.txt_item_doctorList_hospital);
			txt_item_doctorList_department = (TextView) mView.findViewById(R.id.txt_item_doctorList_department);
			txt_item_doctorList_deadlineAt = (TextView) mView.findViewById(R.id.txt_item_doctorList_deadlineAt);
			txt_item_doctorList_remainDay = (TextView) mView.findViewById(R.id.txt_item_doctorList_remainDay);
			btn_item_doctorList_contract = (Button) mView.findViewById(R.id.btn_item_doctorList_contract);
			btn_item_doctorList = (LinearLayout) mView.findViewById(R.id.btn_item_doctorList);
			layout_item_doctorList = (RelativeLayout) mView.findViewById(R.id.layout_item_doctorList);
		}
		
	}
	
	/**
	 * Creates the backing list on first call and returns the live reference. Callers fill or clear
	 * it directly and then need to notify the adapter themselves.
	 */
	public List<MineDoctorItem> getList_adapter() {
		if (list_adapter == null) {
			list_adapter = new ArrayList<MineDoctorItem>();
		}
		return list_adapter;
	}
	
	/** 转成时间 */
	public String getDeadTime(String time){
		// Turns a timestamp in the form yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm for display. A
		// parse failure, including a null input caught by the broad catch, yields an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = sdf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		if (date != null) {
			return sdf1.format(date);
		}
		return "";
	}
	/** 转成距离期限 */
	public String getTranslateDeadTime(String time){
		// Maps the time left before the deadline to a countdown label. Between one and seven days
		// it rounds up to whole days, and within the last day it rounds up to whole hours; the
		// timestamp is read in the device's default time zone.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date nowTime = new Date();
		long ms = nowTime.getTime(); // 当前的毫秒数
		Date date;
		try {
			date = sdf1.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		// Each band includes its upper bound: 30 hours left falls in (d, 2d] and shows 2 days, 90
		// minutes falls in (h, 2h] and shows 2 hours, and exactly 24 hours shows 24 hours.
		if (date != null) {
			long h = 60*60*1000L;
			long d = 24*h;
			long sociationMs = date.getTime();
			long usTime = sociationMs-ms;
			// More than seven days left gives an empty label, which getView treats as no countdown
			// and no renew button.
			if (usTime>7*d) {
				return "";
			}else if (usTime<=7*d && usTime>6*d) {
				return "还有7天";
			}else if (usTime<=6*d && usTime>5*d) {
				return "还有6天";
			}else if (usTime<=5*d && usTime>4*d) {
				return "还有5天";
			}else if (usTime<=4*d && usTime>3*d) {
				return "还有4天";
			}else if (usTime<=3*d && usTime>2*d) {
				return "还有3天";
			}else if (usTime<=2*d && usTime>d) {
				return "还有2天";
			}else if (usTime<=d && usTime>23*h) {
				return "还有24小时";
			}else if (usTime<=23*h && usTime>22*h) {
				return "还有23小时";
			}else if (usTime<=22*h && usTime>21*h) {
				return "还有22小时";
			}else if (usTime<=21*h && usTime>20*h) {
				return "还有21小时";
			}else if (usTime<=20*h && usTime>19*h) {
				return "还有20小时";
			}else if (usTime<=19*h && usTime>18*h) {
				return "还有19小时";
			}else if (usTime<=18*h && usTime>17*h) {
				return "还有18小时";
			}else if (usTime<=17*h && usTime>16*h) {
				return "还有17小时";
			}else if (usTime<=16*h && usTime>15*h) {
				return "还有16小时";
			}else if (usTime<=15*h && usTime>14*h) {
				return "还有15小时";
			}else if (usTime<=14*h && usTime>13*h) {
				return "还有14小时";
			}else if (usTime<=13*h && usTime>12*h) {
				return "还有13小时";
			}else if (usTime<=12*h && usTime>11*h) {
				return "还有12小时";
			}else if (usTime<=11*h && usTime>10*h) {
				return "还有11小时";
			}else if (usTime<=10*h && usTime>9*h) {
				return "还有10小时";
			}else if (usTime<=9*h && usTime>8*h) {
				return "还有9小时";
			}else if (usTime<=8*h && usTime>7*h) {
				return "还有8小时";
			}else if (usTime<=7*h && usTime>6*h) {
				return "还有7小时";
			}else if (usTime<=6*h && usTime>5*h) {
				return "还有6小时";
			}else if (usTime<=5*h && usTime>4*h) {
				return "还有5小时";
			}else if (usTime<=4*h && usTime>3*h) {
				return "还有4小时";
			}else if (usTime<=3*h && usTime>2*h) {
				return "还有3小时";
			}else if (usTime<=2*h && usTime>h) {
				return "还有2小时";
			}else if (usTime<=h && usTime>0) {
				return "还有1小时";
			}else {
				return "";
			}
		}
		return "";
	}
	
	/** 续约 */
	public void subscriptionsDoctor(int doctorID, final ViewHolder mHolder, final int position){
		((BaseActivity)context).startProgressDialog();
		// Opens the progress dialog before the call and closes it in both callbacks, so either
		// outcome removes it. The request carries a PUT header string, the doctor id and the
		// stored user key.
		retrofitHttpClient.subscriptionsDoctor(HttpUtils.getInstance().getHeaderStr("PUT"), doctorID, userKey, new Callback<SubscriptionsDoctorBean>() {
			@Override
			public void success(SubscriptionsDoctorBean subscriptionsDoctorBean, Response response) {
				((BaseActivity)context).stopProgressDialog();
				TipsDialog tipsDialog = new TipsDialog(context);
				tipsDialog.show();
				// Math.abs makes a changed_amount of -30 or 30 both display as 30 spent.
				int changeAmount = subscriptionsDoctorBean.getChanged_amount();
				changeAmount = Math.abs(changeAmount);
				tipsDialog.getTxt_tipsDialog_content().setText("续约成功,花费您"+changeAmount+"贡献值,"+"现有贡献值"+subscriptionsDoctorBean.getCurrent_amount()+",续约时间至"+strToDate(subscriptionsDoctorBean.getDeadline_at()));
				// Reloading only on dismiss keeps the result message on screen until the user
				// closes it; after that the activity's loadDoctorListData runs.
				tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						((MyDoctorActivity)context).loadDoctorListData();
					}
				});

			}
			@Override
			public void failure(RetrofitError retrofitError) {
				((BaseActivity)context).stopProgressDialog();
				// Reads the error body as an ErrorBean and shows its message when present;
				// otherwise it shows a generic renewal-failed text.
				ErrorBean errorBean = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
				TipsDialog tipsDialog = new TipsDialog(context);
				if (errorBean != null && errorBean.getMessage() != null) {
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
				}else {
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText("续约失败");
				}
			}
		});
	}
	
	/*** 格式化字符串为日期格式 */
	public String strToDate(String dateStr){
		// Reformats the same input pattern into a Chinese year-month-day hour-minute form for the
		// success message. A ParseException leaves the result as an empty string.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		String date = "";
		try {
			Date date1 = sdf1.parse(dateStr);
			date = sdf2.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	


}
