/*
 * Drives the three AppLovin adapters under Robolectric, turning each listener call into a string
 * in mEvents and comparing the list. SDK answers, dialog callbacks and the timeout are all posted
 * to the main looper, so a test sees nothing until it calls idle, which runs what is due and moves
 * the looper clock forward. Example prints the same events instead of asserting.
 */
package com.lansaren.common.ad.adapter;

import static com.lansaren.common.ad.adapter.BaseAdAdapter.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.*;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.lansaren.common.ad.*;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.view.AdMediaView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdAdapterTest {
  private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> mEvents = new ArrayList<>();

  /** Tells out each event after the adapter's name: "reward FailedLoad 204". */
  static AdListener listener(final String name, final Consumer<String> out) {
    // The proxy handler also receives default interface methods, so every callback is caught.
    // replaceFirst turns onAdFailedLoad into " FailedLoad" and onRewarded into " Rewarded", and
    // the first argument, if there is one, is appended.
    return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
        new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
          out.accept(name + method.getName().replaceFirst("on(Ad)?", " ")
              + (args == null ? "" : " " + args[0]));
          return null;
        });
  }

  /** A native ad slot of plain views, as an app's layout gives them. */
  static NativeAdViewContainer container(Context context, TextView title, TextView description) {
    FrameLayout root = new FrameLayout(context);
    return new NativeAdViewContainer(root, root, new ImageView(context), title, description,
        new Button(context), new FrameLayout(context));
  }

  /**
   * Each call queues one batch, which is empty when no ads are given, and each native load takes
   * the next batch in call order.
   */
  static void put(Context context, AppLovinNativeAd... batch) {
    AppLovinSdk.getInstance(context).getNativeAdService().addNativeAds(asList(batch));
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private App app(String zone) {
    return new App(mActivity, zone, mEvents::add);
  }

  private static Dialog clickAd() {
    // A click on the latest dialog's decor view is what the SDK dialog counts as an ad click; the
    // dialog is returned so the caller can dismiss it.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.getWindow().getDecorView().performClick();
    return dialog;
  }

  @Test public void sdkErrorCodeReachesTheListener() {
    // A blank zone makes the SDK answer 204 to the interstitial and reward loads, and the native
    // load fails with 204 because no batch was put. The events come in load order because the
    // answers are posted in that order.
    App app = app(" ");
    app.mInterstitial.loadAd();
    app.mReward.loadAd();
    app.mNative.loadAd();
    idle(0);
    assertEquals(asList("interstitial FailedLoad 204", "reward FailedLoad 204",
        "native FailedLoad 204"), mEvents);
  }

  @Test public void timeoutFailsTheLoadAndRestartsOnACallInFlight() {
    InterstitialAdAdapter ad = app("zone").mInterstitial;
    ad.loadAd();
    // The SDK never answers: its pending answer, and the first timer, are dropped.
    shadowOf(Looper.getMainLooper().getQueue()).reset();
    // After the reset the load is still in flight, so this call and the next are expected only to
    // restart the timer; a new request would show up as an event.
    ad.loadAd();
    idle(TIMEOUT_MILLIS - 1);
    // This call comes at 29 999 ms. The restart moves the deadline from 30 000 to 59 999 ms, so
    // the next idle ends at 59 998 with nothing fired, and idle(1) then fires it.
    ad.loadAd();
    idle(TIMEOUT_MILLIS - 1);
    assertEquals(0, mEvents.size());
    idle(1);
    assertEquals(asList("interstitial FailedLoad " + ERROR_TIMEOUT), mEvents);
  }

  @Test public void interstitialLoadsShowsAndAfterCloseLoadsAfresh() {
    InterstitialAdAdapter ad = app("zone").mInterstitial;
    assertFalse(ad.showAd(mActivity));
    ad.loadAd();
    idle(0);
    // A loaded ad is reported again at once, with no new request.
    ad.loadAd();
    assertEquals(2, mEvents.size());
    assertTrue(ad.showAd(mActivity));
    // Showed arrives only on idle, because the dialog's show callback is posted.
    idle(0);
    // The tap reports Clicked. Dismissing reports Closed once the looper is idled, and it uses up
    // the ad.
    clickAd().dismiss();
    idle(0);
    assertFalse(ad.isAdLoaded());
    // A fresh request; destroyed while it loads, its answer reaches no one.
    ad.loadAd();
    ad.destroy();
    idle(0);
    // The answer still arrives and stores an ad; only the listener was cut off, as the event list
    // shows.
    assertTrue(ad.isAdLoaded());
    assertEquals(asList("interstitial Loaded", "interstitial Loaded", "interstitial Showed",
        "interstitial Clicked", "interstitial Closed"), mEvents);
  }

  @Test public void rewardPreloadsOnceThenRewardsTheVerifiedView() {
    RewardAdAdapter ad = app("zone").mReward;
    ad.loadAd();
    // A second call while the first preload is pending is expected to add no request, so only one
    // Loaded appears.
    ad.loadAd();
    idle(0);
    assertTrue(ad.showAd(mActivity));
    idle(0);
    // The dialog verifies the reward in its dismiss callback before adHidden, which is why
    // Rewarded comes before Closed.
    clickAd().dismiss();
    idle(0);
    assertEquals(asList("reward Loaded", "reward Showed", "reward Clicked", "reward Rewarded",
        "reward Closed"), mEvents);
  }

  @Test public void nativeShowFillsTheContainerAndDestroyTakesItOut() {
    // Three batches are queued in order: an empty one, one ad with only an image and a click URL,
    // and one full ad with a video.
    put(mActivity);
    put(mActivity, new AppLovinNativeAd(null, null, null, null, "b:image", null, "b:click"));
    put(mActivity, new AppLovinNativeAd("Title", "Text", "Go", "a:icon", "a:image", "a:video",
        "a:click"));
    NativeAdAdapter empty = app("zone").mNative;
    NativeAdAdapter bare = app("zone").mNative;
    NativeAdAdapter ad = app("zone").mNative;
    // Each load polls its batch at call time, so empty, bare and ad take the first, second and
    // third batch.
    empty.loadAd();
    bare.loadAd();
    ad.loadAd();
    idle(0);
    assertEquals(asList("native Loaded", "native Loaded", "native Loaded"), mEvents);
    assertFalse(empty.isAdLoaded());
    TextView title = new TextView(mActivity);
    TextView text = new TextView(mActivity);
    NativeAdViewContainer container = container(mActivity, title, text);
    ImageView icon = container.getIcon();
    icon.setImageDrawable(new ColorDrawable());
    bare.showAd(container); // no icon: the old one stays
    assertNotNull(icon.getDrawable());
    ad.showAd(container);
    assertNull(icon.getDrawable()); // set from a URL that can't be opened here
    idle(0);
    assertEquals("Title Text Go", title.getText() + " " + text.getText() + " "
        + container.getAdBtn().getText());
    // The adapter put an AdMediaView into the media layout, and its child 1 is the video, started
    // once the posted autoplay ran.
    AdMediaView media = (AdMediaView) container.getMediaLayout().getChildAt(0);
    assertEquals(ShadowVideoView.START,
        shadowOf((VideoView) media.getChildAt(1)).getCurrentVideoState());
    assertTrue(mEvents.contains("native Showed"));
    // The button and the background both open the click URL, and each started intent is read off
    // in turn.
    container.getAdBtn().performClick();
    container.getBgView().performClick();
    assertEquals("a:click", shadowOf(mActivity).getNextStartedActivity().getDataString());
    assertEquals("a:click", shadowOf(mActivity).getNextStartedActivity().getDataString());
    // Destroy takes the media out and unhooks the button, so the last click starts nothing.
    ad.destroy();
    assertEquals(0, container.getMediaLayout().getChildCount());
    container.getAdBtn().performClick();
    assertNull(shadowOf(mActivity).getNextStartedActivity());
  }

  /** An app's three adapters on one zone, telling out what they hear. */
  static class App {
    final InterstitialAdAdapter mInterstitial;
    final RewardAdAdapter mReward;
    final NativeAdAdapter mNative;

    App(Activity activity, String zone, Consumer<String> out) {
      AdKey key = new AdKey(zone);
      mInterstitial = new AppLovinInterstitialAdAdapter(activity, key);
      mReward = new AppLovinRewardAdAdapter(activity, key);
      mNative = new AppLovinNativeAdAdapter(activity, key);
      // Each listener is tagged with its adapter's kind, so the three share one event list yet
      // stay apart.
      mInterstitial.setListener(listener("interstitial", out));
      mReward.setListener(listener("reward", out));
      mNative.setListener(listener("native", out));
    }
  }

  /** The example, not a test (see README): prints what an app's three adapters do. */
  @RunWith(RobolectricTestRunner.class)
  public static class Example {
    /** Closes the SDK's dialog, if one shows, as the user would. */
    private static void close() {
      idle(0);
      if (ShadowDialog.getLatestDialog() != null) {
        ShadowDialog.getLatestDialog().dismiss();
      }
      idle(0);
    }

    @Test public void run() {
      // The host's part: an activity, and a native ad in the stand-in.
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      String url = "https://example.com/";
      // The system properties title, description, cta and zone, given with -D, replace the
      // defaults, so a run can try other texts or another zone without editing code.
      put(activity, new AppLovinNativeAd(System.getProperty("title", "Title"),
          System.getProperty("description", "Description"), System.getProperty("cta", "Install"),
          url + "icon.png", url + "image.png", url + "video.mp4", url));

      // The app's part.
      App app = new App(activity, System.getProperty("zone", "example-zone"), System.out::println);
      app.mInterstitial.loadAd();
      app.mReward.loadAd();
      app.mNative.loadAd();
      close();
      // Each show is followed by close(), so its dialog is dismissed and Closed prints before the
      // next show.
      app.mInterstitial.showAd(activity);
      close();
      app.mReward.showAd(activity);
      close();
      TextView title = new TextView(activity);
      TextView description = new TextView(activity);
      NativeAdViewContainer container = container(activity, title, description);
      app.mNative.showAd(container);
      System.out.println("native container: " + title.getText() + ", " + description.getText()
          + ", " + container.getAdBtn().getText());
      app.mInterstitial.destroy();
      app.mReward.destroy();
      app.mNative.destroy();
    }
  }
}
