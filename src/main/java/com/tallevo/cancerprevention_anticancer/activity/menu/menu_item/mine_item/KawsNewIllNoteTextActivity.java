/*
 * Edits the symptom part of an illness note: a free-text description plus a multi-select grid of
 * symptom tags. Intent extras supply the note id, any earlier text and the tags already chosen,
 * which preselect the grid. The done button needs text or at least one tag, then sends a signed
 * PUT with the text and tag ids on an io thread. A result posts bus code 106 and closes the
 * screen. Both the title back button and the back key ask for confirmation instead of leaving
 * directly.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.AnticanerSelectAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsNewIllNoteTextActivity extends BackBaseActivity {
    @BindView(R.id.txt_describe_new_ill_note_text)
    TextView txtDescribeNewIllNoteText;
    @BindView(R.id.edt_describe_new_ill_note_text)
    EditText edtDescribeNewIllNoteText;
    @BindView(R.id.txt_multi_choice_new_ill_note_text)
    TextView txtMultiChoiceNewIllNoteText;
    @BindView(R.id.gdv_multi_choice_new_ill_note_text)
    MyGridView gdvMultiChoiceNewIllNoteText;
    @BindView(R.id.llyt_multi_choice_new_ill_note_text)
    LinearLayout llytMultiChoiceNewIllNoteText;

    /**
     * Multi-select adapter over the full symptom tag set; its selected items are the tags sent on
     * submit.
     */
    private AnticanerSelectAdapter tagAdapter;

    public static final String SYMPTOM_EXTRA = "symptom";
    /**
     * Expects a serializable list of DiseasedStateBean, and each becomes an id and name pair.
     */
    public static final String SYMPTOM_TAGS_EXTRA = "symptom_tags";

    private String symptom;
    /**
     * Pairs of tag id and name, filled from the intent before initViews hands them to the adapter
     * as the starting selection.
     */
    private List<Pair<String, String>> selectedTags = new ArrayList<>();

    private Button doneButton;
    /**
     * Read from the extra "tag_noteid" and sent unchanged as the note to update.
     */
    private String noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaws_new_ill_note_text);
        ButterKnife.bind(this);
        hideLoading();
        setTitleText("症状描述");

        // Extras must load first, because initViews reads symptom and selectedTags.
        loadIntentExtras();
        initViews();
    }

    private void initViews() {
        // Back asks for confirmation through the shared dialog instead of finishing.
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtil.showReturnConfirmDialog(KawsNewIllNoteTextActivity.this);
            }
        });

        tagAdapter = new AnticanerSelectAdapter();
        tagAdapter.addAll(DiseasedState.getsymptomTags());
        tagAdapter.setSelectMode(AnticanerSelectAdapter.MODE_MULTI);
        tagAdapter.setSelectedItems(selectedTags);
        gdvMultiChoiceNewIllNoteText.setAdapter(tagAdapter);

        if (!TextUtils.isEmpty(symptom)) {
            edtDescribeNewIllNoteText.setText(symptom);
        }

        doneButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(getResources().getString(R.string.done));
        doneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String symptom = edtDescribeNewIllNoteText.getText().toString();
                // Blocks only when both are empty; isEmpty checks length alone, so text of just
                // spaces with no tags still submits.
                if (tagAdapter.getSelectedItems().size() == 0 && TextUtils.isEmpty(symptom)) {
                    TipsDialog dialog = new TipsDialog(v.getContext());
                    dialog.show();
                    dialog.getContentTextView().setText("请描述您的症状");
                    return;
                }
                // Only the first member of each selected pair, the tag id, is sent.
                List<Pair<String, String>> selectedItems = tagAdapter.getSelectedItems();
                List<String> tagsId = new ArrayList<>();
                for (Pair<String, String> tagPair : selectedItems) {
                    tagsId.add(tagPair.first);
                }
                // symptom may be an empty string here when only tags were chosen.
                submitNote(symptom, tagsId);
            }
        });
    }

    private void loadIntentExtras() {
        noteId = getIntent().getStringExtra("tag_noteid");

        symptom = getIntent().getStringExtra(SYMPTOM_EXTRA);
        List<DiseasedStateBean> tags = (List<DiseasedStateBean>) getIntent().getSerializableExtra(SYMPTOM_TAGS_EXTRA);
        if (tags != null) {
            for (DiseasedStateBean tag : tags) {
                selectedTags.add(Pair.create(tag.getId(), tag.getName()));
            }
        }
    }

    /**
     * Shows loading, then updates the note; loading is hidden on error or on completion.
     */
    private void submitNote(final String symptom, final List<String> evaluationIds) {
        showLoading();
        String userkey = new UserDataManager(this).getUserKey();
        addSubscription(ApiManager.getInstance().getCachedV4Api().updatePatientSymptoms(
                ApiManager.getInstance().buildSignature("PUT"), userkey, noteId, symptom, evaluationIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        RxThrowable.showThrowable(throwable);
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(ErrorBean result) {
                        onSubmitSuccess(result);
                    }

                    public void onSubmitSuccess(ErrorBean result) {
                        // Posts an empty profile under code 106 so subscribers can react, then
                        // closes without confirmation.
                        RxBus.getInstance().postWithCode(106, new UserProfile());
                        finish();
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this key never closes the screen directly and
        // only the confirm dialog can.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.showReturnConfirmDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
