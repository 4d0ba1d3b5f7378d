package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

/**
 * Binds the seven views of the activity layout. Every id is looked up with findRequiredView, so a
 * layout missing any of them fails at bind time.
 */
public class KawsInformationActivity$$ViewBinder<T extends KawsInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.llHeaderViewpager = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_header_viewpager, "field 'llHeaderViewpager'"), R.id.ll_header_viewpager, "field 'llHeaderViewpager'");
    target.indicatorInformation = (TabPageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator_information, "field 'indicatorInformation'"), R.id.indicator_information, "field 'indicatorInformation'");
    target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.shlHead = (StickHeaderLayout) finder.castView((View) finder.findRequiredView(source, R.id.shl_head, "field 'shlHead'"), R.id.shl_head, "field 'shlHead'");
    target.ibtBackV3TitleBar = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'"), R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'");
    target.txtTitleV3TitleBar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'"), R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'");
    target.rlInformationTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_information_title, "field 'rlInformationTitle'"), R.id.rl_information_title, "field 'rlInformationTitle'");
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the activity only until unbind. After that the target is null, and a second unbind
   * throws.
   */
  protected static class ActivityUnbinder<T extends KawsInformationActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls every bound field, so the activity's own null checks (shlHead, indicatorInformation)
     * see null after unbind.
     */
    protected void releaseViews(T target) {
      target.llHeaderViewpager = null;
      target.indicatorInformation = null;
      target.pager = null;
      target.shlHead = null;
      target.ibtBackV3TitleBar = null;
      target.txtTitleV3TitleBar = null;
      target.rlInformationTitle = null;
    }
  }
}
