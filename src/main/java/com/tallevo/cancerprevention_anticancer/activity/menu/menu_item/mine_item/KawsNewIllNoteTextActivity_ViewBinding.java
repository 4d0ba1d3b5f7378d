/*
 * Binds the five views of the new illness note text screen onto the activity's fields and clears
 * them again on unbind. The constructor looks each view up by id from a source view and casts it
 * to the field's type. unbind() nulls the stored target first and then every bound field, so a
 * second call fails at once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

public class KawsNewIllNoteTextActivity_ViewBinding implements Unbinder {
  private KawsNewIllNoteTextActivity target;

  @UiThread
  public KawsNewIllNoteTextActivity_ViewBinding(KawsNewIllNoteTextActivity target) {
    // With no source given, the window's decor view is the root, so every id in the activity's
    // whole layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsNewIllNoteTextActivity_ViewBinding(KawsNewIllNoteTextActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife fails when the id is absent or the view has another
    // type, and the quoted field name appears in that error.
    target.txtMultiChoiceNewIllNoteText = Utils.findRequiredViewAsType(source, R.id.txt_multi_choice_new_ill_note_text, "field 'txtMultiChoiceNewIllNoteText'", TextView.class);
    target.gdvMultiChoiceNewIllNoteText = Utils.findRequiredViewAsType(source, R.id.gdv_multi_choice_new_ill_note_text, "field 'gdvMultiChoiceNewIllNoteText'", MyGridView.class);
    target.llytMultiChoiceNewIllNoteText = Utils.findRequiredViewAsType(source, R.id.llyt_multi_choice_new_ill_note_text, "field 'llytMultiChoiceNewIllNoteText'", LinearLayout.class);
    target.txtDescribeNewIllNoteText = Utils.findRequiredViewAsType(source, R.id.txt_describe_new_ill_note_text, "field 'txtDescribeNewIllNoteText'", TextView.class);
    target.edtDescribeNewIllNoteText = Utils.findRequiredViewAsType(source, R.id.edt_describe_new_ill_note_text, "field 'edtDescribeNewIllNoteText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsNewIllNoteTextActivity target = this.target;
    // A second unbind() lands here because the line below cleared target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; the target must not touch
    // these views after unbind.
    target.txtMultiChoiceNewIllNoteText = null;
    target.gdvMultiChoiceNewIllNoteText = null;
    target.llytMultiChoiceNewIllNoteText = null;
    target.txtDescribeNewIllNoteText = null;
    target.edtDescribeNewIllNoteText = null;
  }
}
