/*
 * RecyclerView adapter that shows a list of Message objects in three layouts: file rows, voice
 * rows, and text rows for every other type. getItemViewType maps each message type to a view type
 * code, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder
 * through bindCell. Each bound row gets listeners that keep a reference back to this adapter and
 * read its activity, site name, shared loader and vibrator. The sender's name is filled in
 * asynchronously by SenderNameBinder.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.SpanHighlighter;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.MessageUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.mine.FavVoiceItemView;

import java.util.Date;
import java.util.List;

public class FavMessageAdapter extends RecyclerView.Adapter {
    FragmentActivity activity;
    List<Message> messages;
    String siteName;
    /**
     * A single progress dialog shared by every row. MessageMenuClickListener shows it and also
     * passes it to DeleteMessageCallback.
     */
    ProgressDialogFragment loader;
    /**
     * Gives the short vibration pulse on a long press.
     */
    Vibrator vibrator;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        bindCell((FavRecyclerAdapter.CellViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FavMessageAdapter(FragmentActivity activity, List<Message> messages, String siteName) {
        this.activity = activity;
        this.messages = messages;
        this.siteName = siteName;
        this.loader = new ProgressDialogFragment();
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Type codes: "file" gives 0 and "voice" gives 2. "text" and any other type give 1, so
        // unknown types use the text layout.
        switch (messages.get(position).getType()) {
            case "file":
                viewType = 0;
                break;
            case "text":
                viewType = 1;
                break;
            case "voice":
                viewType = 2;
                break;
            default:
                viewType = 1;
                break;
        }

        return viewType;
    }

    public FavRecyclerAdapter.CellViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;
        // Only codes 0 and 2 have their own layouts. Code 1 and any other value fall to the
        // message layout, which matches the default in getItemViewType.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(this.activity).inflate(R.layout.fav_list_file_item, viewGroup, false);
                break;
            case 2:
                v = LayoutInflater.from(this.activity).inflate(R.layout.fav_list_voice_item, viewGroup, false);
                break;
            default:
                v = LayoutInflater.from(this.activity).inflate(R.layout.fav_list_message_item, viewGroup, false);
                break;
        }

        return new FavRecyclerAdapter.CellViewHolder(v);
    }

    public void bindCell(FavRecyclerAdapter.CellViewHolder viewHolder, int position) {

        Message message = messages.get(position);
        // If the file info is null, none of the file views are set here, and only the long-click
        // listener below is attached.
        if (TextUtils.equals("file", message.getType())) {
            FileInfo info = message.getFile();
            if (info != null) {
                // Images show a thumbnail with size parameter 40 in the avatar view. Other files
                // hide that view and show the extension badge instead, using INVISIBLE so each
                // view keeps its space in the layout.
                if ("image".equals(info.getCategory())) {
                    viewHolder.avatra.setVisibility(View.VISIBLE);
                    viewHolder.word.setVisibility(View.INVISIBLE);
                    viewHolder.avatra.setImageUrl(FileAttachmentHelper.buildFileUrl(info.getPath(), UserUtils.avatarSizeParam(40)), R.color.im_img_bg);
                } else {
                    viewHolder.word.setVisibility(View.VISIBLE);
                    viewHolder.avatra.setVisibility(View.INVISIBLE);
                }

                // The type code sets the badge background's drawable level. It is also handed to
                // FileClickListener, which passes it on as the level argument to openFileDetail.
                int code = FileAttachmentHelper.getFileTypeCode(info.getExt());
                String size = CommonUtils.formatFileSize(info.getSize());
                // The tips line fills file_content_tips with the formatted size and the file's
                // creation date.
                String templateString = this.activity.getString(R.string.file_content_tips, new Object[]{size, ChatTimeFormatter.formatChatDate(this.activity, new Date(info.getCreated()))});
                viewHolder.word.setText(info.getExt());
                viewHolder.word.getBackground().setLevel(code);
                viewHolder.name.setText(info.getName());
                viewHolder.tips.setText(templateString);
                // The formatted size string is what FileClickListener receives as its name
                // argument.
                viewHolder.rootView.setOnClickListener(new FileClickListener(this, code, info, size));
            }
        } else {
            // the tag lets the async sender lookup detect a recycled holder
            viewHolder.name.setTag(message.getId());
            // When fillDisplayUser finishes, it calls SenderNameBinder, which compares the tag set
            // just above with the message id.
            MessageUtils.fillDisplayUser(this.activity, message, new SenderNameBinder(this, viewHolder, message));
            viewHolder.tips.setText(ChatTimeFormatter.formatShortTime(this.activity, new Date(message.getCreated())));
            // A message without a voice entity shows its described text, converted from markdown
            // to plain text and passed to SpanHighlighter with 15. Voice messages instead hand the
            // holder to the FavVoiceItemView root.
            if (message.getVoice()==null) {
                SpannableString string = SpannableString.valueOf(MessageUtils.markdownToText(MessageUtils.describeMessage(this.activity, message), false));
                SpanHighlighter.highlight(string, 15);
                viewHolder.content.setText(string);
            } else {
                Message.VoiceEntity voice = message.getVoice();
                ((FavVoiceItemView) viewHolder.rootView).bindViewHolder(viewHolder, voice);
            }
        }

        // File and non-file rows alike get the long-press menu handled by
        // MessageLongClickListener.
        viewHolder.rootView.setOnLongClickListener(new MessageLongClickListener(this, message, viewHolder));
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so any change to the list must be followed by
        // a notify call, as DeleteMessageCallback does.
        return this.messages.size();
    }
}
