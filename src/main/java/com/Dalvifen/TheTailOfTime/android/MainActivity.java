package com.Dalvifen.TheTailOfTime.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bz.simplesdk.adviewdomestic.AdViewDomestic;

/**
 * The game screen. The game engine that runs the game's script here and calls JSBridge is not part
 * of this project.
 */
public class MainActivity extends Activity {
    public static MainActivity Instance;
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }

    public void ShowVedio() {
        AdViewDomestic.showRewardVideo(this, JSBridge.adType);
    }

    /**
     * Opens QQ's join-group page for the group key. Returns false when no app takes the Intent,
     * that is, when QQ is not installed.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
                + "%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
