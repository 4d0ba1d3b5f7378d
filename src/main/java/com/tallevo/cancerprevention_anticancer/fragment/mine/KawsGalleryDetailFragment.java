/*
 * Shows a searchable, letter-indexed list of either drug prices or surgery costs, chosen by the
 * type argument. loadPrices first tries a SharedPreferences cache kept per type. With no cache it
 * fetches the matching list from the cached v3 API, and priceObserver routes each result to
 * showPrices. showPrices assigns each entry a sort letter, fills the adapter and writes the list
 * back to the cache. onSuccess wires the search box, the clear button and the letter side bar to
 * the adapter; the adapter may still be null then, so each listener checks it first.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.MedicineSearchAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.CharacterParser;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 药品价格、手术费用查询
 */
public class KawsGalleryDetailFragment extends AppBaseFragment {
    /**
     * Argument key shared by newInstance and onActivityCreated.
     */
    private static final String ARG_TYPE_KEY = "tag_kark";

    @BindView(R.id.edt_gallery_search)
    EditText edtGallerySearch;
    @BindView(R.id.ic_sectionsClick_clearEdt)
    ImageView icSectionsClickClearEdt;
    @BindView(R.id.lv_medicseacher)
    ListView lvMedicseacher;
    @BindView(R.id.dialog_zimu)
    TextView dialogZimu;
    @BindView(R.id.sidebar_medicprice)
    SideBar sidebarMedicprice;
    @BindView(R.id.fl_search_content)
    FrameLayout flSearchContent;
    @BindView(R.id.ic_gallery_searchNone)
    ImageView icGallerySearchNone;

    /**
     * TYPE_DRUG or TYPE_SURGERY; it is also part of the preference file name, so each type keeps
     * its own cache.
     */
    private int type;
    public static final int TYPE_DRUG = 1;//药品
    public static final int TYPE_SURGERY = 2;//手术
    /**
     * Assigned in onSuccess and used by showPrices to build the sort letters.
     */
    private CharacterParser characterParser;
    /**
     * Null until the first data is shown; created from the cache in loadPrices or from a network
     * result in showPrices.
     */
    private MedicineSearchAdapter adapter;
    /**
     * Prefix of the preference file name; with type 1 the file is "GalleryDetailActivity1".
     */
    private String prefName = "GalleryDetailActivity";

    public static KawsGalleryDetailFragment newInstance(int type) {
        KawsGalleryDetailFragment fragment = new KawsGalleryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before loadNetData, because loadPrices picks both the cache file and the endpoint
        // by type.
        type = getArguments().getInt(ARG_TYPE_KEY);
        loadNetData();
    }

    @Override
    public void loadNetData() {
        loadPrices();
    }

    @Override
    public View createContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_gallery_detail, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        ButterKnife.bind(this, contentView);

    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // A type matching neither constant leaves the hint from the layout unchanged.
        if (type == TYPE_DRUG) {
            edtGallerySearch.setHint("搜索药品价格");
        } else if (type == TYPE_SURGERY) {
            edtGallerySearch.setHint("搜索手术费用");
        }

        characterParser = CharacterParser.getInstance();


