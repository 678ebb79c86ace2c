/*
 * Supplies the subject line for a Zendesk feedback request, read from a string resource through
 * the given activity on each call, so it follows that activity's current locale.
 */
package im.pubu.androidim.view.mine;

import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;

import im.pubu.androidim.R;

class FeedbackConfiguration extends BaseZendeskFeedbackConfiguration {
  final ZendeskRequestActivity activity;

  FeedbackConfiguration(ZendeskRequestActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getRequestSubject() {
    return activity.getString(R.string.rate_my_app_dialog_feedback_request_subject);
  }
}
