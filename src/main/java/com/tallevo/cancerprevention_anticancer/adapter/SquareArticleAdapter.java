/*
 * Shows the community square feed in a ListView, putting pinned articles from setTopArticles ahead
 * of regular articles from setArticles or getArticles. Position p maps to topArticles while p <
 * topCount and to articles at p - topCount after that. Pinned rows collapse to one title line led
 * by an inline icon. Regular rows show author, level, VIP badge, tags, content, comment count, tag
 * and time, image grid and a title led by up to three icons built in buildTitleSpan. Each row's
 * buttonLayout opens a detail screen chosen by the article's disp_type.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskMeAnythingActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.CenteredImageSpan;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareArticleAdapter extends BaseAdapter {
    private static final String TAG = "CommuntitySquareAdapter";

    private final Context context;
    List<SquareArticleItemBean> topArticles;
    List<SquareArticleItemBean> articles;
    /**
     * Kept equal to topArticles' size only by setTopArticles; getCount and getView rely on it
     * rather than on topArticles, so the pinned list must not change size without calling
     * setTopArticles again.
     */
    private int topCount = 0;

    public SquareArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // sizeTop holds the regular article count; with 2 pinned and 5 regular articles this
        // returns 7.
        int sizeTop = articles != null ? articles.size() : 0;
        return sizeTop + topCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the two lists in getView, so getItem returns null and
        // getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquareArticleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_articles, null);
            holder = new SquareArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SquareArticleViewHolder) convertView.getTag();
        }

        final SquareArticleItemBean article;
        // Example: with topCount 2, position 1 reads topArticles.get(1) and position 3 reads
        // articles.get(1).
        if (position < topCount) {
            article = topArticles.get(position);
        } else {
            article = articles.get(position - topCount);
        }

        // title keeps the trimmed title for the pinned-row label; it stays null when the article
        // or its title is null.
        String title=null;
        if (article != null&&article.getTitle()!=null) {
            title = article.getTitle().trim();
            holder.titleView.setText(article.getTitle().trim());
        } else {
            holder.titleView.setText("");
        }

        // Pinned rows hide everything except the title and view3, so the list shows them as one
        // compact line.
        if (article.istop()) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.newView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.GONE);
            holder.essenceView.setVisibility(View.GONE);
            holder.headerDivider.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.imagesView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder. view4.setVisibility(View.GONE);
            // The two spaces separate the placeholder character at index 0 from the title; setSpan
            // over 0..1 draws the pin icon in place of that character.
            String strTop="顶  "+title;
            SpannableString spannString = new SpannableString(strTop);
            final CenteredImageSpan  topImge = new CenteredImageSpan(context, R.drawable.v4_kangaiguangchang_ding);
            spannString.setSpan(topImge, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Pinned rows use 12dp top and bottom margins. Both kinds of row set the margins on
            // each bind, because titleView layout params survive recycling.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.
                   WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dpToPx(context,15.0f),DensityUtils.dpToPx(context,12.0f),DensityUtils.dpToPx(context,15.0f),DensityUtils.dpToPx(context,12.0f));
            holder.titleView.setLayoutParams(layoutParams);
            holder.titleView.setText(spannString);
            holder.view2.setVisibility(View.GONE);
            holder. view3.setVisibility(View.VISIBLE);
        } else {
            // Regular rows first restore the views that a pinned row bound earlier to this
            // recycled view may have hidden.
            holder. view2.setVisibility(View.VISIBLE);
            holder. view3.setVisibility(View.GONE);

            holder.newView.setVisibility(View.GONE);
            holder.essenceView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.GONE);
            holder.view4.setVisibility(View.VISIBLE);
            holder.headerDivider.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            UserBean user = article.getUser();
            // Without a user the name is cleared and the level icon is hidden with INVISIBLE,
            // which keeps its space in the layout.
            if (user != null) {
                holder.nameView.setText(user.getUsername());
                holder.levelView.setVisibility(View.VISIBLE);
                holder.levelView.setBackgroundResource(Constants.getGradeIcon(user.getLevel()));
                if(user.is_vip()){
                    holder.vipView.setVisibility(View.VISIBLE);
                }else {
                    holder.vipView.setVisibility(View.GONE);
                }
                holder.tagView.setTagBeanList(user.getSocial_Tags());
            }else{
                holder.nameView.setText("");
                holder.levelView.setVisibility(View.INVISIBLE);
            }
            holder.contentView.setText(article.getContent());
            JumpRouter.bindSpanClickListener(context,holder. contentView);

            holder.commentNumView.setText(article.getComment_num());
            // Without a tag name the time shows alone, and any tag icon left from a recycled row
            // is removed. With one, the tag icon is drawn left of the text; e.g. tag T gives "T ·
            // " followed by the formatted latest_posted_at.
            if (TextUtils.isEmpty(article.getTag_name())) {
                holder.timeAfterNameView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setCompoundDrawables(null, null, null, null);
                holder.timeView.setText(DateUtils2.formatTime(article.getLatest_posted_at()));
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeAfterNameView.setVisibility(View.GONE);
                Drawable toggleIcon = context.getResources().getDrawable(R.drawable.v3_biaoqian);
                // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
                // minimum size before attaching it.
                toggleIcon.setBounds(0, 0, toggleIcon.getMinimumWidth(), toggleIcon.getMinimumHeight());
                holder.timeView.setCompoundDrawables(toggleIcon, null, null, null);
                holder.timeView.setCompoundDrawablePadding(DensityUtils.dpToPx(context,7.0f));
                holder. timeView.setText(article.getTag_name() + " · " + DateUtils2.formatTime(article.getLatest_posted_at()));
            }
            // Grid images are set only when has_images is true and the image list is non-null; the
            // grid's visibility is set afterwards inside buildTitleSpan.
            if (article.isHas_images()) {
                if(article!=null&&article.getImages()!=null){
                    holder.imagesView.setImages(article.getImages());
                }else{
                    holder.picView.setVisibility(View.GONE);
                    holder.imagesView.setVisibility(View.GONE);
                }
            }
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.
                   WRAP_CONTENT);
            // Regular rows use 14dp top and no bottom margin, in place of the pinned-row margins a
            // recycled view may still carry.
            layoutParams.setMargins(DensityUtils.dpToPx(context,15.0f),DensityUtils.dpToPx(context,14.0f),DensityUtils.dpToPx(context,15.0f),0);
            holder.titleView.setLayoutParams(layoutParams);
            // Passes the untrimmed title, unlike the pinned branch; buildTitleSpan also sets
            // imagesView visibility from has_images.
            holder.titleView.setText(buildTitleSpan(article.isHas_images(), article.is_recommended(),
                    article.is_recent(),article.getTitle(),holder));
        }
        // Runs for both kinds of row, after the title text has been set.
        JumpRouter.bindSpanClickListener(context,holder.titleView);

        // A new listener on each bind captures the final article, so a recycled row opens the
        // article it currently shows.
        holder. buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent;
                // disp_type 0 opens CommunityQuestionActivity; 1 and every other value open
                // AskMeAnythingActivity with only post_id.
                if(article.getDisp_type()==0){
                   intent= new Intent(context, CommunityQuestionActivity.class);
                    intent.putExtra("post_id", article.getId());
                    // For html articles, the list's comment count, tag name and collected flag go
                    // along with isFromList. The author's userkey is sent as isauthor whenever the
                    // article has a user.
                    if(article.is_html()){
                        intent.putExtra("isFromList", true);
                        intent.putExtra("num", article.getComment_num());
                        intent.putExtra("tagName", article.getTag_name());
                        intent.putExtra("hasCollect", article.isCollected());
                    }
                    if(article.getUser()!=null){
                        intent.putExtra("isauthor", article.getUser().getUserkey());
                    }
                }else if(article.getDisp_type()==1){
                    intent=new Intent(context,AskMeAnythingActivity.class);
                    intent.putExtra("post_id", article.getId());
                }else{
                    intent=new Intent(context,AskMeAnythingActivity.class);
                    intent.putExtra("post_id", article.getId());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Builds the title with icon placeholders: each flag that is set adds one character at index
     * 0, 2 or 4, in the order image, essence, new, and a CenteredImageSpan draws the matching icon
     * over it. E.g. hasImage and isNew give "图 新  " plus the title, with spans over 0..1 and 2..3.
     * The eight branches cover every flag combination, so the result is never null. Also shows or
     * hides imagesView from hasImage.
     */
    private SpannableString buildTitleSpan(boolean hasImage, boolean isEssence, boolean isNew,
                                           String title, SquareArticleViewHolder holderAll) {
        SpannableString spannString;
        if(hasImage){
            holderAll.imagesView.setVisibility(View.VISIBLE);
        }else{
            holderAll.imagesView.setVisibility(View.GONE);
        }
        final CenteredImageSpan hasPicImage = new CenteredImageSpan(context, R.drawable.ic_square_haspic);
        final CenteredImageSpan essenceImg = new CenteredImageSpan(context, R.drawable.v4_kangaiweishi_jing);
        final CenteredImageSpan newImg = new CenteredImageSpan(context, R.drawable.v4_kangaiweishi_xin);

        spannString=null;
        if (hasImage && isEssence && isNew) {
            spannString = new SpannableString("图 精 新 "+title);

            spannString.setSpan(hasPicImage, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannString.setSpan(essenceImg, 2,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannString.setSpan(newImg,4,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (hasImage && isEssence == false && isNew == false) {
            spannString = new SpannableString("图  "+title);
            spannString.setSpan(hasPicImage, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (hasImage == false && isEssence && isNew == false) {
            spannString = new SpannableString("精  "+title);
            spannString.setSpan(essenceImg, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (hasImage == false && isEssence == false && isNew) {
            spannString = new SpannableString("新  "+title);
            spannString.setSpan(newImg, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (hasImage == false && isEssence && isNew){
            spannString = new SpannableString("精 新  "+title);
            spannString.setSpan(essenceImg, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannString.setSpan(newImg,2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(hasImage&&isEssence==false&&isNew){
             spannString = new SpannableString("图 新  "+title);
             spannString.setSpan(hasPicImage, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             spannString.setSpan(newImg,2,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(hasImage&&isEssence&&isNew==false){
                spannString = new SpannableString("图 精  "+title);
                spannString.setSpan(hasPicImage, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannString.setSpan(essenceImg,2,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (hasImage == false && isEssence == false && isNew == false) {
            if(TextUtils.isEmpty(title)){
                spannString = new SpannableString("");
            }else{
                spannString = new SpannableString(title);
            }
        }
        // Overrides whichever branch ran, so a null or empty title yields an empty string and the
        // leading icons appear only with a non-empty title.
        if(TextUtils.isEmpty(title)){
            spannString = new SpannableString("");
        }
        return spannString;
    }

    /**
     * Stores the list and caches its size in topCount, with null meaning no pinned rows; the
     * adapter is not notified here.
     */
    public void setTopArticles(List<SquareArticleItemBean> top_articles) {
        this.topArticles = top_articles;
        if (top_articles != null) {
            topCount = top_articles.size();
        } else {
            topCount = 0;
        }
    }

    /**
     * Creates the list on first call and returns the live instance so callers can append to it;
     * the adapter is not notified.
     */
    public List<SquareArticleItemBean> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }

    /**
     * Replaces the regular list without calling notifyDataSetChanged.
     */
    public void setArticles(List<SquareArticleItemBean> articles) {
        this.articles = articles;
    }

    /**
     * Cached on each row's tag; essenceView, newView and picView are only ever set to GONE by
     * getView.
     */
    class SquareArticleViewHolder {
        private View view2, view3, view4;
        private MyTagImageView tagView;
        private ImageView levelView;
        private TextView timeAfterNameView;

        private ImageNineBox imagesView;
        private ImageView picView;
        private TextView essenceView;
        private TextView newView;
        private EmojiconTextView titleView;
        private TextView nameView;
        private TextView timeView;
        private EmojiconTextView contentView;
        private TextView commentNumView;
        private RelativeLayout bottomLayout;
        private LinearLayout buttonLayout;
        private ImageView vipView;
        private View headerDivider;

        public SquareArticleViewHolder(View convertView) {
            view2 = convertView.findViewById(R.id.view2);
            view3 = convertView.findViewById(R.id.view3);
            view4 = convertView.findViewById(R.id.view4);
            tagView = (MyTagImageView) convertView.findViewById(R.id.ll_mark);
            levelView = (ImageView) convertView.findViewById(R.id.image_level);
            timeAfterNameView = (TextView) convertView.findViewById(R.id.txt_time_after_name);
            headerDivider = convertView.findViewById(R.id.view1);
            contentView = (EmojiconTextView) convertView.findViewById(R.id.text_content);
            imagesView = (ImageNineBox) convertView.findViewById(R.id.item_image);
            picView = (ImageView) convertView.findViewById(R.id.ic_square_haspic);
            essenceView = (TextView) convertView.findViewById(R.id.ic_item_squareArticle_essence);
            newView = (TextView) convertView.findViewById(R.id.ic_item_squareArticle_new);
            titleView = (EmojiconTextView) convertView.findViewById(R.id.txt_item_squareArticle_title);
            nameView = (TextView) convertView.findViewById(R.id.txt_item_squareArticle_name);
            timeView=(TextView)convertView.findViewById(R.id.txt_item_squareArticle_time);
            commentNumView = (TextView) convertView.findViewById(R.id.txt_item_squareArticle_commentNum);
            bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_squareBottom);
            buttonLayout = (LinearLayout) convertView.findViewById(R.id.btn_item_squareArticles);
            vipView=(ImageView)convertView.findViewById(R.id.image_vip);
        }
    }
}
