/* Stand-in for a share service platform: a share on an installed client completes at once. */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    boolean clientInstalled = true;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        callback.onCallback(clientInstalled);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Completes at once with an empty result, unlike the real service, which passes the share to
     * the client app and answers later.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " share " + params.text + " " + params.imagePath);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String imagePath;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
