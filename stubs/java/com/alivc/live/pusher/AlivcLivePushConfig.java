// Stand-in for the camera live-push SDK: the push settings the app sets; the stand-in pusher reads
// the bitrates and the external-stream flag, the rest is only kept.
package com.alivc.live.pusher;

import android.content.Intent;

public class AlivcLivePushConfig {
    private static Intent mediaProjectionData;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT;
    private AlivcPreviewOrientationEnum previewOrientation;
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_25;
    private AlivcFpsEnum minFps = AlivcFpsEnum.FPS_8;
    private AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000;
    private AlivcAudioAACProfileEnum audioProfile = AlivcAudioAACProfileEnum.AAC_LC;
    private AlivcAudioChannelEnum audioChannels = AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO;
    private AlivcVideoEncodeGopEnum videoEncodeGop = AlivcVideoEncodeGopEnum.GOP_TWO;
    private AlivcEncodeModeEnum videoEncodeMode = AlivcEncodeModeEnum.Encode_MODE_SOFT;
    private AlivcEncodeModeEnum audioEncodeMode = AlivcEncodeModeEnum.Encode_MODE_SOFT;
    private int targetVideoBitrate = 1000;
    private int minVideoBitrate = 300;
    private int initialVideoBitrate = 800;
    private int audioBitRate = 64000;
    private int connectRetryInterval = 1000;
    private int connectRetryCount = 5;
    private boolean pushMirror, previewMirror, audioOnly, videoOnly, autoFocus, beautyOn, flash, enableAutoResolution;
    private boolean externMainStream;
    private AlivcImageFormat externImageFormat;
    private AlivcSoundFormat externSoundFormat;
    private String pausePushImage = "";
    private String networkPoorPushImage = "";

    /**
     * Only stored: nothing in this stub reads it, whereas the SDK uses this screen-capture
     * permission result to push the screen.
     */
    public static void setMediaProjectionPermissionResultData(Intent data) { mediaProjectionData = data; }

    public void setResolution(AlivcResolutionEnum v) { resolution = v; }

    public void setQualityMode(AlivcQualityModeEnum v) { qualityMode = v; }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode v) { previewDisplayMode = v; }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum v) { previewOrientation = v; }

    public void setCameraType(AlivcLivePushCameraTypeEnum v) { cameraType = v; }

    public void setFps(AlivcFpsEnum v) { fps = v; }

    public void setMinFps(AlivcFpsEnum v) { minFps = v; }

    public void setAudioSamepleRate(AlivcAudioSampleRateEnum v) { audioSampleRate = v; }

    public void setAudioProfile(AlivcAudioAACProfileEnum v) { audioProfile = v; }

    public void setAudioChannels(AlivcAudioChannelEnum v) { audioChannels = v; }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum v) { videoEncodeGop = v; }

    public void setVideoEncodeMode(AlivcEncodeModeEnum v) { videoEncodeMode = v; }

    public void setAudioEncodeMode(AlivcEncodeModeEnum v) { audioEncodeMode = v; }

    public void setTargetVideoBitrate(int v) { targetVideoBitrate = v; }

    public void setMinVideoBitrate(int v) { minVideoBitrate = v; }

    public void setInitialVideoBitrate(int v) { initialVideoBitrate = v; }

    public void setAudioBitRate(int v) { audioBitRate = v; }

    public void setConnectRetryInterval(int v) { connectRetryInterval = v; }

    public void setConnectRetryCount(int v) { connectRetryCount = v; }

    public void setPushMirror(boolean v) { pushMirror = v; }

    public void setPreviewMirror(boolean v) { previewMirror = v; }

    public void setAudioOnly(boolean v) { audioOnly = v; }

    public void setVideoOnly(boolean v) { videoOnly = v; }

    public void setAutoFocus(boolean v) { autoFocus = v; }

    public void setBeautyOn(boolean v) { beautyOn = v; }

    public void setFlash(boolean v) { flash = v; }

    public void setEnableAutoResolution(boolean v) { enableAutoResolution = v; }

    public void setExternMainStream(boolean on, AlivcImageFormat imageFormat, AlivcSoundFormat soundFormat) {
        externMainStream = on;
        externImageFormat = imageFormat;
        externSoundFormat = soundFormat;
    }

    public boolean isExternMainStream() { return externMainStream; }

    public void setPausePushImage(String v) { pausePushImage = v; }

    public void setNetworkPoorPushImage(String v) { networkPoorPushImage = v; }

    // 以下仅供推流器读取
    int getInitialVideoBitrate() { return initialVideoBitrate; }

    int getTargetVideoBitrate() { return targetVideoBitrate; }
}
