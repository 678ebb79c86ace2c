/*
 * Shows a note whose title comes from the "name" extra and whose body is the "content" extra
 * rendered as Markdown into its TextView. The close button finishes the screen.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;

public class ShowNoteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_note);
        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra("name");
            // Final because the posted Runnable reads it later.
            final String content = intent.getStringExtra("content");

            TextView noteTitle = (TextView) findViewById(R.id.note_title);
            // Also handed to MarkDown.fromMarkdown as the view the rendered text is made for.
            final TextView noteContent = (TextView) findViewById(R.id.note_content);
            findViewById(R.id.note_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            noteTitle.setText(name);
            // Until the Runnable runs, the body view stays without the rendered text.
            noteContent.post(new Runnable() {
                @Override
                public void run() {
                    // render markdown once the view is laid out
                    Spanned spannedContent = com.zzhoujay.markdown.MarkDown.fromMarkdown(content, null, noteContent);
                    noteContent.setText(spannedContent);
                }
            });
        }
    }
}
