/*
 * Binds a list of custom feed items to four row layouts (article, hospital, doctor and medicine),
 * choosing one per row from the category text of the item's section. getView either inflates a
 * fresh layout with a matching view holder kept in the view's tag, or reuses a recycled view's
 * holder. It then fills text and images and attaches a click listener that opens the matching
 * detail screen with the item's id. The item list comes from setList_adapter or from the lazily
 * created list returned by getList_adapter. The isShowDate flag is read on every bind and switches
 * the timeline lines and the date label for all rows.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 私人定制界面的adapter
 */
public class PersonalCustomArticleAdapter extends BaseAdapter {

    private String tag = "PersonalCustomArticleAdapter";
    /**
     * Used both to get a LayoutInflater in getView and as the starter for every detail screen
     * launched from a row click.
     */
    private Context context;
    /**
     * Stays null until setList_adapter or getList_adapter is called. The adapter keeps the
     * caller's list reference, so changes the caller makes to that list show up on the next bind.
     */
    private List<CustomArticleItemBean> list_adapter;//数据
    /**
     * The four type values must stay 0 to 3 with no gaps, because getViewTypeCount returns 4 and
     * the list recycles views in buckets indexed by these values.
     */
    private final int VIEW_TYPE_ARTICLE = 0;//文章类型的item
    private final int VIEW_TYPE_HOSPITAL = 1;//医院类型的item
    private final int VIEW_TYPE_DOCTOR = 2;//医生类型的item
    private final int VIEW_TYPE_MEDICINE = 3;//药物类型的item
    /**
     * Shared by every row. A change is applied only when rows are bound again, and it is never
     * applied to rows already on screen.
     */
    private boolean isShowDate = false;//是否显示日期

