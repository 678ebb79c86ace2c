package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Integration;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Message helpers: the text shown for a message, a small Markdown renderer, the sender shown
 * beside a message and list lookups. NoUnderlineSpan is its link span without underline.
 */
public final class MessageUtils {

    /**
     * The Markdown text that stands for a message: its text, a comment's text, or a tag for
     * images, files and voice.
     */
    public static String describeMessage(Context context, Message message) {
        String type = message.getType();
        if ("file".equals(type) && message.getFile() != null) {
            if (message.getFile().getCategory() != null && message.getFile().getCategory().startsWith("image")) {
                return context.getString(R.string.utils_msg_image);
            }
            return context.getString(R.string.utils_msg_file, message.getFile().getName());
        }
        if ("voice".equals(type)) {
            return context.getString(R.string.utils_msg_voice);
        }
        if ("comment".equals(type) && message.getComment() != null) {
            return message.getComment().getText();
        }
        return message.getText() == null ? "" : message.getText();
    }

    /**
     * The channel-list preview: in group channels the sender's name goes first ("name: text").
     */
    public static String describeMessageForChannel(Context context, Channel channel, Message message) {
        String text = describeMessage(context, message);
        if ("person".equals(channel.getType())) {
            return text;
        }
        UserInfo user = UserUtils.getUserInfo(context, message.getCreatorId());
        String name = user != null ? user.name : message.getMeta() != null ? message.getMeta().getUserName() : null;
        return TextUtils.isEmpty(name) ? text : name + ": " + text;
    }

    /**
     * Renders the Markdown the messages use (bold, inline code, links, line breaks) as HTML,
     * escaping everything else. A comment is one line: its line breaks become spaces.
     */
    public static String markdownToHtml(String markdown, boolean isComment) {
        String html = TextUtils.htmlEncode(markdown)
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("`(.+?)`", "<tt>$1</tt>")
                .replaceAll("\\[([^\\]]+)\\]\\((\\S+?)\\)", "<a href=\"$2\">$1</a>");
        return html.replace("\n", isComment ? " " : "<br>");
    }

    /**
     * Makes the bare http(s) addresses in HTML into links; addresses already in a tag are kept.
     */
    public static String linkifyHtml(String html) {
        return html.replaceAll("(?<![\"'>=])(https?://[^\\s<\"]+)", "<a href=\"$1\">$1</a>");
    }

    /**
     * Markdown as styled text. With keepLinks the links stay (without underline); without, they
     * become plain text.
     */
    public static CharSequence markdownToText(String markdown, boolean keepLinks) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(linkifyHtml(markdownToHtml(markdown, false))));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            if (keepLinks) {
                text.setSpan(new NoUnderlineSpan(), text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.removeSpan(span);
            }
        }
        return text;
    }

    /**
     * Sets the message's display user (name, avatar, badge) from its sender, robot or
     * integration, then calls action with the message. A message that has one already is passed
     * on at once.
     */
    public static void fillDisplayUser(Activity activity, Message message, Action1 action) {
        if (message.getDisplayUser() != null) {
            action.call(message);
            return;
        }
        DisplayUserAction filler = new DisplayUserAction(message, action);
        if (!TextUtils.isEmpty(message.getCreatorId())) {
            UserUtils.loadUser(activity, message.getCreatorId(), filler);
        } else if (message.getRobot() != null) {
            filler.fill(message.getRobot().getName(), message.getRobot().getAvatarUrl(), null, null, "robot");
        } else {
            UserUtils.loadIntegration(activity, message.getRobotId(), filler);
        }
    }

    /**
     * The index of the message with the same id: the hint first, then a scan. -1 when absent.
     */
    public static int findMessageIndex(List<Message> messages, Message message, int hint) {
        if (hint >= 0 && hint < messages.size() && TextUtils.equals(messages.get(hint).getId(), message.getId())) {
            return hint;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getId(), message.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The drawable level of an attachment's side line: 1 info, 2 success, 3 warning, 4 error,
     * 0 otherwise.
     */
    public static int alertTypeToLevel(String color) {
        if ("info".equals(color)) {
            return 1;
        }
        if ("success".equals(color)) {
            return 2;
        }
        if ("warning".equals(color)) {
            return 3;
        }
        if ("error".equals(color) || "danger".equals(color)) {
            return 4;
        }
        return 0;
    }

    /**
     * Receives the loaded user or integration and fills the display user.
     */
    private static final class DisplayUserAction implements Action1<Object> {
        final Message message;
        final Action1 action;

        DisplayUserAction(Message message, Action1 action) {
            this.message = message;
            this.action = action;
        }

        @Override
        public void call(Object sender) {
            if (sender instanceof UserInfo) {
                UserInfo user = (UserInfo) sender;
                fill(user.name, user.avatarUrl, user.nameAbbr, user.nameColor, user.type);
            } else {
                Integration integration = (Integration) sender;
                fill(integration.getName(), integration.getAvatarUrl(), null, null, "robot");
            }
        }

        void fill(String name, String avatarUrl, String abbr, String color, String type) {
            Message.DisplayUserEntity user = new Message.DisplayUserEntity();
            user.setName(name);
            user.setAvatarUrl(avatarUrl);
            user.setNameAbbr(abbr);
            user.setNameColor(color);
            user.setType(type);
            message.setDisplayUser(user);
            action.call(message);
        }
    }

    /**
     * An UnderlineSpan whose draw state turns the underline off.
     */
    private static final class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }
}
