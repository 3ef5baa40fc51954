/*
 * Loads one AppLovin native ad and binds it into a NativeAdViewContainer. loadAd keeps the list
 * the SDK returns in mAdList, guarded by this class's own isLoading flag and the inherited timeout
 * task. showAd binds the first ad in the list: it tracks an impression and fills the icon, button
 * text, title, description and a media view. It also makes both the button and the background view
 * open the ad's click target. The views and listeners it attaches are kept in fields so destroyAd
 * can detach them, and destroy runs destroyAd before the base cleanup.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lansaren.common.ad.NativeAdViewContainer;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.view.AdMediaView;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdAdapter extends NativeAdAdapter {
  private static final String TAG = "AppLovinNativeAdAdapter";
  /**
   * Starts empty rather than null, so isAdLoaded is false before the first load; the list the SDK
   * delivers replaces it wholesale.
   */
  private List<AppLovinNativeAd> mAdList = new ArrayList<>();
  private boolean isLoading = false;
  private AdMediaView mMediaView;
  private Button mBtn;
  private View mBgLayout;

  public AppLovinNativeAdAdapter(Context context, AdKey key) {
    super(context, key);
  }

  @Override public void loadAd() {
    if (isAdLoaded()) {
      notifyOnAdLoaded();
    } else if (!isLoading) {
      isLoading = true;
      startTimeoutTask();
      // The count argument 1 requests a single ad, and showAd only ever reads element 0.
      AppLovinSdk.getInstance(mContext)
          .getNativeAdService()
          .loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
              mAdList = list;
              isLoading = false;
              cancelTimeoutTask();
              notifyOnAdLoaded();
            }

            @Override public void onNativeAdsFailedToLoad(int errorCode) {
              isLoading = false;
              cancelTimeoutTask();
              notifyOnAdFailedLoad(errorCode);
            }
          });
    } else {
      startTimeoutTask();
    }
  }

  @Override public boolean isAdLoaded() {
    return mAdList != null && !mAdList.isEmpty();
  }

  /**
   * Undoes what showAd attached: it removes the media view from its FrameLayout parent and drops
   * the click listeners.
   */
  @Override protected void destroyAd() {
    // The cast holds because showAd only ever adds mMediaView to the container's media
    // FrameLayout.
    if (mMediaView != null && mMediaView.getParent() != null) {
      ((FrameLayout) mMediaView.getParent()).removeView(mMediaView);
    }
    if (mBgLayout != null) {
      mBgLayout.setOnClickListener(null);
    }
    if (mBtn != null) {
      mBtn.setOnClickListener(null);
    }
  }

  @Override public void showAd(NativeAdViewContainer container) {
    super.showAd(container);
    notifyOnAdShowed();
    if (!mAdList.isEmpty()) {
      // Only the first ad is bound, and the list is not cleared here, so isAdLoaded stays true and
      // a later loadAd reports the same ad as loaded again.
      final AppLovinNativeAd ad = mAdList.get(0);
      // The postback outcome is only logged; neither result changes adapter state.
      ad.trackImpression(new AppLovinPostbackListener() {
        @Override public void onPostbackSuccess(String url) {
          Log.d(TAG, "showAd success " + url);
        }

        @Override public void onPostbackFailure(String url, int errorCode) {
          Log.e(TAG, "showAd failure " + url + " " + errorCode);
        }
      });

      if (ad.getIconUrl() != null && container.getIcon() != null) {
        container.getIcon().setImageURI(Uri.parse(ad.getIconUrl()));
      }

      // Stored so that destroyAd can later clear the click listener set below.
      mBtn = container.getAdBtn();
      if (ad.getCtaText() != null && mBtn != null) {
        mBtn.setText(ad.getCtaText());
        mBtn.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ad.launchClickTarget(mContext);
          }
        });
      }

      if (ad.getDescriptionText() != null) {
        container.setDescription(ad.getDescriptionText());
      }

      if (ad.getTitle() != null) {
        container.setTitle(ad.getTitle());
      }

      FrameLayout layout = container.getMediaLayout();
      if (layout != null && ad.getImageUrl() != null) {
        // Removes any earlier media view, so binding again into the same layout does not stack
        // views.
        layout.removeAllViews();
        AdMediaView mediaView = new AdMediaView(layout.getContext());
        mediaView.setAd(ad);
        mediaView.setSdk(AppLovinSdk.getInstance(layout.getContext()));
        mediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        mediaView.setUpView();
        mediaView.autoplayVideo();
        layout.addView(mediaView);
        mMediaView = mediaView;
      }

      View root = container.getRootLayout();
      if (root != null) {
        mBgLayout = container.getBgView();
        // Tapping the background view opens the same click target as the button.
        mBgLayout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ad.launchClickTarget(mContext);
          }
        });
      }
    }
  }

  @Override public void destroy() {
    // Views and listeners are detached first, then cleanup is delegated to the base class.
    destroyAd();
    super.destroy();
  }
}
