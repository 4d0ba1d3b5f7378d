/*
 * Shows a letter-indexed price list of either medicine prices or operation budgets, chosen by the
 * "title" intent extra that getExtras maps into mark. On create, when the network is up,
 * getCacheData reads a SharedPreferences cache for that mark and sends the matching load request
 * only when the cached string is empty. Every request result goes through loadUIInfo, which
 * assigns sort letters, fills the one adapter and saves non-search results back to the cache.
 * startAnim opens and closes the search bar: it snapshots the adapter's list into tmpData after
 * fading in and restores it on close. isSearching decides whether results are cached or may show
 * the no-results image.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.GalleryDetailAdapter;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.CharacterParser;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GalleryDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Besides naming the class, tag plus mark forms the SharedPreferences file name, for example
     * "GalleryDetailActivity1" for medicine prices.
     */
    private String tag = "GalleryDetailActivity";
    // 汉字转拼音工具
    private CharacterParser characterParser;
    /**
     * Created once, either from the cache in getCacheData or on the first loadUIInfo; later loads
     * replace its list in place instead of building a new adapter.
     */
    private GalleryDetailAdapter galleryDetailAdapter;

    // 侧边字母栏
    private SideBar sideBar;

    private ListView lv_medicseacher;

    private EditText edt_gallery_search;                            // 搜索关键字
    private TextView btn_gallery_cancel;                            // 取消搜索
    private ImageView ic_gallery_searchNone;                         // 无搜索结果图片
    private RelativeLayout layout_gallery_search;                   // 搜索布局
    private ImageButton ibt_back_v3_title_bar;                      // 返回上级界面
    private ImageButton btn_use_v3_right;                           // 进行搜索
    /**
     * Any other title leaves mark at 0, which the else branches in the search listener and
     * getCacheData treat like operation prices, with a cache file name ending in 0.
     */
    private int mark = 0;   // 1代表药价查询  2代表手术预算
    // 标志文本头部显示内容
    private String title;

    /**
     * Set in startAnim's animation-end callbacks; while true, loadUIInfo skips saving to the cache
     * and may show the no-results image.
     */
    private boolean isSearching = false;                            // 是否正在搜索
    /**
     * Snapshot of the full list taken when the search bar finishes opening, copied back into the
     * adapter when it closes.
     */
    private List<PricesItemBean> tmpData;                           // 存放临时数据

    private RetrofitHttpClient retrofitHttpClient = null;           // Http请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);

        // Must be set before getCacheData runs, since a missing cache triggers a request through
        // it.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();

        // getExtras must run before initView, which shows title, and before getCacheData, which
        // needs mark for the cache name and the request choice.
        getExtras();
        initView();
        // The cache is read only when a connection is present; offline, the message is shown and
        // the list stays empty.
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            startProgressDialog();
            getCacheData();
        } else {
            showMsg(0, "无法连接服务器,请查看网络", this);
            stopProgressDialog();
        }

    }



    /** 获取传递参数 */
    private void getExtras() {
        title = getIntent().getExtras().getString("title");
        if("药价查询".equals(title)) {
            mark = 1;
        } else if ("手术预算".equals(title)) {
            mark = 2;
        }
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        TextView dialog = (TextView) findViewById(R.id.dialog_zimu);
        sideBar = (SideBar) findViewById(R.id.sidebar_medicprice);
        sideBar.setTextView(dialog);

        lv_medicseacher = (ListView) findViewById(R.id.lv_medicseacher);
        btn_gallery_cancel = (TextView) findViewById(R.id.btn_gallery_cancel);
        edt_gallery_search = (EditText) findViewById(R.id.edt_gallery_search);
        ic_gallery_searchNone = (ImageView) findViewById(R.id.ic_gallery_searchNone);
        layout_gallery_search = (RelativeLayout) findViewById(R.id.layout_gallery_search);

        // 修改头部标题
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText(title);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);

        bindListener();
    }

    /** 绑定监听事件 */
    public void  bindListener() {
        // All three clicks are routed to onClick, which switches on the view id.
        btn_gallery_cancel.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (galleryDetailAdapter != null) {
                    // The touched letter's first character is the section key; -1 means no item
                    // has that letter, so the list is left where it is.
                    int position = galleryDetailAdapter.getPositionForSection(s
                            .charAt(0));
                    if (position != -1) {
                        lv_medicseacher.setSelection(position);
                    }
                }

            }
        });
        edt_gallery_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled, and false is returned in every case so
                // the action is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    Tools_Chat.hideSoftKeyBoard(GalleryDetailActivity.this);
                    String keyWord = edt_gallery_search.getText().toString();
                    // An empty keyword sends nothing; a keyword of only spaces is not empty and is
                    // sent as is.
                    if (keyWord.equals("")) {
                        showMsg(1, "关键字不能为空", GalleryDetailActivity.this);
                    } else {
                        // mark 1 searches medicine prices, while 2 and the fallback 0 search
                        // operation prices; results reach loadUIInfo, which replaces the adapter's
                        // list while isSearching is true.
                        if (mark == 1) {
                            searchMedicinePrices(keyWord);
                        } else {
                            searchOperationPrices(keyWord);
                        }

                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gallery_cancel:
                startAnim(false);
                break;
            case R.id.ibt_back_v3_title_bar:
                // finishDefault is followed by the pre_in/pre_out transition for leaving the
                // screen.
                finishDefault();
                overridePendingTransition(R.anim.pre_in,R.anim.pre_out);
                break;
            case R.id.btn_use_v3_right:
                startAnim(true);
                break;
            default:
                break;
        }
    }

    /** Title右边搜索框动画操作
     * @param isShow 是否展示 */
    public void startAnim(final boolean isShow) {



        // Visibility changes at once, before the fade starts.
        if (isShow) {
            layout_gallery_search.setVisibility(View.VISIBLE);
        } else {
            layout_gallery_search.setVisibility(View.GONE);
        }
        layout_gallery_search.clearAnimation();

        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 600 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0f : 1f,!isShow ? 0f : 1f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The snapshot is taken when the fade-in ends, so only a list galleryDetailAdapter
                // already holds by then is kept.
                if (isShow) {
                    //保存搜索临时数据
                    tmpData = new ArrayList<>();
                    if (galleryDetailAdapter != null) {
                        tmpData.addAll(galleryDetailAdapter.getList_adapter());
                    }
                    //设置属性
                    edt_gallery_search.setFocusable(true);
                    // 打开软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput brings up the keyboard when it is hidden, and requestFocus
                    // puts the cursor in the search box.
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_gallery_search.requestFocus();
                    // Set after the snapshot, so a search result arriving later is neither cached
                    // nor taken as the full list.
                    isSearching = true;
                } else {
                    isSearching = false;
                    //先隐藏键盘
                    Tools_Chat.hideSoftKeyBoard(GalleryDetailActivity.this);
                    ic_gallery_searchNone.setVisibility(View.GONE);
                    // 还原数据
                    if (galleryDetailAdapter != null) {
                        // Clearing and refilling the adapter's own list keeps the same adapter on
                        // the ListView; tmpData comes only from an earlier opening of the bar.
                        galleryDetailAdapter.getList_adapter().clear();
                        galleryDetailAdapter.getList_adapter().addAll(tmpData);
                        galleryDetailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_gallery_search.startAnimation(alphaAnimation);
    }

    /** 网络请求，获取药物信息 */
    public void loadMedicinePrices() {
        // Both callbacks dismiss the progress dialog started in onCreate; a failure leaves the
        // list unchanged and shows no message.
        retrofitHttpClient.getMedicinePrices(HttpUtils.getInstance().getHeaderStr("GET"),new Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                stopProgressDialog();
                loadUIInfo(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
            }
        });
    }

    public void searchMedicinePrices (String keyWord) {
        // Sends the keyword with the same GET header; results and failures are handled as in
        // loadMedicinePrices.
        retrofitHttpClient.searchMedicinePrices(HttpUtils.getInstance().getHeaderStr("GET"), keyWord,new Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                stopProgressDialog();
                loadUIInfo(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
            }
        });
    }


    /** 手术预算网络请求 */
    public void loadOperationPrices() {
        // Same flow as loadMedicinePrices, against the operation price endpoint.
        retrofitHttpClient.getOperationPrices(HttpUtils.getInstance().getHeaderStr("GET"),new Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                stopProgressDialog();
                loadUIInfo(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
            }
        });
    }

    public void searchOperationPrices (String keyWord) {
        // Same flow as searchMedicinePrices, against the operation price search endpoint.
        retrofitHttpClient.searchOperationPrices(HttpUtils.getInstance().getHeaderStr("GET"), keyWord,new Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                stopProgressDialog();
                loadUIInfo(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
            }
        });
    }

    public void loadUIInfo(List<PricesItemBean> pricesItemBeans) {
        // Each item gets a sort letter from the first character of its name's pinyin, with blanks
        // removed from the name first.
        for(PricesItemBean pricesItemBean : pricesItemBeans) {
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(StringUtils.replaceBlank(pricesItemBean.getName()));
            // Items whose pinyin is null or empty keep their current sortLetters but stay in the
            // list.
            if(pinyin == null|| pinyin.length() == 0) {
                continue;
            }
            // Example: pinyin "abc" gives "A", which matches [A-Z]; pinyin starting with "1" gives
            // "1", which does not, so that item is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                pricesItemBean.setSortLetters(sortString.toUpperCase());
            }else{
                pricesItemBean.setSortLetters("#");
            }
        }

        // The first result creates the adapter; later ones refill its list in place, so the
        // sidebar lookup and the tmpData restore work on that same list.
        if (galleryDetailAdapter == null) {
            galleryDetailAdapter = new GalleryDetailAdapter(GalleryDetailActivity.this, pricesItemBeans);
            lv_medicseacher.setAdapter(galleryDetailAdapter);
        } else {
            galleryDetailAdapter.getList_adapter().clear();
            galleryDetailAdapter.getList_adapter().addAll(pricesItemBeans);
        }
        // 判断是否搜索到内容
        if (isSearching && pricesItemBeans.size() == 0) {
            ic_gallery_searchNone.setVisibility(View.VISIBLE);
        } else {
            ic_gallery_searchNone.setVisibility(View.GONE);
        }
        galleryDetailAdapter.notifyDataSetChanged();

        // 如果没在搜索，就存一份
        if (! isSearching) {
            saveCache(pricesItemBeans);
        }
    }

    /** 获取缓存数据 */
    public void getCacheData() {
        // Same file-name rule as saveCache, so each mark has its own cache.
        String cacheName = tag.concat(mark+"");
        SharedPreferences sp = getSharedPreferences(cacheName, MODE_PRIVATE);
        String cacheData = sp.getString("priceCacheData","");
        // Only an empty string triggers a request; when a cache exists, no request is sent here,
        // and the list shows what the last full load saved.
        if (cacheData.equals("")) {         // 没有缓存数据，联网获取
            if (mark == 1) {
                loadMedicinePrices();
            } else {
                loadOperationPrices();
            }
        } else {
            List<PricesItemBean> pricesItemBeans = new ArrayList<>();
            try {
                // On a parse error the trace is printed and no adapter is set.
                JSONArray jsonArray = new JSONArray(cacheData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    pricesItemBeans.add(new PricesItemBean(jsonArray.getJSONObject(i)));
                }
                // Cached items already carry their sortLetters, so loadUIInfo does not run on
                // them.
                galleryDetailAdapter = new GalleryDetailAdapter(GalleryDetailActivity.this, pricesItemBeans);
                lv_medicseacher.setAdapter(galleryDetailAdapter);
                stopProgressDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 保存数据 */
    public void saveCache(List<PricesItemBean> pricesItemBeans) {
        String cacheName = tag.concat(mark+"");
        SharedPreferences mySharedPreferences = this.getSharedPreferences(cacheName,MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        String tmpStr = dataToJSON(pricesItemBeans);

        editor.putString("priceCacheData", tmpStr);
        // apply writes the change to disk asynchronously, so this returns without waiting.
        editor.apply();
    }

    /** 列表转换成JSONstr */
    public String dataToJSON(List<PricesItemBean> pricesItemBeans) {
        // Each item becomes an object with id, name, price and sortLetters, the form getCacheData
        // passes to the PricesItemBean JSON constructor.
        JSONArray jsonArray = new JSONArray();
        for(PricesItemBean pricesItemBean : pricesItemBeans) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",pricesItemBean.getId());
                jsonObject.put("name",pricesItemBean.getName());
                jsonObject.put("price",pricesItemBean.getPrice());
                jsonObject.put("sortLetters",pricesItemBean.getSortLetters());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

}
