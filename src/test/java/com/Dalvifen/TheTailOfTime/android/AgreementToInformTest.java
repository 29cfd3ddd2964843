/*
 * Robolectric tests of the consent screen. Each test gets a fresh activity and the dialog it
 * showed, then clicks buttons in it by id. They check that the consent dialog can't be cancelled,
 * and that the two document buttons open full-width dialogs with text read from assets and mark
 * each document as read in ACache. They also check that agreeing records the choice in ACache and
 * SharedPreferences and moves on to MainActivity, and that only the second disagree exits.
 */
package com.Dalvifen.TheTailOfTime.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.szyy.wsqw.hykb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class AgreementToInformTest {
    private final AgreementToInform activity = Robolectric.setupActivity(AgreementToInform.class);
    /**
     * Must stay below the activity field: initializers run in order, so the latest dialog is read
     * only after the activity has shown its consent dialog.
     */
    private final Dialog consent = ShadowDialog.getLatestDialog();

    /**
     * Returns the latest dialog after the click, which is a newly opened one if the click opened
     * any, otherwise whatever was latest before.
     */
    private Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void assertDocument(Dialog doc, String title, String asset, String cacheKey) throws Exception {
        assertTrue(doc.isShowing());
        assertEquals(title, ((TextView) doc.findViewById(R.id.tv_title)).getText().toString());
        String text = AgreementToInform.getString(activity.getAssets().open(asset));
        assertEquals(text, ((TextView) doc.findViewById(R.id.tv_content)).getText().toString());
        // The window is expected to span the whole screen width.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, doc.getWindow().getAttributes().width);
        // Opening a document is expected to mark it as read under its own cache key.
        assertEquals("done", ACache.get(activity).getAsString(cacheKey));
    }

    @Test
    public void firstLaunchShowsConsentDialogThatCannotBeCancelled() {
        assertTrue(consent.isShowing());
        assertFalse(shadowOf(consent).isCancelable());
        // Each test starts with an empty cache, so nothing has been agreed yet.
        assertNull(ACache.get(activity).getAsString("privacy"));
    }

    @Test
    public void serviceAgreementOpensFullScreenAndReopensTheSameDialog() throws Exception {
        Dialog doc = click(consent, R.id.btn_rule);
        assertDocument(doc, "用户服务协议", "userrule.txt", "rule-done");
        doc.dismiss();
        // A second click is expected to reuse and reshow the same dialog object rather than build
        // a new one.
        assertSame(doc, click(consent, R.id.btn_rule));
        assertTrue(doc.isShowing());
    }

    @Test
    public void privacyGuideOpensWithItsText() throws Exception {
        assertDocument(click(consent, R.id.btn_privacy), "隐私保护指引", "privacy.txt", "privacy-done");
    }

    @Test
    public void closeDismissesTheOpenDocument() {
        Dialog doc = click(consent, R.id.btn_privacy);
        click(doc, R.id.btn_close);
        assertFalse(doc.isShowing());
        assertTrue(consent.isShowing());
    }

    @Test
    public void agreeSavesAndStartsTheGameThenLaterLaunchesSkipConsent() {
        click(consent, R.id.btn_agree);
        assertEquals("done", ACache.get(activity).getAsString("privacy"));
        assertTrue(activity.getSharedPreferences("D ata", Context.MODE_PRIVATE).getBoolean("agree", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch with the consent already cached must show no new dialog, so the latest
        // dialog stays the old one, and must go straight on to MainActivity.
        AgreementToInform next = Robolectric.setupActivity(AgreementToInform.class);
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void secondDisagreeFinishesAndExits() {
        click(consent, R.id.btn_disagree);
        // The first disagree is only a warning: the activity stays and the consent dialog stays
        // up.
        assertFalse(activity.isFinishing());
        assertTrue(consent.isShowing());
        // checkPermission is emptied so that installing this manager and any other permission
        // checks still pass; checkExit throws, so System.exit(0) surfaces as an exception instead
        // of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(consent, R.id.btn_disagree);
            fail("expected System.exit");
        } catch (IllegalStateException e) {
            // The onClick handler's exception comes wrapped by the reflective call.
            assertEquals("exit 0", e.getCause().getCause().getMessage());
        } finally {
            // Restores the default so the exit hook does not leak into later tests.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }
}
