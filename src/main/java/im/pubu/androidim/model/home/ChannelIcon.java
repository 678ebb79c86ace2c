package im.pubu.androidim.model.home;

import im.pubu.androidim.R;

/**
 * The icons a channel can show. ChannelIconsDialog lays the first 20 out on two pages.
 */
public enum ChannelIcon {
    ICON_1(R.drawable.channel_icon_1), ICON_2(R.drawable.channel_icon_2), ICON_3(R.drawable.channel_icon_3),
    ICON_4(R.drawable.channel_icon_4), ICON_5(R.drawable.channel_icon_5), ICON_6(R.drawable.channel_icon_6),
    ICON_7(R.drawable.channel_icon_7), ICON_8(R.drawable.channel_icon_8), ICON_9(R.drawable.channel_icon_9),
    ICON_10(R.drawable.channel_icon_10), ICON_11(R.drawable.channel_icon_11), ICON_12(R.drawable.channel_icon_12),
    ICON_13(R.drawable.channel_icon_13), ICON_14(R.drawable.channel_icon_14), ICON_15(R.drawable.channel_icon_15),
    ICON_16(R.drawable.channel_icon_16), ICON_17(R.drawable.channel_icon_17), ICON_18(R.drawable.channel_icon_18),
    ICON_19(R.drawable.channel_icon_19), ICON_20(R.drawable.channel_icon_20);

    private final int resId;

    ChannelIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /**
     * The icon whose name matches the key, ignoring case; an unknown or null key gets the first.
     */
    public static int getIconResource(String iconKey) {
        for (ChannelIcon icon : values()) {
            if (icon.name().equalsIgnoreCase(iconKey)) {
                return icon.resId;
            }
        }
        return ICON_1.resId;
    }
}
