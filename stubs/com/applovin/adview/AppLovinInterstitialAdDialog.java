// Stand-in for the AppLovin SDK.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

/** Shows an ad in a plain dialog; a rewarded ad is verified when the user closes it. */
public class AppLovinInterstitialAdDialog {
  private final Context mContext;
  private AppLovinAdClickListener mClickListener;
  private AppLovinAdDisplayListener mDisplayListener;
  AppLovinAdRewardListener mRewardListener;

  AppLovinInterstitialAdDialog(Context context) {
    mContext = context;
  }

  public void setAdClickListener(AppLovinAdClickListener listener) {
    mClickListener = listener;
  }

  public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    mDisplayListener = listener;
  }

  public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    // The stand-in's ads play no video.
  }

  /**
   * A plain dialog is shown instead of the SDK's full-screen ad: a tap anywhere is a click, and
   * the reward is verified on dismiss with an empty response.
   */
  public void showAndRender(AppLovinAd ad) {
    Dialog dialog = new Dialog(mContext);
    dialog.getWindow().getDecorView().setOnClickListener(v -> mClickListener.adClicked(ad));
    dialog.setOnShowListener(d -> mDisplayListener.adDisplayed(ad));
    dialog.setOnDismissListener(d -> {
      if (mRewardListener != null) {
        mRewardListener.userRewardVerified(ad, Collections.emptyMap());
      }
      mDisplayListener.adHidden(ad);
    });
    dialog.show();
  }
}
