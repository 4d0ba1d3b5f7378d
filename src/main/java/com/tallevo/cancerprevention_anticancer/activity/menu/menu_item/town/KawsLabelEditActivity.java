/*
 * Lets the user reorder community section titles in a draggable list, move titles between it and a
 * non-draggable list, then upload the chosen order and report back to the caller. Both lists come
 * from intent extras, and the adapter callbacks make an item added in one list get inserted into
 * the other. The title-bar button uses its own label text as the edit-mode flag. The button, the
 * back arrow, the back key and each onBindHolder call all go through saveTitles, which uploads
 * only when the list differs from the received titles and then finishes or stays open depending on
 * the action string.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DraggableLabelAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.UserTags;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ListAdapterCallback;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.DragRecyclerView;
import com.tallevo.cancerprevention_anticancer.view.UnDragRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.functions.Action1;

public class KawsLabelEditActivity extends BaseActivity{
    private ImageButton backButton;
    private Button editButton;
    private TextView titleView;
    public DragRecyclerView dragRecyclerView;
    public UnDragRecyclerView unDragRecyclerView;
    /**
     * Baseline titles from the titlesForSend extra. saveTitles compares against it and replaces
     * its contents after each successful upload, so saving the same order a second time does not
     * upload again.
     */
    public ArrayList<String> titles;
    /**
     * Set only after a successful upload; a later close then returns RESULT_OK so the caller knows
     * the titles changed.
     */
    public boolean changed;
    /**
     * The three action values passed to saveTitles decide what happens once saving is done: close
     * finishes, point returns the title at clickedPosition, and change keeps the screen open.
     */
    private final String pointAction = "point";
    private final String closeAction = "close";
    private final String changeAction = "change";

    /**
     * Titles shown in the non-draggable list, from the tempListTag extra.
     */
    public ArrayList<String> tempTags;
    /**
     * Titles that are never sent as tag ids. setupRecyclerViews calls size() on it, so the
     * fixedList extra must be present.
     */
    public ArrayList<String> fixedTitles;

    /**
     * Index passed to the last onBindHolder call; read back when a point action returns a title.
     */
    private int clickedPosition;
    /**
     * Kept so onDestroy can stop bus events from reaching this activity after it is gone.
     */
    private Subscription userProfileSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_editlabel);
        titles = getIntent().getStringArrayListExtra("titlesForSend");
        tempTags = getIntent().getStringArrayListExtra("tempListTag");
        fixedTitles = getIntent().getStringArrayListExtra("fixedList");
        backButton = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        editButton = (Button)findViewById(R.id.btn_use_v3_title_bar);
        titleView = (TextView)findViewById(R.id.txt_title_v3_title_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("板块编辑");
        editButton.setText("编辑");
        editButton.setTextColor(getResources().getColor(R.color.theme));
        editButton.setVisibility(View.VISIBLE);
        editButton.setBackgroundResource(R.drawable.kuang_green);
        // While the label reads 完成 (done), a click ends editing, refreshes the list and saves with
        // the change action. Otherwise the label switches to done and the adapter's
        // longPressRunnable is posted on the button's queue, so it runs on the UI thread after
        // this click returns.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("完成".equals(editButton.getText().toString())){
                    dragRecyclerView.refresh();
                    editButton.setText("编辑");
                    saveTitles(dragRecyclerView.getDatas(), changeAction);
                }else{
                    editButton.setText("完成");
                    DraggableLabelAdapter draggableTagAdapter1 = (DraggableLabelAdapter) dragRecyclerView.getAdapter();
                    editButton.post(draggableTagAdapter1.longPressRunnable);
                }
            }
        });
        // In edit mode the back arrow only leaves edit mode and saves with the change action, so
        // the screen stays open. Outside edit mode it saves with the close action, which finishes
        // the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraggableLabelAdapter draggableTagAdapter2 = (DraggableLabelAdapter) dragRecyclerView.getAdapter();
                if (draggableTagAdapter2.isEditMode()){
                    editButton.setText("编辑");
                    dragRecyclerView.refresh();
                    saveTitles(dragRecyclerView.getDatas(),changeAction);
                }else{
                    saveTitles(dragRecyclerView.getDatas(), closeAction);
                }

            }
        });
        // The click listeners above read dragRecyclerView only when clicked, which is why
        // assigning it after them works.
        dragRecyclerView = (DragRecyclerView) findViewById(R.id.drag_view);
        unDragRecyclerView = (UnDragRecyclerView) findViewById(R.id.undrag_view);
        setupRecyclerViews();
        // Any UserProfile event posted on the bus with code 123 sets the label to done, so the
        // next click on the button ends editing.
        userProfileSubscription = RxBus.getInstance().observeWithCode(123, UserProfile.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                handleUserProfile((UserProfile) o);
            }

            public void handleUserProfile(UserProfile userProfile) {
                editButton.setText("完成");
            }
        });
    }

    public void setupRecyclerViews(){
        // Each onBindHolder call records index i and saves with the point action, which ends by
        // returning the title at that index. setDragDirection receives the number of fixed titles
        // plus two, for example 5 when there are three fixed titles.
        dragRecyclerView.setDatas(titles).setOnItemListener(new ListAdapterCallback<String>() {
            @Override
            public void onItemAdded(int position, String item) {
                unDragRecyclerView.insertItem(item);
            }

            @Override
            public void onDataCleared() {

            }

            @Override
            public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
                clickedPosition = i;
                saveTitles(dragRecyclerView.getDatas(), pointAction);
            }

        }).setDragDirection(fixedTitles.size()+2).init();
        // Does the same as the callback above in the other direction: items added here are
        // inserted into the draggable list.
        unDragRecyclerView.setDatas(tempTags).setOnItemListener(new ListAdapterCallback<String>() {
            @Override
            public void onItemAdded(int position, String item) {
                dragRecyclerView.insertItem(item);
            }

            @Override
            public void onDataCleared() {

            }

            @Override
            public void onBindHolder(RecyclerView.ViewHolder holder, int i) {

            }

        }).init();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled like the back arrow, and consumed by returning true, so the default back
        // behaviour never finishes the activity; only saveTitles does. Other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            DraggableLabelAdapter draggableTagAdapter2 = (DraggableLabelAdapter) dragRecyclerView.getAdapter();
            if (draggableTagAdapter2.isEditMode()){
                editButton.setText("编辑");
                dragRecyclerView.refresh();
                saveTitles(dragRecyclerView.getDatas(), changeAction);
            }else{
                saveTitles(dragRecyclerView.getDatas(), closeAction);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the bus subscription so no more label updates reach a destroyed activity.
        if (userProfileSubscription != null) {
            userProfileSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    /**
     * Uploads newTitles as the user's tag ids when they differ from titles, then applies the
     * action. When nothing changed, the action is applied at once without a request. A null
     * newTitles counts as unchanged.
     */
    public void saveTitles(final List<String> newTitles, final String action){
        // Upload only when the titles differ from the ones received
        boolean result = false;
        // The lists differ if their sizes differ or if any index holds a different string. For
        // example, titles [A, B] and newTitles [B, A] differ at index 0, while the same order
        // skips the upload.
        if (newTitles!=null){
            if (newTitles.size()!=titles.size()) {
                result = true;
            } else {
                for (int i = 0; i < newTitles.size(); i++) {
                    if (!newTitles.get(i).equals(titles.get(i))) {
                        result = true;
                        break;
                    }
                }
            }
        }
        if (result){
            final UserTags userTags = new UserTags();
            String userKey = new UserDataManager(this).getUserKey();
            userTags.setUserkey(userKey);
            ArrayList<String> tag_ids = new ArrayList<>();
            boolean isFixed = false;
            // Builds the ids in the new order. It skips the entries 首页 and 问答直通车 and every fixed
            // title, and maps each remaining title through CommunitySquareActivity.tagIdByName.
            for (String x : newTitles){
                if ("首页".equals(x)){
                    continue;
                }else if ("问答直通车".equals(x)){
                    continue;
                }else{
                    // Fixed titles are not sent to the server
                    if (fixedTitles!=null){
                        for (String y:fixedTitles){
                            if (y.equals(x)){
                                isFixed = true;
                                break;
                            }
                        }
                    }
                    if (isFixed){
                        // Reset here so one fixed match does not mark the titles that follow as
                        // fixed.
                        isFixed = false;
                        LogUtils.log("???");
                        continue;
                    }else{
                        LogUtils.log("!!!");

                        tag_ids.add(CommunitySquareActivity.tagIdByName.get(x));
                    }
                }
            }

            userTags.setTag_ids(tag_ids);
            // The PUT request carries the user key and the ordered tag ids; the callbacks below
            // carry out the chosen action.
            ApiManager.getInstance().getCachedV4Api().updateCommunityTags(
                    ApiManager.getInstance().buildSignature(
                            "PUT"), userTags, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((ErrorBean)o, response);
                        }

                        // On success, titles is replaced by newTitles, so later comparisons use
                        // the uploaded order. A change action does nothing more, and the screen
                        // stays open.
                        public void handleSuccess(ErrorBean errorBean, Response response) {
                            changed = true;
                            dismissProgressDialog();
                            titles.clear();
                            titles.addAll(newTitles);
                            if (closeAction.equals(action)) {
                                if (changed) {
                                    setResult(Activity.RESULT_OK);
                                }
                                finish();
                            } else if (pointAction.equals(action)){
                                Intent intent = new Intent();
                                // Reads the title at the recorded index from the current list and
                                // returns it to the caller under currentTitle.
                                intent.putExtra("currentTitle",(String) dragRecyclerView.getDatas().get(clickedPosition));
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dismissProgressDialog();
                            showToast("提交数据失败，请稍后重试", 3);
                        }

                    });
        }else{
            // With no change, the endings match those after a successful upload. However, changed
            // keeps its earlier value, so close returns RESULT_OK only if an earlier upload
            // succeeded.
            if (closeAction.equals(action)) {
                if (changed) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            } else if (pointAction.equals(action)){
                Intent intent = new Intent();
                intent.putExtra("currentTitle",(String) dragRecyclerView.getDatas().get(clickedPosition));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }
}
