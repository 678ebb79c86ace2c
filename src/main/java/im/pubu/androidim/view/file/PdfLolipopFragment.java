/*
 * Renders a PDF with the platform PdfRenderer and shows one page per ViewPager item, on Lollipop
 * and later. The file is opened when the fragment attaches and closed when it detaches.
 * PdfPagerAdapter renders pages through renderPage, and PdfPageChangeListener reads fileName and
 * getPageCount to update the title. Only one PdfRenderer.Page is kept open, because opening the
 * next page first closes the previous one.
 */
package im.pubu.androidim.view.file;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PdfLolipopFragment extends Fragment {

    /**
     * Android 5.0的PDF打开
     *
     * 分页显示
     */

    private String filePath;
    /**
     * Package-visible so PdfPageChangeListener can put it in the title.
     */
    String fileName;

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    /**
     * The single open page; PdfRenderer allows only one open page at a time, so it must be closed
     * before another is opened.
     */
    private PdfRenderer.Page page;

    private ViewPager viewPager;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle!=null) {
            filePath = bundle.getString("file");
            fileName = bundle.getString("name");
        }

        //open
        try {
            File file = new File(filePath);
            // The descriptor is opened read-only, and it is closed together with the renderer in
            // onDetach.
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
        }
        catch (Exception e) {
            e.printStackTrace();

            // PdfRenderer throws SecurityException for a password-protected file, so that case
            // gets its own message.
            if (e instanceof SecurityException) {
                CommonUtils.showToast(activity, getString(R.string.file_open_encrypt_error));
            }
            else {
                CommonUtils.showToast(activity, getString(R.string.file_open_error));
            }
            // After a failure the renderer stays null, so getPageCount reports 0 and the pager
            // stays empty while the activity finishes.
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pdf_lolipop_fragment_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int currentPageIndex = 0;
        // Restores the page index saved in onSaveInstanceState and defaults to the first page.
        if(savedInstanceState != null){
            currentPageIndex = savedInstanceState.getInt("current_page_index", 0);
        }

        viewPager = (ViewPager) view.findViewById(R.id.file_pdfview_lolipop);

        PdfPagerAdapter adapter = new PdfPagerAdapter(PdfLolipopFragment.this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new PdfPageChangeListener(PdfLolipopFragment.this));
        viewPager.setCurrentItem(currentPageIndex);
    }

    @Override
    public void onDetach() {

        try {
            if (page != null) {
                // The page is closed first, then the renderer, then the descriptor.
                page.close();
            }
            //打开失败时renderer或fileDescriptor可能为空
            if (renderer != null) {
                renderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Saves the index of the page shown in the pager. Nothing is saved if no page was rendered.
        if(page != null){
            outState.putInt("current_page_index", viewPager.getCurrentItem());
        }
    }

    final Bitmap renderPage(int pageIndex) {
        Bitmap bitmap = null;

        // Out-of-range indexes return null without opening a page; for example, index 5 in a
        // 5-page file yields no bitmap.
        if (renderer.getPageCount() > pageIndex) {
            if (page != null) {
                page.close();
            }
            page = renderer.openPage(pageIndex);

            // The bitmap takes the page's own width and height in points, with no scaling.
            bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }

        return bitmap;
    }

    public int getPageCount() {
        // Returns 0 when opening failed, which leaves the pager empty.
        return renderer == null ? 0 : renderer.getPageCount();
    }

}
