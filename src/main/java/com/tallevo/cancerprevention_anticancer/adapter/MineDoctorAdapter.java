/*
 * Lists the user's private-doctor subscriptions, one row per MineDoctorItem, from a list that
 * callers fill through getDoctors. Each row shows the doctor's details and then one of two states.
 * An active row shows the deadline, plus a countdown and a renew button within the last seven
 * days. An inactive row is grayed and shows the deadline saved in UserPrefs on an earlier active
 * bind. Confirming a renewal calls subscribeDoctor, which sends a signed request through
 * ApiService. After the success dialog closes, MyDoctorActivity rebuilds the screen. The context
 * is cast to MyDoctorActivity for chat and reload, and to BaseActivity for the loading dialog.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.telrovan.ChatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineDoctorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until getDoctors creates it; getCount treats null as empty, while getItem and getView
     * index it directly.
     */
    private List<MineDoctorItem> doctors;
    /**
     * Resolved once at construction; subscribeDoctor sends renewals through it.
     */
    private ApiService apiService;
    /**
     * Signed-in user's key from UserDataManager, sent with each renewal and used to scope
     * countdownHelper.
     */
    private String userKey;
    /**
     * Per-user store that maps a doctor id, as a string, to the last formatted deadline seen while
     * that subscription was active; inactive rows read it back.
     */
    private UserPrefs countdownHelper;

    public MineDoctorAdapter(Context context) {
        this.context = context;
        this.apiService = HttpUtils.getInstance().getCachedV3Api();
        this.userKey = new UserDataManager(context).getUserKey();
        this.countdownHelper =new UserPrefs(context,userKey);
    }

    @Override
    public int getCount() {
        return this.doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated rows carry their MineDoctorViewHolder as the tag, so a recycled convertView
        // reuses its found views, and every view below must be reset for the new item.
        MineDoctorViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent means the root's layout_* attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_doctor_list, null);
            viewHolder = new MineDoctorViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MineDoctorViewHolder) convertView.getTag();
        }
        final MineDoctorItem doctorItem = (MineDoctorItem) doctors.get(position);
        // These stay empty when the item has no doctor; the name and avatar are also captured
        // below for the chat bundle.
        String name = "";
        String avatar = "";
        String degree = "";
        String hospital = "";
        String department = "";

        // With no doctor attached, name, avatar, degree, hospital and department are cleared, so a
        // recycled row does not keep the previous doctor's values.
        final DoctorItemBean doctor = doctorItem.getDoctor();
        if (null != doctor) {
            avatar = doctor.getAvatar_url();
            name = doctor.getName();
            degree = doctor.getDegree().getName();
            hospital = doctor.getHospital_name();
            department = doctor.getDepartment();
            // Loads the avatar URL into the round image; tapping the avatar opens
            // DoctorDetailActivity with the doctor id.
            HttpUtils.getInstance().displayAvatar(viewHolder.avatarView, avatar);
            viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                                       intent.putExtra("doctorID", doctor.getId());
                    context.startActivity(intent);
                }
            });

            viewHolder.nameView.setText(name);
            viewHolder.degreeView.setText(degree);
            viewHolder.hospitalView.setText(hospital);
            viewHolder.departmentView.setText(department);
        } else {
            viewHolder.avatarView.setImageDrawable(null);
            viewHolder.avatarView.setOnClickListener(null);
            viewHolder.nameView.setText(name);
            viewHolder.degreeView.setText(degree);
            viewHolder.hospitalView.setText(hospital);
            viewHolder.departmentView.setText(department);
        }

        // Final copies let the click listeners capture this row's values; holder is handed on to
        // subscribeDoctor.
        final String nickName = name;
        final String userHead = avatar;
        final MineDoctorViewHolder holder = viewHolder;
        // Set on every bind, so a recycled row never keeps the previous item's renew action; with
        // no doctor, a tap does nothing.
        viewHolder.contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctor == null) {
                    return;
                }
                final AskDialog askDialog = new AskDialog(context);
                askDialog.show();
                askDialog.getTitle().setText("续约");
                // The prompt names the doctor and the item's subscription price, and states that
                // renewing adds one month.
                String message = "您确定续约" + doctor.getName() + "医生继续担任您的私人医生么?如果确定将花费您" + doctorItem.getSubscription_price() + "贡献值,续约时间将增加1个月";
                askDialog.getContent().setText(message);
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askDialog.dismiss();
                        // The question dialog is dismissed first; subscribeDoctor then shows its
                        // own loading dialog.
                        subscribeDoctor(doctor.getId(), holder, position);
                    }
                });
            }
        });


        // 已签约
        if (doctorItem.getIs_active()) {
            // Empty unless the deadline is in the future and at most seven days away; see
            // getRemainingText.
            String remainDay = getRemainingText(doctorItem.getDeadline_at());
            viewHolder.deadlineView.setText(formatDeadline(doctorItem.getDeadline_at()));
            //文本持久化
            if( doctorItem.getDoctor()!=null&& !TextUtils.isEmpty(""+doctorItem.getDoctor().getId())){
                // Saved on every bind of an active row, so once the subscription lapses the
                // inactive row can still show the last known deadline.
                countdownHelper.setString(""+doctorItem.getDoctor().getId(), formatDeadline(doctorItem.getDeadline_at()));
            }

            // An empty countdown hides both the label and the renew button, so renewal is offered
            // only inside the last seven days before the deadline, and never when the deadline
            // fails to parse.
            if (remainDay.equals("")) {
                viewHolder.remainDayView.setVisibility(View.GONE);
                viewHolder.contractButton.setVisibility(View.GONE);
                viewHolder.contractButton.setClickable(false);
            } else {
                viewHolder.remainDayView.setVisibility(View.VISIBLE);
                viewHolder.contractButton.setVisibility(View.VISIBLE);
                viewHolder.contractButton.setClickable(true);
                viewHolder.remainDayView.setText(remainDay);
            }

            // Active rows get a white background and a clickable chat area, and inactive rows
            // reverse both, so each bind must set them.
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.chatLayout.setClickable(true);
            // Opens ChatActivity through MyDoctorActivity.openActivity, passing the doctor's name,
            // user key, avatar, subscription price and id.
            viewHolder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", nickName);
                    bundle.putString("toUserKey", doctor.getUserkey());
                    bundle.putString("userHead", userHead);
                    bundle.putBoolean("isDoctor", true);
                    bundle.putInt("price", doctorItem.getSubscription_price());
                    bundle.putInt("doctorID", doctor.getId());
                    ((MyDoctorActivity) context).openActivity(ChatActivity.class, bundle);


                }
            });
        } else {
            // Chat is disabled by clickability alone; a listener set on an earlier active bind
            // stays attached.
            viewHolder.chatLayout.setClickable(false);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#f2f2f1"));
            viewHolder.remainDayView.setVisibility(View.GONE);
            viewHolder.contractButton.setVisibility(View.GONE);
            if( doctorItem.getDoctor()!=null&&!TextUtils.isEmpty(""+doctorItem.getDoctor().getId())){
                // Shows the deadline saved when this doctor was last bound as active; a doctor
                // never seen active gets whatever UserPrefs returns for a missing key.
                viewHolder.deadlineView.setText(countdownHelper.getString("" + doctorItem.getDoctor().getId()));
            }
        }

        return convertView;
    }

    /**
     * Lazily creates the backing list and hands it out for callers to fill; the adapter does not
     * notify itself when the list changes.
     */
    public List<MineDoctorItem> getDoctors() {
        if (null == doctors) {
            doctors = new ArrayList<MineDoctorItem>();
        }
        return doctors;
    }

    /**
     * Turns a server timestamp in the form yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm, dropping the
     * seconds; both formats use the device's default time zone, so the clock time is unchanged.
     */
    public String formatDeadline(String strDate) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        // Any exception from parsing, including one from a null input, is caught and yields an
        // empty string.
        try {
            date = time.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (null != date) {
            return formatter.format(date);
        }
        return "";
    }

    /**
     * Turns the time left until a deadline into a coarse label: whole days from 7 down to 2, then
     * hours from 24 down to 1, each bucket rounding up. More than seven days left, a deadline
     * already passed, or an unparsable date all give an empty string, which getView treats as no
     * countdown.
     */
    public String getRemainingText(String strDate) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date currentDate = new Date();
        // Milliseconds since the epoch, the same unit as contractDate.getTime below.
        long currentMicros = currentDate.getTime();
        Date contractDate = null;
        try {
            contractDate = time.parse(strDate);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (null != contractDate) {
            // Negative once the deadline has passed, so no bucket matches and the method falls
            // through to the empty string.
            long remianMicros = contractDate.getTime() - currentMicros;

            // 86,400,000 ms; the int product fits before widening, and 7 * oneDay is computed in
            // long.
            long oneDay = 24 * 3600 * 1000;

            // Buckets are half-open (lower, upper]. For example, 6.5 days left falls in (6, 7] and
            // shows 7 days, and exactly 2 days shows 2 days.
            if (remianMicros > 7 * oneDay) {
                return "";
            } else if (remianMicros <= 7 * oneDay && remianMicros > 6 * oneDay) {
                return "还有7天";
            } else if (remianMicros <= 6 * oneDay && remianMicros > 5 * oneDay) {
                return "还有6天";
            } else if (remianMicros <= 5 * oneDay && remianMicros > 4 * oneDay) {
                return "还有5天";
            } else if (remianMicros <= 4 * oneDay && remianMicros > 3 * oneDay) {
                return "还有4天";
            } else if (remianMicros <= 3 * oneDay && remianMicros > 2 * oneDay) {
                return "还有3天";
            } else if (remianMicros <= 2 * oneDay && remianMicros > oneDay) {
                return "还有2天";
            } else if (remianMicros <= oneDay && remianMicros > 23 * 3600 * 1000) {
                return "还有24小时";
            } else if (remianMicros <= 23 * 3600 * 1000 && remianMicros > 22 * 3600 * 1000) {
                return "还有23小时";
            } else if (remianMicros <= 22 * 3600 * 1000 && remianMicros > 21 * 3600 * 1000) {
                return "还有22小时";
            } else if (remianMicros <= 21 * 3600 * 1000 && remianMicros > 20 * 3600 * 1000) {
                return "还有21小时";
            } else if (remianMicros <= 20 * 3600 * 1000 && remianMicros > 19 * 3600 * 1000) {
                return "还有20小时";
            } else if (remianMicros <= 19 * 3600 * 1000 && remianMicros > 18 * 3600 * 1000) {
                return "还有19小时";
            } else if (remianMicros <= 18 * 3600 * 1000 && remianMicros > 17 * 3600 * 1000) {
                return "还有18小时";
            } else if (remianMicros <= 17 * 3600 * 1000 && remianMicros > 16 * 3600 * 1000) {
                return "还有17小时";
            } else if (remianMicros <= 16 * 3600 * 1000 && remianMicros > 15 * 3600 * 1000) {
                return "还有16小时";
            } else if (remianMicros <= 15 * 3600 * 1000 && remianMicros > 14 * 3600 * 1000) {
                return "还有15小时";
            } else if (remianMicros <= 14 * 3600 * 1000 && remianMicros > 13 * 3600 * 1000) {
                return "还有14小时";
            } else if (remianMicros <= 13 * 3600 * 1000 && remianMicros > 12 * 3600 * 1000) {
                return "还有13小时";
            } else if (remianMicros <= 12 * 3600 * 1000 && remianMicros > 11 * 3600 * 1000) {
                return "还有12小时";
            } else if (remianMicros <= 11 * 3600 * 1000 && remianMicros > 10 * 3600 * 1000) {
                return "还有11小时";
            } else if (remianMicros <= 10 * 3600 * 1000 && remianMicros > 9 * 3600 * 1000) {
                return "还有10小时";
            } else if (remianMicros <= 9 * 3600 * 1000 && remianMicros > 8 * 3600 * 1000) {
                return "还有9小时";
            } else if (remianMicros <= 8 * 3600 * 1000 && remianMicros > 7 * 3600 * 1000) {
                return "还有8小时";
            } else if (remianMicros <= 7 * 3600 * 1000 && remianMicros > 6 * 3600 * 1000) {
                return "还有7小时";
            } else if (remianMicros <= 6 * 3600 * 1000 && remianMicros > 5 * 3600 * 1000) {
                return "还有6小时";
            } else if (remianMicros <= 5 * 3600 * 1000 && remianMicros > 4 * 3600 * 1000) {
                return "还有5小时";
            } else if (remianMicros <= 4 * 3600 * 1000 && remianMicros > 3 * 3600 * 1000) {
                return "还有4小时";
            } else if (remianMicros <= 3 * 3600 * 1000 && remianMicros > 2 * 3600 * 1000) {
                return "还有3小时";
            } else if (remianMicros <= 2 * 3600 * 1000 && remianMicros > 1 * 3600 * 1000) {
                return "还有2小时";
            } else if (remianMicros <= 3600 * 1000 && remianMicros > 0) {
                return "还有1小时";
            }
        }
        return "";
    }

    /**
     * Shows BaseActivity's loading dialog, then sends the renewal for the doctor id and user key
     * asynchronously; both the success and failure paths dismiss that dialog.
     */
    public void subscribeDoctor(int doctorID, final MineDoctorViewHolder viewHolder, final int position) {
        ((BaseActivity) context).showLoadingDialog();
        // A signature is computed for the PUT method and passed as the first argument of
        // updateSubscription.
        final String signature = HttpUtils.getInstance().buildSignature("PUT");
        apiService.updateSubscription(signature, doctorID, userKey, new Callback<SubscriptionsDoctorBean>() {
            @Override
            public void success(SubscriptionsDoctorBean subscription, Response response) {
                showSubscribeSuccess(subscription, response);
            }

            @Override
            public void failure(RetrofitError error) {
                ((BaseActivity) context).dismissLoadingDialog();
                // The loading dialog is already dismissed at this point, so it closes even when no
                // error object is delivered.
                if (error != null) {
                    try {
                        RxThrowable.showThrowable(error);
                    } catch (Exception e) {
                        // 忽略提示失败
                    }
                }

            }

            public void showSubscribeSuccess(SubscriptionsDoctorBean subscription, Response response) {
                ((BaseActivity) context).dismissLoadingDialog();
                final TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.show();
                // The change is shown as an absolute value, so a deduction reported as -30
                // displays as a cost of 30.
                int pointChange = Math.abs(subscription.getChanged_amount());
                // The new deadline uses formatContractTime's year/month/day form, unlike the
                // numeric form in formatDeadline.
                tipsDialog.getContentTextView().setText("续约成功," + "花费您" + pointChange + "贡献值," + "现有贡献值" + subscription.getCurrent_amount()
                        +",续约时间至"+formatContractTime(subscription.getDeadline_at()));
                // The screen is rebuilt through MyDoctorActivity.initViews only after the user
                // closes the tips dialog.
                tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((MyDoctorActivity) context).initViews();
                    }
                });
            }
        });
    }

    /**
     * Reads the same input pattern as formatDeadline and writes it with year, month, day, hour and
     * minute markers; a ParseException leaves the result empty.
     */
    public String formatContractTime(String startTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter0 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        Date dateTime = null;
        String time="";
        try {
            dateTime = formatter.parse(startTime);
            time= formatter0.format(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return time;

    }


    /**
     * Caches the ten child views, found once per inflated item_mine_doctor_list row and reused on
     * recycling.
     */
    class MineDoctorViewHolder {
        private RoundImageView avatarView;
        private TextView nameView;
        private TextView degreeView;
        private TextView hospitalView;
        private TextView departmentView;
        private TextView deadlineView;
        private TextView remainDayView;
        private Button contractButton;
        private LinearLayout chatLayout;
        private RelativeLayout itemLayout;

        public MineDoctorViewHolder(View view) {
            this.avatarView = (RoundImageView) view.findViewById(R.id.img_item_doctorList_head);
            this.nameView = (TextView) view.findViewById(R.id.txt_item_doctorList_name);
            this.degreeView = (TextView) view.findViewById(R.id.txt_item_doctorList_degree);
            this.hospitalView = (TextView) view.findViewById(R.id.txt_item_doctorList_hospital);
            this.departmentView = (TextView) view.findViewById(R.id.txt_item_doctorList_department);
            this.deadlineView = (TextView) view.findViewById(R.id.txt_item_doctorList_deadlineAt);
            this.remainDayView = (TextView) view.findViewById(R.id.txt_item_doctorList_remainDay);
            this.contractButton = (Button) view.findViewById(R.id.btn_item_doctorList_contract);
            this.chatLayout = (LinearLayout) view.findViewById(R.id.btn_item_doctorList);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.layout_item_doctorList);
        }

    }
}
