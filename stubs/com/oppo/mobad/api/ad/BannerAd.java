// Stand-in for the ad SDK's banner: a plain placeholder, shown once loaded while the SDK is initialised.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IBannerAdListener;

/**
 * Loading here reports ready and shown at once with a fixed placeholder, or fails while the ad SDK
 * is not initialised, with no ad fetched as the real SDK does.
 */
public class BannerAd {
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Context context, String posId) {
        adView = placeholder(context, Color.rgb(25, 60, 140), 320, 50);
        adView.setVisibility(View.INVISIBLE);
    }

    /** One solid shape of the given size in dp with the word "AD". */
    static TextView placeholder(Context context, int color, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinWidth((int) (widthDp * density));
        view.setMinHeight((int) (heightDp * density));
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("AD");
        return view;
    }

    public void setAdListener(IBannerAdListener listener) { this.listener = listener; }

    public View getAdView() { return adView; }

    public void loadAd() {
        if (MobAdManager.getInstance().getAppId() == null) {
            listener.onAdFailed("ad SDK not initialised");
            return;
        }
        listener.onAdReady();
        adView.setVisibility(View.VISIBLE);
        listener.onAdShow();
    }

    public void destroyAd() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
