// Stand-in for the game-center SDK, a billing service that is not rebuilt here. It answers unpaid:
// a payment fails unless a test's own call to setPayAnswer says otherwise.
package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    static final String TAG = "GameCenterSDK";
    public static final int PAID = 0;
    public static final int NOT_PAID = 1010;
    private static final GameCenterSDK instance = new GameCenterSDK();

    private int payAnswer = NOT_PAID;
    private PayInfo lastPayInfo;

    public static GameCenterSDK getInstance() { return instance; }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }

    /** For tests only: PAID, or the failure code that later payments answer with. */
    public void setPayAnswer(int payAnswer) { this.payAnswer = payAnswer; }

    public PayInfo getLastPayInfo() { return lastPayInfo; }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        Log.i(TAG, "doSinglePay " + payInfo);
        lastPayInfo = payInfo;
        if (payAnswer == PAID) {
            callback.onSuccess("paid " + payInfo.getAmount());
        } else {
            callback.onFailure("not paid", payAnswer);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) { callback.exitGame(); }
}
