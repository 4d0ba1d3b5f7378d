/*
 * Supplies the rows of a swipeable list of followed doctors, taken from a list set by setItems.
 * For each row, generateView inflates the row layout. fillValues binds the row's views into this
 * adapter's own fields and makes a tap on the row close any open swipe rows and open the message
 * screen for that doctor. setItems and clearItems both notify the list so it redraws.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageActivity;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorItemBean;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

class KawsMyFollowSwipeAdapter extends BaseSwipeAdapter {

    private Context context;
    /**
     * Held by reference from setItems. getCount, getItem and fillValues read it, so setItems must
     * run before the list asks for rows.
     */
    private List<FollowDoctorItemBean> items;
    @BindView(R.id.iv_follow_doctor_avatar)
    RoundImageView ivFollowDoctorAvatar;
    @BindView(R.id.tv_follow_doctor_name_degree)
    TextView tvFollowDoctorNameDegree;
    @BindView(R.id.tv_follow_hospital)
    TextView tvFollowHospital;
    @BindView(R.id.tv_follow_doctor_department)
    TextView tvFollowDoctorDepartment;
    @BindView(R.id.ll_item_follow)
    LinearLayout llItemFollow;

    public KawsMyFollowSwipeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Id of the SwipeLayout inside each row that the swipe library controls.
        return R.id.swipe_follow;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.v4_item_my_follow_swipe_doctor, null);
    }

    @Override
    public void fillValues(int position, final View view) {
        // The bound fields belong to the adapter, so each call repoints them at the row being
        // filled. The click listener therefore uses the captured item rather than those fields.
        ButterKnife.bind(this,view);
        final FollowDoctorItemBean item = items.get(position);
        if (item != null) {
            llItemFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Closes every open swiped row before leaving for the message screen.
                    closeAllItems();
                    Intent intent = new Intent(context, KawsMyFollowMessageActivity.class);
                    intent.putExtra("doctorId", item.getId());
                    intent.putExtra("doctorName",item.getName());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the doctor when the list
        // changes.
        return position;
    }

    public void setItems(List<FollowDoctorItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Clears the list passed to setItems in place, so the caller's list is emptied too. That
        // list must have been set and must allow clear.
        items.clear();
        notifyDataSetChanged();
    }
}
