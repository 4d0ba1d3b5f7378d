/*
 * Shows a list of price items, either medicine prices or surgery budget items, chosen by the
 * "title" extra of the launching Intent. onCreate resolves queryType from the title, wires the
 * views, then loadPrices reads a SharedPreferences cache kept per query type. If the cache is
 * empty it fetches the list over the network, and showPrices assigns pinyin sort letters, fills
 * the adapter and writes the cache. A title-bar button shows a search panel whose text filters the
 * adapter, and the side bar jumps the list to the first item under a touched letter.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MedicineSearchAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.CharacterParser;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 手术预算、药价查询
 */
public class GalleryDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the prefix of the SharedPreferences file name, so changing it leaves existing caches
     * unread.
     */
    private String TAG = "GalleryDetailActivity";
    private ImageButton backButton;

    private TextView cancelButton;
    private ListView listView;
    private ImageButton searchButton;

    private ApiService priceApi;
    private String title;
    /**
     * Stays 0 when the title matches neither label; loadPrices then takes the surgery branch and
     * uses the file "GalleryDetailActivity0".
     */
    private int queryType;//查询类型：1药价查询，2手术预算

    private List<PricesItemBean> priceList;
    private MedicineSearchAdapter adapter;

    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private ImageView searchEmptyView;

    private CharacterParser characterParser;
    private SideBar sideBar;
    private FrameLayout searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        // Must be assigned before loadPrices, which may call the API straight away.
        priceApi = ApiManager.getInstance().getCachedV3Api();

        // Runs first because initViews shows the title, and loadPrices picks both the cache file
        // and the endpoint from queryType.
        loadTitle();
        initViews();

        loadPrices();
    }

    private void loadTitle() {
        // Requires the launching Intent to carry extras; the title string decides the query type
        // by exact match.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        if ("药价查询".equals(title)) {
            queryType = 1;
        } else if ("手术预算".equals(title)) {
            queryType = 2;
        }
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();

        TextView dialog = (TextView) findViewById(R.id.dialog_zimu);
        sideBar = (SideBar) findViewById(R.id.sidebar_medicprice);
        sideBar.setTextView(dialog);
        listView = (ListView) findViewById(R.id.lv_medicseacher);


        cancelButton = (TextView) findViewById(R.id.btn_gallery_cancel);
        searchEdit = (EditText) findViewById(R.id.edt_gallery_search);
        searchEmptyView = (ImageView) findViewById(R.id.ic_gallery_searchNone);

        searchLayout = (RelativeLayout) findViewById(R.id.layout_gallery_search);

        TextView title2 = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        title2.setText(title);

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        searchContent = (FrameLayout) findViewById(R.id.fl_search_content);

        searchButton.setImageResource(R.drawable.ic_search_custom);
        searchButton.setVisibility(View.VISIBLE);

        bindListeners();
    }


    public void bindListeners() {
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter is null until data arrives from the cache or the network, so touches
                // before then are ignored.
                if (adapter != null) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // -1 means no item is filed under that letter, so the list keeps its position.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        //根据输入框输入值的改变来过滤搜索
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the adapter exists is ignored. The setText("") in the toggle
                // animation also lands here and applies an empty filter.
                if (adapter != null)
                    adapter.getFilter().filter(s.toString());

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                // Called after goBack so the back transition uses these enter and exit animations.
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                break;
            case R.id.btn_gallery_cancel:
                toggleSearch(false);
                break;
            case R.id.btn_use_v3_right:
                toggleSearch(true);
                break;
        }
    }

    //搜索区域的显示与隐藏
    public void toggleSearch(boolean is_show) {

        // Visibility changes at once; the alpha animation below only fades the panel's content.
        if (is_show) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        // Cancels any fade still running, so a quick second tap starts a fresh animation.
        searchLayout.clearAnimation();

        // Showing fades from 0 to 1 and hiding fades from 1 to 0.
        AlphaAnimation alphaAnimation = new AlphaAnimation(is_show ? 0.0f : 1.0f, !is_show ? 0.0f : 1.0f);
        alphaAnimation.setDuration(600l);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs at the end of both the show and the hide fade: it clears the query, hides
                // the empty-result image and restores the adapter's unfiltered items, so each open
                // or close starts from the full list.
                searchContent.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.GONE);
                searchEdit.setText("");
                if (adapter != null) {
                    adapter.restoreItems();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        searchLayout.startAnimation(alphaAnimation);
    }

    public void loadDrugPrices() {
        // An empty filter asks the server for the whole medicine list.
        searchDrugs("");
    }

    public void searchDrugs(String filter) {
        // A fresh signature is built for every request. Both outcomes hide the loading indicator,
        // but only success updates the list, so a failure leaves it as it was.
        priceApi.searchMedicinePrices(ApiManager.getInstance().buildSignature("GET"), filter,new retrofit.Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                handleSuccess(pricesItemBeans, response);
            }

            public void handleSuccess(List<PricesItemBean> pricesItemBeans, Response response) {
                hideLoading();
                showPrices(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    public void loadSurgeryPrices() {
        // An empty filter asks the server for the whole surgery list.
        searchSurgeries("");
    }

    public void searchSurgeries(String filter) {
        // Same flow as searchDrugs, but against the surgery-price endpoint.
        priceApi.searchOperationPrices(ApiManager.getInstance().buildSignature("GET"),filter, new retrofit.Callback<List<PricesItemBean>>() {
            @Override
            public void success(List<PricesItemBean> pricesItemBeans, Response response) {
                handleSuccess(pricesItemBeans, response);
            }

            public void handleSuccess(List<PricesItemBean> pricesItemBeans, Response response) {
                hideLoading();
                showPrices(pricesItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    /**
     * When true, an empty result shows the empty-search image and the result is not cached. No
     * code in this class sets it, so it stays false.
     */
    private boolean filtering = false;

    /**
     * Accepts the full result of one request and replaces whatever the list showed before.
     */
    public void showPrices(List<PricesItemBean> pricesItemBeans) {
        for (PricesItemBean bean : pricesItemBeans) {
            // Sorting keys come from the pinyin of the normalized name. A name whose pinyin starts
            // with "y" gets "Y", and one starting with a digit gets "#". A null or empty pinyin
            // leaves the bean's sort letters untouched.
            String pinyin = characterParser.toPinyin(StringUtils.normalize(bean.getName()));
            if (pinyin != null && pinyin.length() != 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    bean.setSortLetters(sortString.toUpperCase());
                } else {
                    bean.setSortLetters("#");
                }
            }
        }
        // The first result creates the adapter. Later results replace its items in place, so the
        // ListView keeps the same adapter object.
        if (adapter == null) {
            adapter = new MedicineSearchAdapter(GalleryDetailActivity.this, pricesItemBeans,searchContent,searchEmptyView);
            listView.setAdapter(adapter);
        } else {
            adapter.getItems().clear();
            adapter.getItems().addAll(pricesItemBeans);
        }

        if (filtering && pricesItemBeans.size() == 0) {
            searchEmptyView.setVisibility(View.VISIBLE);
        } else {
            searchEmptyView.setVisibility(View.GONE);
        }
        // Needed in both branches: the in-place replacement does not notify the list by itself.
        adapter.notifyDataSetChanged();
        // The list is written back to the cache, so the next visit reads it from disk.
        if (!filtering)
            saveCache(pricesItemBeans);
    }

    public void loadPrices() {
        // One cache file per query type, e.g. "GalleryDetailActivity1" for medicine prices.
        SharedPreferences sharedPreferences = getSharedPreferences(TAG + queryType, MODE_PRIVATE);
        String json = sharedPreferences.getString("priceCacheData", "");

        // The empty-string default means nothing has been cached yet, so only then is the network
        // used.
        if ("".equals(json)) {

            // Without a connection the list stays empty and the user sees a toast.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                showToast(0, "无法连接服务器,请查看网络", this);
                hideLoading();
                return;
            }
            showLoading();

            if (queryType == 1) {
                loadDrugPrices();
            } else {
                loadSurgeryPrices();
            }
        } else {

            // A cache hit makes no network request, so the list shows the cached data until that
            // cache is replaced. Sort letters come from the stored JSON instead of showPrices, and
            // the cache is not rewritten.
            List<PricesItemBean> pricesItemBeans = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    pricesItemBeans.add(new PricesItemBean(obj));
                }
                // The adapter is created only after the whole array parses, so a JSONException
                // leaves the list without an adapter.
                adapter = new MedicineSearchAdapter(GalleryDetailActivity.this, pricesItemBeans,searchContent,searchEmptyView);
                listView.setAdapter(adapter);
                hideLoading();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void saveCache(List<PricesItemBean> pricesItemBeans) {
        // Written under the same file and key that loadPrices reads. apply() stores the change
        // asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences(TAG + queryType, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("priceCacheData", toJson(pricesItemBeans));
        editor.apply();
    }

    /**
     * Stores each bean's id, name, price and sort letters.
     */
    public String toJson(List<PricesItemBean> pricesItemBeans) {
        JSONArray jsonArray = new JSONArray();

        for (PricesItemBean bean : pricesItemBeans) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", bean.getId());
                obj.put("name", bean.getName());
                obj.put("price", bean.getPrice());
                obj.put("sortLetters", bean.getSortLetters());
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }
}
