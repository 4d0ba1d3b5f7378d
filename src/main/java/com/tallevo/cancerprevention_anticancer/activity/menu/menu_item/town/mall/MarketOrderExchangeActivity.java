/*
 * Shows one shop order's return-or-exchange flow on a single screen: either a form for applying,
 * or the status of a request that already exists. A status string from the launching intent is
 * mapped to a code from 1 to 5. That code decides whether the screen fetches the order's
 * returnable items (code 1) or the detail of the existing request, whose own server state then
 * replaces the code. A list view carries an inflated header (progress bar, goods grid, refund
 * address, courier fields) and a footer (the chosen item's data and the apply form), and each
 * state hides the parts it does not use. In code 1 the user ticks an item, fills the form and
 * posts it, after which the screen posts two bus events and closes; in the returning state the
 * user picks a courier from the server's list and sends a tracking number.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ExchangeGoodsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ReturnItemAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.AvailableShippingCodes;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderRefundAddressBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnItemInnerPrimaryBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnPostBean;
import com.tallevo.cancerprevention_anticancer.interfaces.LoginStatusCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;
import com.tallevo.cancerprevention_anticancer.view.ProgressStatusView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the status callback, through which a ticked or unticked line item is reported back to
 * onStatusChanged; most fields below are views bound once in initViews and then shown or hidden
 * per state.
 */
public class MarketOrderExchangeActivity extends BackBaseActivity implements LoginStatusCallback {
    private MyListView exchangeList;
    private String orderId;
    private GridView goodsGrid;
    /**
     * Footer view of the list holding the chosen item's details and the apply form; it starts
     * hidden and is shown on the first tick, or when bindItem runs for an existing request.
     */
    View selectGoodsView;
    private LinearLayout returnDetailLayout, headAddressLayout, receiverLayout, headAddressLayoutTwo,
            distributionLayout, expressLayout, buttonReturnLayout , step2SecondLayout;
    TextView
            distributionText,
            createdAtText;
    private TextView exchangeStateText;
    EditText expressEdit;
    private List<MallOrderReturnItemBean> returnItems;
    /**
     * Header view of the list, carrying the progress bar, the goods grid, the refund address rows
     * and the courier entry fields.
     */
    private View headerView;
    private Button commitButton, returnButton, extraButton;
    private String userKey, statusText;
    ExchangeGoodsAdapter goodsAdapter;
    ImageView goodsImage;
    TextView orderIdText;
    TextView goodsTitleText;
    TextView quantityText;
    TextView moneyText;
    TextView descriptionText;
    TextView commitTimeText;
    TextView scoreText;
    TextView validTimeText;
    TextView typeText;
    TextView allQuantityText;
    LinearLayout step2SecondFootLayout;
    NineBox picBox;
    RadioGroup radioGroup;
    RadioButton selectRadio1, selectRadio2;
    View line1, line2, line3, line4;
    /**
     * Set on the first tick so the footer is made visible only once; nothing in this class clears
     * it again.
     */
    boolean goodsSelected;
    private int screenWidth;
    /**
     * Courier code for the shipping_no picked in the popup; it stays null until a pick is made,
     * and the send button refuses to submit while it is empty.
     */
    private String expressCode;
    String extraText;
    LinearLayout pictureContainer;

    TextView receiverText, addressText, phoneText;
    LinearLayout
            editPictureLayout, editQuantityLayout, editMoneyLayout,
            editDescribeLayout, editSelectLayout, commitTimeLayout, descriptionLayout, pictureLayout,
            quantityLayout, exchangeMoneyLayout;
    EditText moneyEdit, describeEdit;
    private TextView titleText;
    NumberAddView quantityAddView;
    private Drawable placeholderDrawable;
    /**
     * Line item last passed through bindItem; the quantity listener, the money watcher and the
     * refund radio all read its unit price, and the radio checks it for null because it can be
     * tapped before any item is bound.
     */
    MallOrderReturnItemInnerBean lineItem;
    /**
     * Id from the latest status callback; the commit button refuses to submit while it is empty.
     */
    private String selectedLineItemId;
    /**
     * Full-size photo URLs handed to the big image viewer; showReturnImages appends to this list
     * and nothing in this class clears it.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private ReturnItemAdapter returnAdapter;
    private TextView bigTitleText, returnDetailText;
    /**
     * Two progress bars: the regular one used by most states, and a special one that is made
     * visible only in the rejected state.
     */
    private ProgressStatusView statusView, specialStatusView;
    /**
     * Request type sent with the form, either "exchange" or "return", switched by the radio group;
     * it starts as exchange.
     */
    private String exchangeTypeDefault = "exchange" ;
    private TextView goodsFirstText;
    private TextView relativeIdText;
    /**
     * Item whose data fills the footer; the related-order link in the footer reads its order id
     * when tapped.
     */
    private MallOrderReturnItemBean selectedItem;
    /**
     * Built in the returning state: maps each shipping_no to its shipping_code, while shippingNos
     * holds the shipping_no values in server order for the picker.
     */
    HashMap<String, String> shippingCodeMap;
    ArrayList<String> shippingNos;
    /**
     * 1 apply, 2 reviewing, 3 returning, 4 confirmed, 5 rejected. It is set from the intent, then
     * replaced by the server state in loadReturnDetail, and read by every layout branch and both
     * adapters.
     */
    private int statusCode;
    private boolean unusedFlag;
    /**
     * Count chosen in the quantity stepper; it starts at 1 to match the stepper's initial count
     * and is sent as the request quantity.
     */
    private int quantity = 1;

