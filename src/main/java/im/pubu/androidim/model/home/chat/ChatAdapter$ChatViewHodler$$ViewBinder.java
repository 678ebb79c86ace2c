/*
 * Binds the views of a chat message row to the fields of ChatViewHodler through ButterKnife, and
 * clears them again on unbind. Most ids are looked up as optional, so a row layout that lacks one
 * leaves its field null, which is why ChatAdapter null-checks those fields. Only the timestamp and
 * content views are required.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

public class ChatAdapter$ChatViewHodler$$ViewBinder<T extends ChatAdapter.ChatViewHodler> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type; the description string names
   * the field in the error ButterKnife raises when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.chat_msg_progress, null);
    target.pb = finder.castView(view, R.id.chat_msg_progress, "field 'pb'");
    view = finder.findOptionalView(source, R.id.chat_msg_status, null);
    target.staus = finder.castView(view, R.id.chat_msg_status, "field 'staus'");
    view = finder.findOptionalView(source, R.id.chat_msg_userid, null);
    target.userId = finder.castView(view, R.id.chat_msg_userid, "field 'userId'");
    view = finder.findOptionalView(source, R.id.chat_msg_userhead, null);
    target.head = finder.castView(view, R.id.chat_msg_userhead, "field 'head'");
    view = finder.findOptionalView(source, R.id.chat_msg_word, null);
    target.word = finder.castView(view, R.id.chat_msg_word, "field 'word'");
    view = finder.findOptionalView(source, R.id.chat_msg_usertag, null);
    target.tagName = finder.castView(view, R.id.chat_msg_usertag, "field 'tagName'");
    view = finder.findOptionalView(source, R.id.chat_msg_tips, null);
    target.tipsText = finder.castView(view, R.id.chat_msg_tips, "field 'tipsText'");
    // The root, temp and name-layout fields are plain View, so they are assigned without a cast.
    view = finder.findOptionalView(source, R.id.chat_msg_root, null);
    target.rootView = view;
    view = finder.findOptionalView(source, R.id.chat_msg_attachments, null);
    target.attachmentsLayout = finder.castView(view, R.id.chat_msg_attachments, "field 'attachmentsLayout'");
    view = finder.findOptionalView(source, R.id.chat_msg_temp, null);
    target.tempView = view;
    view = finder.findOptionalView(source, R.id.chat_name_layout, null);
    target.groupNameLayout = view;
    // findRequiredView fails the bind when a layout has no timestamp or content view, so every
    // chat row layout must include both.
    view = finder.findRequiredView(source, R.id.chat_msg_timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.chat_msg_timestamp, "field 'timestamp'");
    view = finder.findRequiredView(source, R.id.chat_msg_content, "field 'content'");
    target.content = view;
  }

  /**
   * All 13 bound fields are set back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.pb = null;
    target.staus = null;
    target.userId = null;
    target.head = null;
    target.word = null;
    target.tagName = null;
    target.tipsText = null;
    target.rootView = null;
    target.attachmentsLayout = null;
    target.tempView = null;
    target.groupNameLayout = null;
    target.timestamp = null;
    target.content = null;
  }
}
