package com.zenbevio.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;
import com.zenbevio.csharp.R;
import com.zenbevio.csharp.TLFSDKHelper;

/**
 * The game activity the engine starts: it covers the player with a splash image until the game
 * calls removeSplashImage, and passes its lifecycle on to TLFSDKHelper.
 */
public class AceGameActivity extends UnityPlayerActivity {
    private ImageView mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashView = new ImageView(this);
        mSplashView.setBackgroundColor(Color.BLACK);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER);
        mSplashView.setImageResource(R.mipmap.ic_launcher);
        mUnityPlayer.addView(mSplashView);
        TLFSDKHelper.getInstance().onActivityCreated(this);
    }

    /**
     * Called by the game once its first scene is up; the view is removed on the UI thread.
     */
    public void removeSplashImage(int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashView != null) {
                    mUnityPlayer.removeView(mSplashView);
                    mSplashView = null;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLFSDKHelper.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLFSDKHelper.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TLFSDKHelper.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLFSDKHelper.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLFSDKHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        TLFSDKHelper.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }
}
