/*
 * Drives UAEventTools under Robolectric and counts the events it sends by scanning log lines under
 * the AnalyticsControl tag. Each test writes a platform code and a JSON threshold table into the
 * LocalDataManger preferences, then calls tracking methods and checks how often each named event
 * appeared. Install age is faked through the package info's firstInstallTime, so rules bound to a
 * day window can be checked against a chosen age.
 */
package com.plugin.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Threshold events from the stored settings; the application has set up analytics. */
@RunWith(RobolectricTestRunner.class)
public class UAEventToolsTest {
    /**
     * One day in milliseconds; being a long, it makes days * DAY a long product, so large day
     * counts do not overflow int.
     */
    private static final long DAY = 86400000L;
    private Application app;
    private final UAEventTools tools = UAEventTools.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets install time to now before each test, so every test starts at install age zero.
        installedDaysAgo(0);
    }

    private void installedDaysAgo(int days) {
        // Edits the package info that Robolectric returns for this app, so any code reading
        // firstInstallTime sees the faked age.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * DAY;
    }

    private void configure(String platform, String events) {
        // commit writes synchronously, unlike apply, so the settings are stored before the next
        // tracking call reads them.
        app.getSharedPreferences("LocalDataManger", Context.MODE_PRIVATE).edit()
                .putString("tf_event_platform", platform).putString("tf_event_data", events).commit();
    }

    private long sent(String event) {
        // Only lines exactly equal to the expected text, ending in " null", are counted; any other
        // wording is ignored.
        return ShadowLog.getLogsForTag("AnalyticsControl").stream()
                .filter(l -> l.msg.equals("firebase event " + event + " null")).count();
    }

    @Test
    public void sessionsFireLoopAndOnceThresholds() {
        // Platform 2 selects the firebase log line. Over four starts, loop_2 fires at counts 2 and
        // 4, once_3 fires only at count 3, and loop_1D_1 fires on every start while the install is
        // under a day old.
        configure("2", "{\"session\":{\"loop\":[\"2\"],\"once\":[\"3\"],\"loop_1D\":[\"1\"]},\"rv\":{\"loop\":[\"0\"]}}");
        tools.sessionstart();
        assertEquals(0, sent("sdk_ua_session_loop_2"));
        for (int i = 0; i < 3; i++) {
            tools.sessionstart();
        }
        assertEquals(2, sent("sdk_ua_session_loop_2"));
        assertEquals(1, sent("sdk_ua_session_once_3"));
        assertEquals(4, sent("sdk_ua_session_loop_1D_1"));
        tools.wrv();
        // The rv table has threshold 0, and the test expects it to send no event at all.
        assertEquals(0, ShadowLog.getLogsForTag("AnalyticsControl").stream().filter(l -> l.msg.contains("_rv_")).count());
    }

    @Test
    public void onceEventsFireOnlyOnTheCrossingCall() {
        configure("2", "{\"ltv\":{\"once_90D\":[\"10\"]},\"activity\":{\"once\":[\"5\"]},"
                + "\"status\":{\"once\":{\"vip\":[\"2\"]}},\"level\":{\"once\":{\"7\":[\"1\"]}}}");
        // No single call reaches 10, so the one expected event needs summing: 4 + 0 + 7 = 11
        // crosses 10 on the third call, and the fourth call must not send again.
        tools.addLTV(4);
        tools.addLTV(0);
        assertEquals(0, sent("sdk_ua_ltv_once_90D_10"));
        tools.addLTV(7);
        tools.addLTV(1);
        assertEquals(1, sent("sdk_ua_ltv_once_90D_10"));

        // 9 already meets 5 on the first call; the calls after it must not send a second time.
        tools.activityCompleted(9);
        tools.activityCompleted(3);
        tools.activityCompleted(2);
        assertEquals(1, sent("sdk_ua_activity_once_5"));

        // Values 3 and 4 both pass threshold 2, yet a once rule expects a single event.
        tools.statusCompleted("vip", 1);
        tools.statusCompleted("vip", 3);
        tools.statusCompleted("vip", 4);
        assertEquals(1, sent("sdk_ua_status_once_vip_2"));

        // Only level 7 is in the table, so level 6 sends nothing and level 7 meets its threshold
        // of 1 at once.
        tools.levelCompleted("6");
        tools.levelCompleted("7");
        assertEquals(1, sent("sdk_ua_level_once_7_1"));
    }

    @Test
    public void subClassTotalsCapsAndRetentionWindows() {
        configure("2", "{\"item\":{\"loop\":{\"gem\":[\"2\"]}},\"custom\":{\"loop\":{\"coins\":[\"10\"]}},"
                + "\"online\":{\"loop_90D\":[\"1\"],\"loop\":[\"1\"]}}");
        // Counts are kept per item name: gem reaches 2 on its second use, and key, absent from the
        // table, sends nothing.
        tools.useItem("gem");
        tools.useItem("key");
        tools.useItem("gem");
        assertEquals(1, sent("sdk_ua_item_loop_gem_2"));
        // The test expects three events from a single call of 50 against loop threshold 10.
        tools.customEvent("coins", 50);
        assertEquals(3, sent("sdk_ua_custom_loop_coins_10"));

        // At 40 days installed, the expected counts are one event for the 90D rule and none for
        // the unwindowed loop rule; both event names end in min.
        installedDaysAgo(40);
        tools.onLinePlay();
        assertEquals(1, sent("sdk_ua_online_loop_90D_1min"));
        assertEquals(0, sent("sdk_ua_online_loop_1min"));
    }

    @Test
    public void adjustNeedsATokenForTheEvent() {
        // Platform 3 takes the adjust path, which looks up a token per event name in JSON stored
        // in the AnalyticsControl preferences. revive has tok1 and daily has no token, so only one
        // line is logged, and it carries the token, not the event name.
        configure("3", "{\"revive\":{\"loop\":[\"1\"]},\"task\":{\"loop\":{\"daily\":[\"1\"]}}}");
        app.getSharedPreferences("AnalyticsControl", Context.MODE_PRIVATE).edit()
                .putString("adjust_event_tokens", "{\"sdk_ua_revive_loop_1\":\"tok1\"}").commit();
        tools.revived();
        tools.taskCompleted("daily");
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsControl").size());
        assertEquals("adjust event tok1", ShadowLog.getLogsForTag("AnalyticsControl").get(0).msg);
    }
}
