/*
 * Keeps what every ad adapter shares: the context, the current listener, notify methods that
 * forward to it, and a one-shot load timer on the main looper. When the timer runs out it reports
 * a failed load with ERROR_TIMEOUT. cancelTimeoutTask stops it, and destroy both stops it and
 * swaps in an empty listener.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.common.ad.AdListener;
import com.lansaren.common.ad.model.AdKey;

/** What the ad adapters share: the context, the listener and the load timeout. */
public abstract class BaseAdAdapter {
  /** Error code of a load that the timeout ended. */
  public static final int ERROR_TIMEOUT = -1;
  static final long TIMEOUT_MILLIS = 30000;
  private static final AdListener NO_LISTENER = new AdListener() {};
  protected Context mContext;
  protected boolean isLoading = false;
  protected AdListener mListener = NO_LISTENER;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Runnable mTimeoutTask = () -> notifyOnAdFailedLoad(ERROR_TIMEOUT);

  public BaseAdAdapter(Context context, AdKey key) {
    mContext = context;
  }

  public void setListener(AdListener listener) {
    mListener = listener;
  }

  public abstract void loadAd();

  public abstract boolean isAdLoaded();

  public void destroy() {
    cancelTimeoutTask();
    // An empty listener rather than null lets late SDK callbacks still call the notify methods
    // without a null check.
    mListener = NO_LISTENER;
  }

  protected void startTimeoutTask() {
    // Removing first keeps at most one timeout pending, so a restart moves the deadline a full 30
    // seconds past this call instead of adding a second failure.
    mHandler.removeCallbacks(mTimeoutTask);
    mHandler.postDelayed(mTimeoutTask, TIMEOUT_MILLIS);
  }

  protected void cancelTimeoutTask() {
    mHandler.removeCallbacks(mTimeoutTask);
  }

  protected void notifyOnAdLoaded() {
    mListener.onAdLoaded();
  }

  protected void notifyOnAdFailedLoad(int errorCode) {
    mListener.onAdFailedLoad(errorCode);
  }

  protected void notifyOnAdShowed() {
    mListener.onAdShowed();
  }

  protected void notifyOnAdClicked() {
    mListener.onAdClicked();
  }

  protected void notifyOnAdClosed() {
    mListener.onAdClosed();
  }
}
