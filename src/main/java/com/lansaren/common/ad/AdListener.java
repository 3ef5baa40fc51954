/*
 * BaseAdAdapter starts with an instance that overrides nothing, so events sent before setListener
 * or after destroy are simply dropped.
 */
package com.lansaren.common.ad;

/** What an adapter tells the app about its ad; an app overrides what it wants to hear. */
public interface AdListener {
  default void onAdLoaded() {}

  default void onAdFailedLoad(int errorCode) {}

  default void onAdShowed() {}

  default void onAdClicked() {}

  default void onAdClosed() {}

  default void onRewarded() {}
}
