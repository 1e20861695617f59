// Stand-in for the ad SDK, an ad service that is not rebuilt here: ads load only between init and exit.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager instance = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() { return instance; }

    public void init(Context context, String appId, InitParams initParams) {
        Log.i("MobAdManager", "init " + appId + " debug=" + initParams.debug);
        this.appId = appId;
    }

    public void exit(Context context) {
        Log.i("MobAdManager", "exit");
        appId = null;
    }

    /** The app id while initialised, else null. */
    public String getAppId() { return appId; }
}
