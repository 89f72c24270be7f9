// Stand-in for the camera live-push SDK: the background-music callbacks the app implements (never fired).
package com.alivc.live.pusher;

public interface AlivcLivePushBGMListener {
    void onStarted();

    void onStoped();

    void onPaused();

    void onResumed();

    void onProgress(long progress, long duration);

    void onCompleted();

    void onDownloadTimeout();

    void onOpenFailed();
}
