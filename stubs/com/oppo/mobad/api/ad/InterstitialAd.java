// Stand-in for the ad SDK's interstitial: a plain placeholder in a dialog, loaded while the SDK is initialised.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

/**
 * Loading answers at once from the init state alone, and each showAd opens a placeholder dialog,
 * whereas the real SDK fetches its ads.
 */
public class InterstitialAd {
    private final Activity activity;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) { this.activity = activity; }

    public void setAdListener(IInterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        if (MobAdManager.getInstance().getAppId() == null) {
            listener.onAdFailed("ad SDK not initialised");
        } else {
            listener.onAdReady();
        }
    }

    public void showAd() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(BannerAd.placeholder(activity, Color.rgb(140, 35, 35), 300, 250));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }
}
