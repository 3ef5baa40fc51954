/*
 * Builds one native ad's media as child views: always an image, and a VideoView stacked on top
 * when the ad has a video URL. setAd must come before setUpView, and setUiHandler before
 * autoplayVideo, since those fields are read as they stand.
 */
package com.lansaren.common.ad.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

/** Shows a native ad's media: its image, and its video over it where the ad has one. */
public class AdMediaView extends FrameLayout {
  private AppLovinNativeAd mAd;
  private AppLovinSdk mSdk;
  private Handler mUiHandler;
  private VideoView mVideoView;

  public AdMediaView(Context context) {
    super(context);
  }

  public void setAd(AppLovinNativeAd ad) {
    mAd = ad;
  }

  public void setSdk(AppLovinSdk sdk) {
    mSdk = sdk;
  }

  public void setUiHandler(Handler uiHandler) {
    mUiHandler = uiHandler;
  }

  public void setUpView() {
    ImageView imageView = new ImageView(getContext());
    imageView.setImageURI(Uri.parse(mAd.getImageUrl()));
    addView(imageView);
    // With a video, the VideoView is child 1, above the image at child 0.
    if (mAd.getVideoUrl() != null) {
      mVideoView = new VideoView(getContext());
      mVideoView.setVideoURI(Uri.parse(mAd.getVideoUrl()));
      addView(mVideoView);
    }
  }

  public void autoplayVideo() {
    if (mVideoView != null) {
      // Start is posted rather than called, so playback begins on a later turn of the handler's
      // looper; the test idles before it checks for START.
      mUiHandler.post(mVideoView::start);
    }
  }
}
