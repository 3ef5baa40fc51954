/*
 * Keeps the key unchecked; in the test a blank one fails only at load.
 */
package com.lansaren.common.ad.model;

/** The key of one ad slot: for AppLovin, the zone id. */
public class AdKey {
  private final String mKey;

  public AdKey(String key) {
    mKey = key;
  }

  public String getKey() {
    return mKey;
  }
}
