/*
 * Bundles the views of one native ad slot so an adapter can fill them without knowing the app's
 * layout. Title and description take text only through setters, while the other views are handed
 * out whole for the adapter to set images, click handlers or media on them.
 */
package com.lansaren.common.ad;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds the app's views of one native ad slot, for an adapter to fill. */
public class NativeAdViewContainer {
  private View mRootLayout;
  private View mBgView;
  private ImageView mIcon;
  private TextView mTitle;
  private TextView mDescription;
  private Button mAdBtn;
  private FrameLayout mMediaLayout;

  /**
   * No argument is checked for null, and a null title or description view makes its setter throw.
   * One view may serve as both root and background.
   */
  public NativeAdViewContainer(View rootLayout, View bgView, ImageView icon, TextView title,
      TextView description, Button adBtn, FrameLayout mediaLayout) {
    mRootLayout = rootLayout;
    mBgView = bgView;
    mIcon = icon;
    mTitle = title;
    mDescription = description;
    mAdBtn = adBtn;
    mMediaLayout = mediaLayout;
  }

  public View getRootLayout() {
    return mRootLayout;
  }

  public View getBgView() {
    return mBgView;
  }

  public ImageView getIcon() {
    return mIcon;
  }

  public Button getAdBtn() {
    return mAdBtn;
  }

  public FrameLayout getMediaLayout() {
    return mMediaLayout;
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void setDescription(String description) {
    mDescription.setText(description);
  }
}
