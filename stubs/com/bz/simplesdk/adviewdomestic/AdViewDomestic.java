// A plain stand-in for the ad SDK com.bz.simplesdk.adviewdomestic, which no package registry serves.
// It shows no ad: run logs one line, and the reward video is a placeholder Toast naming its ad slot.
package com.bz.simplesdk.adviewdomestic;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class AdViewDomestic {
    public static void run(Activity activity) {
        Log.i("AdViewDomestic", "stand-in ad SDK: no ad shown");
    }

    public static void showRewardVideo(Activity activity, String adSlot) {
        Toast.makeText(activity, "奖励视频（占位）广告位 " + adSlot, Toast.LENGTH_SHORT).show();
    }
}
