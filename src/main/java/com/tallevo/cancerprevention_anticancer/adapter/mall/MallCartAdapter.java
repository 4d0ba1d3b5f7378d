/*
 * Drives a shopping-cart list that shows the same rows in two modes. Normal mode reads and writes
 * items. Edit mode works on savedItems, a field-by-field copy taken when toggleEditMode enters
 * edit mode. In normal mode, selection taps and quantity changes go to the local cart through
 * MallCartHelper when there is no user key, or to the server through updateMallCartItem when there
 * is one, and the listener hears onSelectionChanged. In edit mode, selections and quantities touch
 * only savedItems; removeItems drops rows from that copy and records ids in deletedIds, and
 * restoreSnapshot rebuilds items from the copy and, with no user key, writes the deletions and
 * quantities to the local cart.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Item condition：
 * mode 1： normal； mode 2 ： edit mode when click Edit button
 * select state  1：selected  2: not seleted
 * item press condition 1:present intent to ProductDetailActivity , 2:notify listener selected item changed
 * quantity button press
 * 1 increase  2 decrease
 */
public class MallCartAdapter extends BaseListAdapter<MallBean> {
	/**
	 * Decides which list getCount, getBean, bind and the click handlers read and write.
	 */
	private boolean editMode = false;
	private OnCartChangeListener listener;
	/**
	 * Filled only when entering edit mode; positions used in edit mode index into this list, not
	 * into items.
	 */
	private List<MallBean> savedItems = new ArrayList<>();
	/**
	 * Grows with each removeItems call and is cleared only when edit mode is entered again.
	 */
	private List<String> deletedIds = new ArrayList<>();

