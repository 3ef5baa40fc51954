// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/** One SDK per application; it is its own ad service, answering later on the main looper. */
public class AppLovinSdk {
  private static final Map<Context, AppLovinSdk> sInstances = new WeakHashMap<>();
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Queue<List<AppLovinNativeAd>> mNativeAds = new ArrayDeque<>();

  public static AppLovinSdk getInstance(Context context) {
    return sInstances.computeIfAbsent(context.getApplicationContext(), c -> new AppLovinSdk());
  }

  public AppLovinSdk getAdService() {
    return this;
  }

  public AppLovinSdk getNativeAdService() {
    return this;
  }

  /**
   * Answers on the main looper without a network call: a blank zone always fails with 204, and any
   * other zone gets a new empty ad.
   */
  public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
    mHandler.post(() -> {
      if (zoneId == null || zoneId.trim().isEmpty()) {
        listener.failedToReceiveAd(204); // no fill
      } else {
        listener.adReceived(new AppLovinAd());
      }
    });
  }

  /** Puts in a batch of native ads for a later load: the stand-in has none of its own. */
  public void addNativeAds(List<AppLovinNativeAd> batch) {
    mNativeAds.add(batch);
  }

  public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
    List<AppLovinNativeAd> batch = mNativeAds.poll();
    mHandler.post(() -> {
      if (batch == null) {
        listener.onNativeAdsFailedToLoad(204); // no fill
      } else {
        listener.onNativeAdsLoaded(batch.subList(0, Math.min(count, batch.size())));
      }
    });
  }
}
