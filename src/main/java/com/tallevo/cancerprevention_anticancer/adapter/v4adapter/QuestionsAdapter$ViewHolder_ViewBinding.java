/*
 * Binds the four TextView fields and the divider field of QuestionsAdapter.ViewHolder to their
 * views in the item layout, and clears them again on unbind. unbind may run only once, and a
 * second call throws.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class QuestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionsAdapter.ViewHolder target;

  @UiThread
  public QuestionsAdapter$ViewHolder_ViewBinding(QuestionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or is not a TextView.
    target.tvQuestionAsk = Utils.findRequiredViewAsType(source, R.id.tv_question_ask, "field 'tvQuestionAsk'", TextView.class);
    target.tvQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.tv_question_answer, "field 'tvQuestionAnswer'", TextView.class);
    target.tvQuestionDoctor = Utils.findRequiredViewAsType(source, R.id.tv_question_doctor, "field 'tvQuestionDoctor'", TextView.class);
    target.tvQuestionTime = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tvQuestionTime'", TextView.class);
    // vLine is a plain View, so findRequiredView needs no type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAdapter.ViewHolder target = this.target;
    // Clearing this.target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionAsk = null;
    target.tvQuestionAnswer = null;
    target.tvQuestionDoctor = null;
    target.tvQuestionTime = null;
    target.vLine = null;
  }
}
