package im.pubu.androidim;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import im.pubu.androidim.base.BaseActivity;

import java.io.File;

/**
 * Shows one local picture of the photo keyboard full size. Its path comes in the "picPath" extra.
 */
public class PhotoPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ImageView imageView = (ImageView) findViewById(R.id.photo_preview_image);
        Glide.with(this).load(new File(getIntent().getStringExtra("picPath"))).into(imageView);
    }
}
