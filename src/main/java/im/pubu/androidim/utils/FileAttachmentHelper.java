package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import im.pubu.androidim.R;
import im.pubu.androidim.ShowFileActivity;
import im.pubu.androidim.ShowImageActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.model.FileInfo;

import java.io.File;
import java.util.Locale;

/**
 * Files: picking and taking pictures, file URLs, type codes and opening a file.
 * Request codes of the pickers: 1 camera, 2 any file, 3 gallery image.
 */
public final class FileAttachmentHelper {

    /**
     * A picked document: its shown name and its local path.
     */
    public static final class PickedFile {
        public final String displayName;
        public final String path;

        PickedFile(String displayName, String path) {
            this.displayName = displayName;
            this.path = path;
        }
    }

    public static void pickImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 3);
    }

    public static void pickAnyFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Starts the camera and returns the file it will write the photo to.
     */
    public static File capturePhoto(Activity activity) {
        File file = new File(CommonUtils.getImageDir(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppContext.fileToUri(file));
        activity.startActivityForResult(intent, 1);
        return file;
    }

    /**
     * The local file behind a picked uri, or null when the uri has no local path.
     */
    public static PickedFile resolveFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new PickedFile(file.getName(), file.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            String path = cursor.moveToFirst() && dataIndex >= 0 ? cursor.getString(dataIndex) : null;
            if (path == null) {
                return null;
            }
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            return new PickedFile(nameIndex < 0 ? new File(path).getName() : cursor.getString(nameIndex), path);
        } finally {
            cursor.close();
        }
    }

    /**
     * A stored file's URL: an absolute path stays as it is, a relative one is served under the
     * server's "/__/". sizeParam (an image-server suffix, or null) is appended.
     */
    public static String buildFileUrl(String path, String sizeParam) {
        String url = path.startsWith("http") ? path : ServerConfig.baseUrl + "/__/" + path;
        return sizeParam == null ? url : url + sizeParam;
    }

    /**
     * The download URL of a stored file, with the path percent-encoded.
     */
    public static String encodeFileUrl(String path) {
        return buildFileUrl(Uri.encode(path, "/:?&=%"), null);
    }

    /**
     * The file behind an image URL, from Glide's disk cache or downloaded into it. Call it off the
     * main thread; null when the download fails.
     */
    public static File fetchFile(Context context, String url) {
        try {
            return Glide.with(context).load(buildFileUrl(url, null))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The type code of an extension, used as the drawable level of the extension badge:
     * 0 other, 1 image, 2 document, 3 sheet, 4 PDF, 5 slides, 6 archive.
     */
    public static int getFileTypeCode(String ext) {
        switch (ext == null ? "" : ext.toLowerCase(Locale.US)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 1;
            case "doc": case "docx": case "txt": case "md":
                return 2;
            case "xls": case "xlsx": case "csv":
                return 3;
            case "pdf":
                return 4;
            case "ppt": case "pptx": case "key":
                return 5;
            case "zip": case "rar": case "7z": case "gz": case "tar":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * The list icon of a type code.
     */
    public static int getIcon(int typeCode) {
        switch (typeCode) {
            case 1:
                return R.mipmap.file_type_image;
            case 2: case 3: case 4: case 5:
                return R.mipmap.file_type_doc;
            default:
                return R.mipmap.file_type_other;
        }
    }

    public static void openFileDetail(Context context, int typeCode, FileInfo info, String sizeText) {
        openFileDetail(context, typeCode, info, sizeText, info.getExt());
    }

    /**
     * Images open in the image viewer. Other files open the file page, which downloads the file
     * and hands it on; ext is the badge text and typeCode its level.
     */
    public static void openFileDetail(Context context, int typeCode, FileInfo info, String sizeText, String ext) {
        Intent intent;
        if ("image".equals(info.getCategory())) {
            intent = new Intent(context, ShowImageActivity.class);
            intent.putExtra("url", buildFileUrl(info.getPath(), null));
        } else {
            intent = new Intent(context, ShowFileActivity.class);
            intent.putExtra("word", ext);
            intent.putExtra("size", sizeText);
            intent.putExtra("path", encodeFileUrl(info.getPath()));
            intent.putExtra("length", info.getSize());
            intent.putExtra("level", typeCode);
            intent.putExtra("name", info.getName());
            intent.putExtra("type", info.getType());
        }
        context.startActivity(intent);
    }
}
