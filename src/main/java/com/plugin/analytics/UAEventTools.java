/*
 * Counts user milestones such as sessions, ad views, play minutes, purchases, items, tasks, levels
 * and custom values, and fires analytics events when a value reaches thresholds read from stored
 * configuration. Every public method goes through judgeDate, which picks the time windows still
 * open since install and calls eventData for each one. eventData looks up that window's threshold
 * list, adds to a stored running total through recordHandle for most event kinds, and hands every
 * threshold to comparable. comparable decides how many events to send, and sendEventData builds
 * the event name that sendTFData sends to each enabled platform.
 */
package com.plugin.analytics;

import android.text.TextUtils;

import com.adjust.sdk.AdjustEvent;
import com.plugins.lib.base.LocalDataManger;
import com.plugins.lib.base.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UAEventTools {
    private UAEventTools() {
    }

    private static UAEventTools uaEventTools;

    /**
     * Lazily creates the single instance; only this accessor is synchronized, so concurrent first
     * calls still get one object.
     */
    public synchronized static UAEventTools getInstance() {
        if (uaEventTools == null) {
            uaEventTools = new UAEventTools();
        }
        return uaEventTools;
    }

    /**
     * Returns true only when every entry parses as a number above zero, so ["5","10"] passes and
     * ["5","0"] fails. A non-numeric entry throws inside the loop and also yields false, while an
     * empty array yields true.
     */
    private boolean checkConfig(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                double value = Double.parseDouble(jsonArray.optString(i));
                if (value <= 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * once_一次性
     * loop_循环性
     */
    private void eventData(String eventName, String subClass, String timeSubClass, double number, String postfix, int day) {
        // A window is skipped once the retention day passes its day limit: on retention day 31 the
        // 30-day windows return here, but the 90-day ones still run.
        if (LocalDataManger.getInstance().getRetentionDay() > day) {
            return;
        }
        try {
            // Config is shaped eventName → timeSubClass → either a threshold array, or an object
            // keyed by subClass that holds the arrays; any missing key ends the call quietly.
            JSONObject tfEventData = LocalDataManger.getInstance().getTFEventData();
            if (!tfEventData.has(eventName)) {
                return;
            }
            JSONObject eventNameD = tfEventData.getJSONObject(eventName);
            if (!eventNameD.has(timeSubClass)) {
                return;
            }

            JSONArray subClassNumberList;
            if (subClass != null) {
                JSONObject timeSubClassD = eventNameD.getJSONObject(timeSubClass);
                if (!timeSubClassD.has(subClass)) {
                    return;
                }
                subClassNumberList = timeSubClassD.getJSONArray(subClass);
            } else {
                subClassNumberList = eventNameD.getJSONArray(timeSubClass);
            }

            double currentNumber;
            // activity and status compare the value passed in, not an accumulated total.
            if ("activity".equals(eventName) || "status".equals(eventName)) {
                currentNumber = number;
            } else {
                // The total is added to before the threshold list is validated, so a window with a
                // bad list still accumulates.
                currentNumber = recordHandle(eventName, timeSubClass, subClass, number);
            }
            if (!checkConfig(subClassNumberList)) {
                return;
            }
            // Each threshold is compared on its own, so one call can fire several events.
            for (int j = 0; j < subClassNumberList.length(); j++) {
                double compareValue = subClassNumberList.getDouble(j);
                comparable(eventName, subClass, timeSubClass, compareValue, currentNumber, postfix, number);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void comparable(String eventName, String subClass, String timeSubClass, double compareValue, double currentValue, String postfix, double number) throws JSONException {
        long total = 0;
        // A zero total or zero threshold sends nothing, which also keeps the division below from
        // dividing by zero.
        if (currentValue == 0) {
            return;
        }
        if (compareValue == 0) {
            return;
        }
        if (timeSubClass.startsWith("loop")) {
            if ("activity".equals(eventName)) {
                if (currentValue <= compareValue) {
                    sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                }
            } else if ("status".equals(eventName)) {
                if (currentValue >= compareValue) {
                    sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                }
            } else {
                // Counts the threshold multiples crossed by this addition: threshold 10, total 25
                // plus 20 gives 45, so (int)4.5 − (int)2.5 = 4 − 2 = 2 events.
                total = (int) (currentValue / compareValue) - (int) (((currentValue - number) / compareValue));
                // Caps events per call at 3; adding 50 to 0 with threshold 10 would otherwise send
                // 5.
                total = Math.min(total, 3);
                for (long i = 0; i < total; i++) {
                    sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                }
            }

        } else if (timeSubClass.startsWith("once")) {
            if ("activity".equals(eventName)) {
                if (currentValue <= compareValue) {
                    String valueString = String.valueOf(compareValue);
                    JSONObject tfEventValue = LocalDataManger.getInstance().getTFEventValue();
                    if (!tfEventValue.has(eventName)) {
                        tfEventValue.put(eventName, new JSONObject());
                    }
                    JSONObject eventNameJ = tfEventValue.getJSONObject(eventName);
                    if (!eventNameJ.has(timeSubClass)) {
                        eventNameJ.put(timeSubClass, new JSONObject());
                    }
                    JSONObject timeSubClassJ = eventNameJ.getJSONObject(timeSubClass);
                    if (!timeSubClassJ.has(String.valueOf(subClass))) {
                        timeSubClassJ.put(String.valueOf(subClass), new JSONObject());
                    }
                    JSONObject subClassJ = timeSubClassJ.getJSONObject(String.valueOf(subClass));
                    if (!subClassJ.has(valueString)) {
                        subClassJ.put(valueString, true);
                        sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                    }
                }
            } else if ("status".equals(eventName)) {
                if (currentValue >= compareValue) {
                    // The sent flag is stored under status → window → threshold text, so each
                    // threshold fires once per window.
                    String valueString = String.valueOf(compareValue);
                    JSONObject tfEventValue = LocalDataManger.getInstance().getTFEventValue();
                    if (!tfEventValue.has(eventName)) {
                        tfEventValue.put(eventName, new JSONObject());
                    }
                    JSONObject eventNameJ = tfEventValue.getJSONObject(eventName);
                    if (!eventNameJ.has(timeSubClass)) {
                        eventNameJ.put(timeSubClass, new JSONObject());
                    }
                    JSONObject timeSubClassJ = eventNameJ.getJSONObject(timeSubClass);
                    if (!timeSubClassJ.has(valueString)) {
                        timeSubClassJ.put(valueString, true);
                        sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                    }
                }
            } else {
                // Fires only on the call that crosses the threshold: threshold 10, total 8 plus 3
                // gives 11 and sends, and the next call, from 11 to 12, does not.
                if ((currentValue - number) < compareValue) {
                    if (currentValue >= compareValue) {
                        sendEventData(timeSubClass, eventName, subClass, compareValue, postfix);
                    }
                }
            }
        }
    }

    /**
     * Adds number to the stored total at eventName/timeSubClass, or one level deeper under
     * subClass, writes the whole object back and returns the new total. If an exception occurs
     * before the total is read, 0 comes back, and comparable then sends nothing.
     */
    private double recordHandle(String eventName, String timeSubClass, String subClass, double number) {
        double now = 0;
        try {
            JSONObject tfEventValue = LocalDataManger.getInstance().getTFEventValue();
            if (!tfEventValue.has(eventName)) {
                tfEventValue.put(eventName, new JSONObject());
            }
            JSONObject eventNameJ = tfEventValue.getJSONObject(eventName);
            if (subClass == null) {
                if (!eventNameJ.has(timeSubClass)) {
                    eventNameJ.put(timeSubClass, 0);
                }
                now = eventNameJ.getDouble(timeSubClass);
                now += number;
                eventNameJ.put(timeSubClass, now);
            } else {
                if (!eventNameJ.has(timeSubClass)) {
                    eventNameJ.put(timeSubClass, new JSONObject());
                }
                JSONObject timeSubClassJ = eventNameJ.getJSONObject(timeSubClass);
                if (!timeSubClassJ.has(subClass)) {
                    timeSubClassJ.put(subClass, 0);
                }
                now = timeSubClassJ.getDouble(subClass);
                now += number;
                timeSubClassJ.put(subClass, now);
            }
            LocalDataManger.getInstance().setTFEventValue(tfEventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }

    private void sendEventData(String timeSubClass, String eventName, String subClass, double compareValue, String postfix) {
        // Builds e.g. "sdk_ua_online_loop_1D_" + formatted key + "min" for online with no
        // subClass; the subClass segment is added only when present.
        String tfEvent = "sdk_ua_" + eventName + "_" + timeSubClass + "_";
        if (subClass != null) {
            tfEvent = tfEvent + subClass + "_";
        }
        String compareKey = Tools.formatEventKey(compareValue);
        tfEvent = tfEvent + compareKey;

        if (postfix != null) {
            tfEvent = tfEvent + postfix;
        }
        // Any dot, whether from subClass, the formatted key or the postfix, becomes an underscore.
        tfEvent = tfEvent.replace(".", "_");

        sendTFData(tfEvent);
    }

    /**
     * 1_Facebook
     * 2_Firebase
     * 3_Adjust
     */
    private void sendTFData(String tfEvent) {
        // Each platform digit found in the stored platform string sends the event there; Adjust
        // additionally needs a non-empty token mapped to this event name.
        try {
            String tfEventData = LocalDataManger.getInstance().getTFEventData_platform();
            if (tfEventData.contains("1")) {
                AnalyticsControl.sendFacebookEvent(tfEvent, null);
            }
            if (tfEventData.contains("2")) {
                AnalyticsControl.sendFirebaseEvent(tfEvent, null);
            }
            if (tfEventData.contains("3")) {
                String token = AnalyticsControl.getAdjustEventToken(tfEvent);
                if (!TextUtils.isEmpty(token)) {
                    AdjustEvent adjustEvent = new AdjustEvent(token);
                    AnalyticsControl.sendAdjustEvent(adjustEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void judgeDate(String eventName, String subClass, double number, String postfix) {
        long now = System.currentTimeMillis();
        long installTime = LocalDataManger.getInstance().getInstallTime();
        for (int i = 0; i < 8; i++) {
            // i = 0 gives the unbounded "loop"/"once" windows; i = 1..7 gives "loop_iD"/"once_iD"
            // only while within i days of install, so 2.5 days in, windows 1D and 2D are skipped
            // and 3D–7D run. 86400000 is one day in milliseconds and 7 × 86400000 still fits in an
            // int.
            if (i == 0 || now <= installTime + 86400000 * i) {
                String timeSubClass = i == 0 ? "loop" : "loop_" + i + "D";
                eventData(eventName, subClass, timeSubClass, number, postfix, 30);
                timeSubClass = i == 0 ? "once" : "once_" + i + "D";
                eventData(eventName, subClass, timeSubClass, number, postfix, 30);
            }
        }
        // The 90-day windows are not checked against install time here; only the retention-day
        // limit of 90 gates them.
        eventData(eventName, subClass, "loop_90D", number, postfix, 90);
        eventData(eventName, subClass, "once_90D", number, postfix, 90);
    }

    /**
     * 累计登录天数
     */
    public void sessionstart() {
        judgeDate("session", null, 1, null);
    }

    /**
     * 累计可观看广告次数
     */
    public void wrv() {
        judgeDate("rv", null, 1, null);
    }

    /**
     * 累计可观看插屏次数
     */
    public void wint() {
        judgeDate("int", null, 1, null);
    }

    /**
     * 安装至今累计游戏内时间【分钟为单位】
     */
    public void onLinePlay() {
        // Adds 1 per call and appends "min" to the event names.
        judgeDate("online", null, 1, "min");
    }

    /**
     * 累计复活次数
     */
    public void revived() {
        judgeDate("revive", null, 1, null);
    }

    /**
     * 安装环节后累计付费金额
     */
    public void addLTV(double number) {
        // Non-positive amounts are ignored so the total can only grow.
        if (number <= 0) {
            return;
        }
        judgeDate("ltv", null, number, null);
    }

    /**
     * 使用道具
     */
    public void useItem(String itemClass) {
        // The item class becomes the subClass key; a null class reads the window's plain threshold
        // array instead.
        judgeDate("item", itemClass, 1, null);
    }

    /**
     * 活动完成
     */
    public void activityCompleted(int number) {
        if (number <= 0) {
            return;
        }
        judgeDate("activity", null, number, null);
    }

    /**
     * 任务完成
     */
    public void taskCompleted(String taskClass) {
        judgeDate("task", taskClass, 1, null);
    }

    /**
     * 级别完成
     */
    public void levelCompleted(String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        judgeDate("level", level, 1, null);
    }

    /**
     * 参数达到完成
     */
    public void statusCompleted(String status, int number) {
        if (number <= 0) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // The number is compared directly against the thresholds rather than added to a total.
        judgeDate("status", status, number, null);
    }

    /**
     * customEvent 自定义，用户使用
     */
    public void customEvent(String key, double number) {
        if (number <= 0) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key is used as the subClass, so each custom key keeps its own totals and thresholds.
        judgeDate("custom", key, number, null);
    }
}
