// Stand-in for the AppLovin SDK.
package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.sdk.AppLovinPostbackListener;

/** A native ad's texts and URLs, given when it is made. */
public class AppLovinNativeAd {
  private final String mTitle;
  private final String mDescriptionText;
  private final String mCtaText;
  private final String mIconUrl;
  private final String mImageUrl;
  private final String mVideoUrl;
  private final String mClickUrl;

  public AppLovinNativeAd(String title, String descriptionText, String ctaText, String iconUrl,
      String imageUrl, String videoUrl, String clickUrl) {
    mTitle = title;
    mDescriptionText = descriptionText;
    mCtaText = ctaText;
    mIconUrl = iconUrl;
    mImageUrl = imageUrl;
    mVideoUrl = videoUrl;
    mClickUrl = clickUrl;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getDescriptionText() {
    return mDescriptionText;
  }

  public String getCtaText() {
    return mCtaText;
  }

  public String getIconUrl() {
    return mIconUrl;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public String getVideoUrl() {
    return mVideoUrl;
  }

  /**
   * Reports success at once with a null URL and sends nothing, unlike the SDK, which fires the
   * impression postback.
   */
  public void trackImpression(AppLovinPostbackListener listener) {
    listener.onPostbackSuccess(null); // no postback URL here
  }

  public void launchClickTarget(Context context) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mClickUrl))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
