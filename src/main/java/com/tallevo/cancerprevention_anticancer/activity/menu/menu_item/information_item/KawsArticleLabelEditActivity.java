/*
 * Lets the user move news channels between a chosen list and an unused list, then reports the
 * outcome to the calling activity. Both lists arrive as intent extras and are edited in place
 * while array adapters draw them in two grids. The first move sets the edited flag. From then on,
 * leaving through a channel tap or the use button first posts the chosen channel ids and returns
 * only after the server answers. Without edits, a tap returns at once with no refresh requested.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleChannelsBean;
import com.tallevo.cancerprevention_anticancer.entity.ChannelIdsPostBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作用：资讯频道编辑。上方为已选频道（前两个固定），下方为未选频道；点已选频道跳到该频道，
 * 点未选频道加入，长按已选频道移除；保存时提交频道id。
 */
public class KawsArticleLabelEditActivity extends BackBaseActivity {

    /**
     * The first two chosen channels ignore long presses and are left out of the ids posted on
     * save.
     */
    private static final int FIXED_COUNT = 2;
    private ArrayList<String> selectedTitles;
    private ArrayList<String> unselectedTitles;
    private ArrayAdapter<String> selectedAdapter;
    private ArrayAdapter<String> unselectedAdapter;
    /**
     * Turns true on the first move and never goes back; it decides whether tapping a chosen
     * channel must save first.
     */
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_label_edit);
        setTitleText("频道编辑");
        selectedTitles = getIntent().getStringArrayListExtra("titlesForSend");
        unselectedTitles = getIntent().getStringArrayListExtra("tempListTag");
        // Either extra may be missing; each missing list becomes an empty one, so the adapters and
        // the moves below never see null.
        if (selectedTitles == null) selectedTitles = new ArrayList<>();
        if (unselectedTitles == null) unselectedTitles = new ArrayList<>();

        GridView selectedGrid = (GridView) findViewById(R.id.grid_label_selected);
        GridView unselectedGrid = (GridView) findViewById(R.id.grid_label_unselected);
        // The adapters wrap the same list objects the click handlers change, so a move only needs
        // notifyDataSetChanged to redraw.
        selectedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, selectedTitles);
        unselectedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, unselectedTitles);
        selectedGrid.setAdapter(selectedAdapter);
        unselectedGrid.setAdapter(unselectedAdapter);

        selectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (edited) {
                    // With changes pending, the tapped position is carried through the save and
                    // handed back only when the post succeeds.
                    saveChannels(position);
                } else {
                    // No changes, so return at once, asking to jump to that channel without a
                    // reload.
                    finishWith(false, true, position);
                }
            }
        });
        selectedGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled for the fixed pair. For example,
                // position 1 stays put, while position 2 moves to the end of the unused list.
                if (position < FIXED_COUNT) {
                    return false;
                }
                unselectedTitles.add(selectedTitles.remove(position));
                onEdited();
                return true;
            }
        });
        unselectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped unused channel is appended, so it takes the last position in the chosen
                // list.
                selectedTitles.add(unselectedTitles.remove(position));
                onEdited();
            }
        });
        findViewById(R.id.btn_use_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use button saves even when nothing was edited, and reports position 0.
                saveChannels(0);
            }
        });
    }

    /**
     * Every move changes both lists, so both grids are redrawn together.
     */
    private void onEdited() {
        edited = true;
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
    }

    /**
     * The two fixed channels are added back by KawsInformationActivity, so only the others are
     * sent. Titles become ids through KawsInformationActivity.channelIdByName.
     */
    private void saveChannels(final int position) {
        ArrayList<String> ids = new ArrayList<>();
        // Starting at FIXED_COUNT skips the fixed pair, and titles with no id in the map are
        // dropped. With 5 chosen titles, at most 3 ids are sent.
        for (int i = FIXED_COUNT; i < selectedTitles.size(); i++) {
            String id = KawsInformationActivity.channelIdByName.get(selectedTitles.get(i));
            if (id != null) {
                ids.add(id);
            }
        }
        ChannelIdsPostBean bean = new ChannelIdsPostBean();
        bean.setUserkey(helper.getUserKey());
        bean.setChannel_ids(ids);
        showLoadingDialog();
        // The request runs on the io scheduler, and its callbacks run on the main thread because
        // they touch dialogs and finish the activity.
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .postArticleChannels(HttpUtils.getInstance().buildSignature("POST"), bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleChannelsBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ArticleChannelsBean articleChannelsBean) {
                        // Only a successful answer returns to the caller, now with a refresh
                        // requested; on error the page stays open and the edits are kept.
                        finishWith(true, true, position);
                    }
                }));
    }

    /**
     * Every exit from the grids ends here. It packs the outcome under the keys isRefresh, isJump
     * and position and closes the page with RESULT_OK.
     */
    private void finishWith(boolean isRefresh, boolean isJump, int position) {
        Intent data = new Intent();
        data.putExtra("isRefresh", isRefresh);
        data.putExtra("isJump", isJump);
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
    }
}
