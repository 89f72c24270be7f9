// Stand-in for the camera live-push SDK: only the values the app's code uses; no camera, no network.
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT
}
