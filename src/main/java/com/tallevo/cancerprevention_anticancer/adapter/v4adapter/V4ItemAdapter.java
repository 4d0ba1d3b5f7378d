/*
 * Shows a list of ArticleItemBean rows whose layout and field mapping depend on a category string
 * and a display mode, both fixed in the constructor. createHolder passes to createViewHolder,
 * which inflates one of four layouts. ItemViewHolder looks up views from both layout families, and
 * bind fills only the set that fits the current category and mode. A tap on a row either goes
 * through JumpRouter when the item names a target type, or opens the article detail screen with
 * flags and a type id worked out from the category. Creation and binding read the same two fields,
 * so each holder's layout matches what bind writes into it.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class V4ItemAdapter extends BaseListAdapter<ArticleItemBean> {
    /**
     * Category key compared against literals such as "overseas", "support" and "channel"; a value
     * matching none of them takes the fallback branches in both creation and binding.
     */
    private String itemType;
    /**
     * Only the value 1 selects the service-card layouts; any other value selects the article
     * layout.
     */
    private int viewMode;
    /**
     * Used to start activities from the click handlers set up in bind.
     */
    private Context context;

    public V4ItemAdapter(String itemType,int viewMode,Context context) {
        this.itemType = itemType;
        this.viewMode = viewMode;
        this.context = context;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // The viewType argument is passed along but ignored, because the layout choice depends
        // only on itemType and viewMode.
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<ArticleItemBean> createViewHolder(ViewGroup parent, int viewType) {
        // Every branch below assigns a holder, so the method never returns null.
        ItemViewHolder holder = null;
        if ("overseas".equals(itemType)){
            if (viewMode == 1){
                // Example: itemType "overseas" with viewMode 1 inflates this layout, while
                // "overseas" with viewMode 0 falls to the article layout below.
                View itemView = View.inflate(parent.getContext(), R.layout.kaws_item_precise_overseas, null);
                holder = new ItemViewHolder(itemView);
            }else {
                View itemView = View.inflate(parent.getContext(), R.layout.v4_item_inforamtion, null);
                holder = new ItemViewHolder(itemView);
            }
        }else {
            if (viewMode == 1){
                // Among mode-1 categories other than "overseas", only "support" has its own
                // layout; "channel", "treate" and the rest all share the insurance layout.
                if ("support".equals(itemType)){
                    View itemView = View.inflate(parent.getContext(), R.layout.kaws_item_support, null);
                    holder = new ItemViewHolder(itemView);
                }else {
                    View itemView = View.inflate(parent.getContext(), R.layout.kaws_item_precise_insurance, null);
                    holder = new ItemViewHolder(itemView);
                }
            }else {
                View itemView = View.inflate(parent.getContext(), R.layout.v4_item_inforamtion, null);
                holder = new ItemViewHolder(itemView);
            }

        }

        return holder;
    }

    /**
     * Inner, not static, so bind can read the adapter's itemType, viewMode and context.
     */
    public class ItemViewHolder extends ViewItemHolder<ArticleItemBean> {
        TextView nameText;
        TextView stateText;
        TextView channelText;
        Button appointButton;
        ImageView image;
        TextView labelText;
        ImageView commonImage;

        TextView collectText;
        TextView timeText;
        ImageView photoImage;
        TextView titleText;
        TextView contentText;
        TextView readText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views for both layout families are looked up in every holder; ids missing from the
            // inflated layout come back null, so bind must touch only the set that belongs to its
            // branch.
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            channelText = (TextView) itemView.findViewById(R.id.tv_channel);
            appointButton = (Button) itemView.findViewById(R.id.but_appoint);
            image = (ImageView) itemView.findViewById(R.id.v4_image);
            labelText = (TextView) itemView.findViewById(R.id.tv_label);
            commonImage = (ImageView) itemView.findViewById(R.id.v4_common_image);



            // These ids belong to the article layout used when viewMode is not 1.
            photoImage = (ImageView) itemView.findViewById(R.id.iv_information_photo);
            titleText = (TextView) itemView.findViewById(R.id.tv_information_title);
            collectText = (TextView) itemView.findViewById(R.id.tv_information_collect);
            contentText = (TextView) itemView.findViewById(R.id.tv_information_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_information_time);
            readText = (TextView) itemView.findViewById(R.id.tv_information_read);
        }

        @Override
        public void bind(final ArticleItemBean item, int position) {
            // Stays 0 unless a known mode-1 category sets it; it is only sent to the detail screen
            // when viewMode is 1.
            int typeId = 0;
            if ("overseas".equals(itemType)){
                if (viewMode == 1){
                    // Overseas cards fill the service-card views and set type id 4003.
                    HttpUtils.getInstance().displayCircleImage(image,item.getImage_url(),4);
                    nameText.setText(item.getTitle());
                    labelText.setText(item.getArea());
                    typeId = 4003;
                    appointButton.setVisibility(View.GONE);
                    appointButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context, CallDoctorAssistant.class);
                            intent.putExtra("multi", "online_message");
                            context.startActivity(intent);
                        }
                    });

                }else {
                    // Article mode shows the image, title, formatted creation time, collection
                    // count, brief and read count.
                    HttpUtils.getInstance().displayCircleImage(photoImage,item.getImage_url(),4);
                    titleText.setText(item.getTitle());
                    String time = DateUtils2.formatDate(item.getCreated_at());
                    timeText.setText(time);
                    collectText.setText(item.getCollection_count());
                    contentText.setText(item.getBrief());
                    readText.setText(item.getRead_num());
                }

            }else {
                if (viewMode == 1){
                    // In mode 1 the button is hidden for every non-overseas category, even though
                    // its text and listener are still set below.
                    appointButton.setVisibility(View.GONE);

                    // Each known category maps its own fields and sets a fixed type id: channel
                    // 4006, treate 4005, jene 4002, insurance 4004, examnation 4007, support 4008,
                    // technology 4009.
                    if ("channel".equals(itemType)){
                        nameText.setText(item.getProduct_name());
                        stateText.setText(item.getMedicine_name());
                        channelText.setText(item.getChannels());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        typeId = 4006;
                        // The button label is either a pre-order word or a booking word, depending
                        // on the category.
                        appointButton.setText("预购");
                    }else if ("treate".equals(itemType)){
                        stateText.setText(item.getOrg_name());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预约");
                        typeId = 4005;
                    }else if ("jene".equals(itemType)){
                        stateText.setText(item.getOrg_name());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预约");
                        typeId = 4002;
                    }else if ("insurance".equals(itemType)){
                        stateText.setText(item.getOrg_name());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预购");
                        typeId = 4004;
                    }else if ("examnation".equals(itemType)){
                        stateText.setText(item.getOrg_name());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预约");
                        typeId = 4007;
                    }else if ("support".equals(itemType)){
                        stateText.setText(item.getOrg_name());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预购");
                        typeId = 4008;
                    }else if ("technology".equals(itemType)){
                        // Unlike the other categories, "technology" fills the state line from the
                        // subtitle instead of the organisation name.
                        stateText.setText(item.getSubtitle());
                        nameText.setText(item.getTitle());
                        channelText.setText(item.getPrice_str());
                        HttpUtils.getInstance().displayCircleImage(commonImage,item.getImage_url(),4);
                        appointButton.setText("预约");
                        typeId = 4009;
                    }else {
                        // Fallback for unknown categories: concatenating with an empty string
                        // shows a null field as the text "null". No image is loaded here, and
                        // typeId stays 0.
                        nameText.setText(""+item.getTitle());
                        stateText.setText(""+item.getBrief());
                        channelText.setText(""+item.getCreated_at());
                        appointButton.setText("预约");
                    }
                    // Opens CallDoctorAssistant with the extra multi set to online_message, the
                    // same target as the overseas button.
                    appointButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context, CallDoctorAssistant.class);
                            intent.putExtra("multi", "online_message");
                            context.startActivity(intent);
                        }
                    });


                }else {
                    HttpUtils.getInstance().displayCircleImage(photoImage,item.getImage_url(),4);
                    titleText.setText(item.getTitle());
                    String time = DateUtils2.formatDate(item.getCreated_at());
                    timeText.setText(time);
                    collectText.setText(item.getCollection_count());
                    contentText.setText(item.getBrief());
                    readText.setText(item.getRead_num());
                }

            }
            // typeId is reassigned above, so it is copied into a final local that the anonymous
            // listener can capture.
            final int finalTypeId = typeId;
            // The row listener is replaced on every bind, so a reused holder always acts on its
            // current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A nonzero target type sends the tap through JumpRouter, using the item's
                    // target type and id and the source tag "PreciseServiceCommonFragment"; zero
                    // falls through to the article detail screen.
                    if (item.getTo_item_type()!=0){
                        JumpItemBean bean = new JumpItemBean();
                        bean.setType_id(item.getTo_item_type());
                        bean.setItem_pk(item.getTo_item_id());
                        JumpRouter.jumpToItem(context,bean,"PreciseServiceCommonFragment",item.getTo_item_type());
                    }else {
                        Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                        // Only three categories add a flag to the detail intent; every other
                        // category, including "support", sends none.
                        if ("jene".equals(itemType)){
                            intent.putExtra("isGeneDetection", true);
                        }else if ("overseas".equals(itemType)){
                            intent.putExtra("isOverseas", true);
                        }else if ("treate".equals(itemType)){
                            intent.putExtra("isRecovery", true);
                        }
                        // Example: a "treate" row in mode 1 sends type_id 4005, while the same row
                        // in any other mode sends the item's own item_type.
                        if (viewMode == 1){
                            intent.putExtra("type_id", finalTypeId);
                        }else {
                            intent.putExtra("type_id", item.getItem_type());
                        }
                        // The detail screen always receives the article id, whatever type id and
                        // flags were chosen above.
                        intent.putExtra("articleId", item.getId());
                        context.startActivity(intent);
                    }

                }
            });
        }

    }
}
