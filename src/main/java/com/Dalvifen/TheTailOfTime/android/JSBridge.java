/*
 * Static entry points that forward splash-screen updates, a reward ad request and a group join
 * request to the UI thread. Each call posts a Runnable to a main-looper Handler, and that Runnable
 * touches MainActivity.mSplashDialog or MainActivity.Instance. Those static fields must be set
 * before a posted task runs.
 */
package com.Dalvifen.TheTailOfTime.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls these
     * methods.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
    public static String adType;

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * Color.parseColor takes "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
     * otherwise; that happens on the UI thread when the Runnable runs, not in the caller.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * Copies the JSONArray into a String[]; if getString throws JSONException, setTips is skipped
     * entirely.
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tips_ = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tips_[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips_);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });

    }

    /**
     * The cast truncates, so 42.9 becomes 42.
     */
    public static void loading(final double Percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int) Percent);
            }
        });

    }

    public static void showTextInfo(final boolean value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(value);
            }
        });
    }

    /**
     * adType is set on the caller's thread before posting, so it already holds its value when
     * ShowVedio runs.
     */
    public static void ShowRewardAd() {
        adType = "00000000";
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.Instance.ShowVedio();
            }
        });
    }
    public static void joinQQGroup() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.Instance.joinQQGroup("YOUR_QQ_GROUP_KEY");
            }
        });
    }
}
