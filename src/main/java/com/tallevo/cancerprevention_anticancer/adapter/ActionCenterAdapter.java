/*
 * List adapter that renders activity-centre entries as rows, each with a banner image, a title and
 * a status icon. Rows come from a list that callers reach only through getItems, which creates it
 * on first use, so getCount reports 0 until then. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. It sizes each banner from the screen metrics passed in at
 * construction.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心列表
 */
public class ActionCenterAdapter extends BaseAdapter {

  private String tag = "ActionCenterAdapter";

  private Context context;
  private List<ActionCenterItemBean> items;

  /**
   * Screen metrics supplied by the caller; only widthPixels is read, to size the banners.
   */
  DisplayMetrics displayMetrics;
  public ActionCenterAdapter(Context context, DisplayMetrics displayMetrics) {
    this.context = context;
    this.displayMetrics = displayMetrics;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A row is inflated only when there is no recycled one; the holder stored as its tag avoids
    // repeating the id lookups.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_action_center, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    ActionCenterItemBean itemBean = items.get(position);
    ImageBean image = itemBean.getImage();

    // The banner is the screen width less the pixel value DensityUtils.dpToPx returns for 20 dp,
    // and its height is half that width: 1080 px wide with a 60 px margin gives 1020 by 510.
    int width = displayMetrics.widthPixels - DensityUtils.dpToPx(context, 20f);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        width, width / 2
    );
    params.gravity = Gravity.CENTER_HORIZONTAL;
    holder.thumbnail.setLayoutParams(params);

    String imageUrl = image != null ? image.getUrl() : null;
    HttpUtils.getInstance().displayRoundedWithListener(holder.thumbnail, imageUrl, 10, 2, 1);

    holder.titleView.setText(itemBean.getTitle());

    // Status "0" and any unknown value hide the icon, "1" shows v4_studying and "2" shows
    // v4_study_end; an empty status leaves the icon as it is.
    if (!TextUtils.isEmpty(itemBean.getActive_status())) {
      holder.statusIcon.setVisibility(View.VISIBLE);
      if ("0".equals(itemBean.getActive_status())) {
        holder.statusIcon.setVisibility(View.GONE);
      } else if ("1".equals(itemBean.getActive_status())) {
        holder.statusIcon.setImageResource(R.drawable.v4_studying);
      } else if ("2".equals(itemBean.getActive_status())) {
        holder.statusIcon.setImageResource(R.drawable.v4_study_end);
      } else {
        holder.statusIcon.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  /**
   * Returns the live backing list, creating it on the first call, so callers change the rows by
   * editing this list and then notifying the adapter.
   */
  public List<ActionCenterItemBean> getItems() {
    if (items == null) {
      items = new ArrayList<>();
    }
    return items;
  }

  class ViewHolder {
    private ImageView thumbnail;
    private ImageView statusIcon;
    private TextView titleView;

    public ViewHolder(View view) {
      thumbnail = (ImageView) view.findViewById(R.id.img_actionCenter_item);
      statusIcon = (ImageView) view.findViewById(R.id.iv_actionCenter_study_happening);
      titleView = (TextView) view.findViewById(R.id.txt_actionCenter_item);
    }
  }

}
