/*
 * Row for a comment on a shared file. After the base binding it shows a line with the comment's
 * creation time and the comment text as tips. When the message carries a file, it sets the icon
 * level from the file type and opens the file on a click of either the content or the row.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;

import java.util.Date;

public class CommentMessageView extends BaseMessageView {

    public CommentMessageView(Context context) {
        super(context);
    }
    public CommentMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        // A missing comment is replaced by an empty CommentEntity stored on the message, so the
        // lines below can read created and text without null checks.
        if(msg.getComment()==null){
            msg.setComment(new Message.CommentEntity());
        }
        ((TextView)vh.content).setText(mContext.getString(
                R.string.chat_comment,
                ChatTimeFormatter.formatFullTime(mContext,
                        new Date(msg.getComment()
                                .getCreated()))));
        vh.tipsText.setText(msg.getComment().getText());
        FileInfo file = msg.getFile();
        if(file!=null){
            String fileType = file.getCategory();
            // The extension after the last dot overrides the category: "report.final.pdf" gives
            // "pdf", and a name without a dot keeps the category.
            int index = file.getName().lastIndexOf(".");
            if(index>=0){
                try {
                    fileType = file.getName().substring(index+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int fileCode = FileAttachmentHelper.getFileTypeCode(fileType);
            String fileLength = CommonUtils.formatFileSize(file.getSize());

            vh.tempView.getBackground().setLevel(fileCode);
            CommentFileClickListener fc = new CommentFileClickListener(this, fileCode, file, fileLength, fileType);
            vh.content.setOnClickListener(fc);
            vh.rootView.setOnClickListener(fc);
        }

    }
}
