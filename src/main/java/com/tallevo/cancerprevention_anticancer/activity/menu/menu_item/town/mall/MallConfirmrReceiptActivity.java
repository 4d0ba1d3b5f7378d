/*
 * Shows an order's items for rating after receipt and posts the ratings to the server, either as a
 * new evaluation or as an edit of an earlier one, chosen by the boolean extra under rateTagKey.
 * onCreate reads the order from the intent, then loadEvaluation fetches the earlier rating; only
 * when that response arrives does setupList build the list and applyEvaluation fill it in. An
 * order with one line item is rated inline through a header and a footer holding radio groups, a
 * comment field and an image box. An order with several items shows one row per item, each edited
 * in MallEvaluationActivity and written back on its result. The commit button gathers the comments
 * and sends them in one POST, finishing the screen on success.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ConfirmOrderAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.mall.EvaluateAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.MallEvaluationPost;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCommentsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallEvaluationBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallModifyEvaluateBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 确认收货
 */

public class MallConfirmrReceiptActivity extends BackBaseActivity {

    /**
     * Ratings use 10, 5 and 0 for the good, normal and bad radio choices, and all three start at
     * 10, so a user who touches nothing submits the top rating. headRate is the order-wide rating
     * from the header group, sent as the shipping rate when the order has several items.
     */
    private int headRate = 10;
    /**
     * Footer rating sent as the shipping rate when the order has exactly one item.
     */
    private int shippingRate = 10;
    /**
     * The single item's own rating, sent as the rate of its one comment.
     */
    private int goodsRate = 10;
    private ListView listView;
    private Button commitButton;
    private EditText commentEdit;
    private TextView submitToggle;
    private View headGroup;
    private RadioGroup headRateGroup;
    private RadioGroup shippingRateGroup;
    private RadioGroup goodsRateGroup;
    private NineBox imageBox;
    private ConfirmOrderAdapter singleAdapter;
    private EvaluateAdapter multiAdapter;
    /**
     * Number of line items, set in setupList; 1 picks the inline single-item layout and the "all"
     * commit type, and any other count picks the per-item list.
     */
    private int goodCount;
    /**
     * Row last opened in MallEvaluationActivity; onActivityResult writes the returned bean back at
     * this index, so it must be stored before the activity starts.
     */
    private int evaluatePosition;
    private MallOrderListBean orderListBean;
    /**
     * Set from the rateTagKey extra; true changes the title and button text, hides the post toggle
     * and is passed to the multi-item adapter's setEditable.
     */
    private boolean modifyMode;
    /**
     * Sent as is_submit_to_post; starts true and flips on each tap of submitToggle, whose selected
     * state mirrors it. In modify mode the toggle is hidden, so the value stays true.
     */
    private boolean submitToPost = true;
    private View commitLayout;

    /**
     * Key for the order bean both as an intent extra and in saved state; readIntentExtras throws
     * if the extra is missing.
     */
    public static String orderBeanKey = "TAG_MALL_ORDER_list_bean";
    public static String rateTagKey = "tag_mall_rate";

