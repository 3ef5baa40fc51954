/*
 * Wraps an AppLovin incentivized interstitial for one zone behind the RewardAdAdapter callbacks.
 * The SDK object in mRewardAd is created on the first loadAd and reused afterwards, and readiness
 * is asked of it rather than stored here. showAd hands it four listeners that turn SDK events into
 * shown, closed, clicked and rewarded notifications. Load results arrive through mAdLoadListener,
 * which clears isLoading and cancels the timeout on either outcome.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lansaren.common.ad.model.AdKey;

import java.util.Map;

public class AppLovinRewardAdAdapter extends RewardAdAdapter {
  private static final String TAG = "AppLovinRewardAdAdapter";
  private String mAdId;
  private AppLovinIncentivizedInterstitial mRewardAd;

  public AppLovinRewardAdAdapter(Context context, AdKey key) {
    super(context, key);
    mAdId = key.getKey();
  }

  @Override public void loadAd() {
    Log.i(TAG, "loadAd isLoading = " + isLoading);
    if (isAdLoaded()) {
      notifyOnAdLoaded();
    } else {
      // The timeout is started on every call that finds no ready ad, including while a preload is
      // already pending.
      startTimeoutTask();
      // The SDK object is created once for the zone id and then reused; a further preload is
      // issued only when none is in flight.
      if (mRewardAd == null) {
        isLoading = true;
        mRewardAd = AppLovinIncentivizedInterstitial.create(mAdId,
            AppLovinSdk.getInstance(mContext.getApplicationContext()));
        mRewardAd.preload(mAdLoadListener);
      } else if (!isLoading) {
        isLoading = true;
        mRewardAd.preload(mAdLoadListener);
      }
    }
  }

  @Override public boolean showAd(Activity activity) {
    if (isAdLoaded()) {
      isLoading = false;
      mRewardAd.show(activity, mAdRewardListener, mAdVideoPlaybackListener, mAdDisplayListener,
          mAdClickListener);
      return true;
    }
    return false;
  }

  @Override public boolean isAdLoaded() {
    // Readiness comes entirely from the SDK object; the adapter keeps no loaded ad of its own.
    return mRewardAd != null && mRewardAd.isAdReadyToDisplay();
  }

  @Override public void destroy() {
    super.destroy();
  }

  private AppLovinAdLoadListener mAdLoadListener = new AppLovinAdLoadListener() {
    // The received ad is not stored; showAd relies on mRewardAd reporting itself ready instead.
    @Override public void adReceived(AppLovinAd ad) {
      Log.d(TAG, "adReceived");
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

  private AppLovinAdRewardListener mAdRewardListener = new AppLovinAdRewardListener() {
    // Only a verified reward triggers notifyOnRewarded; the over-quota, rejected,
    // failed-validation and declined outcomes produce no callback.
    @Override public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
      Log.d(TAG, "applovin rewarded");
      notifyOnRewarded();
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
    }
  };

  private AppLovinAdVideoPlaybackListener mAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
  };

  /**
   * These report every displayed or hidden ad without comparing it to a loaded one, since this
   * adapter holds no ad reference to compare with.
   */
  private AppLovinAdDisplayListener mAdDisplayListener = new AppLovinAdDisplayListener() {
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
      notifyOnAdShowed();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
      notifyOnAdClosed();
    }
  };

  private AppLovinAdClickListener mAdClickListener = new AppLovinAdClickListener() {
    @Override
    public void adClicked(AppLovinAd appLovinAd) {
      notifyOnAdClicked();
    }
  };
}
