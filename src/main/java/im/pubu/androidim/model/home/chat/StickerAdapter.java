/*
 * Displays stickers in an AdapterView, loading each image from a URL built from the sticker's
 * path. The list is kept by reference, so changes the caller makes to it show after the view
 * refreshes.
 */
package im.pubu.androidim.model.home.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Sticker;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.FileAttachmentHelper;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private ArrayList<Sticker> adapterSticker;
    
    public StickerAdapter(ArrayList<Sticker> stickerList) {
        adapterSticker = stickerList;
    }

    @Override
    public int getCount() {
        return adapterSticker.size();
    }

    @Override
    public Sticker getItem(int i) {
        return adapterSticker.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a sticker when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Sticker stk = adapterSticker.get(i);
        // A recycled view keeps its inflated layout and only has its image URL replaced.
        if (null == view) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                    .chat_sticker_item, viewGroup, false);
        }

        AsyncImageView photoContent = (AsyncImageView) view.findViewById(R.id.sticker_image);
        photoContent.setImageUrl(FileAttachmentHelper.buildFileUrl(stk.getPath(), null));
        return view;
    }
}