    /**
     * readIntentExtras must run before initViews, because initViews ends by choosing which request
     * to send from statusCode and needs userKey and orderId for that request.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_exchange);

        // Screen width in pixels, handed to the goods grid adapter when the returnable items load.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        readIntentExtras();
        initViews();
        setTitleText("商品退换");
    }

    /**
     * Falls back to the stored user key when the intent carries no key or an empty one. Any status
     * other than the four known strings, including a missing extra, maps to 1, which makes the
     * screen load the apply form.
     */
    public void readIntentExtras() {
        userKey = getIntent().getStringExtra("userkey");
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(this).getUserKey();
        }
        orderId = getIntent().getStringExtra("order_id");
        statusText =  getIntent().getStringExtra("status");
        // For example, status "returning" gives 3 and a detail load, while "can_apply" or a null
        // status gives 1 and an item list load.
        if("reviewing".equals(statusText)) {
            statusCode = 2;
        } else if("returning".equals(statusText)) {
            statusCode = 3;
        } else if("rejected".equals(statusText)) {
            statusCode = 5;
        } else if("confirmed".equals(statusText)) {
            statusCode = 4;
        } else {
            statusCode = 1;
        }

    }

    /**
     * Sends the tracking number together with the courier code picked in the popup; the caller has
     * already checked that both are non-empty. Success only shows a toast and leaves the screen as
     * it is, and failures go to the shared error handler.
     */
    private void submitExpress(String expressNum) {
        ApiManager.getInstance().getCachedV4Api().sendMallReturnOrder(
                ApiManager.getInstance().buildSignature("POST"),
                orderId,
                userKey,
                expressNum,
                expressCode,
                new Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean bean, Response response) {
                        showToast("提交成功",1);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRetrofitError(error);
                    }
                });
    }

    /**
     * Posts the filled request for this order; on failure the screen stays open so the user can
     * try again.
     */
    private void submitReturn(MallOrderReturnPostBean postBean) {
        ApiManager.getInstance().getCachedV4Api().postMallOrderReturn(
                ApiManager.getInstance().buildSignature("POST"),
                orderId,
                postBean,
                new Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean bean, Response response) {
                        // Posts events 0 and 109 on the app's bus, each with a new UserProfile,
                        // for whatever subscribes to those codes.
                        RxBus.getInstance().post(0, new UserProfile());
                        RxBus.getInstance().post(109, new UserProfile());
                        // finish() is called right away, so the success toast is shown about 1500
                        // ms later, after closing has already begun.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showToast("提交成功", 1);
                            }
                        },1500);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRetrofitError(error);
                    }
                });
    }

    /**
     * Apply state: step 1 of the progress bar and the grid heading, with every detail, address,
     * courier and submit view hidden. The commit button is hidden here and shown again by
     * loadReturnItems only if some item can be applied for, so this must run before that check.
     */
    private void showSelectGoodsState() {
        statusView.setStatus1();
        goodsFirstText.setText("选择需要退换的商品");
        line4.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        returnDetailText.setVisibility(View.GONE);
        step2SecondLayout.setVisibility(View.GONE);
        exchangeStateText.setVisibility(View.GONE);
        returnDetailLayout.setVisibility(View.GONE);
        receiverLayout.setVisibility(View.GONE);
        headAddressLayout.setVisibility(View.GONE);
        headAddressLayoutTwo.setVisibility(View.GONE);
        distributionLayout.setVisibility(View.GONE);
        expressLayout.setVisibility(View.GONE);
        buttonReturnLayout.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
    }

    /**
     * Lays out the header for an existing request according to statusCode; code 1 matches no
     * branch and leaves the header as inflated. Each branch hides the header parts it does not
     * use, so a new state must list every such view itself.
     */
    private void showStatusDetail(final MallOrderReturnItemBean returnItem) {
        // Reviewing: shows the refund number and an in-progress label, and makes the related-order
        // text open that order's detail screen.
        if(statusCode == 2) {//待审核
            returnDetailText.setVisibility(View.GONE);
            statusView.setStatus2();
            goodsGrid.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            returnDetailLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            headAddressLayout.setVisibility(View.GONE);
            headAddressLayoutTwo.setVisibility(View.GONE);
            distributionLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            buttonReturnLayout.setVisibility(View.GONE);
            goodsFirstText.setText("退换单号" + returnItem.getLine_item().getRefund_number());
            exchangeStateText.setText("办理中");
            relativeIdText.setText("关联订单" + returnItem.getLine_item().getOrder_no());
            relativeIdText.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent marketOrderDetailIntent = new Intent(MarketOrderExchangeActivity.this, MyMarketOrderDetailActivity.class);
                    marketOrderDetailIntent.putExtra("userkey", userKey);
                    marketOrderDetailIntent.putExtra("order_id", returnItem.getLine_item().getOrder_id());
                    startActivity(marketOrderDetailIntent);
                }
            });
        } else if (statusCode == 3) {//待退回
            // Returning: fills the refund address when the server sent one (otherwise those texts
            // keep their layout defaults) and wires the courier picker.
            MallOrderRefundAddressBean refundAddressBean = returnItem.getRefundAddressBean();
            if(refundAddressBean != null) {
                receiverText.setText(refundAddressBean.getRecipient());
                addressText.setText(refundAddressBean.getAddress());
                phoneText.setText(refundAddressBean.getPhone_number());
            }
            commitButton.setVisibility(View.GONE);
            returnDetailText.setVisibility(View.GONE);
            statusView.setStatus3();
            step2SecondLayout.setVisibility(View.GONE);
            goodsFirstText.setText("退换单号" + returnItem.getLine_item().getRefund_number());
            exchangeStateText.setText("待退回");
            createdAtText.setText(DateUtils2.formatDate(returnItem.getLine_item().getCreated_at()));
            goodsGrid.setVisibility(View.GONE);
            // Both collections are rebuilt on each call; if the server sent no courier list they
            // stay empty, so the picker has nothing to list.
            List<AvailableShippingCodes> availableShippingList = returnItem.getShippingCodes();
            shippingCodeMap = new HashMap<>();
            shippingNos = new ArrayList<>();
            if(availableShippingList != null && availableShippingList.size() > 0) {
                for (int i = 0; i < availableShippingList.size(); i++) {
                    AvailableShippingCodes shippingCodes = availableShippingList.get(i);
                    // A shipping_no that appears twice keeps only its last code in the map but is
                    // listed twice in the picker; for example, entries (A, a1) then (A, a2) map A
                    // to a2.
                    shippingCodeMap.put(shippingCodes.getShipping_no(), shippingCodes.getShipping_code());
                    shippingNos.add(shippingCodes.getShipping_no());
                }
            }
            distributionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preselects the entry equal to the text now shown. With no match, such as
                    // before any pick, it starts at index 0; with duplicates the last match wins.
                    final CharSequence oldTitle = distributionText.getText();
                    int position = 0;
                    for (int i = 0; i < shippingNos.size(); i++) {
                        if (shippingNos.get(i).equals(oldTitle.toString())) {
                            position = i;
                        }
                    }
                    final PopupPicker popupPicker = new PopupPicker(MarketOrderExchangeActivity.this, null, null);
                    popupPicker.setLists(null, shippingNos, null);
                    // Only the second list is given to the picker, so only its initial index
                    // carries the preselection; the other two stay 0.
                    popupPicker.setInitialIndexes(0, position, 0);
                    popupPicker.showAtLocation(distributionText, Gravity.BOTTOM, 0, 0);
                    // Dims the whole window to 30% while the popup is open; the dismiss listener
                    // restores full alpha, which also covers the submit path because submit
                    // dismisses the popup.
                    setWindowAlpha(0.3f);
                    popupPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                    popupPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked shipping_no is shown and its code looked up in the map;
                            // this is the only place expressCode is assigned.
                            String value = popupPicker.buildResult();
                            distributionText.setText(value);
                            expressCode = shippingCodeMap.get(value);
                            popupPicker.dismiss();
                        }
                    });
                }
            });
        } else if(statusCode == 4) {//处理完毕
            // Confirmed: shows the staff message under a staff-message heading, or a placeholder
            // when the message is empty, and hides all address, courier and submit parts.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            if(TextUtils.isEmpty(returnItem.getMessage())) {
                returnDetailText.setText("暂无相关信息");
            } else {
                returnDetailText.setText(returnItem.getMessage());
            }
            createdAtText.setText(DateUtils2.formatDate(returnItem.getLine_item().getCreated_at()));
            statusView.setStatus4();
            goodsFirstText.setText("退换单号" + returnItem.getLine_item().getRefund_number());
            bigTitleText.setText("客服留言");
            exchangeStateText.setText("处理完毕");
            goodsGrid.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            headAddressLayout.setVisibility(View.GONE);
            headAddressLayoutTwo.setVisibility(View.GONE);
            distributionLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            step2SecondLayout.setVisibility(View.GONE);
            buttonReturnLayout.setVisibility(View.GONE);
        } else if(statusCode == 5) {
            // Rejected: same layout as confirmed, but with a default rejection notice when the
            // message is empty, and the regular progress bar swapped for the special one.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            if(TextUtils.isEmpty(returnItem.getMessage())) {
                returnDetailText.setText("尊敬的用户您好：\n" +
                        "您提交的退换单审核不通过\n" +
                        "如有任何问题请再与我们联系。感谢您的使用。");
            } else {
                returnDetailText.setText(returnItem.getMessage());
            }
            statusView.setVisibility(View.GONE);
            specialStatusView.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            statusView.setStatus3();
            goodsFirstText.setText("退换单号" + returnItem.getLine_item().getRefund_number());
            bigTitleText.setText("客服留言");
            exchangeStateText.setText("处理完毕");
            createdAtText.setText(DateUtils2.formatDate(returnItem.getLine_item().getCreated_at()));
            goodsGrid.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            headAddressLayout.setVisibility(View.GONE);
            headAddressLayoutTwo.setVisibility(View.GONE);
            distributionLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            step2SecondLayout.setVisibility(View.GONE);
            buttonReturnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the existing request for this order. The server's line item state replaces the
     * intent's statusCode before anything is drawn, since showStatusDetail, the adapter and
     * bindItem all branch on it. For example, an intent saying reviewing with a server state of
     * confirmed draws the confirmed layout; a null body only hides the loading view.
     */
    public void loadReturnDetail() {
        ApiManager.getInstance().getCachedV4Api().getMallReturnOrder(
                ApiManager.getInstance().buildSignature("GET"),
                orderId,
                userKey,
                new Callback<MallOrderReturnItemBean>() {
                    @Override
                    public void success(MallOrderReturnItemBean returnItem, Response response) {
                        hideLoading();
                        if(returnItem != null) {
                            statusText = returnItem.getLine_item().getState();
                            if("reviewing".equals(statusText)) {
                                statusCode = 2;
                            } else if("returning".equals(statusText)) {
                                statusCode = 3;
                            } else if("rejected".equals(statusText)) {
                                statusCode = 5;
                            } else if("confirmed".equals(statusText)) {
                                statusCode = 4;
                            } else {
                                statusCode = 1;
                            }
                            showStatusDetail(returnItem);
                            // The list adapter is built with the code from the server, not the one
                            // read from the intent.
                            goodsAdapter = new ExchangeGoodsAdapter(MarketOrderExchangeActivity.this, statusCode);
                            exchangeList.setAdapter(goodsAdapter);
                            // Stored before bindItem so the footer's related-order link has an
                            // item to open.
                            selectedItem = returnItem;
                            bindItem(returnItem);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRetrofitError(error);
                    }
                }
        );
    }

    /**
     * Apply state: fetches the order's returnable items, fills the goods grid with them and keeps
     * the list for onStatusChanged to search.
     */
    private void loadReturnItems() {
        ApiManager.getInstance().getCachedV4Api().getMallOrderReturn(
                ApiManager.getInstance().buildSignature("GET"),
                orderId,
                userKey,
                new Callback<List<MallOrderReturnItemBean>>() {
                    @Override
                    public void success(List<MallOrderReturnItemBean> returnItems, Response response) {
                        showSelectGoodsState();
                        MarketOrderExchangeActivity.this.returnItems = returnItems;
                        // Screen width and the current statusCode go into the grid adapter, which
                        // is also handed the grid itself through setGridView.
                        returnAdapter = new ReturnItemAdapter(
                                MarketOrderExchangeActivity.this,
                                screenWidth,
                                statusCode,
                                returnItems);
                        returnAdapter.setGridView(goodsGrid);
                        goodsGrid.setAdapter(returnAdapter);
                        goodsAdapter = new ExchangeGoodsAdapter(MarketOrderExchangeActivity.this, statusCode);
                        exchangeList.setAdapter(goodsAdapter);
                        hideLoading();
                        // The commit button, hidden just before by showSelectGoodsState, comes
                        // back as soon as any item's state is can_apply; with an empty or null
                        // list it stays hidden.
                        if (returnItems != null && returnItems.size() > 0) {
                            for (int i = 0; i < returnItems.size(); i++) {
                                if ("can_apply".equals(returnItems.get(i).getState())) {
                                    commitButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRetrofitError(error);
                    }
                }
        );

    }

    /**
     * Only successful picker results are forwarded, so a cancelled pick never reaches the picture
     * box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, picBox);
        }
    }

    /**
     * Records the reported id whether it was ticked or unticked, then looks it up in the list kept
     * by loadReturnItems. On a tick it shows the footer the first time and binds that item; the
     * break stops at the first item with a matching id.
     */
    @Override
    public void onStatusChanged(String lineItemId, boolean isChecked) {
        selectedLineItemId = lineItemId;
        for (MallOrderReturnItemBean returnItem : returnItems) {
            if (lineItemId.equals(returnItem.getLine_item().getId())) {
                if (isChecked) {
                    if (!goodsSelected) {
                        goodsSelected = true;
                        selectGoodsView.setVisibility(View.VISIBLE);
                    }
                    selectedItem = returnItem;
                    bindItem(returnItem);
                }
                break;
            }
        }
    }

    /**
     * Binds the header and footer views, attaches them to the list and wires every button, then
     * starts the one load that statusCode selects. The load must come last because its callbacks
     * write into these views.
     */
    public void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        headerView = View.inflate(MarketOrderExchangeActivity.this, R.layout.activity_exchange_header, null);
        selectGoodsView = View.inflate(MarketOrderExchangeActivity.this, R.layout.item_exchange_select_goods, null);
        exchangeList = (MyListView) findViewById(R.id.list_exchange);
        commitButton = (Button) findViewById(R.id.but_commit);
        goodsGrid = (GridView) headerView.findViewById(R.id.goods_gv);
        step2SecondLayout = (LinearLayout) headerView.findViewById(R.id.ll_step2_second);
        receiverText = (TextView) headerView.findViewById(R.id.tv_head_receiver);
        addressText = (TextView) headerView.findViewById(R.id.tv_head_address);
        phoneText = (TextView) headerView.findViewById(R.id.tv_head_telephone);
        exchangeStateText = (TextView) headerView.findViewById(R.id.exchange_state);

        goodsFirstText = (TextView) headerView.findViewById(R.id.tv_goods_first);
        returnDetailLayout = (LinearLayout) headerView.findViewById(R.id.ll_return_detail);
        receiverLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_receiver);
        headAddressLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_address);
        headAddressLayoutTwo = (LinearLayout) headerView.findViewById(R.id.ll_head_telephone);
        distributionLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_distribution);
        expressLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_express);
        returnButton =
                (Button) headerView.findViewById(R.id.button_return);
        expressEdit = (EditText) headerView.findViewById(R.id.edit_head_express);
        distributionText =
                (TextView) headerView.findViewById(R.id.edit_head_distribution);
        relativeIdText = (TextView) headerView.findViewById(R.id.tv_relative_id);
        bigTitleText = (TextView) headerView.findViewById(R.id.tv_big_title);
        returnDetailText  = (TextView) headerView.findViewById(R.id.tv_return_detail);
        buttonReturnLayout =
                (LinearLayout) headerView.findViewById(R.id.ll_button_return);
        statusView = (ProgressStatusView) headerView.findViewById(R.id.psv_order_status);
        specialStatusView = (ProgressStatusView) headerView.findViewById(R.id.psv_order_status_special);
        line1 = (View) headerView.findViewById(R.id.line1);
        line2 = (View) headerView.findViewById(R.id.line2);
        line3 = (View) headerView.findViewById(R.id.line3);
        line4 = (View) headerView.findViewById(R.id.line4);
        createdAtText = (TextView) headerView.findViewById(R.id.tv_created_at);

        // On older Android versions headers must be added before setAdapter, which only happens
        // later in the load callbacks.
        exchangeList.addHeaderView(headerView);

        goodsImage = (ImageView) selectGoodsView.findViewById(R.id.image_goods);
        pictureContainer = (LinearLayout) selectGoodsView.findViewById(R.id.gv_exchange_picture);
        radioGroup = (RadioGroup) selectGoodsView.findViewById(R.id.rg_edit_exchange_select);
        selectRadio1 = (RadioButton) selectGoodsView.findViewById(R.id.rb_edit_exchange_select1);
        selectRadio2 = (RadioButton) selectGoodsView.findViewById(R.id.rb_edit_exchange_select2);
        quantityAddView = (NumberAddView) selectGoodsView.findViewById(R.id.nav_edit_exchange_quantitiy);
        moneyEdit = (EditText) selectGoodsView.findViewById(R.id.edit_exchange_money);
        picBox = (NineBox) selectGoodsView.findViewById(R.id.nine_box_picture);
        editMoneyLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_edit_exchange_money);
        editPictureLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_edit_exchange_picture);
        editQuantityLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_edit_exchange_quantity);
        editSelectLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_edit_exchange_select);

        commitTimeLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_exchange_commit_time);
        descriptionLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_exchange_description);
        editDescribeLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_edit_exchange_describe);
        describeEdit = (EditText) selectGoodsView.findViewById(R.id.edit_exchange_describe);
        exchangeMoneyLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_exchange_money);
        pictureLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_exchange_picture);
        quantityLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_exchange_quantity);
        step2SecondFootLayout = (LinearLayout) selectGoodsView.findViewById(R.id.ll_step2_second_foot);
        allQuantityText = (TextView) selectGoodsView.findViewById(R.id.tv_all_quantity);
        commitTimeText = (TextView) selectGoodsView.findViewById(R.id.tv_exchange_commit_time);
        descriptionText = (TextView) selectGoodsView.findViewById(R.id.tv_exchange_description);
        moneyText = (TextView) selectGoodsView.findViewById(R.id.tv_exchange_money);
        moneyText.setFocusable(false);
        quantityText = (TextView) selectGoodsView.findViewById(R.id.tv_exchange_quantity);
        goodsTitleText = (TextView) selectGoodsView.findViewById(R.id.tv_goods_title);
        orderIdText = (TextView) selectGoodsView.findViewById(R.id.tv_orderid);
        scoreText = (TextView) selectGoodsView.findViewById(R.id.tv_score);
        validTimeText = (TextView) selectGoodsView.findViewById(R.id.tv_valid_time);
        typeText = (TextView) selectGoodsView.findViewById(R.id.tv_type);

        // Footer starts hidden; onStatusChanged, or bindItem for an existing request, makes it
        // visible.
        exchangeList.addFooterView(selectGoodsView);
        selectGoodsView.setVisibility(View.GONE);

        orderIdText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent marketOrderDetailIntent = new Intent(MarketOrderExchangeActivity.this, MyMarketOrderDetailActivity.class);
                marketOrderDetailIntent.putExtra("userkey", userKey);
                // Reads selectedItem, which is set only once an item is ticked or a detail has
                // loaded.
                marketOrderDetailIntent.putExtra("order_id", selectedItem.getLine_item().getOrder_id());
                startActivity(marketOrderDetailIntent);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallOrderReturnPostBean postBean = new MallOrderReturnPostBean();
                if (TextUtils.isEmpty(selectedLineItemId)) {
                    showToast("请选择需要退换的商品", 3);
                    return;
                }
                if (TextUtils.isEmpty(describeEdit.getText().toString())) {
                    showToast("请填写问题描述", 3);
                    return;
                }
                postBean.setDetails(describeEdit.getText().toString());
                if (!picBox.allUploaded()) {
                    showToast("图片正在上传中，请稍后", 1);
                    return;
                }
                // Ids of the uploaded pictures, read only after allUploaded has confirmed none are
                // pending.
                List<Integer> images = picBox.getImageIDs();
                // Quantity comes from the stepper and the type from the radio group; the money
                // field is not put into the request.
                postBean.setQuantity(quantity);
                postBean.setType(exchangeTypeDefault);

                if (TextUtils.isEmpty(selectedLineItemId)) {
                    return;
                }
                postBean.setLine_item_id(selectedLineItemId);
                postBean.setUserkey(userKey);
                postBean.setImage_ids(images);
                submitReturn(postBean);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_edit_exchange_select1:
                        exchangeTypeDefault = "exchange";
                        editMoneyLayout.setVisibility(View.GONE);
                        moneyEdit.setText("");
                        break;
                    case R.id.rb_edit_exchange_select2:
                        exchangeTypeDefault = "return";
                        editMoneyLayout.setVisibility(View.GONE);
                        if (lineItem != null) {
                            moneyEdit.setText(quantity * lineItem.getUnit_price() + "");
                        }
                        break;
                }
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Courier choice is checked before the tracking number, so with both missing only
                // the courier toast shows.
                String expressNum = expressEdit.getText().toString();
                if(TextUtils.isEmpty(expressCode)) {
                    showToast("请选择物流公司", 3);
                    return;
                }
                if(TextUtils.isEmpty(expressNum)) {
                    showToast("快递单号不能为空", 3);
                    return;
                }
                submitExpress(expressNum);
            }
        });

        // At most three pictures; the add tile opens the picker, whose result comes back through
        // onActivityResult.
        picBox.setMaxPicNum(3);
        picBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PicturePicker.launchPicker(MarketOrderExchangeActivity.this, picBox);
            }
        });
        //如果是退货订单，则展示详情
        if (statusCode == 1) {
            loadReturnItems();
        } else {
            loadReturnDetail();
        }
    }

    /**
     * Fills the footer from one item: picture, title, quantity, total as unit price times quantity
     * (e.g. 3 at 20 gives 60 followed by 元) and the formatted unit price. It then shows the apply
     * form for code 1, or the read-only request view for codes 2 to 5.
     */
    public void bindItem(MallOrderReturnItemBean returnItem) {
        lineItem = returnItem.getLine_item();
        // Assumes the item's line item and its variant are both present.
        MallOrderReturnItemInnerPrimaryBean variant = lineItem.getVarient();
        ApiManager.getInstance().displayImageOrPlaceholder(
                goodsImage,
                variant.getImage_url());
        allQuantityText.setText("x" + lineItem.getQuantity());
        goodsTitleText.setText(variant.getName());
        quantityText.setText(lineItem.getQuantity() + "件");
        moneyText.setText(lineItem.getUnit_price() * lineItem.getQuantity() + "元");
        descriptionText.setText(lineItem.getDetails());
        validTimeText.setVisibility(View.GONE);
        scoreText.setText(CommonUtil.formatCurrency(lineItem.getUnit_price()));
        if (statusCode == 1) {//如果是可申请状态，展示申请时界面；否则展示退货详情界面

            // The stepper is capped at the purchased quantity and reset to 1 for each bound item.
            quantityAddView.setMaxValue(lineItem.getQuantity());
            quantityAddView.setCount(1);
            quantityAddView.setNumberchangeListener(new NumberAddView.NumberChangeListener() {
                @Override
                public void onCountChanged(int count) {
                    // Keeps quantity in step with the stepper and, in return mode, refreshes the
                    // refund amount to the new total.
                    quantity = count;
                    if("return".equals(exchangeTypeDefault)) {
                        moneyEdit.setText(count * lineItem.getUnit_price() + "");
                    }
                }

                @Override
                public void onCountAdded(int count) {
                }

                @Override
                public void onCountReduced(int count) {
                }
            });
            moneyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Caps the typed amount at quantity times unit price after stripping 元;
                        // e.g. with 2 at 15, typing 40 is replaced by 30. The replacement runs
                        // this watcher again, but 30 is not above the cap, so it stops there. Text
                        // that does not parse, such as an empty field, is ignored.
                        if (Double.parseDouble(s.toString().replace("元", "")) > quantity * lineItem.getUnit_price()) {
                            moneyEdit.setText(quantity * lineItem.getUnit_price() + "");
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // In the apply form the read-only rows and the money row are hidden, while the other
            // edit rows keep their layout visibility.
            step2SecondLayout.setVisibility(View.GONE);
            commitTimeLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            pictureLayout.setVisibility(View.GONE);
            exchangeMoneyLayout.setVisibility(View.GONE);
            step2SecondFootLayout.setVisibility(View.GONE);
            editMoneyLayout.setVisibility(View.GONE);
        } else if (statusCode == 2) {
            // Read-only views for codes 2 to 5 share the same steps: photos if any, a type label
            // for exchange, return or anything else, and every edit row hidden. Code 2 also hides
            // the submit time row and fills neither the order number nor the submit time.
            if (returnItem.getLine_item() != null && returnItem.getLine_item().getIamges() != null) {
                showReturnImages(returnItem.getLine_item().getIamges());
            }
            typeText.setVisibility(View.VISIBLE);
            if ("exchange".equals(lineItem.getType())) {
                typeText.setText("换货");
            } else if ("return".equals(lineItem.getType())) {
                typeText.setText("退货");
            } else {
                typeText.setText("未知");
            }
            selectGoodsView.setVisibility(View.VISIBLE);
            step2SecondFootLayout.setVisibility(View.GONE);
            editSelectLayout.setVisibility(View.GONE);
            editDescribeLayout.setVisibility(View.GONE);
            editPictureLayout.setVisibility(View.GONE);
            editMoneyLayout.setVisibility(View.GONE);
            editQuantityLayout.setVisibility(View.GONE);
            commitTimeLayout.setVisibility(View.GONE);
        } else if (statusCode == 3) {
            if (returnItem.getLine_item() != null && returnItem.getLine_item().getIamges() != null) {
                showReturnImages(returnItem.getLine_item().getIamges());
            }
            selectGoodsView.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.VISIBLE);
            if ("exchange".equals(lineItem.getType())) {
                typeText.setText("换货");
            } else if ("return".equals(lineItem.getType())) {
                typeText.setText("退货");
            } else {
                typeText.setText("未知");
            }
            // From here on codes 3, 4 and 5 also show the related order number, which opens that
            // order when tapped, and the formatted submit time.
            orderIdText.setText("关联订单号" + lineItem.getOrder_no());
            commitTimeText.setText(DateUtils2.formatDate(lineItem.getCreated_at()));
            editDescribeLayout.setVisibility(View.GONE);
            editSelectLayout.setVisibility(View.GONE);
            editPictureLayout.setVisibility(View.GONE);
            editMoneyLayout.setVisibility(View.GONE);
            editQuantityLayout.setVisibility(View.GONE);
        }
        else if(statusCode == 4) {
            // Confirmed uses the same read-only footer as returning.
            if (returnItem.getLine_item() != null && returnItem.getLine_item().getIamges() != null) {
                showReturnImages(returnItem.getLine_item().getIamges());
            }
            selectGoodsView.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.VISIBLE);
            if ("exchange".equals(lineItem.getType())) {
                typeText.setText("换货");
            } else if ("return".equals(lineItem.getType())) {
                typeText.setText("退货");
            } else {
                typeText.setText("未知");
            }
            orderIdText.setText("关联订单号" + lineItem.getOrder_no());
            commitTimeText.setText(DateUtils2.formatDate(lineItem.getCreated_at()));
            editSelectLayout.setVisibility(View.GONE);
            editDescribeLayout.setVisibility(View.GONE);
            editPictureLayout.setVisibility(View.GONE);
            editMoneyLayout.setVisibility(View.GONE);
            editQuantityLayout.setVisibility(View.GONE);
        }
        else if(statusCode == 5) {
            // Rejected likewise; the differences between these states are drawn in
            // showStatusDetail.
            if (returnItem.getLine_item() != null && returnItem.getLine_item().getIamges() != null) {
                showReturnImages(returnItem.getLine_item().getIamges());
            }
            selectGoodsView.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.VISIBLE);
            if ("exchange".equals(lineItem.getType())) {
                typeText.setText("换货");
            } else if ("return".equals(lineItem.getType())) {
                typeText.setText("退货");
            } else {
                typeText.setText("未知");
            }
            orderIdText.setText("关联订单号" + lineItem.getOrder_no());
            commitTimeText.setText(DateUtils2.formatDate(lineItem.getCreated_at()));
            editSelectLayout.setVisibility(View.GONE);
            editDescribeLayout.setVisibility(View.GONE);
            editPictureLayout.setVisibility(View.GONE);
            editMoneyLayout.setVisibility(View.GONE);
            editQuantityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the alpha of this activity's whole window; the courier picker uses 0.3 to dim the
     * screen and 1.0 to restore it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Adds one 60 dp square thumbnail per photo to the footer's picture row, each with a 4 dp
     * right gap, and collects the full URLs for the viewer.
     */
    private void showReturnImages(List<ImageBean> images) {
        for (ImageBean imageBean : images) {
            imageUrls.add(imageBean.getUrl());
        }
        // One layout-params object is shared by all thumbnails, since they are all the same size.
        LinearLayout.LayoutParams pictureLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 60.0f), DensityUtils.dip2px(this, 60.0f));
        pictureLayoutParams.setMargins(0,0, DensityUtils.dip2px(this, 4.0f), 0);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(pictureLayoutParams);
            // Each thumbnail captures its own position in this call's list, which is passed to the
            // viewer as the photo to open.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent bigImageIntent = new Intent(MarketOrderExchangeActivity.this, ViewBigImageActivity.class);
                    bigImageIntent.putExtra("selet", 2);
                    bigImageIntent.putExtra("code", index);
                    bigImageIntent.putStringArrayListExtra("imageuri", imageUrls);
                    startActivity(bigImageIntent);
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnails load the URL with a -smallthumb suffix, while the viewer is given the
            // plain URLs.
            ApiManager.getInstance().displayWithPlaceholder(imageView, images.get(i).getUrl() + "-smallthumb", 3);
            pictureContainer.addView(imageView);
        }
    }
}
