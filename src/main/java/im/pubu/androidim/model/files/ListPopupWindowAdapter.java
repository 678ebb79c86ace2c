/*
 * Supplies rows for a file-type popup list. Each row pairs the name from the file_type string
 * array with the icon at the same index of a fixed four-icon array. Count and items come only from
 * the name array, so the icon array has no say in the list's length.
 */
package im.pubu.androidim.model.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;

/**
 * 弹出窗口的Adapter
 */
public class ListPopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    private String[] fileTypeNames;
    private int[] fileTypeImgs;
    public ListPopupWindowAdapter(Context context) {
        mContext = context;
        fileTypeNames = context.getResources().getStringArray(R.array.file_type);
        // Indexed in step with fileTypeNames, so the string array may hold at most four entries; a
        // fifth name would make getView read past this array.
        fileTypeImgs = new int[]{R.mipmap.file_type_all, R.mipmap.file_type_image, R.mipmap.file_type_doc, R.mipmap.file_type_other};
    }

    @Override
    public int getCount() {
        return fileTypeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fileTypeNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is not reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.filetype_popup_item, parent, false);
        ImageView popupImg = (ImageView) convertView.findViewById(R.id.file_type_img);
        TextView popupText = (TextView) convertView.findViewById(R.id.file_type_name);
        popupImg.setAdjustViewBounds(true);
        popupImg.setImageResource(fileTypeImgs[position]);
        popupText.setText(fileTypeNames[position]);
        return convertView;
    }

}
