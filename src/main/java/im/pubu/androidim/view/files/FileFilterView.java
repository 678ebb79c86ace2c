/*
 * A LinearLayout that shows a filter name in a child TextView, which it looks up once its XML
 * children have been inflated.
 */
package im.pubu.androidim.view.files;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.pubu.androidim.R;

public class FileFilterView extends LinearLayout{

    private TextView nameView;

    public FileFilterView(Context context) {
        this(context, null);
    }

    public FileFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.filter_name);
    }

    public void setName(String name){
        // The label is null before onFinishInflate runs, or when the layout has no filter_name
        // child. In that case the name is dropped, not kept for later.
        if (nameView != null){
            nameView.setText(name);
        }
    }

}
