package im.pubu.androidim.view.account;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import im.pubu.androidim.common.data.model.InviteInfo;

import java.util.List;

/**
 * Edit field used as one row of a list of invite entries. Each text change writes into the
 * InviteInfo at its row. Typing into the last row appends a new empty entry and notifies the
 * adapter, so a blank row stays available at the end.
 */
public class InviteEditText extends AppCompatEditText {
    private int mPosition;

    private RecyclerView.Adapter mAdapter;

    private List<InviteInfo> mInfos;


    public InviteEditText(Context context) {
        super(context);
    }

    public InviteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must be called when the row is bound; until then mInfos is null and text changes are
     * ignored.
     */
    public void initView(int position, RecyclerView.Adapter adapter, List<InviteInfo> infos) {
        mPosition = position;
        mAdapter = adapter;
        mInfos = infos;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            if (mInfos != null) {
                String textString = text.toString();
                // Writes the row's text straight into the shared list, so the adapter's data
                // always holds what was typed.
                mInfos.get(mPosition).value = textString;
                // E.g. with 3 entries and this at position 2, typing "a" adds a 4th empty entry
                // and notifies an insert at 3; clearing the field adds nothing.
                if (!TextUtils.isEmpty(textString) && mPosition == mInfos.size() - 1) {
                    InviteInfo newInfo = new InviteInfo();
                    mInfos.add(newInfo);
                    mAdapter.notifyItemInserted(mPosition + 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Any exception from the default key handling is swallowed and the key reported as not
            // handled.
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
        }
        return false;
    }
}