    /**
     * Only the context is stored here, so getCount reports 0 until a list is supplied.
     */
    public PersonalCustomArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position stops the list's own item selection and item-click
        // handling. Rows still respond because each row view gets its own OnClickListener in
        // getView.
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for positions before data is set.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here. It relies on being called only for positions below getCount, which
        // is 0 while the list is null.
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * 获取item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Any category that matches none of the checks below falls back to the article layout and
        // its click behaviour.
        int type = VIEW_TYPE_ARTICLE;//默认为普通文章类型
        CustomArticleItemBean bean = list_adapter.get(position);//当前item的数据
        // Both the section bean and its category must be non-null, or the equals calls below throw
        // a NullPointerException.
        String category = bean.getCustomSectionBean().getCategory();//取得数据的category (例如：'Article'，'Doctor')
        // Matching is exact and case-sensitive. For example, "doctor" in lower case is not
        // "Doctor", so that item gets the article type 0.
        if (!category.equals("Article")) {
            if (category.equals("Doctor")) {//医生类型
                type = VIEW_TYPE_DOCTOR;
            } else if(category.equals("Medicine")) {//药物类型
                type = VIEW_TYPE_MEDICINE;
            } else if (category.equals("Hospital")) {//医院类型
                type = VIEW_TYPE_HOSPITAL;
            }
        }
        return type;
    }

    /**
     * item的类型数
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0 to 3). A smaller
        // count would give the recycler an out-of-range type index.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed first, so a recycled convertView is only cast to the holder class
        // of the same type.
        int type = getItemViewType(position);
        final CustomArticleItemBean bean = list_adapter.get(position);//item的数据
        // Declared final so the anonymous click listeners below can capture this row's id at bind
        // time.
        final String id = bean.getId();//item的id
        String imgUrl = bean.getImage_url();//item图片
        String title = bean.getTitle();//item标题
        String type_name = bean.getCustomSectionBean().getName();//item的类型 (section的名称)
        // The three extra fields are read for every row but only shown by the doctor layout.
        String extra_info_1 = bean.getExtra_info_1();//医生的职称
        String extra_info_2 = bean.getExtra_info_2();//医生的所属医院
        String extra_info_3 = bean.getExtra_info_3();//医生的科室
        // Created on each call and used only when convertView is null and a layout must be
        // inflated.
        final LayoutInflater inflater = LayoutInflater.from(context);
        //判断是否需要重新加载
        if (convertView == null) {
            // When there is no view to recycle, the layout is inflated, a holder is created and
            // stored as the tag, and the row is then filled the same way as in the reuse branch
            // below.
            switch (type) {
                case VIEW_TYPE_ARTICLE://view_type为0，文章
                    // Inflated without a parent, so the root attributes of the item layout are not
                    // resolved against the list.
                    convertView = inflater.inflate(R.layout.item_personal_custom_article, null);
                    // The holder looks up its child views once. The tag lets a later reuse of this
                    // view skip those lookups.
                    final ArticleViewHolder articleViewHolder = new ArticleViewHolder(convertView);
                    convertView.setTag(articleViewHolder);
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        // With dates shown, the top timeline segment is hidden but keeps its space
                        // (INVISIBLE), and the bottom one is drawn. Without dates, the two swap
                        // roles.
                        articleViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        articleViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                        // Made visible before parsing, so the GONE branches below are the only way
                        // the label is hidden while dates are on.
                        articleViewHolder.txt_item_personalCustom_date.setVisibility(View.VISIBLE);
                        //解析日期，取出2015-02-18
//            2015-02-18T11:27:51.888+08:00
                        String split = bean.getCreated_at();//item的创建时间
                        if (split != null) {
                            // split takes a regular expression, and "T" is a plain literal here.
                            // Everything before the first T becomes the label, so "abcTdef" shows
                            // "abc", and a string with no T is shown whole.
                            String[] split_single = split.split("T");//以'T'分割成数组，取第一项
                            // The array is empty only when the string is made up of T characters
                            // alone. For example, "T".split("T") drops both trailing empty pieces
                            // and has length 0.
                            if (split_single.length > 0) {
                                articleViewHolder.txt_item_personalCustom_date.setText(split_single[0]);
                            } else {
                                articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                            }
                        } else {
                            articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                        }
                    } else {
                        articleViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        articleViewHolder.txt_item_bottomLine .setVisibility(View.INVISIBLE);
                        articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                    }
                    //加载图片
                    HttpUtils.getInstance().loadRoundImage(articleViewHolder.img_item_personalCustom, imgUrl, 4);
                    //设置内容
                    articleViewHolder.txt_item_personalCustom_title.setText(title);
                    // The section's display name goes in the type label, not the category used to
                    // pick the layout.
                    articleViewHolder.txt_item_personalCustom_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The article id is passed as the String it is stored as. The
                            // receiving screen must read "articleID" as a String.
                            Intent intent_article = new Intent(context, InformationArticleDetailActivity.class);//跳转到文章详情
                            intent_article.putExtra("articleID", id);
                            // The number 30 is sent as an int extra under "type_id". It is the
                            // same value for every article row.
                            intent_article.putExtra("type_id", 30);
                            context.startActivity(intent_article);
                        }
                    });
                    break;
                case VIEW_TYPE_HOSPITAL://view_type为1,医院
                    // Hospitals reuse the article layout, so HospitalViewHolder looks up the same
                    // view ids as ArticleViewHolder.
                    convertView = inflater.inflate(R.layout.item_personal_custom_article, null);
                    final HospitalViewHolder hospitalViewHolder = new HospitalViewHolder(convertView);
                    convertView.setTag(hospitalViewHolder);
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        hospitalViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        hospitalViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                        hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.VISIBLE);
                        //解析日期，取出2015-02-18
//            2015-02-18T11:27:51.888+08:00
                        String split = bean.getCreated_at();//item的创建时间
                        if (split != null) {
                            String[] split_single = split.split("T");//以'T'分割成数组，取第一项
                            if (split_single.length > 0) {
                                hospitalViewHolder.txt_item_personalCustom_date.setText(split_single[0]);
                            } else {
                                hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                            }
                        } else {
                            hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                        }
                    } else {
                        hospitalViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        hospitalViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                        hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                    }
                    //加载图片
                    HttpUtils.getInstance().loadRoundImage(hospitalViewHolder.img_item_personalCustom, imgUrl, 4);
                    //设置内容
                    hospitalViewHolder.txt_item_personalCustom_title.setText(title);
                    hospitalViewHolder.txt_item_personalCustom_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到医院详情
                            Intent intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                            // Reads the id from the captured bean when the click happens, which
                            // here is the same value as id.
                            intent.putExtra("hospitalId", bean.getId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case VIEW_TYPE_DOCTOR://view_type为2,医生
                    // The doctor layout has no date label. Only the timeline lines follow
                    // isShowDate, and the created-at value is not read.
                    convertView = inflater.inflate(R.layout.item_personal_custom_doctor, null);
                    final DoctorViewHolder doctorViewHolder = new DoctorViewHolder(convertView);
                    convertView.setTag(doctorViewHolder);
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        doctorViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        doctorViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        doctorViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        doctorViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                    }
                    //设置内容
                    doctorViewHolder.txt_item_personalCustom_name.setText(title);
                    doctorViewHolder.txt_item_personalCustom_type.setText(type_name);
                    // Fills job title, hospital and department from the three extra fields. A null
                    // value there leaves the TextView empty.
                    doctorViewHolder.txt_item_personalCustom_job.setText(extra_info_1);
                    doctorViewHolder.txt_item_personalCustom_hospital.setText(extra_info_2);
                    doctorViewHolder.txt_item_personalCustom_department.setText(extra_info_3);
                    // Doctors use the head-picture loader into a RoundImageView, while articles
                    // and hospitals use loadRoundImage with the value 4.
                    HttpUtils.getInstance().loadHeadPic( doctorViewHolder.img_item_personalCustom_doctor, imgUrl);//加载头像
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //跳转到点击医生推荐
                            Intent intent_doctor = new Intent(context, DoctorDetailActivity.class);
                            // Parsed only when the row is clicked. A non-numeric id throws
                            // NumberFormatException there, not while binding. The doctor screen
                            // receives an int, unlike the String ids passed to the other screens.
                            final int doctorID = Integer.parseInt(id);
                            intent_doctor.putExtra("doctorID", doctorID);
                            context.startActivity(intent_doctor);
                        }
                    });
                    break;
                case VIEW_TYPE_MEDICINE://view_type为3,医药
                    // The medicine layout has no image and no date, so imgUrl and the created-at
                    // value are not used for this type.
                    convertView = inflater.inflate(R.layout.item_personal_custom_medicine, null);
                    final MedicineViewHolder medicineViewHolder = new MedicineViewHolder(convertView);
                    convertView.setTag(medicineViewHolder);
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        medicineViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        medicineViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        medicineViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        medicineViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                    }
                    //设置内容
                    medicineViewHolder.txt_item_medicine_title.setText(title);
                    medicineViewHolder.txt_item_medicine_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到医药详情
                            Intent intent_medicine = new Intent(context, MedicineDetailsActivity.class);
                            // Passes the String id under "medicineId" for the medicine detail
                            // screen.
                            intent_medicine.putExtra("medicineId", bean.getId());
                            context.startActivity(intent_medicine);
                        }
                    });
                    break;
            }
        } else {
            // Reuse branch: it mirrors the inflate branch step for step, except that it fetches
            // the holder from the tag. Every visibility, text and listener must be set again
            // because the view last showed another item.
            switch (type) {
                case VIEW_TYPE_ARTICLE://view_type为0，文章
                    // The cast relies on the list recycling views only within the same
                    // getItemViewType bucket, so a view inflated as an article comes back only for
                    // article rows.
                    final ArticleViewHolder articleViewHolder = (ArticleViewHolder) convertView.getTag();
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        articleViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        articleViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                        // Needed on reuse. A previous bind may have set the label GONE, and
                        // without this reset, dated rows after that one would stay hidden.
                        articleViewHolder.txt_item_personalCustom_date.setVisibility(View.VISIBLE);
                        //解析日期，取出2015-02-18
//            2015-02-18T11:27:51.888+08:00
                        String split = bean.getCreated_at();//item的创建时间
                        if (split != null) {
                            String[] split_single = split.split("T");//以'T'分割成数组，取第一项
                            if (split_single.length > 0) {
                                // The text is replaced on every bind, so a recycled row never
                                // keeps the previous item's date.
                                articleViewHolder.txt_item_personalCustom_date.setText(split_single[0]);
                            } else {
                                articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                            }
                        } else {
                            articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                        }
                    } else {
                        articleViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        articleViewHolder.txt_item_bottomLine .setVisibility(View.INVISIBLE);
                        articleViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                    }
                    //加载图片
                    HttpUtils.getInstance().loadRoundImage(articleViewHolder.img_item_personalCustom, imgUrl, 4);
                    //设置内容
                    articleViewHolder.txt_item_personalCustom_title.setText(title);
                    articleViewHolder.txt_item_personalCustom_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is replaced on every bind. Otherwise the recycled view
                            // would keep the old listener, whose captured id belongs to the item
                            // it showed before.
                            Intent intent_article = new Intent(context, InformationArticleDetailActivity.class);//跳转到文章详情
                            intent_article.putExtra("articleID", id);
                            intent_article.putExtra("type_id", 30);
                            context.startActivity(intent_article);
                        }
                    });
                    break;
                case VIEW_TYPE_HOSPITAL://view_type为1,医院
                    // Hospital rows recycle only hospital views, even though they share the
                    // article layout, because the two types sit in separate buckets.
                    final HospitalViewHolder hospitalViewHolder = (HospitalViewHolder) convertView.getTag();
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        hospitalViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        hospitalViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                        hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.VISIBLE);
                        //解析日期，取出2015-02-18
//            2015-02-18T11:27:51.888+08:00
                        String split = bean.getCreated_at();//item的创建时间
                        if (split != null) {
                            String[] split_single = split.split("T");//以'T'分割成数组，取第一项
                            if (split_single.length > 0) {
                                hospitalViewHolder.txt_item_personalCustom_date.setText(split_single[0]);
                            } else {
                                hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                            }
                        } else {
                            hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                        }
                    } else {
                        hospitalViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        hospitalViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                        // Hides the date label even when the previous bind showed it, keeping rows
                        // in step with the current flag.
                        hospitalViewHolder.txt_item_personalCustom_date.setVisibility(View.GONE);
                    }
                    //加载图片
                    HttpUtils.getInstance().loadRoundImage(hospitalViewHolder.img_item_personalCustom, imgUrl, 4);
                    //设置内容
                    hospitalViewHolder.txt_item_personalCustom_title.setText(title);
                    hospitalViewHolder.txt_item_personalCustom_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //跳转到医院详情
                            Intent intent = new Intent(context, RecommendHospitalDetailsActivity.class);
                            intent.putExtra("hospitalId", bean.getId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case VIEW_TYPE_DOCTOR://view_type为2,医生
                    // Doctor rows have no date field, so reuse only needs the two timeline lines
                    // reset.
                    final DoctorViewHolder doctorViewHolder = (DoctorViewHolder) convertView.getTag();
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        doctorViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        doctorViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        doctorViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        doctorViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                    }
                    //设置内容
                    doctorViewHolder.txt_item_personalCustom_name.setText(title);
                    doctorViewHolder.txt_item_personalCustom_type.setText(type_name);
                    // All three doctor extras are set again so a recycled row does not show the
                    // previous doctor's details.
                    doctorViewHolder.txt_item_personalCustom_job.setText(extra_info_1);
                    doctorViewHolder.txt_item_personalCustom_hospital.setText(extra_info_2);
                    doctorViewHolder.txt_item_personalCustom_department.setText(extra_info_3);
                    HttpUtils.getInstance().loadHeadPic( doctorViewHolder.img_item_personalCustom_doctor, imgUrl);//加载头像
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到点击医生推荐
                            Intent intent_doctor = new Intent(context, DoctorDetailActivity.class);
                            // Same parse as in the inflate branch. The id captured at this bind is
                            // used, not the one from the view's earlier item.
                            final int doctorID = Integer.parseInt(id);
                            intent_doctor.putExtra("doctorID", doctorID);
                            context.startActivity(intent_doctor);
                        }
                    });
                    break;
                case VIEW_TYPE_MEDICINE://view_type为3,医药
                    // Medicine rows reset only title, section name, timeline lines and the click
                    // target, because the layout holds nothing else.
                    final MedicineViewHolder medicineViewHolder = (MedicineViewHolder) convertView.getTag();
                    //根据是否显示日期，显示时间轴的显示状态
                    if (isShowDate) {
                        medicineViewHolder.txt_item_topLine.setVisibility(View.INVISIBLE);
                        medicineViewHolder.txt_item_bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        medicineViewHolder.txt_item_topLine.setVisibility(View.VISIBLE);
                        medicineViewHolder.txt_item_bottomLine.setVisibility(View.INVISIBLE);
                    }
                    //设置内容
                    medicineViewHolder.txt_item_medicine_title.setText(title);
                    medicineViewHolder.txt_item_medicine_type.setText(type_name);
                    //item设置点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到医药详情
                            Intent intent_medicine = new Intent(context, MedicineDetailsActivity.class);
                            intent_medicine.putExtra("medicineId", bean.getId());
                            context.startActivity(intent_medicine);
                        }
                    });
                    break;
            }
        }
        // Non-null for types 0 to 3. The switch statements cover every value getItemViewType can
        // return.
        return convertView;
    }

    public List<CustomArticleItemBean> getList_adapter() {
        // Creates and keeps an empty list on first call, so a caller can add items to the returned
        // list and have them become the adapter's data.
        if (list_adapter == null) {
            list_adapter = new ArrayList<CustomArticleItemBean>();
        }
        // Returns the live list, not a copy. Items added through it are shown only after the list
        // is notified of the change.
        return list_adapter;
    }

    public void setList_adapter(List<CustomArticleItemBean> list_adapter) {
        // Stores the reference as given. Passing null makes getCount return 0 again.
        this.list_adapter = list_adapter;
    }
    //设置是否显示日期
    public void setIsShowDate(boolean isShowDate) {
        // Only stored here. Rows on screen change only when the list binds them again.
        this.isShowDate = isShowDate;
    }

    /**
     * 文章类型的viewHolder
     */
    private class ArticleViewHolder {

        /**
         * Looked up once per inflated article view and reused for every later bind of that view.
         */
        ImageView img_item_personalCustom;
        TextView txt_item_personalCustom_title,txt_item_personalCustom_type,txt_item_personalCustom_date;
        TextView txt_item_topLine,txt_item_bottomLine;

        public ArticleViewHolder(View mView) {
            img_item_personalCustom = (ImageView) mView.findViewById(R.id.img_item_personalCustom);
            txt_item_personalCustom_title = (TextView) mView.findViewById(R.id.txt_item_personalCustom_title);
            txt_item_personalCustom_type = (TextView) mView.findViewById(R.id.txt_item_personalCustom_type);
            txt_item_personalCustom_date = (TextView) mView.findViewById(R.id.txt_item_personalCustom_date);
            txt_item_topLine = (TextView) mView.findViewById(R.id.txt_item_topLine);
            txt_item_bottomLine = (TextView) mView.findViewById(R.id.txt_item_bottomLine);
        }
    }

    /**
     * 医院类型的viewHolder
     */
    private class HospitalViewHolder {

        /**
         * Looks up the same ids as ArticleViewHolder because both types inflate
         * item_personal_custom_article.
         */
        final ImageView img_item_personalCustom;
        TextView txt_item_personalCustom_title;
        TextView txt_item_personalCustom_type;
        TextView txt_item_personalCustom_date;
        TextView txt_item_topLine,txt_item_bottomLine;

        public HospitalViewHolder(View mView) {
            img_item_personalCustom = (ImageView) mView.findViewById(R.id.img_item_personalCustom);
            txt_item_personalCustom_title = (TextView) mView.findViewById(R.id.txt_item_personalCustom_title);
            txt_item_personalCustom_type = (TextView) mView.findViewById(R.id.txt_item_personalCustom_type);
            txt_item_personalCustom_date = (TextView) mView.findViewById(R.id.txt_item_personalCustom_date);
            txt_item_topLine = (TextView) mView.findViewById(R.id.txt_item_topLine);
            txt_item_bottomLine = (TextView) mView.findViewById(R.id.txt_item_bottomLine);
        }
    }

    /**
     * 医生类型的viewHolder
     */
    private class DoctorViewHolder {

        /**
         * Cast to RoundImageView, so the doctor layout must declare that view class under this id,
         * or the constructor throws ClassCastException.
         */
        RoundImageView img_item_personalCustom_doctor;
        TextView txt_item_personalCustom_name;
        TextView txt_item_personalCustom_job;
        TextView txt_item_personalCustom_hospital;
        TextView txt_item_personalCustom_department;
        TextView txt_item_personalCustom_type;
        TextView txt_item_topLine,txt_item_bottomLine;

        public DoctorViewHolder(View mView) {
            // Each lookup runs once per inflated doctor row. Later binds read the stored
            // references.
            img_item_personalCustom_doctor = (RoundImageView) mView.findViewById(R.id.img_item_personalCustom_doctor);
            txt_item_personalCustom_name = (TextView) mView.findViewById(R.id.txt_item_personalCustom_name);
            txt_item_personalCustom_job = (TextView) mView.findViewById(R.id.txt_item_personalCustom_job);
            txt_item_personalCustom_hospital = (TextView) mView.findViewById(R.id.txt_item_personalCustom_hospital);
            txt_item_personalCustom_department = (TextView) mView.findViewById(R.id.txt_item_personalCustom_department);
            txt_item_personalCustom_type = (TextView) mView.findViewById(R.id.txt_item_personalCustom_type);
            txt_item_topLine = (TextView) mView.findViewById(R.id.txt_item_topLine);
            txt_item_bottomLine = (TextView) mView.findViewById(R.id.txt_item_bottomLine);
        }
    }

    /**
     * 药物类型的viewHolder
     */
    private class MedicineViewHolder {

        /**
         * Has no image view, and medicine rows never load a picture.
         */
        TextView txt_item_medicine_title;
        TextView txt_item_medicine_type;
        TextView txt_item_topLine,txt_item_bottomLine;

        public MedicineViewHolder(View mView) {
            // The medicine title and type use their own ids, not the shared personal-custom ids
            // the other layouts use.
            txt_item_medicine_title = (TextView) mView.findViewById(R.id.txt_item_medicine_title);
            txt_item_medicine_type = (TextView) mView.findViewById(R.id.txt_item_medicine_type);
            // The timeline line ids are shared by all four layouts, which lets getView set them
            // the same way for every type.
            txt_item_topLine = (TextView) mView.findViewById(R.id.txt_item_topLine);
            txt_item_bottomLine = (TextView) mView.findViewById(R.id.txt_item_bottomLine);
        }
    }
}
