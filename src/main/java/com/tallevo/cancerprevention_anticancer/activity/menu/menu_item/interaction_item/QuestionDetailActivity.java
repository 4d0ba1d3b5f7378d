/*
 * Shows one consultation question with its comment thread. Its asker can post follow-ups, cancel,
 * close or discard the question, and rate the answering doctor. Each resume re-reads the user key
 * and requests the detail. The success callback rebuilds the list adapter, fills the header
 * through showQuestion, and stores the question, doctor, note id and asker key that the click
 * handler reads later. The question's state string drives both the title button label set in
 * showQuestion and the action chosen in onClick, so the two chains must stay in step. Successful
 * close, cancel and discard calls each post event code 126 on the bus.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNotePreviewActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AppraiseDoctorActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CommentAdapter2;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.QuestionerBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvavik.BaseEmoji;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问题详情
 */
public class QuestionDetailActivity extends BaseEmoji implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Holds the activity itself, so anonymous callbacks can pass it as a Context without
     * qualifying this.
     */
    private Context context = this;

    private PullToRefreshListView listView;
    /**
     * Recreated on each successful detail load in handleDetail, so comments are never merged with
     * an earlier load's list.
     */
    private CommentAdapter2 adapter;//评论适配器

    private ImageButton backButton;

    /**
     * Set to 关闭 in initViews, then relabelled or hidden by showQuestion according to the question
     * state and who is viewing.
     */
    private Button titleRightButton;
    /**
     * Read from the questionID extra. sendComment parses it with Integer.parseInt, so it must hold
     * a decimal integer for a follow-up to be sent.
     */
    private String questionId;//话题ID
    private View headerView;

    private TextView notesText;

    /**
     * Set only by showQuestion. onClick reads its state and id, so the title button's actions
     * depend on a detail load having succeeded first.
     */
    private QuestionBean questionBean;

    //是否是老页面
    private boolean oldVersion;

    /**
     * V3 API used for the detail, comment and discard calls; close and cancel go through the V4
     * API instead.
     */
    private ApiService questionApi;//网络请求接口

    /**
     * Updated in onResume only when the stored key is non-null, so an earlier value survives a
     * resume where the manager returns null.
     */
    private String userKey;//用户key
    private Button appraiseButton;
    /**
     * Taken from the last loaded question. While it is null, the rating paths show an error toast
     * instead of opening the rating screen.
     */
    private DoctorBean doctorBean;

    /**
     * Asker's key from the last detail load. It is compared with userKey to decide whether this
     * viewer may post or use the title button.
     */
    private String questionerUserKey;

    private RelativeLayout appraiseLayout;
    /**
     * Note id from the last loaded question. An empty value makes the notes link show an error
     * toast instead of opening the note preview.
     */
    private String noteId;

    private UserDataManager userManager;

    /**
     * Inflates the page without a parent and then gives it explicit match-parent LinearLayout
     * params, because inflating with a null root drops the layout's own root params.
     */
    @Override
    public View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_question_detail, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * Supplies the send handler and the hint for the emoji input bar; the hint matches the one set
     * in initViews.
     */
    @Override
    public EmojiView.CommentSendListener createCallback() {
        return new EmojiView.CommentSendListener() {
            @Override
            public void onSend(String msg) {
                // 回复内容
                UserDataManager manager = new UserDataManager(QuestionDetailActivity.this);
                // A user without a stored key is sent to login, and the typed message is dropped
                // rather than kept for later.
                if (manager.getUserKey() == null) {
                    startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
                } else {
                    // Only the exact strings "" and " " are rejected here; any other text,
                    // including longer runs of spaces, goes on to the login check.
                    if (!msg.equals("") && !msg.equals(" ")) {

                        // requireLogin gates the send a second time; when it returns false,
                        // nothing is sent.
                        if (UserPrefs.requireLogin(QuestionDetailActivity.this)) {
                            sendComment(msg);
                        }
                    } else
                        QuestionDetailActivity.this.showMessage(1, "评论不能为空", QuestionDetailActivity.this);
                }
            }

            @Override
            public String getHint() {
                return "追问:";
            }
        };
    }

    /**
     * Creates the API and the user manager before building the views; onResume reads userManager,
     * so it must already exist by then.
     */
    @Override
    public void initContent() {
        // 网络请求
        questionApi = HttpUtils.getInstance().getCachedV3Api();

        userManager = new UserDataManager(this);
        initViews();
    }

    public void initViews() {
        // The loading dialog opened here is closed by the first detail response, whether it
        // succeeds or fails.
        showLoadingDialog();
        questionId = getIntent().getExtras().getString("questionID");
        // Used only in a debug log inside showQuestion.
        oldVersion = getIntent().getExtras().getBoolean("oldVersion");

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleRightButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        titleRightButton.setText("关闭");

        appraiseButton = (Button) findViewById(R.id.btn_questionDetail_appraiseDoctor);
        appraiseLayout = (RelativeLayout) findViewById(R.id.layout_questionDetail_appraiseDoctor);

        listView = (PullToRefreshListView) findViewById(R.id.list_questionDetail);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("问题详情");

        // The header holds the question itself and the footer a fixed bottom view; both are added
        // to the list before any adapter is set.
        headerView = getLayoutInflater().inflate(R.layout.ask_details_header, null);
        View footView = getLayoutInflater().inflate(R.layout.bottom_view_question_detail, null);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addFooterView(footView);

        notesText = (TextView) headerView.findViewById(R.id.txt_questionDetail_notes);
        if (emojiView != null) {
            emojiView.getEdt_squareDetail_comment().setHint("追问:");
        }
        bindClickListeners();

    }

    public void bindClickListeners() {
        backButton.setOnClickListener(this);
        appraiseButton.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        notesText.setOnClickListener(this);
    }

    /**
     * Routes the back button, rating button, notes link and title button. The title button branch
     * repeats showQuestion's state chain to choose between cancel, close-and-rate, rate, discard
     * or hiding itself.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent mIntent;
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            // Opens the rating screen with request code 1, passing the doctor's name, hospital,
            // department, avatar and, when present, degree. onActivityResult reacts to result code
            // 2 for this request code.
            case R.id.btn_questionDetail_appraiseDoctor:
                if (doctorBean != null) {
                    mIntent = new Intent(this, AppraiseDoctorActivity.class);
                    DoctorDegreeBean degreeBean = doctorBean.getDoctorDegree();
                    if (degreeBean != null) {
                        mIntent.putExtra("degreeName", degreeBean.getName());
                    }
                    mIntent.putExtra("questionID", questionId);
                    mIntent.putExtra("doctorName", doctorBean.getName());
                    mIntent.putExtra("hospitalName", doctorBean.getHospital_name());
                    mIntent.putExtra("department", doctorBean.getDepartment());
                    mIntent.putExtra("avatarUrl", doctorBean.getAvatar_url());
                    startActivityForResult(mIntent, 1);
                } else
                    showToast("数据加载出错,请刷新后重试", 2);
                break;
            case R.id.txt_questionDetail_notes:
                if (!TextUtils.isEmpty(noteId)) {
                    mIntent = new Intent(this, KawsIllNotePreviewActivity.class);
                    mIntent.putExtra("tag_note_id", noteId);
                    mIntent.putExtra("default", true);
                    startActivity(mIntent);
                } else
                    showToast("数据加载出错,请刷新后重试", 2);
                break;
            case R.id.btn_use_v3_title_bar:
                // No state action runs unless requireLogin passes.
                if (UserPrefs.requireLogin(this)) {
                    // In the pending state, confirming the dialog cancels the consultation through
                    // cancelConsultation.
                    if ("pending".equals(questionBean.getState())) {
                        //取消咨询
                        final AskDialog  mAskDialog = new AskDialog(QuestionDetailActivity.this);
                        mAskDialog.show();
                        mAskDialog.getContent().setText("是否要取消本次图文咨询服务。");
                        mAskDialog.getSubButton().setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                cancelConsultation(questionBean.getId());
                                mAskDialog.dismiss();
                            }
                        });
                    } else if ("active".equals(questionBean.getState())) {
                        //结束并评价
                        final AskDialog  mAskDialog = new AskDialog(QuestionDetailActivity.this);
                        mAskDialog.show();
                        mAskDialog.getContent().setText("是否确认结束本次图文咨询服务，\n结束后将不可再向医生进行追问。");
                        mAskDialog.getSubButton().setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                // closeConsultation ends the session and, on success, opens the
                                // rating screen with request code 2.
                                closeConsultation(questionBean.getId());
                                mAskDialog.dismiss();
                            }
                        });
                    } else if ("closed".equals(questionBean.getState())) {
                        // 立即评价
                        if (doctorBean != null) {
                            // In the closed state the consultation has already ended, so the
                            // button goes straight to the rating screen with request code 1.
                            mIntent = new Intent(this, AppraiseDoctorActivity.class);
                            DoctorDegreeBean degreeBean = doctorBean.getDoctorDegree();
                            if (degreeBean != null) {
                                mIntent.putExtra("degreeName", degreeBean.getName());
                            }
                            mIntent.putExtra("questionID", questionId);
                            mIntent.putExtra("doctorName", doctorBean.getName());
                            mIntent.putExtra("hospitalName", doctorBean.getHospital_name());
                            mIntent.putExtra("department", doctorBean.getDepartment());
                            mIntent.putExtra("avatarUrl", doctorBean.getAvatar_url());
                            startActivityForResult(mIntent, 1);
                        } else
                            showToast("数据加载出错,请刷新后重试", 2);
                    } else if ("finished".equals(questionBean.getState())) {
                        // 已结束，无操作
                    } else if ("cancelled".equals(questionBean.getState())) {
                        // 已取消，无操作
                    } else if (TextUtils.isEmpty(questionBean.getState())) {
                        //关闭问题

                        final AskDialog mAskDialog = new AskDialog(QuestionDetailActivity.this);
                        // An empty state takes the discard path: confirming calls closeQuestion,
                        // which discards the question and finishes the page once its result dialog
                        // is dismissed.
                        mAskDialog.show();
                        mAskDialog.getContent().setText("是否要关闭本次图文咨询服务?");
                        mAskDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                mAskDialog.dismiss();
                                QuestionDetailActivity.this.closeQuestion();
                            }
                        });

                    } else {
                        // Any other state has no action, so the button hides itself when tapped.
                        titleRightButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sends the close request through the V4 API on an IO thread and handles the reply on the main
     * thread; the subscription is registered through addSubscription.
     */
    private void closeConsultation(String mId) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().closeQuestion(HttpUtils.getInstance().buildSignature("POST"), mId, userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onNext(ErrorBean object) {
                        handleClose(object);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handed to RxThrowable, and the page state is left unchanged.
                        RxThrowable.showThrowable(e);
                    }

                    public void handleClose(ErrorBean bean) {
                        // Posts event code 126 with a new UserProfile to any bus subscribers,
                        // before the toast and the rating screen.
                        RxBus.getInstance().postWithCode(126, new UserProfile());
                        showToast("关闭咨询成功", 1);

                        if (doctorBean != null) {
                            Intent mIntent = new Intent(QuestionDetailActivity.this, AppraiseDoctorActivity.class);
                            DoctorDegreeBean degreeBean = doctorBean.getDoctorDegree();
                            if (degreeBean != null) {
                                mIntent.putExtra("degreeName", degreeBean.getName());
                            }
                            mIntent.putExtra("questionID", questionId);
                            mIntent.putExtra("doctorName", doctorBean.getName());
                            mIntent.putExtra("hospitalName", doctorBean.getHospital_name());
                            mIntent.putExtra("department", doctorBean.getDepartment());
                            mIntent.putExtra("avatarUrl", doctorBean.getAvatar_url());
                            // Request code 2 is not matched in onActivityResult. Returning from
                            // this rating screen therefore relies on the onResume reload to
                            // refresh the page.
                            startActivityForResult(mIntent, 2);
                        } else
                            showToast("数据加载出错,请刷新后重试", 2);
                    }
                }));
    }

    /**
     * Follows the same pattern as closeConsultation, against the cancel endpoint. On success only
     * the title button is hidden; the header and comment list keep their content until the next
     * detail load.
     */
    private void cancelConsultation(String mId) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().cancelQuestion(HttpUtils.getInstance().buildSignature("POST"), mId, userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onNext(ErrorBean object) {
                        handleCancel(object);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    public void handleCancel(ErrorBean bean) {
                        showToast("取消咨询成功", 1);
                        titleRightButton.setVisibility(View.GONE);
                        RxBus.getInstance().postWithCode(126, new UserProfile());
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a rating started with request code 1 that returns result code 2 hides the rating
        // bar, title button and input bar. onResume runs after this and reloads, so showQuestion
        // may set these views again from the fresh state.
        if (requestCode == 1 && resultCode == 2) {
            appraiseLayout.setVisibility(View.GONE);
            titleRightButton.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
        }

    }


    //下拉时
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network connection the refresh spinner is stopped at once; otherwise the load
        // callbacks stop it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showMessage(1, "网络错误，请检查网络", context);
            listView.onRefreshComplete();
        } else {
            loadQuestionDetail();
        }
    }

    //请求问题详情
    public void loadQuestionDetail() {
        // Uses an asynchronous Retrofit callback. Both outcomes close the loading dialog and the
        // pull-to-refresh spinner, so every caller that opened either one relies on this method to
        // close it.
        questionApi.getQuestionDetail(HttpUtils.getInstance().buildSignature("GET"), questionId, userKey, new Callback<QuestionDetailBean>() {
            @Override
            public void success(QuestionDetailBean object, Response response) {
                handleDetail(object, response);
            }

            public void handleDetail(QuestionDetailBean object, Response response) {
                dismissLoadingDialog();

                adapter = new CommentAdapter2(context);  // 设置适配器
                listView.setAdapter(adapter);
                // The header is drawn only when both the question and its asker are present;
                // otherwise questionerUserKey keeps its previous value.
                if (object.getQuestion() != null && object.getQuestion().getQuestioner() != null) {
                    questionerUserKey = object.getQuestion().getQuestioner().getUserkey();
                    showQuestion(object.getQuestion());
                }

                // The refresh listener is attached only after a successful load, so a pull before
                // the first success has no listener to call.
                listView.setOnRefreshListener(QuestionDetailActivity.this);  // 添加刷新监听

                doctorBean = object.getQuestion().getDoctorBean();
                // Comments are cleared and then replaced with the response list, and the question
                // is also handed to the adapter before the list is redrawn.
                adapter.getComments().clear(); // 获取数据
                adapter.getComments().addAll(object.getComments());
                adapter.setQuestion(object.getQuestion());
                adapter.notifyDataSetChanged(); // 刷新UI
                listView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves the previous adapter, header and stored fields untouched.
                dismissLoadingDialog();
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Discards the question through the V3 API. On success it shows how much contribution value
     * was returned. Once that dialog is dismissed by any means, it reports result 274 with
     * isClosed true to the caller and finishes.
     */
    public void closeQuestion() {
        showLoadingDialog();
        //结束问题
        questionApi.discardQuestion(HttpUtils.getInstance().buildSignature("POST"), questionId, userKey, new Callback<SubscriptionsDoctorBean>() {
            @Override
            public void success(SubscriptionsDoctorBean object, Response response) {
                handleClosed(object, response);
            }

            public void handleClosed(SubscriptionsDoctorBean object, Response response) {
                dismissLoadingDialog();
                RxBus.getInstance().postWithCode(126, new UserProfile());
                final TipsDialog mTipsDialog = new TipsDialog(QuestionDetailActivity.this.context);
                mTipsDialog.show();
                // The change is shown as a magnitude: a changed_amount of -20 with current_amount
                // 80 reads 问题关闭成功，返回您20贡献值,现有贡献值80.
                int changeAmount = Math.abs(object.getChanged_amount());
                mTipsDialog.getContentTextView().setText("问题关闭成功，返回您" + changeAmount + "贡献值,现有贡献值" + object.getCurrent_amount());
                mTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("isClosed", true);
                        setResult(274, mIntent);
                        QuestionDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                dismissLoadingDialog();
                // handleNetworkError may throw while reading the error; any exception falls back
                // to a generic failure toast.
                if (error != null) {
                    try {
                        handleNetworkError(error);
                    } catch (Exception e) {
                        showToast("数据加载失败，请重试", 2);
                    }
                }
            }
        });
    }

    /**
     * Posts the follow-up text. questionId goes through Integer.parseInt, so a non-numeric id
     * throws before any request is made. On success the whole detail is reloaded rather than the
     * comment being appended, and that reload closes the loading dialog opened here.
     */
    public void sendComment(String msg) {
        showLoadingDialog();
        // 回复
        questionApi.postQuestionComment(HttpUtils.getInstance().buildSignature("POST"), Integer.parseInt(questionId), userKey, msg,
                new Callback<String>() {
                    @Override
                    public void success(String object, Response response) {
                        handleComment(object, response);
                    }

                    public void handleComment(String object, Response response) {
                        loadQuestionDetail();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissLoadingDialog();
                        showToast("评论发送失败，请重试", 2);
                    }
                });
    }

    //显示问题头部
    public void showQuestion(QuestionBean question) {
        // Stores the question for onClick, fills the header, then sets the title button and input
        // bar from the state and from ownership; the final ownership check overrides every state
        // branch.
        questionBean = question;
        RoundImageView ask_details_head_image = (RoundImageView) headerView.findViewById(R.id.ask_details_head_image);
        TextView ask_details_name_text = (TextView) headerView.findViewById(R.id.ask_details_name_text);
        TextView ask_details_title = (TextView) headerView.findViewById(R.id.ask_details_title); // 标题
        TextView ask_details_content = (TextView) headerView.findViewById(R.id.ask_details_content); // 内容
        TextView txt_questionDetail_tag = (TextView) headerView.findViewById(R.id.txt_questionDetail_tag);
        ImageNineBox item_1_grideview = (ImageNineBox) headerView.findViewById(R.id.item_image);
        TextView txt_time = (TextView) headerView.findViewById(R.id.txt_time);

        ImageView image_vip = (ImageView) headerView.findViewById(R.id.image_vip);
        MyTagImageView ll_mark = (MyTagImageView) headerView.findViewById(R.id.ll_mark);

        // Avatar, time, name, tags and VIP name colouring are set only when the asker is present;
        // VIP names are shown red and others grey.
        QuestionerBean questioner = question.getQuestioner();
        if (questioner != null) {
            HttpUtils.getInstance().displayAvatar(ask_details_head_image, questioner.getAvatar_url());
            txt_time.setText(DateUtils2.formatTime(question.getCreated_at()));
            ask_details_name_text.setText(questioner.getUsername());
            ll_mark.setTagBeanList(questioner.getSocial_tags());
            if (questioner.is_vip()) {
                image_vip.setVisibility(View.VISIBLE);
                ask_details_name_text.setTextColor(Color.parseColor("#f23030"));
            } else {
                image_vip.setVisibility(View.GONE);
                ask_details_name_text.setTextColor(Color.parseColor("#666666"));
            }
        }

        ask_details_title.setText(question.getTitle());
        DiseasedStateBean diseasedStateBean = question.getDiseasedStateBean();
        if (diseasedStateBean == null)
            txt_questionDetail_tag.setVisibility(View.GONE);
        else
            txt_questionDetail_tag.setText(diseasedStateBean.getName());
        ask_details_content.setText(question.getContent());

        List<ImageBean> images = question.getImages();
        // A null image list and an empty one both hide the image grid.
        if (images == null || images.size() == 0) {
            item_1_grideview.setVisibility(View.GONE);
        } else {
            item_1_grideview.setVisibility(View.VISIBLE);
            item_1_grideview.setImages(images);
        }
        // The input bar is made visible first and may then be hidden by the state and ownership
        // checks below, so its final visibility depends on all of them.
        emojiView.setVisibility(View.VISIBLE);

        if (question.is_ratable()) {
            appraiseLayout.setVisibility(View.GONE);
        }

        noteId = question.getNoteID();

        LogUtils.debug(oldVersion + ":" + question.getState());
        LogUtils.debug("retro", "questionBean.getState()" + question.getState());
        // Each state maps to a button label and input visibility that onClick mirrors. Pending
        // shows 取消咨询 and hides input; active shows 结束并评价 and keeps input; closed shows 立即评价 and
        // hides input; finished and cancelled hide both. An empty state leaves the button as it is
        // and keeps input only for status 1 when the viewer is the asker.
        if ("pending".equals(question.getState())) {
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setBackgroundColor(Color.TRANSPARENT);
            titleRightButton.setTextColor(getResources().getColor(R.color.theme));
            titleRightButton.setText("取消咨询");
            emojiView.setVisibility(View.GONE);
        } else if ("active".equals(question.getState())) {
            titleRightButton.setText("结束并评价");
            titleRightButton.setBackgroundColor(Color.TRANSPARENT);
            titleRightButton.setTextColor(getResources().getColor(R.color.theme));
            titleRightButton.setVisibility(View.VISIBLE);
        } else if ("closed".equals(question.getState())) {
            titleRightButton.setText("立即评价");
            titleRightButton.setBackgroundColor(Color.TRANSPARENT);
            titleRightButton.setTextColor(getResources().getColor(R.color.theme));
            titleRightButton.setVisibility(View.VISIBLE);

            emojiView.setVisibility(View.GONE);
        } else if ("finished".equals(question.getState())) {
            LogUtils.debug("retro", "questionBean.getState()");
            titleRightButton.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
        } else if ("cancelled".equals(question.getState())) {
            titleRightButton.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(question.getState())) {
            // 只有提问者本人且状态为1时保留输入框
            if (question.getStatus() != 1 || questionerUserKey == null || !questionerUserKey.equals(userKey))
                emojiView.setVisibility(View.GONE);
        } else {
            // Unknown states hide both controls, matching the hide-on-tap branch in onClick.
            titleRightButton.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
        }

        // Ownership overrides state. For example, an active question viewed by someone other than
        // the asker, or by a viewer with no user key, ends with both the input bar and the title
        // button hidden.
        if (TextUtils.isEmpty(userKey) || !userKey.equals(questionerUserKey)) {
            emojiView.setVisibility(View.GONE);
            titleRightButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key is refreshed on every resume, so a login completed from onSend takes effect on
        // return, and the detail is reloaded each time the page comes back.
        if (userManager.getUserKey() != null) {
            userKey = userManager.getUserKey();
        }
        loadQuestionDetail();
    }

}
