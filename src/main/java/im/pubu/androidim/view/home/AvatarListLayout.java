/*
 * Fills this layout with round avatar items for a list of user codes, fitting as many as the
 * screen width allows. Each code is resolved to a user's info, and only users that resolve are
 * shown. Each shown item gets an avatar image and a badge built from the user's name abbreviation
 * and colour. Items are added without a layout request per child, and one layout pass is requested
 * at the end.
 */
package im.pubu.androidim.view.home;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.CircleAsyncImageView;
import im.pubu.androidim.utils.UserUtils;

import java.util.List;

public class AvatarListLayout extends LinearLayout{

    public AvatarListLayout(Context context) {
        this(context, null);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(FragmentActivity fragmentActivity, List<String> codes){
        // A null or empty list leaves the layout untouched.
        if(codes == null || codes.size() == 0){
            return;
        }

        int windowWidth = AppContext.getScreenWidth(fragmentActivity);
        // The usable width is the screen width less 32dp.
        int layoutWidth = windowWidth - CommonUtils.dpToPx(32);
        int avatarSize = CommonUtils.dpToPx(40);
        LinearLayout.LayoutParams params = new LayoutParams(avatarSize, avatarSize);
        params.rightMargin = CommonUtils.dpToPx(10);

        // Each slot takes the 40dp avatar plus its 10dp right margin. On a 360dp-wide screen, for
        // example, 328dp is usable and 328 / 50 = 6 avatars fit.
        int maxCount = layoutWidth / (params.rightMargin + avatarSize);
        int counted = 0;
        int length = codes.size();

        for(int index = 0; index < length; index ++){
            View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.
                    channelinfo_avatar_item,this,false);
            CircleAsyncImageView image = (CircleAsyncImageView) view.findViewById(R.id.
                    channelinfo_avatar);
            TextView nameView = (TextView) view.findViewById(R.id.channelinfo_word);
            UserInfo info = UserUtils.getUserInfo(fragmentActivity, codes.get(index));
            // Users that fail to resolve are skipped without using a slot. Once maxCount users are
            // shown, the loop stops even if codes remain.
            if(maxCount > counted){
                if(info != null){
                    counted ++;
                    image.setImageUrl(UserUtils.avatarUrlFor(info.getAvatarUrl()
                            ,info.getNameAbbr(),32),R.drawable.im_default_avatar,true);
                    UserUtils.setBadge(nameView,info.getNameAbbr(),info.getNameColor());
                    // Passing true here suppresses a layout request for each child. The
                    // requestLayout after the loop covers all of them.
                    addViewInLayout(view, -1, params, true);
                }
            }else{
                break;
            }
        }
        requestLayout();
    }
}
