/*
 * Shows the image at the "url" extra full screen in a zoomable PhotoView loaded by Glide. A white
 * progress bar is passed to ShowImageLoadListener, and both photo and view taps go to
 * ShowImagePhotoListener.
 */
package im.pubu.androidim;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import im.pubu.androidim.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图页面
 */
public class ShowImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);

		PhotoView photoView = (PhotoView) findViewById(R.id.show_image_photo);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.show_image_progressBar);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		photoView.setOnPhotoTapListener(new ShowImagePhotoListener(this));
		photoView.setOnViewTapListener(new ShowImagePhotoListener(this));

		String imageUrl = getIntent().getStringExtra("url");
		// skipMemoryCache keeps this large image out of Glide's in-memory cache.
		Glide.with(this).load(imageUrl)
				.listener(new ShowImageLoadListener(this, progressBar))
				.skipMemoryCache(true)
				.into(photoView);

	}

}
