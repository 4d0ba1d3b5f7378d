/*
 * Shows recommended hospitals as rows, each with a banner image sized from the screen width, a
 * name and an address. Tapping a row starts RecommendHospitalDetailsActivity with the hospital's
 * id. The backing list can be replaced with setHospitals or created lazily by getHospitals, and
 * getCount treats null as empty. Row views are recycled through a holder kept in each view's tag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalDetailsActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.RecommendHospitalItemBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendHospitalAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list the rows read from. It is shared by reference with whatever was passed to
     * setHospitals or returned by getHospitals.
     */
    private List<RecommendHospitalItemBean> hospitals;


    public RecommendHospitalAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return hospitals == null ? 0 : hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RecommendHospitalViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_recommend_hospital, null);
            holder = new RecommendHospitalViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (RecommendHospitalViewHolder) v.getTag();
        }
        final RecommendHospitalItemBean hospital = hospitals.get(position);
        // Fields and the listener are bound only for a non-null entry. A null entry returns the
        // view as it was inflated or last bound.
        if (hospital != null) {
            String nameText = hospital.getName();
            String localText = hospital.getAddress();
            String phoneText = hospital.getPhone_number();
            String jczyText = hospital.getDesc();
            String imgUrl = hospital.getImage_url();

            // The banner takes the full screen width and half of that as its height, so on a
            // 1080-pixel-wide screen it is 1080 by 540. The view's own params object is edited and
            // then set back.
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.width = CommonUtil.getScreenWidth(context);
            lp.height = lp.width / 2;
            holder.image.setLayoutParams(lp);
            HttpUtils.getInstance().displayWithPlaceholder(holder.image, imgUrl, 2);
            holder.nameText.setText(nameText);
            holder.localText.setText(localText);
            // The listener captures the final hospital for this bind and sends its id under the
            // extra name hospitalId.
            holder.itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                    intent.putExtra("hospitalId", hospital.getId());
                    context.startActivity(intent);
                }
            });
        }
        return v;
    }

    /**
     * Creates the backing list on first use and returns that same instance, so added items appear
     * in the rows.
     */
    public List<RecommendHospitalItemBean> getHospitals() {
        if (hospitals == null) {
            hospitals = new ArrayList<>();
        }
        return hospitals;
    }

    /**
     * Stores the given reference itself, which may be null; getCount then reports 0.
     */
    public void setHospitals(List<RecommendHospitalItemBean> hospitals) {
        this.hospitals = hospitals;
    }


    /**
     * Caches the banner, name, address and item container of one row.
     */
    class RecommendHospitalViewHolder {

        private ImageView image;
        private TextView nameText;
        private TextView localText;
        private RelativeLayout itemButton;

        public RecommendHospitalViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_recommendHospital);
            nameText = (TextView) view.findViewById(R.id.txt_item_recommendHospital_name);
            localText = (TextView) view.findViewById(R.id.txt_item_recommendHospital_local);
            itemButton = (RelativeLayout) view.findViewById(R.id.btn_item);
        }

    }
}
