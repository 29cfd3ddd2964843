/*
 * Gates app start on a consent dialog: onCreate runs AdViewDomestic first, then reads the boolean
 * "agree" from a private preferences file and either shows the guide dialog or goes straight to
 * MainActivity. The public onClick* methods take a View and act on the dialogs: two open
 * full-screen dialogs with asset text, one closes them, and agree or disagree settle the choice.
 * Agreeing writes the flag through the shared editor, so later launches skip the dialog. The
 * ACache instance records which documents were opened and that consent was given.
 */
package com.Dalvifen.TheTailOfTime.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bz.simplesdk.adviewdomestic.AdViewDomestic;
import com.szyy.wsqw.hykb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementToInform extends Activity {
    protected static final String TAG = "AgreementToInform";
    SharedPreferences data;
    Dialog dialog,ruleDialog,privacyDialog;
    /**
     * Stays true until the first disagree tap, so the second tap is the one that exits.
     */
    private boolean mFirstCancel = true;
    ACache mCache;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdViewDomestic.run(this);

        super.onCreate(savedInstanceState);

        mCache = ACache.get(this);
        Log.e(TAG, "!!!!!!!!!!!!!!!!!!!!"+mCache.getAsString("privacy"));

            Log.e(TAG, "showPrivacy");
            // The preferences file opened here and the "agree" key must match what onClickAgree
            // writes through editor; the default false means a fresh install always sees the
            // dialog.
            data = getSharedPreferences("D ata", MODE_PRIVATE);
            editor = data.edit();
            boolean isAgree = data.getBoolean("agree", false);
            if (!isAgree) {
                showPrivacy("privacy.txt");
                Log.e(TAG, "++++++++++++++++++++进去隐私协议");
            } else {
                goToMainActivity();
            }
    }

    /**
     * Returns the whole asset as text, or null if opening or reading throws IOException;
     * try-with-resources closes the stream either way.
     */
    public String initAssets(String filePath) {
        String text = null;
        try (InputStream is = this.getAssets().open(filePath)) {
            text = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Decodes UTF-8 line by line and ends each line with "\n", so "a\r\nb" becomes "a\nb\n" and an
     * empty stream gives "".
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        while (true) {
            try {
                if ((line = reader.readLine()) == null) break;
                sb.append(line);
                sb.append("\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Stores the guide dialog in the dialog field, which onClickAgree later dismisses, so this
     * must run before agree can be tapped; setCancelable(false) keeps back or outside taps from
     * closing it.
     */
    public void showPrivacy(String filePath){
            initAssets(filePath);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view =inflater.inflate(R.layout.dialog_guide,null);
            dialog = new AlertDialog.Builder(this).setView(view).show();
            DisplayMetrics dm = new DisplayMetrics();
            dm.setToDefaults();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.setCancelable(false);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * The first call builds a dialog sized to the display's full pixel width and height; later
     * calls re-show that same dialog instance.
     */
    public void onClickYonhuXieYi(View v){
        String show = initAssets("userrule.txt");

        LayoutInflater inflater = LayoutInflater.from(this);
        View view =inflater.inflate(R.layout.dialog_privacy_show,null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText("用户服务协议");
        content.setText(show);
        if (ruleDialog == null){
            ruleDialog = new AlertDialog.Builder(this).setView(view).show();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final WindowManager.LayoutParams params = ruleDialog.getWindow().getAttributes();
            params.width=dm.widthPixels;
            params.height=dm.heightPixels;
            ruleDialog.setCancelable(false);
            ruleDialog.getWindow().setAttributes(params);
            ruleDialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
        }else {
            ruleDialog.show();
        }
        // Written on every tap, not only the first.
        mCache.put("rule-done","done");
    }

    public void onClickYinsiXieYi(View v){

        String show = initAssets("privacy.txt");

        LayoutInflater inflater = LayoutInflater.from(this);
        View view =inflater.inflate(R.layout.dialog_privacy_show,null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText("隐私保护指引");
        content.setText(show);
        if (privacyDialog == null){
            privacyDialog = new AlertDialog.Builder(this).setView(view).show();

            DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
        params.width=dm.widthPixels;
        params.height=dm.heightPixels;
        privacyDialog.setCancelable(false);
        privacyDialog.getWindow().setAttributes(params);
        privacyDialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
        }else {
            privacyDialog.show();
        }
        mCache.put("privacy-done","done");

    }
    /**
     * Each detail dialog is created lazily, so both need the null check before isShowing.
     */
    public void onClickCloseDialog(View v){
        if (privacyDialog!=null&&privacyDialog.isShowing()){
            privacyDialog.dismiss();
        }
        if (ruleDialog!=null&&ruleDialog.isShowing()){
            ruleDialog.dismiss();
        }
    }
    /**
     * commit writes synchronously, so the flag is on disk before MainActivity starts and the next
     * onCreate skips the dialog.
     */
    public void onClickAgree(View v){
        mCache.put("privacy","done");

        dialog.dismiss();
        editor.putBoolean("agree", true);
        editor.commit();
        goToMainActivity();
    }
    /**
     * First tap only clears mFirstCancel; the second finishes the activity and ends the process
     * with System.exit(0).
     */
    public void onClickDisagree(View v){
        if(!mFirstCancel){
            finish();
            System.exit(0);
            return;
        }
        mFirstCancel = false;
    }
    /**
     * finish removes this screen from the back stack, so pressing back in MainActivity does not
     * return to the consent dialog.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(AgreementToInform.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
