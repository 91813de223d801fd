/*
 * Forwards each lifecycle callback of the game's activity to a matching static hook in
 * FrameworkHelper. Every override calls the platform's own implementation first, so the activity
 * is already in its new state when the hook runs.
 */
package com.zenbevio.lwpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.lwpuzzle.sdk.FrameworkHelper;

/**
 * The game's activity, where the Unity player runs: hands each lifecycle call to FrameworkHelper.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires super.onCreate, and calling it first means the activity is set up
        // before the hook receives savedInstanceState.
        super.onCreate(savedInstanceState);
        FrameworkHelper.ActivityOnCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FrameworkHelper.ActivityOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FrameworkHelper.ActivityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameworkHelper.ActivityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FrameworkHelper.ActivityOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FrameworkHelper.ActivityOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrameworkHelper.ActivityOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes and the intent pass on unchanged; the code downstream decides which request
        // they answer.
        FrameworkHelper.ActivityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FrameworkHelper.ActivityOnNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // By the time the hook runs, the default handling has already asked the activity to
        // finish.
        super.onBackPressed();
        FrameworkHelper.ActivityOnBackPressed(this);
    }
}
