/*
 * Looks up each view of one follow-message list row by resource id, casts it to the declared
 * widget type, and stores it in the matching field of the adapter's row holder. unbind later
 * clears those same fields. The constructor runs once per holder. The description string passed
 * with each lookup names the field in the error ButterKnife raises when a required view is missing
 * or has the wrong type. unbind can succeed only once per binding object, because it drops its
 * holder reference before clearing anything.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class KawsMyFollowMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private KawsMyFollowMessageAdapter.ViewHolder target;

  /**
   * Fills all 22 holder fields from views found under source. Every lookup is required, so a
   * layout that lacks any of these ids, or holds a different widget type there, makes construction
   * fail instead of leaving a field null.
   */
  @UiThread
  public KawsMyFollowMessageAdapter$ViewHolder_ViewBinding(KawsMyFollowMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgMyFollowMessageAvatar = Utils.findRequiredViewAsType(source, R.id.img_my_follow_message_avatar, "field 'imgMyFollowMessageAvatar'", RoundImageView.class);
    target.tvMyFollowMessageName = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_name, "field 'tvMyFollowMessageName'", TextView.class);
    target.tvMyFollowMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_time, "field 'tvMyFollowMessageTime'", TextView.class);
    target.llMyFollowMessageShare = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_share, "field 'llMyFollowMessageShare'", LinearLayout.class);
    target.ivMyFollowMessageSharePhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_follow_message_share_photo, "field 'ivMyFollowMessageSharePhoto'", ImageView.class);
    target.tvMyFollowMessageShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_share_title, "field 'tvMyFollowMessageShareTitle'", TextView.class);
    target.tvMyFollowMessageShareContent = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_share_content, "field 'tvMyFollowMessageShareContent'", TextView.class);
    target.llMyFollowMessageTextNineImg = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_text_nineImg, "field 'llMyFollowMessageTextNineImg'", LinearLayout.class);
    target.etvMyFollowMessageText = Utils.findRequiredViewAsType(source, R.id.etv_my_follow_message_text, "field 'etvMyFollowMessageText'", TextView.class);
    target.tvMyFollowMessageAllText = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_all_text, "field 'tvMyFollowMessageAllText'", TextView.class);
    // ImageNineBox is an app view class, so the view at this id in the row layout must be that
    // class or a subclass for the cast to succeed.
    target.nineBoxMyFollowMessage = Utils.findRequiredViewAsType(source, R.id.nine_box_my_follow_message, "field 'nineBoxMyFollowMessage'", ImageNineBox.class);
    target.llMyFollowMessageReview = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_review, "field 'llMyFollowMessageReview'", LinearLayout.class);
    target.tvMyFollowMessageReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_review_time, "field 'tvMyFollowMessageReviewTime'", TextView.class);
    target.tvMyFollowMessageReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_review_title, "field 'tvMyFollowMessageReviewTitle'", TextView.class);
    target.tvMyFollowMessageReviewBody = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_review_body, "field 'tvMyFollowMessageReviewBody'", TextView.class);
    target.llMyFollowMessageSurvey = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_survey, "field 'llMyFollowMessageSurvey'", LinearLayout.class);
    target.tvMyFollowMessageSurveyText = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_survey_text, "field 'tvMyFollowMessageSurveyText'", TextView.class);
    target.llMyFollowMessageSurveyItem = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_survey_item, "field 'llMyFollowMessageSurveyItem'", LinearLayout.class);
    // This field has an ll prefix but is still looked up and cast as TextView, so the layout view
    // at this id must be a TextView.
    target.llMyFollowMessageSurveyName = Utils.findRequiredViewAsType(source, R.id.ll_my_follow_message_survey_name, "field 'llMyFollowMessageSurveyName'", TextView.class);
    target.tvMyFollowMessageSurveyScores = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_survey_scores, "field 'tvMyFollowMessageSurveyScores'", TextView.class);
    target.tvMyFollowMessageSurveyBody = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_survey_body, "field 'tvMyFollowMessageSurveyBody'", TextView.class);
    target.tvMyFollowMessageSurveyJoin = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_message_survey_join, "field 'tvMyFollowMessageSurveyJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the holder into a local and nulls the member before clearing fields, so the state
    // check below rejects any later call even though this call goes on to finish its work.
    KawsMyFollowMessageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the holder keeps no references
    // to the row's views after unbinding.
    target.imgMyFollowMessageAvatar = null;
    target.tvMyFollowMessageName = null;
    target.tvMyFollowMessageTime = null;
    target.llMyFollowMessageShare = null;
    target.ivMyFollowMessageSharePhoto = null;
    target.tvMyFollowMessageShareTitle = null;
    target.tvMyFollowMessageShareContent = null;
    target.llMyFollowMessageTextNineImg = null;
    target.etvMyFollowMessageText = null;
    target.tvMyFollowMessageAllText = null;
    target.nineBoxMyFollowMessage = null;
    target.llMyFollowMessageReview = null;
    target.tvMyFollowMessageReviewTime = null;
    target.tvMyFollowMessageReviewTitle = null;
    target.tvMyFollowMessageReviewBody = null;
    target.llMyFollowMessageSurvey = null;
    target.tvMyFollowMessageSurveyText = null;
    target.llMyFollowMessageSurveyItem = null;
    target.llMyFollowMessageSurveyName = null;
    target.tvMyFollowMessageSurveyScores = null;
    target.tvMyFollowMessageSurveyBody = null;
    target.tvMyFollowMessageSurveyJoin = null;
  }
}
