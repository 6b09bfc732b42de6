/*
 * Launches AceGameActivity under Robolectric with a tag extra, as the engine would start it, then
 * checks three things: TLFSDKHelper records it as the game activity, the splash view sits alone in
 * the player view until NativeManager.onGameStart, and the app name and push open value come
 * through. The other NativeManager values are printed, not asserted. After pause, stop and
 * destroy, it prints the AdsBridge and AnalyticsBridge log lines and expects a destroy event among
 * them.
 */
package com.zenbevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenbevio.csharp.NativeManager;
import com.zenbevio.csharp.Notification;
import com.zenbevio.csharp.TLFSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start as the engine runs it; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void gameStartsRunsAndStops() {
        ActivityController<AceGameActivity> controller = Robolectric.buildActivity(AceGameActivity.class,
                new Intent().putExtra("tag", "2")).create().start().resume();
        AceGameActivity activity = controller.get();
        assertEquals(activity, TLFSDKHelper.getInstance().getGameActivity());
        // The test takes the content view's first child as the player view; its single child is
        // the splash image added in onCreate.
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, player.getChildCount());
        NativeManager.onGameStart();
        // A count of 0 right after onGameStart means the splash removal has already run on the
        // main thread when the assertion is made.
        assertEquals(0, player.getChildCount());
        System.out.println("getAppName = " + NativeManager.getAppName());
        System.out.println("getVersionName = " + NativeManager.getVersionName());
        System.out.println("getTouristID = " + NativeManager.getTouristID());
        System.out.println("getSysLanguage = " + NativeManager.getSysLanguage());
        System.out.println("getInternetConnectionStatus = " + NativeManager.getInternetConnectionStatus());
        System.out.println("getPushOpenValue = " + NativeManager.getPushOpenValue());
        assertEquals("Ace Game", NativeManager.getAppName());
        // The push open value is the launch intent's tag extra, the string 2.
        assertEquals("2", Notification.getPushOpenValue());
        controller.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AdsBridge") || item.tag.equals("AnalyticsBridge")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        // Looks for AdsBridge.EVENT_TYPE_DESTROY, 5, at the end of a logged lifecycle message.
        assertTrue(ShadowLog.getLogsForTag("AdsBridge").stream().anyMatch(l -> l.msg.endsWith(" 5")));
    }
}
