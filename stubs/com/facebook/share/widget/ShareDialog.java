// Stand-in for Facebook's share dialog: no Facebook app or server is reached. It starts the share screen for a
// result, whose answer the callback manager hands on: OK is a success, anything else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private static final int SHARE_REQUEST_CODE = 0xface;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.registerCallback(SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(SharePhotoContent content, Mode mode) {
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() == null) {
                if (callback != null) {
                    callback.onError(new FacebookException("The photo to share has no bitmap"));
                }
                return;
            }
        }
        activity.startActivityForResult(new Intent("com.facebook.share.SHARE_PHOTO"), SHARE_REQUEST_CODE);
    }
}
