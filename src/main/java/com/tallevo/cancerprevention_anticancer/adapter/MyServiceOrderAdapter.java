/*
 * Shows a user's phone-consultation orders as rows of item_myservice and sends taps on them to the
 * related screens. setOrders swaps in a new list and refreshes. getView fills in doctor details,
 * appointment time and price, then maps the order's state string onto the status, hint, pay,
 * unread, progress and action views. A tap on the row opens the order detail. A tap on the action
 * view loads pre-charge data, opens a confirm or consult screen, asks for a rating, or opens the
 * doctor page, depending on the state. Ratings go through submitEvaluation, which calls the
 * registered OrderActionListener on success. The click handlers cast the context to
 * MyPersonalServiceActivity and BaseActivity, so it must be both.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsTelephoneConsultActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyPersonalServiceActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConfirmMsg;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.OrderDatailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyServiceOrderAdapter extends BaseAdapter {
    /**
     * Backing list; it stays null until setOrders is called, and getCount treats null as empty.
     */
    private List<OrderDatailBean> orders;
    private Context context;
    /**
     * Forwarded to the detail and confirm screens and to both API calls.
     */
    private String userKey;
    /**
     * Passed unchanged to the order detail screen as the "status" extra; this class does not read
     * it otherwise.
     */
    private int status;

    public List<OrderDatailBean> getOrders() {
        return orders;
    }

    /**
     * Stores the given reference and redraws at once; later changes made to that same list need a
     * separate notifyDataSetChanged.
     */
    public void setOrders(List<OrderDatailBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public MyServiceOrderAdapter(Context context, String userKey, int status) {
        this.context = context;
        this.userKey = userKey;
        this.status = status;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // Rows are inflated once and then reused, with the holder kept as the tag so findViewById
        // runs only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_myservice, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row's contents and listeners as they were.
        final OrderDatailBean order = orders.get(position);
        if (order != null) {
            final DoctorBean doctor = order.getDoctor();
            // Doctor fields and the formatted price are written only when the order has a doctor.
            if (doctor != null) {
                HttpUtils.getInstance().displayAvatar(holder.avatarImage, doctor.getAvatar_url());
                holder.doctorNameText.setText(doctor.getName());
                holder.hospitalText.setText(doctor.getHospital_name());
                // With a degree, the line reads the degree name, three spaces, then the
                // department; without one, it shows the department alone.
                if (doctor.getDoctorDegree() != null) {
                    holder.departmentText.setText(doctor.getDoctorDegree().getName() + "   " + doctor.getDepartment());
                } else {
                    holder.departmentText.setText(doctor.getDepartment());
                }
                holder.priceText.setText(CommonUtil.formatCurrency(order.getPrice()));
                // The verified badge is shown only for confirmed doctors and hidden otherwise, so
                // a recycled row does not keep it.
                if (doctor.is_confirmed()) {
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setVisibility(View.GONE);
                }
            }
            String call_at = order.getCall_at();
            // The appointment time is written only when call_at is non-empty.
            if (!TextUtils.isEmpty(call_at)) {
                String call_at_s = call_at.replace("", " ");
                call_at_s = call_at_s.substring(0, 16);
                holder.appointTimeText.setText(call_at_s);
            }
            final String state = order.getState();
            // Each of the nine named states sets the visibility of the status, pay, unread,
            // progress, hint and action views, which fully resets a recycled row; "kaws_unknown"
            // and any unlisted state change none of them. The action view is visible for exactly
            // pending, returned, waiting_43, finished and over, which are the states the action
            // click handler acts on.
            if ("kaws_pending".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.actionText.setText("");
                holder.actionText.setVisibility(View.VISIBLE);
            } else if ("kaws_waiting".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.statusHintText.setVisibility(View.VISIBLE);
                holder.statusHintText.setText("");
                holder.actionText.setVisibility(View.GONE);
            } else if ("kaws_confirmed".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setText("");
                holder.statusHintText.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
            } else if ("kaws_returned".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setText("");
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText("");
            } else if ("kaws_waiting_43".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setText("");
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText("");
            } else if ("kaws_finished".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setText("");
                holder.actionText.setText("");
                holder.statusHintText.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.VISIBLE);
            } else if ("kaws_over".equals(state)) {
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.payText.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.statusHintText.setText("");
                holder.actionText.setText("");
                holder.statusHintText.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.VISIBLE);
            } else if ("kaws_refunding".equals(state)) {//退款和退款成功一样
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setText("");
                holder.actionText.setVisibility(View.GONE);
                holder.statusHintText.setVisibility(View.VISIBLE);
            } else if ("kaws_refunded".equals(state)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(Color.parseColor(""));
                holder.payText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusHintText.setText("");
                holder.actionText.setVisibility(View.GONE);
                holder.statusHintText.setVisibility(View.VISIBLE);
            } else if ("kaws_unknown".equals(state)) {

            }
            // Both listeners are set again on every bind, so the captured order, state and doctor
            // belong to the row's current position, not the one it was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent.onClick reports the tap to the GrowingIO SDK before the app's own
                    // logic runs.
                    VdsAgent.onClick(this, v);
                    //进入个人订单详情页
                    Intent intent = new Intent(context, MyOrderDetailActivity.class);
                    intent.putExtra("order_id", order.getId());
                    intent.putExtra("userkey", userKey);
                    // The detail screen is started for a result, so its result returns to the
                    // hosting MyPersonalServiceActivity under request code 924.
                    intent.putExtra("status", status);
                    ((MyPersonalServiceActivity)context).startActivityForResult(intent, 924);
                }
            });
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Dispatches on the state captured at bind time; states other than the five
                    // handled below do nothing on tap.
                    VdsAgent.onClick(this, v);
                    //进入各个页面
                    if ("kaws_pending".equals(state)) {
                        ((BaseActivity)context).showLoadingDialog();
                        // Pending orders first fetch pre-charge data with a GET-signed request
                        // while a loading dialog is shown.
                        HttpUtils.getInstance().getCachedV3Api().getPhoneConsultingPreCharge(HttpUtils.getInstance().buildSignature("GET"), order.getId(), userKey, new Callback<CreateOrderBean>() {
                            @Override
                            public void success(CreateOrderBean createOrderBean, Response response) {
                                // success only forwards to onSuccess.
                                onSuccess(createOrderBean, response);

                            }

                            public void onSuccess(CreateOrderBean confirmMsg, Response response) {
                                ((BaseActivity)context).dismissLoadingDialog();
                              // A null body only closes the loading dialog. Otherwise the consult
                              // screen opens for result 915 with the returned order id, call time
                              // and price, plus the doctor id and name when a doctor is present.
                              if (confirmMsg!=null){
                                //进入电话咨询页面
                                Intent intent1 = new Intent(context, KawsTelephoneConsultActivity.class);
                                // The whole CreateOrderBean travels as confirmMsg alongside its
                                // fields as separate extras.
                                intent1.putExtra("confirmMsg",confirmMsg);
                                intent1.putExtra("order_id",confirmMsg.getOrderid());
                                  intent1.putExtra("telephone_time",confirmMsg.getCallAt());
                                  intent1.putExtra("doctor_ask_cost",confirmMsg.getPrice());
                                  if (confirmMsg.getDoctor()!=null){
                                      intent1.putExtra("doctor_id", confirmMsg.getDoctor().getId());
                                      intent1.putExtra("doctor_name", confirmMsg.getDoctor().getName());
                                  }

                                ((MyPersonalServiceActivity)context).startActivityForResult(intent1, 915);
                              }
                            }

                            // Failures are passed to the activity's shared Retrofit error
                            // handling.
                            @Override
                            public void failure(RetrofitError error) {
                                ((BaseActivity) context).handleRetrofitError(error);
                            }
                        });
                    } else if ("kaws_returned".equals(state)) {
                        //进入待确认信息页面
                        Intent intent1 = new Intent(context, ConfirmMsg.class);
                        // Returned orders open the confirm screen for result 913 with isReturned
                        // set to true, and add the doctor id only when the order has a doctor.
                        intent1.putExtra("order_id", order.getId());
                        intent1.putExtra("userkey", userKey);
                        if (order.getDoctor()!=null){
                            intent1.putExtra("doctor_id", order.getDoctor().getId());
                        }
                        intent1.putExtra("isReturned", true);
                        ((MyPersonalServiceActivity)context).startActivityForResult(intent1, 913);
                    } else if ("kaws_waiting_43".equals(state)) {
                        //电话咨询页面
                        Intent intent1 = new Intent(context, KawsTelephoneConsultActivity.class);
                        // kaws_waiting_43 orders open the consult screen with which_page 1 through
                        // plain startActivity, so no result comes back.
                        intent1.putExtra("which_page", 1);
                        intent1.putExtra("order_id", order.getId());
                        context.startActivity(intent1);
                    } else if ("kaws_finished".equals(state)) {
                        //评价
                        if (order.getDoctor()!=null){
                            // Finished orders with a doctor get a rating dialog. Its content view
                            // is made INVISIBLE, so it still keeps its space. The cancel button
                            // submits score 1 and the submit button submits score 10; each passes
                            // the dialog so the request can close it.
                            final AskDialog dialog = new AskDialog(context);
                            dialog.show();
                            dialog.getContent().setVisibility(View.INVISIBLE);
                            dialog.getCancelButton().setText("");
                            dialog.getTitle().setText("对此次服务的评价");
                            dialog.getContent().setGravity(Gravity.CENTER_VERTICAL);
                            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    submitEvaluation(userKey, order.getId(), 1, dialog);

                                }
                            });
                            dialog.getSubButton().setText("");
                            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);

                                    submitEvaluation(userKey, order.getId(), 10, dialog);

                                }
                            });
                        }
                    } else if ("kaws_over".equals(state) && doctor != null) {
                        //进入医生答疑库
                        Intent intent1 = new Intent(context, DoctorDetailActivity.class);
                        // Over orders open the doctor page, but only when the doctor was known at
                        // bind time.
                        intent1.putExtra("doctorID", doctor.getId());
                        context.startActivity(intent1);

                    }
                }
            });

        }
        return convertView;
    }


    /**
     * Shows the loading dialog, posts the score with a POST-signed request, and closes both
     * dialogs whatever the outcome. On success it also calls listener.onAction and shows a toast,
     * so setOrderActionListener must be called before any rating can succeed. On failure the user
     * sees only the dialogs closing.
     */
    private void submitEvaluation(final String userkey, final String orderID, final int score, final AskDialog dialog) {
        ((MyPersonalServiceActivity) context).showLoadingDialog();
        HttpUtils.getInstance().getCachedV3Api().ratePhoneConsultingOrder(HttpUtils.getInstance().buildSignature("POST"),
                orderID, score, userkey, new Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                        // success only forwards to onSuccess.
                        onSuccess(errorBean, response);

                    }

                    public void onSuccess(ErrorBean errorBean, Response response) {
                        ((MyPersonalServiceActivity) context).dismissLoadingDialog();
                        listener.onAction("");
                        dialog.dismiss();
                        ((MyPersonalServiceActivity) context).showToast("", 1);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ((MyPersonalServiceActivity) context).dismissLoadingDialog();
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class OrderViewHolder {
        public TextView appointTimeText;
        public TextView statusText;
        public ImageView avatarImage;
        public TextView doctorNameText;
        public TextView hospitalText;
        public TextView departmentText;
        public TextView priceText;
        public TextView payText;
        public ImageView authIcon;
        private ImageView unreadIcon;
        public LinearLayout progressLayout;
        public TextView statusHintText;
        public TextView actionText;
        public View itemView;

        public OrderViewHolder(View view) {
            appointTimeText = (TextView) view.findViewById(R.id.text_appoint_time);
            statusText = (TextView) view.findViewById(R.id.text_status);
            avatarImage = (ImageView) view.findViewById(R.id.image_head);
            doctorNameText = (TextView) view.findViewById(R.id.doctor_name_level);
            hospitalText = (TextView) view.findViewById(R.id.text_hospital_department);
            departmentText = (TextView) view.findViewById(R.id.level_department);
            priceText = (TextView) view.findViewById(R.id.text_price);
            payText = (TextView) view.findViewById(R.id.text_pay);
            authIcon = (ImageView) view.findViewById(R.id.ic_auth);
            unreadIcon = (ImageView) view.findViewById(R.id.image_unread);
            progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
            statusHintText = (TextView) view.findViewById(R.id.tv1);
            actionText = (TextView) view.findViewById(R.id.tv2);

        }

    }

    /**
     * Receives a callback after a rating is stored; it is set through setOrderActionListener and
     * stays null until then.
     */
    private OrderActionListener listener;

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that submitEvaluation calls with a string after a rating request succeeds.
     */
    public interface OrderActionListener {
        void onAction(String result);
    }
}
