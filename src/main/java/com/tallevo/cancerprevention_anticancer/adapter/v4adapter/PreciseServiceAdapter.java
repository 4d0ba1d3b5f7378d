/*
 * Binds precise-service search results into list rows, using one of four row layouts chosen from
 * each item's item_type: 4001 gets the expert-team layout, 4002 and 4004 to 4009 get the
 * bookable-service layout, 4003 gets the overseas layout, and every other type gets the article
 * layout. createHolder builds a PreciseServiceViewHolder, which looks up every view id any of
 * those layouts might hold. bind then fills only the views the item's type uses and attaches click
 * listeners. A row tap either hands a JumpItemBean to JumpRouter, when the item names a target
 * type, or starts a detail activity. The row button starts CallDoctorAssistant, and every screen
 * is launched through the Context given to the constructor.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.PreciseServiceItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.List;

public class PreciseServiceAdapter extends
        BaseListAdapter<PreciseServiceItemBean> {
    /**
     * Every activity opened from a row, whether by a listener or through JumpRouter, is started
     * with this context.
     */
    private Context context;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createPreciseViewHolder(parent, viewType);
    }

    public PreciseServiceAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType can return, which are 0
        // to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the backing items list, so the position must be a valid index into
        // it.
        int item_type = items.get(position).getItem_type();
        // Maps item types to layout slots, for example 4001 to 0, 4006 to 1, 4003 to 2, and 4010
        // or 0 to 3. The middle range skips 4003 so that it falls through to slot 2.
        return item_type == 4001 ? 0 : (item_type > 4001 && item_type <= 4009 && item_type != 4003) ? 1 : item_type == 4003 ? 2 : 3;
    }

    /**
     * Each branch inflates the layout for one of the four slots that getItemViewType returns. All
     * of them are wrapped in the same holder class.
     */
    protected ViewItemHolder<PreciseServiceItemBean> createPreciseViewHolder(
            ViewGroup parent, int viewType) {
        View view = null;
        if (getItemViewType(viewType) == 0) {
            view = View.inflate(parent.getContext(),
                    R.layout.kaws_precise_expert_item, null);
        } else if (getItemViewType(viewType) == 1) {
            view = View.inflate(parent.getContext(),
                    R.layout.kaws_item_precise_insurance, null);
        } else if (getItemViewType(viewType) == 2) {
            view = View.inflate(parent.getContext(),
                    R.layout.kaws_item_precise_overseas, null);
        } else if (getItemViewType(viewType) == 3) {
            view = View.inflate(parent.getContext(),
                    R.layout.v4_item_inforamtion, null);
        }
        // Views inflated without a parent get no layout params from the list yet. Any id a layout
        // lacks makes findViewById return null for that field below.
        return new PreciseServiceViewHolder(view);
    }

    class PreciseServiceViewHolder extends
            ViewItemHolder<PreciseServiceItemBean> {

        /**
         * The fields cover the union of all four layouts, so for any one row most of them are
         * null. bind touches only the ones its item type needs.
         */
        TextView nameView;
        TextView stateView;
        TextView channelView;
        Button appointButton;
        ImageView imageView;
        TextView labelView;
        ImageView commonImage;
        ImageView photoView;
        TextView titleView;
        TextView collectView;
        TextView contentView;
        TextView timeView;
        TextView readView;
        LinearLayout informationLayout;
        View lineTen;
        View lineOne;
        WordWrapView cancersView;
        TextView formView;
        TextView weekdayView;
        TextView moneyView;
        TextView hospitalView;
        TextView compositeView;
        TextView leaderView;
        RoundImageView headImage;
        // The whole row opens the item's details.
        View detailView;

        /**
         * Looks up every id once per inflated row, so recycled rows reuse these references instead
         * of searching the tree on each bind.
         */
        public PreciseServiceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            channelView = (TextView) itemView.findViewById(R.id.tv_channel);
            appointButton = (Button) itemView.findViewById(R.id.but_appoint);
            imageView = (ImageView) itemView.findViewById(R.id.v4_image);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            commonImage = (ImageView) itemView
                    .findViewById(R.id.v4_common_image);
            photoView = (ImageView) itemView
                    .findViewById(R.id.iv_information_photo);
            titleView = (TextView) itemView.findViewById(R.id.tv_information_title);
            collectView = (TextView) itemView.findViewById(R.id.tv_information_collect);
            contentView = (TextView) itemView.findViewById(R.id.tv_information_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_information_time);
            readView = (TextView) itemView.findViewById(R.id.tv_information_read);
            informationLayout = (LinearLayout) itemView
                    .findViewById(R.id.ll_item_information);
            lineTen = itemView.findViewById(R.id.view_line_ten);
            lineOne = itemView.findViewById(R.id.view_line_one);
            cancersView = (WordWrapView) itemView
                    .findViewById(R.id.wwv_expert_cancers);
            formView = (TextView) itemView.findViewById(R.id.tv_expert_form);
            weekdayView = (TextView) itemView
                    .findViewById(R.id.tv_expert_weekday);
            moneyView = (TextView) itemView.findViewById(R.id.tv_expert_money);
            hospitalView = (TextView) itemView
                    .findViewById(R.id.tv_expert_hosptial);
            compositeView = (TextView) itemView
                    .findViewById(R.id.tv_expert_composite);
            leaderView = (TextView) itemView.findViewById(R.id.tv_expert_leader);
            headImage = (RoundImageView) itemView
                    .findViewById(R.id.roundiamge_head);
            // The root view stands in for the whole row, so the detail click listeners fire on a
            // tap anywhere in it.
            detailView = itemView;
        }

        @Override
        public void bind(final PreciseServiceItemBean item, int position) {
            // A null item or type 0 returns before anything is set. A recycled row then keeps the
            // texts and listeners of its previous item.
            if (item == null || item.getItem_type() == 0) {
                return;
            }

            // The cases from 4002 to 4009 fill the same four views and differ only in which fields
            // they read and in the button label.
            switch (item.getItem_type()) {
                // 基因检测
                case 4002:
                    stateView.setText(item.getOrg_name());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    // 4002 and 4007 label the button with the appointment wording, while 4004,
                    // 4005, 4006, 4008 and 4009 use the pre-order wording.
                    appointButton.setText("预约");
                    break;
                case 4004:
                    stateView.setText(item.getOrg_name());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预购");
                    break;
                case 4008:
                    stateView.setText(item.getOrg_name());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预购");
                    break;
                case 4009:
                    // Unlike the other service types, 4009 shows the subtitle in the state line
                    // instead of the organisation name.
                    stateView.setText(item.getSubtitle());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预购");
                    break;
                case 4007:
                    stateView.setText(item.getOrg_name());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预约");
                    break;
                case 4005:
                    stateView.setText(item.getOrg_name());
                    nameView.setText(item.getTitle());
                    channelView.setText(item.getPrice_str());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预购");
                    break;
                case 4006:
                    // 4006 reads product, medicine and channel fields in place of the title,
                    // organisation and price used by its neighbours.
                    nameView.setText(item.getProduct_name());
                    stateView.setText(item.getMedicine_name());
                    channelView.setText(item.getChannels());
                    HttpUtils.getInstance().displayCircleImage(
                            commonImage, item.getImage_url(), 4);
                    appointButton.setText("预购");
                    break;
                case 4001:
                    // Turns the comma-separated expert_in string into tags, so "a,b" becomes two
                    // tags. When the string is empty the tag area is hidden.
                    String expert_in = item.getExpert_in();
                    if (!TextUtils.isEmpty(expert_in)) {
                        cancersView.setVisibility(View.VISIBLE);
                        String[] ss = expert_in.split(",");
                        // split never returns null. A string made only of commas yields an empty
                        // array, though, and then fillCancers is skipped.
                        if (ss != null && ss.length > 0) {
                            List<String> list = Arrays.asList(ss);
                            fillCancers(cancersView, list);
                        }
                    } else {
                        cancersView.setVisibility(View.GONE);
                    }
                    HttpUtils.getInstance().displayAvatar(
                            headImage, item.getImage_url());
                    // The leader name is followed by a fixed suffix naming the expert team.
                    leaderView.setText(item.getLeader_name() + "的专家团");

                    List<String> members_name = item.getMembers_name();
                    if (members_name != null && members_name.size() > 0) {
                        // Joins the names after a fixed prefix, with each name followed by a
                        // space. ["A", "B"] gives the prefix, then "A B " with a trailing space.
                        StringBuilder builder = new StringBuilder();
                        builder.append("专家组员： ");
                        for (String string : members_name) {
                            builder.append(string + " ");
                        }
                        compositeView.setText(builder.toString());
                    } else {
                        // An absent or empty member list shows fixed text in place of names.
                        compositeView.setText("不同临床科室的专家(至少三位)");
                    }

                    // Label, price and form are each hidden when empty, and shown again otherwise,
                    // because a recycled row may still have them hidden.
                    if (TextUtils.isEmpty(item.getLabel())) {
                        labelView.setVisibility(View.GONE);
                    } else {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setText(item.getLabel());
                    }

                    if (TextUtils.isEmpty(item.getPrice_str())) {
                        moneyView.setVisibility(View.GONE);
                    } else {
                        moneyView.setVisibility(View.VISIBLE);
                        moneyView.setText(item.getPrice_str());
                    }

                    hospitalView.setText("所属医院："
                            + item.getHospital_name());

                    // An empty period still shows the field, with a fixed unknown-value text
                    // instead of being hidden.
                    if (TextUtils.isEmpty(item.getPeriod())) {
                        weekdayView.setText("会诊周期：未知");
                    } else {
                        weekdayView.setText("会诊周期：" + item.getPeriod());
                    }

                    if (TextUtils.isEmpty(item.getForm())) {
                        formView.setVisibility(View.GONE);
                    } else {
                        formView.setVisibility(View.VISIBLE);
                        formView.setText("会诊形式：" + item.getForm());
                    }

                    // Starts CallDoctorAssistant with "multi" set to "online_message". The block
                    // after the switch sets the same action on this button again.
                    appointButton.setOnClickListener(new OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context,
                                    CallDoctorAssistant.class);
                            intent.putExtra("multi", "online_message");
                            context.startActivity(intent);
                        }
                    });

                    // Expert rows get their own row listener here. The generic one after the
                    // switch is skipped for 4001.
                    detailView.setOnClickListener(new OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A nonzero to_item_type routes through JumpRouter, using to_item_id
                            // as the key and "PreciseServiceCommonFragment" as the source tag.
                            if (item.getTo_item_type() != 0) {
                                JumpItemBean bean = new JumpItemBean();
                                bean.setType_id(item.getTo_item_type());
                                bean.setItem_pk(item.getTo_item_id());
                                JumpRouter.jumpToItem(
                                        context, bean,
                                        "PreciseServiceCommonFragment", item.getTo_item_type());
                            } else {
                                // Without a jump target, the item's own id is passed as "mdtid" to
                                // the expert-team detail screen.
                                Intent intent = new Intent(context,
                                        KawsExpertDetailActivity.class);
                                //专家团id
                                intent.putExtra("mdtid", item.getId());
                                context.startActivity(intent);
                            }

                        }
                    });
                    break;
                // Overseas rows show the image, or a placeholder when there is no image, plus the
                // title and the area in the label view.
                case 4003:
                    HttpUtils.getInstance().displayImageOrPlaceholder(imageView, item.getImage_url());
                    nameView.setText(item.getTitle());
                    labelView.setText(item.getArea());
                    break;
                // Any type outside 4001 to 4009 lands here and fills the article layout's views.
                default:
                    HttpUtils.getInstance().displayCircleImage(
                            photoView, item.getImage_url(), 4);
                    titleView.setText(item.getTitle());
                    // created_at is passed through DateUtils2 before display. Its output format is
                    // set there.
                    String s = DateUtils2.formatDate(item.getCreated_at());
                    timeView.setText(s);
                    collectView.setText(item.getCollection_count());
                    contentView.setText(item.getBrief());
                    readView.setText(item.getRead_num());
                    break;
            }

            // Runs for every type whose layout holds the button, and rebinds it on each bind so a
            // recycled row never keeps the previous item's action.
            if (appointButton != null) {
                appointButton.setOnClickListener(new OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(context,
                                CallDoctorAssistant.class);
                        intent.putExtra("multi", "online_message");
                        context.startActivity(intent);
                    }
                });
            }

            // Skips 4001, whose row listener was already set in the switch. Every other type gets
            // the generic detail listener.
            if (detailView != null && 4001 != item.getItem_type()) {
                // Captured as a final local so the anonymous listener can compare it when the row
                // is tapped.
                final int itemType = item.getItem_type();
                detailView.setOnClickListener(new OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (item.getTo_item_type() != 0) {
                            JumpItemBean bean = new JumpItemBean();
                            bean.setType_id(item.getTo_item_type());
                            bean.setItem_pk(item.getTo_item_id());
                            JumpRouter.jumpToItem(context,
                                    bean, "PreciseServiceCommonFragment", item.getTo_item_type());
                        } else {
                            Intent intent = new Intent(context,
                                    InformationArticleDetailActivity.class);
                            // Only 4002, 4003 and 4005 add a boolean flag to the article screen.
                            // Every type gets type_id and articleId, for example 4006 gets only
                            // those two.
                            if (4002 == itemType) {
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == itemType) {
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == itemType) {
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("type_id", itemType);
                            intent.putExtra("articleId", item.getId());
                            context.startActivity(intent);
                        }

                    }
                });
            }
        }

        /**
         * Replaces the tag views in the wrap view with one styled TextView per string, and hides
         * the whole view when the list is null or empty.
         */
        private void fillCancers(WordWrapView wordWrapView, List<String> incomings) {
            if (incomings == null || incomings.size() == 0) {
                wordWrapView.setVisibility(View.GONE);
                return;
            }

            wordWrapView.setVisibility(View.VISIBLE);
            // Clears tags from the row's previous binding. Without this, recycled rows would pile
            // up old tags ahead of the new ones.
            wordWrapView.removeAllViews();

            LinearLayout.LayoutParams lp = null;
            TextView textView = null;
            for (int i = 0; i < incomings.size(); i++) {
                textView = new TextView(wordWrapView.getContext());
                lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts the 5 dp right margin into pixels for this screen's density, which sets
                // the gap between neighbouring tags.
                lp.setMargins(0, 0, DensityUtils.dip2px(wordWrapView.getContext(), 5.0F), 0);
                textView.setLayoutParams(lp);
                textView.setText(incomings.get(i));
                textView.setTextSize(11);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(wordWrapView.getContext().getResources()
                        .getColor(R.color.edt_modifing));
                textView.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                textView.setGravity(Gravity.CENTER);
                wordWrapView.addView(textView);
            }
        }
    }

}
