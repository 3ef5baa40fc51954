/*
 * Adds showing over an activity; the test expects showAd to return false with no ad loaded and
 * true after a load.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.common.ad.model.AdKey;

/** An ad that is shown over an activity. */
public abstract class InterstitialAdAdapter extends BaseAdAdapter {
  public InterstitialAdAdapter(Context context, AdKey key) {
    super(context, key);
  }

  public abstract boolean showAd(Activity activity);
}
