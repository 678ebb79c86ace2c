/*
 * Helpers around the WeChat open SDK for sharing a team invite. Each call builds a fresh IWXAPI
 * for the same app id: registerWechat registers that id, and shareInvite sends a webpage message
 * to a chat session. The message is sent only after checkWechatSupport confirms the app is
 * installed and new enough. Problems are reported by toast, and exceptions are only printed.
 */
package im.pubu.androidim.model.account;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

public class WechatInviteHelper {
    public static void registerWechat(Context context) {
        IWXAPI wechatApi = createWechatApi(context);
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI createWechatApi(Context context) {
        // The false argument turns off the SDK's signature check for this API instance.
        return WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    public static void shareInvite(Context context, String code, String url) {
        try {
            IWXAPI wechatApi = createWechatApi(context);
            // Scene 0 is passed, so only the install check and the minimum-version check can
            // reject the share here.
            if (checkWechatSupport(wechatApi, context, 0)) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage();
                // The title embeds the invite code and the description is a fixed string. Tapping
                // the shared card opens url.
                msg.title = context.getString(R.string.invitecode_title, code);
                msg.description = context.getString(R.string.invitecode_des);
                msg.mediaObject = webpage;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based string serves as the transaction id of this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the card to a chat chosen in WeChat rather than to the
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wechatApi.sendReq(req);
                CommonUtils.logEvent("WechatInvite");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static boolean checkWechatSupport(IWXAPI wechatApi, Context context, int scene) {
        // Checks run in order, and the first one that fails shows its toast and decides the
        // result; at most one toast appears.
        boolean support = true;
        if (!wechatApi.isWXAppInstalled()) {
            CommonUtils.showToast(context, context.getString(R.string.invitecode_weixinunstall));
            support = false;
        } else if (wechatApi.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            CommonUtils.showToast(context, context.getString(R.string.invitecode_weixinlowversion));
            support = false;
        } else if (scene == 1 && wechatApi.getWXAppSupportAPI() < 553779201) {
            // sharing to the timeline needs a newer WeChat API level
            CommonUtils.showToast(context, context.getString(R.string.invitecode_weixintimeline));
            support = false;
        }

        return support;
    }
}
