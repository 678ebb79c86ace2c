/*
 * Renders a note message in the chat list. After the base class binds the common parts, it shows
 * the note's content and uses its name as the tip text. A tap on the row opens ShowNoteActivity
 * with both values.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.ShowNoteActivity;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;

public class NoteMessageView extends BaseMessageView{

    public NoteMessageView(Context context) {
        super(context);
    }

    public NoteMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViewHolder(final ChatAdapter.ChatViewHodler holder, Message mode, final int position) {
        super.bindViewHolder(holder, mode, position);

        // A note is carried as the message's file entry, so getFile must not be null for this
        // view.
        final String name = mode.getFile().getName();
        final String content = mode.getFile().getContent();

        ((TextView)holder.content).setText(content);
        holder.tipsText.setText(name);
        // The listener is replaced on every bind, so a recycled holder opens the note of the
        // message it currently shows.
        holder.rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowNoteActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("content", content);
                mContext.startActivity(intent);
            }
        });

    }
}
