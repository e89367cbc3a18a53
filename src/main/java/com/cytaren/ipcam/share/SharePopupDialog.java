/*
 * Share menu built on CustomAlertDialogBuilder, with a Facebook row and an optional copy-link row
 * wired to one ShareClickListener. The constructor only prepares the builder, and show creates the
 * AlertDialog. Link, description, title and photo are set through setters and read by the listener
 * when a row is tapped, so they may be set at any time before the tap.
 */
package com.cytaren.ipcam.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.abilitycorp.cloudcam.R;

public class SharePopupDialog {

    private LinearLayout facebookLayout;
    private LinearLayout copyLinkLayout;
    CustomAlertDialogBuilder dialogBuilder;
    AlertDialog alertDialog;
    FacebookShareHelper shareHelper;
    Activity activity;

    String link;
    String description;
    String title;
    Bitmap photo;
    private View.OnClickListener clickListener;
    ShareAction action;

    public SharePopupDialog(Activity context,
                            String title,
                            FacebookShareHelper shareHelper,
                            ShareAction action,
                            boolean showCopyLink) {

        this.action = action;
        dialogBuilder = new CustomAlertDialogBuilder(context);
        View customView = View.inflate(context, R.layout.share_dialog, null);

        facebookLayout = (LinearLayout) customView.findViewById(R.id.share_fb_ll);
        copyLinkLayout = (LinearLayout) customView.findViewById(R.id.copylink_ll);


        // When false, the copy-link row is removed from the layout, leaving only the Facebook row
        // to tap.
        if(!showCopyLink){
            copyLinkLayout.setVisibility(View.GONE);
        }

        dialogBuilder.addCustomViewNoMargin(customView, context);
            // The title argument sets only the dialog heading. The title field used for link
            // shares stays null until setTitle is called.
            dialogBuilder.setTitleText(title);
        this.activity = context;
        this.shareHelper = shareHelper;
        clickListener = new ShareClickListener(this);
        facebookLayout.setOnClickListener(clickListener);
        copyLinkLayout.setOnClickListener(clickListener);
        // The cancel button is given no listener, so pressing it runs no share code.
        dialogBuilder.setNegativeButton(R.string.cancel, null);



    }


    /**
     * Each call builds a fresh AlertDialog and replaces alertDialog, which is the one the listener
     * dismisses. Back closes the dialog, but a touch outside it does not.
     */
    public void show(){
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.Animation_MyDialogAnimation);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    public void setPhoto(Bitmap photo){
        this.photo = photo;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public void setLink(String link ){
        this.link = link;
    }


}
