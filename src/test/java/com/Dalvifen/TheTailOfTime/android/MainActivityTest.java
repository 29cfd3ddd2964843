/*
 * Robolectric tests that MainActivity shows the splash and registers itself in the static fields,
 * and that JSBridge's static calls reach the splash, the reward video and the QQ join page. Most
 * checks read views through text(), which first runs everything queued on the main looper, and tip
 * timing is stepped with idleFor using the interval constant.
 */
package com.Dalvifen.TheTailOfTime.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.szyy.wsqw.hykb.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Read after the activity field is set up, since onCreate is what fills the static splash
     * field.
     */
    private final SplashDialog splash = MainActivity.mSplashDialog;

    private TextView text(int id) {
        // Runs queued main-looper work first, so any change posted to the UI thread is applied
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return splash.findViewById(id);
    }

    @Test
    public void gameScreenStartsWithSplashAndRegistersForTheBridge() {
        assertTrue(splash.isShowing());
        assertFalse(shadowOf(splash).isCancelable());
        assertSame(activity, MainActivity.Instance);
        assertSame(activity, JSBridge.mMainActivity);
    }

    @Test
    public void bridgeDrivesTheSplash() {
        // The test expects the fraction to be dropped: 42.9 shows as "42%".
        JSBridge.loading(42.9);
        assertEquals("42%", text(R.id.tv_percent).getText().toString());
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // "#FF0000" is expected to arrive as the opaque red Color.RED.
        assertEquals(Color.RED, text(R.id.tv_tips).getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        JSBridge.showTextInfo(false);
        assertEquals(View.GONE, text(R.id.tv_percent).getVisibility());
        assertEquals(View.GONE, text(R.id.tv_tips).getVisibility());
    }

    @Test
    public void tipsShowInTurn() {
        JSBridge.setTips(new JSONArray().put("first").put("second"));
        assertEquals("first", text(R.id.tv_tips).getText().toString());
        // One interval later mNextTip has run again and shows the second tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("second", text(R.id.tv_tips).getText().toString());
        // After two tips the index has wrapped to 0, so the first tip shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("first", text(R.id.tv_tips).getText().toString());
    }

    @Test
    public void hideSplashClosesItAndStopsTheTips() {
        JSBridge.setTips(new JSONArray().put("first").put("second"));
        JSBridge.hideSplash();
        // Had the callback survived the hide, this step would have switched the text to "second".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertFalse(splash.isShowing());
        assertEquals("first", text(R.id.tv_tips).getText().toString());
    }

    @Test
    public void rewardAdShowsThePlaceholderForItsSlot() {
        JSBridge.ShowRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00000000", JSBridge.adType);
        // showRewardVideo puts the slot string into the Toast text, so the Toast proves which slot
        // was passed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("00000000"));
    }

    @Test
    public void joinQQGroupOpensQQOrGivesFalseWithoutIt() {
        JSBridge.joinQQGroup();
        shadowOf(Looper.getMainLooper()).idle();
        // The key is appended to the encoded URL right after the encoded "k=" parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3DYOUR_QQ_GROUP_KEY"));

        // With this on, starting an Intent that no activity resolves throws, so joinQQGroup takes
        // its catch branch and returns false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(activity.joinQQGroup("YOUR_QQ_GROUP_KEY"));
    }
}
