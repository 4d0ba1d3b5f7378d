/*
 * Runs a three-page wizard for filling in an ill note: a basic-information page followed by two
 * KawsIllNoteData pages, shown in a ViewPager_Town, with a KawsStepView showing progress.
 * currentStep tracks the page and is advanced by the title-bar right button. Leaving page 0 waits
 * until the basic-information fragment's save reports back through the submit observer, which then
 * passes the returned note id to all three fragments. The title-bar back button and the hardware
 * back key both go through onBack, which steps one page back or closes the activity on the first
 * page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.FragmentListPagerAdapter;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNotePreviewBean;
import com.tallevo.cancerprevention_anticancer.fragment.mine.KawsIllNoteBasicInformation;
import com.tallevo.cancerprevention_anticancer.fragment.mine.KawsIllNoteData;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.KawsStepView;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class KawsIllNoteActivity extends AppBaseActivity {

    /**
     * Intent extra keys. The whole extras bundle is passed on to both data fragments, so any of
     * these keys set by a caller reaches them.
     */
    public static final String KEY_ILL_NOTE_PREVIEW_BEAN = "IllNotePreviewBean";
    public static final String KEY_SYMPTOM = "TAG_symptom";
    public static final String KEY_SYMPTOM_TAGS = "TAG_symptomTags";

    private String userId;
    @BindView(R.id.vp_pager)
    ViewPager_Town vpPager;
    /**
     * Zero-based page index (0 to 2). It briefly reaches 3 when the last page is confirmed, and
     * the step view always shows currentStep + 1.
     */
    private int currentStep = 0;
    @BindView(R.id.ksv_step)
    KawsStepView ksvStep;
    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView title;
    @Nullable
    @BindView(R.id.btn_use_v3_title_bar)
    Button rightButton;
    private KawsIllNoteBasicInformation basicInformationFragment;
    private KawsIllNoteData firstDataFragment;
    private KawsIllNoteData secondDataFragment;
    /**
     * Note id from the "tag_noteid" extra. It is null when the activity was opened with start()
     * rather than startWithNoteId().
     */
    private String noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so noteId is already set if anything run during the base
        // class's onCreate uses it.
        noteId = getIntent().getStringExtra("tag_noteid");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // userId must be read before initViews3, because it is passed into the basic-information
        // fragment when that fragment is created.
        UserDataManager userInstance = new UserDataManager(this);
        userId = userInstance.getUserKey();
        loadNetData();
        initViews3();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the field. The basic-information fragment keeps the user id it was given
        // when it was created.
        UserDataManager userInstance = new UserDataManager(this);
        userId = userInstance.getUserKey();
    }

    private void initViews3() {
        title.setText("病历本");
        rightButton.setBackgroundResource(R.color.bg_toolBar);
        rightButton.setText("下一步");
        rightButton.setTextColor(getResources().getColor(R.color.theme));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The first page saves the basic information; the observer below moves on once it is stored
                if (currentStep == 0) {
                    basicInformationFragment.save();
                } else {
                    // Example from page 1: currentStep goes 1 to 2, the step view shows 3, the
                    // pager moves to page 2, and the button reads 保存. A click on page 2 makes it
                    // 3, which ends the wizard.
                    currentStep++;
                    if (currentStep == 3) {
                        // With no items on either data page there is nothing to lose, so the
                        // activity closes without asking.
                        if (!firstDataFragment.hasItems() && !secondDataFragment.hasItems()) {
                            finish();
                        } else {
                            showExitConfirmDialog();
                        }
                    } else {
                        ksvStep.setStep(currentStep + 1);
                        vpPager.setCurrentItem(currentStep);
                        if (currentStep == 2) {
                            rightButton.setText("保存");
                        } else {
                            rightButton.setText("下一步");
                        }
                    }
                }
            }
        });
        ksvStep.setStep(1);
        List<Fragment> fragments = new ArrayList<>();

        LogUtils.debug(" " + userId);
        basicInformationFragment = KawsIllNoteBasicInformation.newInstance(userId, (IllNotePreviewBean) getIntent().getSerializableExtra(KEY_ILL_NOTE_PREVIEW_BEAN), noteId);
        // The raw Observer receives the basic-information fragment's save result. onNext casts to
        // V4IllNoteBean, so any other type throws ClassCastException.
        basicInformationFragment.setSubmitObserver(new Observer() {
            @Override
            public void onNext(Object o) {
                onNoteSaved((V4IllNoteBean) o);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                RxThrowable.showThrowable(e);
            }

            // Moves from page 0 to page 1. It gives every fragment the saved note's id, so later
            // saves on any page refer to the same note.
            public void onNoteSaved(V4IllNoteBean data) {
                currentStep++;
                ksvStep.setStep(currentStep + 1);
                vpPager.setCurrentItem(currentStep);
                firstDataFragment.setNoteId(data.getId());
                secondDataFragment.setNoteId(data.getId());
                basicInformationFragment.setNoteId(data.getId());
            }
        });

        fragments.add(basicInformationFragment);
        // The numbers 1 and 2 tell the two data fragments apart. Both receive the same intent
        // extras.
        firstDataFragment = KawsIllNoteData.newInstance(1, getIntent().getExtras());
        secondDataFragment = KawsIllNoteData.newInstance(2, getIntent().getExtras());

        fragments.add(firstDataFragment);
        fragments.add(secondDataFragment);

        // Set to 3 for a three-page adapter, so the pager does not drop a page when the user moves
        // away from it.
        vpPager.setOffscreenPageLimit(3);
        vpPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @OnClick(R.id.ibt_back_v3_title_bar)
    void onBack() {
        // Checks the pager's current page rather than currentStep. Page 2 goes back to page 1,
        // page 1 to page 0, and currentStep and the step view are reset to match.
        if (vpPager.getCurrentItem() == 0) {
            finish();
        } else {
            if (vpPager.getCurrentItem() == 2) {
                vpPager.setCurrentItem(1, true);
                currentStep = 1;
                ksvStep.setStep(currentStep + 1);
            } else {
                vpPager.setCurrentItem(0,true);
                currentStep = 0;
                ksvStep.setStep(currentStep + 1);
            }

            if (currentStep == 2) {
                rightButton.setText("保存");
            } else {
                rightButton.setText("下一步");
            }
        }
    }

    @Override
    public void loadNetData() {
        // No request is made here. The loading view, when present, is switched straight to its
        // success state.
        if (loadingView != null)
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_kaws_ill_note, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Binds the @BindView fields and the onBack click handler against this activity.
        ButterKnife.bind(this);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return getLayoutInflater().inflate(R.layout.v3_tittle_bar, null);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, KawsIllNoteActivity.class));
    }

    public static void startWithNoteId(Context context, String noteId) {
        Intent intent = new Intent(context, KawsIllNoteActivity.class);
        intent.putExtra("tag_noteid", noteId);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default close does not happen and onBack
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitConfirmDialog() {

        final AskDialog dialog = new AskDialog(this);
        dialog.show();

        dialog.getContent().setText("病历的完整程度会影响您获取服务与资讯的准确性，您确定现在离开么？");
        dialog.getCancelButton().setText("确认保存");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                finish();
            }
        });
        dialog.getSubButton().setText("继续填写");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Resets the step to the last page after the button click had raised it to 3. The
                // pager stayed on page 2, so the next click confirms again.
                currentStep = 2;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Consume every key so the dialog cannot be dismissed with the back key
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

}
