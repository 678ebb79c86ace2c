/*
 * Shows local image file paths in a RecyclerView and tracks which ones the user has picked, up to
 * nine. Each holder is inflated from a grid or a list layout, and bindPhoto loads the file with
 * Glide and wires taps to togglePicture. The selected paths are kept in one shared list keyed by
 * path string, so every bound row reads its checkmark from it, and each change is reported to the
 * SelectionListener.
 */
package im.pubu.androidim.model.home.chat;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.pubu.androidim.PhotoPreviewActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private boolean gridMode;
    private SelectionListener selectionListener;
    private List<String> pictures = new ArrayList<>();
    /**
     * Holds the selected paths in pick order. Matching uses String equals, so the same path listed
     * twice in pictures shares one selection state.
     */
    private List<String> selectedPictures = new ArrayList<>(9);
    private AsyncImageView.ImageLoadOptions imageOptions;
    /**
     * When true, tapping the image opens PhotoPreviewActivity and only the checkmark toggles
     * selection; when false, tapping anywhere on the row toggles it.
     */
    private boolean previewOnClick;

    public PhotoAdapter(FragmentActivity activity, boolean gridMode, boolean
            previewOnClick) {
        this.gridMode = gridMode;
        this.previewOnClick = previewOnClick;
        imageOptions = new AsyncImageView.ImageLoadOptions();
        this.activity = activity;
    }

    /**
     * Appends the paths and keeps duplicates as separate rows; a null or empty list is ignored.
     */
    public void addPictures(List<String> pictures) {
        if (pictures != null && pictures.size() > 0)
            this.pictures.addAll(pictures);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }


    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View pictureView;
        if (gridMode)
            pictureView = LayoutInflater.from(activity).inflate(R.layout.chat_photo_grid_item,
                    parent, false);
        else
            pictureView = LayoutInflater.from(activity).inflate(R.layout.chat_photo_item, parent,
                    false);

        if (pictureView != null)
            return new PhotoViewHolder(pictureView);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    public void bindPhoto(final PhotoViewHolder holder, int position) {
        // The checkmark is reset on every bind because a recycled holder may still show the
        // previous row's state.
        final String picture = pictures.get(position);
        if (selectedPictures.contains(picture)) {
            holder.photoCheckmark.setSelected(true);
        } else {
            holder.photoCheckmark.setSelected(false);
        }

        Glide.with(activity).load(new File(picture)).centerCrop().into(holder.photoContent);


        if (previewOnClick) {
            // Listeners are replaced on every bind, so a recycled holder acts on its current path,
            // which is captured as the final picture.
            holder.photoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoPreviewActivity.class);
                    intent.putExtra("picPath", picture);
                    // Started for a result with request code 1, so the hosting activity receives
                    // the preview's outcome.
                    activity.startActivityForResult(intent, 1);
                }
            });

            holder.photoCheckmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePicture(picture, holder);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePicture(picture, holder);
                }
            });
        }
    }

    /**
     * Removes the path if it is already selected, and otherwise adds it unless nine are chosen.
     * Example: with nine selected, tapping a tenth shows chat_pic_choose_tips, changes nothing and
     * skips the listener; tapping one of the nine drops the count to eight and notifies the
     * listener.
     */
    private void togglePicture(String picture, PhotoViewHolder holder) {
        if (selectedPictures.contains(picture)) {
            selectedPictures.remove(picture);
            holder.photoCheckmark.setSelected(false);
        } else {
            if (selectedPictures.size() >= 9) {
                CommonUtils.showToast(activity, activity.getString(R.string
                        .chat_pic_choose_tips));
                return;
            }
            selectedPictures.add(picture);
            holder.photoCheckmark.setSelected(true);
        }

        if (selectionListener != null) {
            // The listener receives the adapter's own live list, so later toggles change the list
            // it holds.
            selectionListener.onSelectionChanged(selectedPictures);
        }
    }

    /**
     * Rebinds every row so all checkmarks clear; the listener then receives null instead of an
     * empty list.
     */
    public void clearSelection() {
        selectedPictures.clear();
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(null);
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public interface SelectionListener {
        public void onSelectionChanged(List<String> selectedPictures);
    }

    /**
     * Butter Knife fills both views in the constructor, so they are set as soon as the holder
     * exists.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photo_content)
        public ImageView photoContent;
        @Bind(R.id.photo_checkmark)
        public ImageView photoCheckmark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
