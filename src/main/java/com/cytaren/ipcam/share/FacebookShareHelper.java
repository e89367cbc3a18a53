/*
 * Shares a link or a photo through the Facebook SDK, and initFacebook must run first. It creates
 * the callback manager, registers FacebookLoginCallback, builds shareDialog, restores
 * pendingAction from a saved Bundle and sets the canShare flags. shareLink and sharePhoto store
 * their content, then performAction either posts now or saves the action as pending for
 * FacebookLoginCallback to run after login. The host activity must route results through
 * forwardActivityResult and saving through saveState.
 */
package com.cytaren.ipcam.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.a.an;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.Arrays;

public class FacebookShareHelper {

    private an shareDialog;
    private CallbackManager callbackManager;
    /**
     * Receives results from both shareDialog and ShareApi.share. It is created with the field, so
     * it already exists when initFacebook hands it to shareDialog.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookPostCallback(this);

    private static final String PUBLISH_PERMISSION = "publish_actions";
    /**
     * Key for pendingAction's name in the saved Bundle; saveState writes it and initFacebook reads
     * it back.
     */
    private final String pendingActionKey =
            "com.facebook.samples.hellofacebook:PendingAction";
    /**
     * Package-visible so that FacebookLoginCallback can read and reset it.
     */
    PendingAction pendingAction = PendingAction.NONE;
    private boolean canShareLink;
    private boolean canSharePhoto;
    private String link;
    private String description;
    private String title;
    private Bitmap photo;

    /**
     * A token with publish permission runs the action now. A token without it saves the action and
     * calls LoginManager's b with the permission list. With no token the action runs only if
     * check, the matching canShare flag, is true; otherwise nothing runs and nothing is saved.
     */
    private void performAction(Activity activity, PendingAction action, boolean check) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            if (hasPublishPermission()) {
                handlePendingAction(action);
            } else {
                pendingAction = action;
                LoginManager.getInstance().b(activity, Arrays.asList(PUBLISH_PERMISSION));
            }
        } else if (check) {
            Log.d("FB_DEBUG", "allowNoToken");
            handlePendingAction(action);
        }
    }

    /**
     * Any other value, such as NONE, matches no case and does nothing.
     */
    void handlePendingAction(PendingAction action) {
        switch (action) {
            case POST_PHOTO:
                postPhoto();
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }

    private void postStatusUpdate() {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .d(title)
                .c(description)
                .a(Uri.parse(link))
                .build();

        // Choice order: shareDialog if canShareLink, then ShareApi when a profile and publish
        // permission both exist. Otherwise the action is only saved as pending and no post is
        // made.
        if (canShareLink) {
            shareDialog.b(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, callback);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private void postPhoto() {
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(photo).build();
        ArrayList<SharePhoto> photos = new ArrayList<>();
        photos.add(sharePhoto);
        SharePhotoContent content = new SharePhotoContent.Builder()
                .c(photos).build();

        // Same order as status updates, except that the ShareApi path needs no profile.
        if (canSharePhoto) {
            shareDialog.b(content);
        } else if (hasPublishPermission()) {
            ShareApi.share(content, callback);

        } else {
            pendingAction = PendingAction.POST_PHOTO;
        }
    }

    /**
     * True only for a current token whose e() collection contains publish_actions.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.e().contains(PUBLISH_PERMISSION);
    }

    /**
     * Needs initFacebook first, since callbackManager is null until then.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void sharePhoto(Activity activity, Bitmap photo) {
        this.photo = photo;
        performAction(activity, PendingAction.POST_PHOTO, canSharePhoto);
    }

    /**
     * callbackManager is created before it is given to LoginManager and shareDialog. pendingAction
     * is restored only when a Bundle is passed, and the canShare flags stay false until the last
     * two lines run.
     */
    public void initFacebook(Activity activity, Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        shareDialog = new an(activity);
        shareDialog.a(callbackManager, callback);

        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(pendingActionKey);
            pendingAction = PendingAction.fromName(name);
        }
        canShareLink = an.a(ShareLinkContent.class);
        canSharePhoto = an.a(SharePhotoContent.class);
    }

    public void shareLink(Activity activity, String title, String description, String link) {

        this.title = title;
        this.description = description;
        this.link = link;
        performAction(activity, PendingAction.POST_STATUS_UPDATE, canShareLink);
    }

    /**
     * Writes the name even for NONE, so a later restore always finds a value.
     */
    public void saveState(Bundle outState) {
        outState.putString(pendingActionKey, pendingAction.name());
    }

    public boolean canShareLink() {
        return canShareLink;
    }

    public boolean canSharePhoto() {
        return canSharePhoto;
    }
}
