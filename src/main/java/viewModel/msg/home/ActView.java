/*
 * Runs one landscape exam page: it checks the phone's volume, Wi-Fi strength and airplane mode,
 * streams the back camera through AlivcLivePusher, and polls the server on a timer. Page data
 * first arrives in apiCallBack as ActData, which either shows a finished or interrupted notice or
 * builds the preview, info column and buttons and configures the pusher. Pressing start rechecks
 * the phone and posts a start request, and the KaoShiDoStartData reply supplies the push URL. The
 * first bitrate callback then plays an opening sound and starts MyHandler, which alternates
 * messages 1 and 2 to send a heartBeat request about every 10 seconds. Each KaoShiHeartBeatData
 * reply updates the remaining minutes and plays announcements, and the end paths raise dialogs
 * tagged endDo or err that tear everything down through endKaoshi.
 */
package viewModel.msg.home;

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
import com.jalbezo.shArtKaoJi.Msg.ActDo;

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

import viewModel.kaoShi.home.KaoShiDoStartData;
import viewModel.kaoShi.home.KaoShiHeartBeatData;

/**
 * Overrides the BaseView hooks for pause, back, clicks and API responses. No widgets are built in
 * the constructor, so the widget and pusher fields stay null until an ActData with end 0 arrives
 * in apiCallBack.
 */
public class ActView extends BaseView {
    private UiLabel buttonStart;
    private UiLabel chkView;
    private ActDo _activity;
    private UiLabel buttonHuanJing;
    private UiLabel feiXingLabel;
    private UiLabel soundLabel;
    private UiLabel wifiLabel;
    private UiLabel statusLabel;
    private UiLabel statusLiuLabel;
    private RelativeLayout buttonBox;
    private ImageView feiXingImg;
    private ImageView wifiImg;
    private ImageView soundImg;
    public SurfaceView mPreviewView;
    /**
     * Created in pusherInit and set to null by endKaoshi or upEd. MyHandler keeps its own copy of
     * this reference, so nulling one does not null the other.
     */
    private AlivcLivePusher mAlivcLivePusher;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Chooses startPreviewAysnc over startPreview in surfaceCreated; nothing in this class changes
     * it, so the async call is the one used.
     */
    private boolean mAsync = true;
    /**
     * Follows the SurfaceHolder callbacks; only the move away from UNINITED on the first surface
     * creation starts the preview.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    private String url;
    private String apiUrl;
    private int sign_course_id;
    private Media media;
    private String kaomp3;
    private String kefuTel;
    public ImageView persion;
    /**
     * Remaining minutes shown in chkView, seeded from ActData and replaced by each heartbeat
     * reply.
     */
    private int minute;
    /**
     * Set and cleared only by the startYUV reader thread; its frame loop runs while this stays
     * true.
     */
    private boolean videoThreadOn = false;
    /**
     * Turns true on the first onAdjustBitRate call so the start sequence (image, opening sound,
     * heartbeat loop) runs once per page.
     */
    private Boolean startKaoShi = false;
    /**
     * Last heartbeat value that passed the change check. It is seeded with the starting minute, so
     * an announcement plays only when the server's value moves away from the stored one.
     */
    private int shengPayMinute = 0;
    /**
     * Stays 100 until ActData arrives, then holds the server's end value: 0 builds the running
     * page, 1 and 2 show notices. The back key and endKaoshi act only on 0.
     */
    public int isEnd = 100;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs ActView. Its public fields are filled at the end of the ActData setup, before any
     * message is sent to it.
     */
    private MyHandler mMyHandler = new MyHandler();


