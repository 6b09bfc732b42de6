/*
 * Stand-in for Play Core's ReviewManager, which no registry here serves. The in-app review needs
 * the Play Store: without it installed the flow request fails; with it, launching the flow opens
 * the app's store page.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private static final String STORE_PACKAGE = "com.android.vending";
    private final Context mContext;

    ReviewManager(Context context) {
        mContext = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            mContext.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return new Task<>(new ReviewInfo(), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent.setPackage(STORE_PACKAGE));
            return new Task<>(null, null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
