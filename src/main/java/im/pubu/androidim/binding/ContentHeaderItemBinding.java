/*
 * Binds a message, a user and a channel to the views of one content header item, refreshing only
 * the views whose inputs changed. Each setter stores its value, sets one bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and passes
 * the matching views to ChannelViewUtils. The static inflate and bind methods build an instance
 * from the content_heder_item layout, and the constructor marks everything dirty so the first pass
 * fills every bound view.
 */
package im.pubu.androidim.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.CircleAsyncImageView;
import im.pubu.androidim.utils.ChannelViewUtils;
import im.pubu.androidim.view.EmojiTextView;

public class ContentHeaderItemBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound values, mapped to slots 7 to 9 of the bindings array; slots
     * 0 to 6 hold the views that receive values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contact_guest, 7);
        sViewsWithIds.put(R.id.unread_point, 8);
        sViewsWithIds.put(R.id.unread_field, 9);
    }

    public final CircleAsyncImageView avatar;
    public final RelativeLayout contactGuest;
    public final LinearLayout contentLayout;
    public final TextView unreadCount;
    public final View unreadPoint;
    private Message message;
    private UserInfo userInfo;
    private Channel channel;
    private final TextView mboundView2;
    private final FrameLayout mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final EmojiTextView mboundView6;
    /**
     * Pending-work bits: 0x1 message, 0x2 userInfo, 0x4 channel, 0x8 everything. Read and written
     * only while holding the lock on this object.
     */
    private long mDirtyFlags = -1L;

    public ContentHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's ten views into slots 0 to 9, using the id table for the last
        // three.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (CircleAsyncImageView) bindings[1];
        // Bound views have their tags cleared after lookup; the id-only views in slots 7 to 9 keep
        // theirs.
        this.avatar.setTag(null);
        this.contactGuest = (RelativeLayout) bindings[7];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (EmojiTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.unreadCount = (TextView) bindings[9];
        this.unreadPoint = (View) bindings[8];
        setRootTag(root);
        // Replaces the initial -1 with 0x8, so the first executeBindings runs every block.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone matches every mask in executeBindings and
            // other bits would add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setMessage(Message Message) {
        this.message = Message;
        synchronized(this) {
            // Example: with only 0x1 set, the bit passes the 0x9 and 0xd masks but not 0xe or 0xc,
            // so only the time and preview views are refreshed.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public void setUserInfo(UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public void setChannel(Channel Channel) {
        this.channel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter called during this pass sets fresh bits and
            // requests another pass rather than being lost.
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every block in this pass sees the same values.
        im.pubu.androidim.common.data.model.Message message = this.message;
        im.pubu.androidim.common.data.model.UserInfo userInfo = this.userInfo;
        im.pubu.androidim.common.data.model.Channel channel = this.channel;

        // 0xe covers userInfo, channel and the all bit, since avatar, abbreviation and title use
        // both channel and user.
        if ((dirtyFlags & 0xeL) != 0) {
            ChannelViewUtils.setAvatar(this.avatar, channel, userInfo);
            ChannelViewUtils.setAvatarAbbreviation(this.mboundView2, channel, userInfo);
            ChannelViewUtils.setChannelTitle(this.mboundView4, channel, userInfo);
        }
        // 0xc matches only the channel or all bit, because the badge and frame depend on the
        // channel alone.
        if ((dirtyFlags & 0xcL) != 0) {
            ChannelViewUtils.setUnreadBadge(this.contentLayout, channel);
            ChannelViewUtils.setChannelFrame(this.mboundView3, channel);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ChannelViewUtils.setMessageTime(this.mboundView5, message);
        }
        // 0xd matches message, channel or the all bit, as the preview reads both.
        if ((dirtyFlags & 0xdL) != 0) {
            ChannelViewUtils.setMarkdownPreview(this.mboundView6, channel, message);
        }
    }

    public static ContentHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ContentHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContentHeaderItemBinding)DataBindingUtil.inflate(inflater, R.layout.content_heder_item, root, attachToRoot, bindingComponent);
    }
    public static ContentHeaderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws before a
        // binding is built.
        if (!"layout/content_heder_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentHeaderItemBinding(bindingComponent, view);
    }

}
