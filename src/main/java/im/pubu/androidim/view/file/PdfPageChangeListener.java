/*
 * Keeps the activity title in step with the pager by showing the PDF name, a one-based page number
 * and the total page count.
 */
package im.pubu.androidim.view.file;

import android.support.v4.view.ViewPager;

import im.pubu.androidim.R;

class PdfPageChangeListener implements ViewPager.OnPageChangeListener {

    final PdfLolipopFragment owner;

    PdfPageChangeListener(PdfLolipopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe, where position is the first page currently shown; the
        // title adds 1, so position 0 shows page 1.
        owner.getActivity().setTitle(owner.getString(R.string.pdf_name_with_index, owner.fileName, position + 1, owner.getPageCount()));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
