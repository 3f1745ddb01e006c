/* Working replacement for the aggregator framework's Application class (the real one is not
 * served by any registry): loads the SDK params from the app's assets when the process starts. */
package com.uniu.sdk;

import android.app.Application;

public class UniuApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UniuSDK.getInstance().loadParams(this);
    }
}
