/*
 * Tests NativeManager's static calls after AceGameActivity has been built and set up. Each test
 * drives a group of calls and checks the effect through Robolectric shadows: started intents,
 * clipboard, vibrator, connectivity, installed packages, and log lines under given tags. Values
 * that vary by host, such as device ids and memory sizes, are checked for repeatability or
 * ordering rather than exact numbers.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.zenbevio.app.AceGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** The game's static calls, after the activity has started as the engine starts it. */
@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {
    private AceGameActivity activity;

    @Before
    public void startGame() {
        // setup runs create, start, postCreate, resume and visible, the same start sequence the
        // game goes through.
        activity = Robolectric.buildActivity(AceGameActivity.class).setup().get();
    }

    @Test
    public void reportsAppAndDevice() throws Exception {
        // The reported package is com.zenbevio.csharp, not com.zenbevio.app where the activity
        // class lives.
        assertEquals("com.zenbevio.csharp", NativeManager.getAppPackageName());
        assertEquals(1, NativeManager.getVersionCode());
        assertEquals("1.0", NativeManager.getVersionName());
        // Two calls must give the same id, so the id stays stable between calls.
        assertEquals(NativeManager.getOpenUDID(), NativeManager.getOpenUDID());
        assertEquals(NativeManager.getTouristID(), NativeManager.getTouristID());
        // The margin comes back as a JSON object; under Robolectric its top value is expected to
        // be 0.
        assertEquals(0, new JSONObject(NativeManager.getDisplayMargin()).getInt("top"));
        assertTrue(NativeManager.getROMAvailableSize() >= 0);
        assertTrue(NativeManager.getTotalMemorySize() >= NativeManager.getFreeMemorySize());
        // getBuildSdkInt reports the SDK level the Robolectric runtime emulates, expected here to
        // be 35.
        assertEquals(35, NativeManager.getBuildSdkInt());
        // With no channel set, the result is an empty string rather than null.
        assertEquals("", NativeManager.getAppChannel());
    }

    @Test
    public void splitsChineseByRegion() {
        Locale saved = Locale.getDefault();
        try {
            // Chinese is split by region: zh_CN gives zhs, while zh_TW and bare zh with no region
            // give zht; other locales give the bare language code, e.g. fr for fr_FR.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("zhs", NativeManager.getSysLanguage());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals("zht", NativeManager.getSysLanguage());
            Locale.setDefault(new Locale("zh"));
            assertEquals("zht", NativeManager.getSysLanguage());
            Locale.setDefault(Locale.FRANCE);
            assertEquals("fr", NativeManager.getSysLanguage());
        } finally {
            // Restores the JVM default locale so later tests in the same process see the original
            // one.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void copiesFilesAndSkipsMissingSource() throws Exception {
        File source = File.createTempFile("src", ".bin");
        File target = new File(source.getParent(), source.getName() + ".copy");
        // 3000 bytes with a marker in the last byte, so a copy that loses its final byte fails
        // both checks.
        byte[] data = new byte[3000];
        data[2999] = 7;
        Files.write(source.toPath(), data);
        NativeManager.copyFile(source.getPath(), target.getPath());
        assertEquals(7, Files.readAllBytes(target.toPath())[2999]);
        assertEquals(3000, target.length());
        File missing = new File(source.getParent(), "missing.copy");
        // A missing source must not create the target file.
        NativeManager.copyFile(source.getPath() + ".none", missing.getPath());
        assertFalse(missing.exists());
    }

    @Test
    public void startsUrlMailAndShareIntents() {
        ShadowActivity shadow = shadowOf(activity);
        // openURL starts ACTION_VIEW directly, with the URL as the intent data.
        NativeManager.openURL("https://example.com/a");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());

        // The mail intent arrives wrapped, as a chooser wraps it: the started intent carries it
        // under EXTRA_INTENT. The space in the subject is encoded as %20 in the mailto URI.
        NativeManager.sendMail("a@b.c", "hi there", "body");
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:a@b.c?subject=hi%20there&body=body", mail.getDataString());

        // The share intent is also wrapped; the link becomes the plain-text EXTRA_TEXT, and the
        // other arguments are not checked.
        NativeManager.shareToFriends("https://example.com", "Play", "Share", "");
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://example.com", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clipboardVibrateCrashAndHelp() {
        NativeManager.copyClipboardByText("code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The shadow vibrator records the last duration requested, here 120 ms.
        NativeManager.vibrate(120);
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Crash calls log under FirebaseCrashlytics; the first line must carry the user id and the
        // key as vip=true. The reported throwable holds the message as the file name of its top
        // stack frame.
        NativeManager.setCrashUserId("u1");
        NativeManager.setCrashBool("vip", true);
        NativeManager.reportCrash("boom at level 3");
        ShadowLog.LogItem crash = ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0);
        assertTrue(crash.msg.contains("u1") && crash.msg.contains("vip=true"));
        assertEquals("boom at level 3", crash.throwable.getStackTrace()[0].getFileName());

        // With false, the help view logs under HelpShiftXManager, and the line includes the
        // tourist id.
        NativeManager.openHelpshiftView(false);
        assertTrue(ShadowLog.getLogsForTag("HelpShiftXManager").get(0).msg.contains(NativeManager.getTouristID()));
    }

    @Test
    public void reviewOpensStoreOnlyWhenInstalled() {
        // With no com.android.vending package installed, naiteReView starts nothing; once the
        // shadow installs it, a market URI for this app's package is started.
        NativeManager.naiteReView();
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        NativeManager.naiteReView();
        assertEquals("market://details?id=com.zenbevio.csharp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void reportsNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is expected to be connected mobile, giving 2; with
        // no active network the result is 0.
        assertEquals(2, NativeManager.getInternetConnectionStatus());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, NativeManager.getInternetConnectionStatus());
        // Arguments are detailed state, type, subtype, availability and state: a connected Wi-Fi
        // network, which gives 1.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        assertEquals(1, NativeManager.getInternetConnectionStatus());
    }
}
