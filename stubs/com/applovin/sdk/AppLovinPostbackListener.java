// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
  void onPostbackSuccess(String url);

  void onPostbackFailure(String url, int errorCode);
}
