package com.cytaren.ipcam.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.q;

/**
 * A cancelled login always clears pendingAction; an error clears it only for exceptions of type q.
 * Success runs the pending action.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final FacebookShareHelper owner;

    FacebookLoginCallback(final FacebookShareHelper owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(LoginResult loginResult) {
        PendingAction action = owner.pendingAction;
        owner.pendingAction = PendingAction.NONE;
        owner.handlePendingAction(action);
    }


    @Override
    public void onCancel() {
        if (owner.pendingAction != PendingAction.NONE) {
            owner.pendingAction = PendingAction.NONE;
        }
    }

    @Override
    public void onError(FacebookException exception) {
        if (owner.pendingAction != PendingAction.NONE
                && exception instanceof q) {
            owner.pendingAction = PendingAction.NONE;
        }
    }
}
