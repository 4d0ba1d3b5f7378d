/*
 * Shows a paged list of mall products that can be filtered by category and price range and sorted,
 * with a badge showing the cart count. onCreate reads the intent extras into the query fields,
 * sets the title and buttons, then calls requestData, which starts a category fetch and a product
 * fetch. Each of the three popups changes taxonId, priceFilter or sortField/sortOrder, resets page
 * to 1 and calls requestData again. A first-page response replaces the adapter's list, and later
 * pages append to it. onResume refreshes the badge, and a registration-success message on RxBus
 * closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsListAdapter2;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsTaxonsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MenuListPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * page and refreshList used throughout come from ListAutoLoadActivity, which shares them with its
 * own auto-load paging.
 */
public class GoodsListActivity extends ListAutoLoadActivity implements
		View.OnClickListener {
	// 商品筛选,排序,一级视图
	private RelativeLayout allGoodsLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout sortLayout;
	private Button titleButton;
	private ImageButton searchButton;
	private ToggleButton switchGoodsToggle;
	private TextView goodsFilterText;
	private TextView priceText;
	private TextView sortText;

	private LinearLayout headView;// 一级分类容器
	private TextView cartCountText;
	private ImageView mallImage, emptyImage;
	private ImageButton backButton9;

	private MenuListPopup categoryPopup;
	private MenuListPopup priceLayoutPopup;
	private MenuListPopup sortPopup;
	private GoodsListAdapter2 goodsAdapter;

	private String userKey;

	/**
	 * Sent as the goods_type query value; "with_credits" also picks the title text and hides the
	 * title button.
	 */
	private String goodsType;
	/**
	 * Either "taxon_id" or "supplier_id" when opened from a coupon; readIntentExtras then
	 * reinterprets goodsType.
	 */
	private String couponToGoods;
	private String goodsTypeTip;
	private String titleName;
	private int typeId;
	// 获取taxons
	private List<ProductsTaxonsBean.ProductsTaxons> taxons;
	/**
	 * Stays null until the category request succeeds. Index 0 is the "all categories" entry, and
	 * index i+1 matches taxons.get(i).
	 */
	private String[] taxonNames = null;
	/**
	 * Positions 0 to 4 map to the priceFilter values in showPricePopup, so any reordering must
	 * change both places.
	 */
	private static final String[] priceLabels = { "不限", "50以下", "50-200",
			"200-500", "500以上" };
	/**
	 * Positions 0 to 2 map to the sortField/sortOrder pairs in showSortPopup.
	 */
	private static final String[] sortLabels = { "按销量", "按价格", "按评价" };

	/**
	 * Passed to the adapter only when it is first created; after each toggle it is copied back
	 * from goodsAdapter.twoColumn.
	 */
	private boolean gridMode = true;// 判断列表是单双列
	/**
	 * Set true by the scroll listener and passed to toggleLayout on the next layout switch.
	 */
	boolean scrolled = false;
	/**
	 * Lets the first switch to checked force scrolled to true.
	 */
	boolean firstSwitch = true;

	/**
	 * Supplies the locally stored cart items for the badge request when no user key exists.
	 */
	private MallCartHelper localCart = new MallCartHelper();
	private LocalMallBeanPost postBody;

	// 商品列表的参数
	private String taxonId = null;
	private String supplierId = null;// 供应商ID
	private String priceFilter = null;
	private String sortField = "sales_count";
	private String sortOrder = "desc";// 通过排序
	private TextView headerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		UserDataManager userDataManager = new UserDataManager(this);
		userKey = userDataManager.getUserKey();
		// Must run before initTitle and bindViews, because both read goodsType, couponToGoods and
		// goodsTypeTip.
		readIntentExtras();
		initTitle();
		// Views are bound before requestData, because its callbacks touch refreshList and
		// emptyImage.
		bindViews();
		requestData();
		subscribeRegisterEvent();
	}

	private void initTitle() {
		// Branches are checked in this order: with_credits wins, then a coupon tip, then a missing
		// title name, which falls back to "全部商品".
		if ("with_credits".equals(goodsType)) {
			setTitleText("特优惠商品列表");
		} else if (!TextUtils.isEmpty(goodsTypeTip)) {
			setTitleText("优惠券商品");
		} else if (TextUtils.isEmpty(titleName)) {
			setTitleText("全部商品");
		} else {
			setTitleText(titleName);
		}
	}

	private void readIntentExtras() {
		if (getIntent() != null) {
			goodsType = getIntent().getStringExtra("goods_type");
			taxonId = getIntent().getStringExtra("taxon_id");
			titleName = getIntent().getStringExtra("title_name");
			couponToGoods = getIntent().getStringExtra(
					"coupon_to_goods");
			typeId = getIntent().getIntExtra("type_id", -1);

			// 优惠券跳转时 goods_type 中带的是分类ID或供应商ID
			if ("taxon_id".equals(couponToGoods)) {
				supplierId = null;
				taxonId = goodsType;
				goodsType = null;
			} else if ("supplier_id".equals(couponToGoods)) {
				supplierId = goodsType;
				taxonId = null;
				goodsType = null;
			}

			// Read after the remap; a non-empty value selects the coupon title and becomes the
			// list header text.
			goodsTypeTip = getIntent().getStringExtra("goods_type_tip");
		}
	}

	private void bindViews() {
		backButton9 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		titleButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
		allGoodsLayout = (RelativeLayout) findViewById(R.id.rl_goods_list_all_goods);
		priceLayout = (RelativeLayout) findViewById(R.id.rl_goods_list_price);
		sortLayout = (RelativeLayout) findViewById(R.id.rl_goods_list_sort);
		headView = (LinearLayout) findViewById(R.id.ll_goods_list_headview);
		emptyImage = (ImageView) findViewById(R.id.img_goods_no_fond);

		switchGoodsToggle = (ToggleButton) findViewById(R.id.tbtn_switch_goods);
		goodsFilterText = (TextView) findViewById(R.id.tv_mall_goods);
		priceText = (TextView) findViewById(R.id.tv_mall_price);
		sortText = (TextView) findViewById(R.id.tv_mall_sort);
		mallImage = (ImageView) findViewById(R.id.image_mall);
		cartCountText = (TextView) findViewById(R.id.tv_much_goods);

		configureTitleButtons();
		bindListeners();
		addTaxonHeader();

	}

	/**
	 * 特定的参数下显示列表头
	 */
	private void addTaxonHeader() {
		// Added only for coupon jumps. AbsListView.LayoutParams is used because the view becomes a
		// ListView header, and 40dp is converted to pixels.
		if ("taxon_id".equals(couponToGoods)
				|| "supplier_id".equals(couponToGoods)) {
			headerText = new TextView(this);
			headerText.setText(goodsTypeTip);
			headerText
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this,
									40.0F)));
			headerText.setTextColor(getResources().getColor(
					R.color.shop_red));
			headerText.setPadding(DensityUtils.dip2px(this, 15.0F), 0, 0, 0);
			headerText.setTextSize(14);
			headerText.setBackgroundResource(R.color.white);
			headerText.setGravity(Gravity.CENTER_VERTICAL);
			// Added during onCreate, before requestData's callback calls setAdapter, which older
			// Android ListView versions require for header views.
			refreshList.getRefreshableView().addHeaderView(headerText);
		}
	}

	private void configureTitleButtons() {
		// With credits the title button is hidden; every other type shows the search icon instead.
		if ("with_credits".equals(goodsType)) {
			titleButton.setVisibility(View.GONE);
			titleButton.setText("全部商品");
			titleButton.setBackgroundResource(android.R.color.transparent);
			titleButton.setTextColor(Color.parseColor("#999999"));
		} else {
			searchButton.setImageResource(R.drawable.ic_search_custom);
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		backButton9.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		allGoodsLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		mallImage.setOnClickListener(this);

		switchGoodsToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					@Instrumented
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// VdsAgent is notified before the toggle is handled.
						VdsAgent.onCheckedChanged(this, buttonView, isChecked);
						// Toggles before the first product page arrives only flip the button,
						// because no adapter exists yet.
						if (goodsAdapter != null) {
							if (isChecked) {
								// On the first switch to checked, scrolled is forced true. Later
								// switches pass whatever the scroll listener recorded since
								// attachScrollListener last reset it.
								if (firstSwitch)
									scrolled = true;
								goodsAdapter.toggleLayout(refreshList, scrolled);
								attachScrollListener();
								firstSwitch = false;
							} else {
								goodsAdapter.toggleLayout(refreshList, scrolled);
								attachScrollListener();
							}
							// Keeps gridMode in step with the adapter, whatever toggleLayout
							// decided.
							gridMode = goodsAdapter.twoColumn;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserDataManager userDataManager = new UserDataManager(this);
		userKey = userDataManager.getUserKey();
		// A signed-in user's count comes from the server cart by key; otherwise the local cart
		// items are posted with the empty key.
		if (!TextUtils.isEmpty(userKey)) {
			fetchCartCount(userKey);
		} else {
			postCartCount(userKey);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent;
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			finish();
			break;
		case R.id.rl_goods_list_all_goods:
			// The category popup opens only after the category request has filled both taxons and
			// taxonNames.
			if (taxons != null && taxonNames != null)
				showCategoryPopup();
			break;
		case R.id.rl_goods_list_price:
			showPricePopup();
			break;
		case R.id.rl_goods_list_sort:
			showSortPopup();
			break;
		case R.id.image_mall:
			// The mall screen opens only when a network is available; otherwise a message is
			// shown.
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				openActivity(MallActivity.class);
			} else {
				showMessage(0, "无法连接服务器,请查看网络", this);
			}
			break;
		case R.id.btn_use_v3_title_bar:
			// Starts a new instance of this screen on top of the current one, with goods_type
			// "common" and no other extras.
			intent = new Intent(this, GoodsListActivity.class);
			intent.putExtra("goods_type", "common");
			startActivity(intent);
			break;
		case R.id.btn_use_v3_right:// 搜索跳转
			openActivity(GoodsSearchActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 订阅快速注册成功事件,收到后关闭页面
	 */
	private void subscribeRegisterEvent() {
		// Listens on RxBus code 0. The subscription is registered through addSubscription, and
		// only the "quick_register_success" message closes the screen.
		addSubscription(RxBus
				.getInstance()
				.observeWithCode(0,
						MessageHolder.class).subscribe(new Action1() {
					public void call(Object o) {
						onMessage((MessageHolder) o);
					};

					public void onMessage(MessageHolder messageHolder) {
						if ("quick_register_success"
								.equals(messageHolder.getMessage())) {
							finish();
						}
					}
				}));
	}

	/**
	 * 未登录购物车加购商品数目
	 */
	private void postCartCount(final String userKey) {
		// A new body is built on each call, carrying the key and the local cart items.
		postBody = new LocalMallBeanPost();
		postBody.setUserkey(userKey);
		postBody.setItems(localCart.getLocalItems());
		// The signature is built for "POST" to match the request method.
		String signature = HttpUtils.getInstance().buildSignature("POST");
		HttpUtils.getInstance().getCachedV4Api()
				.getMallCartItemsBrief(signature, postBody, new Callback<MallBriefBean>() {
					@Override
					public void success(MallBriefBean count, Response response) {
						showCartBadge(count, response);
					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
					}

					public void showCartBadge(MallBriefBean count,
							Response response) {
						// A null body leaves the badge as it was. Counts above 99 show "99+", 1 to
						// 99 show the number (for example 7 shows "7", 150 shows "99+"), and 0 or
						// less hides the badge.
						if (count != null) {
							if (count.getCount() > 0) {
								if (count.getCount() > 99) {
									cartCountText.setVisibility(View.VISIBLE);
									cartCountText.setText("99+");
								} else {
									cartCountText.setVisibility(View.VISIBLE);
									cartCountText.setText(count.getCount() + "");
								}

							} else {
								cartCountText.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * 登录购物车加购商品数目
	 */
	public void fetchCartCount(final String userKey) {
		String signature = HttpUtils.getInstance().buildSignature("GET");
		HttpUtils.getInstance().getCachedV4Api()
				.getMallCartBrief(signature, userKey, new Callback<MallBriefBean>() {
					@Override
					public void success(MallBriefBean count, Response response) {
						onCartCount(count, response);
					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
					}

					public void onCartCount(MallBriefBean count,
							Response response) {
						postBody = new LocalMallBeanPost();
						postBody.setUserkey(userKey);
						// Same badge rule as the unsigned-in request: null changes nothing, above
						// 99 shows "99+", and zero hides the badge.
						if (count != null) {
							if (count.getCount() > 0) {
								if (count.getCount() > 99) {
									cartCountText.setVisibility(View.VISIBLE);
									cartCountText.setText("99+");
								} else {
									cartCountText.setVisibility(View.VISIBLE);
									cartCountText.setText(count.getCount() + "");
								}

							} else {
								cartCountText.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	protected void requestData() {
		// Runs on every call, including later pages and filter changes, so taxons and taxonNames
		// are replaced each time that request succeeds.
		initTaxonNames();
		// Arguments follow getMallProducts' order: goodsType, taxonId, sortField, priceFilter,
		// sortOrder, the inherited page, supplierId, then the page size.
		HttpUtils.getInstance().getCachedV4Api()
				.getMallProducts(HttpUtils.getInstance().buildSignature("GET"), null, goodsType, taxonId, sortField,
						priceFilter, sortOrder, page, supplierId,
						HttpUtils.getInstance().getPageSize(),
						new Callback<MallProductsBean>() {
							@Override
							public void success(MallProductsBean productsBean,
									Response response) {
								bindProducts(productsBean, response);
							}

							@Override
							public void failure(RetrofitError error) {
								// On failure the loading view is hidden, the error is reported and
								// the pull-to-refresh state is ended.
								hideLoading();
								handleRequestError(error);
								showLoadError();
								refreshList.onRefreshComplete();
							}

							public void bindProducts(
									MallProductsBean productsBean,
									Response response) {
								hideLoading();
								if (productsBean != null
										&& productsBean.getItems() != null) {
									// The item count is handed to the base class before the page
									// is handled.
									setNoMoreData(productsBean.getItems()
											.size());
									// A first-page response decides between the list and the empty
									// image. It creates the adapter on the first load, or else
									// clears and refills the adapter's own product list.
									if (page == 1) { // 首次开启请求刷
										if (productsBean.getItems().size() != 0) {
											emptyImage.setVisibility(View.GONE);
											refreshList
													.setVisibility(View.VISIBLE);
										} else {
											refreshList
													.setVisibility(View.GONE);
											emptyImage
													.setVisibility(View.VISIBLE);
										}

										if (goodsAdapter == null) {
											goodsAdapter = new GoodsListAdapter2(
													GoodsListActivity.this,
													productsBean.getItems(),
													gridMode);
											refreshList
													.setAdapter(goodsAdapter);
										} else {
											goodsAdapter
													.getProducts()
													.clear();
											goodsAdapter
													.getProducts()
													.addAll(productsBean
															.getItems());
										}
									} else if (productsBean.getItems().size() == 0) {
										showNoMoreData();
									} else {
										goodsAdapter.getProducts().addAll(
												productsBean.getItems());
									}
								} else {
									// A null body or item list shows the empty image, whatever the
									// page.
									refreshList.setVisibility(View.GONE);
									emptyImage.setVisibility(View.VISIBLE);
								}
								// Notified once here for every branch that changed the product
								// list.
								if (goodsAdapter != null) {
									goodsAdapter.notifyDataSetChanged();
								}
								refreshList.onRefreshComplete();
							}
						});
	}

	private void initTaxonNames() {
		HttpUtils.getInstance().getCachedV4Api()
				.getProductTaxons(HttpUtils.getInstance().buildSignature("GET"), (Integer) null, new Callback<ProductsTaxonsBean>() {
					@Override
					public void success(ProductsTaxonsBean taxonsBean,
							Response response) {
						bindTaxons(taxonsBean, response);
					}

					@Override
					public void failure(RetrofitError error) {
						handleRequestError(error);
						showLoadError();
					}

					public void bindTaxons(ProductsTaxonsBean taxonsBean,
							Response response) {
						if (taxonsBean != null && taxonsBean.getItems() != null) {
							taxons = taxonsBean.getItems();
							// One slot longer than taxons. For example, three categories give
							// ["全部分类", n0, n1, n2], and choosing position 2 selects taxons.get(1).
							taxonNames = new String[taxons.size() + 1];
							taxonNames[0] = "全部分类";
							for (int i = 0; i < taxons.size(); i++) {
								taxonNames[i + 1] = taxons.get(i).getName();
							}
						}
					}
				});
	}

	/**
	 * 弹出分类排序popupwindow
	 */
	private void showSortPopup() {
		// Highlights the sort tab until an item is chosen or the popup is dismissed.
		sortLayout.setSelected(true);
		// Created on first use and reused afterwards with the same listener.
		if (sortPopup == null) {
			sortPopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
				@Override
				public void onItemSelected(int position) {
					// A new sort restarts from page 1. For example, position 1 gives sell_price
					// ascending, and positions 0 and 2 sort by sales or comments descending.
					page = 1;
					sortLayout.setSelected(false);
					sortText.setText(sortLabels[position]);
					if (position == 0) {
						sortField = "sales_count";
						sortOrder = "desc";
					} else if (position == 1) {
						sortField = "sell_price";
						sortOrder = "asc";
					} else if (position == 2) {
						sortField = "comment_count";
						sortOrder = "desc";
					}
					sortPopup.dismiss();
					// Shows the refresh indicator before refetching, so the list reloads with the
					// new parameters.
					refreshList.setRefreshing(true);
					requestData();
				}
			}, sortLabels);
		}
		// Shown only if not already visible, dropped down under headView; a PopupWindow instance
		// is shown through VdsAgent.
		if (!sortPopup.isShowing()) {
			MenuListPopup popup = sortPopup;
			LinearLayout anchor = headView;
			if (!(popup instanceof PopupWindow)) {
				popup.showAsDropDown(anchor);
			} else {
				VdsAgent.showAsDropDown((PopupWindow) popup, anchor);
			}
		}
		// Set again on each call. It clears the tab highlight when the popup closes without a
		// selection.
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sortLayout.setSelected(false);
			}
		});
	}

	/**
	 * 弹出价格过滤popupwindow
	 */
	private void showPricePopup() {
		priceLayout.setSelected(true);
		if (priceLayoutPopup == null) {
			priceLayoutPopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
				@Override
				public void onItemSelected(int position) {
					page = 1;
					priceLayout.setSelected(false);
					priceText.setText(priceLabels[position]);
					// Position 0 removes the price filter. The open ranges are "-50" for under 50
					// and "500-" for over 500.
					if (position == 0) {
						priceFilter = null;
					} else if (position == 1) {
						priceFilter = "-50";
					} else if (position == 2) {
						priceFilter = "50-200";
					} else if (position == 3) {
						priceFilter = "200-500";
					} else if (position == 4) {
						priceFilter = "500-";
					}
					priceLayoutPopup.dismiss();
					refreshList.setRefreshing(true);
					requestData();
				}
			}, priceLabels);
		}
		if (!priceLayoutPopup.isShowing()) {
			MenuListPopup popup = priceLayoutPopup;
			LinearLayout anchor = headView;
			if (!(popup instanceof PopupWindow)) {
				popup.showAsDropDown(anchor);
			} else {
				VdsAgent.showAsDropDown((PopupWindow) popup, anchor);
			}
		}
		priceLayoutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				priceLayout.setSelected(false);
			}
		});
	}

	/**
	 * 弹出分类过滤popupwindow
	 */
	private void showCategoryPopup() {
		allGoodsLayout.setSelected(true);
		// Built only once names exist, using the taxonNames array current at that moment.
		if (categoryPopup == null && taxonNames != null) {
			categoryPopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
				@Override
				public void onItemSelected(int position) {
					page = 1;
					allGoodsLayout.setSelected(false);
					goodsFilterText.setText(taxonNames[position]);
					if (position == 0) {
						taxonId = null;
					} else {
						// Offsets by one because position 0 is the "all categories" entry.
						taxonId = taxons.get(position - 1).getId();
					}
					categoryPopup.dismiss();
					refreshList.setRefreshing(true);
					requestData();
				}
			}, taxonNames);
		}
		// Skips showing when the names were never loaded.
		if (categoryPopup != null) {
			if (!categoryPopup.isShowing()) {
				MenuListPopup popup = categoryPopup;
				LinearLayout anchor = headView;
				if (!(popup instanceof PopupWindow)) {
					popup.showAsDropDown(anchor);
				} else {
					VdsAgent.showAsDropDown((PopupWindow) popup, anchor);
				}
			}
			categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					allGoodsLayout.setSelected(false);
				}
			});
		}
	}

	private void attachScrollListener() {
		// Resets the flag and replaces any earlier listener. Any later scroll-state change marks
		// scrolled true for the next layout toggle.
		scrolled = false;
		refreshList.setOnScrollListener(null);
		refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollState
				// SCROLL_STATE_IDLE 列表闲置
				// SCROLL_STATE_TOUCH_SCROLL :手指触摸滑动
				// SCROLL_STATE_FLING ： 列表被惯性滑动
				scrolled = true;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the application object this screen was destroyed, after the base class's own
		// teardown.
		CancerApplication.getInstance().onActivityDestroyed();
	}
}
