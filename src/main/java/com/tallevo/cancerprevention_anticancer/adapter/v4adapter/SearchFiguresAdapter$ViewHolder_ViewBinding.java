/*
 * Connects a SearchFiguresAdapter.ViewHolder to the views of its row. The constructor looks up
 * five views by id and stores them in the holder's fields, and unbind later nulls those fields.
 * Each binding supports one unbind, because a second call finds the target already cleared and
 * throws.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SearchFiguresAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being filled. The constructor sets it and unbind nulls it, and a null value
     * is how a repeated unbind is detected.
     */
    private SearchFiguresAdapter.ViewHolder target;

    @UiThread
    public SearchFiguresAdapter$ViewHolder_ViewBinding(SearchFiguresAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the row, or,
        // for the typed lookups, if the view has another class.
        target.ivArticlesPhoto = Utils.findRequiredViewAsType(source, R.id.iv_articles_photo, "field 'ivArticlesPhoto'", ImageView.class);
        target.tvArticlesTitle = Utils.findRequiredViewAsType(source, R.id.tv_articles_title, "field 'tvArticlesTitle'", TextView.class);
        target.tvArticlesContent = Utils.findRequiredViewAsType(source, R.id.tv_articles_content, "field 'tvArticlesContent'", TextView.class);
        target.tvArticlesTime = Utils.findRequiredViewAsType(source, R.id.tv_articles_time, "field 'tvArticlesTime'", TextView.class);
        target.viewLineArticle = Utils.findRequiredView(source, R.id.view_line_article, "field 'viewLineArticle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFiguresAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArticlesPhoto = null;
        target.tvArticlesTitle = null;
        target.tvArticlesContent = null;
        target.tvArticlesTime = null;
        target.viewLineArticle = null;
    }
}