        sidebarMedicprice.setTextView(dialogZimu);
        sidebarMedicprice.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                if (adapter != null) {
                    // Maps the touched letter to the first row of that section; -1 means no row
                    // has that letter, so the list stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lvMedicseacher.setSelection(position);
                    }
                }
            }
        });
        edtGallerySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, including when the text becomes empty.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
                // The clear icon is visible only while there is text to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    icSectionsClickClearEdt.setVisibility(View.GONE);
                } else {
                    icSectionsClickClearEdt.setVisibility(View.VISIBLE);
                }
            }
        });

        icSectionsClickClearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting empty text triggers afterTextChanged, which filters with an empty query
                // and hides this icon.
                edtGallerySearch.setText("");
            }
        });

    }

    /**
     * Shared by both fetch methods. An empty list shows the empty state; a non-empty one switches
     * to the success state before showPrices fills the list.
     */
    Observer<List<PricesItemBean>> priceObserver = new Observer<List<PricesItemBean>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            RxThrowable.showThrowable(e);
            showErrorState();
        }

        @Override
        public void onNext(List<PricesItemBean> priceList) {
            if (priceList.size() == 0) {
                showEmptyState();
            } else {
                showSuccessState();
                showPrices(priceList);
            }
        }
    };


    public void fetchDrugPrices() {
        String signature = ApiManager.getInstance().buildSignature("GET");
        Subscription subscription = ApiManager.getInstance().getCachedV3Api().getMedicinePrices(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(priceObserver);
        addSubscription(subscription);
    }

    public void fetchSurgeryPrices() {
        String signature = ApiManager.getInstance().buildSignature("GET");
        Subscription subscription = ApiManager.getInstance().getCachedV3Api().getOperationPrices(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(priceObserver);
        addSubscription(subscription);
    }

    public void showPrices(List<PricesItemBean> priceList) {
        for (PricesItemBean medicineModel : priceList) {
            // Derives the grouping letter from the first pinyin character: a pinyin starting with
            // "b" gives "B", and one starting with a digit gives "#". An entry whose pinyin is
            // null or empty keeps whatever sort letter it already had.
            String pinyin = characterParser.toPinyin(StringUtils.normalize(medicineModel.getName()));
            if (pinyin != null && pinyin.length() != 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    medicineModel.setSortLetters(sortString.toUpperCase());
                } else {
                    medicineModel.setSortLetters("#");
                }
            }
        }
        // The first result creates the adapter together with the search container and the
        // no-result image it is given; later results replace its items in place.
        if (adapter == null) {
            adapter = new MedicineSearchAdapter(getActivity(), priceList, flSearchContent, icGallerySearchNone);
            lvMedicseacher.setAdapter(adapter);
        } else {
            adapter.getItems().clear();
            adapter.getItems().addAll(priceList);
        }
        if (priceList.size() == 0) {
            icGallerySearchNone.setVisibility(View.VISIBLE);
        } else {
            icGallerySearchNone.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Caching after display means the next loadPrices for this type reads this list instead of
        // calling the network.
        cachePrices(priceList);
    }

    //读取缓存，无缓存时请求网络
    public void loadPrices() {
        // Uses the same file name and key as cachePrices, so a list written there is found here.
        String spKey = prefName.concat(type + "");
        SharedPreferences preferences = getActivity().getSharedPreferences(spKey, Context.MODE_PRIVATE);
        String cacheData = preferences.getString("priceCacheData", "");
        // Only an empty cache triggers a request; any cached text is used as it is, and with no
        // network only a toast is shown.
        if (cacheData.equals("")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // Any type other than TYPE_DRUG fetches surgery prices.
                if (type == TYPE_DRUG) {
                    fetchDrugPrices();
                } else {
                    fetchSurgeryPrices();
                }
            } else {
                ToastUtils.showToast(getActivity(), "无法连接服务器,请查看网络", 2000, 3);
            }
        } else {
            // The cache path builds a new adapter directly without going through showPrices, so it
            // does not rewrite the cache.
            showSuccessState();
            List<PricesItemBean> priceList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(cacheData);
                for (int i = 0; i < array.length(); i++) {
                    priceList.add(new PricesItemBean(array.getJSONObject(i)));
                }
                adapter = new MedicineSearchAdapter(getActivity(), priceList, flSearchContent, icGallerySearchNone);
                lvMedicseacher.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void cachePrices(List<PricesItemBean> priceList) {
        String spKey = prefName.concat(type + "");
        SharedPreferences preferences = getActivity().getSharedPreferences(spKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("priceCacheData", serializePrices(priceList));
        // apply writes the preference asynchronously, without blocking the caller.
        editor.apply();
    }

    /**
     * Writes id, name, price and sortLetters for each entry, so the grouping letter is stored with
     * the cached record; an entry whose put throws is left out of the array.
     */
    public String serializePrices(List<PricesItemBean> priceList) {
        JSONArray array = new JSONArray();
        for (PricesItemBean priceItemBean : priceList) {
            JSONObject priceObject = new JSONObject();
            try {
                priceObject.put("id", priceItemBean.getId());
                priceObject.put("name", priceItemBean.getName());
                priceObject.put("price", priceItemBean.getPrice());
                priceObject.put("sortLetters", priceItemBean.getSortLetters());
                array.put(priceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }
}