	@Override
	protected ItemHolder createHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	protected ViewItemHolder createItemHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_mall, null);
		return new CartHolder(view);
	}

	public void setListener(OnCartChangeListener listener) {
		this.listener = listener;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Leaving edit mode clears each item's edit selection but does not copy savedItems back;
	 * restoreSnapshot does that. Entering edit mode copies each item into a new MallBean, so edits
	 * do not touch items until they are restored.
	 */
	public void toggleEditMode() {
		if (editMode) {
			this.editMode = false;
			for (MallBean item : items) {
				item.setSelectedUnderMode(false);
			}
			LogUtils.log(items.toString());
		} else {
			deletedIds.clear();
			savedItems.clear();
			for (MallBean item : items) {
				final MallBean bean = new MallBean();
				bean.setQuantity(item.getQuantity());
				bean.setSelected(item.isSelected());
				// An item without a product is copied with only its quantity and selection,
				// without its edit-mode selection.
				if (item != null && item.getProduct() != null) {
					bean.getProduct().setId(item.getProduct().getId());
					bean.setSelectedUnderMode(item.isSelectedUnderMode());
					bean.getProduct().setName(item.getProduct().getName());
					bean.getProduct()
							.setCover_image_url(item.getProduct().getCover_image_url());
					bean.getProduct().setActual_price(item.getProduct().getActual_price());
					bean.getProduct().setActual_credits(item.getProduct().getActual_credits());
					bean.getProduct().setSharing_deduct_amount(item.getProduct().getSharing_deduct_amount());
				}
				savedItems.add(bean);
			}
			this.editMode = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * Items are replaced by new copies of savedItems. The edit-mode selection is not copied, so
	 * restored items start unselected for editing. Every saved item must have a product. The
	 * listener is told of the change, but no redraw is requested here.
	 */
	public void restoreSnapshot() {
		items.clear();
		for (MallBean item : savedItems) {
			MallBean bean = new MallBean();
			bean.setQuantity(item.getQuantity());
			bean.setSelected(item.isSelected());
			bean.getProduct().setId(item.getProduct().getId());
			bean.getProduct().setName(item.getProduct().getName());
			bean.getProduct().setCover_image_url(item.getProduct().getCover_image_url());
			bean.getProduct().setActual_price(item.getProduct().getActual_price());
			bean.getProduct().setActual_credits(item.getProduct().getActual_credits());
			bean.getProduct().setSharing_deduct_amount(item.getProduct().getSharing_deduct_amount());
			items.add(bean);
		}
		// With no user key the cart is kept locally, so the deleted lines leave the stored cart and
		// the others take their quantities from items; each stored line keeps its time.
		if (new UserDataManager(CancerApplication.getInstance()).getUserKey() == null) {
			MallCartHelper.removeItems(deletedIds);
			for (MallBean item : items) {
				MallCartHelper.updateQuantity(item.getProduct().getId(), item.getQuantity());
			}
		}
		if (listener != null) {
			listener.onSelectionChanged();
		}
	}

	/**
	 * condition is true for an increase and false for a decrease. On failure the view steps back
	 * by one, so a failed change from 3 to 4 shows 3 again. The item's quantity is only written on
	 * success, and the view is enabled again in both cases.
	 */
	private void updateQuantity(final boolean condition, final NumberAddView numberAddView,
			String key, final int count, final int position) {
		Dialog dialog = DialogFactory.createLoadingDialog(numberAddView.getContext());
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
		ApiManager.getInstance().getCachedV4Api().updateMallCartItem(
				ApiManager.getInstance().buildSignature("PUT"),
				new UserDataManager(numberAddView.getContext()).getUserKey(), key, count,
				new Callback<ErrorBean>() {

					@Override
					public void failure(RetrofitError arg0) {
						if (condition) {
							numberAddView.setCount(count - 1);
						} else {
							numberAddView.setCount(count + 1);
						}
						numberAddView.setEnabled(true);
						dialog.dismiss();
					}

					@Override
					public void success(ErrorBean arg0, Response arg1) {
						numberAddView.setEnabled(true);
						// position is the index captured when the row was bound.
						items.get(position).setQuantity(count);
						// 如果不是编辑模式 通知监听器数量已改变
						if (!editMode && listener != null) {
							listener.onSelectionChanged();
						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * Reads savedItems, so this only reflects selections made in edit mode.
	 */
	public List<String> getSelectedEditIds() {
		List<String> ids = new ArrayList<>();
		for (MallBean item : savedItems) {
			if (item.isSelectedUnderMode() && item.getProduct() != null) {
				ids.add(item.getProduct().getId());
			}
		}
		return ids;
	}

	public List<String> getAllProductIds() {
		List<String> ids = new ArrayList<>();
		for (MallBean item : items) {
			if (item.getProduct() != null) {
				ids.add(item.getProduct().getId());
			}
		}
		LogUtils.log(ids.toString());
		return ids;
	}

	/**
	 * Only rows that have a product and are selected in normal mode are converted for the local
	 * cart.
	 */
	public List<LoaclMallBean> getSelectedLocalBeans() {
		List<LoaclMallBean> localBeans = new ArrayList<>();
		for (MallBean mallBean : items) {
			if (mallBean.getProduct() != null && mallBean.isSelected()) {
				LoaclMallBean localBean = MallCartHelper.toLocalBean(mallBean);
				localBeans.add(localBean);
			}
		}
		return localBeans;
	}

	/**
	 * The indices refer to savedItems and are meant to be passed to removeItems.
	 */
	public List<Integer> getSelectedPositions() {
		List<Integer> positions = new ArrayList<>();
		for (int i = 0; i < savedItems.size(); i++) {
			if (savedItems.get(i).isSelectedUnderMode()) {
				positions.add(i);
			}
		}
		return positions;
	}

	/**
	 * Every id selected in edit mode is recorded as deleted. The beans are collected first and
	 * removed together, because removing by index one at a time would shift the later positions,
	 * so positions [1, 3] would remove the wrong second row.
	 */
	public void removeItems(List<Integer> positions) {
		deletedIds.addAll(getSelectedEditIds());
		List<MallBean> toBeRemove = new ArrayList<>();
		for (int position : positions) {
			toBeRemove.add(savedItems.get(position));
		}
		savedItems.removeAll(toBeRemove);
		notifyDataSetChanged();
	}

	/**
	 * In normal mode the listener runs on every call, and list views call getCount often, so
	 * onCountRequested must be cheap.
	 */
	@Override
	public int getCount() {
		int count;
		if (editMode) {
			count = savedItems.size();
		} else {
			count = super.getCount();
			if (listener != null) {
				listener.onCountRequested();
			}
		}
		return count;
	}

	/**
	 * Follows the same mode switch as getCount, so an index is always checked against the list
	 * whose size was reported.
	 */
	public MallBean getBean(int i) {
		return editMode ? savedItems.get(i) : (MallBean) super.getItem(i);
	}

	@Override
	public MallBean getItem(int i) {
		return getBean(i);
	}

	public List<String> getDeletedIds() {
		return deletedIds;
	}



	/**
	 * Selection flags carry over from old items to new beans with the same product id, with the
	 * first match winning. The list is then replaced as a whole, so rows missing from the new list
	 * disappear and new products keep their own flags.
	 */
	public void updateItems(List<MallBean> allMallBeans) {
		for (MallBean newItem : allMallBeans) {
			for (int i = 0; i < items.size(); i++) {
				MallBean oldItem = items.get(i);
				if (newItem.getProduct() != null && oldItem.getProduct() != null
						&& newItem.getProduct().getId().equals(oldItem.getProduct().getId())) {
					// 保存选择的状态
					newItem.setSelected(oldItem.isSelected());
					newItem.setSelectedUnderMode(oldItem.isSelectedUnderMode());
					break;
				}
			}
		}
		items.clear();
		items.addAll(allMallBeans);
		notifyDataSetChanged();
	}

	public static interface OnCartChangeListener {

		void onSelectionChanged();

		void onCountRequested();

	}

	class CartHolder extends ViewItemHolder<MallBean> {

		private ImageView selectIcon;
		private ImageView goodImage;
		private TextView nameView;
		private TextView priceView;
		private NumberAddView numberAdd;

		public CartHolder(View itemView) {
			super(itemView);
			selectIcon = (ImageView) itemView.findViewById(R.id.img_selected);
			goodImage = (ImageView) itemView.findViewById(R.id.img_good_img);
			nameView = (TextView) itemView.findViewById(R.id.tv_good_name);
			priceView = (TextView) itemView.findViewById(R.id.tv_good_price);
			numberAdd = (NumberAddView) itemView.findViewById(R.id.na_number);
		}

		@Override
		public void bind(final MallBean bean, final int position) {
			// select state
			if (!editMode) {

				selectIcon.setSelected(bean.isSelected());
			} else {
				selectIcon.setSelected(bean.isSelectedUnderMode());
			}

			// Opens the product detail screen with the product id as the "goods_id" extra; rows
			// without a product do nothing.
			itemView.setOnClickListener(new DebouncedClickListener() {

				@Override
				protected void onDebouncedClick(View v) {
					if (itemView.getContext() != null) {
						if (bean.getProduct() == null) {
							return;
						}
						Intent kitchenIntent = new Intent(itemView.getContext(),
								ProductDetailActivity.class);
						kitchenIntent.putExtra("goods_id", bean.getProduct().getId());
						itemView.getContext().startActivity(kitchenIntent);
					}
				}
			});

			selectIcon.setOnClickListener(new DebouncedClickListener() {

				@Override
				protected void onDebouncedClick(View v) {
					// The flag is written through items.get(position), then the icon reads it back
					// from bean.
					if (!editMode) {
						if (bean.isSelected()) {
							items.get(position).setSelected(false);
						} else {
							items.get(position).setSelected(true);
						}
						selectIcon.setSelected(bean.isSelected());
						if (!editMode) {
							if (listener != null) {
								listener.onSelectionChanged();
							}
						}
					} else {
						// Edit-mode taps change only the copy in savedItems, so cancelling edit
						// mode leaves the cart selection as it was.
						if (bean.isSelectedUnderMode()) {
							savedItems.get(position).setSelectedUnderMode(false);
						} else {
							savedItems.get(position).setSelectedUnderMode(true);
						}
						selectIcon.setSelected(bean.isSelectedUnderMode());
					}
					// The full redraw lets any views built from the selection state refresh.
					notifyDataSetChanged();
				}
			});

			final ProductsBean productsBean = bean.getProduct();
			if (productsBean != null) {
				ApiManager.getInstance().displayWithPlaceholder(goodImage,
						productsBean.getCover_image_url(), 3);
				nameView.setText(productsBean.getName());
				// The price is hidden only when both the price and the credits are zero.
				if (productsBean.getActual_price() == 0
						&& productsBean.getActual_credits() == 0) {
					priceView.setVisibility(View.GONE);
				} else {
					String priceString = CommonUtil.formatCurrency(productsBean.getActual_price());
					if (productsBean.getActual_credits() != 0) {
						priceString += "+" + String.valueOf(productsBean.getActual_credits())
								+ itemView.getContext().getString(R.string.integral);
					}
					// When there is a sharing deduction, priceString is replaced entirely, which
					// drops any credits suffix. Example: price 8 and deduction 2 give
					// formatCurrency(10), then "-", then the deduction without its symbol.
					if (productsBean.getSharing_deduct_amount() != 0) {
						String formatCurrency = CommonUtil.formatCurrency(
								productsBean.getActual_price()
										+ productsBean.getSharing_deduct_amount());
						formatCurrency += "-";
						formatCurrency += CommonUtil.stripCurrencySymbol(productsBean
								.getSharing_deduct_amount());
						priceString = formatCurrency;
					}
					priceView.setText(priceString);
					priceView.setVisibility(View.VISIBLE);
				}
			}
			numberAdd.setCount(bean.getQuantity());
			numberAdd.setNumberchangeListener(new NumberAddView.NumberChangeListener() {

				@Override
				public void onCountChanged(int num) {
				}

				@Override
				public void onIncrease(int num) {
					// In edit mode only the copy changes; nothing is stored until restoreSnapshot.
					if (editMode) {
						savedItems.get(position).setQuantity(num);
					} else if (bean.getProduct() != null) {
						// With no user key the local cart and items change at once; with a key the
						// control stays disabled until the server replies.
						if (new UserDataManager(itemView.getContext()).getUserKey() == null) {
							// save count to local
							MallCartHelper.updateQuantity(bean.getProduct().getId(), num);
							items.get(position).setQuantity(num);
							if (!editMode) {
								if (listener != null) {
									listener.onSelectionChanged();
								}
							}
						} else {
							numberAdd.setEnabled(false);
							updateQuantity(true, numberAdd, bean.getProduct().getId(), num,
									position);
						}
					}
				}

				@Override
				public void onDecrease(int num) {
					// Decreases follow the same split as increases, writing to the copy in edit
					// mode.
					if (editMode) {
						savedItems.get(position).setQuantity(num);
					} else {


						if (new UserDataManager(itemView.getContext()).getUserKey() == null) {
							MallCartHelper.updateQuantity(bean.getProduct().getId(), num);
							items.get(position).setQuantity(num);
							if (!editMode) {
								if (listener != null) {
									listener.onSelectionChanged();
								}
							}
						} else {
							// The control is disabled before the product check, so a row without a
							// product stays disabled.
							numberAdd.setEnabled(false);
							if (bean != null && bean.getProduct() != null) {

								updateQuantity(false, numberAdd, bean.getProduct().getId(), num,
										position);
							}
						}
					}
				}
			});

		}
	}

}
