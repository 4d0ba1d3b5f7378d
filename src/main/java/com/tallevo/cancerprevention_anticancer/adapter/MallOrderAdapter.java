/*
 * Binds a list of mall orders to rows that show status, totals, supplier, the line items in a
 * nested adapter, a payment countdown and up to three action buttons. Each order's action codes
 * decide which buttons appear. Their labels come from extraParams, keyed by code. A click runs
 * handleAction, which either opens another screen or calls the order API through cancelOrder,
 * confirmReceipt or undoCancel. Cancel and receipt results post a UserProfile on RxBus with code
 * 0, while an undo replaces the order's actions in place and redraws. The context must be a
 * BaseActivity, since the network paths cast it.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallConfirmOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallConfirmOrderPayActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallConfirmrReceiptActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallOrderCommitCancelActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallViewLogisticsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderExchangeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MyMarketOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.interfaces.DragStateCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.PriceUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.CountTimeView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单管理Adatper
 */
public class MallOrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to start screens. The network paths also cast it to BaseActivity to
     * show loading dialogs and report errors, so it must be one.
     */
    private Context context;
    /**
     * Passed to the nested item adapter, the detail and return screens, and the abandon and
     * receipt requests; undoCancel uses a key read from UserDataManager instead.
     */
    private String userKey;
    /**
     * Null until setOrders is called, and getCount treats null as zero rows. The caller's list
     * object itself is stored, and undoCancel writes new actions into one of its orders.
     */
    private List<MallOrderListBean> orderList;
    /**
     * Only the value "pending" changes behaviour here: it allows the payment countdown and adds
     * the "gone" extra when opening order details. It is also handed to every nested item adapter.
     */
    private String orderStatus;
    /**
     * Maps action codes to button labels; an action whose label is missing or empty gets no
     * button. It must be non-null whenever an order has one to three actions, because getView
     * reads it then without a check.
     */
    private HashMap<String, String> extraParams;

    /**
     * 构造方法
     *
     * @param context
     */
    public MallOrderAdapter(Context context, String userkey, String order_Status, HashMap<String, String> extra_params) {
        this.context = context;
        this.userKey = userkey;
        this.orderStatus = order_Status;
        this.extraParams = extra_params;
    }

    /**
     * 获取订单数量
     *
     * @return
     */
    @Override
    public int getCount() {
        return null == orderList ? 0 : orderList.size();
    }

    /**
     * 未使用,始终返回null
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * 未使用,始终返回0
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    //获取所有订单
    public List<MallOrderListBean> getOrders() {
        return orderList;
    }

    //设置所有订单
    public void setOrders(List<MallOrderListBean> orders) {
        this.orderList = orders;
        // Makes the list rebind every visible row from the new list, so the buttons and countdowns
        // are rebuilt from the new orders.
        notifyDataSetChanged();
    }

    /**
     * 获得当前位置的item
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;
        if (convertView == null) {
            // A new row gets its ViewHolder stored as the tag, and recycled rows reuse it. For
            // that reason every view below is set on both branches of each condition, clearing
            // state left by the previous order.
            convertView = View.inflate(context, R.layout.fragment_order_manager, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // orderList is non-null here, because the list only asks for rows when getCount is
        // positive, which needs a set list.
        final MallOrderListBean order = orderList.get(position);
        if (order != null) {
            vh.statusText.setText(order.getDisp_state());

            // With credits 50, a formatted total P and a formatted shipping S, the text reads "合计:
            // P+50贡献值(含运费S)". With zero credits the "+50贡献值" part is dropped.
            if (order.getTotal_credits() != 0) {
                vh.accountText.setText("合计: " + PriceUtils.formatPrice(order.getTotal_price()) + "+" + order.getTotal_credits() + "贡献值(含运费" + PriceUtils.formatPrice(order.getShipping_price()) + ")");
            } else {
                vh.accountText.setText("合计: " + PriceUtils.formatPrice(order.getTotal_price()) + "(含运费" + PriceUtils.formatPrice(order.getShipping_price()) + ")");
            }

            final ArrayList<MallBean> lineItems = order.getLine_items();
            if (lineItems != null && lineItems.size() > 0) {

                // A new nested adapter is built on every bind and given the order id and user key,
                // so its item rows belong to this order; the "manager" tag is passed as is.
                com.tallevo.cancerprevention_anticancer.adapter.mall.MallOrderAdapter mallOrderItemAdapter =
                        new com.tallevo.cancerprevention_anticancer.adapter.mall.MallOrderAdapter(context, orderStatus);
                mallOrderItemAdapter.setOrderData(lineItems, "manager", order.getId(), userKey);


                vh.listItems.setAdapter(mallOrderItemAdapter);
                vh.listItems.setVisibility(View.VISIBLE);
            } else {
                vh.listItems.setVisibility(View.GONE);
            }

            vh.supplierText.setText(order.getSupplier_name());


            // pay_remaining_time is compared with the current epoch seconds, so it works as a
            // deadline. At 1000 with now at 997 the gap is 3 and the countdown shows; at now 998
            // the gap is 2 and it hides. Only the "pending" list gets a timer.
            if ((order.getPay_remaining_time() - (System.currentTimeMillis() / 1000)) > 2 && "pending".equals(orderStatus)) {
                // longValue drops any fractional seconds before the deadline is handed to the
                // countdown view.
                vh.countDownView.startCountDown(Double.valueOf(order.getPay_remaining_time()).longValue());
                vh.countDownView.setVisibility(View.VISIBLE);
                // The stop callback is empty, so reaching zero leaves the row and the list as they
                // are.
                vh.countDownView.setTimeStopListener(new DragStateCallback() {
                    @Override
                    public void onReset() {

                    }
                });
            } else {
                vh.countDownView.setVisibility(View.GONE);
            }

            List<String> actionList = order.getActions();
            // The hint is read from shared preferences on each bind. It shows only on orders that
            // offer "rate", and an empty or absent hint hides the banner.
            String mallCommentRewardListHint = SharedPrefs.getString("kawsUserInfo", "mall_comment_reward_list_hint", "");
            if (actionList != null && actionList.contains("rate") && !TextUtils.isEmpty(mallCommentRewardListHint)) {
                vh.surpriseText.setVisibility(View.VISIBLE);
                vh.surpriseText.setText(mallCommentRewardListHint);
            } else {
                vh.surpriseText.setVisibility(View.GONE);
            }

            // Buttons fill from the first: index 0 always goes to payButton, 1 to
            // distributionButton and 2 to changeButton. A null list, or any other length including
            // empty or more than three, hides all three.
            if (actionList != null && actionList.size() == 1) {
                vh.distributionButton.setVisibility(View.GONE);
                vh.changeButton.setVisibility(View.GONE);

                // A single action uses payButton only. The other two buttons are hidden first so
                // that a recycled row cannot keep them visible.
                if (TextUtils.isEmpty(extraParams.get(actionList.get(0)))) {
                    vh.payButton.setVisibility(View.GONE);
                } else {
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.payButton.setText(extraParams.get(actionList.get(0)));
                    // Listeners are set again on each bind so they capture this row's order,
                    // position and line items, not those of an earlier occupant of the recycled
                    // view.
                    vh.payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.payButton, lineItems, actionList.get(0), order, position);
                        }
                    });
                }

            } else if (actionList != null && actionList.size() == 2) {
                // With two actions only changeButton is forced hidden; the other two depend on
                // whether their codes have labels.
                vh.changeButton.setVisibility(View.GONE);

                if (TextUtils.isEmpty(extraParams.get(actionList.get(1)))) {
                    vh.distributionButton.setVisibility(View.GONE);
                } else {
                    vh.distributionButton.setVisibility(View.VISIBLE);
                    vh.distributionButton.setText(extraParams.get(actionList.get(1)));

                    vh.distributionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.distributionButton, lineItems, actionList.get(1), order, position);
                        }
                    });
                }

                if (TextUtils.isEmpty(extraParams.get(actionList.get(0)))) {
                    vh.payButton.setVisibility(View.GONE);
                } else {
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.payButton.setText(extraParams.get(actionList.get(0)));

                    vh.payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.payButton, lineItems, actionList.get(0), order, position);
                        }
                    });
                }

            } else if (actionList != null && actionList.size() == 3) {
                if (TextUtils.isEmpty(extraParams.get(actionList.get(0)))) {
                    vh.payButton.setVisibility(View.GONE);
                } else {
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.payButton.setText(extraParams.get(actionList.get(0)));

                    vh.payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.payButton, lineItems, actionList.get(0), order, position);
                        }
                    });
                }

                if (TextUtils.isEmpty(extraParams.get(actionList.get(1)))) {
                    vh.distributionButton.setVisibility(View.GONE);
                } else {
                    vh.distributionButton.setVisibility(View.VISIBLE);
                    vh.distributionButton.setText(extraParams.get(actionList.get(1)));

                    vh.distributionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.distributionButton, lineItems, actionList.get(1), order, position);
                        }
                    });
                }

                if (TextUtils.isEmpty(extraParams.get(actionList.get(2)))) {
                    vh.changeButton.setVisibility(View.GONE);
                } else {
                    vh.changeButton.setVisibility(View.VISIBLE);
                    vh.changeButton.setText(extraParams.get(actionList.get(2)));

                    vh.changeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            handleAction(vh.changeButton, lineItems, actionList.get(2), order, position);
                        }
                    });
                }
            } else {
                vh.changeButton.setVisibility(View.GONE);
                vh.distributionButton.setVisibility(View.GONE);
                vh.payButton.setVisibility(View.GONE);
            }
        }

        // The debounced row click opens the order detail. It passes the label map so that screen
        // can label actions the same way, and it sets "gone" only for the pending list. order_id
        // is left out when the order is null.
        convertView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(context, MyMarketOrderDetailActivity.class);
                intent.putExtra("userkey", userKey);
                intent.putExtra("hashMap", extraParams);
                if (order != null) {
                    intent.putExtra("order_id", order.getId());
                }
                if ("pending".equals(orderStatus)) {
                    intent.putExtra("gone", true);
                }
                MallOrderAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    //取消订单
    private void cancelOrder(String order) {
        ((BaseActivity) context).showLoadingDialog();
        // The request runs on the io scheduler and reports on the main thread, where the dialogs
        // are shown. Afterwards the subscription is handed to the activity through
        // addSubscription.
        Subscription s = HttpUtils.getInstance().getApiService().abandonMallOrder(HttpUtils.getInstance().buildSignature("POST"), userKey, order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) context).hideLoadingDialog();
                int code = RxThrowable.getHttpCode(e);
                // HTTP 400 is shown as an order already revoked after 24 unpaid hours. A tips
                // dialog explains this, and the same RxBus event as a success is posted.
                if (code == 400) {
                    final TipsDialog tipsDialog = new TipsDialog(context);
                    tipsDialog.show();

                    tipsDialog.getContentTextView().setText("24小时未付款已被撤销。请重新选购商品。");
                    UserProfile userProfile = new UserProfile();
                    userProfile.setVip(true);
                    // Posted the same way as in onNext, so both a success and a 400 send a vip
                    // UserProfile under code 0.
                    RxBus.getInstance().postWithCode(0, userProfile);
                    tipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            tipsDialog.dismiss();
                        }
                    });
                } else {
                    // Other failures go to RxThrowable.showThrowable and post nothing.
                    RxThrowable.showThrowable(e);
                }
            }

            @Override
            public void onNext(ErrorBean stringResult) {
                ((BaseActivity) context).hideLoadingDialog();

                UserProfile userProfile = new UserProfile();
                userProfile.setVip(true);
                RxBus.getInstance().postWithCode(0, userProfile);

            }
        });
        ((BaseActivity) context).addSubscription(s);
    }

    //处理按钮点击事件
    public void handleAction(View v, final ArrayList<MallBean> lineItems, String action, final MallOrderListBean order, int position) {
        // Dispatches on the action code, and codes not listed do nothing. Only "undo_cancel" uses
        // v, which it disables during the request. "cancel", "finish" and "rate" look up the order
        // in orderList by position, while the other branches use the order passed in.
        if ("buy_again".equals(action)) {//再次购买
            buyAgain(lineItems);
        } else if ("cancel".equals(action)) {//取消订单
            // Cancel only opens the cancel screen with the order id; no request is made here.
            Intent intent = new Intent(context, MallOrderCommitCancelActivity.class);
            intent.putExtra("TAG_ORDER_ID", orderList.get(position).getId());
            context.startActivity(intent);
        } else if ("finish".equals(action)) {//完成
            // finish and rate open the same receipt screen with the whole order, and
            // modify_evaluation opens it with rateTagKey set to true.
            Intent intent = new Intent(context, MallConfirmrReceiptActivity.class);
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, orderList.get(position));
            context.startActivity(intent);
        } else if ("modify_evaluation".equals(action)) {
            Intent intent = new Intent(context, MallConfirmrReceiptActivity.class);
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, order);
            intent.putExtra(MallConfirmrReceiptActivity.rateTagKey, true);
            context.startActivity(intent);
        } else if ("pay".equals(action)) {
            // Pay builds a brief from the order's total, credits and id, plus a list of each line
            // item's product id. It reads the order's own line items, which must be non-null here.
            MallBriefBean mallBriefBean = new MallBriefBean();
            mallBriefBean.setTotalPrice(order.getTotal_price());
            mallBriefBean.setTotalCredits(order.getTotal_credits());
            mallBriefBean.setId(order.getId());
            ArrayList<String> ids = new ArrayList<>();
            for (MallBean mb : order.getLine_items()) {
                ids.add(mb.getProduct().getId());
            }
            Intent intent = new Intent(context, MallConfirmOrderPayActivity.class);
            intent.putExtra("mallbriefbean", mallBriefBean);
            intent.putExtra("tag_vid", ids);
            context.startActivity(intent);
        } else if ("rate".equals(action)) {
            Intent intent = new Intent(context, MallConfirmrReceiptActivity.class);
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, orderList.get(position));
            context.startActivity(intent);
        } else if ("return".equals(action)) {
            // return and view_return open the same exchange screen with the order id and user key.
            Intent intent = new Intent(context, MarketOrderExchangeActivity.class);
            intent.putExtra("order_id", order.getId());
            intent.putExtra("userkey", userKey);
            context.startActivity(intent);
        } else if ("undo_cancel".equals(action)) {
            undoCancel(v, order.getId(), position);
        } else if ("view_shipping_logs".equals(action)) {
            Intent intent = new Intent(context, MallViewLogisticsActivity.class);
            intent.putExtra("tag_order_id", order.getId());
            context.startActivity(intent);
        } else if ("view_return".equals(action)) {
            Intent intent = new Intent(context, MarketOrderExchangeActivity.class);
            intent.putExtra("order_id", order.getId());
            intent.putExtra("userkey", userKey);
            context.startActivity(intent);
        } else if ("customer_service".equals(action)) {
            // ACTION_DIAL only fills in the system dialer; the user still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
            context.startActivity(intent);
        } else if ("abandon".equals(action)) {
            // abandon asks first. Only the dialog's sub button sends the cancel request, and the
            // dialog is dismissed before the request starts.
            final AskDialog dialog = new AskDialog(context);
            dialog.show();

            dialog.getContent().setText("撤销订单,所涉及的贡献值和优惠券将返回至您的账户。");
            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    cancelOrder(order.getId());
                }
            });
        } else if ("receipt".equals(action)) {
            // receipt asks for confirmation with relabelled buttons. Confirming sends the request
            // and then dismisses; closing only dismisses.
            final AskDialog dialog = new AskDialog(context);
            dialog.show();
            dialog.getContent().setText("您是否确认已收到商家寄过来的商品。");
            dialog.getSubButton().setText("确认收货");
            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    confirmReceipt(order.getId());
                    dialog.dismiss();
                }
            });
            dialog.getCancelButton().setText("关闭");
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Shows the loading dialog and sends the receipt confirmation. On success it posts a
     * UserProfile under code 0 without setting vip. Errors hide the dialog and go to
     * RxThrowable.showThrowable.
     */
    private void confirmReceipt(String orderid) {
        ((BaseActivity) context).showLoadingDialog();
        HttpUtils.getInstance().getApiService().confirmMallOrderReceipt(HttpUtils.getInstance().buildSignature("POST"), orderid, userKey).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) context).hideLoadingDialog();
                RxThrowable.showThrowable(e);
            }

            @Override
            public void onNext(ErrorBean responseBody) {
                ((BaseActivity) context).hideLoadingDialog();

                UserProfile userProfile = new UserProfile();
                RxBus.getInstance().postWithCode(0, userProfile);
            }
        });
    }

    /**
     * 再次购买操作
     */
    private void buyAgain(ArrayList<MallBean> lineItems) {
        // Builds a local cart entry for each line item from its product id, name, cover image and
        // quantity, then opens the confirm order screen with it. lineItems must be non-null.
        LocalMallBeanPost localMallBeanPost = new LocalMallBeanPost();
        localMallBeanPost.setUserkey(userKey);
        List<LoaclMallBean> loaclMallBeanList = new ArrayList<>();
        for (MallBean item : lineItems) {
            loaclMallBeanList.add(new LoaclMallBean(item.getProduct().getId(), item.getProduct().getName(), item.getProduct().getCover_image_url(), item.getQuantity()));
        }
        localMallBeanPost.setItems(loaclMallBeanList);
        Intent intent = new Intent(context, MallConfirmOrderActivity.class);
        intent.putExtra("LocalMallBeanPost", localMallBeanPost);
        context.startActivity(intent);
    }


    /**
     * 撤销操作
     */
    private void undoCancel(final View v, String orderId, final int position) {
        // The loading dialog stays up until one of the callbacks dismisses it.
        final Dialog dialog = DialogFactory.createLoadingDialog(context);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        // The button stays disabled until success or failure, so repeated taps cannot send the
        // undo twice; both callbacks enable it again.
        v.setEnabled(false);
        // The user key here comes from UserDataManager, not from the adapter's userKey field.
        HttpUtils.getInstance().getApiService().undoMallOrderCancel(HttpUtils.getInstance().buildSignature("POST"), new UserDataManager(context).getUserKey(), orderId, new Callback<MallOrderListBean>() {
            @Override
            public void success(MallOrderListBean mallOrderListBean, Response response) {
                dialog.dismiss();
                v.setEnabled(true);
                ToastUtils.show(context, "撤销成功", 2 * 1000, 1);

                // Only the actions of the order at the saved position are replaced with the
                // returned ones, then the list redraws so the buttons match. This relies on the
                // position still pointing at the same order when the reply arrives.
                orderList.get(position).setActions(mallOrderListBean.getActions());
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                ((BaseActivity) context).handleRetrofitError(error);
                dialog.dismiss();
                v.setEnabled(true);
            }
        });
    }

    /**
     * Holder
     */
    class ViewHolder {
        /**
         * Shows the line items through the nested adapter; it is hidden when the order has none.
         */
        private MyListView/**商品列表**/ listItems;
        private TextView/**订单状态**/ statusText;
        private TextView/**合计**/ accountText;
        private CountTimeView/**倒计时**/ countDownView;
        /**
         * Holds the third action; it is shown only for three-action orders that have a label.
         */
        private Button/**第三个操作按钮**/ changeButton;
        /**
         * Holds the second action, for two- or three-action orders.
         */
        private Button/**第二个操作按钮**/ distributionButton;
        /**
         * Holds the first action, for any list of one to three actions.
         */
        private Button/**第一个操作按钮**/ payButton;
        private TextView/**供应商名称**/ supplierText;
        /**
         * Holds the comment reward hint, shown only for orders offering "rate".
         */
        private TextView/**惊喜文案**/ surpriseText;


        /**
         * 构造方法
         *
         * @param vi
         */
        public ViewHolder(View vi) {
            // Views are looked up once per inflated row and reused on every later bind.
            listItems = (MyListView) vi.findViewById(cn.udesk.R.id.list_item);
            statusText = (TextView) vi.findViewById(R.id.tv_market_order_status);
            accountText = (TextView) vi.findViewById(R.id.tv_order_account);
            countDownView = (CountTimeView) vi.findViewById(R.id.counttv_down);
            changeButton = (Button) vi.findViewById(R.id.button_change);
            distributionButton = (Button) vi.findViewById(R.id.button_distribution);
            payButton = (Button) vi.findViewById(R.id.button_pay);
            supplierText = (TextView) vi.findViewById(R.id.tv_supplier_name);
            surpriseText = (TextView) vi.findViewById(R.id.tv_surprise);
        }
    }
}
