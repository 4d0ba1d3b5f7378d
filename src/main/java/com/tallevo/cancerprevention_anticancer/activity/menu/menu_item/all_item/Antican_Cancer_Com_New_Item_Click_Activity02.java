/*
 * Shows one mood note, named by the "note_id" intent extra, with its author header, images, any
 * forwarded original and a pull-to-refresh list of comments fetched 20 per page. onCreate reads
 * the user key and note id, binds views, shows a progress dialog and calls initData. The first
 * successful page-1 response builds the header and the SquareDetailAdapter, and later responses
 * replace or append comments. The page counter, the adapter and the stored user key are shared by
 * the refresh, comment, praise, forward, share and delete paths, and an emoji panel fragment
 * writes into the same comment field that the send action reads.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import com.miritec.chat.lib.ui.ViewBigImageActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.RetwitterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.SquareDetailAdapter;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_DeleteEmoji;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailHeaderBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PraiseBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconGridFragment;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.UIutils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Antican_Cancer_Com_New_Item_Click_Activity02 extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    public static String result;
    private PullToRefreshListView list_moodnote_details;
    /**
     * Image URLs of the note itself, appended by initHeaderView and handed to the grid adapter
     * when the note has other than exactly one image; header setup runs only while the comment
     * adapter is still null, so the list is filled once.
     */
    List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> antican_Cancer_Com_New_Item_Click_Adapter_image_Entities;
    /**
     * Same role as the list above, for the images of a forwarded original note, kept apart so the
     * two grids never mix entries.
     */
    List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> antican_Cancer_Com_New_Item_Click_Adapter_image_Entities02;
    /**
     * Local user store; selectKey() gives the signed-in user's key, and a null key is treated as
     * logged out by every login check here. It is created in getExtras, so it is null until then.
     */
    private SQuser sqUser;
    LinearLayout heartnotes_item_Comment_linearlayout, back_common_titlebar, retwitter_linearlayout;
    RelativeLayout heartnotes_item_send_Comment_linearlayout, heartnotes_item_my_share;
    LinearLayout llyt_forward_item_heartnotes_click,llyt_down_praise_heartnotes_item_click;
    private EmojiconEditText edt_squareDetail_comment;

    private final String TAG = "HeartnoteDetail";
    /**
     * Message codes that getUserInfo passes to handler once the profile check succeeds; RETWITTER
     * opens the forward screen for this note.
     */
    private final int SEND_REPLY = 17;
    private final int RETWITTER = 18;
    /**
     * 1-based comment page for initData; a pull from the top resets it to 1, a pull from the
     * bottom adds 1, and an empty or failed later page subtracts 1 again so the next pull asks for
     * the same page.
     */
    private int page = 1;
    ImageView img_heartnotes_item_header,img_heartnotes_item_header_forward,heartnotes_item_my_delete;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate with the head placeholder drawable for loading, empty and failed URIs.
     */
    DisplayImageOptions options;
    EditText editText;
    String commContent;
    ImageView heartnotes_item_head_image, answer,ic_down_praise_heartnotes_item_click;
    TextView heartnotes_item_name_text, heartnotes_item_date_time, heartnotes_item_content, answerText;
    MyGridView forward_item_gridview_click, heartnotes_item_gridview;
    TextView heartnotes_item_level_text, forward_item_heartnotes_username_click, forward_item_heartnotes_content_click;
    LinearLayout down_tripple_move_linearlayout;
    LinearLayout gongline;
    Handler handlera;
    String imageUrl;
    private String image_url,content,title;
    /**
     * Snapshot of whether a user key existed, taken in getExtras and again in onResume; showReply
     * consults it after it has checked the key itself.
     */
    private boolean login;
    /**
     * Id of the displayed note, read from the intent; every request and every forward bundle carry
     * it.
     */
    String  note_id;
    private RetrofitHttpClient retrofitHttpClient;

    /**
     * Screen height in pixels, filled lazily by getWindwoSize; 0 means not measured yet.
     */
    private int winH;
    FrameLayout layout_squareDetail_emoji;
    /**
     * Created on the first successful page-1 load and kept afterwards; while it is null the IME
     * send action does nothing and the header has not been built.
     */
    private SquareDetailAdapter squareDetailAdapter;
    private ImageButton btn_squareDetail_showEmoji;
    private String share_link;
    /**
     * Built in initHeaderView from the loaded note; until then the share button click is ignored.
     */
    private SocialSharePopup socialSharePopup;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartnotes_item_item_click02);
        handlera = new Handler();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.head_station_bitmap)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.head_station_bitmap) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Retrofit service taken from the HttpUtils singleton; each call passes a header string
        // built for its HTTP verb along with the user key.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        antican_Cancer_Com_New_Item_Click_Adapter_image_Entities = new ArrayList<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity>();
        antican_Cancer_Com_New_Item_Click_Adapter_image_Entities02 = new ArrayList<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity>();
        // Must run before initData and before any click can fire, because it creates sqUser and
        // reads note_id, both used by every request.
        getExtras();
        getView();
        // Dismissed in both the success and the failure callback of initData.
        startProgressDialog();
        initData();


    }



    /**
     * Sets the emoji panel to a quarter of the screen height, measuring the screen first while
     * winH is still 0; a 1920-pixel-tall screen gives a 480-pixel panel. The cast requires the
     * panel's layout params to be LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    public void setSize() {
        if (winH == 0) {
            getWindwoSize();
        }
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout_squareDetail_emoji
                .getLayoutParams();
        params1.height = winH / 4;
        layout_squareDetail_emoji.setLayoutParams(params1);
    }

    /**
     * Reads the default display's metrics and keeps only the pixel height.
     */
    public void getWindwoSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        winH = dm.heightPixels;
    }


    /**
     * Binds the bottom-bar and list views, routes their clicks to this activity, sizes the emoji
     * panel and inserts the emoji fragment; header views are not bound here because they live in a
     * separate layout that initHeaderView inflates later.
     */
    private void getView() {
        back_common_titlebar = (LinearLayout) findViewById(R.id.back_common_titlebar);
        heartnotes_item_my_delete= (ImageView) findViewById(R.id.heartnotes_item_my_delete02);
        heartnotes_item_my_share = (RelativeLayout) findViewById(R.id.heartnotes_item_my_share);
        heartnotes_item_Comment_linearlayout = (LinearLayout) findViewById(R.id.heartnotes_item_Comment_linearlayout02);
        layout_squareDetail_emoji = (FrameLayout) findViewById(R.id.layout_squareDetail_emoji);
        heartnotes_item_send_Comment_linearlayout = (RelativeLayout) findViewById(R.id.heartnotes_item_send_Comment_linearlayout02);
        edt_squareDetail_comment = (EmojiconEditText) findViewById(R.id.edt_squareDetail_comment);
        down_tripple_move_linearlayout = (LinearLayout) findViewById(R.id.down_tripple_move_linearlayout);
        retwitter_linearlayout = (LinearLayout) findViewById(R.id.retwitter_linearlayout);
        list_moodnote_details = (PullToRefreshListView) findViewById(R.id.heartnotes_item_comment_list02);
        answer = (ImageView) findViewById(R.id.imageView602);
        btn_squareDetail_showEmoji = (ImageButton) findViewById(R.id.btn_squareDetail_showEmoji);
        answerText = (TextView) findViewById(R.id.textView802);
        llyt_down_praise_heartnotes_item_click= (LinearLayout) findViewById(R.id.llyt_down_praise_heartnotes_item_click);
        ic_down_praise_heartnotes_item_click= (ImageView) findViewById(R.id.ic_down_praise_heartnotes_item_click);
        list_moodnote_details.setOnRefreshListener(this);
        // BOTH lets the list be pulled from either end; onRefresh maps a pull from the top to a
        // reload of page 1 and a pull from the bottom to the next page.
        list_moodnote_details.setMode(PullToRefreshBase.Mode.BOTH);
        setSize();
        // The fragment receives callBack_deleteEmoji for its delete key; that field is set by its
        // initializer when the activity object is built, so it is already non-null here.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_squareDetail_emoji,
                        EmojiconsFragment.newInstance(false,callBack_deleteEmoji)).commit();

        llyt_down_praise_heartnotes_item_click.setOnClickListener(this);
        btn_squareDetail_showEmoji.setOnClickListener(this);
        back_common_titlebar.setOnClickListener(this);
        heartnotes_item_my_share.setOnClickListener(this);
        heartnotes_item_Comment_linearlayout.setOnClickListener(this);
        retwitter_linearlayout.setOnClickListener(this);
        heartnotes_item_my_delete.setOnClickListener(this);
        // Clicks on the comment field are routed to onClick so the emoji panel can be closed.
        edt_squareDetail_comment.setOnClickListener(this);

        // Treats the keyboard's send action as the submit for a comment or reply.
        edt_squareDetail_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = edt_squareDetail_comment.getText().toString();
                    // Only an exactly empty text or a single space is refused; other blank
                    // strings, such as two spaces, are sent.
                    if (comment.equals("") || comment.equals(" ")) {
                        showMsg(1, "评论不能为空", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                    } else if (squareDetailAdapter != null) {
                        // 发表评论
                        sendComment(comment, squareDetailAdapter.getParentID());
                        // Cleared right after sending so the next comment goes to the note unless
                        // the user picks a new reply target.
                        squareDetailAdapter.setParentID(null);
                        KeyboardUtils.hideKeyboard(Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        edt_squareDetail_comment.setText("");
                        edt_squareDetail_comment.setHint("回复" + ":");

                    }
                }
                // Returning false leaves the event unconsumed so the default editor handling still
                // runs.
                return false;
            }
        });

    }

    /**
     * Posts a comment on note_id with the current user key and optional parent id. On success the
     * server's comment object is put first in the adapter's list and the list is redrawn without
     * refetching; on failure the error body is shown when it parses as an ErrorBean, otherwise a
     * connection message.
     */
    public void sendComment(String comment, String parent_id) {
        // The key is read from sqUser at call time, and Retrofit delivers the callback on the main
        // thread, so the adapter can be touched directly.
        retrofitHttpClient.sendMoodNotesComment(HttpUtils.getInstance().getHeaderStr("POST"), note_id, comment, sqUser.selectKey(), parent_id, new Callback<SquareCommentItemBean>() {
            @Override
            public void success(SquareCommentItemBean squareCommentItemBean, Response response) {
                //发表评论后，将解析出的评论对象加在listView顶部
                squareDetailAdapter.getList_adapter().add(0, squareCommentItemBean);
                squareDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs yields null when there is no parseable response body, which selects
                // the generic network message.
                ErrorBean errorBean = (ErrorBean)error.getBodyAs(ErrorBean.class);
                if (errorBean != null) {
                    showMsg(1,errorBean.getMessage(),Antican_Cancer_Com_New_Item_Click_Activity02.this);
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; a view without a case does nothing.
        switch (v.getId()) {
            case R.id.back_common_titlebar:
                finishDefault();
                break;
            // Asks for confirmation, then checks the network and sends a DELETE for the note; on
            // success it sets the static BaseActivity.Send_Refresh to 1119 and closes this screen.
            case R.id.heartnotes_item_my_delete02:
                // Declared final so the button listeners below can dismiss it.
                final AskDialog askDialog = new AskDialog(this);
                askDialog.show();
                askDialog.getTitle().setText("删除心情笔记");
                askDialog.getContent().setText("确定删除吗？");
                askDialog.getSubButton().setText("确定");
                askDialog.getCancelButton().setText("取消");
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askDialog.dismiss();
                        // Without a connection no request is sent and a message is shown instead.
                        if (CheckNetwork.isNetworkConnected(getApplicationContext())){
                            // The DELETE carries the current user key; the confirmation dialog has
                            // already been dismissed at this point.
                            retrofitHttpClient.deleteMoodNote(HttpUtils.getInstance().getHeaderStr("DELETE"), note_id, sqUser.selectKey(), new Callback<VoidBean>() {
                                @Override
                                public void success(VoidBean voidBean, Response response) {
                                    BaseActivity.Send_Refresh=1119;
                                    finishDefault();
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                        }
                        else {
                            showMsg(0,"无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        }

                    }
                });
                askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askDialog.dismiss();
                    }
                });
                break;
            // Tapping the comment field hands input back to the keyboard by closing the emoji
            // panel.
            case R.id.edt_squareDetail_comment:
                layout_squareDetail_emoji.setVisibility(View.GONE);
                break;
            // Toggles the emoji panel; opening it hides the soft keyboard first and makes the send
            // bar visible so chosen emoji land in the comment field.
            case R.id.btn_squareDetail_showEmoji:
                if (layout_squareDetail_emoji.getVisibility() == View.VISIBLE) {
                    layout_squareDetail_emoji.setVisibility(View.GONE);
                } else {
                    KeyboardUtils.hideKeyboard(this);
                    layout_squareDetail_emoji.setVisibility(View.VISIBLE);
                    heartnotes_item_send_Comment_linearlayout
                            .setVisibility(View.VISIBLE);
                }
                break;
            // The popup exists only after the header has loaded. It is shown at the bottom while
            // the window is dimmed to 0.3 alpha, and the dismiss listener, set again on each
            // click, restores full opacity.
            case R.id.heartnotes_item_my_share:

                if (socialSharePopup == null) {
                    break;
                }
                socialSharePopup.showAtLocation(heartnotes_item_my_share, Gravity.BOTTOM, 0, 0);
                UIutils utils = new UIutils(this);
                utils.backgroundAlpha(0.3f);
                socialSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIutils utils = new UIutils(Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        utils.backgroundAlpha(1f);
                    }
                });
                break;

            // Forwarding needs a user key; without one the login screen opens, otherwise
            // RetwitterActivity receives the note id under "forwardArticleId".
            case R.id.retwitter_linearlayout:
                if (sqUser.selectKey()==null){
                    startActivity(new Intent(this,LoginActivity.class));
                }
                else{
                    Bundle bundle01 = new Bundle();
                    bundle01.putString("forwardArticleId",note_id);
                    openActivity(RetwitterActivity.class, bundle01);
                }
                break;
            case R.id.heartnotes_item_Comment_linearlayout02:
                showReply();
                break;


            // Praising also needs a user key. The POST carries the note id and key, and the icon
            // follows the is_praised state the server returns rather than being flipped locally.
            case R.id.llyt_down_praise_heartnotes_item_click:
                if (sqUser.selectKey()==null){
                    startActivity(new Intent(this,LoginActivity.class));
                }
                else {
                    retrofitHttpClient.moodNotePraise(HttpUtils.getInstance().getHeaderStr("POST"), note_id, sqUser.selectKey(), new Callback<PraiseBean>() {
                        @Override
                        public void success(PraiseBean praiseBean, Response response) {
                            if (praiseBean.is_praised){
                                ic_down_praise_heartnotes_item_click.setImageResource(R.drawable.praise_image_checked);
                            }
                            else{
                                ic_down_praise_heartnotes_item_click.setImageResource(R.drawable.praise_image);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Only a failure whose body parses as ErrorBean produces a message;
                            // other failures are silent here.
                            ErrorBean errorBean = (ErrorBean)error.getBodyAs(ErrorBean.class);
                            // no body when the request never reached the server
                            if (errorBean != null) {
                                showMsg(1,errorBean.getMessage(),Antican_Cancer_Com_New_Item_Click_Activity02.this);
                            }
                        }
                    });
                }
                break;

        }
    }

    //点击底部的“评论”
    public void showReply() {
        // Three outcomes: no user key opens the login screen, no network shows a message, and
        // otherwise, when the login snapshot is set, the three-button bar is swapped for the send
        // bar, the keyboard is toggled and the comment field takes focus.
        if (sqUser.selectKey() == null) {
            startActivity(new Intent(Antican_Cancer_Com_New_Item_Click_Activity02.this, LoginActivity.class));
        } else if (CheckNetwork
                .isNetworkConnected(getApplicationContext())) {
            if (login) {
                down_tripple_move_linearlayout.setVisibility(View.GONE);
                heartnotes_item_send_Comment_linearlayout
                        .setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so the keyboard is shown
                // only if it was hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                edt_squareDetail_comment.requestFocus();
            }
            else{
                // Reached when a key exists now but the snapshot from getExtras or onResume was
                // taken without one.
                showMsg(1,
                        "点击“我的”界面,请您先登录,谢谢",
                        Antican_Cancer_Com_New_Item_Click_Activity02.this);

            }
        }
        else {
            showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
        }

    }


    private void initData() {
        // Requests the note plus comment page "page" at 20 per page, sending the current user key,
        // which may be null.
        retrofitHttpClient.getMoodNotesDetail(HttpUtils.getInstance().getHeaderStr("GET"), note_id, sqUser.selectKey(), page, 20, new Callback<MoodNotesDetailBean>() {
            @Override
            public void success(MoodNotesDetailBean moodNotesDetailBean, Response response) {
                stopProgressDialog();

                // Page 1 replaces the shown comments; later pages append, so after pages 1 and 2
                // the list holds up to 40 comments.
                if (page == 1) {
                    // Header and adapter are built only on the first page-1 success; later top
                    // pulls reuse both and only replace the comments.
                    if (squareDetailAdapter == null) {
                        // Runs before setAdapter because on older Android versions
                        // ListView.addHeaderView throws once an adapter is set.
                        initHeaderView(moodNotesDetailBean.getPost());
                        squareDetailAdapter = new SquareDetailAdapter(Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        squareDetailAdapter.setEdt_squareDetail_comment(edt_squareDetail_comment);
                        squareDetailAdapter.setTripleLayout(down_tripple_move_linearlayout);
                        squareDetailAdapter.setCommentLayout(heartnotes_item_send_Comment_linearlayout);
                        // The adapter is handed the comment field and both bottom bars before it
                        // is attached to the list.
                        list_moodnote_details.setAdapter(squareDetailAdapter);
                    }
                    List<SquareCommentItemBean> tmpList = squareDetailAdapter.getList_adapter();
                    tmpList.clear();
                    // A top pull after several pages drops the list back to the first 20 or fewer
                    // comments.
                    tmpList.addAll(moodNotesDetailBean.getComments());
                } else {
                    // An empty later page means the end was reached: the counter is rolled back,
                    // for example from 3 to 2, and the method returns before redrawing because
                    // nothing changed.
                    if (moodNotesDetailBean.getComments().size() == 0) {
                        showMsg(1,"没有更多数据！", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        // onRefreshComplete ends the pull indicator and is called on every exit
                        // path of both callbacks.
                        list_moodnote_details.onRefreshComplete();
                        page--;
                        return;
                    } else {
                        List<SquareCommentItemBean> tmpList = squareDetailAdapter.getList_adapter();
                        tmpList.addAll(moodNotesDetailBean.getComments());
                    }
                }
                // One redraw covers both the replace and the append case.
                squareDetailAdapter.notifyDataSetChanged();
                list_moodnote_details.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
                list_moodnote_details.onRefreshComplete();
                // Page 1 is never rolled back, so a failed first load leaves page at 1; a failed
                // later page returns the counter to the last page loaded.
                if (page > 1) {
                    page--;
                }
                // The message is shown only when the device is offline; server errors while online
                // only close the spinner.
                if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                }
            }
        });


    }


    /**
     * Inflates the header layout once, guarded by whether heartnotes_item_name_text is still null,
     * and adds it to the list. It then fills the share popup, avatar, praise icon, delete button,
     * date, text, name, level, the note's images and, when present, the forwarded original with
     * its images.
     */
    public void initHeaderView(final MoodNotesDetailHeaderBean moodNotesDetailHeaderBean) {
        if (heartnotes_item_name_text == null) {
            // Inflated without a parent; the list attaches it as its header view.
            View mHeaderView = LayoutInflater.from(this).inflate(R.layout.heartnotes_item_click_header, null);
            heartnotes_item_head_image = (RoundImageView) mHeaderView.findViewById(R.id.heartnotes_item_head_image);
            heartnotes_item_name_text = (TextView) mHeaderView.findViewById(R.id.heartnotes_item_name_text);
            img_heartnotes_item_header = (ImageView) mHeaderView.findViewById(R.id.img_heartnotes_item_header);
            img_heartnotes_item_header_forward = (ImageView) mHeaderView.findViewById(R.id.img_heartnotes_item_header_forward);
            heartnotes_item_level_text = (TextView) mHeaderView.findViewById(R.id.heartnotes_item_level_text);
            heartnotes_item_date_time = (TextView) mHeaderView.findViewById(R.id.heartnotes_item_date_time);
            heartnotes_item_content = (TextView) mHeaderView.findViewById(R.id.heartnotes_item_content);
            heartnotes_item_gridview = (MyGridView) mHeaderView.findViewById(R.id.heartnotes_item_gridview);
            llyt_forward_item_heartnotes_click = (LinearLayout) mHeaderView.findViewById(R.id.llyt_forward_item_heartnotes_click);
            forward_item_heartnotes_username_click = (TextView) mHeaderView.findViewById(R.id.forward_item_heartnotes_username_click);
            forward_item_heartnotes_content_click = (TextView) mHeaderView.findViewById(R.id.forward_item_heartnotes_content_click);
            forward_item_gridview_click = (MyGridView) mHeaderView.findViewById(R.id.forward_item_gridview_click);
            list_moodnote_details.getRefreshableView().addHeaderView(mHeaderView);
        }
        title="心情笔记";
        // Share text is the author name, ": " and the content cut to its first 101 characters when
        // it is longer than 100; a 250-character note gives 101 characters after the name, a
        // 100-character note is kept whole. A length of at least 101 keeps substring(0, 101) in
        // range.
        if (moodNotesDetailHeaderBean.getContent().length() > 100) {
            content=moodNotesDetailHeaderBean.getUser().getUsername()+ ": " + moodNotesDetailHeaderBean.getContent().substring(0, 101);
        } else {
            content=moodNotesDetailHeaderBean.getUser().getUsername()+ ": " + moodNotesDetailHeaderBean.getContent();
        }
        image_url=moodNotesDetailHeaderBean.getUser().getAvatar_url();
        share_link=moodNotesDetailHeaderBean.getShare_link();

        // Share data comes only from this note, including the server-supplied share_link.
        socialSharePopup=new SocialSharePopup(this,title,content,image_url,share_link);

        ImageLoader.getInstance().displayImage(moodNotesDetailHeaderBean.getUser().getAvatar_url(), heartnotes_item_head_image, HttpUtils.getInstance().getHeadPicOptions());
        // Only the praised state changes the icon; otherwise the layout's default icon stays.
        if (moodNotesDetailHeaderBean.is_praised()){
            ic_down_praise_heartnotes_item_click.setImageResource(R.drawable.ic_square_praised);
        }
        // The delete button appears only when the signed-in key equals the author's key; a null
        // key never matches.
        if (sqUser.selectKey()!=null&&sqUser.selectKey().equals(moodNotesDetailHeaderBean.getUser().getUserkey())){
            heartnotes_item_my_delete.setVisibility(View.VISIBLE);
        }
        heartnotes_item_date_time.setText(DateUtils2.formatTime(moodNotesDetailHeaderBean.getCreated_at()));
        heartnotes_item_content.setText(moodNotesDetailHeaderBean.getContent());
        heartnotes_item_name_text.setText(moodNotesDetailHeaderBean.getUser().getUsername());
        // The level gets a "Lv." prefix, so level 3 shows as "Lv.3".
        heartnotes_item_level_text.setText("Lv." + moodNotesDetailHeaderBean.getUser().getLevel());
        // Each image URL is wrapped in an entity. Exactly one image goes to the single large
        // ImageView with the message picture options; any other count, including an empty non-null
        // list, uses the grid, whose count is then 0.
        if (moodNotesDetailHeaderBean.getImages() != null) {
            for (int i = 0; i < moodNotesDetailHeaderBean.getImages().size(); i++) {
                antican_Cancer_Com_New_Item_Click_Adapter_image_Entities.add(new Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(moodNotesDetailHeaderBean.getImages().get(i).getUrl()));
            }
            if (moodNotesDetailHeaderBean.getImages().size() == 1) {
                img_heartnotes_item_header.setVisibility(View.VISIBLE);
                imageLoader.displayImage(moodNotesDetailHeaderBean.getImages().get(0).getUrl(), img_heartnotes_item_header, HttpUtils.getInstance().getMsgPicOptions());
                img_heartnotes_item_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckNetwork.isNetworkConnected(Antican_Cancer_Com_New_Item_Click_Activity02.this)) {
                            List<String> imageList = new ArrayList<String>();
                            imageList.add(moodNotesDetailHeaderBean.getImages().get(0).getUrl());
                            Bundle bundle = new Bundle();
                            // "code" is the start index into the URL list, and the cast works
                            // because the list was created as an ArrayList.
                            bundle.putInt("code", 0);
                            bundle.putInt("selet",2);
                            bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);
                            openActivity(ViewBigImageActivity.class, bundle);
                        } else {
                            showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        }
                    }
                });
            } else {
                heartnotes_item_gridview.setAdapter(new Antican_Cancer_Com_New_Item_Click__grid_image(Antican_Cancer_Com_New_Item_Click_Activity02.this, antican_Cancer_Com_New_Item_Click_Adapter_image_Entities));
                heartnotes_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (CheckNetwork.isNetworkConnected(Antican_Cancer_Com_New_Item_Click_Activity02.this)) {
                            // The tapped cell's position becomes the start index; getImageLists
                            // keeps the order of the same image list that filled the grid, so
                            // positions line up.
                            List<String> imageList = getImageLists(moodNotesDetailHeaderBean.getImages());
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", position);
                            bundle.putInt("selet", 2);
                            bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);
                            openActivity(ViewBigImageActivity.class, bundle);
                        } else {
                            showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        }
                    }
                });
            }
        }
        // A forwarded note gets its own block with the same one-image or grid choice, using the
        // second entity list.
        if (moodNotesDetailHeaderBean.getForwarding_from() != null) {
            //如果是转发内容
            llyt_forward_item_heartnotes_click.setVisibility(View.VISIBLE);
            forward_item_heartnotes_username_click.setText(moodNotesDetailHeaderBean.getForwarding_from().getUser().getUsername());
            forward_item_heartnotes_content_click.setText(moodNotesDetailHeaderBean.getForwarding_from().getContent());
            if (moodNotesDetailHeaderBean.getForwarding_from().getImages() != null) {
                for (int i = 0; i < moodNotesDetailHeaderBean.getForwarding_from().getImages().size(); i++) {
                    antican_Cancer_Com_New_Item_Click_Adapter_image_Entities02.add(new Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(moodNotesDetailHeaderBean.getForwarding_from().getImages().get(i).getUrl()));
                }
                if (moodNotesDetailHeaderBean.getForwarding_from().getImages().size() == 1) {
                    img_heartnotes_item_header_forward.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(moodNotesDetailHeaderBean.getForwarding_from().getImages().get(0).getUrl(), img_heartnotes_item_header_forward, HttpUtils.getInstance().getMsgPicOptions());
                    img_heartnotes_item_header_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CheckNetwork.isNetworkConnected(Antican_Cancer_Com_New_Item_Click_Activity02.this)) {
                                List<String> imageList = new ArrayList<String>();
                                imageList.add(moodNotesDetailHeaderBean.getForwarding_from().getImages().get(0).getUrl());
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", 0);
                                bundle.putInt("selet", 2);
                                bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);
                                openActivity(ViewBigImageActivity.class, bundle);
                            } else {
                                showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                            }
                        }
                    });
                } else {
                    forward_item_gridview_click.setAdapter(new Antican_Cancer_Com_New_Item_Click__grid_image(Antican_Cancer_Com_New_Item_Click_Activity02.this, antican_Cancer_Com_New_Item_Click_Adapter_image_Entities02));
                    forward_item_gridview_click.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (CheckNetwork.isNetworkConnected(Antican_Cancer_Com_New_Item_Click_Activity02.this)) {
                                List<String> imageList = getImageLists(moodNotesDetailHeaderBean.getForwarding_from().getImages());
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", position);
                                bundle.putInt("selet", 2);
                                bundle.putStringArrayList("imageuri", (ArrayList<String>) imageList);
                                openActivity(ViewBigImageActivity.class, bundle);
                            } else {
                                showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Maps image beans to their URLs in the same order, returning an ArrayList so callers can cast
     * it for Bundle.putStringArrayList.
     */
    private List<String> getImageLists(List<ImageBean> list) {
        List<String> imagelist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            imagelist.add(list.get(i).getUrl());
        }
        return imagelist;
    }
    /**
     * Created with the default constructor while the activity is constructed on the main thread,
     * so messages and posts from getUserInfo's worker thread run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message stops the progress dialog first, whatever code it carries.
            stopProgressDialog();
            switch (msg.what) {
                // 评论
                case SEND_REPLY:
                    down_tripple_move_linearlayout.setVisibility(View.VISIBLE);
                    heartnotes_item_send_Comment_linearlayout.setVisibility(View.GONE);
                    commContent = editText.getText().toString();
                    commContent = StringUtils.replaceBlank(commContent);
                    if ("".equals(commContent)) {
                        showMsg(1, "请输入内容", Antican_Cancer_Com_New_Item_Click_Activity02.this);
                        return;
                    }
                    break;

                // Opens the forward screen for this note, the same as the forward button.
                case RETWITTER:
                    Bundle bundle02 = new Bundle();
                    bundle02.putString("forwardArticleId",note_id);
                    openActivity(RetwitterActivity.class, bundle02);
                    break;

            }
        }
    };


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top reloads page 1; the only other mode under BOTH is a pull from the
        // bottom, which asks for the next page, so 2 becomes 3.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            page = 1;
        } else {
            page++;
        }
        // Both directions go through initData, which reads the updated page value.
        initData();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the comment field through the fragment's static helper.
        EmojiconsFragment.input(edt_squareDetail_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {

    }

    /**
     * Deletes through a synthetic key press: a KEYCODE_DEL down event (action 0) is dispatched to
     * the comment field so its own key handling removes what sits before the cursor.
     */
    private CallBack_DeleteEmoji callBack_deleteEmoji = new CallBack_DeleteEmoji() {
        @Override
        public void deleteEmoji() {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            edt_squareDetail_comment.dispatchKeyEvent(event);
        }
    };

    /**
     * Creates the user store, records the login snapshot and reads note_id; the activity must be
     * started with extras, since getExtras() returns null otherwise and the next line would throw.
     */
    private void getExtras() {
        sqUser = new SQuser(this);
        if (sqUser.selectKey() != null) {
            login = true;
        } else {
            login = false;
        }
        Bundle bundle = getIntent().getExtras();
        note_id = bundle.getString("note_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that returning from LoginActivity updates the snapshot
        // showReply checks.
        if (sqUser.selectKey() != null) {
            login = true;
        } else {
            login = false;
        }
    }

    /**
     * Checks the user's profile on a background thread by requesting user/getUserBykey.json with
     * the user key. A "status" of "1" sends caseID to handler; any other status shows a dialog on
     * the main thread asking the user to complete their profile, where cancel finishes this
     * activity and confirm only closes the dialog. A JSON parse failure is only printed.
     */
    public void getUserInfo(final int caseID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String commResult = null;
                ConcurrentHashMap<String, Object> hashs = getHashMap();
                // ConcurrentHashMap rejects null values, so this step needs a signed-in user.
                hashs.put("userkey", sqUser.selectKey());
                commResult = ListHttpClients
                        .AnticanhttpGet(Antican_Cancer_Com_New_Item_Click_Activity02.this,
                                "user/getUserBykey.json?", hashs);
                String status = null;
                try {
                    // Only the "status" field of the response is read.
                    JSONObject jo = new JSONObject(commResult);
                    status = jo.getString("status");

                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(caseID);
                    } else {
                        // The dialog is posted to handler because this code runs on the worker
                        // thread and views must be created on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Antican_Cancer_Com_New_Item_Click_Activity02.this);
                                builder.setMessage("您需要去设置页面完善个人资料，方可继续下一步操作");
                                builder.setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Antican_Cancer_Com_New_Item_Click_Activity02.this
                                                        .finish();
                                            }
                                        });
                                builder.setPositiveButton("确认",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                builder.create().show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Grid adapter for a note's images: one freshly inflated cell per position, each loading its
     * URL through the shared ImageLoader.
     */
    private class Antican_Cancer_Com_New_Item_Click__grid_image extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        Context context;
        List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities;
        DisplayImageOptions options;

        /**
         * Keeps the list reference it is given, so entries added to that list later appear on the
         * next notifyDataSetChanged.
         */
        public Antican_Cancer_Com_New_Item_Click__grid_image(Context context, List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities) {

            this.context = context;
            this.adapter_image_Entities = adapter_image_Entities;
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        @Override
        public int getCount() {
            // A null list counts as empty so the grid shows nothing.
            return adapter_image_Entities == null ? 0 : adapter_image_Entities.size();
        }

        @Override
        public Object getItem(int position) {
            // The position must be below getCount, otherwise the list lookup throws.
            return adapter_image_Entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new cell.
            View view = LayoutInflater.from(context).inflate(R.layout.anticancancercomnew_item_imageview, null);
            ImageView heartnotes_item_item_imageView = (ImageView) view.findViewById(R.id.anticancancercomnew_item_imageView);
            Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity adapter_image_Entity = (Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity) getItem(position);
            // The URL is also written to the activity's imageUrl field, which ends up holding the
            // last URL bound.
            imageUrl = adapter_image_Entity.getImageUrl();
            // Loaded with this adapter's own options, which cache in memory and on disk but set no
            // placeholder image.
            imageLoader.displayImage(imageUrl, heartnotes_item_item_imageView,
                    options);
            return view;
        }

    }
}
