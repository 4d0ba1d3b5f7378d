/*
 * Renders disease record rows in two layouts chosen by each item's type id. Type "0" gives a
 * basic-information row whose symptom tags are drawn as word chips; any other id gives a row with
 * a date, text and an image grid. Each holder's bind shows or hides every optional view from its
 * bean and installs debounced click listeners that open editing or timeline screens. The note id
 * and refresh type are set on the adapter and read when a click happens, so they must be set
 * before the user taps. isAllEmpty reports whether any row holds content, tags or images.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.IllNoteOthersTimelineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.NewIllNoteImageActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsNewIllNoteTextActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患病记录数据适配器：类型 "0" 为基本信息条目，其余为带时间和图片的记录条目
 */

public class IllNoteDataAdapter extends BaseListAdapter<MedicalRecordItemBean> {

    /**
     * Sent as the "tag_noteid" extra by every click handler. It stays null until setNoteId is
     * called.
     */
    private String noteId;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewItemHolder(parent,viewType);
    }

    protected ViewItemHolder<MedicalRecordItemBean> createViewItemHolder(ViewGroup parent, int viewType) {
        ViewItemHolder<MedicalRecordItemBean> holder ;
        if (getItemViewType(viewType) == 0){
            View itemView = View.inflate(parent.getContext(), R.layout.v4_item_ill_note1, null);
            holder= new BasicInformationHolder(itemView);
        }else {
            View itemView = View.inflate(parent.getContext(), R.layout.v4_item_ill_note2, null);
            holder= new DataHolder(itemView);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
       // Type id "0" (case ignored) maps to view type 0 and any other value maps to 1. A null type
       // id throws NullPointerException here.
       return items.get(position).getType_id().equalsIgnoreCase("0") ? 0 : 1 ;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }


    /**
     * Row for record types other than "0". It shows the type name, an optional formatted date,
     * optional text and an optional image grid, plus a button for adding images.
     */
    class DataHolder extends ViewItemHolder<MedicalRecordItemBean> {

        @BindView(R.id.tv_describe)             TextView tvDescribe;
        @BindView(R.id.tv_time)                 TextView tvTime;
        @BindView(R.id.tv_describe_tip)         TextView tvDescribeTip;
        @BindView(R.id.img_nine_box)            ImageNineBox imgNineBox;
        @BindView(R.id.img_add)                 ImageView imgAdd;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final MedicalRecordItemBean bean, int position) {
            tvDescribe.setText(bean.getType_name());

            // Each optional view is set to VISIBLE or GONE in both branches, so a holder bound
            // again keeps nothing from its previous bean.
            String record_date = bean.getRecord_date();
            if (!TextUtils.isEmpty(record_date)){
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtils2.formatDate(record_date));
            }else {
                tvTime.setVisibility(View.GONE);
            }


            String content = bean.getContent();
            if (!TextUtils.isEmpty(content)){
                tvDescribeTip.setText(content);
                tvDescribeTip.setVisibility(View.VISIBLE);
            }else {
                tvDescribeTip.setVisibility(View.GONE);
            }

            List<ImageBean> images = bean.getImages();
            if (null != images && images.size() > 0){
                imgNineBox.setVisibility(View.VISIBLE);
                imgNineBox.setImages(images);
            }else{
                // Children are removed as well as hidden, so old thumbnails are not left in the
                // grid.
                imgNineBox.removeAllViews();
                imgNineBox.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener with one that captures this bean. noteId
            // and refreshType are read from the adapter at click time, not at bind time.
            imgAdd.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View noDoubleClickView) {
                    Intent intent = new Intent(noDoubleClickView.getContext(),
                            NewIllNoteImageActivity.class);
                    intent.putExtra("tag_noteid",noteId);
                    intent.putExtra("refrschType",refreshType);
                    intent.putExtra("type_id",bean.getType_id());
                    intent.putExtra("tag_type_name",bean.getType_name());
                    noDoubleClickView.getContext().startActivity(intent);
                }
            });

            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View noDoubleClickView) {
                    // Visibility reflects the bean as set above. The timeline therefore opens only
                    // for rows with a date, text or at least one image, and an empty row ignores
                    // taps.
                    if (tvTime.getVisibility() == View.VISIBLE || tvDescribeTip.getVisibility() == View.VISIBLE || imgNineBox.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(noDoubleClickView.getContext(), IllNoteOthersTimelineActivity.class);
                        intent.putExtra("type_id",bean.getType_id());
                        intent.putExtra("tag_noteid",noteId);
                        intent.putExtra("tag_type_name",bean.getType_name());
                        noDoubleClickView.getContext().startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * Row for type "0". It shows the type name, optional text and symptom tags as word chips, with
     * a button that opens the text editor prefilled with them.
     */
    class BasicInformationHolder extends ViewItemHolder<MedicalRecordItemBean> {

        @BindView(R.id.tv_describe)                 TextView tvDescribe;
        @BindView(R.id.wwv_word)                    WordWrapView wwvWord;
        @BindView(R.id.tv_describe_tip)             TextView tvDescribeTip;
        @BindView(R.id.img_add)                     ImageView imgAdd;

        public BasicInformationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final MedicalRecordItemBean bean, int position) {
            tvDescribe.setText(bean.getType_name());

            final String content = bean.getContent();
            if (!TextUtils.isEmpty(content)){
                tvDescribeTip.setText(content);
                tvDescribeTip.setVisibility(View.VISIBLE);
            }else {
                tvDescribeTip.setVisibility(View.GONE);
            }

            final List<DiseasedStateBean> symptomTags = bean.getSymptomTags();
            if (null != symptomTags && symptomTags.size() > 0){
                wwvWord.setVisibility(View.VISIBLE);

                // Only each tag's name is shown; the full tag list is kept for the editor extra
                // below.
                List<String> words = new ArrayList<>();
                for (DiseasedStateBean symptomTag : symptomTags) {
                    words.add(symptomTag.getName());
                }
                fillWords(wwvWord, words);
            }else{
                wwvWord.removeAllViews();
                wwvWord.setVisibility(View.GONE);
            }

            imgAdd.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View noDoubleClickView) {
                    Intent intent = new Intent(noDoubleClickView.getContext(),
                            KawsNewIllNoteTextActivity.class);
                    intent.putExtra("symptom",content);
                    // The cast succeeds only when the list's runtime class implements
                    // Serializable, such as ArrayList. A null list is put as a null extra.
                    intent.putExtra("symptom_tags", (Serializable) symptomTags);
                    intent.putExtra("tag_noteid",noteId);
                    noDoubleClickView.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Sent as the "refrschType" extra when a dated row's add button is pressed.
     */
    private int refreshType;
    /**
     * Clears existing children first so rebinding does not append duplicates, then adds one
     * TextView per word in list order. A null or empty list only hides the view.
     */
    private void fillWords(WordWrapView wwv, List<String> data){
        if(null == data || data.size() == 0){
            wwv.setVisibility(View.GONE);//隐藏
        }else{
            wwv.setVisibility(View.VISIBLE);//显示

            wwv.removeAllViews();

            for (int i = 0; i < data.size(); i++) {
                TextView textView = new TextView(wwv.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The only spacing between neighbouring chips is a 5 dp right margin, converted to
                // pixels for the current screen.
                lp.setMargins(0, 0, DensityUtils.dpToPx(wwv.getContext(), 5f), 0);//右边 添加间距
                textView.setLayoutParams(lp);
                textView.setText(data.get(i));
                // setTextSize(float) takes scaled pixels, so size 11 follows the user's font
                // scale.
                textView.setTextSize(11f);
                textView.setTextColor(wwv.getContext().getResources().getColor(R.color.edt_modifing));
                textView.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                textView.setGravity(Gravity.CENTER);
                wwv.addView(textView);
            }
        }
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    /**
     * 判断数据是否都为空,如果为true,说明患病记录都为空
     */
    public boolean isAllEmpty(){
        // Returns false at the first item with non-empty content, a non-empty tag list or a
        // non-empty image list; type name and record date are not checked. For example, with items
        // [{content "", tags null, images [one image]}] the loop reaches the image check and
        // returns false.
        for (MedicalRecordItemBean data:items){
            if (!TextUtils.isEmpty(data.getContent())){
                return false;
            }

            List<DiseasedStateBean> symptomTags = data.getSymptomTags();
            if (null != symptomTags && symptomTags.size() > 0){
                return false;
            }

            List<ImageBean> images = data.getImages();
            if (null != images && images.size() > 0){
                return false;
            }
        }

        // Also reached when items is empty, so no items counts as all empty.
        return true;
    }
}
