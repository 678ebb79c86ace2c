/*
 * Preview screen for a file described by intent extras. The file is placed under the download
 * directory by name, and a name that resolves outside that directory closes the screen. An
 * existing copy is opened at once if its length matches the "length" extra or that extra is 0. A
 * copy with any other length is deleted, and the download button is wired to
 * ShowFileClickListener.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件预览页面
 */
public class ShowFileActivity extends BaseActivity {

	File file;
	private String fileName;
	private String mimeType;
	/**
	 * Drawable level for the type badge background; openFile also uses it to choose the viewer.
	 */
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);

		Intent intent = getIntent();
		if (intent != null) {
			String word = intent.getStringExtra("word");
			String fileSize = intent.getStringExtra("size");
			String fileUrl = intent.getStringExtra("path");
			long fileLength = intent.getLongExtra("length", 0);
			level = intent.getIntExtra("level", 0);
			fileName = intent.getStringExtra("name");
			mimeType = intent.getStringExtra("type");

			TextView wordText = (TextView) findViewById(R.id.file_preview_word);
			TextView nameText = (TextView) findViewById(R.id.file_preview_name);
			TextView sizeText = (TextView) findViewById(R.id.file_preview_size);
			Button preBtn = (Button) findViewById(R.id.file_preview_download);

			fileName = fileName != null ? fileName : "";
			wordText.setText(word);
			wordText.getBackground().setLevel(level);
			nameText.setText(fileName);
			sizeText.setText(fileSize);

			String downloadDir = CommonUtils.getDownloadDir(this).getPath();
			file = new File(downloadDir, fileName);
			if (!isInDirectory(file, downloadDir)) {
				finish();
				return;
			}

			if (file.exists()) {
				// 文件已存在
				if (fileLength == 0 || file.length() == fileLength) {
					openFile();
					finish();
					return;
				} else {
					file.delete();
				}
			}
			preBtn.setOnClickListener(new ShowFileClickListener(this, fileUrl, preBtn));
		}
	}

	/**
	 * Compares canonical paths with a trailing separator. For dir /sdcard/dl, the child
	 * /sdcard/dl/a passes and /sdcard/dl2/a is rejected. Names with ../ that resolve elsewhere
	 * fail too, and an IOException counts as outside.
	 */
	private static boolean isInDirectory(File child, String dir) {
		try {
			String base = new File(dir).getCanonicalPath();
			String path = child.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	final void openFile() {
		// level 4 是 PDF，用内置页面打开
		if (level != 4) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			// When no app handles the type, the intent is skipped, avoiding
			// ActivityNotFoundException.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, ShowPdfActivity.class);
			intent.putExtra("name", fileName);
			intent.putExtra("file", file.getPath());
			startActivity(intent);
		}
	}
}
