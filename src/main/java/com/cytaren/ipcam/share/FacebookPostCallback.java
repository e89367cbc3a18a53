/*
 * Receives the results of FacebookShareHelper's dialog and ShareApi posts. Success, error and
 * cancel all have empty bodies, so a finished share changes no state.
 */
package com.cytaren.ipcam.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FacebookPostCallback implements FacebookCallback<Sharer.Result> {
    final FacebookShareHelper owner;

    FacebookPostCallback(final FacebookShareHelper owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Sharer.Result result) {

    }

    @Override
    public void onError(FacebookException error) {

    }

    @Override
    public void onCancel() {

    }
}
