/*
 * Wraps one AppLovin interstitial zone, named by the key, behind the InterstitialAdAdapter
 * callbacks. loadAd asks the SDK for the next ad in that zone. mAdLoadListener stores the result
 * in loadedAd, clears isLoading, cancels the timeout and reports either success or the error code.
 * showAd builds a dialog for the stored ad and forwards its click, display and hide events only
 * when they concern that same ad object.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lansaren.common.ad.model.AdKey;

public class AppLovinInterstitialAdAdapter extends InterstitialAdAdapter {
  private static final String TAG = "AppLovinInterAdAdapter";
  private String mAdId;
  /**
   * Set by adReceived and cleared by adHidden; isAdLoaded just tests it for null.
   */
  private AppLovinAd loadedAd;

  public AppLovinInterstitialAdAdapter(Context context, AdKey key) {
    super(context, key);
    mAdId = key.getKey();
  }

  /**
   * Three cases: a held ad is reported at once; when idle, a request goes out; while a request is
   * in flight, only startTimeoutTask runs, so no second request is made.
   */
  @Override public void loadAd() {
    if (isAdLoaded()) {
      notifyOnAdLoaded();
    } else if (!isLoading) {
      Log.d(TAG, "loadAd " + mAdId);
      isLoading = true;
      AppLovinSdk.getInstance(mContext.getApplicationContext())
          .getAdService()
          .loadNextAdForZoneId(mAdId, mAdLoadListener);
      startTimeoutTask();
    } else {
      startTimeoutTask();
    }
  }

  @Override public boolean showAd(Activity activity) {
    if (loadedAd != null) {
      isLoading = false;
      AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(
          AppLovinSdk.getInstance(mContext.getApplicationContext()),
          mContext.getApplicationContext());
      interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
        @Override public void adClicked(AppLovinAd appLovinAd) {
          // Identity checks ignore callbacks for any ad other than the one this adapter loaded.
          if (appLovinAd == loadedAd) {
            notifyOnAdClicked();
          }
        }
      });
      interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
        @Override public void adDisplayed(AppLovinAd appLovinAd) {
          if (appLovinAd == loadedAd) {
            notifyOnAdShowed();
          }
        }

        @Override public void adHidden(AppLovinAd appLovinAd) {
          if (appLovinAd == loadedAd) {
            // Cleared before notifying, so a loadAd call made from onAdClosed finds no ad
            // (isLoading was reset in showAd) and issues a fresh request instead of reporting the
            // spent ad.
            loadedAd = null;
            notifyOnAdClosed();
          }
        }
      });
      interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
        @Override public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
      });
      interstitialAdDialog.showAndRender(loadedAd);
      return true;
    }
    return false;
  }

  @Override public boolean isAdLoaded() {
    return loadedAd != null;
  }

  @Override public void destroy() {
    Log.d(TAG, "destroy");
    super.destroy();
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when
   * loadAd hands it to the SDK.
   */
  private AppLovinAdLoadListener mAdLoadListener = new AppLovinAdLoadListener() {
    @Override public void adReceived(AppLovinAd ad) {
      Log.d(TAG, "adReceived");
      loadedAd = ad;
      isLoading = false;
      cancelTimeoutTask();
      notifyOnAdLoaded();
    }

    @Override public void failedToReceiveAd(int errorCode) {
      Log.e(TAG, "failedToReceiveAd i = " + errorCode);
      isLoading = false;
      cancelTimeoutTask();
      notifyOnAdFailedLoad(errorCode);
    }
  };
}
