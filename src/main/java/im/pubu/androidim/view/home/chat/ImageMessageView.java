/*
 * Row for an image message. It resolves the file path to a full URL and sizes the image view from
 * the width and height in the file's metadata. It then loads the image with a query suffix
 * carrying the requested size.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.CommonUtils;

public class ImageMessageView extends BaseMessageView{
    /**
     * Pixel value of 225dp; wide images are shown narrower than this.
     */
    private int max = CommonUtils.dpToPx(225);

    public ImageMessageView(Context context) {
        this(context, null);
    }

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        String image = msg.getFile().getPath();
        String prefix = ServerConfig.hasCustomConfig ? ServerConfig.baseUrl + "/__/"
                : String.format("https://%s.messenger.example/__/", LoginPreferencesFactory.getInstance(mContext).getSiteName());
        // Paths that already start with http are used as they are. Other paths get the custom
        // server base plus /__/, or a host built from the saved site name.
        String url = (image.startsWith("http")?"":prefix)+image;

        AsyncImageView av = (AsyncImageView) vh.content;
        av.setOnClickListener(new ImageClickListener(this,url));
        av.setOnLongClickListener(new ImageLongClickListener(this, vh));

        //fix image size
        ViewGroup.LayoutParams lp = av.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            av.setLayoutParams(lp);
        }

        int defaultHeight, realWidth, realHeight;
        String suffix;
        defaultHeight = (int)( 120.0f * ImApplication.density );
        if(msg.getFile().getMeta()!=null&&msg.getFile().getMeta().getImage()!=null){
            realWidth = msg.getFile().getMeta().getImage().getWidth();
            realHeight = msg.getFile().getMeta().getImage().getHeight();

            //大于100时,先缩小
            if(realWidth>100){
                // zs is at least 1, so zb never reaches 0; zb exceeds realWidth/max, so the shown
                // width stays below max. With max at 450 px, 1000x800 gives zs 2, zb 4 and a
                // 250x200 view, and a width of 300 gives zb 1 and full size.
                int zs = realWidth/500;
                if(zs<=0)zs=1;
                int zb =realWidth/max+zs;

                lp.width = realWidth/zb;
                lp.height = realHeight/zb;
                // Only the size requested in the suffix is reduced here, by zs: 12000x6000 becomes
                // 500x250.
                if(realWidth > 9999 || realHeight > 9999 || (realWidth * realHeight) > (5000*5000)){
                    realWidth = realWidth/zs;
                    realHeight = realHeight/zs;
                }
            }else{
                // Small images are enlarged: under 50 px three times, 50 to 100 px twice, so 40x30
                // shows at 120x90.
                int zoom = realWidth<50?3:2;
                lp.width = realWidth * zoom;
                lp.height = realHeight * zoom;
            }
            suffix = String.format("?imageView2/1/w/%s/h/%s", realWidth, realHeight);
        }else{
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            suffix = String.format("?imageView2/0/h/%s",defaultHeight);
        }

        av.setAdjustViewBounds(true);
        av.setImageUrl(url+suffix,R.color.im_img_bg);
        vh.rootView.requestLayout();
    }

}