    /**
     * Bound in ButterKnife.bind and kept hidden until the earlier evaluation has loaded.
     */
    @BindView(R.id.root_layout)
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_confirmr_receipt);
        // Binding must come before rootView is hidden below.
        ButterKnife.bind(this);
        // The order must be read before loadEvaluation, which needs its id, and before modifyMode
        // picks the title.
        readIntentExtras();
        hideLoading();
        findViews();
        if (modifyMode) {
            setTitleText("修改评价");
            commitButton.setText("修改评价");
            submitToggle.setVisibility(View.GONE);
        } else {
            setTitleText("立即评价");
            submitToggle.setVisibility(View.VISIBLE);
            submitToggle.setSelected(submitToPost);
        }

        // The content stays hidden until loadEvaluation's observer completes; its error path only
        // shows the error and leaves this view hidden.
        rootView.setVisibility(View.GONE);
        loadEvaluation();
    }

    /**
     * Looks up only views in the activity layout itself; header and footer views are found later
     * as those rows are inflated.
     */
    private void findViews() {
        listView = (ListView) findViewById(R.id.lv_list);
        commitButton = (Button) findViewById(R.id.btn_commit);
        submitToggle = (TextView) findViewById(R.id.tv_submission);
        commitLayout = findViewById(R.id.rl_commit);
    }

    /**
     * Builds the list for the order once the earlier evaluation has arrived and wires the commit
     * and post-toggle buttons. The header is added before the adapter is set; for one item the
     * footer follows with the inline controls, and the header's order-wide rating group is hidden
     * because shipping is rated in the footer.
     */
    private void setupList() {
        goodCount = orderListBean.getLine_items().size();

        // addHeader reads goodCount to decide where the reward hint shows, so the count must be
        // set first.
        addHeader();

        if (goodCount == 1) {
            singleAdapter = new ConfirmOrderAdapter();
            singleAdapter.setConfirmMode();
            singleAdapter.addAll(orderListBean.getLine_items());
            listView.setAdapter(singleAdapter);

            headGroup.setVisibility(View.GONE);
            addFooter();

        } else {
            multiAdapter = new EvaluateAdapter();
            multiAdapter.addAll(buildEvaluationBeans());
            multiAdapter.setEditable(modifyMode);

            // Tapping a row opens MallEvaluationActivity with that row's bean; the result comes
            // back in onActivityResult without the position, hence evaluatePosition.
            multiAdapter.setListener(new EvaluateAdapter.OnPositionClickListener() {
                @Override
                public void onPositionClick(int position) {
                    evaluatePosition = position;
                    Intent intent = new Intent(MallConfirmrReceiptActivity.this, MallEvaluationActivity.class);
                    intent.putExtra("MallEvaluationBean", (Serializable) multiAdapter.getItem(position));
                    startActivityForResult(intent, MallEvaluationActivity.REQUEST_CODE);
                }
            });
            listView.setAdapter(multiAdapter);
        }

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // imageBox exists only in single-item mode; there the submit is refused with a
                // message while imageBox.allUploaded() is false, and in multi-item mode it goes
                // straight through.
                if (imageBox == null || imageBox.allUploaded()) {
                    submitEvaluation(commitButton, getCommitType(), collectComments());
                } else {
                    showMessage(1, "图片正在上传中，请稍后", MallConfirmrReceiptActivity.this);
                }
            }
        });

        submitToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitToPost = !submitToPost;
                submitToggle.setSelected(submitToPost);
            }
        });
    }

    /**
     * Wraps each line item in a MallEvaluationBean whose comment starts empty except for v_id, set
     * to the item's product id; applyEvaluation later replaces v_id with the earlier comment's id.
     */
    private List<MallEvaluationBean> buildEvaluationBeans() {
        ArrayList<MallEvaluationBean> list = new ArrayList<>();
        for (MallBean bean : orderListBean.getLine_items()) {
            MallEvaluationBean evaluationBean = new MallEvaluationBean();
            evaluationBean.setMallBean(bean);
            MallCommentsBean commentsBean = new MallCommentsBean();
            commentsBean.setV_id(bean.getProduct().getId());
            evaluationBean.setCommentsBean(commentsBean);
            list.add(evaluationBean);
        }

        return list;
    }

    /**
     * Inflates the header with the order number, display state and the order-wide rating group,
     * which maps its good, normal and bad buttons to 10, 5 and 0 in headRate.
     */
    private void addHeader() {
        View head = getLayoutInflater().inflate(R.layout.head_mall_confirmr_receipt, null);
        TextView orderIDView = (TextView) head.findViewById(R.id.tv_order_id);
        orderIDView.setText("订单号" + orderListBean.getOrder_no());

        TextView statusView = (TextView) head.findViewById(R.id.tv_order_status);
        statusView.setText(orderListBean.getDisp_state());

        headGroup = head.findViewById(R.id.ll_head_group);
        headRateGroup = (RadioGroup) head.findViewById(R.id.rg_group_head);
        headRateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rbtn_good_head:
                        headRate = 10;
                        break;
                    case R.id.rbtn_normall_head:
                        headRate = 5;
                        break;
                    case R.id.rbtn_bit_head:
                        headRate = 0;
                        break;
                }
            }
        });

        head.findViewById(R.id.rl_wuliu_detail).setVisibility(View.GONE);

        // 返利信息
        String rebateInfo = SharedPrefs.getString2("kawsUserInfo", "mall_comment_reward_hint", "");
        // The reward hint shows in the header only for multi-item orders; a single-item order
        // shows it in the footer instead.
        if (!TextUtils.isEmpty(rebateInfo) && goodCount != 1) {
            TextView rebate = (TextView) head.findViewById(R.id.tv_rebate_head);
            rebate.setVisibility(View.VISIBLE);
            rebate.setText(rebateInfo);
        }

        listView.addHeaderView(head);
    }

    /**
     * Inflates the single-item rating row: shipping and goods radio groups, the comment field, the
     * reward hint and a box of up to five pictures. It also installs a layout listener on the root
     * that hides the picture box and commit bar while the visible frame is shorter than its
     * baseline.
     */
    private void addFooter() {
        View footer = getLayoutInflater().inflate(R.layout.item_mall_evaluate, null);
        shippingRateGroup = (RadioGroup) footer.findViewById(R.id.rg_group);
        // Same 10, 5 and 0 mapping as the header group, here stored in shippingRate.
        shippingRateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rbtn_good:
                        shippingRate = 10;
                        break;
                    case R.id.rbtn_normall:
                        shippingRate = 5;
                        break;
                    case R.id.rbtn_bit:
                        shippingRate = 0;
                        break;
                }
            }
        });

        goodsRateGroup = (RadioGroup) footer.findViewById(R.id.rg_group_good);
        goodsRateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rbtn_good_goods:
                        goodsRate = 10;
                        break;
                    case R.id.rbtn_normall_goods:
                        goodsRate = 5;
                        break;
                    case R.id.rbtn_bit_goods:
                        goodsRate = 0;
                        break;
                }
            }
        });

        commentEdit = (EditText) footer.findViewById(R.id.et_evaluate);

        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The comment field sits inside the ListView, so while a finger is down the parent
                // is told not to intercept, letting the field scroll its own text; ACTION_UP hands
                // touches back to the list. Returning false keeps the normal EditText handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return false;
            }
        });

        String rebate = SharedPrefs.getString2("kawsUserInfo", "mall_comment_reward_hint", "");
        if (!TextUtils.isEmpty(rebate)) {
            TextView rebateView = (TextView) footer.findViewById(R.id.tv_rebate_foot);
            rebateView.setVisibility(View.VISIBLE);
            rebateView.setText(rebate);
        }

        imageBox = (NineBox) footer.findViewById(R.id.nine_box);
        imageBox.setMaxPicNum(5);
        imageBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The picker's result comes back through onActivityResult, which passes it to
                // PicturePicker.handleResult together with this imageBox.
                PicturePicker.launchPicker(MallConfirmrReceiptActivity.this, imageBox);
            }
        });

        listView.addFooterView(footer);

        final View nineBoxLayout = footer.findViewById(R.id.ll_nine_box);
        // 监听底部布局高度,用来隐藏和显示图片选择布局
        final LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // the smallest difference seen: the system bars' height, with no keyboard
                    private int minDiff = Integer.MAX_VALUE;

                    @Override
                    public void onGlobalLayout() {
                        // heightDiff is how much of the window the visible frame leaves uncovered
                        // at the bottom, less the smallest such value seen. For example, root
                        // height 1920 and r.bottom 1100 give 820. A positive value hides the image
                        // box and the commit bar so the comment field stays in view. Only exactly
                        // 0 shows them again.
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                        // minDiff only shrinks and heightDiff is measured from it; for example raw
                        // differences of 120 and then 940 leave minDiff at 120 and give 0 and then
                        // 820.
                        minDiff = Math.min(minDiff, heightDiff);
                        heightDiff -= minDiff;
                        if (heightDiff > 0) {
                            nineBoxLayout.setVisibility(View.GONE);
                            commitLayout.setVisibility(View.GONE);
                        } else {
                            if (heightDiff == 0) {
                                nineBoxLayout.setVisibility(View.VISIBLE);
                                commitLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Every later step reads orderListBean, so a missing extra fails at once with a
     * RuntimeException; modifyMode defaults to false when its extra is absent.
     */
    public void readIntentExtras() {
        orderListBean = (MallOrderListBean) getIntent().getSerializableExtra(orderBeanKey);
        if (orderListBean == null) {
            throw new RuntimeException("MallOrderListBean must not be null");
        }
        modifyMode = getIntent().getBooleanExtra(rateTagKey, false);
    }

    /**
     * Restores the order, the three ratings, the item count and the open row; the keys must match
     * those written in onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            orderListBean = (MallOrderListBean) savedInstanceState.getSerializable(orderBeanKey);
            shippingRate = savedInstanceState.getInt("rateFoot");
            headRate = savedInstanceState.getInt("rateHead");
            goodsRate = savedInstanceState.getInt("rateGood");
            goodCount = savedInstanceState.getInt("goodCount");
            evaluatePosition = savedInstanceState.getInt("evaluatePosition");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The order is saved under the same key used for the intent extra.
        outState.putSerializable(orderBeanKey, orderListBean);
        outState.putInt("rateFoot", shippingRate);
        outState.putInt("rateHead", headRate);
        outState.putInt("rateGood", goodsRate);
        outState.putInt("goodCount", goodCount);
        outState.putInt("evaluatePosition", evaluatePosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles two result sources: picture picks, passed to PicturePicker.handleResult with
     * imageBox, and MallEvaluationActivity, whose returned bean replaces a row. Only RESULT_OK is
     * handled here, while the base class still receives every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, imageBox);
            if (requestCode == MallEvaluationActivity.REQUEST_CODE && data != null) {
                MallEvaluationBean evaluationBean = (MallEvaluationBean) data.getSerializableExtra("MallEvaluationBean");
                LogUtils.log("----<<", evaluationBean.toString());
                // Replaces the row at evaluatePosition and notifies the adapter so the row redraws
                // with the new rating.
                multiAdapter.getItems().set(evaluatePosition, evaluationBean);
                multiAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the comments to send. For one item it uses goodsRate, the comment text and imageBox's
     * image ids; for several it copies each row's content, image ids, rate, rating state and v_id.
     * In both cases empty content is replaced by the default praise text.
     */
    private List<MallCommentsBean> collectComments() {
        List<MallCommentsBean> comments = new ArrayList<>();

        if (goodCount == 1) {
            MallCommentsBean bean = new MallCommentsBean();
            bean.setRate(goodsRate);
            bean.setContent(commentEdit.getText().toString());
            if (TextUtils.isEmpty(bean.getContent())) {
                bean.setContent("好评!");
            }
            bean.setImageIds(imageBox.getImageIDs());
            // applyEvaluation overwrote this product id with the earlier comment's id, so v_id
            // carries that id.
            bean.setV_id(orderListBean.getLine_items().get(0).getProduct().getId());
            comments.add(bean);
        } else {
            for (MallEvaluationBean item : multiAdapter.getItems()) {
                MallCommentsBean bean = new MallCommentsBean();
                bean.setContent(item.getCommentsBean().getContent());
                if (TextUtils.isEmpty(bean.getContent())) {
                    bean.setContent("好评!");
                }
                bean.setImageIds(item.getCommentsBean().getImageIds());
                bean.setRate(item.getCommentsBean().getRate());
                bean.setItemRatingState(item.getCommentsBean().isItemRatingState());
                bean.setV_id(item.getCommentsBean().getV_id());
                comments.add(bean);
            }
        }

        return comments;
    }

    private String getCommitType() {
        if (goodCount == 1) {
            return "all";
        } else {
            return "one_by_one";
        }
    }

    /**
     * Assembles the POST body and sends it with a POST signature. The shipping rate comes from the
     * footer group for one item and from the header group otherwise. The button stays disabled and
     * loading stays shown until the callback; on success an event with code 0 carrying a new
     * UserProfile is posted on RxBus and the screen finishes, and on failure the error is shown
     * and the button is enabled again.
     */
    private void submitEvaluation(final View commitView, String commitType, List<MallCommentsBean> comments) {
        MallEvaluationPost post = new MallEvaluationPost();
        if (goodCount == 1) {
            post.setShipping_rate(shippingRate);
        } else {
            post.setShipping_rate(headRate);
        }
        UserDataManager dataManager = new UserDataManager(this);
        post.setUserKey(dataManager.getUserKey());
        post.setOrderId(orderListBean.getId());
        post.setCommentType(commitType);
        post.setComments(comments);
        post.setIs_submit_to_post(submitToPost);
        showLoading();
        commitView.setEnabled(false);
        ApiManager.getInstance().getCachedV4Api().rateMallOrder(ApiManager.getInstance().buildSignature("POST"), post, orderListBean.getId(), new Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean errorBean, Response response) {
                commitView.setEnabled(true);
                hideLoading();
                RxBus.getInstance().postWithCode(0, new UserProfile());
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                commitView.setEnabled(true);
                showError(error);
                hideLoading();
            }
        });
    }

    /**
     * 加载之前评论数据，用于修改
     */
    private void loadEvaluation() {
        showLoading();
        // onNext builds the list and then applies the earlier rating, so the list exists only
        // after this response; onCompleted then reveals rootView.
        Observer<MallModifyEvaluateBean> observer = new Observer<MallModifyEvaluateBean>() {
            @Override
            public void onNext(MallModifyEvaluateBean bean) {
                setupList();
                applyEvaluation(bean);
            }

            @Override
            public void onCompleted() {
                hideLoading();
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                RxThrowable.showThrowable(e);
            }
        };

        // The GET runs on an io thread and delivers on the main thread, where setupList and
        // applyEvaluation touch views.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getMallOrderRate(
                ApiManager.getInstance().buildSignature("GET"),
                new UserDataManager(this).getUserKey(),
                orderListBean.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer));
    }

    /**
     * 应用之前评论数据，用于修改评价
     */
    private void applyEvaluation(MallModifyEvaluateBean bean) {
        // For one item, the earlier comment's id replaces the first product's id so
        // collectComments sends it as v_id. A non-empty shipping rate is parsed, its button
        // checked and the group locked; for example "5" checks the middle button, and values other
        // than 0, 5 or 10 check nothing.
        if (goodCount == 1) {
            orderListBean.getLine_items().get(0).getProduct().setId(bean.getComments().get(0).getId());
            String shippingRateStr = bean.getOrder().getShipping_rate();
            if (!TextUtils.isEmpty(shippingRateStr)) {
                shippingRate = Integer.parseInt(shippingRateStr);
                switch (shippingRate) {
                    case 0:
                        shippingRateGroup.check(R.id.rbtn_bit);
                        break;
                    case 5:
                        shippingRateGroup.check(R.id.rbtn_normall);
                        break;
                    case 10:
                        shippingRateGroup.check(R.id.rbtn_good);
                        break;
                }
                // Disabling the RadioGroup alone leaves its buttons clickable, so each of its
                // three children is disabled as well.
                shippingRateGroup.setEnabled(false);
                shippingRateGroup.getChildAt(0).setEnabled(false);
                shippingRateGroup.getChildAt(1).setEnabled(false);
                shippingRateGroup.getChildAt(2).setEnabled(false);
            }

            // No earlier item comment means the item can still be rated: goodsRate resets to 10
            // and the goods buttons are enabled.
            if (bean.getComments().get(0).getItem_comment() == null) {
                goodsRate = 10;
                goodsRateGroup.setEnabled(true);
                goodsRateGroup.getChildAt(0).setEnabled(true);
                goodsRateGroup.getChildAt(1).setEnabled(true);
                goodsRateGroup.getChildAt(2).setEnabled(true);
            } else {
                goodsRate = bean.getComments().get(0).getItem_comment().getRate();
                // Any state other than "can_rate" locks the goods rating, comment field, pictures
                // and commit button, so the earlier rating is shown read-only.
                if (!bean.getComments().get(0).getItem_comment().getItem_rating_state().equals("can_rate")) {
                    goodsRateGroup.setEnabled(false);
                    goodsRateGroup.getChildAt(0).setEnabled(false);
                    goodsRateGroup.getChildAt(1).setEnabled(false);
                    goodsRateGroup.getChildAt(2).setEnabled(false);
                    commentEdit.setEnabled(false);
                    imageBox.setEnabled(false);
                    commitButton.setEnabled(false);
                }
                // Checking a button fires the group's listener, which sets goodsRate to the same
                // value again.
                switch (goodsRate) {
                    case 0:
                        goodsRateGroup.check(R.id.rbtn_bit_goods);
                        break;
                    case 5:
                        goodsRateGroup.check(R.id.rbtn_normall_goods);
                        break;
                    case 10:
                        goodsRateGroup.check(R.id.rbtn_good_goods);
                        break;
                }
                commentEdit.setText(bean.getComments().get(0).getItem_comment().getContent());
                // Puts the cursor after the restored text.
                commentEdit.setSelection(commentEdit.length());

                for (MallModifyEvaluateBean.CommentsBean.ItemCommentBean.Image image : bean.getComments().get(0).getItem_comment().getImages()) {
                    // Each earlier picture is added to imageBox by its url and id.
                    imageBox.addRemoteImage(image.getUrl(), image.getId());
                }
            }
        } else {
            // For several items, the order-wide rating is locked into the header group the same
            // way as the footer group above.
            String shippingRateStr = bean.getOrder().getShipping_rate();
            if (!TextUtils.isEmpty(shippingRateStr)) {
                headRate = Integer.parseInt(shippingRateStr);
                headRateGroup.setEnabled(false);
                headRateGroup.getChildAt(0).setEnabled(false);
                headRateGroup.getChildAt(1).setEnabled(false);
                headRateGroup.getChildAt(2).setEnabled(false);
                switch (headRate) {
                    case 0:
                        headRateGroup.check(R.id.rbtn_bit_head);
                        break;
                    case 5:
                        headRateGroup.check(R.id.rbtn_normall_head);
                        break;
                    case 10:
                        headRateGroup.check(R.id.rbtn_good_head);
                        break;
                }
            }

            List<MallModifyEvaluateBean.CommentsBean> beans = bean.getComments();
            // Works on a copy of the adapter's rows and then replaces the adapter's contents,
            // matching server comments to rows by index, so row i takes comment i's id as v_id.
            List<MallEvaluationBean> items = new ArrayList<>(multiAdapter.getItems());
            for (int i = 0; i < items.size(); i++) {
                final MallEvaluationBean item = items.get(i);
                item.getCommentsBean().setV_id(beans.get(i).getId());
                MallModifyEvaluateBean.CommentsBean.ItemCommentBean commentBean = beans.get(i).getItem_comment();
                if (commentBean == null) {
                    // An item with no earlier comment is marked rateable and keeps its empty
                    // fields.
                    item.getCommentsBean().setItemRatingState(true);
                    continue;
                }

                List<MallModifyEvaluateBean.CommentsBean.ItemCommentBean.Image> imageList = beans.get(i).getItem_comment().getImages();
                List<Integer> imgIds = new ArrayList<>();
                List<String> imgUrls = new ArrayList<>();
                for (MallModifyEvaluateBean.CommentsBean.ItemCommentBean.Image imageBean : imageList) {
                    imgIds.add(imageBean.getId());
                    imgUrls.add(imageBean.getUrl());
                }

                item.getCommentsBean().setRate(commentBean.getRate());
                item.getCommentsBean().setImageIds(imgIds);
                item.getCommentsBean().setImageUrls(imgUrls);
                // The server's rating state becomes a boolean that is true only for "can_rate".
                item.getCommentsBean().setItemRatingState(commentBean.getItem_rating_state().equals("can_rate"));
                item.getCommentsBean().setContent(beans.get(i).getItem_comment().getContent());
            }

            multiAdapter.clear();
            multiAdapter.addAll(items);
        }
    }

}
