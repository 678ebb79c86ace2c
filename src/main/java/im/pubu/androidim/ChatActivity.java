/*
 * Runs the screen for one chat channel. onCreate reads the channel fields from the launching
 * Intent and shows the cached messages for that channel at once. It then wires the input, scroll,
 * attachment and voice listeners, requests the newest messages from the server and binds the
 * realtime service. Text goes through sendText, which rewrites @mentions, and then sendMessage.
 * Files, photos and voice recordings go through sendFile, which uploads first and passes the
 * result to ChatUploadCallback. The messages list is passed to both the adapter and messageHelper,
 * onActivityResult routes picker, camera and mention results by request code, and onDestroy
 * detaches the listener and unbinds the service.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.FileUploadService;
import im.pubu.androidim.common.data.api.MessageApiClient;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.MessageTypePreferencesFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageBean;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.model.home.chat.BottomSpaceDecoration;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.model.home.chat.ChannelMessageListener;
import im.pubu.androidim.model.home.chat.VoiceTouchListener;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.rtm.RtmClient;
import im.pubu.rtm.RtmService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatActivity extends BaseActivity {

    /**
     * Channel details read from the launch Intent in onCreate and put back into the Intent for
     * ChannelInfoActivity when the channel settings item is chosen; an empty channelName makes
     * onCreate load the channel from the server instead of setting the title.
     */
    public String channelName;
    public String channelTips;
    /**
     * Member ids; the personal settings item loops over this list without a null check, so it must
     * be non-null by the time that item is chosen.
     */
    public ArrayList<String> channelUsers;
    public String channelNotify;
    public boolean pinned;
    String channelCreate;
    /**
     * Holds -1 when the Intent has no "channelvisibility" extra.
     */
    int channelVisibility;

    String channelId;
    /**
     * Read from the "channeltype" extra with default false; decides which options item is added
     * and is passed to ChatAdapter.
     */
    boolean personalChat;

    /**
     * Target of a camera capture; request code 1 sends it only if it is non-null and exists on
     * disk.
     */
    File cameraFile;
    /**
     * Filled first from the per-channel cache; the same list object is given to ChatAdapter and
     * ChannelMessageListener.
     */
    List<Message> messages = new ArrayList<>(40);
    ChatAdapter adapter;
    RecyclerView chatList;
    EditText messageInput;
    ImageButton sendButton;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeLayout;
    private ProgressDialog progressDialog;
    private UserInfo currentUser;
    /**
     * Client bound to the login site name; sendMessage posts every outgoing bean through it.
     */
    private MessageApiClient repository;
    /**
     * Set true only after onCreate gets past the null-Intent check and finishes wiring the views;
     * it stays false when the Intent is missing.
     */
    boolean ready;
    /**
     * Realtime client; this class only reads it, removing messageHelper from it in onDestroy when
     * it is non-null.
     */
    RtmClient rtmManager;
    public ChannelMessageListener messageHelper;
    /**
     * Bottom counter of realtime messages that arrived while the list was scrolled up.
     */
    public TextView unreadBottomText;
    /**
     * Whether the channel has pinned (top) messages.
     */
    boolean topped;
    /**
     * Bound with BIND_AUTO_CREATE at the end of onCreate and unbound in onDestroy.
     */
    private ServiceConnection rtmConnection = new ChatServiceConnection(this);

    /**
     * Users picked through request code 5; null until the first pick. This class never clears it,
     * so sendText checks every pick against each later message.
     */
    List<UserInfo> atUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        final Intent intent = getIntent();
        // With no Intent there is no channel id, so setup stops right after the layout is set.
        if (intent == null) return;

        channelId = intent.getStringExtra("channelid");
        personalChat = intent.getBooleanExtra("channeltype", false);
        channelName = intent.getStringExtra("channelname");
        channelTips = intent.getStringExtra("channeltips");
        channelCreate = intent.getStringExtra("channelcreate");
        channelNotify = intent.getStringExtra("channelnotify");
        pinned = intent.getBooleanExtra("channelpined", false);
        channelVisibility = intent.getIntExtra("channelvisibility", -1);
        channelUsers = intent.getStringArrayListExtra("channelusers");

        chatList = (RecyclerView) findViewById(R.id.chat_list);
        layoutManager = new LinearLayoutManager(this);
        chatList.setLayoutManager(layoutManager);
        sendButton = (ImageButton) findViewById(R.id.chat_btn_send);
        messageInput = (EditText) findViewById(R.id.chat_edit_sendmsg);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipelayout);
        unreadBottomText = (TextView) findViewById(R.id.chat_unread_bottom);

        progressDialog = CommonUtils.createWaitDialog(ChatActivity.this);
        final String siteName = LoginPreferencesFactory.getInstance(this).getSiteName();
        repository = new MessageApiClient(siteName);
        // When the name is already known, the title is set at once; otherwise the channel is
        // loaded while the wait dialog is shown, and ChatLoadChannelCallback receives this
        // activity and the dialog.
        if (!TextUtils.isEmpty(channelName)) {
            getToolbar().setTitle(channelName);
            initActionBar();
        } else {
            new ChannelApi(siteName).getChannel(channelId, new ChatLoadChannelCallback(this, this, progressDialog));
            progressDialog.show();
        }

        // Cached messages are shown before the network fetch below returns, so the list can show
        // content while loading.
        final List<Message> cachedMessages = UserPrefs.instance.loadMessages(channelId);
        if (cachedMessages != null) messages.addAll(cachedMessages);

        currentUser = BaseApplication.getInstance().getCurrentUser();
        adapter = new ChatAdapter(this, personalChat, messages, currentUser, channelId);
        chatList.setAdapter(adapter);
        chatList.addItemDecoration(new BottomSpaceDecoration());
        // Jumps to the last entry, the newest cached message.
        chatList.scrollToPosition(messages.size() - 1);

        sendButton.setOnClickListener(new ChatSendClickListener(this));
        messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
        messageInput.addTextChangedListener(new ChatInputWatcher(this));
        chatList.setOnTouchListener(new ChatTouchListener(this));
        chatList.addOnScrollListener(new ChatScrollListener(this));
        unreadBottomText.setOnClickListener(new ChatUnreadClickListener(this));
        findViewById(R.id.chat_btn_picture).setOnClickListener(new ChatAttachClickListener(this));

        CommonUtils.applyRefreshColors(swipeLayout);
        swipeLayout.setOnRefreshListener(new ChatHost(this));

        final View holdButton = findViewById(R.id.chat_btn_speak);
        final View voiceCircle = findViewById(R.id.chat_voice_container);
        final View voiceVolume = findViewById(R.id.chat_voice_volum);
        final ImageView voiceImage = (ImageView) findViewById(R.id.chat_voice_img);
        final TextView voiceText = (TextView) findViewById(R.id.chat_voice_txt);
        // The hold-to-talk button drives the recording overlay views, and the finished recording
        // goes to ChatVoiceRecordListener.
        final VoiceTouchListener holdTouchListener = new VoiceTouchListener(this, voiceCircle, voiceVolume, voiceImage, voiceText);
        holdTouchListener.setRecordListener(new ChatVoiceRecordListener(this));
        holdButton.setOnTouchListener(holdTouchListener);

        final MessageTypePreferencesFactory messageTypeRepository = new MessageTypePreferencesFactory(this);
        final ImageButton exchangeModelButton = (ImageButton) findViewById(R.id.chat_btn_model);
        exchangeModelButton.setOnClickListener(new VoiceToggleClickListener(this, holdButton, exchangeModelButton, messageTypeRepository));
        // Per-channel saved flag; when it is true, the mode button is clicked programmatically so
        // its own listener applies the same switch a user tap would.
        if (messageTypeRepository.getBoolean(channelId, false)) {
            exchangeModelButton.performClick();
        }

        // Fetches 20 messages ordered by "created", using a new client built for the same site as
        // repository.
        new MessageApiClient(siteName).fetchMessagesAsync(channelId, 20, null, 1, null, "created", new ChatLoadMessagesCallback(this, this, null));

        ready = true;
        // messageHelper is built from the same messages list the adapter holds, before the service
        // is bound.
        messageHelper = new ChannelMessageListener(this, chatList, channelId, messages);
        final Intent rtmIntent = new Intent(this, RtmService.class);
        bindService(rtmIntent, rtmConnection, BIND_AUTO_CREATE);
    }

    /**
     * Uploads the file with the user's upload token and shows the wait dialog. messageType and
     * voiceDuration are handed on to ChatUploadCallback unchanged. The MIME type comes from the
     * extension of the path string.
     */
    final void sendFile(String fileName, String filePath, String messageType, double voiceDuration) {
        final File file = new File(filePath);
        // The extension is taken from the path string, e.g. "/sdcard/a/photo.jpg" gives "jpg" and
        // so "image/jpeg"; an unknown extension yields a null MIME type.
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
        new FileUploadService().uploadFile(fileName, mimeType, currentUser.qiniuToken, file,
                new ChatUploadCallback(this, this, progressDialog, messageType, fileName, mimeType, file, voiceDuration));
        progressDialog.show();
    }

    void sendMessage(MessageBean bean) {
        // ChatSendMessageCallback is given the bean it is reporting on.
        repository.sendMessage(bean, new ChatSendMessageCallback(this, this, null, bean));
    }

    void sendText(String message) {
        String channelMention = null;
        List<String> users = null;
        String mentionedMessage = message;
        // With no picks, both mentions and broadcast stay null.
        if (atUsers != null) {
            users = new ArrayList<>();
            final int count = atUsers.size();
            for (int index = 0; index < count; index++) {
                final UserInfo user = atUsers.get(index);
                if (getString(R.string.chatat_all).equals(user.name) && message.contains("@" + user.name)) {
                    channelMention = "channel";
                } else if (message.contains("@" + user.name)) {
                    // Pattern.quote and Matcher.quoteReplacement keep names that contain regex
                    // characters or "$" literal.
                    mentionedMessage = mentionedMessage.replaceFirst(Pattern.quote("@" + user.name), Matcher.quoteReplacement(String.format("@[%s](user:%s)", user.name, user.id)));
                    if (!users.contains(user.id)) {
                        users.add(user.id);
                    }
                }
            }
        }

        final MessageBean bean = new MessageBean();
        // Plain text message: file and voice are set to null explicitly.
        bean.type = "text";
        bean.file = null;
        bean.text = mentionedMessage;
        bean.voice = null;
        bean.channel = channelId;
        bean.mentions = users;
        bean.broadcast = channelMention;
        sendMessage(bean);
    }

    /**
     * Records whether the channel has pinned (top) messages, from a channel push or a pin action.
     */
    public void setTopped(boolean topped) {
        this.topped = topped;
    }

    @Override
    protected void onStop() {
        CommonUtils.hideKeyboard(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (rtmManager != null) rtmManager.removeListener(messageHelper);
        unbindService(rtmConnection);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 2) {  //发送文件
            if (data != null) {
                final Uri uri = data.getData();
                if (uri != null) {
                    final FileAttachmentHelper.PickedFile file = FileAttachmentHelper.resolveFilePath(this, uri);
                    if (file != null) {
                        // A null result from resolveFilePath means nothing is sent.
                        sendFile(file.displayName, file.path, "file", 0D);
                    }
                }
            }

        } else if (requestCode == 1) {  //发送拍照
            if (cameraFile != null && cameraFile.exists()) {
                sendFile(cameraFile.getName(), cameraFile.getAbsolutePath(), "file", 0D);
            }

        } else if (requestCode == 3) {
            if (data == null || data.getData() == null) return;
            // Resolved and sent the same way as request code 2.
            final FileAttachmentHelper.PickedFile image = FileAttachmentHelper.resolveFilePath(this, data.getData());
            if (image != null) sendFile(image.displayName, image.path, "file", 0D);

        } else if (requestCode == 5) { //@功能
            if (data != null) {
                final String aid = data.getStringExtra("userid");
                final String aname = data.getStringExtra("username");
                // The name and a trailing space are appended to the current input, e.g. "hi @"
                // with name "Ann" becomes "hi @Ann ".
                messageInput.setText(String.format("%s%s ", messageInput.getText().toString(), aname));
                if (atUsers == null) {
                    atUsers = new ArrayList<>();
                }
                final UserInfo userInfo = new UserInfo();
                userInfo.id = aid;
                userInfo.name = aname;
                atUsers.add(userInfo);
            }
            // ChatAtActivity returns RESULT_OK with no data when it is closed, so in that case
            // this branch only moves the cursor to the end and toggles the keyboard.
            messageInput.setSelection(messageInput.getText().length());
            CommonUtils.toggleSoftKeyboard(ChatActivity.this);

        } else if (requestCode == 0) {
            // Code 0 is used for both settings screens opened from the menu, so any OK result from
            // either one closes the chat.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Item id 0 is added for personal chats and 1 for channels; onOptionsItemSelected switches
        // on these ids.
        if (personalChat) {
            menu.add(0, 0, 0, R.string.chat_personal)
                    .setIcon(R.mipmap.chat_single_setting)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(0, 1, 0, R.string.channelinfo)
                    .setIcon(R.mipmap.chat_group_setting)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: // personal chat setting
                final Intent personal = new Intent(this, UserInfoActivity.class);
                String otherId = null;
                // Picks the first member id that differs from the current user; a chat with
                // oneself falls back to the current user's id.
                for (final String uid : channelUsers) {
                    if (!uid.equals(currentUser.id)) {
                        otherId = uid;
                        break;
                    }
                }
                personal.putExtra("userid", TextUtils.isEmpty(otherId) ? currentUser.id : otherId);
                startActivityForResult(personal, 0);
                break;

            case 1: // group chat setting
                final Intent channel = new Intent(this, ChannelInfoActivity.class);
                channel.putExtra("channelid", channelId);
                channel.putExtra("channelname", channelName);
                channel.putExtra("channeltips", channelTips);
                channel.putExtra("channelcreate", channelCreate);
                channel.putExtra("channelvisibility", channelVisibility);
                channel.putExtra("channelnotify", channelNotify);
                channel.putExtra("channelpined", pinned);
                channel.putStringArrayListExtra("channelusers", channelUsers);
                startActivityForResult(channel, 0);
                break;
        }
        // Handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
