/*
 * Row for a shared file. It shows the file name, a type label whose background level follows the
 * type code, and a tips line with the formatted size and the file's creation date. A click on the
 * row opens the file. Nothing of the file is bound when the message carries none.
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

public class FileMessageView extends BaseMessageView{

    public FileMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileMessageView(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        FileInfo file = msg.getFile();
        if(file!=null){
            String fileType = file.getCategory();
            // Same type rule as comment rows: "a.tar.gz" yields "gz"; without a dot the category
            // is kept and also shown as the label.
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
            String tips = mContext.getString(R.string.file_content_tips, fileLength, ChatTimeFormatter.formatChatDate(mContext, new Date(file.getCreated())));

            ((TextView)vh.content).setText(file.getName());
            ((TextView)vh.tempView).setText(fileType);
            vh.tempView.getBackground().setLevel(fileCode);
            vh.tipsText.setText(tips);
            vh.rootView.setOnClickListener(new FileMessageClickListener(this, fileCode, file, fileLength, fileType));
        }
    }

}
