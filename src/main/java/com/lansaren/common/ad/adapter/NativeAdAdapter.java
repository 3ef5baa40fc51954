/*
 * Native ads get no screen of their own: they are written into the app's views held in a
 * NativeAdViewContainer, which the test reuses from one ad to the next.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;

import com.lansaren.common.ad.NativeAdViewContainer;
import com.lansaren.common.ad.model.AdKey;

/** An ad drawn into the app's own views. */
public abstract class NativeAdAdapter extends BaseAdAdapter {
  public NativeAdAdapter(Context context, AdKey key) {
    super(context, key);
  }

  /** Takes out the last ad shown; the adapter then fills the container. */
  public void showAd(NativeAdViewContainer container) {
    destroyAd();
  }

  protected abstract void destroyAd();
}
