/*
 * Shown like an interstitial; notifyOnRewarded forwards a reward to onRewarded, which the test
 * sees between Clicked and Closed.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.common.ad.model.AdKey;

/** An ad shown over an activity that rewards the user who watched it. */
public abstract class RewardAdAdapter extends BaseAdAdapter {
  public RewardAdAdapter(Context context, AdKey key) {
    super(context, key);
  }

  public abstract boolean showAd(Activity activity);

  protected void notifyOnRewarded() {
    mListener.onRewarded();
  }
}
