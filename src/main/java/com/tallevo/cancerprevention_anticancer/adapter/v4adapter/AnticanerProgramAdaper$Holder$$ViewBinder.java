package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Binds the three Holder views by id. Each id is required, so a layout missing one fails at bind
 * time.
 */
public class AnticanerProgramAdaper$Holder$$ViewBinder<T extends AnticanerProgramAdaper.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first and returned only after every field is assigned.
    ProgramHolderUnbinder<T> unbinder = createUnbinder(target);
    target.imgPic = finder.castView((View) finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'"), R.id.img_pic, "field 'imgPic'");
    target.tvDesc = finder.castView((View) finder.findRequiredView(source,
            R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvServiceEntrance = finder.castView((View) finder.findRequiredView(source,
            R.id.tv_service_entrance, "field 'tvServiceEntrance'"), R.id.tv_service_entrance, "field 'tvServiceEntrance'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can return an unbinder that clears extra fields.
   */
  protected ProgramHolderUnbinder<T> createUnbinder(T target) {
    return new ProgramHolderUnbinder<T>(target);
  }

  protected static class ProgramHolderUnbinder<T extends AnticanerProgramAdaper.Holder> implements Unbinder {
    private T target;

    protected ProgramHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once. A repeat call throws because target was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Releasing the target marks the bindings as cleared for later unbind calls.
      target = null;
    }

    protected void clearViews(T target) {
      target.imgPic = null;
      target.tvDesc = null;
      target.tvServiceEntrance = null;
    }
  }
}
