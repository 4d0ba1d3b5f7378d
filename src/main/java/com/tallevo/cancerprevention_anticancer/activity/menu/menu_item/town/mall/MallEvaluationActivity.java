/*
 * Lets the user review one purchased item and hands the review back to the caller. The
 * MallEvaluationBean arrives as an intent extra; its item is the single row of a list whose footer
 * holds a three-level rating, a text box, an image grid of up to five pictures and an optional
 * reward hint. The footer is prefilled from the bean's comment, so values passed in reappear. On
 * commit, once every image has uploaded, the text, rating and image ids and URLs are written into
 * the bean, which is returned under the same extra key with RESULT_OK.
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

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ConfirmOrderAdapter;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallEvaluationBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MallEvaluationActivity extends BackBaseActivity {
    public static final int REQUEST_CODE = 1200;
    /**
     * Key used both to read the bean in and to return it in the result intent.
     */
    public static final String EXTRA_BEAN = "MallEvaluationBean";
    private ConfirmOrderAdapter goodsAdapter;
    private MallEvaluationBean evaluationBean;
    private ListView commentList;
    private EditText contentEdit;
    private Button commitButton;
    private NineBox imageBox;
    /**
     * Score sent with the review: 10, 5 or 0 from the footer radio group; it stays at 10 unless
     * another button is checked.
     */
    private int rate = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_confirmr_receipt);
        setTitleText("商品点评");
        initBackButton();
        // Order matters: the bean must be loaded before setupFooter prefills from it, and the
        // views must be bound before the footer is added to the list and the layout listener
        // reaches the commit button.
        loadBean();
        bindViews();
        setupFooter();
        setupCommitButton();
    }

    private void loadBean() {
        // Opening without the extra, or with another type stored under the key, ends in an
        // exception here rather than a half-built screen.
        evaluationBean = (MallEvaluationBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        if (evaluationBean == null) {
            throw new RuntimeException("bean must not null");
        }
    }

    private void bindViews() {
        commentList = (ListView) findViewById(R.id.lv_list);
        commitButton = (Button) findViewById(R.id.btn_commit);
    }

    private void setupCommitButton() {
        goodsAdapter = new ConfirmOrderAdapter();
        goodsAdapter.setConfirmMode();
        goodsAdapter.add(evaluationBean.getMallBean());
        // The footer was already added by setupFooter; on ListView before API 19, footers must be
        // added before setAdapter.
        commentList.setAdapter(goodsAdapter);

        commitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Submitting while any picture is still uploading only shows a toast, and nothing
                // is written to the bean.
                if (imageBox.allUploaded()) {
                    evaluationBean.getCommentsBean().setImageIds(imageBox.getImageIDs());
                    evaluationBean.getCommentsBean().setImageUrls(imageBox.getImageUrls());
                    evaluationBean.getCommentsBean().setContent(contentEdit.getText().toString());
                    evaluationBean.getCommentsBean().setRate(rate);
                    // The bean, now carrying the edited comment, goes back under EXTRA_BEAN so the
                    // caller can read it along with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_BEAN, evaluationBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToastOfType(1, "图片正在上传中，请稍后", MallEvaluationActivity.this);
                }
            }
        });
    }

    private void setupFooter() {
        // Inflated without a parent because the ListView attaches it as a footer below.
        View footView = getLayoutInflater().inflate(R.layout.item_mall_evaluate, null);
        // The ll_kd section of this footer layout is hidden on this screen.
        footView.findViewById(R.id.ll_kd).setVisibility(View.GONE);
        RadioGroup radioGroup = (RadioGroup) footView.findViewById(R.id.rg_group_good);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Ratings map to 10, 5 and 0; checking a button during the prefill below also runs
                // this and sets rate.
                switch (checkedId) {
                    case R.id.rbtn_good_goods:
                        rate = 10;
                        break;
                    case R.id.rbtn_normall_goods:
                        rate = 5;
                        break;
                    case R.id.rbtn_bit_goods:
                        rate = 0;
                        break;
                }
            }
        });

        // The hint view is made visible and filled only when a non-empty value is stored;
        // otherwise it keeps its layout visibility.
        String rebatePolicy = SharedPrefs.getString2("kawsUserInfo", "mall_comment_reward_hint", "");
        if (!TextUtils.isEmpty(rebatePolicy)) {
            TextView tvReward = (TextView) footView.findViewById(R.id.tv_rebate_foot);
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setText(rebatePolicy);
        }

        contentEdit = (EditText) footView.findViewById(R.id.et_evaluate);
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is down, the list is asked not to intercept, so dragging scrolls
                // the text inside the box rather than the list; releasing on ACTION_UP hands
                // scrolling back to the list.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Returning false lets the EditText still handle the touch itself for focus, the
                // cursor and scrolling.
                return false;
            }
        });

        imageBox = (NineBox) footView.findViewById(R.id.nine_box);
        // Caps the grid at five pictures.
        imageBox.setMaxPicNum(5);
        imageBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The picker result comes back through onActivityResult below, which passes it on
                // to this grid.
                PicturePicker.launchPicker(MallEvaluationActivity.this, imageBox);
            }
        });

        commentList.addFooterView(footView);

        final View nineBox = footView.findViewById(R.id.ll_nine_box);
        final LinearLayout layMain = (LinearLayout) findViewById(R.id.root_layout);
        layMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // the smallest gap seen: the system bars' height, with no keyboard
                    private int minDiff = Integer.MAX_VALUE;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // A gap between root height and the visible frame's bottom above the
                        // smallest gap seen is treated as the keyboard being open. For example,
                        // 1920 − 1200 = 720 hides the image box and the commit button. A gap of
                        // exactly the smallest one shows them again.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                        minDiff = Math.min(minDiff, heightDiff);
                        // After this subtraction the value is never negative, so the two branches
                        // below cover every layout pass.
                        heightDiff -= minDiff;
                        if (heightDiff > 0) {
                            nineBox.setVisibility(View.GONE);
                            commitButton.setVisibility(View.GONE);
                        } else if (heightDiff == 0) {
                            nineBox.setVisibility(View.VISIBLE);
                            commitButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

        if (evaluationBean != null) {
            if (!TextUtils.isEmpty(evaluationBean.getCommentsBean().getContent())) {
                contentEdit.setText(evaluationBean.getCommentsBean().getContent());
            }

            // Each URL is paired with the id at the same index, so the id list must be at least as
            // long as the URL list.
            int size = evaluationBean.getCommentsBean().getImageUrls().size();
            if (size != 0) {
                List<String> urls = evaluationBean.getCommentsBean().getImageUrls();
                List<Integer> ids = evaluationBean.getCommentsBean().getImageIds();
                for (int i = 0; i < size; i++) {
                    imageBox.addRemoteImage(urls.get(i), ids.get(i));
                }
            }

            // Any rate other than 10, 5 or 0 leaves no button checked and keeps rate at its
            // default of 10.
            switch (evaluationBean.getCommentsBean().getRate()) {
                case 10:
                    radioGroup.check(R.id.rbtn_good_goods);
                    break;
                case 5:
                    radioGroup.check(R.id.rbtn_normall_goods);
                    break;
                case 0:
                    radioGroup.check(R.id.rbtn_bit_goods);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are dropped, leaving the grid unchanged; super is still called
        // for every result.
        if (resultCode == RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, imageBox);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
