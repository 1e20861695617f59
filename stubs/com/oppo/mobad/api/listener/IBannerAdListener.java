// Stand-in for the ad SDK's banner listener.
package com.oppo.mobad.api.listener;

public interface IBannerAdListener {
    void onAdShow();
    void onAdFailed(String errMsg);
    void onAdReady();
    void onAdClick();
    void onAdClose();
}
