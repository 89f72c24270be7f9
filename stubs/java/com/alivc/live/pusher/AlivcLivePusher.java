// Stand-in for the camera live-push SDK: no camera, no network. It records what it is asked
// (preview on/off, the push url, frames handed in) and calls the listeners back on the main
// thread in the order a device would, so the app's exam flow goes on.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private static final String TAG = "AlivcLivePusher";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushBGMListener bgmListener;
    private SurfaceView previewView;
    private boolean previewing = false;
    private volatile boolean pushing = false;
    private String pushUrl;
    private long framesIn = 0;
    // 每次停止或销毁加一，之前排队的回调就不再送达
    private int session = 0;

    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        if (this.config != null) {
            throw new IllegalStateException("already initialized");
        }
        this.context = context;
        this.config = config;
        Log.i(TAG, "init");
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        bgmListener = listener;
    }

    public void startPreview(SurfaceView view) {
        // Unlike the SDK, where the synchronous and async forms differ, both start the same way
        // here, and callbacks arrive later on the main thread.
        startPreviewAysnc(view);
    }

    public void startPreviewAysnc(SurfaceView view) {
        if (config == null) {
            throw new IllegalStateException("not initialized");
        }
        previewView = view;
        previewing = true;
        Log.i(TAG, "preview on");
        final AlivcLivePushInfoListener l = infoListener;
        fire(false, new Runnable() {
            @Override
            public void run() {
                l.onPreviewStarted(AlivcLivePusher.this);
                l.onFirstFramePreviewed(AlivcLivePusher.this);
            }
        }, l);
    }

    public void startPushAysnc(final String url) {
        if (config == null) {
            throw new IllegalStateException("not initialized");
        }
        if (url == null || url.equals("")) {
            Log.i(TAG, "push refused: empty url");
            final AlivcLivePushErrorListener el = errorListener;
            fire(false, new Runnable() {
                @Override
                public void run() {
                    el.onSDKError(AlivcLivePusher.this, new AlivcLivePushError("push url is empty"));
                }
            }, el);
            return;
        }
        pushUrl = url;
        pushing = true;
        Log.i(TAG, "push on " + url);
        final AlivcLivePushInfoListener l = infoListener;
        final int br = config.getInitialVideoBitrate();
        final int target = config.getTargetVideoBitrate();
        fire(false, new Runnable() {
            @Override
            public void run() {
                l.onPushStarted(AlivcLivePusher.this);
                l.onFirstAVFramePushed(AlivcLivePusher.this);
                // Sent once, straight from the initial to the target bitrate (800 to 1000 with the
                // config defaults); the SDK reports as it adjusts while pushing.
                l.onAdjustBitRate(AlivcLivePusher.this, br, target);
            }
        }, l);
    }

    public boolean isPushing() {
        return pushing;
    }

    public void stopPush() {
        if (!pushing) {
            throw new IllegalStateException("not pushing");
        }
        pushing = false;
        Log.i(TAG, "push off " + pushUrl + " (" + framesIn + " frames in)");
        pushUrl = null;
        session++;
        final AlivcLivePushInfoListener l = infoListener;
        fire(true, new Runnable() {
            @Override
            public void run() {
                l.onPushStoped(AlivcLivePusher.this);
            }
        }, l);
    }

    public void destroy() {
        pushing = false;
        previewing = false;
        previewView = null;
        pushUrl = null;
        config = null;
        context = null;
        session++;
        Log.i(TAG, "destroyed");
    }

    /**
     * 外部送入的一帧 YUV 数据，只在推流中计数
     */
    public void inputStreamVideoData(byte[] data, int width, int height, int stride, int size, long pts, int rotation) {
        if (pushing && data != null && size <= data.length) {
            // Frames are only counted for the stop log; nothing is encoded or sent, whereas the
            // SDK pushes each frame it is given.
            framesIn++;
        }
    }

    /**
     * 在主线程送达回调；always 为 false 时，停止或销毁之后就不再送达
     */
    private void fire(final boolean always, final Runnable callback, Object listener) {
        if (listener == null) {
            return;
        }
        final int s = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (always || s == session) {
                    callback.run();
                }
            }
        });
    }
}
