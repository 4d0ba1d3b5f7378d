/*
 * Runs a step-by-step questionnaire. Each non-null server response appends one question row (a
 * StageSelection) to the list. Choosing an answer either appends a nested question carried inside
 * the option or fetches the next question from the API using that option's type and id. The first
 * request uses type "diseased_state" and the "id" extra set by start. Changing an earlier answer
 * drops the rows after it, so the list always follows the current path. The next button stays
 * disabled while a question is open and is enabled only when the server returns no further
 * question.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SmartStageAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartStageBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分期分型
 */
public class KawsSmartStageActivity extends AppBaseActivity {
    @BindView(R.id.lv_list)
    ListView                lvList;
    @BindView(R.id.button_next)
    Button                  buttonNext;

    /**
     * Shared by the list, the popup callback and the network callback; its count decides whether
     * loading and errors use a dialog or the full-page states.
     */
    private SmartStageAdapter adapter = new SmartStageAdapter();

    @Override
    public void loadNetData() {
        // Starts the chain with the fixed root type and the id passed to start.
        requestStages("diseased_state", getIntent().getStringExtra("id"));
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.layout_smartstage, null);
    }

    @Override
    public void onRefreshUi(View rootView) {
        ButterKnife.bind(this, rootView);
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once an adapter is set.
        View head = View.inflate(this, R.layout.v4_item_smart_stage_head, null);
        lvList.addHeaderView(head);
        lvList.setAdapter(adapter);
        adapter.setListener(new SmartStageAdapter.OptionSelectListener() {
            @Override
            public void onOptionSelected(int position, int optionIndex, List<SmartStageBean.StageOption> options) {
                showOptions(position, optionIndex, options);
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hands the ids chosen along the current path to the result screen.
                KawsSmartResultActivity.start(v.getContext(), adapter.getSelectedIds());
            }
        });
    }

    /**
     * Shows the option names in a popup anchored to the next button, with the row's current answer
     * preselected; the listener then updates the row at position.
     */
    private void showOptions(final int position, int index, final List<SmartStageBean.StageOption> options) {
        List<String> strs = new ArrayList<>();
        for (SmartStageBean.StageOption option : options) {
            strs.add(option.getName());
        }
        TimeSlotPopup.showListPopup(strs, index, this, buttonNext, new TimeSlotPopup.ItemSelectListener() {
            @Override
            public void onItemChosen(String v, int selectedIndex) {
                // Rows after a changed answer depended on the old choice, so they are removed and
                // next is disabled; for example, with rows 0 to 2, changing row 0 leaves only rows
                // up to position 0.
                if (position != adapter.getCount() - 1) {
                    buttonNext.setClickable(false);
                    buttonNext.setEnabled(false);
                    buttonNext.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
                    adapter.removeOptionsAfter(position);
                }
                // Stores the chosen index on the row itself so the adapter can show it.
                SmartStageBean.StageSelection stageSelection = (SmartStageBean.StageSelection) adapter.getItem(position);
                stageSelection.setOptionIndex(selectedIndex);
                SmartStageBean.StageSelection s = options.get(selectedIndex).getSelection();
                // No nested question means the follow-up comes from the server, keyed by this
                // option's type and id.
                if (s == null) {
                    stageSelection.setSelectLast(true);
                    String type = options.get(selectedIndex).getType();
                    String id = options.get(selectedIndex).getId();
                    requestStages(type, id);
                } else {
                    // The nested question starts unanswered (index -1) and is appended locally
                    // without a request; next stays disabled until the chain ends.
                    s.setOptionIndex(-1);
                    s.setSelectLast(false);
                    buttonNext.setClickable(false);
                    buttonNext.setEnabled(false);
                    buttonNext.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
                    adapter.addSelection(s);
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View titleBar = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView tvTitle = ((TextView) titleBar.findViewById(R.id.txt_title_v3_title_bar));
        tvTitle.setText("分期分型");
        return titleBar;
    }

    @Override
    public void initViews() {
        hideLoadingView();
    }

    /**
     * 请求数据
     */
    private void requestStages(String type, String id) {
        // The first load relies on the page's loading state, so the dialog appears only once rows
        // exist; onError and onNext check the same condition before closing it.
        if (adapter.getCount() != 0)
            showLoadingDialog();
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getSmartStageConditions(ApiManager.getInstance().buildSignature("GET"), type, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmartStageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no rows leaves nothing to show, so the page switches to
                        // its error state; later failures keep the existing rows and only report
                        // the error.
                        if (adapter.getCount() == 0) {
                            showErrorState();
                        } else {
                            dismissLoadingDialog();
                            RxThrowable.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(SmartStageBean value) {
                        if (adapter.getCount() != 0)
                            dismissLoadingDialog();
                        showSuccessState();
                        // A null body means the path is complete; next is enabled only if at least
                        // one row exists, so an empty first response leaves it disabled.
                        if (value == null) {
                            if (adapter.getCount() != 0) {
                                adapter.notifyDataSetChanged();
                                buttonNext.setClickable(true);
                                buttonNext.setEnabled(true);
                                buttonNext.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
                            }
                            return;
                        }
                        // A new question is reset to unanswered (-1) before being appended, and
                        // next is disabled until it is resolved.
                        buttonNext.setClickable(false);
                        buttonNext.setEnabled(false);
                        buttonNext.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
                        adapter.setTitle(value.getTitle());
                        SmartStageBean.StageSelection selection = value.getSelection();
                        selection.setOptionIndex(-1);
                        selection.setSelectLast(false);
                        adapter.addSelection(selection);
                    }
                }));
    }

    /**
     * Places the id in the intent extra that loadNetData reads for the first request.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, KawsSmartStageActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
