/*
 * Stand-in for Play Core's ReviewInfo, which no registry here serves: the token of a review flow.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
