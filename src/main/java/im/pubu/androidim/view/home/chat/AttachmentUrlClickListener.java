/*
 * Opens an attachment's link on a card click: web addresses load in the in-app WebViewActivity,
 * and anything else goes to the system as a view intent.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import im.pubu.androidim.WebViewActivity;

class AttachmentUrlClickListener implements View.OnClickListener {
    final AttachmentView view;
    final String url;

    AttachmentUrlClickListener(AttachmentView view, String url){
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Any URL starting with http, https included, counts as web; other URIs such as mailto: or
        // tel: take the ACTION_VIEW branch.
        if(url.startsWith("http")){
            Intent intent = new Intent(view.getContext(), WebViewActivity.class);
            intent.putExtra("webview_url", url);
            view.getContext().startActivity(intent);
        }else{
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                view.getContext().startActivity(intent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
