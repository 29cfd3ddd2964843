/*
 * Shows a full-screen dialog that the user can't cancel, holding a rotating tip line and a percent
 * label over the game screen, with colours and text visibility set from outside. Tips cycle on a
 * main-looper Handler: setTips cancels any pending cycle, resets the index and runs mNextTip at
 * once, and mNextTip then reposts itself every TIP_INTERVAL_MS. dismissSplash removes that
 * callback before closing, so no further tip updates are queued for the closed dialog.
 */
package com.Dalvifen.TheTailOfTime.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.szyy.wsqw.hykb.R;

/**
 * Full-screen loading splash over the game screen. The player can't cancel it; the game hides it.
 */
public class SplashDialog extends Dialog {
    /**
     * Tests read this to advance the main looper by exactly one tip period.
     */
    static final long TIP_INTERVAL_MS = 3000;
    /**
     * Bound to the main looper, so tip changes run on the UI thread whichever thread builds the
     * dialog.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final TextView mTips, mPercent;
    private String[] mTipList;
    private int mTipIndex;

    // Shows the current tip, then moves on to the next one after the interval.
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            mTips.setText(mTipList[mTipIndex]);
            // Wraps around the list; with two tips the shown index goes 0, 1, 0, 1.
            mTipIndex = (mTipIndex + 1) % mTipList.length;
            // Reposting this same Runnable object lets removeCallbacks(mNextTip) stop the whole
            // chain.
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash);
        setCancelable(false);
        mRoot = findViewById(R.id.splash_root);
        mTips = findViewById(R.id.tv_tips);
        mPercent = findViewById(R.id.tv_percent);
    }

    public void setTips(String[] tips) {
        // Without this, a second setTips would leave the old chain running next to the new one,
        // both advancing the same index.
        mHandler.removeCallbacks(mNextTip);
        mTipList = tips;
        mTipIndex = 0;
        // With an empty array no chain starts, since reading element 0 would throw.
        if (tips.length > 0) {
            mNextTip.run();
        }
    }

    public void setPercent(int percent) {
        // No range check; 42 shows as "42%".
        mPercent.setText(percent + "%");
    }

    public void setFontColor(int color) {
        mTips.setTextColor(color);
        mPercent.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mTips.setVisibility(visibility);
        mPercent.setVisibility(visibility);
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }
}
