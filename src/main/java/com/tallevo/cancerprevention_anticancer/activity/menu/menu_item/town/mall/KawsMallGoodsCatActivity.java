/*
 * Shows mall goods for one category. A left list holds the taxons, loaded once, and a right
 * pull-to-refresh list holds the products for the selected taxon, sorted by comments, sales or
 * price. Loading starts in loadNetData, which fetches the taxons; binding them picks the first
 * taxon and the sales sort and triggers the first product load. Every later load goes through
 * loadProducts, which reads the shared fields taxonId, sortField, sortOrder and page, so callers
 * set those first and reset page to 1 for a fresh list. Scrolling to the end advances page and
 * appends results, with the footer view and noMoreData gating that paging.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.TaxonAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsTaxonsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsMallGoodsCatActivity extends AppBaseActivity implements View.OnClickListener{
	
	/**
	 * Set up only after a page-1 load that returns items. It is hidden when the first row is
	 * visible and the last visible position is past the item count; otherwise tapping it
	 * smooth-scrolls to the top.
	 */
	private ImageView backToTopView;
	private ListView categoryListView;
	private PullToRefreshListView pullRefreshListView;
	private GoodsListAdapter goodsAdapter;	
	
	private LinearLayout priceLayout;
	private TextView salesCountView, priceView,commentView;
	private ImageView priceSortIcon;

	/**
	 * sortField is the server sort key. sortOrder is set only by the price header and is cleared
	 * by the other two headers, so a later price tap starts again at ascending.
	 */
	private String sortField;
	private String sortOrder;
	private String taxonId;
	/**
	 * 1-based page index sent with each product request; 1 means the list is rebuilt, and any
	 * larger value means results are appended.
	 */
	private int page=1;
	/**
	 * Set when a later page comes back empty, which stops the last-item listener from requesting
	 * more; cleared whenever a load returns items.
	 */
	private boolean noMoreData=false;
	/**
	 * Never reassigned in this class, so every product request asks for this type.
	 */
	private String productType="common";	
	
	@Override
	public void loadNetData() {
		// Only the taxon list is fetched here; products follow once the taxons are bound.
		loadCategories(null);
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.layout_mallgoods, null);
	}

	@Override
	public void onRefreshUi(View view) {
		categoryListView=(ListView)view.findViewById(R.id.list1);
		backToTopView=(ImageView)view.findViewById(R.id.image_top);
		commentView=(TextView)view.findViewById(R.id.tv_comment);
		salesCountView=(TextView)view.findViewById(R.id.tv_count);		
		priceView=(TextView)view.findViewById(R.id.tv_price);
		priceLayout=(LinearLayout)view.findViewById(R.id.ll_price);
		priceSortIcon=(ImageView)view.findViewById(R.id.image_price);
		// Each header tap changes the sort, marks its own header selected, resets to page 1 and
		// reloads the whole list behind a loading dialog.
		commentView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				commentView.setSelected(true);
				salesCountView.setSelected(false);					
				priceView.setSelected(false);			
				priceSortIcon.setImageResource(R.drawable.shangpinfenlei_jiage_dis);
				// Clearing sortOrder means the next price tap begins with ascending.
				sortOrder = null;
				sortField = "comment_count";
				page = 1;
				showLoadingDialog();
				loadProducts();			
			}
		});
		salesCountView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				commentView.setSelected(false);
				salesCountView.setSelected(true);					
				priceView.setSelected(false);					
				priceSortIcon.setImageResource(R.drawable.shangpinfenlei_jiage_dis);
				sortOrder = null;
				sortField = "sales_count";
				page = 1;
				showLoadingDialog();
				loadProducts();	
			}
		});
		priceLayout.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				commentView.setSelected(false);
				salesCountView.setSelected(false);
				priceView.setSelected(true);
				// Cycles the price order: from none or desc it goes to asc, and from asc to desc.
				// For example, after a sales sort the first tap gives asc, the second desc and the
				// third asc again. The icon tracks the current direction.
				if(TextUtils.isEmpty(sortOrder)) {
				    sortOrder = "asc";
				    priceSortIcon.setImageResource(R.drawable.shangpinfenlei_jiage_di);
				}else if("asc".equals(sortOrder)) {
				    sortOrder = "desc";
				    priceSortIcon.setImageResource(R.drawable.shangpinfenlei_jiage_gao);
				}else if("desc".equals(sortOrder)){
				    sortOrder = "asc";
				    priceSortIcon.setImageResource(R.drawable.shangpinfenlei_jiage_di);
				}
				sortField = "sell_price";
				page = 1;
				showLoadingDialog();
				loadProducts();
			}
		});
				
		pullRefreshListView=(PullToRefreshListView) view.findViewById(R.id.list2);
		// The footer is added before any adapter is set; loadNextPage uses its visibility as the
		// request-pending flag.
		pullRefreshListView.getRefreshableView().addFooterView(initFooterView());
		pullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only a pull from the start reloads page 1; paging further down is driven by the
				// last-item listener, not by this mode.
				Mode m = refreshView.getCurrentMode();
				if (m == Mode.PULL_FROM_START) {
					page=1;
					loadProducts();
				}	
		    }
		});
		pullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				//如果没有更多数据，则直接返回
				if(noMoreData){
					return;
				}
				// Without a network no page is requested and page is left unchanged, so the next
				// scroll tries the same page.
				if(!NetworkUtils.isNetworkAvailable(KawsMallGoodsCatActivity.this)){
					showToast("无法连接服务器，请检查网络", 2);
					pullRefreshListView.onRefreshComplete();
					return;
				}
				loadNextPage();	
			}
		});
	}
	public void loadNextPage(){
		// The footer doubles as an in-flight flag: while it is visible a page request is pending,
		// so repeated last-item events do not stack page increments. It is hidden again at the end
		// of bindProducts, or when the request fails.
		if(footerContent.getVisibility()!=View.VISIBLE){
			footerContent.setVisibility(View.VISIBLE);
			// The page is advanced before the request. If that page comes back empty, bindProducts
			// steps it back, and so does failure, so the next scroll retries the same page number.
			page++;
			loadProducts();
		}
	}

	@Override
	public boolean hasContentView() {
		return true;
	}
	
	@Override
	public View createTitleBar(){
		View view=View.inflate(this, R.layout.layout_goods_search_title, null);
		TextView title=(TextView)view.findViewById(R.id.edt_goods_search);
		ImageButton back=(ImageButton)view.findViewById(R.id.iv_goods_back);
		LinearLayout search=(LinearLayout)view.findViewById(R.id.ll_goods_search_box);
		back.setOnClickListener(this);
		search.setOnClickListener(this);		
		// The search box only shows a stored hint text, defaulting to empty; tapping it opens a
		// separate search screen instead of searching here.
		String defaultText=SharedPrefs.getString2("kawsUserInfo", "mall_search_default_text", "");
		title.setText(defaultText);
		return view;
	}
	
	
	/**
	 * Debug helper that logs the last and first visible positions and the adapter count; it
	 * dereferences goodsAdapter, so it is called only after that adapter is set.
	 */
	private boolean logListPosition(){
		LogUtils.debug(pullRefreshListView.getRefreshableView().getLastVisiblePosition()+":"+pullRefreshListView.getRefreshableView().getFirstVisiblePosition()+":"+goodsAdapter.getCount());
		return true;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is handed to VdsAgent before the id switch; ids other than these two are
		// ignored.
		VdsAgent.onClick(this, v);
		switch(v.getId()){
			case R.id.iv_goods_back:finish();break;
			case R.id.ll_goods_search_box:
				startActivity(new Intent(this, GoodsSearchActivity.class));
				break;
		}
	}
	
	@Override
	public void initViews() {
		// Hides the loading view straight away; bindTaxons later marks it successful when taxons
		// arrive.
		hideLoadingView();
	}		

	private void loadCategories(String id) {
		// Taxons are requested on an IO thread and bound on the main thread, and the subscription
		// is registered through addSubscription. An error only shows the throwable, leaving the
		// product list empty.
		addSubscription(ApiManager.getInstance().getCachedV4Api().getProductTaxonsByTaxon(ApiManager.getInstance().buildSignature("GET"), id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer() {
					@Override
					public void onNext(Object o) {
						bindTaxons((ProductsTaxonsBean)o);
					}
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable e) {
						RxThrowable.showThrowable(e);
					}
					public void bindTaxons(ProductsTaxonsBean bean){
						if(loadingView != null) {
							loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
						}
						// A taxon tap stores the id in the activity field and reloads from page 1
						// with the sort already chosen.
						TaxonAdapter adapter=new TaxonAdapter();
						adapter.addAll(bean.getItems());
						adapter.setListener(new TaxonAdapter.OnTaxonClickListener() {
							@Override
							public void onTaxonClick(String taxonId) {
								KawsMallGoodsCatActivity.this.taxonId=taxonId;
								page = 1;
								showLoadingDialog();
								loadProducts();
							}
						});
						categoryListView.setAdapter(adapter);
						// The default sort field and the first taxon must be set before the first
						// loadProducts call, which reads both. With no taxons nothing is loaded.
						sortField = "sales_count";
						salesCountView.setSelected(true);
						if(!bean.getItems().isEmpty()){
							taxonId=bean.getItems().get(0).getId();
							loadProducts();
						}
					}
				})
		);
	}

	private void loadProducts() {
		// Arguments in order are the signature, productType, taxonId, sortField, sortOrder, page
		// and the API page size, with the null slots left unset. The Callback runs bindProducts on
		// success and the failure branch otherwise.
		ApiManager.getInstance().getCachedV4Api().getMallProducts(
				ApiManager.getInstance().buildSignature("GET"),
				null,
				productType,
				taxonId,
				sortField,
				null,
				sortOrder,
				page,
				null,
				ApiManager.getInstance().getPageSize(),
				new Callback() {
					@Override
					public void success(Object o, Response response) {
						bindProducts((MallProductsBean)o,response);
					}
					public void bindProducts(MallProductsBean bean,Response response){
						dismissLoadingDialog();
						if(bean!=null){
							List<ProductsBean> items=bean.getItems();
							// Page 1 replaces the adapter; an empty or missing item list shows a
							// single empty-state adapter built from a drawable and a string
							// resource.
							if(page==1){
								if(items==null || items.size()==0){
									backToTopView.setVisibility(View.GONE);
									List<Integer> imageResources = new ArrayList<Integer>();
									imageResources.add(R.drawable.v4_blank_view);
									imageResources.add(R.string.fenlei_content);
									EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(KawsMallGoodsCatActivity.this, imageResources,2);
									pullRefreshListView.setAdapter(emptyStateAdapter);
								}
								else{
									// Each product is flagged with setOther(true) before it
									// reaches the adapter, both here and when appending.
									for (ProductsBean pb:items ) {
										pb.setOther(true);
									}
									goodsAdapter = new GoodsListAdapter(KawsMallGoodsCatActivity.this,items);
									pullRefreshListView.setAdapter(goodsAdapter);
									noMoreData=false;
									// Posted so the check runs after the list lays out the new
									// adapter, when the visible positions are known.
									backToTopView.post(new Runnable() {
										@Override
										public void run() {
											logListPosition();
											
											if(pullRefreshListView.getRefreshableView().getFirstVisiblePosition()==0&&pullRefreshListView.getRefreshableView().getLastVisiblePosition()>goodsAdapter.getCount()){
												backToTopView.setVisibility(View.GONE);
											}
											else{
												backToTopView.setVisibility(View.VISIBLE);							
												backToTopView.setOnClickListener(new DebouncedClickListener() {
													@Override
													protected void onDebouncedClick(View v) {
														pullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
													}
												});
											}
										}
									});
								}						
							}
							else{
								// Example: page 3 returns nothing, so page goes back to 2 and
								// noMoreData is set, stopping further last-item loads until a load
								// returns items.
								if(items==null || items.size()==0){
									showToast("没有更多数据", -1);
									page--;
									noMoreData=true;
								}
								else{
									// If no goods adapter exists yet, the appended items are
									// dropped.
									if(goodsAdapter!=null){
										for (ProductsBean pb:items ) {
											pb.setOther(true);
										}
										goodsAdapter.getProducts().addAll(items);
										noMoreData=false;
									}
								}
							}	
							// Runs for both first and appended pages, then ends the
							// pull-to-refresh animation.
							if(goodsAdapter!=null){
								goodsAdapter.notifyDataSetChanged();
							}
							if(pullRefreshListView!=null){
								pullRefreshListView.onRefreshComplete();
							}
						}
						else{
							// A null body shows the empty state, whatever page was requested.
							backToTopView.setVisibility(View.GONE);
							List<Integer> imageResources = new ArrayList<Integer>();
							imageResources.add(R.drawable.v4_blank_view);
							imageResources.add(R.string.fenlei_content);
							EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(KawsMallGoodsCatActivity.this, imageResources,2);
							pullRefreshListView.setAdapter(emptyStateAdapter);		
						}
						// Hiding the footer clears the pending flag so loadNextPage can fire
						// again.
						if(footerContent!=null){
							footerContent.setVisibility(View.GONE);
						}
					}
					@Override
					public void failure(RetrofitError retrofitError) {
						dismissLoadingDialog();
						// Checked before handleNetworkError, which hides the footer.
						if(footerContent!=null && footerContent.getVisibility()==View.VISIBLE){
							// A visible footer means this was a next-page request, so page is
							// stepped back to the value that last loaded.
							page--;
							footerContent.setVisibility(View.GONE);
						}
						handleNetworkError(retrofitError);
						pullRefreshListView.onRefreshComplete();
					}
				}
		);
	}
}
