/*
 * Runs an exam invigilation screen on the phone. It loads the exam record, builds a landscape page
 * with a camera preview on the left and an environment checklist on the right, and streams the
 * back camera through the Alivc live pusher once the exam starts. The flow is: a KaoShiDoData
 * response builds the page, then pusherInit and a silent upHuanJing check run. A confirmed start
 * re-checks the phone and sends the start request, and a KaoShiDoStartData response starts
 * pushing. The first bitrate callback then starts the exam sequence and the MyHandler heartbeat
 * loop. Heartbeat responses drive the countdown and voice prompts, and every "endDo" or "err"
 * dialog ends in endKaoshi and finish.
 */
package viewModel.kaoShi.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSoundFormat;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiDo;

import config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kernel.base.BaseApplication;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.network.ApiCallback;
import kernel.tool.Media;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;

import ptool.tool.DialogInstance;
import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class KaoShiDoView extends BaseView {
    /**
     * Remaining exam minutes. The page data sets it first, then each heartbeat response; it is
     * shown in chkView as "exam started, N minutes left".
     */
    private int minute;
    private UiLabel chkView;
    private UiLabel statusLabel;
    private UiLabel statusLiuLabel;
    /**
     * Prompt code from the start response. payKaoStartSound maps it to an opening clip once the
     * exam sequence begins.
     */
    private String kaomp3;
    private ImageView wifiImg;
    private UiLabel wifiLabel;
    private ImageView feiXingImg;
    private UiLabel feiXingLabel;
    private ImageView soundImg;
    private UiLabel soundLabel;
    private RelativeLayout buttonBox;
    private UiLabel buttonStart;
    /**
     * Exam record id taken from the page data. It is sent with the start request, and a copy goes
     * to MyHandler for heartbeats.
     */
    private int sign_course_id;
    private UiLabel buttonHuanJing;
    private Media media;
    public SurfaceView mPreviewView;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private AlivcLivePusher mAlivcLivePusher;
    /**
     * Chooses between startPreviewAysnc and startPreview when the surface is first created.
     */
    private boolean mAsync = true;
    /**
     * Tracks the preview surface lifecycle. Preview starts only on the UNINITED to CREATED step,
     * so a surface that is destroyed and recreated does not restart it here.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    /**
     * Loop flag for the startYUV reader. The reader sets it true when it starts and false after it
     * closes the file.
     */
    private boolean videoThreadOn = false;
    private KaoShiDo _activity;
    private String kefuTel;
    private String url;
    public UiLabel persionButton;
    /**
     * Makes the exam-start sequence in onAdjustBitRate run once, however many bitrate callbacks
     * follow.
     */
    private Boolean startKaoShi = false;
    public ImageView persion;
    public ImageView persionL;
    public ImageView persionR;
    /**
     * When empty, requests use the named "KaoShi" endpoints; otherwise the action is appended to
     * this URL as a query string.
     */
    private String apiUrl;
    /**
     * Last remaining-minute value that a heartbeat acted on. It starts at the exam length, so a
     * first heartbeat that reports the same value plays nothing.
     */
    private int shengPayMinute = 0;
    /**
     * Exam state from the page data; 0 means the exam can run. It stays 100 until that data
     * arrives, so back before loading simply finishes the activity, and endKaoshi only tears down
     * while it is 0.
     */
    public int isEnd = 100;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this view. It drives the heartbeat loop and the delayed upEd call.
     */
    private MyHandler mMyHandler = new MyHandler();
    /**
     * 直播推流信息回调监听
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            // Preview is up but nothing is pushed yet, so the detail bar reads "exam not started".
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("考试未开启");
                }
            }, 100);
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {

            // Push has begun connecting; the exam itself is only treated as started on the first
            // bitrate adjustment below.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("连网中...");
                }
            }, 100);
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试停止");
                }
            }, 100);
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("网络恢复");
                }
            }, 100);

        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试结束");
                }
            }, 100);

        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            // Reports a successful pusher restart on the detail bar.
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重启成功");
                }
            }, 100);
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {


            // First rendered preview frame: the detail bar notes it and the main label reports the
            // camera as open.
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("首帧渲染");
                }
            }, 100);

            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("相机已开启");
                }
            }, 100);

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {

            // Frame drops are shown as a network packet-loss notice; the frame counts are not
            // used.
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络丢包");
                }
            }, 100);
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {
            // Every bitrate adjustment resets the main label to "in exam", even after the start
            // sequence has run.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试中..");
                }
            }, 100);

            // The first bitrate adjustment counts as the stream being live. From then on, the side
            // button hides at 100 ms, the side hint hides at 110 or 120 ms, the centre figure
            // shows at 130 ms, the start clip and heartbeat begin at 150 ms, and the countdown
            // text appears at 200 ms.
            if (startKaoShi == false) {
                startKaoShi = true;

                persionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        persionButton.setVisibility(View.GONE);
                    }
                }, 100);
                persion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        persion.setVisibility(View.VISIBLE);
                    }
                }, 130);

                // After 25 seconds the centre figure is hidden and the side image for the current
                // "type" is shown again.
                persion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        persion.setVisibility(View.GONE);
                        // persionButton.data "type" holds the current side: "left" pairs with
                        // persionL and "right" with persionR; onClickCall flips it.
                        if (persionButton.data.get("type").equals("left")) {
                            persionL.setVisibility(View.VISIBLE);
                        } else if (persionButton.data.get("type").equals("right")) {
                            persionR.setVisibility(View.VISIBLE);
                        }
                    }
                }, 25000);

                if (persionButton.data.get("type").equals("left")) {
                    persionL.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            persionL.setVisibility(View.GONE);
                        }
                    }, 110);
                } else if (persionButton.data.get("type").equals("right")) {
                    persionR.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            persionR.setVisibility(View.GONE);
                        }
                    }, 120);
                }

                statusLiuLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLiuLabel.setText("请注意手机电量.");
                        // The start clip depends on kaomp3, so it relies on the start response
                        // having arrived first, which it has because pushing only begins after
                        // that response.
                        payKaoStartSound();
                        // Message 1 after 100 ms runs the first volume check and heartbeat;
                        // MyHandler keeps the loop going from there.
                        mMyHandler.sendEmptyMessageDelayed(1, 100);
                    }
                }, 150);


                chkView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chkView.setText("考试已开始，剩余" + minute + "分钟");
                    }
                }, 200);

            }
        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }
    };

    /**
     * 推流网络回调接口，包括重连事件，网络状态变化事件
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络差");
                }
            }, 100);

        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络恢复");
                }
            }, 100);

        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连开始");
                }
            }, 100);


        }

        @Override
        public void onReconnectFail(final AlivcLivePusher pusher) {
            // After the delay, the failure sound plays, every pending heartbeat message and
            // delayed task is dropped, and the network-interrupted dialog is shown; its "endDo"
            // tag later runs endKaoshi and finish.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连失败");
                    media.play(R.raw.wifi_end);
                    if (mMyHandler != null) {
                        mMyHandler.removeMessages(1);
                        mMyHandler.removeMessages(2);
                        mMyHandler.removeCallbacksAndMessages(null);
                    }


                    networkEd();
                }
            }, 100);


            // Runs at once on the callback's thread, before the posted UI work. The pusher is
            // destroyed only if it still reports pushing.
            if (pusher != null && pusher.isPushing()) {
                pusher.destroy();
                pusher.setLivePushInfoListener(null);
            }


        }


        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("正在连网");
                }
            }, 100);

        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送数据超时");
                }
            }, 100);

        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("连接失败");
                }
            }, 100);


        }


        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流已断开");
                }
            }, 100);


        }

        // Only shows a notice that the stream is about to expire; it returns an empty string
        // rather than a new push URL.
        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("流即将过期，请更换url");
                }
            }, 100);


            return "";
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {


            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送消息");
                }
            }, 100);

        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {


            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流丢包");
                }
            }, 100);


        }
    };

    /**
     * 推流错误回调接口
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {


            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("系统错误：onSystemError");
                    errAlert("本手机无法正常启动监考程序");
                }
            }, 100);


        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            // A null error object is ignored and no alert appears.
            if (error != null) {
                statusLiuLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLiuLabel.setText("SDK错误：onSDKError");
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    }
                }, 100);
            }

        }
    };

    /**
     * 背景音乐的回调接口
     */
    private AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onStoped() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onProgress(long progress, long duration) {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onDownloadTimeout() {

        }

        @Override
        public void onOpenFailed() {

        }
    };

    /**
     * SurfaceView的生命周期回调
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {

                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }

                        // The YUV file feeder only starts when the config reports an external main
                        // stream.
                        if (mAlivcLivePushConfig.isExternMainStream()) {
                            startYUV(BaseApplication.getInstance());
                        }
                    } catch (IllegalArgumentException e) {
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    } catch (IllegalStateException e) {
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                // A recreated surface is only marked; the preview is not started again here.
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Any size or format change overwrites the state with CHANGED, so a later
            // surfaceCreated after a destroy sees DESTROYED, not UNINITED.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;

        }
    };


    /**
     * Any pause of the activity shows the termination alert. Streaming is only torn down when the
     * alert's "endDo" tag runs endKaoshi.
     */
    @Override
    public void activitOnPause() {

        pageDialog.alert("考试已被终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。").addEventTag(this, "endDo");
    }

    @Override
    public void activitOnBack() {

        // With a running exam (isEnd 0) leaving needs a confirm whose "endDo" ends the exam; in
        // every other state the activity just finishes.
        if (isEnd == 0) {
            pageDialog.confrim("确认已上传考卷完成考试了吗？\n考试期间手机监考处于飞行模式，考试结束后请手动关闭飞行模式。").addEventTag(this, "endDo");
        } else {
            activity.finish();
        }

    }

    /**
     * Ends the exam session. It only touches the pusher, the sound and the heartbeat when isEnd is
     * 0, but it always marks the "kaoShi" page for refresh through BaseApplication.
     */
    public void endKaoshi() {

        if (isEnd == 0) {
            // Teardown order is stop pushing (if it pushes), destroy, then clear the info listener.
            // The field is nulled so later calls skip this block; a pusher that only previews is
            // released too.
            if (mAlivcLivePusher != null) {
                if (mAlivcLivePusher.isPushing()) mAlivcLivePusher.stopPush();
                mAlivcLivePusher.destroy();
                mAlivcLivePusher.setLivePushInfoListener(null);
                mAlivcLivePusher = null;

            }
            if (media != null) {
                if (media.isPay() == true) {
                    media.stop();
                }
            }
            // Removing all callbacks and messages stops the heartbeat loop and cancels a pending
            // delayed upEd.
            if (mMyHandler != null) {
                mMyHandler.removeMessages(1);
                mMyHandler.removeMessages(2);
                mMyHandler.removeCallbacksAndMessages(null);
            }
        }

        BaseApplication.getInstance().setPageFresh("kaoShi", true);
    }

    /**
     * Only sets up the landscape frame. The page itself is built in apiCallBack when the
     * KaoShiDoData response arrives; the horizontal pageConView lets the left and right columns
     * sit side by side.
     */
    public KaoShiDoView(KaoShiDo context, String apiUrl) {
        super(context, "hengScreen", false, "", 0);


        this.apiUrl = apiUrl;
        _activity = context;
        this.pageDialog.isHeng();
        pageConView.setOrientation(LinearLayout.HORIZONTAL);


    }


    /**
     * "startDo", "endDo" and "err" come from the dialogs; the other tags come from taps on
     * labels.
     */
    @Override
    public void onClickCall(String eventTag, Map<String, String> data) {


        // A manual re-check plays the pass or fail clip, unlike the silent checks at load and at
        // start.
        if (eventTag.equals("huanjing")) {
            upHuanJing(true);
        } else if (eventTag.equals("start")) {
            // Start only asks for confirmation; the real work runs under "startDo" when the dialog
            // fires.
            pageDialog.confrim("确认要开始考试吗？").addEventTag(this, "startDo");
        } else if (eventTag.equals("contact")) {
            // Shows the contact phone string from the page data with the dialog's event tag
            // cleared, so closing it does nothing more.
            pageDialog.alert(kefuTel).clearEventTag();
        } else if (eventTag.equals("startDo")) {
            buttonStart.setHide();
            // upHuanJing runs the checks again. On failure, buttonBox now holds the re-check
            // button and no start request is sent; on success the start button it rebuilt is
            // hidden again.
            if (upHuanJing(false) == false) {

            } else {
                buttonStart.setHide();
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", String.valueOf(sign_course_id));
                // Sends the start request for this exam id. The loading dialog opened below is
                // closed by apiCallBack when KaoShiDoStartData comes back.
                if (apiUrl.equals("")) {
                    activity.api.post("KaoShi", "start", params, new ApiCallback(activity, KaoShiDoStartData.class));
                } else {
                    activity.api.post(apiUrl + "&ctl=KaoShiClient&act=start", params, new ApiCallback(activity, KaoShiDoStartData.class));
                }
                pageDialog.loading();
                chkView.setText("正在启动监考程序");
            }
        } else if (eventTag.equals("end")) {
            pageDialog.isHeng();
            pageDialog.confrim("确认已上传考卷结束考试吗？\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this, "endDo");
        } else if (eventTag.equals("endDo") || eventTag.equals("err")) {
            endKaoshi();
            activity.finish();
        } else if (eventTag.equals("persion")) {


            // Toggles the side. For example, with type "left" the type becomes "right", persionR
            // shows, persionL hides, and the label changes to match.
            if (data.get("type").equals("left")) {

                persionButton.data.put("type", "right");
                persionL.setVisibility(View.GONE);
                persionR.setVisibility(View.VISIBLE);
                persionButton.setText("考生在左侧（请考生坐到考位上）");
            } else if (data.get("type").equals("right")) {
                persionButton.data.put("type", "left");
                persionL.setVisibility(View.VISIBLE);
                persionR.setVisibility(View.GONE);
                persionButton.setText("考生在右侧（请考生坐到考位上）");
            }

        }
    }

    /**
     * Runs 15 s after a heartbeat reports the end. It stops and releases the pusher only if it is
     * still pushing, then asks for the "endDo" confirmation. The pusher reference held by
     * MyHandler is a separate field and is not cleared here.
     */
    public void upEd() {
        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
            mAlivcLivePusher.stopPush();
            mAlivcLivePusher.destroy();
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;

        }
        pageDialog.confrim("考试已结束。\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this, "endDo");

    }

    /**
     * Called after a failed reconnect. Its "endDo" tag runs the same teardown as a manual end.
     */
    public void networkEd() {

        pageDialog.confrim("网络异常，考试已中断。\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this, "endDo");
    }


    /**
     * Handles three responses: the heartbeat (countdown and prompts), the start response (begin
     * pushing), and the page data (build the screen or show why the exam cannot run).
     */
    @Override
    public void apiCallBack(BaseResponse response) {

        if (response instanceof KaoShiHeartBeatData) {

            KaoShiHeartBeatData data = (KaoShiHeartBeatData) response;

            // The minute fields arrive as strings; Integer.valueOf throws NumberFormatException on
            // a non-numeric value.
            minute = Integer.valueOf(data.getData().minute);
            chkView.setText("考试已开始，剩余" + minute + "分钟");

            int payCode = Integer.valueOf(data.getData().shengPayMinute);

            // Codes -101 to -117 each play the matching warning clip wg1 to wg17 (for example -103
            // plays wg3). They leave shengPayMinute unchanged, so the same code on every heartbeat
            // replays its clip each time.
            if (payCode == -101) {
                media.play(R.raw.wg1);
            } else if (payCode == -102) {
                media.play(R.raw.wg2);
            } else if (payCode == -103) {
                media.play(R.raw.wg3);
            } else if (payCode == -104) {
                media.play(R.raw.wg4);
            } else if (payCode == -105) {
                media.play(R.raw.wg5);
            } else if (payCode == -106) {
                media.play(R.raw.wg6);
            } else if (payCode == -107) {
                media.play(R.raw.wg7);
            } else if (payCode == -108) {
                media.play(R.raw.wg8);
            } else if (payCode == -109) {
                media.play(R.raw.wg9);
            } else if (payCode == -110) {
                media.play(R.raw.wg10);
            } else if (payCode == -111) {
                media.play(R.raw.wg11);
            } else if (payCode == -112) {
                media.play(R.raw.wg12);
            } else if (payCode == -113) {
                media.play(R.raw.wg13);
            } else if (payCode == -114) {
                media.play(R.raw.wg14);
            } else if (payCode == -115) {
                media.play(R.raw.wg15);
            } else if (payCode == -116) {
                media.play(R.raw.wg16);
            } else if (payCode == -117) {
                media.play(R.raw.wg17);
            } else {

                // Any other value acts only when it differs from the last one. For example, with
                // shengPayMinute 60 and a heartbeat of 30, sheng30 plays and 30 is stored, and a
                // second 30 does nothing. A value with no clip, such as 29, is only stored.
                if (payCode != shengPayMinute) {
                    shengPayMinute = Integer.valueOf(data.getData().shengPayMinute);
                    // 0 and -1 both end the exam. -1 picks an end clip by endmp3 and falls back to
                    // up_end, while 0 plays time_end; either way upEd is scheduled on mMyHandler
                    // 15 s later.
                    if (shengPayMinute == 0 || shengPayMinute == -1) {
                        if (shengPayMinute == -1) {
                            if (data.getData().endmp3.equals("up_end1")) {
                                media.play(R.raw.up_end1);
                            } else if (data.getData().endmp3.equals("up_end2")) {
                                media.play(R.raw.up_end2);
                            } else {
                                media.play(R.raw.up_end);
                            }

                        } else if (shengPayMinute == 0) {
                            media.play(R.raw.time_end);
                        }
                        chkView.setText("考试已结束");
                        mMyHandler.postDelayed(new Runnable() {
                            public void run() {
                                upEd();
                            }
                        }, 15000);

                    } else if (shengPayMinute == 5) {
                        media.play(R.raw.sheng5);
                    } else if (shengPayMinute == 10) {
                        media.play(R.raw.sheng10);
                    } else if (shengPayMinute == 20) {
                        media.play(R.raw.sheng20);
                    } else if (shengPayMinute == 30) {
                        media.play(R.raw.sheng30);
                    } else if (shengPayMinute == 60) {
                        media.play(R.raw.sheng60);
                    } else if (shengPayMinute == 90) {
                        media.play(R.raw.sheng90);
                    } else if (shengPayMinute == 120) {
                        media.play(R.raw.sheng120);
                    }
                    // Runs on every change of value, so any button left in buttonBox is removed
                    // once the countdown moves.
                    buttonBox.removeAllViews();
                }
            }


        } else if (response instanceof KaoShiDoStartData) {
            // Closes the loading dialog opened by "startDo", starts pushing to the returned URL,
            // and stores the prompt code read later by payKaoStartSound.
            pageDialog.colse(0);
            KaoShiDoStartData data = (KaoShiDoStartData) response;

            url = data.getData().url;
            chkView.setText("正在联网....");

            mAlivcLivePusher.startPushAysnc(url);
            kaomp3 = data.getData().kaomp3;
            buttonBox.removeAllViews();

        } else if (response instanceof KaoShiDoData) {
            KaoShiDoData data = (KaoShiDoData) response;

            // A positive end code shows a closing message instead of the exam page. 1 means the
            // paper is uploaded and the exam over, 2 means interrupted with a make-up only through
            // the office, and 3 means interrupted with one free retake. Other positive codes add
            // nothing; 0 or negative builds the exam page.
            this.isEnd = Integer.valueOf(data.getData().end);


            if (this.isEnd > 0) {
                if (this.isEnd == 1) {
                    chkView = new UiLabel(context, "考卷已上传，考试已结束", 24, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                } else if (this.isEnd == 2) {
                    chkView = new UiLabel(context, "考试被异常中断\n如需补考，请在工作日联系考级办公室\n办公室会统一收取考务费统一安排时间补考", 19, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                } else if (this.isEnd == 3) {
                    chkView = new UiLabel(context, "考试被异常中断，您还有一次免费补考机会\n 请在10分钟以后且本场考试时间内完成补考", 19, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                }

            } else {

                sign_course_id = Integer.valueOf(data.getData().id);
                minute = Integer.valueOf(data.getData().minute);
                // Seeding shengPayMinute with the exam length keeps a first heartbeat that reports
                // the full length from replaying a prompt.
                shengPayMinute = Integer.valueOf(data.getData().minute);


                // Width of the right column, from ScreenAutoInstance.comp(450). The left area's
                // width is derived from it below.
                int rightWidth = ScreenAutoInstance.getInstance.comp(450);


                RelativeLayout leftLayout = new RelativeLayout(context);
                // Weight 1 lets the preview column take all width the right column leaves.
                leftLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                pageConView.addView(leftLayout);

                mPreviewView = new SurfaceView(context);
                mPreviewView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                leftLayout.addView(mPreviewView);

                statusLabel = new UiLabel(context, "", 200, 70, 2, 14, 30, 30);
                statusLabel.setRadius(70, Color.parseColor("#FFFFFF"));
                leftLayout.addView(statusLabel);

                statusLiuLabel = new UiLabel(context);
                statusLiuLabel.setAlign(1);
                statusLiuLabel.setBackgroundColor(Color.parseColor("#90FFFFFF"));
                statusLiuLabel.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
                RelativeLayout.LayoutParams statusLiuLabelP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70);
                // Vertical positions are computed from screenWidth and horizontal ones from
                // screenHeight, treating them as the landscape height and width. This places the
                // detail bar comp(70) above the bottom of the usable height.
                statusLiuLabelP.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(70));
                statusLiuLabel.setLayoutParams(statusLiuLabelP);
                leftLayout.addView(statusLiuLabel);

                persionL = new ImageView(context);
                persionL.setImageResource(R.mipmap.kaoshi_persion_l);
                int persionBoxH = ScreenAutoInstance.getInstance.comp(250);
                RelativeLayout.LayoutParams persionBoxP2 = new RelativeLayout.LayoutParams(persionBoxH, persionBoxH);
                persionBoxP2.leftMargin = ScreenAutoInstance.getInstance.comp(60);
                // Centres the side image vertically. With screenWidth 1080, statusBarHeight 60 and
                // a 250 px box, topMargin is (1080 - 60 - 250) / 2 = 385.
                persionBoxP2.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionBoxH) / 2;
                persionL.setLayoutParams(persionBoxP2);
                leftLayout.addView(persionL);

                persionR = new ImageView(context);
                persionR.setImageResource(R.mipmap.kaoshi_persion_r);
                // Only the left image shows at first, matching the button's initial "type" of
                // "left".
                persionR.setVisibility(View.GONE);
                RelativeLayout.LayoutParams persionBoxP5 = new RelativeLayout.LayoutParams(persionBoxH, persionBoxH);
                // Mirrors persionL. The left area is screenHeight - rightWidth + statusBarHeight
                // wide, and the image keeps comp(60) from its right edge. With a 1500 px area, a
                // 250 px box and a 60 px margin, leftMargin is 1190.
                persionBoxP5.leftMargin = (int) (ScreenAutoInstance.getInstance.screenHeight - rightWidth + ScreenAutoInstance.getInstance.statusBarHeight - persionBoxH) - ScreenAutoInstance.getInstance.comp(60);
                persionBoxP5.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionBoxH) / 2;
                persionR.setLayoutParams(persionBoxP5);
                leftLayout.addView(persionR);

                persion = new ImageView(context);
                persion.setImageResource(R.mipmap.persion);
                persion.setVisibility(View.GONE);

                int persionBoxSize = ScreenAutoInstance.getInstance.comp(450);
                RelativeLayout.LayoutParams persionBoxP3 = new RelativeLayout.LayoutParams(persionBoxSize, persionBoxSize);

                // Centres the figure horizontally in the left area and places it at 40 % of the
                // free height. With a 1500 px area, a 1020 px height and a 450 px box, the margins
                // are 525 and 228.
                persionBoxP3.leftMargin = (int) (ScreenAutoInstance.getInstance.screenHeight - rightWidth + ScreenAutoInstance.getInstance.statusBarHeight - persionBoxSize) / 2;
                persionBoxP3.topMargin = (int) ((ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionBoxSize) * 0.40f);
                persion.setLayoutParams(persionBoxP3);
                leftLayout.addView(persion);


                persionButton = new UiLabel(context, "考位在右侧（请考生坐到考位上）", 14, 2, false);
                persionButton.setTextColor(Config.colorBai);
                persionButton.setRadius(10, Color.parseColor("#80FFFFFF"));
                // The tap event carries data "type", which onClickCall uses to flip sides.
                persionButton.addEvent("persion", this);
                persionButton.data.put("type", "left");


                RelativeLayout.LayoutParams persionButtonLayoutParams = ParamsInstance.getInstance.recParam(500, 70);
                // Centres the comp(500) wide button in the left area, comp(140) above the bottom
                // of the usable height.
                persionButtonLayoutParams.leftMargin = (int) ((ScreenAutoInstance.getInstance.screenHeight - rightWidth + ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(500)) / 2);
                persionButtonLayoutParams.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(140));

                persionButton.setLayoutParams(persionButtonLayoutParams);
                leftLayout.addView(persionButton);


                LinearLayout rightLayout = new LinearLayout(context);
                // Weight 0 keeps this column at exactly rightWidth.
                rightLayout.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
                rightLayout.setOrientation(LinearLayout.VERTICAL);
                pageConView.addView(rightLayout);

                UiView p1 = new UiView(context);
                p1.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 150, 0, 0));
                rightLayout.addView(p1);

                LinearLayout p11 = new LinearLayout(context);
                p11.setLayoutParams(ParamsInstance.getInstance.recParam(-1, -1));
                p11.setOrientation(LinearLayout.HORIZONTAL);
                p1.addView(p11);

                // Kept for the "contact" dialog.
                kefuTel = data.getData().kefu_tel;
                String avatar = data.getData().img;
                UiImage img = new UiImage(context, avatar, 0, 90, 90);
                img.isCircle(true);
                img.setLayoutParams(ParamsInstance.getInstance.linearParam(90, 90, 30, 30));
                p11.addView(img);

                UiLinearLayout p12 = new UiLinearLayout(context);
                p12.setLayoutParams(ParamsInstance.getInstance.linearParam(330, -2, 30, 0));
                p11.addView(p12);

                UiLabel nameLabel = new UiLabel(context);
                nameLabel.setTextColor(Config.color333);
                nameLabel.setGravity(Gravity.TOP | Gravity.LEFT);
                nameLabel.setWeight(true);
                nameLabel.setText(data.getData().name);
                nameLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50, 0, 20));
                p12.addView(nameLabel);

                TextView courseLabel = new TextView(context);
                courseLabel.setGravity(Gravity.TOP | Gravity.LEFT);
                courseLabel.setTextColor(Config.color999);
                courseLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 40, 0, 20));
                courseLabel.setText(data.getData().course);
                p12.addView(courseLabel);


                UiLinearLayout p2 = new UiLinearLayout(context);
                p2.setBackgroundColor(Config.colorTiao);
                p2.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 10));
                rightLayout.addView(p2);

                UiLinearLayout p3 = new UiLinearLayout(context);
                p3.setOrientation(LinearLayout.HORIZONTAL);
                p3.setBorderBottom(Config.colorLine, 1f);
                p3.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                rightLayout.addView(p3);

                UiLabel p31 = new UiLabel(context, "监考环境", 14, 1, true);
                p31.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
                p31.setLayoutParams(ParamsInstance.getInstance.linearParam(250, 80, 0, 0));
                p3.addView(p31);

                UiLabel p32 = new UiLabel(context, "联系考办", 14, 2, false);
                p32.setTextColor(Config.colorLan);
                p32.addEvent("contact", this);

                p32.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
                p3.addView(p32);


                UiLinearLayout p4 = new UiLinearLayout(context);
                p4.setOrientation(LinearLayout.HORIZONTAL);
                p4.setBorderBottom(Config.colorLine, 1f);
                p4.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightLayout.addView(p4);

                UiLabel p41 = new UiLabel(context, "飞行模式", 13, 1, false);
                p41.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                p4.addView(p41);

                feiXingLabel = new UiLabel(context, "", 13, 1, false);
                feiXingLabel.setTextColor(Config.color666);
                feiXingLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                feiXingLabel.setAlign(3);
                p4.addView(feiXingLabel);

                feiXingImg = new ImageView(context);
                feiXingImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                p4.addView(feiXingImg);

                UiLinearLayout p5 = new UiLinearLayout(context);
                p5.setOrientation(LinearLayout.HORIZONTAL);
                p5.setBorderBottom(Config.colorLine, 1f);
                p5.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightLayout.addView(p5);

                UiLabel p51 = new UiLabel(context, "WIFI网络", 13, 1, false);
                p51.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                p5.addView(p51);


                wifiLabel = new UiLabel(context, "", 13, 1, false);
                wifiLabel.setTextColor(Config.color666);
                wifiLabel.setAlign(3);
                wifiLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                p5.addView(wifiLabel);

                wifiImg = new ImageView(context);
                wifiImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                p5.addView(wifiImg);


                UiLinearLayout p6 = new UiLinearLayout(context);
                p6.setOrientation(LinearLayout.HORIZONTAL);
                p6.setBorderBottom(Config.colorLine, 1f);
                p6.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightLayout.addView(p6);

                UiLabel p61 = new UiLabel(context, "手机音量", 13, 1, false);
                p61.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                p6.addView(p61);

                soundLabel = new UiLabel(context, "", 13, 1, false);
                soundLabel.setTextColor(Config.color666);
                soundLabel.setAlign(3);
                soundLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                p6.addView(soundLabel);

                soundImg = new ImageView(context);
                soundImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                p6.addView(soundImg);


                // Central status line. MyHandler receives the same reference, so both write to it.
                chkView = new UiLabel(context, "", 13, 2, true);
                chkView.setTextColor(Config.colorRed);
                chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                rightLayout.addView(chkView);


                // Holds at most one action button; upHuanJing empties it and adds either the start
                // or the re-check button.
                buttonBox = new RelativeLayout(context);
                buttonBox.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
                rightLayout.addView(buttonBox);


                // Reused by every failed check, so the same view is removed from and added back to
                // buttonBox.
                buttonHuanJing = new UiLabel(context, "检测监考手机环境", 14, 2, false);
                buttonHuanJing.setTextColor(Config.colorBai);
                buttonHuanJing.setRadius(10, Config.dColorHuang);
                buttonHuanJing.addEvent("huanjing", this);
                buttonHuanJing.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));

                // Replaced by a fresh instance each time a check passes.
                buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
                buttonStart.setTextColor(Config.colorBai);
                buttonStart.setRadius(10, Config.dColorGreen);
                buttonStart.addEvent("start", this);
                buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));


                // Must exist before the heartbeat starts, because the handler and the listener
                // callbacks play clips through it.
                media = new Media(context);

                // Runs after mPreviewView exists, because pusherInit registers the surface
                // callback on its holder.
                pusherInit();


                // The silent first check picks which button appears in buttonBox.
                upHuanJing(false);

                // The handler gets copies of these references and of the id. Reassigning a field
                // of this view later, such as nulling mAlivcLivePusher, does not change the
                // handler's copy.
                mMyHandler.mAlivcLivePusher = mAlivcLivePusher;
                mMyHandler.chkView = chkView;
                mMyHandler.context = context;
                mMyHandler.activity = _activity;
                mMyHandler.buttonBox = buttonBox;
                mMyHandler.media = media;
                mMyHandler.pageDialog = pageDialog;
                mMyHandler.apiUri = apiUrl;
                mMyHandler.sign_course_id = sign_course_id;
                mMyHandler.baseView = KaoShiDoView.this;

            }

            // Reached for both ended and runnable exams, so the page is shown either way.
            showPage();
        }
    }

    /**
     * Creates the push config and the pusher, initialises it with the application context, and
     * attaches all four listeners. The preview itself starts from the surface callback, and
     * pushing starts from the start response.
     */
    private void pusherInit() {
        mPreviewView.getHolder().addCallback(mCallback);

        //创建Config实例
        mAlivcLivePushConfig = new AlivcLivePushConfig();

        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);

        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);//分辨率540 p
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);//清晰度优先模式
        mAlivcLivePushConfig.setTargetVideoBitrate(1000);//目标码率1000kbps
        mAlivcLivePushConfig.setMinVideoBitrate(300);//最小码率300kbps
        mAlivcLivePushConfig.setInitialVideoBitrate(800);//初始码率800kbps
        mAlivcLivePushConfig.setAudioBitRate(64000);// 设置音频码率为64kbps
        mAlivcLivePushConfig.setMinFps(AlivcFpsEnum.FPS_8);//推流时的最低帧率8
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);//推流时的目标帧率 25
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000);//音频采样率32000
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);//音频AAC编码LC
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO);//音频双通
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);//开启横屏模式，Home键在右
        mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);//关键帧间隔2s
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);//预览按比例完整显示
        mAlivcLivePushConfig.setConnectRetryInterval(2000);//重连间隔2s
        mAlivcLivePushConfig.setConnectRetryCount(10);//重连10次
        mAlivcLivePushConfig.setPushMirror(false);//推流不镜像
        mAlivcLivePushConfig.setPreviewMirror(false);//预览不镜像
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);//默认打开后置
        mAlivcLivePushConfig.setAudioOnly(false);//关闭纯音频推流
        mAlivcLivePushConfig.setAutoFocus(true);//开启自动聚焦
        mAlivcLivePushConfig.setBeautyOn(false);//关闭美颜
        mAlivcLivePushConfig.setFlash(false);//关闭闪光灯
        mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);//软编
        mAlivcLivePushConfig.setVideoOnly(false);//关闭纯视频推流
        mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);//音频软编

        mAlivcLivePushConfig.setEnableAutoResolution(true);
        mAlivcLivePushConfig.setEnableAutoResolution(false);//不开启分辨率自适应
        mAlivcLivePushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12, AlivcSoundFormat.SOUND_FORMAT_S16);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);/* 音频采样率44100 */

        mAlivcLivePushConfig.setPausePushImage("");
        mAlivcLivePushConfig.setNetworkPoorPushImage("");

        //创建推流器
        mAlivcLivePusher = new AlivcLivePusher();
        //初始化推流器，传递context和配置
        try {
            // If init throws, the error is shown, and closing it ends the page ("err"). The
            // listeners below are still set on the same pusher.
            mAlivcLivePusher.init(activity.getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        }
        //设置推流信息等回调方法
        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
        mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);

    }


    /**
     * Feeds raw frames from a file to the pusher on a single named worker thread. Each frame is
     * 720 × 1280 × 3 / 2 = 1,382,400 bytes, as in 4:2:0 YUV. A 40 ms pause between frames gives
     * about 25 frames per second, and reaching the end of the file reopens it so playback loops.
     */
    public void startYUV(Context context) {
        ScheduledThreadPoolExecutor schedThrPool = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        });

        schedThrPool.execute(new Runnable() {
            @Override
            public void run() {    // 测试外部输入YUV数据
                try {
                    // Waits one second before the first frame is read.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoThreadOn = true;
                try {
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource/capture0.yuv");
                    InputStream is = new FileInputStream(file);
                    byte[] yuvData = new byte[720 * 1280 * 3 / 2];
                    int length = is.read(yuvData);
                    while (length > 0 && videoThreadOn) {
                        // The timestamp is System.nanoTime divided by 1000, so it is in
                        // microseconds.
                        mAlivcLivePusher.inputStreamVideoData(yuvData, 720, 1280, 720, (720 * 1280 * 3 / 2), System.nanoTime() / 1000, 0);
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        length = is.read(yuvData);
                        // At the end of the file the stream is closed and reopened, so the loop
                        // runs on while videoThreadOn stays true.
                        if (length <= 0) {
                            is.close();
                            is = new FileInputStream(file);
                            length = is.read(yuvData);
                        }
                    }
                    is.close();
                    videoThreadOn = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Shows a landscape alert tagged "err"; closing it runs endKaoshi and finishes the activity.
     */
    public void errAlert(String msg) {
        pageDialog.isHeng();
        pageDialog.alert(msg).addEventTag(this, "err");
    }


    /**
     * Maps the start response's prompt code to an opening clip. Any code not listed plays the
     * default kao clip.
     */
    private void payKaoStartSound() {


        if (kaomp3.equals("sm")) {
            media.play(R.raw.kao_sm);
        } else if (kaomp3.equals("sf")) {
            media.play(R.raw.kao_sf);
        } else if (kaomp3.equals("sc")) {
            media.play(R.raw.kao_sc);
        } else if (kaomp3.equals("yh")) {
            media.play(R.raw.kao_yh);
        } else if (kaomp3.equals("yb")) {
            media.play(R.raw.kao_yb);
        } else if (kaomp3.equals("hn")) {
            media.play(R.raw.kao_hn);
        } else if (kaomp3.equals("ss")) {
            media.play(R.raw.kao_ss);
        } else if (kaomp3.equals("rw")) {
            media.play(R.raw.kao_rw);
        } else if (kaomp3.equals("mh")) {
            media.play(R.raw.kao_mh);
        } else if (kaomp3.equals("rb")) {
            media.play(R.raw.kao_rb);
        } else if (kaomp3.equals("sx")) {
            media.play(R.raw.kao_sx);
        } else {
            media.play(R.raw.kao);
        }
    }

    /**
     * Runs all three checks every time, so each label and icon is refreshed even after a failure;
     * isOK is true only if volume, Wi-Fi and airplane mode all pass. It then shows either the
     * start or the re-check button and returns the result, which "startDo" uses to decide whether
     * to send the start request.
     */
    public Boolean upHuanJing(Boolean isPay) {

        Boolean isOK = true;

        String baseText = "";
        Boolean soundBase = _activity.audioVolume();
        if (soundBase) {
            baseText = "达标";
            soundImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            isOK = false;
            baseText = "未调到最大";
            soundImg.setImageResource(R.mipmap.kaoshi_cha);
        }
        soundLabel.setText(baseText);


        // The Wi-Fi state is read as a level from 0 to 4, and only 3 or 4 passes. For example, 2
        // gives the "fairly weak" label and a cross. A value above 4 passes with an empty label,
        // and a negative one fails with an empty label.
        int wifi = _activity.checkWifiState();
        if (wifi == 0) {
            baseText = "未连接";
        } else if (wifi == 1) {
            baseText = "微弱";
        } else {
            baseText = "";
        }
        if (wifi == 2) {
            baseText = "较弱";
        }
        if (wifi == 3) {
            baseText = "较强";
        }
        if (wifi == 4) {
            baseText = "很强";
        }
        if (wifi >= 3) {
            wifiImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            wifiImg.setImageResource(R.mipmap.kaoshi_cha);
            isOK = false;
        }
        wifiLabel.setText(baseText);


        Boolean FeiXing_base = _activity.isAirplaneModeOn();
        if (FeiXing_base) {
            baseText = "已开启";
            feiXingImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            isOK = false;
            baseText = "未开启";
            feiXingImg.setImageResource(R.mipmap.kaoshi_cha);
        }
        feiXingLabel.setText(baseText);


        // Clearing first keeps exactly one button in the box, whichever branch runs.
        buttonBox.removeAllViews();
        if (isOK) {
            chkView.setText("监考手机环境合格");

            buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
            buttonStart.setTextColor(Config.colorBai);
            buttonStart.setRadius(10, Config.dColorGreen);
            buttonStart.addEvent("start", this);
            buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
            buttonBox.addView(buttonStart);

            // The pass clip plays only for a manual re-check.
            if (isPay) {
                media.play(R.raw.huanjing_ok);
            }

        } else {
            chkView.setText("监考手机环境不合格");
            if (isPay) {
                media.play(R.raw.huanjing_no);
            }
            buttonBox.addView(buttonHuanJing);
        }
        return isOK;
    }

    /**
     * Static, so it keeps no hidden link to the view; it works only through the fields copied in
     * apiCallBack. Message 1 checks the volume and sends a heartbeat, and message 2 schedules the
     * next message 1, giving about one heartbeat every 10 s.
     */
    private static class MyHandler extends Handler {
        public AlivcLivePusher mAlivcLivePusher;
        public UiLabel chkView;
        public Context context;
        public KaoShiDo activity;
        public RelativeLayout buttonBox;
        public Media media;
        public DialogInstance pageDialog;
        public String apiUri;
        public int sign_course_id;
        public BaseView baseView;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Message 2 only waits: it re-queues message 1 after 10 s, which closes the loop.
            if (msg.what == 2) {
                sendEmptyMessageDelayed(1, 10000);
            } else if (msg.what == 1) {
                Boolean soundBase = activity.audioVolume();
                // A volume below the required level ends the exam. The clip plays, the handler's
                // pusher is released if it is pushing, and an "endDo" alert is shown; no further
                // message is queued, so the heartbeat loop stops.
                if (soundBase == false) {
                    media.play(R.raw.huanjing_end);
                    if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                        mAlivcLivePusher.stopPush();
                        mAlivcLivePusher.destroy();
                        mAlivcLivePusher.setLivePushInfoListener(null);
                        mAlivcLivePusher = null;
                    }

                    pageDialog.alert("监考手机环境异常,考试已终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。").addEventTag(baseView, "endDo");


                } else {
                    // With the volume still fine, the heartbeat is posted and the loop continues.
                    // Its response reaches apiCallBack as KaoShiHeartBeatData.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", String.valueOf(sign_course_id));

                    // 消息2会在10秒后再次触发心跳检测
                    sendEmptyMessageDelayed(2, 0);
                    // Same endpoint rule as the start request: an empty apiUri uses the named
                    // "KaoShi" API.
                    if (apiUri.equals("")) {
                        activity.api.post("KaoShi", "heartBeat", params, new ApiCallback(activity, KaoShiHeartBeatData.class));
                    } else {
                        activity.api.post(apiUri + "&ctl=KaoShiClient&act=heartBeat", params, new ApiCallback(activity, KaoShiHeartBeatData.class));
                    }
                }
            }
        }
    }
}
