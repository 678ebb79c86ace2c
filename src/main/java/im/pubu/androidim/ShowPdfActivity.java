package im.pubu.androidim;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.view.file.PdfFragment;
import im.pubu.androidim.view.file.PdfLolipopFragment;

/**
 * PDF预览页面
 *
 * Shows a downloaded PDF with the platform renderer from Android 5.0 on, and with the PDF view
 * library before that. The "name" and "file" extras go to the fragment under the same keys.
 */
public class ShowPdfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        setTitle(name);
        // After a rotation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new PdfLolipopFragment() : new PdfFragment();
            Bundle args = new Bundle();
            args.putString("name", name);
            args.putString("file", intent.getStringExtra("file"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.pdf_content, fragment).commit();
        }
    }
}
