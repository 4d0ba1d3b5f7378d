/*
 * Builds the rows of an order-confirmation list: each row shows a product's image, name, quantity
 * and a price text made from the unit price, the per-unit sharing deduction and the credits.
 * setNormalMode and setConfirmMode change only the price colour and redraw the list.
 * updateProducts copies newer product data into the existing items, matched by product id, without
 * changing which rows exist or their order.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.util.List;

public class ConfirmOrderAdapter extends BaseListAdapter<MallBean>{

	/**
	 * 0 is normal mode and 1 is confirm mode; bind only tests for 0, so any other value gets the
	 * confirm colour.
	 */
	private int mode = 0;



	public void setNormalMode() {
		mode = 0;
		notifyDataSetChanged();
	}

	public void setConfirmMode() {
		mode = 1;
		notifyDataSetChanged();
	}


	/**
	 * Each incoming bean must have a product with a non-null id, or the equals call throws.
	 * Incoming beans with no matching item are ignored, so the list's length and order never
	 * change.
	 */
	public void updateProducts(List<MallBean> preOrderProductBeans) {
		for (MallBean preOrderProductBean : preOrderProductBeans) {
			for (int i = 0; i < items.size(); i++) {
				MallBean mallBean = items.get(i);
				// Only existing items are checked for a missing product. The break means that when
				// items hold the same id twice, only the first is updated.
				if (mallBean.getProduct() != null
						&& preOrderProductBean.getProduct().getId().equals(mallBean.getProduct().getId())) {
					mallBean.getProduct().setName(preOrderProductBean.getProduct().getName());
					mallBean.getProduct().setCover_image_url(
							preOrderProductBean.getProduct().getCover_image_url());
					mallBean.getProduct().setActual_credits(
							preOrderProductBean.getProduct().getActual_credits());
					mallBean.setUnit_price(preOrderProductBean.getUnit_price());
					break;
				}
			}
		}
		// A single redraw after all merges, rather than one per match.
		notifyDataSetChanged();

	}

	class ConfirmHolder extends ViewItemHolder<MallBean> {
		private TextView priceView;
		private TextView nameView;
		private ImageView imageView;
		private TextView numberView;

		public ConfirmHolder(View itemView) {
			super(itemView);
			priceView = (TextView) itemView.findViewById(R.id.tv_money);
			nameView = (TextView) itemView.findViewById(R.id.tv_good_name);
			imageView = (ImageView) itemView.findViewById(R.id.img_good);
			numberView = (TextView) itemView.findViewById(R.id.tv_good_number);
			itemView.setBackgroundResource(R.color.white);
		}

		@Override
		public void bind(final MallBean bean, int position) {
			// The colour is set on every bind because recycled rows may carry the other mode's
			// colour.
			if (mode == 0) {
				priceView.setTextColor(itemView.getContext().getResources().getColor(
						R.color.shop_red));
			} else {
				priceView.setTextColor(itemView.getContext().getResources().getColor(
						R.color.check_text_color));
			}

			if (bean.getProduct() != null) {
				priceView.setVisibility(View.VISIBLE);
				numberView.setVisibility(View.VISIBLE);
				nameView.setVisibility(View.VISIBLE);
				ApiManager.getInstance().displayWithPlaceholder(imageView,
						bean.getProduct().getCover_image_url(), 3);
				nameView.setText(bean.getProduct().getName());
				numberView.setText("X" + bean.getQuantity());
				// The price is hidden only when both the unit price and the product's credits are
				// zero, so an item that costs only credits still shows a price line.
				if (bean.getUnit_price() == 0 && bean.getProduct().getActual_credits() == 0) {
					priceView.setVisibility(View.GONE);
				} else {
					// Example: with unit price 8 and deduction 2, the text starts with
					// formatPriceTrimmed(10), then " - " and the deduction.
					double sharing_deduct_amount = bean.getUnit_sharing_deduct_amount();
					String priceBeforeSharing = CommonUtil.formatPriceTrimmed(bean.getUnit_price()
							+ sharing_deduct_amount);
					String str = priceBeforeSharing;
					if (sharing_deduct_amount != 0) {
						str += " - ";
						String price = CommonUtil.formatCurrency(sharing_deduct_amount);
						LogUtils.log(price);
						// substring(1) drops the first character of the formatted amount, and a
						// ".00" ending is cut too, so a formatted 2.00 adds "2" while 2.50 keeps
						// its decimals.
						if (price.endsWith(".00")) {
							str += price.substring(1, price.length() - 3);
						} else {
							str += price.substring(1, price.length());
						}
					}
					// The test uses the product's actual credits, but the number shown is the
					// bean's unit credit.
					if (bean.getProduct().getActual_credits() != 0) {
						str = str + "+" + bean.getUnit_credit()
								+ itemView.getContext().getString(R.string.integral);
					}

					priceView.setText(str);
					priceView.setVisibility(View.VISIBLE);
				}

			} else {
				// Rows without a product clear the image with a null URL and hide the texts, so a
				// reused view does not keep the previous product.
				ApiManager.getInstance().displayWithPlaceholder(imageView, null, 3);
				priceView.setVisibility(View.GONE);
				numberView.setVisibility(View.GONE);
				nameView.setVisibility(View.GONE);
			}
		}

	}



	@Override
	protected ItemHolder createHolder(ViewGroup parent, int viewType) {
		return createConfirmHolder(parent, viewType);
	}

	protected ViewItemHolder<MallBean> createConfirmHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_mall_comfirm_order, null);
		return new ConfirmHolder(view);
	}

}
