/*
 * Displays the current team's invite QR code in a dialog and lets the user save that image to
 * local storage. The constructor reads the team from login preferences, then builds the request
 * callback and the click listeners. The callback and the save button share the imageUrl field,
 * which the callback fills in. Calling show() starts the request and the loading spinner. When the
 * response arrives, Glide loads the image into the view and enables the save button once the image
 * is ready.
 */
package im.pubu.androidim.view.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.data.api.QrcodeApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.QrcodeInfo;
import im.pubu.androidim.common.data.model.QrcodeRequest;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteQrcodeGenDialog extends AppCompatDialog {

    /**
     * Read once in the constructor, so every later show() requests the code for the team that was
     * stored at construction time.
     */
    private String teamId;

    private FragmentActivity activity;

    private LoadingDialog progressDialog;
    private QrcodeApi qrcodeRepository;
    private RequestCallback<DataModel<QrcodeInfo>> qrcodeCallback;

    /**
     * Raw URL taken from the response; it stays null until the first successful request, which is
     * what the save handler checks.
     */
    private String imageUrl;

    public InviteQrcodeGenDialog(Context context) {
        this(context, R.style.im_dialog);
    }

    /**
     * The context is cast to FragmentActivity below, so passing any other kind of Context throws a
     * ClassCastException.
     */
    private InviteQrcodeGenDialog(final Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.inviteqrcode_gen_dialog, null);
        setContentView(view);

        // Assumes a team is stored; a null team would throw on the next line.
        Team team = LoginPreferencesFactory.getInstance(AppContext.context).getTeam();
        String title = team.getTitle();
        teamId = team.getId();
        final View closeView = view.findViewById(R.id.inviteqrcode_close);
        TextView titleText = (TextView) view.findViewById(R.id.inviteqrcode_team);
        final AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.inviteqrcode_gen_image);
        final Button copyButton = (Button) view.findViewById(R.id.invitecode_gen_copy);

        titleText.setText(title);

        activity = (FragmentActivity)context;
        progressDialog = new LoadingDialog();

        qrcodeRepository = new QrcodeApi();
        qrcodeCallback = new RequestCallback<DataModel<QrcodeInfo>>(activity, closeView, progressDialog) {
            @Override
            public void onSuccess(DataModel<QrcodeInfo> responseModel) {
                super.onSuccess(responseModel);
                progressDialog.dismiss();
                // The raw value is kept here, and buildFileUrl is applied only for display, while
                // the save path hands this raw value to fetchFile.
                imageUrl = responseModel.getData().getUrl();
                Glide
                    .with(activity)
                    .load(FileAttachmentHelper.buildFileUrl(imageUrl, null))
                    .listener(new AsyncImageView.ImageLoadOptions() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The button is enabled only after Glide reports the drawable as
                            // ready; returning the parent's result keeps its default handling of
                            // the loaded image.
                            copyButton.setEnabled(true);
                            return super.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                        }
                    })
                    .into(imageView);
            }
        };

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps made before a response has set the URL, so fetchFile is never
                // called with null.
                if (imageUrl == null) return;
                // The download runs on the IO scheduler and the result is handled on the main
                // thread, because the toasts and the broadcast need the UI thread.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        File imageFile = FileAttachmentHelper.fetchFile(context, imageUrl);
                        subscriber.onNext(imageFile);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<File, Boolean>() {
                @Override
                public Boolean call(File file) {
                    return file != null;
                }
                    })
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            // It starts as null, so the finally block broadcasts only when
                            // saveImageFile returned a path; after an IOException it stays null.
                            String filePath = null;
                            try {
                                filePath = CommonUtils.saveImageFile(file, "jpg");
                                CommonUtils.showToast(context, context.getString(R.string.file_image_save_successed, filePath));
                            } catch (IOException e) {
                                e.printStackTrace();
                                CommonUtils.showToast(context,
                                        context.getString(R.string.file_image_save_failed));
                            } finally {
                                if (filePath != null) {
                                    // Asks the media scanner to index the saved file, so that
                                    // other apps, such as a gallery, can see it.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = AppContext.fileToUri(new File(filePath));
                                    intent.setData(uri);
                                    context.sendBroadcast(intent);
                                }
                            }
                        }
                    });
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show() sends a fresh request built from the stored teamId, and the callback
        // replaces imageUrl when it succeeds.
        QrcodeRequest qrcodeRequest = new QrcodeRequest();
        qrcodeRequest.getArgs().setTeamId(teamId);
        qrcodeRepository.fetchQrcode(qrcodeRequest, qrcodeCallback);
        // The spinner opens after the request is sent, and the success callback dismisses it.
        progressDialog.showProgress(activity);
    }
}
