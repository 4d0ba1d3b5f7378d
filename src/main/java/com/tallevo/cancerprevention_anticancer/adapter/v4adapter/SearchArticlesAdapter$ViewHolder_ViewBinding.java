/*
 * Wires the five view fields of a SearchArticlesAdapter.ViewHolder to the matching views in an
 * inflated article row, and nulls them on unbind. The constructor has to run first, and only the
 * first unbind succeeds; any later call throws IllegalStateException.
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

public class SearchArticlesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchArticlesAdapter.ViewHolder target;

  @UiThread
  public SearchArticlesAdapter$ViewHolder_ViewBinding(SearchArticlesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivArticlesPhoto = Utils.findRequiredViewAsType(source, R.id.iv_articles_photo, "field 'ivArticlesPhoto'", ImageView.class);
    target.tvArticlesTitle = Utils.findRequiredViewAsType(source, R.id.tv_articles_title, "field 'tvArticlesTitle'", TextView.class);
    target.tvArticlesContent = Utils.findRequiredViewAsType(source, R.id.tv_articles_content, "field 'tvArticlesContent'", TextView.class);
    target.tvArticlesTime = Utils.findRequiredViewAsType(source, R.id.tv_articles_time, "field 'tvArticlesTime'", TextView.class);
    // The divider is looked up with findRequiredView, without a cast, because its field is a plain
    // View; a missing id still throws.
    target.viewLineArticle = Utils.findRequiredView(source, R.id.view_line_article, "field 'viewLineArticle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticlesAdapter.ViewHolder target = this.target;
    // Clearing target right after the check means a repeated unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArticlesPhoto = null;
    target.tvArticlesTitle = null;
    target.tvArticlesContent = null;
    target.tvArticlesTime = null;
    target.viewLineArticle = null;
  }
}
