/*
 * Shows a PDF from a local path with HandleErrorPDFView, starting at currentPage and updating the
 * activity title as pages change. If the view reports a load error, the file is handed to an
 * external app that handles application/pdf, or a toast is shown when none exists; the hosting
 * activity is finished in both cases.
 */
package im.pubu.androidim.view.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.HandleErrorPDFView;

import java.io.File;

public class PdfFragment extends Fragment implements OnPageChangeListener, HandleErrorPDFView.OnLoadErrorListener {

    /**
     * 用第三方的PDF组件显示PDF
     *
     * 加载失败时改为一个外部程序打开
     */

    private String filePath;
    private String fileName;
    /**
     * Passed to the viewer as the starting page and updated on each page change.
     */
    int currentPage = 1;

    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();

        // Arguments carry the file path under file and a display name under name; both stay null
        // without a bundle.
        Bundle bundle = getArguments();
        if (bundle!=null) {
            filePath = bundle.getString("file");
            fileName = bundle.getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pdf_fragment_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HandleErrorPDFView pdfView = (HandleErrorPDFView) view.findViewById(R.id.file_pdfview);
        pdfView.setLoadErrorListener(this);

        // Exceptions thrown while setting up the load are only printed; errors the view reports go
        // to onError through the listener set above.
        try {
            File file = new File(filePath);
            pdfView.fromFile(file)
                    .defaultPage(currentPage)
                    .onPageChange(this)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");

        // resolveActivity checks that some app can open the intent before it is started, so the
        // user gets a toast instead of a failed launch.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        else {
            CommonUtils.showToast(activity, getString(R.string.file_nothing));
        }
        activity.finish();
    }

    @Override
    public void onPageChanged(int pageNumber, int pageCount) {
        currentPage = pageNumber;

        // The title combines the name with the page number and the page count, for example page 3
        // of 10.
        activity.setTitle(getString(R.string.pdf_name_with_index, fileName, pageNumber, pageCount));
    }
}
