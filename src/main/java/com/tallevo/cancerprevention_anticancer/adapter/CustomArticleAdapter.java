/*
 * Fills a ListView with a user's custom items of four kinds, picking each row's layout and click
 * target from the category string of the item's section bean. getItemViewType maps that category
 * to one of four type constants. getView then inflates or reuses a row for that type, binds its
 * text and an image loaded through HttpUtils, and sets a listener that opens the matching detail
 * activity with the item's id. The items list and the edit-mode flag are shared state set from
 * outside. Edit mode swaps which separator line shows and, for article and hospital rows, also
 * shows the creation date.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomArticleAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start every detail activity from the click listeners.
     */
    private Context context;
    private List<CustomArticleItemBean> items;
    /**
     * These are the view type ids returned by getItemViewType. They must stay between 0 and
     * getViewTypeCount()-1, which is why they run from 0 to 3 and getViewTypeCount returns 4.
     */
    private final int TYPE_ARTICLE=0;
    private final int TYPE_HOSPITAL=1;
    private final int TYPE_DOCTOR=2;
    private final int TYPE_MEDICINE=3;

    public CustomArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // An adapter whose list was never set shows an empty list rather than reaching the
        // unguarded items accessors below.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null guard; it is only reached for positions below getCount,
        // which is zero while items is null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        CustomArticleItemBean bean = items.get(position);
        // A null bean, or a bean with no section bean, falls through to the article type at the
        // end.
        if (bean!=null&&bean.getCustomSectionBean()!=null){
            String category = bean.getCustomSectionBean().getCategory();
            // Matching is exact and case-sensitive, so any category other than these four, e.g.
            // "Clinic", also ends at the article default below.
            if (category.equals("Article")){
                return TYPE_ARTICLE;
            }else if (category.equals("Doctor")){
                return TYPE_DOCTOR;
            }else if (category.equals("Medicine")){
                return TYPE_MEDICINE;
            }else if (category.equals("Hospital")){
                return TYPE_HOSPITAL;
            }
        }
        return TYPE_ARTICLE;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return, so the
        // ListView keeps one recycle pool per type. Because of that, a recycled convertView always
        // carries the holder class its type expects.
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the ListView does not treat rows as selectable or
        // fire its item-click callback. Taps are handled by the OnClickListener that getView sets
        // on each row.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which layout to inflate and which holder class the recycled row's
        // tag is cast to.
        int type = getItemViewType(position);
        final CustomArticleItemBean bean = items.get(position);
        // An exception while reading the bean or binding is printed and swallowed. The row is
        // returned in whatever state binding had reached.
        try {
            final String id = bean.getId();
            final String image_url = bean.getImage_url();
            final String title = bean.getTitle();
            // name comes from the section bean rather than the item and is null when there is no
            // section. Article, hospital and medicine rows show it as their type label; doctor
            // rows show it in the name field.
            final String name = bean.getCustomSectionBean() == null ? null : bean.getCustomSectionBean().getName();
            // All three extra_info fields are read for every type, but only doctor rows use all
            // three, and medicine rows use only the first, as the company.
            final String extra_info_1 = bean.getExtra_info_1();
            final String extra_info_2 = bean.getExtra_info_2();
            final String extra_info_3 = bean.getExtra_info_3();
            LayoutInflater inflater = LayoutInflater.from(context);
            // A null convertView means there is no recycled row, so each branch inflates its
            // layout, stores a new holder as the tag, then binds. The else branch below repeats
            // the same binding on a recycled row, because that row still carries the previous
            // position's text, visibility, image and listener.
            if (convertView == null) {
                switch (type) {
                    case TYPE_ARTICLE:
                        // Inflating with a null parent means the root's layout_ attributes from
                        // the XML are not applied against the ListView.
                        convertView = inflater.inflate(R.layout.item_personal_custom_article, null);
                        CustomArticleViewHolder articleViewHolder = new CustomArticleViewHolder(convertView);
                        convertView.setTag(articleViewHolder);
                        // Edit mode hides the top separator (INVISIBLE keeps its space), shows the
                        // bottom one and shows the date. Normal mode does the reverse and removes
                        // the date with GONE.
                        if (editMode) {
                            articleViewHolder.topLine.setVisibility(View.INVISIBLE);
                            articleViewHolder.bottomLine.setVisibility(View.VISIBLE);
                            articleViewHolder.date.setVisibility(View.VISIBLE);
                            String created_at = bean.getCreated_at();
                            if (created_at!=null){
                                // Only the text before the first T is shown, so a value shaped
                                // like YYYY-MM-DDThh:mm:ss displays as YYYY-MM-DD. A value with no
                                // T is shown whole.
                                String[] split = created_at.split("T");
                                // split drops trailing empty strings, so the array is empty only
                                // when the value is made up solely of T characters, e.g. "T". An
                                // empty string still gives one empty element and shows a blank
                                // date.
                                if (split.length>0){
                                    String s1 = split[0];
                                    articleViewHolder.date.setText(s1);
                                }else {
                                    articleViewHolder.date.setVisibility(View.GONE);
                                }
                            }else {
                                articleViewHolder.date.setVisibility(View.GONE);
                            }
                        } else {
                            articleViewHolder.topLine.setVisibility(View.VISIBLE);
                            articleViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                            articleViewHolder.date.setVisibility(View.GONE);
                        }
                        // The image is loaded through the shared HttpUtils instance with the fixed
                        // arguments 10 and 1, the same for all four row types.
                        HttpUtils.getInstance().displayRounded(articleViewHolder.image, image_url,10,1);
                        articleViewHolder.title.setText(title);
                        articleViewHolder.type.setText(name);
                        // A new listener is set on every bind so that the id it captures always
                        // belongs to the position the row currently shows.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Articles open InformationArticleDetailActivity with the string
                                // id and a fixed type_id of 30.
                                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                                intent.putExtra("articleId", id);
                                intent.putExtra("type_id",30);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_HOSPITAL:
                        // Hospital rows reuse the article layout, and HospitalViewHolder looks up
                        // the same view ids, so the two types differ only in their click target.
                        // They still get separate recycle pools through their own type constants.
                        convertView = inflater.inflate(R.layout.item_personal_custom_article, null);
                        HospitalViewHolder hospitalViewHolder = new HospitalViewHolder(convertView);
                        convertView.setTag(hospitalViewHolder);
                        if (editMode) {
                            hospitalViewHolder.topLine.setVisibility(View.INVISIBLE);
                            hospitalViewHolder.bottomLine.setVisibility(View.VISIBLE);
                            hospitalViewHolder.date.setVisibility(View.VISIBLE);
                            String created_at = bean.getCreated_at();
                            if (created_at!=null){
                                String[] split = created_at.split("T");
                                if (split.length>0){
                                    String s1 = split[0];
                                    hospitalViewHolder.date.setText(s1);
                                }else {
                                    hospitalViewHolder.date.setVisibility(View.GONE);
                                }
                            }else {
                                hospitalViewHolder.date.setVisibility(View.GONE);
                            }
                        } else {
                            hospitalViewHolder.topLine.setVisibility(View.VISIBLE);
                            hospitalViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                            hospitalViewHolder.date.setVisibility(View.GONE);
                        }
                        HttpUtils.getInstance().displayRounded(hospitalViewHolder.image, image_url,10,1);
                        hospitalViewHolder.title.setText(title);
                        hospitalViewHolder.type.setText(name);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                                // This listener reads the id from the captured bean at click time
                                // instead of using the id read at bind time; both come from the
                                // same bean.
                                intent.putExtra("hospitalId", bean.getId());
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_DOCTOR:
                        convertView = inflater.inflate(R.layout.item_personal_custom_doctor, null);
                        DoctorViewHolder doctorViewHolder = new DoctorViewHolder(convertView);
                        convertView.setTag(doctorViewHolder);
                        // Doctor and medicine rows have no date view, so edit mode only swaps the
                        // separator lines.
                        if (editMode) {
                            doctorViewHolder.topLine.setVisibility(View.INVISIBLE);
                            doctorViewHolder.bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            doctorViewHolder.topLine.setVisibility(View.VISIBLE);
                            doctorViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                        }
                        // title goes into the holder field bound to txt_item_personalCustom_name,
                        // and name into the one bound to txt_item_personalCustom_type.
                        // extra_info_1 to 3 fill job, hospital and department in that order.
                        doctorViewHolder.title.setText(title);
                        doctorViewHolder.name.setText(name);
                        doctorViewHolder.job.setText(extra_info_1);
                        doctorViewHolder.hospital.setText(extra_info_2);
                        doctorViewHolder.department.setText(extra_info_3);
                        HttpUtils.getInstance().displayRounded(doctorViewHolder.image, image_url,10,1);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, DoctorDetailActivity.class);
                                // The doctor id is converted to an int at click time, so it must
                                // be a decimal integer string. This conversion runs outside
                                // getView's try block.
                                intent.putExtra("doctorID", Integer.parseInt(id));
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_MEDICINE:
                        convertView = inflater.inflate(R.layout.item_personal_custom_medicine, null);
                        MedicineViewHolder medicineViewHolder = new MedicineViewHolder(convertView);
                        convertView.setTag(medicineViewHolder);
                        if (editMode) {
                            medicineViewHolder.topLine.setVisibility(View.INVISIBLE);
                            medicineViewHolder.bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            medicineViewHolder.topLine.setVisibility(View.VISIBLE);
                            medicineViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                        }
                        medicineViewHolder.title.setText(title);
                        medicineViewHolder.type.setText(name);
                        medicineViewHolder.company.setText(extra_info_1);
                        // On a freshly inflated medicine row, the image is made visible and loaded
                        // only when image_url is non-empty; otherwise it keeps the visibility set
                        // in the layout.
                        if (!TextUtils.isEmpty(image_url)) {
                            medicineViewHolder.image.setVisibility(View.VISIBLE);
                            HttpUtils.getInstance().displayRounded(medicineViewHolder.image, image_url,10,1);
                        }
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, MedicineDetailsActivity.class);
                                intent.putExtra("medicineId", bean.getId());
                                context.startActivity(intent);
                            }
                        });
                        break;
                }
            }else {
                switch (type) {
                    case TYPE_ARTICLE:
                        // This cast relies on the view type pools: the ListView only hands back a
                        // convertView created for the same type, so its tag is a
                        // CustomArticleViewHolder.
                        CustomArticleViewHolder articleViewHolder = (CustomArticleViewHolder) convertView.getTag();
                        if (editMode) {
                            articleViewHolder.topLine.setVisibility(View.INVISIBLE);
                            articleViewHolder.bottomLine.setVisibility(View.VISIBLE);
                            articleViewHolder.date.setVisibility(View.VISIBLE);
                            String created_at = bean.getCreated_at();
                            if (created_at!=null){
                                String[] split = created_at.split("T");
                                if (split.length>0){
                                    String s1 = split[0];
                                    articleViewHolder.date.setText(s1);
                                }else {
                                    articleViewHolder.date.setVisibility(View.GONE);
                                }
                            }else {
                                articleViewHolder.date.setVisibility(View.GONE);
                            }
                        } else {
                            articleViewHolder.topLine.setVisibility(View.VISIBLE);
                            articleViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                            articleViewHolder.date.setVisibility(View.GONE);
                        }
                        HttpUtils.getInstance().displayRounded(articleViewHolder.image, image_url,10,1);
                        articleViewHolder.title.setText(title);
                        articleViewHolder.type.setText(name);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                                intent.putExtra("articleId", id);
                                intent.putExtra("type_id",30);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_HOSPITAL:
                        // Hospital and article rows share a layout but not a pool, so this tag was
                        // created as a HospitalViewHolder.
                        HospitalViewHolder hospitalViewHolder = (HospitalViewHolder) convertView.getTag();
                        if (editMode) {
                            hospitalViewHolder.topLine.setVisibility(View.INVISIBLE);
                            hospitalViewHolder.bottomLine.setVisibility(View.VISIBLE);
                            hospitalViewHolder.date.setVisibility(View.VISIBLE);
                            String created_at = bean.getCreated_at();
                            if (created_at!=null){
                                String[] split = created_at.split("T");
                                if (split.length>0){
                                    String s1 = split[0];
                                    hospitalViewHolder.date.setText(s1);
                                }else {
                                    hospitalViewHolder.date.setVisibility(View.GONE);
                                }
                            }else {
                                hospitalViewHolder.date.setVisibility(View.GONE);
                            }
                        } else {
                            hospitalViewHolder.topLine.setVisibility(View.VISIBLE);
                            hospitalViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                            hospitalViewHolder.date.setVisibility(View.GONE);
                        }
                        HttpUtils.getInstance().displayRounded(hospitalViewHolder.image, image_url,10,1);
                        hospitalViewHolder.title.setText(title);
                        hospitalViewHolder.type.setText(name);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                                intent.putExtra("hospitalId", bean.getId());
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_DOCTOR:
                        DoctorViewHolder doctorViewHolder = (DoctorViewHolder) convertView.getTag();
                        if (editMode) {
                            doctorViewHolder.topLine.setVisibility(View.INVISIBLE);
                            doctorViewHolder.bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            doctorViewHolder.topLine.setVisibility(View.VISIBLE);
                            doctorViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                        }
                        doctorViewHolder.title.setText(title);
                        doctorViewHolder.name.setText(name);
                        doctorViewHolder.job.setText(extra_info_1);
                        doctorViewHolder.hospital.setText(extra_info_2);
                        doctorViewHolder.department.setText(extra_info_3);
                        HttpUtils.getInstance().displayRounded(doctorViewHolder.image, image_url,10,1);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, DoctorDetailActivity.class);
                                intent.putExtra("doctorID", Integer.parseInt(id));
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_MEDICINE:
                        MedicineViewHolder medicineViewHolder = (MedicineViewHolder) convertView.getTag();
                        if (editMode) {
                            medicineViewHolder.topLine.setVisibility(View.INVISIBLE);
                            medicineViewHolder.bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            medicineViewHolder.topLine.setVisibility(View.VISIBLE);
                            medicineViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                        }
                        medicineViewHolder.title.setText(title);
                        medicineViewHolder.type.setText(name);
                        medicineViewHolder.company.setText(extra_info_1);
                        if (!TextUtils.isEmpty(image_url)) {
                            medicineViewHolder.image.setVisibility(View.VISIBLE);
                            HttpUtils.getInstance().displayRounded(medicineViewHolder.image, image_url,10,1);
                        } else {
                            // A recycled medicine row may still show the previous item's picture,
                            // so with no image_url the drawable is cleared and the view hidden.
                            // The visible branch above undoes this for the next item that has an
                            // image.
                            medicineViewHolder.image.setImageDrawable(null);
                            medicineViewHolder.image.setVisibility(View.GONE);
                        }
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, MedicineDetailsActivity.class);
                                intent.putExtra("medicineId", bean.getId());
                                context.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Creates the list on first call so callers can add items to it directly. Those changes still
     * need notifyDataSetChanged to reach the screen.
     */
    public List<CustomArticleItemBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Holder for the layout shared by article and hospital rows; the views are looked up once here
     * rather than on every bind.
     */
    private class CustomArticleViewHolder {
        ImageView image;
        TextView title;
        TextView type;
        TextView date;
        /**
         * topLine is cast to TextView, while bottomLine is kept as a plain View.
         */
        TextView topLine;
        View bottomLine;

        public CustomArticleViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_personalCustom);
            title = (TextView) view.findViewById(R.id.txt_item_personalCustom_title);
            type = (TextView) view.findViewById(R.id.txt_item_personalCustom_type);
            date = (TextView) view.findViewById(R.id.txt_item_personalCustom_date);
            topLine = (TextView) view.findViewById(R.id.txt_item_topLine);
            bottomLine = view.findViewById(R.id.txt_item_bottomLine);
        }
    }
    private class HospitalViewHolder {
        final ImageView image;
        TextView title;
        TextView type;
        TextView date;
        TextView topLine;
        View bottomLine;

        public HospitalViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_personalCustom);
            title = (TextView) view.findViewById(R.id.txt_item_personalCustom_title);
            type = (TextView) view.findViewById(R.id.txt_item_personalCustom_type);
            date = (TextView) view.findViewById(R.id.txt_item_personalCustom_date);
            topLine = (TextView) view.findViewById(R.id.txt_item_topLine);
            bottomLine = view.findViewById(R.id.txt_item_bottomLine);
        }
    }
    /**
     * Doctor rows use their own layout, with ids for the doctor image, name, job, hospital,
     * department and type.
     */
    private class DoctorViewHolder {
        ImageView image;
        TextView title;
        TextView job;
        TextView hospital;
        TextView department;
        TextView name;
        TextView topLine;
        View bottomLine;

        public DoctorViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_personalCustom_doctor);
            title = (TextView) view.findViewById(R.id.txt_item_personalCustom_name);
            job = (TextView) view.findViewById(R.id.txt_item_personalCustom_job);
            hospital = (TextView) view.findViewById(R.id.txt_item_personalCustom_hospital);
            department = (TextView) view.findViewById(R.id.txt_item_personalCustom_department);
            name = (TextView) view.findViewById(R.id.txt_item_personalCustom_type);
            topLine = (TextView) view.findViewById(R.id.txt_item_topLine);
            bottomLine = view.findViewById(R.id.txt_item_bottomLine);
        }
    }
    /**
     * Medicine rows have no date view; getView switches image between VISIBLE and GONE depending
     * on whether the item has an image URL.
     */
    private class MedicineViewHolder {
        TextView title;
        TextView type;
        TextView topLine;
        View bottomLine;
        TextView company;
        ImageView image;

        public MedicineViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.txt_item_medicine_title);
            type = (TextView) view.findViewById(R.id.txt_item_medicine_type);
            topLine = (TextView) view.findViewById(R.id.txt_item_topLine);
            bottomLine = view.findViewById(R.id.txt_item_bottomLine);
            company = (TextView) view.findViewById(R.id.txt_item_medicine_company);
            image = (ImageView) view.findViewById(R.id.img_item_medic);
        }
    }

    /**
     * Read by every getView call, so a change affects each row only when that row is next bound.
     */
    private boolean editMode=false;

    /**
     * This does not refresh the list; the caller must trigger a redraw, e.g. with
     * notifyDataSetChanged, for visible rows to switch their separators and dates.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here. Passing null
     * makes getCount report zero.
     */
    public void setItems(List<CustomArticleItemBean> items) {
        this.items = items;
    }
}
