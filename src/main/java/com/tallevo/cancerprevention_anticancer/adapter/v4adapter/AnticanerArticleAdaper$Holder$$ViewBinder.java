package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Binds the four Holder views by id. Every view is required, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field.
 */
public class AnticanerArticleAdaper$Holder$$ViewBinder<T extends AnticanerArticleAdaper.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder holds the target until unbind and is returned once all fields are set.
    ArticleHolderUnbinder<T> unbinder = createUnbinder(target);
    target.imgPic = finder.castView((View) finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'"), R.id.img_pic, "field 'imgPic'");
    target.tvTipInfo = finder.castView((View) finder.findRequiredView(source,
            R.id.tv_tip_info, "field 'tvTipInfo'"), R.id.tv_tip_info, "field 'tvTipInfo'");
    target.tvDesc = finder.castView((View) finder.findRequiredView(source,
            R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvMore = finder.castView((View) finder.findRequiredView(source,
            R.id.tv_more, "field 'tvMore'"), R.id.tv_more, "field 'tvMore'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can return an unbinder that also clears its own extra fields.
   */
  protected ArticleHolderUnbinder<T> createUnbinder(T target) {
    return new ArticleHolderUnbinder<T>(target);
  }

  protected static class ArticleHolderUnbinder<T extends AnticanerArticleAdaper.Holder> implements Unbinder {
    private T target;

    protected ArticleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once. A second call throws because target has already been dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference marks the bindings as cleared and stops the unbinder from keeping
      // the holder alive.
      target = null;
    }

    protected void clearViews(T target) {
      target.imgPic = null;
      target.tvTipInfo = null;
      target.tvDesc = null;
      target.tvMore = null;
    }
  }
}
