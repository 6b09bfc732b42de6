/*
 * Stand-in for Adjust's AdjustEvent, which no registry here serves: an event named by its token.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String mEventToken;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    @Override
    public String toString() {
        return mEventToken;
    }
}
