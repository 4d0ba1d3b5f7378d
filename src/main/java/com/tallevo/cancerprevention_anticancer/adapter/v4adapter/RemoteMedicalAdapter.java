/*
 * Shows a list of remote-consultation doctors, one row per PreciseServiceItemBean: an optional
 * label, avatar, name and title, hospital, department and up to four specialty tags. createHolder
 * hands off to createItemHolder, which inflates item_remote_dedical and wraps it in a ViewHolder
 * whose fields ButterKnife fills. bind then copies one item into those views and sets a click
 * listener. On click the item opens either through JumpRouter or through
 * RemoteDoctorDetailActivity, always with the Context passed to the adapter's constructor rather
 * than the row's own context.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.RemoteDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.PreciseServiceItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class RemoteMedicalAdapter extends BaseListAdapter<PreciseServiceItemBean> {

    /**
     * Comes from the constructor and is read only by the row click handler, to start navigation.
     */
    private Context context;
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // All view types get the same layout, because createItemHolder ignores viewType.
        return createItemHolder(parent, viewType);
    }

    public RemoteMedicalAdapter(Context context){
        this.context=context;
    }

    protected ViewItemHolder<PreciseServiceItemBean> createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the list's parent does not supply layout params
        // for the row's root.
        View convertView = View.inflate(parent.getContext(), R.layout.item_remote_dedical, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }



    /**
     * The holder is a non-static inner class so that its click handler can read the adapter's
     * context field.
     */
    class ViewHolder extends ViewItemHolder<PreciseServiceItemBean> {


        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.img_doctorHeader_online)
        RoundImageView imgDoctorHeaderOnline;
        @BindView(R.id.ic_doctor_online_authentication)
        ImageView icDoctorOnlineAuthentication;
        @BindView(R.id.tv_doctor_name_degree)
        TextView tvDoctorNameDegree;
        @BindView(R.id.tv_hospital_name_degree)
        TextView tvHospitalNameDegree;
        @BindView(R.id.tv_doctor_online_department)
        TextView tvDoctorOnlineDepartment;
        @BindView(R.id.ll_doctor_online_cancers)
        WordWrapView llDoctorOnlineCancers;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder fields are usable only after this call, so bind must not run before the
            // constructor finishes.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PreciseServiceItemBean item, int position) {
            // The label is hidden when it is null or empty. Both branches set visibility, so the
            // result never depends on what an earlier bind of this holder left behind.
            if (TextUtils.isEmpty(item.getLabel())) {
                tvLabel.setVisibility(View.GONE);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(item.getLabel());
            }
            HttpUtils.getInstance().displayAvatar(imgDoctorHeaderOnline, item.getImage_url());
            // The authentication icon is shown for every item, whatever the data says.
            icDoctorOnlineAuthentication.setVisibility(View.VISIBLE);
            // Name and title are joined with a hyphen, so "A" and "B" display as "A-B". Java
            // string concatenation turns a null part into the text "null".
            tvDoctorNameDegree.setText(item.getDoctorName()+"-"+item.getDoctorTitle());
            tvHospitalNameDegree.setText(item.getHospital_name());
            tvDoctorOnlineDepartment.setText(item.getDepartment() );
            // expert_in is a comma-separated list. For example "lung,liver" becomes two tags.
            // String.split drops trailing empty entries, so "lung,liver," also gives two tags, and
            // surrounding spaces are kept.
            if (!TextUtils.isEmpty(item.getExpert_in())) {
                llDoctorOnlineCancers.setVisibility(View.VISIBLE);
                String[] cancers = item.getExpert_in().split(",");
                setCancerTags(llDoctorOnlineCancers, cancers);
            }else{
                llDoctorOnlineCancers.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on every bind, so a click always acts on the
            // item bound most recently.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // A non-zero to_item_type takes priority and is routed through JumpRouter
                    // along with its type and target id. Without one, a non-empty id opens the
                    // doctor detail screen. With neither, the click does nothing.
                    if (item.getTo_item_type()!=0){
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        jumpItemBean.setType_id(item.getTo_item_type());
                        jumpItemBean.setItem_pk(item.getTo_item_id());
                        JumpRouter.jumpToItem(context,jumpItemBean,"KawsRemoteMedicalActivity", item.getTo_item_type());
                    }else if (!TextUtils.isEmpty(item.getId())){
                        RemoteDoctorDetailActivity.start(context, item.getId());
                    }

                }
            });
        }

        /**
         * 设置癌症标签
         */
        private void setCancerTags(WordWrapView llStaff, String[] cancers) {
            // A non-empty expert_in can still split into an empty array. For example "," gives
            // length 0, and this branch then hides the tag row.
            if (cancers == null || cancers.length == 0) {
                llStaff.setVisibility(View.GONE);
            } else {
                llStaff.setVisibility(View.VISIBLE);
                int cancerLen = cancers.length;
                // Caps the tag count at four. Six specialties show the first four tags; three show
                // all three.
                int maxTags = 4;
                if (cancerLen <= 4) {// 如果有多余4个，只显示前4个
                    maxTags = cancerLen;
                }
                // Old tags are cleared first so that rebinding does not add tags on top of the
                // previous item's.
                llStaff.removeAllViews();
                for (int i = 0; i < maxTags; i++) {
                    TextView tv = new TextView(llStaff.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag gets a 5dp right margin, converted to pixels for the device
                    // density, to space it from the next tag.
                    params.setMargins(0, 0, DensityUtils.dp2px(llStaff.getContext(), 5.0F), 0);
                    tv.setLayoutParams(params);
                    String cancerName = cancers[i];
                    tv.setText(cancerName);
                    // setTextSize(float) uses sp units, so the tags are 11sp.
                    tv.setTextSize(11.0F);
                    tv.setTextColor(llStaff.getContext().getResources().getColor(R.color.edt_modifing));
                    tv.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                    tv.setGravity(Gravity.CENTER);
                    llStaff.addView(tv);
                }
            }
        }

    }
}
