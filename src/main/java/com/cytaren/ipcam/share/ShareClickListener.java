/*
 * Click handler for SharePopupDialog's rows; it reads the content from the dialog when a row is
 * tapped. The Facebook row passes the link fields or the photo to FacebookShareHelper according to
 * owner.action. The copy-link row puts owner.link on the clipboard and shows a toast. Both rows
 * then close the dialog if it is showing.
 */
package com.cytaren.ipcam.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

class ShareClickListener implements View.OnClickListener {
    final SharePopupDialog owner;

    ShareClickListener(final SharePopupDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_fb_ll:
                // equals is called on action, so action must be non-null. Any other action shares
                // nothing, though the dialog is still dismissed.
                if(owner.action.equals(ShareAction.ACTION_LINK)){
                    owner.shareHelper.shareLink(owner.activity, owner.title, owner.description, owner.link);
                }else if(owner.action.equals(ShareAction.ACTION_PHOTO)){
                    owner.shareHelper.sharePhoto(owner.activity, owner.photo);
                }

                // alertDialog stays null until show has been called, so the check avoids
                // dismissing a dialog that was never created.
                if(owner.alertDialog != null && owner.alertDialog.isShowing())
                    owner.alertDialog.dismiss();

                break;
            case R.id.copylink_ll:
                ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link serves as both the clip label and the clip text.
                ClipData clip = ClipData.newPlainText(owner.link, owner.link);
                clipboard.setPrimaryClip(clip);
                CustomToast toast = new CustomToast(owner.activity, owner.activity.getText(R.string.share_copylink_success));
                toast.show();

                if(owner.alertDialog != null && owner.alertDialog.isShowing())
                    owner.alertDialog.dismiss();

                break;
            default:
                break;
        }
    }
}
