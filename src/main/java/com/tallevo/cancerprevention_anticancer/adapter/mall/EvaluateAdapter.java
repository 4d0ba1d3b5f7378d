/*
 * Shows one row per purchased product for rating: the product image and name, a label for the
 * rate, any comment text, and a nested grid of comment images. The button on each row reports its
 * position to an OnPositionClickListener, and the editable flag only switches the button caption.
 * The grid uses ExpressionAdapter, whose ExpressionHolder cells are square and sized so that five
 * fit across the screen after a fixed margin.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallEvaluationBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

/**
 * 评价adapter
 */
public class EvaluateAdapter extends BaseListAdapter<MallEvaluationBean> {

	/**
	 * May be null; button clicks are then ignored.
	 */
	private OnPositionClickListener listener;
	private boolean editable;

	@Override
	protected ItemHolder createHolder(ViewGroup parent, int viewType) {
		return createEvaluateHolder(parent, viewType);
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already shown keep their old caption until they
	 * are bound again.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	protected ViewItemHolder<MallEvaluationBean> createEvaluateHolder(ViewGroup parent,
			int viewType) {
		View view = View
				.inflate(parent.getContext(), R.layout.item_mall_evaluate_one_by_one, null);
		return new EvaluateHolder(view);
	}


	class EvaluateHolder extends ViewItemHolder<MallEvaluationBean> {
		private TextView nameView;
		private ImageView goodImage;
		private TextView rateView;
		private TextView evaluateButton;
		private TextView contentView;
		private MyGridView imageGrid;
		private View container;

		public EvaluateHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.ll_evaluations);
			goodImage = (ImageView) itemView.findViewById(R.id.img_good);
			nameView = (TextView) itemView.findViewById(R.id.tv_good_name);
			rateView = (TextView) itemView.findViewById(R.id.tv_evaluate_good);
			evaluateButton = (TextView) itemView.findViewById(R.id.tv_evaluate);
			contentView = (TextView) itemView.findViewById(R.id.tv_good_evaluates);
			imageGrid = (MyGridView) itemView.findViewById(R.id.mygrid);
		}

		@Override
		public void bind(final MallEvaluationBean item, final int position) {
			// Needs a non-null comments bean with a non-null image id list. The comment area is
			// shown when there is text, at least one image id, or both.
			if (!TextUtils.isEmpty(item.getCommentsBean().getContent())
					|| item.getCommentsBean().getImageIds().size() != 0) {
				container.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(item.getCommentsBean().getContent())) {
					contentView.setVisibility(View.GONE);
				} else {
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(item.getCommentsBean().getContent());
				}
				// Visibility depends on the count of image ids, but the grid is filled from the
				// image URLs.
				if (item.getCommentsBean().getImageIds().size() == 0) {
					imageGrid.setVisibility(View.GONE);
				} else {
					imageGrid.setVisibility(View.VISIBLE);
					// A new adapter is built on every bind, so a reused row never shows another
					// row's images.
					ExpressionAdapter adapter = new ExpressionAdapter();
					adapter.addAll(item.getCommentsBean().getImageUrls());
					imageGrid.setAdapter(adapter);
				}
			} else {
				container.setVisibility(View.GONE);
			}

			String rateBuilder = "商品：";
			// Rates 0, 5 and 10 each add their own label; any other rate leaves only the prefix.
			switch (item.getCommentsBean().getRate()) {
			case 0:
				rateBuilder += "差";
				break;
			case 5:
				rateBuilder += "一般";
				break;
			case 10:
				rateBuilder += "很好";
				break;
			default:
				break;
			}
			rateView.setText(rateBuilder);
			// Needs the mall bean and its product to be non-null.
			ApiManager.getInstance().displayWithPlaceholder(goodImage,
					item.getMallBean().getProduct().getCover_image_url(), 3);
			nameView.setText(item.getMallBean().getProduct().getName());

			// 依据评价状态设置按钮的visibility
			if (!item.getCommentsBean().isItemRatingState()) {
				evaluateButton.setVisibility(View.GONE);
			} else {
				evaluateButton.setVisibility(View.VISIBLE);
			}
			// The caption depends only on the adapter-wide editable flag, not on the row.
			if (editable) {
				evaluateButton.setText("修改评价");
			} else {
				evaluateButton.setText("我要评价");
			}
			// A new listener is set on each bind so that it reports the position of the row now
			// bound.
			evaluateButton.setOnClickListener(new DebouncedClickListener() {

				@Override
				protected void onDebouncedClick(View v) {
					if (listener != null) {
						listener.onPositionClick(position);
					}
				}
			});
		}
	}

	public static interface OnPositionClickListener {
		public void onPositionClick(int position);

	}

	public OnPositionClickListener getListener() {
		return listener;
	}

	public void setListener(OnPositionClickListener listener) {
		this.listener = listener;
	}

	class ExpressionHolder extends ViewItemHolder<String> {

		private ImageView expressionView;

		public ExpressionHolder(View itemView) {
			super(itemView);
			expressionView = (ImageView) itemView.findViewById(R.id.iv_expression);
			expressionView.setScaleType(ImageView.ScaleType.FIT_XY);
			DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
			// Example: on a 1080 px screen at density 3, the 147 dp margin is 441 px, so each cell
			// is (1080 - 441) / 5 = 127 px square, since integer division drops the fraction.
			int marginPixels = DensityUtils.dp2px(itemView.getContext(), 147);
			int itemWidth = (dm.widthPixels - marginPixels) / 5;
			itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			itemView.setBackgroundResource(R.color.white);
		}

		@Override
		public void bind(String item, int position) {
			ApiManager.getInstance().displayWithPlaceholder(expressionView, item, 3);
		}

	}

	class ExpressionAdapter extends BaseListAdapter<String> {

		@Override
		protected ItemHolder createHolder(ViewGroup parent, int viewType) {
			return createExpressionHolder(parent, viewType);
		}

		protected ViewItemHolder<String> createExpressionHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(parent.getContext(), R.layout.ease_row_expression, null);
			return new ExpressionHolder(view);
		}
	}


	/**
	 * Only delegates; the count comes from the base adapter's items.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}


}