    /**
     * Stores only the API base and the activity; the page content is added later by apiCallBack.
     */
    public ActView(ActDo activity, String apiUrl) {
        super(activity, "hengScreen", false, "", 0);
        this.apiUrl = apiUrl;
        _activity = activity;
        pageDialog.isHeng();
        // Horizontal so the video box (weight 1) and the fixed-width info column added later sit
        // side by side.
        pageConView.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void activitOnPause() {
        // Every pause raises this alert. It is tagged endDo, so dismissing it reaches onClickCall,
        // which runs endKaoshi and finishes the activity.
        pageDialog.alert("考试已被终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。").addEventTag(this, "endDo");
    }

    @Override
    public void activitOnBack() {
        // isEnd is 0 only while the exam page is built; before ActData arrives, or on a finished
        // or interrupted notice, back closes the page without asking.
        if (isEnd == 0) {
            pageDialog.confrim("确认已上传考卷完成考试了吗？\n考试期间手机监考处于飞行模式，考试结束后请手动关闭飞行模式。").addEventTag(this, "endDo");
        } else {
            activity.finish();
        }
    }

    public void endKaoshi() {
        // Teardown runs only for a running page; the refresh flag below is set whatever isEnd is.
        if (isEnd == 0) {
            // The pusher is stopped if it is pushing, and released also when it only previews.
            if (mAlivcLivePusher != null) {
                if (mAlivcLivePusher.isPushing()) mAlivcLivePusher.stopPush();
                mAlivcLivePusher.destroy();
                mAlivcLivePusher.setLivePushInfoListener(null);
                mAlivcLivePusher = null;
            }

            if (media != null && media.isPay()) {
                media.stop();
            }

            // removeCallbacksAndMessages(null) also drops the queued heartbeat messages and a
            // pending delayed upEd runnable, so no heartbeat or end dialog follows teardown.
            if (mMyHandler != null) {
                mMyHandler.removeMessages(1);
                mMyHandler.removeMessages(2);
                mMyHandler.removeCallbacksAndMessages(null);
            }
        }
        BaseApplication.getInstance().setPageFresh("kaoShi", true);

    }

    /**
     * Tags come from addEvent on labels and addEventTag on dialogs. Starting is two steps: start
     * only asks for confirmation, and startDo, sent by that dialog, acts on it.
     */
    @Override
    public void onClickCall(String tag, java.util.Map<String, String> attrs) {
        if (tag.equals("huanjing")) {
            // true plays the pass or fail sound; the check at setup and the recheck at startDo
            // stay silent.
            upHuanJing(true);
        } else if (tag.equals("start")) {
            pageDialog.confrim("确认要开始考试吗？").addEventTag(this, "startDo");
        } else if (tag.equals("contact")) {
            // Shows kefuTel, taken from ActData, as the alert text.
            pageDialog.alert(kefuTel).clearEventTag();
        } else if (tag.equals("startDo")) {
            // The start button is hidden first. If the recheck fails, upHuanJing puts the recheck
            // button back, and no start request is sent; if it passes, the start button it rebuilt
            // is hidden again.
            buttonStart.setHide();
            if (upHuanJing(false)) {
                buttonStart.setHide();
                // The id is sign_course_id from ActData; the reply is handled in apiCallBack's
                // KaoShiDoStartData branch.
                java.util.Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(sign_course_id));
                activity.api.post("Activity", "start", map, new kernel.network.ApiCallback(activity, KaoShiDoStartData.class));
                // The loading dialog stays up until colse(0) is called on the start reply.
                pageDialog.loading();
                chkView.setText("正在启动监考程序");
            }
        } else if (tag.equals("end")) {
            pageDialog.isHeng();
            pageDialog.confrim("确认已上传考卷结束考试吗？\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this, "endDo");
        } else if (tag.equals("endDo") || tag.equals("err")) {
            // endDo and err share one path: teardown through endKaoshi, then the activity closes.
            endKaoshi();
            activity.finish();
        }
    }

    /**
     * Reached 15 seconds after a heartbeat reports 0 or -1. The pusher is stopped only if still
     * pushing; either way the dialog is tagged endDo, so its dismissal ends the page.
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
     * Called from onReconnectFail after the heartbeat messages have been cleared, so only this
     * dialog decides when the page closes.
     */
    public void networkEd() {
        pageDialog.confrim("网络异常，考试已中断。\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this, "endDo");
    }

    @Override
    public void apiCallBack(BaseResponse response) {
        // Dispatches on the response type: heartbeat replies, the start reply, and the initial
        // ActData. Numbers arrive as strings and go through Integer.valueOf, which throws
        // NumberFormatException on text that is not a number.
        if (response instanceof KaoShiHeartBeatData) {
            KaoShiHeartBeatData bs = (KaoShiHeartBeatData) response;
            // The label is refreshed on every heartbeat, so the shown minutes follow the server
            // and not a local countdown.
            minute = Integer.valueOf(bs.getData().minute);
            chkView.setText("考试已开始，剩余" + minute + "分钟");
            // Codes -101 to -117 each map to one wg sound. They skip the change check and leave
            // shengPayMinute untouched, so the sound plays again on every heartbeat that carries
            // the code.
            int payCode = Integer.valueOf(bs.getData().shengPayMinute);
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
                // Other values act only when they differ from shengPayMinute. Example: seeded with
                // 45 from ActData, a reply of 45 does nothing; a reply of 30 stores 30, plays
                // sheng30 and clears buttonBox; a second 30 is then ignored.
                if (payCode != shengPayMinute) {
                    shengPayMinute = Integer.valueOf(bs.getData().shengPayMinute);

                    // Both 0 and -1 end the exam: -1 picks an upload-end sound from endmp3, 0
                    // plays time_end, and both schedule upEd 15 seconds later.
                    if (shengPayMinute == 0 || shengPayMinute == -1) {
                        if (shengPayMinute == -1) {
                            // An endmp3 other than up_end1 or up_end2 falls back to the plain
                            // up_end sound.
                            if (bs.getData().endmp3.equals("up_end1")) {
                                media.play(R.raw.up_end1);
                            } else if (bs.getData().endmp3.equals("up_end2")) {
                                media.play(R.raw.up_end2);
                            } else {
                                media.play(R.raw.up_end);
                            }
                        } else if (shengPayMinute == 0) {
                            media.play(R.raw.time_end);
                        }
                        chkView.setText("考试已结束");
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                upEd();
                            }
                        };
                        // Posted on mMyHandler, so endKaoshi removes it if the page ends sooner.
                        mMyHandler.postDelayed(runnable, 15000);
                    } else {
                        // Only these seven values have sounds; any other changed value, such as
                        // 45, is stored without an announcement.
                        if (shengPayMinute == 5) {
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
                    }
                    // Runs on every change that passed the check, announced or not.
                    buttonBox.removeAllViews();
                }
            }
        } else if (response instanceof KaoShiDoStartData) {
            // Closes the loading dialog opened at startDo.
            pageDialog.colse(0);
            KaoShiDoStartData bs = (KaoShiDoStartData) response;
            url = bs.getData().url;
            chkView.setText("正在联网....");
            // The push starts asynchronously; progress arrives through mPushInfoListener, whose
            // first onAdjustBitRate call starts the timed checks.
            mAlivcLivePusher.startPushAysnc(url);
            // Read later by payKaoStartSound to choose the opening sound.
            kaomp3 = bs.getData().kaomp3;
            // Removes the hidden start button so no second start request can be sent from it.
            buttonBox.removeAllViews();
        } else if (response instanceof ActData) {
            ActData bs = (ActData) response;
            // end selects the page: 1 and 2 add a full-size notice, any other positive value adds
            // nothing but still calls showPage, and 0 or below builds the exam page.
            isEnd = Integer.valueOf(bs.getData().end);
            if (isEnd > 0) {
                if (isEnd == 1) {
                    chkView = new UiLabel(context, "考卷已上传，考试已结束", 24, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                } else if (isEnd == 2) {
                    chkView = new UiLabel(context, "考试被异常中断\n请联系考级办公室", 19, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                }
            } else {
                // sign_course_id feeds the start request and MyHandler's heartbeat; shengPayMinute
                // is seeded with the same minute as the display so the first heartbeat announces
                // only a changed value.
                sign_course_id = Integer.valueOf(bs.getData().id);
                minute = Integer.valueOf(bs.getData().minute);
                shengPayMinute = Integer.valueOf(bs.getData().minute);
                //视频 类
                int rightWidth = ScreenAutoInstance.getInstance.comp(450);
                RelativeLayout viewBox = new RelativeLayout(context);
                viewBox.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                pageConView.addView(viewBox);
                mPreviewView = new SurfaceView(context);
                mPreviewView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                viewBox.addView(mPreviewView);
                // Small rounded label updated by the push callbacks with camera and push state.
                statusLabel = new UiLabel(context, "", 200, 70, 2, 14, 30, 30);
                statusLabel.setRadius(70, Color.parseColor("#ffffff"));
                viewBox.addView(statusLabel);
                statusLiuLabel = new UiLabel(context);
                statusLiuLabel.setAlign(1);
                statusLiuLabel.setBackgroundColor(Color.parseColor("#90ffffff"));
                statusLiuLabel.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
                RelativeLayout.LayoutParams statusLiuLabelP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 70);
                // Puts the second status label near the bottom of the box: screenWidth minus the
                // system status bar height minus comp(70), its own height being 70.
                statusLiuLabelP.topMargin =  (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(70));
                statusLiuLabel.setLayoutParams(statusLiuLabelP);
                viewBox.addView(statusLiuLabel);
                // Hidden at first; the first bitrate callback shows it after 130 ms and hides it
                // again after 25000 ms.
                persion = new ImageView(context);
                persion.setImageResource(R.mipmap.persion);
                persion.setVisibility(View.GONE);
                int rsize = ScreenAutoInstance.getInstance.comp(450);
                RelativeLayout.LayoutParams lprsize = new RelativeLayout.LayoutParams(rsize, rsize);
                // The int cast applies to the whole difference before the integer division. With
                // screenHeight 2000, statusBarHeight 60 and rightWidth = rsize = 450: (2000 - 450
                // + 60 - 450) / 2 = 580.
                lprsize.leftMargin =  (int) (ScreenAutoInstance.getInstance.screenHeight - rightWidth + ScreenAutoInstance.getInstance.statusBarHeight  - rsize ) / 2;
                // Example: screenWidth 1080, statusBarHeight 60, rsize 450 gives (1080 - 60 - 450)
                // * 0.4 = 228.
                lprsize.topMargin = (int) ((ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - rsize) * 0.4f);
                persion.setLayoutParams(lprsize);
                viewBox.addView(persion);
                // 信息类
                LinearLayout conView = new LinearLayout(context);
                conView.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                conView.setOrientation(LinearLayout.VERTICAL);
                pageConView.addView(conView);
                // 学员基本信息
                UiView baseInfo = new UiView(context);
                baseInfo.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 150, 0, 0));
                conView.addView(baseInfo);
                LinearLayout baseInfoBox = new LinearLayout(context);
                baseInfoBox.setLayoutParams(ParamsInstance.getInstance.recParam(-1, -1));
                baseInfoBox.setOrientation(LinearLayout.HORIZONTAL);
                baseInfo.addView(baseInfoBox);
                // Kept for the contact alert shown by the contact tag.
                kefuTel = bs.getData().kefu_tel;
                String photoSrc = bs.getData().img;
                // Loads the photo from the img value of ActData and draws it as a circle.
                UiImage photoImg = new UiImage(context, photoSrc, 0, 90, 90);
                photoImg.isCircle(true);
                photoImg.setLayoutParams(ParamsInstance.getInstance.linearParam(90, 90, 30, 30));
                baseInfoBox.addView(photoImg);
                UiLinearLayout subBox = new UiLinearLayout(context);
                subBox.setLayoutParams(ParamsInstance.getInstance.linearParam(330, -2, 30, 0));
                baseInfoBox.addView(subBox);
                UiLabel subName = new UiLabel(context);
                subName.setTextColor(Config.color333);
                subName.setGravity(Gravity.TOP | Gravity.LEFT);
                subName.setWeight(true);
                subName.setText(bs.getData().name);
                subName.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50, 0, 20));
                subBox.addView(subName);
                TextView subSubjectTextView = new TextView(context);
                subSubjectTextView.setGravity(Gravity.TOP | Gravity.LEFT);
                subSubjectTextView.setTextColor(Config.color999);
                subSubjectTextView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 40, 0, 20));
                subSubjectTextView.setText(bs.getData().course);
                subBox.addView(subSubjectTextView);
                UiLinearLayout tiao = new UiLinearLayout(context);
                tiao.setBackgroundColor(Config.colorTiao);
                tiao.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 10));
                conView.addView(tiao);
                // 监考环境
                UiLinearLayout huanjingBox = new UiLinearLayout(context);
                huanjingBox.setOrientation(LinearLayout.HORIZONTAL);
                huanjingBox.setBorderBottom(Config.colorLine, 1);
                huanjingBox.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                conView.addView(huanjingBox);
                UiLabel huanjingTitle = new UiLabel(context, "监考环境", 14, 1, true);
                huanjingTitle.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
                huanjingTitle.setLayoutParams(ParamsInstance.getInstance.linearParam(250, 80, 0, 0));
                huanjingBox.addView(huanjingTitle);
                UiLabel contactLabel = new UiLabel(context, "联系考办", 14, 2, false);
                contactLabel.setTextColor(Config.colorLan);
                contactLabel.addEvent("contact", this);
                contactLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
                huanjingBox.addView(contactLabel);
                // Three check rows follow, for airplane mode, Wi-Fi and volume; upHuanJing fills
                // each row's status label and icon.
                UiLinearLayout feiXingLayout = new UiLinearLayout(context);
                feiXingLayout.setOrientation(LinearLayout.HORIZONTAL);
                feiXingLayout.setBorderBottom(Config.colorLine, 1);
                feiXingLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                conView.addView(feiXingLayout);
                UiLabel feiXingLabelName = new UiLabel(context, "飞行模式", 13, 1, false);
                feiXingLabelName.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                feiXingLayout.addView(feiXingLabelName);
                feiXingLabel = new UiLabel(context, "", 13, 1, false);
                feiXingLabel.setTextColor(Config.color666);
                feiXingLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                feiXingLabel.setAlign(3);
                feiXingLayout.addView(feiXingLabel);
                feiXingImg = new ImageView(context);
                feiXingImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                feiXingLayout.addView(feiXingImg);
                UiLinearLayout wifiLayout = new UiLinearLayout(context);
                wifiLayout.setOrientation(LinearLayout.HORIZONTAL);
                wifiLayout.setBorderBottom(Config.colorLine, 1);
                wifiLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                conView.addView(wifiLayout);
                UiLabel wifiLabelName = new UiLabel(context, "WIFI网络", 13, 1, false);
                wifiLabelName.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                wifiLayout.addView(wifiLabelName);
                UiLinearLayout soundLayout = new UiLinearLayout(context);
                soundLayout.setOrientation(LinearLayout.HORIZONTAL);
                soundLayout.setBorderBottom(Config.colorLine, 1);
                soundLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                conView.addView(soundLayout);
                UiLabel soundLabelName = new UiLabel(context, "手机音量", 13, 1, false);
                soundLabelName.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                soundLayout.addView(soundLabelName);
                // These labels and icons are created after all three rows exist, but each goes
                // into its own row, so every row still reads name, status, icon.
                wifiLabel = new UiLabel(context, "", 13, 1, false);
                wifiLabel.setTextColor(Config.color666);
                wifiLabel.setAlign(3);
                wifiLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                wifiLayout.addView(wifiLabel);
                soundLabel = new UiLabel(context, "", 13, 1, false);
                soundLabel.setTextColor(Config.color666);
                soundLabel.setAlign(3);
                soundLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                soundLayout.addView(soundLabel);
                wifiImg = new ImageView(context);
                wifiImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                wifiLayout.addView(wifiImg);
                soundImg = new ImageView(context);
                soundImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                soundLayout.addView(soundImg);
                // One status line reused for the check result, start progress and remaining
                // minutes. The isEnd 1 and 2 branches assign a different label to this field
                // instead.
                chkView = new UiLabel(context, "", 13, 2, true);
                chkView.setTextColor(Config.colorRed);
                chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                conView.addView(chkView);
                buttonBox = new RelativeLayout(context);
                buttonBox.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
                conView.addView(buttonBox);
                // Built once and re-added by upHuanJing after every failed check; clicking it
                // reruns the check with sound.
                buttonHuanJing = new UiLabel(context, "检测监考手机环境", 14, 2, false);
                buttonHuanJing.setTextColor(Config.colorBai);
                buttonHuanJing.setRadius(10, Config.dColorHuang);
                buttonHuanJing.addEvent("huanjing", this);
                buttonHuanJing.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
                // This instance is never added to buttonBox: the first upHuanJing call replaces
                // buttonStart with a fresh one when the checks pass.
                buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
                buttonStart.setTextColor(Config.colorBai);
                buttonStart.setRadius(10, Config.dColorGreen);
                buttonStart.addEvent("start", this);
                buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
                // 声音初始化
                media = new Media(context);
                // 音视频直播初始化
                pusherInit();
                // 检测环境
                upHuanJing(false);
                // Copied after pusherInit so the handler holds the created pusher. MyHandler is
                // static and sees only these copies, so later changes to ActView's fields, such as
                // endKaoshi nulling mAlivcLivePusher, do not reach it.
                mMyHandler.mAlivcLivePusher = mAlivcLivePusher;
                mMyHandler.chkView = chkView;
                mMyHandler.context = context;
                mMyHandler.activity = _activity;
                mMyHandler.buttonBox = buttonBox;
                mMyHandler.media = media;
                mMyHandler.pageDialog = pageDialog;
                mMyHandler.apiUri = apiUrl;
                mMyHandler.sign_course_id = sign_course_id;
                mMyHandler.baseView = this;
            }
            // Called in every branch, including the notices and unknown end values.
            showPage();
        }
    }

    /**
     * Registers the surface callback first, then builds the config and the pusher. The preview
     * itself starts in surfaceCreated, once the SurfaceView added in apiCallBack gets a surface.
     */
    private void pusherInit() {
        mPreviewView.getHolder().addCallback(mCallback);
        mAlivcLivePushConfig = new AlivcLivePushConfig();

        // Several settings are set twice and the later call overwrites the earlier one, so the
        // effective values are 540P, resolution-first quality, one audio channel at 44100 Hz and
        // auto resolution off.
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
        // 分辨率 540P
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        // 质量模式 清晰度优先
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        // Video bitrate starts at 800 and may fall to 300 or rise to 1000.
        mAlivcLivePushConfig.setTargetVideoBitrate(1000);
        mAlivcLivePushConfig.setMinVideoBitrate(300);
        mAlivcLivePushConfig.setInitialVideoBitrate(800);
        // 声频码率：
        mAlivcLivePushConfig.setAudioBitRate(64000);
        // 视频采集帧率
        mAlivcLivePushConfig.setMinFps(AlivcFpsEnum.FPS_8);
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);

        // 音频采样率
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000);
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        // 双声道
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO);
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
        mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        // 重连间隔
        mAlivcLivePushConfig.setConnectRetryInterval(2000);
        // 最大重连次数
        mAlivcLivePushConfig.setConnectRetryCount(10);

        mAlivcLivePushConfig.setPushMirror(false);// 推流镜像
        mAlivcLivePushConfig.setPreviewMirror(false);// 预览镜像
        // Back camera with mirroring off for both preview and push.
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        // 设置是否开启仅推音频流
        mAlivcLivePushConfig.setAudioOnly(false);
        mAlivcLivePushConfig.setAutoFocus(true);
        mAlivcLivePushConfig.setBeautyOn(false);
        mAlivcLivePushConfig.setFlash(false);
        mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);// 软编
        mAlivcLivePushConfig.setVideoOnly(false);
        mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        mAlivcLivePushConfig.setEnableAutoResolution(true);
        mAlivcLivePushConfig.setEnableAutoResolution(false);
        // The first argument turns external input off; surfaceCreated starts startYUV only when
        // isExternMainStream reports it on.
        mAlivcLivePushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12,AlivcSoundFormat.SOUND_FORMAT_S16);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);
        mAlivcLivePushConfig.setPausePushImage("");
        mAlivcLivePushConfig.setNetworkPoorPushImage("");
        // init errors are caught and shown through errAlert, whose dismissal ends the page; the
        // listeners below are attached even after such an error.
        mAlivcLivePusher = new AlivcLivePusher();
        try {
            mAlivcLivePusher.init(activity.getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        }

        // The four listeners are fields initialised before this method runs, so none of them is
        // null here.
        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
        mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);

    }


    /**
     * Every callback that updates text posts it with View.postDelayed, so the change runs on the
     * UI thread 100 ms later, whatever thread made the call.
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("考试未开启");
                }
            }, 100);
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("连网中...");
                }
            }, 100);
        }

        @Override
        public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试停止");
                }
            }, 100);
        }

        @Override
        public void onPushResumed(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("网络恢复");
                }
            }, 100);
        }

        @Override
        public void onPushStoped(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试结束");
                }
            }, 100);
        }

        @Override
        public void onPushRestarted(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重启成功");
                }
            }, 100);
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {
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
        public void onDropFrame(AlivcLivePusher alivcLivePusher, int countBef, int countAft) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络丢包");
                }
            }, 100);
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int curBr, int targetBr) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试中..");
                }
            }, 100);
            // This call can repeat as the bitrate changes. The status text is reset on each call,
            // but startKaoShi limits the start sequence to the first.
            if (!startKaoShi) {
                startKaoShi = true;
                // Timeline after the first call: image shown at 130 ms; status text, opening sound
                // and heartbeat loop at 150 ms; remaining minutes at 200 ms; image hidden at 25000
                // ms.
                persion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        persion.setVisibility(View.VISIBLE);
                    }
                }, 130);
                persion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        persion.setVisibility(View.GONE);
                    }
                }, 25000);
                statusLiuLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLiuLabel.setText("请注意手机电量.");
                        payKaoStartSound();
                        // Message 1 runs the first volume check and heartbeat 100 ms later; from
                        // then on MyHandler reschedules itself.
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
        public void onAdjustFps(AlivcLivePusher alivcLivePusher, int curFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

        }
    };

    /**
     * Mostly label updates; only onReconnectFail changes the exam state.
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络差");
                }
            }, 100);
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络恢复");
                }
            }, 100);
        }

        @Override
        public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连开始");
                }
            }, 100);
        }

        @Override
        public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
            // The posted part plays wifi_end, clears all handler messages so no heartbeat follows,
            // and shows the networkEd dialog.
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

            // The pusher passed in is destroyed at once, outside the posted runnable, if it is
            // still pushing.
            if (alivcLivePusher != null && alivcLivePusher.isPushing()) {
                alivcLivePusher.destroy();
                alivcLivePusher.setLivePushInfoListener(null);
            }
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("正在连网");
                }
            }, 100);
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送数据超时");
                }
            }, 100);
        }

        @Override
        public void onConnectFail(AlivcLivePusher alivcLivePusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("连接失败");
                }
            }, 100);
        }

        @Override
        public void onConnectionLost(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流已断开");
                }
            }, 100);
        }

        // Only updates the label; the returned string goes back to the SDK.
        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("流即将过期，请更换url");
                }
            }, 100);
            return "";
        }

        @Override
        public void onSendMessage(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送消息");
                }
            }, 100);
        }

        @Override
        public void onPacketsLost(AlivcLivePusher alivcLivePusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流丢包");
                }
            }, 100);
        }
    };

    /**
     * Both errors post errAlert, whose err tag tears the page down through endKaoshi.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("系统错误：onSystemError");
                    errAlert("本手机无法正常启动监考程序");
                }
            }, 100);
        }

        @Override
        public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            // onSDKError reacts only when an error object is passed; onSystemError reacts in all
            // cases.
            if (alivcLivePushError != null) {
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
     * All methods are empty; it is attached in pusherInit alongside the other listeners.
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
     * Tracks the surface life cycle in mSurfaceStatus; only surfaceCreated calls into the pusher.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Only the first creation starts the preview. A creation after surfaceDestroyed only
            // marks RECREATED and does not restart the preview here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                        // Off with the config built in pusherInit, so startYUV runs only if
                        // isExternMainStream reports on.
                        if (mAlivcLivePushConfig.isExternMainStream()) {
                            startYUV(BaseApplication.getInstance());
                        }
                    } catch (IllegalArgumentException e) {
                        // Preview failures end the page through errAlert's err tag.
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    } catch (IllegalStateException e) {
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Reads raw frames from a file on external storage and feeds them to the pusher on one
     * background thread, looping the file while videoThreadOn stays true.
     */
    public void startYUV(Context context) {
        ThreadFactory namedThreadFactory = new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        };
        // A new one-thread executor on each call; the factory names its thread
        // LivePushActivity-readYUV-Thread0, counting up for any further thread.
        ScheduledThreadPoolExecutor singleThreadExecutor = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Waits one second before the first frame.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoThreadOn = true;
                try {
                    File f = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
                            + "alivc_resource/capture0.yuv");
                    InputStream inStream;
                    inStream = new FileInputStream(f);
                    // One frame buffer: 720 * 1280 * 3 / 2 = 1,382,400 bytes, the size of one NV12
                    // frame at 720x1280 (full luma plane plus a half-size chroma plane).
                    byte[] data = new byte[720 * 1280 * 3 / 2];
                    int l = inStream.read(data);
                    while (l > 0 && videoThreadOn) {
                        // Timestamps are microseconds from nanoTime / 1000; the 40 ms sleep gives
                        // about 25 frames per second, in line with FPS_25.
                        mAlivcLivePusher.inputStreamVideoData(data, 720, 1280, 720, 720 * 1280 * 3 / 2,
                                System.nanoTime() / 1000, 0);
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        l = inStream.read(data);
                        // At end of file the stream is reopened, so the file plays in a loop; a
                        // file that is empty from the start ends the loop before the first frame.
                        if (l <= 0) {
                            inStream.close();
                            inStream = new FileInputStream(f);
                            l = inStream.read(data);
                        }
                    }
                    inStream.close();
                    videoThreadOn = false;
                } catch (IOException e) {
                    // Any IOException, including a missing file, is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismissing routes to the "err" tag, which ends the page as endDo does.
     */
    public void errAlert(String msg) {
        pageDialog.isHeng();
        pageDialog.alert(msg).addEventTag(this, "err");
    }

    /**
     * Maps kaomp3 from the start reply to one opening sound; any code not listed plays the plain
     * kao sound.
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

    // 检测环境
    public Boolean upHuanJing(Boolean isMedia) {
        // Starts true and turns false on any failed check, so the result is true only if volume,
        // Wi-Fi and airplane mode all pass; each check still updates its row.
        Boolean statusDui = true;
        // 音量
        if (_activity.audioVolume()) {
            // Passes only when the activity's audioVolume reports true; the fail text asks for
            // maximum volume.
            soundImg.setImageResource(R.mipmap.kaoshi_dui);
            soundLabel.setText("达标");
        } else {
            statusDui = false;
            soundImg.setImageResource(R.mipmap.kaoshi_cha);
            soundLabel.setText("未调到最大");
        }
        // wifi
        int wifiLevel = _activity.checkWifiState(); // 0未连接 1微弱 2较弱 3较强 4很强
        // The chain and the separate ifs together set at most one text, as the levels differ.
        // wifiText keeps its initial value for a level outside 0 to 4.
        String wifiText = "";
        if (wifiLevel == 0) {
            wifiText = "未连接";
        } else if (wifiLevel == 1) {
            wifiText = "微弱";
        }
        if (wifiLevel == 2) {
            wifiText = "较弱";
        }
        if (wifiLevel == 3) {
            wifiText = "较强";
        }
        if (wifiLevel == 4) {
            wifiText = "很强";
        }

        // Levels 3 and above pass, 0 to 2 fail; a level above 4 passes without a text.
        if (wifiLevel >= 3) {
            wifiImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            statusDui = false;
            wifiImg.setImageResource(R.mipmap.kaoshi_cha);
        }
        wifiLabel.setText(wifiText);
        // 飞行模式
        if (_activity.isAirplaneModeOn()) {
            // Airplane mode must be on for the check to pass.
            feiXingImg.setImageResource(R.mipmap.kaoshi_dui);
            feiXingLabel.setText("已开启");
        } else {
            statusDui = false;
            feiXingImg.setImageResource(R.mipmap.kaoshi_cha);
            feiXingLabel.setText("未开启");
        }
        // Cleared before adding, so repeated checks never stack buttons.
        buttonBox.removeAllViews();
        if (statusDui) {
            chkView.setText("监考手机环境合格");
            // A new start button on every pass; the buttonStart field is replaced, and startDo
            // relies on that field to hide the button currently shown.
            buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
            buttonStart.setTextColor(Config.colorBai);
            buttonStart.setRadius(10, Config.dColorGreen);
            buttonStart.addEvent("start", this);
            buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
            buttonBox.addView(buttonStart);
            // Sound plays only for the recheck button, which passes true.
            if (isMedia) media.play(R.raw.huanjing_ok);
        } else {
            chkView.setText("监考手机环境不合格");
            if (isMedia) media.play(R.raw.huanjing_no);
            // The same recheck button instance is re-added each time.
            buttonBox.addView(buttonHuanJing);
        }
        return statusDui;
    }

    /**
     * Static nested Handler holding copies of the page objects it needs. It runs the loop message
     * 1, then 2, then 1 again, with one volume check and one heartbeat per cycle.
     */
    private static class MyHandler extends Handler {
        public BaseView baseView;
        public AlivcLivePusher mAlivcLivePusher;
        public UiLabel chkView;
        public Context context;
        public DialogInstance pageDialog;
        public ActDo activity;
        public RelativeLayout buttonBox;
        public Media media;
        public String apiUri;
        public int sign_course_id;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 repeats the volume check from upHuanJing while the exam runs.
                    Boolean soundBase = activity.audioVolume(); // 系统当前音量
                    if (!soundBase) {
                        media.play(R.raw.huanjing_end);
                        // Only the handler's own pusher reference is cleared here; ActView's field
                        // still holds the pusher.
                        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                            mAlivcLivePusher.stopPush();
                            mAlivcLivePusher.destroy();
                            mAlivcLivePusher.setLivePushInfoListener(null);
                            mAlivcLivePusher = null;
                        }

                        // Tagged endDo through baseView, so dismissing it reaches
                        // ActView.onClickCall and ends the page. No further message is scheduled
                        // on this path, which stops the loop.
                        pageDialog.alert("监考手机环境异常,考试已终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。")
                                .addEventTag(baseView, "endDo");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(sign_course_id));
                        // Message 2 is queued at once and schedules message 1 in 10000 ms, so
                        // heartbeats go out about every 10 seconds whether or not the last reply
                        // has arrived.
                        sendEmptyMessageDelayed(2, 0);
                        // The reply is handled by ActView.apiCallBack's KaoShiHeartBeatData
                        // branch.
                        activity.api.post("Activity", "heartBeat", map, new kernel.network.ApiCallback(activity, KaoShiHeartBeatData.class));
                    }
                    break;
                case 2:
                    // The 10000 ms delay sets the heartbeat period; endKaoshi and onReconnectFail
                    // stop the loop by removing these messages.
                    sendEmptyMessageDelayed(1, 10000);
                    break;
            }
        }
    }
}
