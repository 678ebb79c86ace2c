/*
 * Supplies one zoomable PhotoView per PDF page and renders each page's bitmap on demand through
 * the owner fragment.
 */
package im.pubu.androidim.view.file;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class PdfPagerAdapter extends PagerAdapter {

    final PdfLolipopFragment owner;

    PdfPagerAdapter(PdfLolipopFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // The page count comes from the renderer, so a failed open gives an empty pager.
        return owner.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the view itself, as returned by instantiateItem.
        return view  == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // renderPage returns null for an index past the end, which leaves the view blank.
        photoView.setImageBitmap(owner.renderPage(position));

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
