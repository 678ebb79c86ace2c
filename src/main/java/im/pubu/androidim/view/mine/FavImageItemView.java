/*
 * Binds one favourited image file into a reused view holder. It builds the image URL, makes a tap
 * open ShowImageActivity and routes a long press to the holder's root view. It then sizes the
 * AsyncImageView from the image metadata and loads a resized version through a query appended to
 * the URL. Display sizes are bounded by maxWidth and maxHeight, which the constructor derives from
 * 300 and 130 dp.
 */
package im.pubu.androidim.view.mine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import im.pubu.androidim.ShowImageActivity;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

public class FavImageItemView extends RelativeLayout {

    private final Context mContext;
    private final int maxWidth;
    private final int maxHeight;

    public FavImageItemView(Context context) {
        this(context, null);
    }

    public FavImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavImageItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        maxWidth = CommonUtils.dpToPx(300);
        maxHeight = CommonUtils.dpToPx(130);
    }

    public void bindViewHolder(final FavRecyclerAdapter.CellViewHolder holder, final FileInfo fileInfo) {
        String p = fileInfo.getPath();
        // Paths starting with http are used unchanged, and anything else is treated as
        // server-relative, so a path a.png becomes baseUrl/__/a.png.
        String baseUrl = p.startsWith("http") ? "" : String.format("%s/__/", ServerConfig.baseUrl);
        final String url = baseUrl + p;
        AsyncImageView picImg = holder.avatra;
        picImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("channelId", fileInfo.getChannelId());
                intent.putExtra("fileInfo", fileInfo);
                mContext.startActivity(intent);
            }
        });

        // A long press on the image is forwarded to the row's root view so the row's own
        // long-click handling runs. Returning false when the root is not long-clickable lets the
        // event fall through.
        picImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.rootView.isLongClickable()) {
                    holder.rootView.performLongClick();
                    return true;
                }
                return false;
            }
        });
        // Padding is reset here because the no-metadata branch below sets 1px padding and holder
        // views are reused across items.
        picImg.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParam = picImg.getLayoutParams();
        if (layoutParam == null) {
            layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            picImg.setLayoutParams(layoutParam);
        }
        int dp120 = (int) (120 * ImApplication.density);
        String urlPostfix;
        if (fileInfo.getMeta() != null && fileInfo.getMeta().getImage() != null) {
            int w = fileInfo.getMeta().getImage().getWidth();
            int h = fileInfo.getMeta().getImage().getHeight();

            if (w > 100 || h > 100) {
                // Worked example with maxWidth 600 and maxHeight 260: a 2000x1000 image gives
                // maxScale min(4,2)=2 and scale max(3,3)+2=5, so it is shown at 400x200 while
                // 2000x1000 is still requested.
                int maxScale = Math.min(w / 500, h / 500);
                if (maxScale <= 0) {
                    maxScale = 1;
                }
                int scale = Math.max(w / maxWidth, h / maxHeight);
                scale += maxScale;
                layoutParam.width = w / scale;
                layoutParam.height = h / scale;
                // Request a smaller thumbnail for very large images
                if (w > 9999 || h > 9999 || w * h > 25000000) {
                    // For example, 12000x6000 gives maxScale min(24,12)=12, so a 1000x500 version
                    // is requested.
                    w /= maxScale;
                    h /= maxScale;
                }
            } else if (w < 100 && h < 100) {
                layoutParam.width = w * 2;
                layoutParam.height = h * 2;
            } else {
                // This branch is reached only when the larger side is exactly 100. The integer
                // scale keeps the enlarged image within maxWidth and maxHeight.
                int scale = Math.min(maxHeight / h, maxWidth / w);
                layoutParam.width = w * scale;
                layoutParam.height = h * scale;
            }
            // The requested width and height are the original ones unless reduced above for very
            // large images, not the display size.
            urlPostfix = String.format("?imageView2/1/w/%s/h/%s", w, h);
        } else {
            // Without image metadata, a square of 120 dp scaled by ImApplication.density is used,
            // and only the height goes into the query.
            layoutParam.width = dp120;
            layoutParam.height = dp120;
            urlPostfix = String.format("?imageView2/0/h/%s", dp120);
            picImg.setPadding(1, 1, 1, 1);
        }
        picImg.setAdjustViewBounds(true);
        picImg.setImageUrl(url + urlPostfix, 0, true);
        // Layout is requested on the root view so the new width and height take effect in the
        // reused row.
        holder.rootView.requestLayout();
    }
}
