/*
 * Shows one note preview as a list of mixed rows: a title, a card of basic facts, a symptom
 * description, timeline entries, and a closing row with the note id and a delete link. Each
 * IllNotePreviewBean in the inherited items list carries its own row type, which getItemViewType
 * reads. createViewHolder uses that type to inflate one of five layouts and wrap it in the
 * matching holder, and each holder's bind copies bean fields into its views. A timeline entry
 * opens IllNoteOthersTimelineActivity from its more link, and the closing row reports a confirmed
 * delete through the one OnDeleteListener set on the adapter.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.IllNoteOthersTimelineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNotePreviewBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class IllNotePreviewAdapter extends BaseListAdapter<IllNotePreviewBean> {

    /**
     * These row type codes are stored in each bean's item type. They must stay within 0 to 4,
     * because getViewTypeCount reports 5 and a list adapter requires every type to be below that
     * count.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_DESC = 2;
    public static final int TYPE_DATA = 3;
    public static final int TYPE_END = 4;
    private static final String TAG = "IllNotePreviewAdapter";
    /**
     * Connector line states for data rows, as setLineVisibility matches them.
     */
    public static final int LINE_TYPE_START = 0;
    public static final int LINE_TYPE_MIDDLE = 1;
    public static final int LINE_TYPE_END = 2;

    /**
     * Base-class hook that hands off to createViewHolder, so the typed holder is built in one
     * place.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    /**
     * Chooses the layout and holder for a row type. Each layout is inflated without a parent, and
     * the holder constructor binds its views at once, so every id that holder binds must be
     * present in that layout.
     */
    protected ViewItemHolder<IllNotePreviewBean> createViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewItemHolder<IllNotePreviewBean> holder;
        switch (getItemViewType(viewType)) {
            case TYPE_BASIC:
                view = View.inflate(parent.getContext(), R.layout.v4_item_ill_note_preview_basic, null);
                holder = new BasicHolder(view);
                break;
            case TYPE_DESC:
                view = View.inflate(parent.getContext(), R.layout.v4_item_ill_note_preview_symptoms_desc, null);
                holder = new DescHolder(view);
                break;
            case TYPE_DATA:
                view = View.inflate(parent.getContext(), R.layout.v4_item_ill_note_preview_data, null);
                holder = new DataHolder(view);
                break;
            case TYPE_END:
                view = View.inflate(parent.getContext(), R.layout.v4_item_ill_note_preview_end, null);
                holder = new EndHolder(view);
                break;
            // The title layout is also the fallback, so an unexpected type value still produces a
            // holder rather than null.
            case TYPE_TITLE:
            default:
                view = View.inflate(parent.getContext(), R.layout.v4_item_ill_note_preview_title, null);
                holder = new TitleHolder(view);
                break;
        }
        return holder;
    }

    /**
     * The type comes from the bean itself, so the order and mix of rows is decided entirely by how
     * the items list is built.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * This must equal the number of TYPE_ constants, 0 through 4; adding a row type means raising
     * this count and adding a case above.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    class TitleHolder extends ViewItemHolder<IllNotePreviewBean> {
        @BindView(R.id.tv_titile)
        TextView tvTitile;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(IllNotePreviewBean data, int position) {
            tvTitile.setText(data.getTitleName());
        }
    }

    class BasicHolder extends ViewItemHolder<IllNotePreviewBean> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sex)
        TextView tvSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_relationship)
        TextView tvRelationship;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_diseased_state)
        TextView tvDiseasedState;
        @BindView(R.id.ll_diseased_state_other)
        View llDiseasedStateOther;
        @BindView(R.id.line_diseased_state_other)
        View lineDiseasedStateOther;
        @BindView(R.id.tv_diseased_state_other)
        TextView tvDiseasedStateOther;
        @BindView(R.id.tv_stage)
        TextView tvStage;
        @BindView(R.id.line_treat_ment)
        View lineTreatment;
        @BindView(R.id.tv_treat_methods)
        TextView tvTreatMethods;
        @BindView(R.id.ll_treat_ment)
        LinearLayout llTreatMent;
        @BindView(R.id.transfer)
        TextView transfer;
        @BindView(R.id.tv_confirmed_date)
        TextView tvConfirmedDate;
        @BindView(R.id.line_transfer)
        View lineTransfer;
        @BindView(R.id.ll_transfer)
        LinearLayout llTransfer;
        @BindView(R.id.line_confirmed_date)
        View lineConfirmedDate;
        @BindView(R.id.ll_confirmed_date)
        LinearLayout llConfirmedDate;

        public BasicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the card and decides which optional rows appear. Each optional row and its divider
         * line are set to VISIBLE or GONE on every path, so a reused holder never keeps the layout
         * of the row it showed before.
         */
        @Override
        public void bind(IllNotePreviewBean data, int position) {
            tvName.setText(data.getName());
            String sex = data.getSex();
            tvSex.setText(sex);
            // Concatenating with an empty string hands setText a string, so a numeric age is shown
            // as text instead of being taken for a resource id.
            tvAge.setText(data.getAge() + "");
            String area = data.getArea();
            tvArea.setText(area);
            // The extra row appears only for the state whose id is "100" and shows the tumour name
            // there; any other id, or no state at all, hides both that row and its line.
            if (data.getDiseasedState() != null) {

                tvDiseasedState.setText(data.getDiseasedState().getName());

                if (data.getDiseasedState().getId().equals("100")) {//其它
                    llDiseasedStateOther.setVisibility(View.VISIBLE);
                    lineDiseasedStateOther.setVisibility(View.VISIBLE);
                    tvDiseasedStateOther.setText(data.getTumor_name());
                } else {
                    llDiseasedStateOther.setVisibility(View.GONE);
                    lineDiseasedStateOther.setVisibility(View.GONE);
                }
            } else {
                llDiseasedStateOther.setVisibility(View.GONE);
                lineDiseasedStateOther.setVisibility(View.GONE);
            }


            // The stage id drives three rows. "6003", "6005" or "6006" shows the treatment row;
            // "6001" or "6002" hides the confirmed-date and transfer rows; any other id shows
            // both. For example, "6003" shows all three rows, while "6001" and a null stage hide
            // all three.
            if (data.getStage() != null) {
                String id = data.getStage().getId();
                tvStage.setText(data.getStage().getName());
                if (id.equalsIgnoreCase("6003") || id.equalsIgnoreCase("6005") || id.equalsIgnoreCase("6006")) {
                    lineTreatment.setVisibility(View.VISIBLE);
                    llTreatMent.setVisibility(View.VISIBLE);
                } else {
                    lineTreatment.setVisibility(View.GONE);
                    llTreatMent.setVisibility(View.GONE);
                }

                if (id.equals("6001") || id.equals("6002")) {
                    lineConfirmedDate.setVisibility(View.GONE);
                    llConfirmedDate.setVisibility(View.GONE);
                    lineTransfer.setVisibility(View.GONE);
                    llTransfer.setVisibility(View.GONE);
                } else {
                    lineConfirmedDate.setVisibility(View.VISIBLE);
                    llConfirmedDate.setVisibility(View.VISIBLE);

                    if (id.equals("6004")) {
                        lineTransfer.setVisibility(View.VISIBLE);
                        llTransfer.setVisibility(View.VISIBLE);
                    } else {
                        lineTransfer.setVisibility(View.VISIBLE);
                        llTransfer.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                lineTreatment.setVisibility(View.GONE);
                llTreatMent.setVisibility(View.GONE);
                lineTransfer.setVisibility(View.GONE);
                llTransfer.setVisibility(View.GONE);
                lineConfirmedDate.setVisibility(View.GONE);
                llConfirmedDate.setVisibility(View.GONE);
            }

            // The loop appends a comma after each name and then cuts off the last one, so
            // ["A","B"] becomes "A,B," and then "A,B", and an empty list gives "". The list is
            // iterated directly, so the bean must supply a list even when there are no methods.
            List<DiseasedStateBean> treatMethods = data.getTreatMethods();
            String treatMethodStr = "";
            for (DiseasedStateBean treatmentBean : treatMethods) {
                treatMethodStr += treatmentBean.getName() + ",";
            }
            if (treatMethodStr.length() > 0)
                treatMethodStr = treatMethodStr.substring(0, treatMethodStr.length() - 1);
            tvTreatMethods.setText(treatMethodStr);

            // Ids "7002" and "7001" show fixed labels, and any other id shows the transfer's own
            // name; when there is no transfer, this call does not set the text.
            if (data.getTransfer() != null) {
                String id = data.getTransfer().getId();
                if (id.equalsIgnoreCase("7002")) {
                    transfer.setText("未转移");
                } else if (id.equalsIgnoreCase("7001")) {
                    transfer.setText("已转移");
                } else {
                    transfer.setText(data.getTransfer().getName());
                }
            }
            tvConfirmedDate.setText(DateUtils2.formatDate(data.getConfirmedDate()));

            String relationship = data.getRelationship();
            // A null or empty relationship clears the label to "".
            if (TextUtils.isEmpty(relationship)) {
                tvRelationship.setText("");
            } else {
                tvRelationship.setText(relationship);
            }


        }
    }

    /**
     * Symptom section: tag chips built by bindSymptomTags, plus free text that is emptied and
     * hidden when blank.
     */
    class DescHolder extends ViewItemHolder<IllNotePreviewBean> {

        @BindView(R.id.wwv_word)
        WordWrapView wwvWord;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public DescHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(IllNotePreviewBean data, int position) {
            bindSymptomTags(wwvWord, data.getSymptomTags());
            if (TextUtils.isEmpty(data.getSymptom())) {
                tvContent.setText("");
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(data.getSymptom());
                tvContent.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Rebuilds the tag chips in the wrap view, and null or empty tags hide the whole view. Old
     * chips are removed first because the view is reused across binds and would otherwise collect
     * tags from earlier rows. Each chip is a centred TextView at size 11 in scaled pixels, with
     * the edt_modifing colour, the chip background and a right margin of 5 dp converted by
     * DensityUtils, which sets the gap between neighbours.
     */
    private void bindSymptomTags(WordWrapView grid_serves, List<String> symptomTags) {
        if (symptomTags != null && symptomTags.size() != 0) {
            grid_serves.setVisibility(View.VISIBLE);
            grid_serves.removeAllViews();

            for (int i = 0; i < symptomTags.size(); i++) {
                TextView tv = new TextView(grid_serves.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtils.dip2px(grid_serves.getContext(), 5), 0);
                tv.setLayoutParams(params);
                tv.setText(symptomTags.get(i));
                tv.setTextSize(11);
                tv.setTextColor(grid_serves.getContext().getResources().getColor(R.color.edt_modifing));
                tv.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                tv.setGravity(Gravity.CENTER);

                grid_serves.addView(tv);
            }
        } else {
            grid_serves.setVisibility(View.GONE);
        }
    }

    class DataHolder extends ViewItemHolder<IllNotePreviewBean> {
        @BindView(R.id.v_line_top)
        View vLineTop;
        @BindView(R.id.v_line_bottom)
        View vLineBottom;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_stage_name)
        TextView tvStageName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.image_nine_box)
        ImageNineBox imageNineBox;
        @BindView(R.id.tv_more)
        TextView more;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows one record item from the bean: its formatted date, type name, content and images,
         * with the connector state taken from the bean's data type. The more listener is set again
         * on each bind and replaces the previous one, so the captured item and bean always belong
         * to the row currently shown.
         */
        @Override
        public void bind(final IllNotePreviewBean data, int position) {

            setLineVisibility(data.getItemTypeDataType(), position);
            final MedicalRecordItemBean item = data.getItem();
            tvTime.setText(DateUtils2.formatDate(item.getRecord_date()));
            tvStageName.setText(item.getType_name());
            tvContent.setText(item.getContent());
            imageNineBox.setImages(item.getImages());

            //查看时间轴数据
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the item's type id, the bean's id and the item's type name under the
                    // keys type_id, tag_noteid and tag_type_name, which the started screen must
                    // read under the same names.
                    Intent intent = new Intent(v.getContext(), IllNoteOthersTimelineActivity.class);
                    intent.putExtra("type_id", item.getType_id());
                    intent.putExtra("tag_noteid", data.getId());
                    intent.putExtra("tag_type_name", item.getType_name());
                    v.getContext().startActivity(intent);
                }
            });
        }

        /**
         * Maps the line type to the two connector segments: start or an unknown value hides the
         * top, end hides the bottom, and middle shows both. INVISIBLE rather than GONE keeps the
         * hidden segment's space, so the entry's layout does not shift.
         */
        private void setLineVisibility(int lineType, int position) {
            switch (lineType) {
                case LINE_TYPE_MIDDLE://中间项状态
                    vLineTop.setVisibility(View.VISIBLE);
                    vLineBottom.setVisibility(View.VISIBLE);
                    break;
                case LINE_TYPE_END://尾状态
                    vLineTop.setVisibility(View.VISIBLE);
                    vLineBottom.setVisibility(View.INVISIBLE);
                    break;
                case LINE_TYPE_START://头状态
                default:
                    vLineTop.setVisibility(View.INVISIBLE);
                    vLineBottom.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    class EndHolder extends ViewItemHolder<IllNotePreviewBean> {
        @BindView(R.id.tv_note_id)
        TextView tvNoteId;
        @BindView(R.id.tv_delete)
        TextView delete;

        public EndHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the patient number after a fixed label. Default notes get no delete link; others
         * get one that opens a confirm dialog, and only the dialog's confirm button reaches the
         * adapter's delete listener.
         */
        @Override
        public void bind(IllNotePreviewBean data, int position) {
            tvNoteId.setText("病历本ID:" + data.getPatientNo());

            if (data.isDefault()) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        AskDialog dialog = new AskDialog(v.getContext());
                        dialog.show();
                        dialog.getContent().setText("确认删除该病历信息吗？");
                        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // The dialog is dismissed before the callback, and the callback is
                                // skipped when no listener is set, so a confirm with no listener
                                // only closes the dialog.
                                dialog.dismiss();
                                if (deleteListener != null) {
                                    deleteListener.onDeleteConfirmed();
                                }
                            }
                        });
                    }
                });


            }

        }


    }

    /**
     * The one delete receiver shared by all closing rows; it is null until setOnDeleteListener is
     * called, and each call replaces the previous one.
     */
    private OnDeleteListener deleteListener;

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Fired after the user confirms deletion in the closing row's dialog; it passes no arguments.
     */
    public interface OnDeleteListener {
        void onDeleteConfirmed();
    }
}
