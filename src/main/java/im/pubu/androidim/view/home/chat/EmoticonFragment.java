/*
 * Builds its page entirely in code: a GridView whose adapter is chosen by the "emoticon_type"
 * argument. Any value other than "sticker", including a missing one, gets the emoji grid.
 */
package im.pubu.androidim.view.home.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import im.pubu.androidim.common.data.local.LocalStickerFactory;
import im.pubu.androidim.common.data.model.Sticker;
import im.pubu.androidim.model.home.chat.EmojiAdapter;
import im.pubu.androidim.model.home.chat.StickerAdapter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.EmojiShortcodes;
import im.pubu.androidim.view.Emojicon;

import java.util.ArrayList;

/**
 * One page of the emoticon keyboard. The "emoticon_type" argument picks a grid of the emoji
 * shortcodes ("emoji") or of the stickers kept in the local table ("sticker").
 */
public class EmoticonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(GridView.AUTO_FIT);
        // With AUTO_FIT the column count comes from the grid width divided by this width; a 360 dp
        // wide grid gives 7 columns.
        grid.setColumnWidth(CommonUtils.dpToPx(48));
        if ("sticker".equals(getArguments().getString("emoticon_type"))) {
            // The stickers returned by queryAll are copied into a new ArrayList, which is what the
            // adapter is given.
            grid.setAdapter(new StickerAdapter(new ArrayList<Sticker>(new LocalStickerFactory(getActivity()).queryAll())));
        } else {
            ArrayList<Emojicon> emojicons = new ArrayList<>();
            // One Emojicon per key of the shortcode map, in that map's iteration order, then
            // turned into the array EmojiAdapter takes.
            for (String shortcode : EmojiShortcodes.emojiShortcodes.keySet()) {
                emojicons.add(Emojicon.fromChars(shortcode));
            }
            grid.setAdapter(new EmojiAdapter(getActivity(), emojicons.toArray(new Emojicon[emojicons.size()])));
        }
        return grid;
    }
}
