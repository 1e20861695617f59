/*
 * Hosts a UnityPlayer as the full-screen content of an activity and connects it to a game-center
 * SDK for payments and exit, and to an ad SDK for banner and interstitial ads. Lifecycle, memory,
 * focus, configuration and input events are passed on to the UnityPlayer, with the SDK pause and
 * resume calls made around them. The public methods that take an int or a String build SDK
 * requests, and a successful payment is reported back into Unity through UnitySendMessage. Ad work
 * is posted to the UI thread, and the fields bannerShow, isIadReady and isShowCount carry ad state
 * from one call to the next.
 */
package com.bridavex.pets.nearme.gamecenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    /**
     * Only SetDebug changes this, and only to true; doPay reads it to scale prices down.
     */
    boolean isDebug = false;

    /**
     * Ad SDK application id that onCreate passes to MobAdManager.init.
     */
    String AppID = "3601351";
    String BANNER_ID = "7699";
    BannerAd bannerAd = null;

    Activity thisActivity;


    /**
     * View of the banner currently added by AddBannerAds暂时弃用, kept so a later onAdReady can remove
     * it before adding the new one.
     */
    View bannerView=null;


    final String TAG="QWEQWEQWE";

    FrameLayout.LayoutParams layoutParams;
    LinearLayout.LayoutParams linelayoutParams;

    @Override protected void onCreate(Bundle savedInstanceState) {


        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        InitParams initParams=new InitParams.Builder()
                .setDebug(false)
                .build();

        // The ad SDK is set up here, and onDestroy calls exit on the same singleton.
        MobAdManager.getInstance().init(this,AppID,initParams);




        Log.i(TAG, "onCreate: this is onCreate");
    }

    // Keep the latest intent available through getIntent()
    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The ad manager is shut down before the activity is torn down by super.onDestroy.
        MobAdManager.getInstance().exit(this);
        super.onDestroy();
    }

    /**
     * The argument is ignored; the process ends only when the SDK calls exitGame on the callback.
     */
    public void DoExit(int am){
        GameCenterSDK.getInstance().onExit(UnityPlayerActivity.this,new GameExitCallback() {
            @Override
            public void exitGame() {
                AppUtil.exitGameProcess(UnityPlayerActivity.this);
            }
        });
    }

    @Override protected void onPause() {

        // The SDK is paused before the activity and the Unity player; onResume runs the reverse
        // order.
        GameCenterSDK.getInstance().onPause();

        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume() {

        GameCenterSDK.getInstance().onResume(UnityPlayerActivity.this);
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lesser trim levels are ignored; only the running-critical level is passed on as low
        // memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE goes to Unity directly; other actions reach onKeyDown or onKeyUp through
        // super and are injected there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

     public void SetDebug(int debug){
        if(debug==1){
            isDebug=true;
        }
    }

    /**
     * Maps a price tier to an amount in hundredths: 3 gives 300, 15 gives 1500, and 1 gives 10.
     * Any other value leaves money at 0 and sets no product name or description.
     */
    public void doPay(final int amout){

        int money=0;

        if(amout==3){
            money=300;
        }else if(amout==6){
            money=600;
        }else if(amout==15){
            money=1500;
        }
        else if(amout==20){
            money=2000;
        }else if(amout==2){
            money=200;
        }else if(amout==1){
            money=10;
        }

        // In debug, 10 becomes 1 and the rest are divided by 100, so tier 6 charges 6 instead of
        // 600.
        if (isDebug){
            if (money==10){
                money=1;
            }else {
                money=money/100;
            }
        }

        // The long and int are added before the concatenation with "", so a time of 1000 with a
        // random value of 5 gives the order id "1005", not "10005".
        PayInfo payInfo = new PayInfo(System.currentTimeMillis() + (new Random().nextInt(1000)) + "",
                "自定义字段", money);


        if(amout==3){
            payInfo.setProductDesc( "3元购买96金币" );
            payInfo.setProductName( "96金币");
        }else if(amout==6){
            payInfo.setProductDesc("6元购买199金币");
            payInfo.setProductName("199金币");
        }else if(amout==15){
            payInfo.setProductDesc( "15元购买599金币" );
            payInfo.setProductName( "599金币" );
        }
        else if(amout==20){
            payInfo.setProductDesc( "20元购买999金币" );
            payInfo.setProductName( "999金币" );
        }else if(amout==2){
            payInfo.setProductDesc( "2元购买加时道具" );
            payInfo.setProductName( "加时道具" );
        }else if(amout==1){
            payInfo.setProductDesc( "0.1元购买新手加时道具" );
            payInfo.setProductName( "加时道具" );
        }


        GameCenterSDK.getInstance().doSinglePay(UnityPlayerActivity.this, payInfo, new SinglePayCallback() {
            @Override
            public void onSuccess(String resultMsg) {



                Toast.makeText(UnityPlayerActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Tiers 3, 6, 15 and 20 are coin packs reported to StorePanel; tiers 1 and 2 are
                // time items reported to bg.
                if(amout>2){
                    UnityPlayer.UnitySendMessage("StorePanel", "CoinsBought", "");
                }else{
                    UnityPlayer.UnitySendMessage("bg", "AddTimeBought", "");
                }


            }


            @Override
            public void onFailure(String resultMsg,int resultCode) {
                // Result code 1004 gets its own message; any other code shows the failure message.
                if( 1004 != resultCode){
                    Toast.makeText(UnityPlayerActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText( UnityPlayerActivity.this, "支付取消", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onCallCarrierPay(PayInfo payInfob,boolean paramBoolean) {
                Toast.makeText(UnityPlayerActivity.this, "运营商支付", Toast.LENGTH_SHORT).show();
            }
        });
    }

   public void GoRate(int am){
        // The store page is always the one for this fixed package id, whatever app is running.
        Uri uri = Uri.parse("market://details?id=" + "com.bridavex.pets.nearme.gamecenter");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            /**检验手机厂商来指定相应的应用市场开启应用详情入口
             */
            String brand=android.os.Build.BRAND;
            // The brand is matched by lower-cased substring; a brand matching neither leaves the
            // intent open to any app that handles market links.
            if(brand.toLowerCase().contains("oneplus")) {
                goToMarket.setPackage("com.oneplus.market");
            }else if(brand.toLowerCase().contains("oppo")){
                goToMarket.setPackage("com.oppo.market");
            }
            goToMarket.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void AddBannerAds暂时弃用(int unused){

        thisActivity=this;
      // Bottom-centred, wrap-content placement shared by every banner this method adds.
      layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;


      runOnUiThread(new Runnable() {
          @Override
          public void run() {

              bannerAd = new BannerAd(thisActivity, BANNER_ID);
              bannerAd.setAdListener(new IBannerAdListener() {
                  @Override
                  public void onAdShow() {

                  }

                  @Override
                  public void onAdFailed(String s) {
                      Log.i("IBannerAdListener", "onAdFailed: 加载失败:"+s);
                  }

                  @Override
                  public void onAdReady() {

                      Log.i("IBannerAdListener", "onAdReady: 加载成功");

                      // The previous banner view is removed first so that repeated loads do not
                      // stack views.
                      if(bannerView!=null){
                          mUnityPlayer.removeView(bannerView);
                      }

                      bannerView=bannerAd.getAdView();

                      mUnityPlayer.addView(bannerView,layoutParams);

                  }

                  @Override
                  public void onAdClick() {

                  }

                  @Override
                  public void onAdClose() {

                  }
              });
              bannerAd.loadAd();
          }
      });
    }

    /**
     * Static, so it is shared by all instances; while true, AddBannerAds does nothing.
     */
    static boolean  bannerShow=false;

   public void AddBannerAds(int unused){

       // The flag is set only when the SDK reports the ad shown, so calls made before that can
       // still create banners.
       if(!bannerShow) {


           thisActivity = this;
           runOnUiThread(new Runnable() {
               @Override
               public void run() {

                   // Any earlier banner is destroyed before it is replaced, since only one
                   // reference is held.
                   if (bannerAd != null) {
                       bannerAd.destroyAd();
                   }
                   bannerAd = new BannerAd(thisActivity, BANNER_ID);

                   bannerAd.setAdListener(new IBannerAdListener() {

                       @Override
                       public void onAdShow() {
                           bannerShow = true;
                           Log.d("oppobanner", "onAdShow");
                       }

                       @Override
                       public void onAdClose() {
                           Log.d("oppobanner", "onAdClose");
                           bannerShow = false;
                       }

                       @Override
                       public void onAdFailed(String errMsg) {
                           bannerShow = false;
                           Log.i("oppobanner", "onAdFailed=" + errMsg);
                       }

                       @Override
                       public void onAdReady() {
                           Log.d("oppobanner", "onAdReady");
                       }

                       @Override
                       public void onAdClick() {
                           bannerShow = false;
                           Log.d("oppobanner", "onAdClick");
                       }

                   });
                   // 将广告View放置于您的展示位置
                   View adView = bannerAd.getAdView();
                   FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                   layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                   // The view is added before loadAd, so it is in place when the ad fills it.
                   if (adView != null) {
                       mUnityPlayer.addView(adView, layoutParams);
                   }
                   // 广告加载请求
                   bannerAd.loadAd();
               }
           });
       }
    }


   public void DestoryAds(int unused ){



            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    Log.i("AD_DEMO", "destoryads");
                    if (bannerAd != null) {
                        // Clearing the flag lets the next AddBannerAds build a new banner.
                        bannerShow = false;
                        bannerAd.destroyAd();
                    }
                }
            } );
   }



    InterstitialAd iad = null;
    String INTL_ID = "7700";
    /**
     * True only between onAdReady and the next show, click or failure; ShowInt shows nothing while
     * it is false.
     */
    boolean isIadReady=false;
    public void InitIntAds(int unused){

        thisActivity = this;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {

                iad = new InterstitialAd( thisActivity, INTL_ID );
                iad.setAdListener( new IInterstitialAdListener() {
                    @Override
                    public void onAdShow() {

                        isIadReady=false;
                    }

                    @Override
                    public void onAdFailed(String s) {
                        Log.i("IInterstitialAdListener", "onAdFailed: iad加载失败:"+s);
                        isIadReady=false;
                    }

                    @Override
                    public void onAdReady() {
                        Log.i("IInterstitialAdListener", "onAdReady: iad加载成功");

                        isIadReady=true;
                    }

                    @Override
                    public void onAdClick() {
                        isIadReady=false;
                    }

                    @Override
                    public void onAdClose() {
                        // A new ad is loaded as soon as one is closed, so a later ShowInt can find
                        // one ready.
                        iad.loadAd();
                    }
                } );

                iad.loadAd();
            }
        } );
    }

    int isShowCount=0;

    /**
     * A string containing "pause" in any case shows the ad as soon as one is ready. Otherwise the
     * ad is shown only once the counter has reached 2: calls one and two raise it from 0 to 2, and
     * the third call shows the ad and resets it.
     */
    public void ShowInt(String str){

        if(str.toLowerCase().contains("pause")&&isIadReady) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iad.showAd();
                }
            });
        }else if (isShowCount>=2&&isIadReady){

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iad.showAd();
                }
            });
            isShowCount=0;

        }else{
            // The counter keeps rising while no ad is ready, so the first call after onAdReady
            // with a count of 2 or more shows the ad.
            isShowCount++;
        }
    }

}
