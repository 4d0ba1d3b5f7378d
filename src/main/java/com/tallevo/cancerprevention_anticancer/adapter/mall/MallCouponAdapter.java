/*
 * Coupon list adapter that tracks at most one selected coupon. Each row is drawn in a red or grey
 * theme. Only red rows in select mode take clicks; a click toggles the coupon's select flag,
 * clears the previously tracked coupon, redraws the list and tells the listener whether a coupon
 * is selected. selectedPosition holds the tracked index or -1, and getSelectedCoupon reads it.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList.MallCouponBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MallCouponAdapter extends BaseListAdapter < MallCouponBean > {
    /**
     * Defaults to true. Like redTheme, a change shows only when rows are next bound.
     */
    private boolean			selectMode	= true;
    /**
     * -1 means no tracked selection. Any other value is used directly as an index into items by
     * clicks and by getSelectedCoupon, so it has to stay within the list.
     */
    private int				selectedPosition = -1;
    /**
     * False by default, which draws every row grey with no click handling.
     */
    private boolean			redTheme;
    private OnSelectListener	listener;

    @Override
    protected ItemHolder<MallCouponBean> createHolder ( ViewGroup parent, int position ) {
        return newHolder ( parent , position );
    }

    public void setRedTheme ( boolean redTheme ) {
        this.redTheme = redTheme;
    }

    public void setOnSelectListener ( OnSelectListener listener ) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelected ( boolean hasSelected );
    }

    /**
     * Only the index moves: no item's select flag changes and the list is not redrawn.
     */
    public void setSelectedPosition ( int selectedPosition ) {
        this.selectedPosition = selectedPosition;
    }

    protected ViewItemHolder < MallCouponBean > newHolder ( ViewGroup parent , int position ) {
        View view = View.inflate ( parent.getContext () , R.layout.mall_coupon_item , null );
        return new Holder ( view );
    }

    class Holder extends ViewItemHolder < MallCouponBean > {

        @BindView(R.id.tv_scope)
        TextView scope;
        @BindView(R.id.tv_expired_at)
        TextView expiredAt;
        @BindView(R.id.tv_coupon_name)
        TextView couponName;
        @BindView(R.id.img_mall_left)
        ImageView imgMallLeft;
        @BindView(R.id.img_mall_middle)
        ImageView imgMallMiddle;
        @BindView(R.id.img_mall_right)
        ImageView imgMallRight;
        @BindView(R.id.tv_favourable_tip)
        TextView tvFavourableTip;
        @BindView(R.id.tv_limt)
        TextView tvLimt;

        private ImageView selectedIcon;
        private TextView favourableText;

        public Holder ( View itemView ) {
            super ( itemView );
            // These two views are looked up by hand; the @BindView fields are filled in by
            // ButterKnife.bind below.
            favourableText = (TextView) itemView.findViewById ( R.id.tv_favourable );
            selectedIcon = (ImageView) itemView.findViewById ( R.id.img_selected );
            ButterKnife.bind ( this , itemView );
        }

        @Override
        public void bind ( final MallCouponBean bean , final int position ) {
            if ( redTheme ) {//红色的
                imgMallLeft.setBackgroundResource ( R.drawable.v4_mall_coupon_red_left );
                selectedIcon.setVisibility ( View.VISIBLE );
                imgMallMiddle.setBackgroundResource ( R.drawable.v4_mall_coupon_red );
                imgMallRight.setBackgroundResource ( R.drawable.v4_mall_coupon_red_right );
                tvFavourableTip.setTextColor ( itemView.getContext ().getResources ().getColor ( R.color.shop_red ) );
                favourableText.setTextColor ( itemView.getContext ().getResources ().getColor ( R.color.shop_red ) );
                // The click listener is set again on each bind and captures this bind's bean and
                // position, so a recycled view acts on the row it currently shows.
                if ( selectMode ) {
                    selectedIcon.setImageResource ( R.drawable.v4_selector_mall );

                    itemView.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        @Instrumented
                        public void onClick ( View v ) {
                            VdsAgent.onClick ( this , v );
                            //之前有选择的
                            if ( selectedPosition != -1 && selectedPosition != position )
                                items.get ( selectedPosition ).setSelect ( false );
                            // For example, with coupon 2 tracked, a click on unselected row 5
                            // clears row 2, selects row 5 and sets selectedPosition to 5. A second
                            // click on row 5 clears it and resets to -1. The listener receives
                            // true, then false.
                            if ( bean.isSelect () ) {
                                bean.setSelect ( false );
                                selectedPosition = -1;
                            } else {
                                bean.setSelect ( true );
                                selectedPosition = position;
                            }
                            notifyDataSetChanged ();
                            if ( listener != null )
                                listener.onSelected ( selectedPosition != -1 );
                        }
                    } );
                } else {
                    // Red rows outside select mode show an arrow and drop any click listener left
                    // over from an earlier bind of the recycled view.
                    selectedIcon.setImageResource ( R.drawable.icon_mine_arrow );
                    itemView.setOnClickListener ( null );
                    itemView.setClickable ( false );
                }
            } else {//灰色的
                imgMallLeft.setBackgroundResource ( R.drawable.v4_mall_coupon_grey_left );
                imgMallMiddle.setBackgroundResource ( R.drawable.v4_mall_coupon_grey );
                imgMallRight.setBackgroundResource ( R.drawable.v4_mall_coupon_grey_right );
                tvFavourableTip.setTextColor ( itemView.getContext ().getResources ().getColor ( R.color.step_gray ) );
                favourableText.setTextColor ( itemView.getContext ().getResources ().getColor ( R.color.step_gray ) );
                // Grey rows hide the selection icon and also drop any earlier listener.
                selectedIcon.setVisibility ( View.GONE );
                itemView.setOnClickListener ( null );
                itemView.setClickable ( false );
            }
            String amount = bean.getAmount ();
            String discountType = bean.getDiscount_type();
            String rebateDiscount = amount;
            // For cash coupons, any 折 is removed, the rest is parsed as a double, and the result
            // of CommonUtil.formatMoney is shown without its first character. A value that is
            // still not numeric makes Double.valueOf throw a NumberFormatException. Other types
            // show the amount raw and hide the tip.
            if(discountType.equals("cash")){
                if(amount.contains("折")){
                    rebateDiscount = amount.replaceAll("折","");
                }
                amount = CommonUtil.formatMoney(Double.valueOf(rebateDiscount)).substring(1);
                favourableText.setText(amount);
                tvFavourableTip.setVisibility(View.VISIBLE);
            }else{
                tvFavourableTip.setVisibility(View.GONE);
                favourableText.setText(amount);
            }

            // Reads the flag through items at this position, which is the same bean passed in.
            selectedIcon.setSelected ( items.get ( position ).isSelect () );
            couponName.setText ( bean.getName () );


            // After the limit text is set, and while nothing is tracked, the first bound row whose
            // flag is already set becomes selectedPosition. Preselected data is picked up this way
            // as rows are drawn.
            CommonUtil.setLimitText ( bean.getLimt (), tvLimt );
            //保留最先选中的
            if ( selectedPosition == -1 )
                if ( bean.isSelect () )
                    selectedPosition = position;

            scope.setText ( "使用范围:" + bean.getScope () );
            expiredAt.setText ( "有效期:" + DateUtils2.formatDate ( bean.getExpiredAt () ) );
        }
    }

    public void setSelectMode ( boolean selectMode ) {
        this.selectMode = selectMode;
    }

    public MallCouponBean getSelectedCoupon () {
        // Never returns null: with nothing tracked it returns a new, empty MallCouponBean instead
        // of an item from the list.
        return selectedPosition == -1 ? new MallCouponBean () : items.get ( selectedPosition );
    }
}
