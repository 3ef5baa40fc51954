// Stand-in for the AppLovin SDK.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

/** A rewarded ad of one zone. */
public class AppLovinIncentivizedInterstitial {
  private String mZoneId;
  private AppLovinSdk mSdk;
  private AppLovinAd mAd;

  public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
    AppLovinIncentivizedInterstitial ad = new AppLovinIncentivizedInterstitial();
    ad.mZoneId = zoneId;
    ad.mSdk = sdk;
    return ad;
  }

  public void preload(final AppLovinAdLoadListener listener) {
    mSdk.getAdService().loadNextAdForZoneId(mZoneId, new AppLovinAdLoadListener() {
      @Override public void adReceived(AppLovinAd ad) {
        mAd = ad;
        listener.adReceived(ad);
      }

      @Override public void failedToReceiveAd(int errorCode) {
        listener.failedToReceiveAd(errorCode);
      }
    });
  }

  public boolean isAdReadyToDisplay() {
    return mAd != null;
  }

  /**
   * The video listener is ignored here, so no playback callbacks ever come, unlike the SDK, which
   * reports playback start and end to it.
   */
  public void show(Context context, AppLovinAdRewardListener rewardListener,
      AppLovinAdVideoPlaybackListener videoListener, AppLovinAdDisplayListener displayListener,
      AppLovinAdClickListener clickListener) {
    AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(mSdk, context);
    dialog.mRewardListener = rewardListener;
    dialog.setAdClickListener(clickListener);
    dialog.setAdDisplayListener(displayListener);
    dialog.showAndRender(mAd);
    // The ad is used up once shown.
    mAd = null;
  }
}
