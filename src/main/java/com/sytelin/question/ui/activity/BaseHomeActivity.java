package com.sytelin.question.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.utils.Alog;

/**
 * Base of the home screen: it starts the audio service the question screens play through.
 */
public class BaseHomeActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private ServiceConnection mPlayServiceConnection;

    /**
     * Starts PlayService and binds to it while this screen lives. The service puts itself in
     * AppCache when it is created, where the players get it. Nothing happens when it already runs.
     */
    public void checkService() {
        if (AppCache.getPlayService() == null) {
            Intent intent = new Intent(this, PlayService.class);
            startService(intent);
            mPlayServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Alog.i(TAG, "--onServiceConnected--");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Alog.i(TAG, "--onServiceDisconnected--");
                }
            };
            bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
            mPlayServiceConnection = null;
        }
        super.onDestroy();
    }
}
