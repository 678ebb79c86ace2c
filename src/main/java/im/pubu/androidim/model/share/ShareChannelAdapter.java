/*
 * Lists channels as tappable titles and, on a tap, sends what another app shared to that channel.
 * Shared text goes out directly as a text message. A shared content stream is first copied to the
 * cache folder, then uploaded with the login user's token, then sent as a file message that points
 * at the upload key. Both requests report through RequestCallback, which handles the shared
 * progress dialog and shows errors near the tapped view; the share screen closes only after the
 * send succeeds.
 */
package im.pubu.androidim.model.share;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.ShareActivity;
import im.pubu.androidim.common.data.api.FileUploadService;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.FileUploadInfo;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageBean;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Channels a share can go to. A tap sends the shared text, or the shared file, to that channel
 * and closes the share screen once the message is sent.
 */
public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ChannelHolder> {

    private final ShareActivity activity;
    private final Intent shareIntent;
    private final List<Channel> channels;
    /**
     * One dialog serves both the upload and the send, so each request's callback dismisses the
     * same instance.
     */
    private final ProgressDialogFragment progressDialog = new ProgressDialogFragment();

    public ShareChannelAdapter(ShareActivity activity, Intent shareIntent, List<Channel> channels) {
        this.activity = activity;
        this.shareIntent = shareIntent;
        this.channels = channels;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_channel_item, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        // Declared final so the click listener below can send to the channel bound at this
        // position.
        final Channel channel = channels.get(position);
        holder.title.setText(channel.getTitle());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(channel, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * A shared stream is uploaded first and then sent as a file message, like a file picked in
     * the chat. Without one, the shared text is sent as a text message.
     */
    private void share(Channel channel, final View anchor) {
        final String channelId = channel.getId();
        // A share without a stream extra is treated as a text share.
        Uri stream = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream == null) {
            MessageBean bean = new MessageBean();
            bean.type = "text";
            bean.text = shareIntent.getStringExtra(Intent.EXTRA_TEXT);
            bean.channel = channelId;
            send(bean, anchor);
            return;
        }
        final File file;
        try {
            file = copyToCache(stream);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.showSnackbar(anchor, activity.getString(R.string.file_open_error));
            return;
        }
        String streamType = activity.getContentResolver().getType(stream);
        // The resolver's type for the content URI takes precedence; the intent's declared type is
        // used only when the resolver returns none.
        final String mimeType = streamType != null ? streamType : shareIntent.getType();
        // The upload token comes from the stored login user.
        String uptoken = AccountUtils.getLoginUser(activity).qiniuToken;
        new FileUploadService().uploadFile(file.getName(), mimeType, uptoken, file,
                new RequestCallback<FileUploadInfo>(activity, anchor, progressDialog) {
                    @Override
                    public void onSucceeded(FileUploadInfo info) {
                        MessageBean bean = new MessageBean();
                        bean.type = "file";
                        bean.file = new MessageBean.File();
                        bean.file.name = file.getName();
                        bean.file.type = mimeType;
                        // The message refers to the uploaded file by the key the upload service
                        // returned.
                        bean.file.path = info.key;
                        // The size is sent as a decimal string of the cached copy's byte count;
                        // for example, 2048 bytes become "2048".
                        bean.file.size = String.valueOf(file.length());
                        bean.channel = channelId;
                        send(bean, anchor);
                    }
                });
        progressDialog.showProgress(activity);
    }

    private void send(MessageBean bean, View anchor) {
        String siteName = LoginPreferencesFactory.getInstance(activity).getSiteName();
        new MessageApi(siteName).sendMessage(bean,
                new RequestCallback<DataModel<Message>>(activity, anchor, progressDialog) {
                    @Override
                    public void onSucceeded(DataModel<Message> message) {
                        CommonUtils.showToast(activity, activity.getString(R.string.share_success));
                        // Closing the share screen only here keeps it open for another try when
                        // the send fails.
                        activity.finish();
                    }
                });
        progressDialog.showProgress(activity);
    }

    /**
     * The upload needs a file, while a share hands over a content URI, so the stream is copied
     * into the cache folder under the URI's last name (a name only, never a path).
     */
    private File copyToCache(Uri uri) throws IOException {
        // Wrapping the segment in a File and taking getName keeps only its final part, so
        // "docs/report.pdf" becomes "report.pdf" and the copy lands directly in the cache folder;
        // an earlier copy with the same name is overwritten.
        File file = new File(activity.getCacheDir(), new File(uri.getLastPathSegment()).getName());
        InputStream input = activity.getContentResolver().openInputStream(uri);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] data = new byte[4096];
            int count;
            // read may fill only part of the buffer, so each pass writes only count bytes, and -1
            // marks the end of the stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } finally {
            // The finally block closes the streams whether the copy finishes or throws; an
            // IOException then reaches share, which shows the open error.
            input.close();
            output.close();
        }
        return file;
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ChannelHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.share_channel_title);
        }
    }
}
