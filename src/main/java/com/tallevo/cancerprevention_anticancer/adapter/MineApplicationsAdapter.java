/*
 * Lists the current user's applications to have a doctor, one row per application showing the
 * doctor's name and a status label or action. Callers fill the list through getApplications, which
 * creates it empty on first use. Rows still under review get a button that, after confirmation,
 * sends a signed POST to discard the application. On success a dialog shows the refunded and
 * current contribution amounts, the row is removed and the list redraws, and when no rows remain
 * the host MyDoctorActivity rebuilds its views. On failure the loading dialog is closed and the
 * error is shown.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MineApplicationItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineApplicationsAdapter extends BaseAdapter {

    private Context context;

    private ApiService apiService;

    private List<MineApplicationItemBean> applications;

    private String userId;

    private String TAG = "MineApplicationsAdapter";

    public MineApplicationsAdapter(Context context) {
        this.context = context;
        // The user key is read once here and sent with every discard request.
        userId = new UserDataManager(context).getUserKey();
        apiService = HttpUtils.getInstance().getCachedV3Api();
    }

    @Override
    public int getCount() {
        // A list never created counts as empty.
        return applications == null ? 0 : applications.size();
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApplicationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_applications, null);
            holder = new ApplicationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApplicationViewHolder) convertView.getTag();
        }

        final MineApplicationItemBean application = applications.get(position);
        final String doctorName = application.getDoctor().getName();
        holder.nameView.setText(doctorName);

        // agree_status arrives as a string and is parsed each bind; values other than 1, 2 or 3
        // keep only the defaults set just below.
        int status = Integer.parseInt(application.getAgree_status());
        // Defaults are reset on every bind because a reused row may come from an under-review row
        // that made the button clickable and used theme colours.
        holder.giveUpButton.setClickable(false);
        holder.giveUpButton.setTextColor(context.getResources().getColor(R.color.textMainBlack));
        holder.nameView.setTextColor(Color.rgb(112, 112, 112));
        if (status == 1) {
            // 审核中
            holder.giveUpButton.setBackgroundResource(R.drawable.bg_btn_giveup_apply);
            holder.giveUpButton.setTextColor(context.getResources().getColor(R.color.theme));
            holder.giveUpButton.setGravity(Gravity.CENTER);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.theme));
            holder.giveUpButton.setText("放弃申请");
            // This is the last text colour set in this branch, so the button text shows white.
            holder.giveUpButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.giveUpButton.setClickable(true);
            holder.giveUpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final AskDialog dialog = new AskDialog(context);
                    dialog.show();
                    dialog.getTitle().setText("放弃申请");
                    dialog.getContent().setText("您确定放弃申请" + doctorName + "医生成为您的私人医生么？如果确定将返还您的贡献值。");
                    dialog.getSubButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                            // The dialog is dismissed first; the application id and the position
                            // captured at bind time are passed on, and the position is later used
                            // to remove the row.
                            giveUpApplication(application.getId(), position);
                        }
                    });
                }
            });

        } else if (status == 3) {
            // 已同意
            holder.giveUpButton.setBackgroundResource(0);
            // Agreed and refused rows drop the button background and show a grey status label.
            holder.giveUpButton.setTextColor(new Color().rgb(88, 88, 88));
            holder.giveUpButton.setText("已同意");
        } else if (status == 2) {
            // 已拒绝
            holder.giveUpButton.setBackgroundResource(0);
            holder.giveUpButton.setTextColor(new Color().rgb(88, 88, 88));
            holder.giveUpButton.setText("已拒绝");
        }
        return convertView;
    }

    class ApplicationViewHolder {
        private TextView nameView;
        private TextView giveUpButton;

        public ApplicationViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.txt_item_applications_name);
            giveUpButton = (TextView) view.findViewById(R.id.btn_item_applications_giveupApply);
        }
    }

    /**
     * Creates the list on first call so callers can add items to the returned list and then call
     * notifyDataSetChanged.
     */
    public List<MineApplicationItemBean> getApplications() {
        if (applications == null) {
            applications = new ArrayList<MineApplicationItemBean>();
        }
        return applications;
    }

    /**
     * Shows a loading dialog and posts the discard request; context must be a BaseActivity, and a
     * MyDoctorActivity when the last row may be removed.
     */
    public void giveUpApplication(String applicationId, final int position) {
        ((BaseActivity) context).showLoadingDialog();
        Callback<SubscriptionsDoctorBean> callback = new Callback<SubscriptionsDoctorBean>() {

            @Override
            public void success(SubscriptionsDoctorBean t, Response response) {
                onGiveUpResponse(t, response);
            }

            public void onGiveUpResponse(SubscriptionsDoctorBean bean, Response response) {
                // The changed amount is taken as its absolute value, so a change of -20 is shown
                // as a refund of 20.
                int amount = Math.abs(bean.getChanged_amount());
                TipsDialog dlg = new TipsDialog(context);
                dlg.show();
                dlg.getContentTextView().setText("操作成功，返还您贡献值" + amount + ",您当前贡献值为" + bean.getCurrent_amount());
                // Removal uses the position captured at bind time, so it relies on the list
                // keeping the same order until the response arrives.
                applications.remove(position);
                notifyDataSetChanged();
                ((BaseActivity) context).dismissLoadingDialog();
                // Checked after removal, so discarding the only application leaves the list empty
                // and makes the activity rebuild its views.
                if (applications.isEmpty()) {
                    // 删除后初始化页面
                    ((MyDoctorActivity) context).initViews();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ((BaseActivity) context).dismissLoadingDialog();
                // RxThrowable presents the error itself; a generic retry tip appears only if that
                // call throws.
                if (error != null) {
                    try {
                        RxThrowable.showThrowable(error);
                    } catch (Exception e) {
                        ((BaseActivity) context).showTip(1, "操作失败，请重试", context);
                    }
                }

            }

        };

        // The request carries a POST signature, the application id and the current user's key.
        apiService.discardPersonalApplication(HttpUtils.getInstance().buildSignature("POST"), applicationId, userId,
                callback);
    }
}
