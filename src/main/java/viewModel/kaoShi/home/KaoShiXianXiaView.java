/*
 * Runs a proctored exam screen that streams the phone's back camera while an exam session is live.
 * A session reply whose end flag is 0 or less builds the landscape layout, sets up the pusher and
 * runs a first environment check of volume, Wi-Fi strength and airplane mode; the start button
 * appears only when all three pass. Starting posts a start request, and its reply begins pushing
 * to the returned url. The first bitrate callback then plays the start clip and launches
 * MyHandler's loop, which rechecks volume and posts a heartbeat about every 10 s. Heartbeat
 * replies refresh the remaining minutes, play warning or reminder clips and, at the end, stop the
 * stream; endKaoshi releases the pusher, sound and pending handler work when the page closes.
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
import android.view.ViewGroup;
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
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiXianXia;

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
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;

import ptool.tool.DialogInstance;
import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

/**
 * Extends BaseView and uses its activity, context, pageDialog and pageConView. Work reaches it
 * through two entry points: apiCallBack for server replies and onClickCall for the action names
 * given to addEvent on buttons and to addEventTag on dialogs.
 */
public class KaoShiXianXiaView extends BaseView {

    /**
     * Message label of the right column. For sessions that are over or not yet started it is
     * instead the full-page notice, so apiCallBack reassigns it, and MyHandler receives a copy of
     * the reference.
     */
    private UiLabel chkView;//考试消息
    private UiLabel statusLabel;//状态消息
    private UiLabel statusLiuLabel;//流状态
    private String url;//流地址
    /**
     * Remaining minutes shown to the user. It is set from the session reply and refreshed by each
     * heartbeat, and the delayed text posted in onAdjustBitRate reads it.
     */
    private int minute;//考试分钟数
    /**
     * Sent as the id parameter of both the start and heartbeat requests. MyHandler keeps its own
     * copy, taken once the session reply has set this value.
     */
    private int sign_course_id;//考试id
    private KaoShiXianXia _activity;
    private String apiUrl;
    private RelativeLayout buttonBox;//按钮容器
    private UiLabel buttonHuanJing;//按钮检测环境
    private UiLabel buttonStart;//按钮开始考试

    private String kaomp3;//开考声音
    private String kefuTel;//客服电话
    private UiLabel wifiLabel;//wifi label
    private UiLabel soundLabel;//声音 label
    private UiLabel feiXingLabel;//飞行 label

    private ImageView wifiImg;//wifi img
    private ImageView feiXingImg;//飞行 mg
    private ImageView soundImg;//声音 img

    /**
     * Kept as a field because surfaceCreated reads isExternMainStream from it after pusherInit has
     * finished.
     */
    private AlivcLivePushConfig mAlivcLivePushConfig;//流配置

    public SurfaceView mPreviewView;//预览渲染view

    /**
     * Never reassigned in this class, so surfaceCreated always takes the asynchronous preview
     * call.
     */
    private boolean mAsync = true;
    /**
     * Tracks the preview surface so that the preview is started only on the surface's first
     * creation; mCallback moves it between states.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    /**
     * Created in pusherInit. endKaoshi and upEd set it to null after releasing it, which is why
     * every later use checks for null first.
     */
    private AlivcLivePusher mAlivcLivePusher;//流推送器
    /**
     * Set to true by the YUV reader thread when it starts and to false when it stops. The reader
     * loop checks it before each frame and breaks once it is false.
     */
    private boolean videoThreadOn = false;

    /**
     * Guards onAdjustBitRate so that the start clip, the first loop message and the start text run
     * only on the first bitrate callback.
     */
    private Boolean startKaoShi = false;//是否开启自动计时
    /**
     * Last remaining-time value taken from a heartbeat, seeded with the session minutes. Each new
     * value is compared against it, so a repeated value is ignored.
     */
    private int shengPayMinute = 0;//计时
    /**
     * Holds the session's end flag. 0 enables the confirm on back and the release in endKaoshi.
     * The starting value 100 is nonzero, so before the session reply arrives, back closes the page
     * at once and endKaoshi skips the release.
     */
    public int isEnd = 100;//是否已考试
    /**
     * Built together with the view, so it is bound to the looper of the thread that constructs the
     * view. It drives the periodic volume check and also carries the 15 s delayed end.
     */
    private MyHandler mMyHandler = new MyHandler();//手机环境监听
    /**
     * Created only while the exam layout is built, so every path that plays a clip assumes that
     * layout already exists.
     */
    private Media media;

    @Override
    public void activitOnPause() {
        // Pausing raises an alert tagged endDo, so closing it runs endKaoshi and finishes the
        // activity.
        pageDialog.alert("考试已被终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。")
                .addEventTag(this, "endDo");
    }

    @Override
    public void activitOnBack() {
        // Only a running session, with isEnd 0, asks for confirmation, and that confirm routes to
        // endDo, the same cleanup the end button uses.
        if (isEnd == 0) {
            pageDialog.confrim("确认已上传考卷完成考试了吗？\n考试期间手机监考处于飞行模式，考试结束后请手动关闭飞行模式。")
                    .addEventTag(this, "endDo");
        } else {
            // Before the session reply sets isEnd, or for sessions that are over or not yet
            // started, back finishes the activity straight away without cleanup.
            activity.finish();
        }
    }

    /**
     * Releases the pusher, sound and handler work only when isEnd is 0. The refresh flag for the
     * kaoShi page is set in every case.
     */
    public void endKaoshi() {
        if (isEnd == 0) {
            // The order matters: push is stopped (if it pushes) before the pusher is destroyed,
            // and then the field is nulled so the later checks in this class skip it. A pusher
            // that only previews is released too.
            if (mAlivcLivePusher != null) {
                if (mAlivcLivePusher.isPushing()) mAlivcLivePusher.stopPush();
                mAlivcLivePusher.destroy();
                mAlivcLivePusher.setLivePushInfoListener(null);
                mAlivcLivePusher = null;
            }
            // Sound is stopped only while media reports that it is playing.
            if (media != null && media.isPay()) {
                media.stop();
            }
            // removeCallbacksAndMessages(null) clears every pending message and Runnable on the
            // handler, including the 15 s upEd post and both stages of the check loop.
            if (mMyHandler != null) {
                mMyHandler.removeMessages(1);
                mMyHandler.removeMessages(2);
                mMyHandler.removeCallbacksAndMessages(null);
            }
        }
        BaseApplication.getInstance().setPageFresh("kaoShi", true);
    }

    /**
     * Dispatches on the action string. Names come from addEvent on the two buttons and from
     * addEventTag on dialogs, so a dialog closed with endDo, err or startDo lands back here.
     */
    @Override
    public void onClickCall(String action, Map<String, String> param) {
        if (action.equals("huanjing")) {
            // A manual check plays a pass or fail clip and swaps the button in buttonBox according
            // to the result.
            upHuanJing(true);
        }
        else if (action.equals("start")) {
            // Starting first goes through a confirm dialog, and its startDo tag continues in the
            // branch below.
            pageDialog.confrim("确认要开始考试吗？").addEventTag(this, "startDo");
        }
        else if (action.equals("contact")) {
            pageDialog.alert(kefuTel).clearEventTag();
        }
        //开始考试-------------
        else if (action.equals("startDo")) {
            // The environment is checked again right before the start request, because it may have
            // changed since the last check. If it fails, upHuanJing puts back the check button
            // instead of the start button; on success the start button it rebuilt is hidden again.
            buttonStart.setHide();
            if(upHuanJing(false)){
                buttonStart.setHide();
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("id", String.valueOf(sign_course_id));
                // The reply comes back through apiCallBack as KaoShiDoStartData, which starts
                // pushing and closes the loading dialog shown next.
                activity.api.post("ChangCi", "start", dataMap, new ApiCallback(activity, KaoShiDoStartData.class));
                pageDialog.loading();
                chkView.setText("正在启动监考程序");
            }
        }
        //手动结束本场考试--------------------------
        else if (action.equals("end")) {
            pageDialog.isHeng();
            pageDialog.confrim("确认已上传考卷结束考试吗？\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。")
                    .addEventTag(this, "endDo");
        } else if (action.equals("endDo") || action.equals("err")) {
            // endKaoshi runs before finish, so the pusher and the pending handler work are
            // released before the activity goes away.
            endKaoshi();
            activity.finish();
        }
    }

    //进度超时到了自动结束
    public void upEd() {
        // Only a pusher that is still pushing is stopped and released here; the confirm then
        // routes to endDo, where endKaoshi handles whatever remains.
        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
            mAlivcLivePusher.stopPush();
            mAlivcLivePusher.destroy();
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;
        }
        pageDialog.confrim("考试已结束。\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。")
                .addEventTag(this, "endDo");
    }
    //流异常 自动结束
    public void networkEd() {
        // Reached from onReconnectFail after the handler work has been cleared. Like upEd, it
        // leaves the final cleanup to endDo.
        pageDialog.confrim("网络异常，考试已中断。\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。")
                .addEventTag(this, "endDo");
    }

    /**
     * Handles three reply types: a heartbeat updates the time and plays clips, the start reply
     * begins the push, and the session reply builds the page. Integer.valueOf throws
     * NumberFormatException if a numeric field holds non-numeric text, which aborts the branch at
     * that point.
     */
    @Override
    public void apiCallBack(BaseResponse back) {
        //更新考试分钟数据
        if (back instanceof KaoShiHeartBeatData) {
            final KaoShiHeartBeatData kaoShiData = (KaoShiHeartBeatData) back;
            // Minutes are refreshed and shown before any status code is looked at, so even a
            // heartbeat carrying a warning code updates the countdown.
            minute = Integer.valueOf(kaoShiData.getData().minute);//分钟更新
            chkView.setText("考试已开始，剩余" + minute + "分钟");
            // The status is read into a local first so that the listed codes can be tested before
            // the stored remaining time is touched.
            int st=Integer.valueOf(kaoShiData.getData().shengPayMinute);
			// Each listed negative code plays its own clip and returns. shengPayMinute therefore
			// stays unchanged and the buttons are not cleared, and the same code on the next
			// heartbeat plays the clip again. A value equal to the stored one also returns without
			// doing anything.
			if(st==-101){media.play(R.raw.wg1);return;}
            else if(st==-102){media.play(R.raw.wg2);return;}
			else if(st==-103){media.play(R.raw.wg3);return;}
            else if(st==-104){media.play(R.raw.wg4);return;}
            else if(st==-105){media.play(R.raw.wg5);return;}
            else if(st==-106){media.play(R.raw.wg6);return;}
			else if(st==-107){media.play(R.raw.wg7);return;}
            else if(st==-108){media.play(R.raw.wg8);return;}
            else if(st==-109){media.play(R.raw.wg9);return;}
            else if(st==-110){media.play(R.raw.wg10);return;}
            else if(st==-111){media.play(R.raw.wg11);return;}
            else if(st==-112){media.play(R.raw.wg12);return;}
            else if(st==-113){media.play(R.raw.wg13);return;}
            else if(st==-114){media.play(R.raw.wg14);return;}
			else if(st==-115){media.play(R.raw.wg15);return;}
            else if(st==-116){media.play(R.raw.wg16);return;}
            else if(st==-117){media.play(R.raw.wg17);return;}
            else if(st==-201){media.play(R.raw.wg201);return;}
            else if(st==-203){media.play(R.raw.wg203);return;}
            else if(st==-204){media.play(R.raw.wg204);return;}
            else if(st==-205){media.play(R.raw.wg205);return;}
            else if(st==-207){media.play(R.raw.wg207);return;}
            else if(st==-208){media.play(R.raw.wg208);return;}
            else if(st==-209){media.play(R.raw.wg209);return;}
            else if(st==-218){media.play(R.raw.wg218);return;}
            else if(st==-219){media.play(R.raw.wg219);return;}
            else if(st==-206){media.play(R.raw.wg206);return;}
            else if(st==-220){media.play(R.raw.wg220);return;}
			else if(st==-221){media.play(R.raw.wg221);return;}
            else if(st==-222){media.play(R.raw.wg222);return;}
			else if(st==-223){media.play(R.raw.wg223);return;}
			else if(st==this.shengPayMinute){return;}//时长没变化 就不处理

            // Any value that is not a listed code and differs from the last one is stored. An
            // unlisted negative other than -1, for example -2, falls into the reminder branch and
            // matches no clip.
            this.shengPayMinute = Integer.valueOf(kaoShiData.getData().shengPayMinute);//时长更新
			// A positive value plays a reminder only at 5, 10, 20, 30, 60, 90 or 120 minutes: a
			// change from 31 to 30 plays sheng30, while 29 plays nothing. Both 0 and -1 are
			// treated as the end, but only 0 plays the time-up clip.
			if(this.shengPayMinute!=0 && this.shengPayMinute!=-1){
				if(this.shengPayMinute==5){media.play(R.raw.sheng5);}
				if(this.shengPayMinute==10){media.play(R.raw.sheng10);}
				if(this.shengPayMinute==20){media.play(R.raw.sheng20);}
				if(this.shengPayMinute==30){media.play(R.raw.sheng30);}
				if(this.shengPayMinute==60){media.play(R.raw.sheng60);}
				if(this.shengPayMinute==90){media.play(R.raw.sheng90);}
				if(this.shengPayMinute==120){media.play(R.raw.sheng120);}
			}
			else{
				if(this.shengPayMinute==0)media.play(R.raw.time_end);
				chkView.setText("考试已结束");
				// The end dialog and the stream shutdown are held back 15000 ms so the time-up
				// sound can play first. A heartbeat that comes in during that wait with the same
				// value is dropped by the equality check above, so the delay is not scheduled
				// twice. It is posted on mMyHandler, so ending the page sooner cancels it.
				mMyHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						upEd();
					}
				}, 15000);
			}

			// Every heartbeat that gets this far empties the button box, so any start or check
			// button still in it is removed while the exam runs.
			buttonBox.removeAllViews();
        }
        //开启推送流
        else if (back instanceof KaoShiDoStartData) {
            // Closes the loading dialog opened in startDo.
            pageDialog.colse(0);
            final KaoShiDoStartData kaoShiDoStartData = (KaoShiDoStartData) back;
            url = kaoShiDoStartData.getData().url;
            chkView.setText("正在联网....");
            // Uses the pusher built in pusherInit. Push events then arrive on mPushInfoListener,
            // and the first bitrate callback there starts MyHandler's check loop.
            mAlivcLivePusher.startPushAysnc(url);
            kaomp3 = kaoShiDoStartData.getData().kaomp3;

            // Removing the buttons leaves nothing to tap, so a second start request cannot be sent
            // from this screen.
            buttonBox.removeAllViews();
        }
        //场次信息
        else if (back instanceof ChangCiData) {
            final ChangCiData changCiData = (ChangCiData) back;
            // The end flag decides the page: 1 and 2 put a full-page notice in chkView, any other
            // positive value leaves the page empty, and 0 or below builds the exam layout.
            isEnd = Integer.valueOf(changCiData.getData().end);
            if (isEnd > 0) {
                if (isEnd == 1) {
                    chkView = new UiLabel(context, "考试时间已过", 24, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                } else if (isEnd == 2) {
                    chkView = new UiLabel(context, "考试未开始", 19, 2, true);
                    chkView.setTextColor(Config.color999);
                    chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1, 0, 0));
                    pageConView.addView(chkView);
                }
            } else {
                //配置信息
                sign_course_id = Integer.valueOf(changCiData.getData().id);
                minute = Integer.valueOf(changCiData.getData().minute);
                // Seeding shengPayMinute with the session minutes means a first heartbeat
                // reporting that same number returns early without a sound.
                shengPayMinute = Integer.valueOf(changCiData.getData().minute);

                //========================================================================
                //右侧容器
                int rightWidth = ScreenAutoInstance.getInstance.comp(450);
                //预览box
                RelativeLayout surfaceBox = new RelativeLayout(context);
                // The preview box has weight 1 in the horizontal pageConView, so it fills whatever
                // width remains beside the right column of comp(450).
                surfaceBox.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                pageConView.addView(surfaceBox);
                // mPreviewView has to exist before pusherInit, which registers the surface
                // callback on its holder.
                mPreviewView = new SurfaceView(context);
                mPreviewView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                surfaceBox.addView(mPreviewView);
                //状态消息--------------------------------
                statusLabel = new UiLabel(context, "", 200.0F, 70.0F, 2, 14, 30, 30);
                // statusLabel floats over the preview and shows the push state from the info
                // listener; statusLiuLabel, below it, shows stream and network notes.
                statusLabel.setRadius(70, Color.parseColor("#ffffff"));
                surfaceBox.addView(statusLabel);
                statusLiuLabel = new UiLabel(context);
                statusLiuLabel.setAlign(1);
                statusLiuLabel.setBackgroundColor(Color.parseColor("#90ffffff"));
                statusLiuLabel.setPadding(ScreenAutoInstance.getInstance.comp(30),0,0,0);
                RelativeLayout.LayoutParams noticelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,70);
                // The top margin is screenWidth minus the status bar height and comp(70), which
                // places the strip toward the bottom of the preview box. Its height is a raw 70
                // that does not go through comp.
                noticelp.topMargin = (int)(ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(70));
                statusLiuLabel.setLayoutParams(noticelp);
                surfaceBox.addView(statusLiuLabel);

                //内容容器--------------------------
                LinearLayout rightBox = new LinearLayout(context);
                // Weight 0 keeps the right column at its fixed scaled width instead of sharing the
                // leftover space.
                rightBox.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                rightBox.setOrientation(LinearLayout.VERTICAL);
                pageConView.addView(rightBox);

                //科目名称
                UiView course = new UiView(context);
                course.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 150, 0, 0));
                rightBox.addView(course);
                LinearLayout courseBox = new LinearLayout(context);
                courseBox.setLayoutParams(ParamsInstance.getInstance.recParam(-1, -1));
                courseBox.setOrientation(LinearLayout.HORIZONTAL);
                course.addView(courseBox);
                UiLinearLayout courseText = new UiLinearLayout(context);
                courseText.setLayoutParams(ParamsInstance.getInstance.linearParam(330, -2, 30, 0));
                courseBox.addView(courseText);
                UiLabel courseName = new UiLabel(context);
                courseName.setTextColor(Config.color333);
                courseName.setGravity(Gravity.TOP | Gravity.LEFT);
                courseName.setWeight(true);
                courseName.setText(changCiData.getData().name);
                courseName.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50, 0, 20));
                courseText.addView(courseName);
                TextView courseNotice = new TextView(context);
                courseNotice.setGravity(Gravity.TOP | Gravity.LEFT);
                courseNotice.setTextColor(Config.color999);
                courseNotice.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 40, 0, 20));
                courseNotice.setText(changCiData.getData().course);
                courseText.addView(courseNotice);
                //下边线
                UiLinearLayout shuxian = new UiLinearLayout(context);
                shuxian.setBackgroundColor(Config.colorTiao);
                shuxian.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 10));
                rightBox.addView(shuxian);

                //考试状态数据
                //监考环境
                UiLinearLayout kaoshiBox = new UiLinearLayout(context);
                kaoshiBox.setOrientation(LinearLayout.HORIZONTAL);
                kaoshiBox.setBorderBottom(Config.colorLine, 1.0F);
                kaoshiBox.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                rightBox.addView(kaoshiBox);
                UiLabel kaoshiLabel = new UiLabel(context, "监考环境", 14, 1, true);
                kaoshiLabel.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
                kaoshiLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(250, 80, 0, 0));
                kaoshiBox.addView(kaoshiLabel);

                //飞行模式
                UiLinearLayout feiXingBox = new UiLinearLayout(context);
                feiXingBox.setOrientation(LinearLayout.HORIZONTAL);
                feiXingBox.setBorderBottom(Config.colorLine, 1.0F);
                // The three check rows follow one pattern: a fixed caption, a result label and a
                // tick or cross image, and upHuanJing fills in the last two.
                feiXingBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightBox.addView(feiXingBox);
                UiLabel feiXingLabelA = new UiLabel(context, "飞行模式", 13, 1, false);
                feiXingLabelA.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                feiXingBox.addView(feiXingLabelA);
                feiXingLabel = new UiLabel(context, "", 13, 1, false);
                feiXingLabel.setTextColor(Config.color666);
                feiXingLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                feiXingLabel.setAlign(3);
                feiXingBox.addView(feiXingLabel);
                feiXingImg = new ImageView(context);
                feiXingImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                feiXingBox.addView(feiXingImg);

                //wift
                UiLinearLayout wifiBox = new UiLinearLayout(context);
                wifiBox.setOrientation(LinearLayout.HORIZONTAL);
                wifiBox.setBorderBottom(Config.colorLine, 1.0F);
                wifiBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightBox.addView(wifiBox);
                UiLabel wifiLabelA = new UiLabel(context, "WIFI网络", 13, 1, false);
                wifiLabelA.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                wifiBox.addView(wifiLabelA);
                wifiLabel = new UiLabel(context, "", 13, 1, false);
                wifiLabel.setTextColor(Config.color666);
                wifiLabel.setAlign(3);
                wifiLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                wifiBox.addView(wifiLabel);
                wifiImg = new ImageView(context);
                wifiImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                wifiBox.addView(wifiImg);

                //声音
                UiLinearLayout soundBox = new UiLinearLayout(context);
                soundBox.setOrientation(LinearLayout.HORIZONTAL);
                soundBox.setBorderBottom(Config.colorLine, 1.0F);
                soundBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390, 80, 0, 30));
                rightBox.addView(soundBox);
                UiLabel soundLabelA = new UiLabel(context, "手机音量", 13, 1, false);
                soundLabelA.setLayoutParams(ParamsInstance.getInstance.linearParam(150, -1));
                soundBox.addView(soundLabelA);
                soundLabel = new UiLabel(context, "", 13, 1, false);
                soundLabel.setTextColor(Config.color666);
                soundLabel.setAlign(3);
                soundLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200, -1));
                soundBox.addView(soundLabel);
                soundImg = new ImageView(context);
                soundImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30, 30, 28, 7));
                soundBox.addView(soundImg);

                //下方按钮
                //考试消息
                chkView = new UiLabel(context, "", 13, 2, true);
                // This chkView replaces any earlier one and is the label that the rest of the
                // class and MyHandler write messages to.
                chkView.setTextColor(Config.colorRed);
                chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(450, 80, 0, 0));
                rightBox.addView(chkView);
                //按钮
                buttonBox = new RelativeLayout(context);
                // buttonBox shows at most one button. upHuanJing swaps in buttonStart or
                // buttonHuanJing, and the start and heartbeat replies empty it.
                buttonBox.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
                rightBox.addView(buttonBox);
                buttonHuanJing = new UiLabel(context, "检测监考手机环境", 14, 2, false);
                buttonHuanJing.setTextColor(Config.colorBai);
                buttonHuanJing.setRadius(10, Config.dColorHuang);
                buttonHuanJing.addEvent("huanjing", this);
                buttonHuanJing.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
                //考试按钮-----------------检测ok再显示
                buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
                // This first buttonStart is not added to the box; upHuanJing builds a fresh one
                // each time the check passes.
                buttonStart.setTextColor(Config.colorBai);
                buttonStart.setRadius(10, Config.dColorGreen);
                buttonStart.addEvent("start", this);
                buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));

				//播放声音
                media = new Media(context);

                //推流初始化
                pusherInit();
                //推流监听手机-----------------------------------------
                upHuanJing(false);

                //配置手机环境监听Handler
				mMyHandler.mAlivcLivePusher=mAlivcLivePusher;
				// The handler gets its references only after the layout and pusherInit, so it
				// holds the pusher and labels that now exist. These are copies set once here, and
				// later reassignments of the view's fields do not reach them.
				mMyHandler.chkView=chkView;
				mMyHandler.context=context;
				mMyHandler.activity=_activity;
				mMyHandler.buttonBox=buttonBox;
                mMyHandler.media=media;
				mMyHandler.pageDialog=pageDialog;
				mMyHandler.apiUri=apiUrl;
                mMyHandler.sign_course_id=sign_course_id;
                mMyHandler.baseView=this;
            }
            // showPage runs for every session reply, including the notice-only and empty cases.
            showPage();
        }
    }

    //手机环境监听-----------------------------
    private static class MyHandler extends Handler{
		/**
		 * Static, so it holds no implicit reference to the view. Everything it uses is copied in
		 * by apiCallBack, and until then these fields are null.
		 */
		public AlivcLivePusher mAlivcLivePusher;//流推送器
		public UiLabel chkView;
        public Context context;
        public KaoShiXianXia activity;
        public RelativeLayout buttonBox;
        public Media media;
        public DialogInstance pageDialog;
        public String apiUri;
        public int sign_course_id;
        public BaseView baseView;

        /**
         * Two messages form a loop. Message 1 checks the volume and, if it passes, queues 2 at
         * once and posts a heartbeat; message 2 queues 1 after 10000 ms. The result is a check
         * roughly every 10 s, starting when onAdjustBitRate sends 1 after 100 ms.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //音量 监听
                    if (!activity.audioVolume()) {
                        // A failed volume check ends the loop, because no new message is queued.
                        // Only volume is checked here, not Wi-Fi or airplane mode.
                        media.play(R.raw.huanjing_end);
                        // The pusher is stopped only if it is still pushing; the alert then routes
                        // to endDo on the view through baseView.
                        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                            mAlivcLivePusher.stopPush();
                            mAlivcLivePusher.destroy();
                            mAlivcLivePusher.setLivePushInfoListener(null);
                            mAlivcLivePusher = null;
                        }
                        pageDialog.alert("监考手机环境异常,考试已终止\n考试期间手机监考处于飞行模式，请手动关闭飞行模式。")
                                .addEventTag(baseView, "endDo");
                    } else {
                        // Each passing round posts one heartbeat with the session id; its
                        // KaoShiHeartBeatData reply updates the minutes and sounds.
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("id", String.valueOf(sign_course_id));
                        //10S后再次检测
                        sendEmptyMessageDelayed(2, 0);
                        activity.api.post("ChangCi", "heartBeat", dataMap, new ApiCallback(activity, KaoShiHeartBeatData.class));//数据刷新
                    }
                    break;
                case 2:
                    //10秒后执行
                    sendEmptyMessageDelayed(1, 10000);
                    break;
            }
        }
    }
    /**
     * Puts the page in the mode named hengScreen and lays pageConView out horizontally so the
     * preview and right column sit side by side. Building the layout waits until the session reply
     * arrives.
     */
    public KaoShiXianXiaView(KaoShiXianXia activity, String uri) {
        super(activity, "hengScreen", false, "", 0);
        apiUrl = uri;
        _activity = activity;
        pageDialog.isHeng();
        pageConView.setOrientation(LinearLayout.HORIZONTAL);
    }

    //手机状态推送流SDK============================================================================================
    //直播推流信息监听

    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        // Info callbacks only change statusLabel and statusLiuLabel, except onAdjustBitRate, which
        // also starts the exam loop.
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            // The listener callbacks update labels through postDelayed, so the text is set on the
            // UI thread.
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
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重启成功");
                }
            }, 100);
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {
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
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络丢包");
                }
            }, 100);
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {
            // statusLabel is set on every bitrate change, not only the first.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试中..");
                }
            }, 100);

            // The first bitrate callback is treated as the start of the exam. It sets startKaoShi
            // so this block runs once; after 150 ms it plays the start clip and sends message 1
            // with a further 100 ms delay, and after 200 ms it shows the remaining minutes.
            if (!startKaoShi) {
                startKaoShi = true;
                statusLiuLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLiuLabel.setText("请注意手机电量.");
                        payKaoStartSound();
                        mMyHandler.sendEmptyMessageDelayed(1, 100);//重新检测手机环境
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
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {
        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {
        }

    };

    //推流状态监听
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
        public void onReconnectFail(AlivcLivePusher pusher) {
            // The UI part runs after 100 ms. It plays the Wi-Fi clip, removes every pending
            // handler message, including the 15 s upEd post and the check loop, and then shows the
            // network-ended dialog.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连失败");
                    media.play(R.raw.wifi_end);
					if(mMyHandler!=null){
						mMyHandler.removeMessages(1);
						mMyHandler.removeMessages(2);
						mMyHandler.removeCallbacksAndMessages(null);
					}
                    networkEd();
                }
            }, 100);
            // The pusher passed in is destroyed right away if it is still pushing, without waiting
            // for the posted UI step.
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

    //推流错误监听
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            // Both error callbacks end in errAlert, whose dialog closes the page through the err
            // action.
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
            // A null error skips the alert entirely.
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

    //音频之类
    private AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {
        // Every BGM callback is empty, but the listener is still registered in pusherInit.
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
        public void onCompleted() {
        }

        @Override
        public void onDownloadTimeout() {
        }

        @Override
        public void onOpenFailed() {
        }

        @Override
        public void onProgress(long progress, long duration) {
        }
    };

    //初始化推流器
    private void pusherInit() {
        // Registers the surface callback first; surfaceCreated starts the preview only once
        // mAlivcLivePusher is non-null.
        mPreviewView.getHolder().addCallback(mCallback);
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);

        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
        // Several settings are set twice, and the later call is the one that holds. Resolution
        // ends at 540P with resolution-first quality, audio at one channel and 44100 Hz, and auto
        // resolution off.
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        // Video bitrate starts at 800, may fall to 300 and aims for 1000. The frame rate is 25,
        // with a floor of 8.
        mAlivcLivePushConfig.setTargetVideoBitrate(1000);
        mAlivcLivePushConfig.setMinVideoBitrate(300);
        mAlivcLivePushConfig.setInitialVideoBitrate(800);
        mAlivcLivePushConfig.setAudioBitRate(64000);
        mAlivcLivePushConfig.setMinFps(AlivcFpsEnum.FPS_8);
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000);
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO);
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
        mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        // Reconnect settings allow 45 attempts spaced 2000 ms apart, about 90 s in all.
        mAlivcLivePushConfig.setConnectRetryInterval(2000);
        mAlivcLivePushConfig.setConnectRetryCount(45);
        mAlivcLivePushConfig.setPushMirror(false);
        mAlivcLivePushConfig.setPreviewMirror(false);
        // Back camera, no mirroring in preview or push, and software encoding for both video and
        // audio.
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        mAlivcLivePushConfig.setAudioOnly(false);
        mAlivcLivePushConfig.setAutoFocus(true);
        mAlivcLivePushConfig.setBeautyOn(false);
        mAlivcLivePushConfig.setFlash(false);
        mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        mAlivcLivePushConfig.setVideoOnly(false);
        mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        mAlivcLivePushConfig.setEnableAutoResolution(true);
        mAlivcLivePushConfig.setEnableAutoResolution(false);
        mAlivcLivePushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12, AlivcSoundFormat.SOUND_FORMAT_S16);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);
        mAlivcLivePushConfig.setPausePushImage("");
        mAlivcLivePushConfig.setNetworkPoorPushImage("");

        mAlivcLivePusher = new AlivcLivePusher();
        // If init throws, the error is shown, and closing it ends the page ("err"). The
        // listeners are still attached.
        try {
            mAlivcLivePusher.init(activity.getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");
        }
        // Listeners are attached after init so that preview and push callbacks reach this view's
        // handlers.
        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);

        mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);
    }


    //surfaceView 事件监听
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        // On the first creation the state moves from UNINITED to CREATED and the preview starts.
        // surfaceChanged then sets CHANGED, so later creations only go from DESTROYED to RECREATED
        // and never start the preview again.
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                        if (mAlivcLivePushConfig.isExternMainStream()) {
                            startYUV(BaseApplication.getInstance());
                        }
                    } catch (IllegalArgumentException e) {
                        // A failure to start the preview shows the permission hint and ends the
                        // page through err.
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

    //外接主流
    public void startYUV(final Context mContext) {
        // A one-thread executor, whose threads are named with an increasing counter, runs the
        // frame reader.
        ScheduledThreadPoolExecutor executorService = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        });
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoThreadOn = true;
                try {
                    String sdcard_path = Environment.getExternalStorageDirectory().getPath();
                    File file = new File(sdcard_path + File.separator + "alivc_resource/capture0.yuv");
                    int picWidth = 720;
                    int picHeight = 1280;
                    int frameIntervalMs = 40;
                    InputStream is = new FileInputStream(file);
                    int len = 0;
                    // One 4:2:0 frame is width × height × 3/2 bytes: 720 × 1280 = 921600 luma
                    // bytes plus 460800 chroma bytes, 1382400 in all.
                    byte[] buffer = new byte[picWidth * picHeight * 3 / 2];
                    len = is.read(buffer);
                    while (len > 0) {
                        if (!videoThreadOn) {
                            break;
                        }
                        // Frames go out every 40 ms, about 25 per second, stamped with
                        // System.nanoTime() in microseconds. The stride passed equals the width.
                        mAlivcLivePusher.inputStreamVideoData(buffer, picWidth, picHeight, picWidth, picWidth * picHeight * 3 / 2, System.nanoTime() / 1000, 0);
                        try {
                            Thread.sleep(frameIntervalMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        len = is.read(buffer);
                        // At end of file the stream is reopened, so the clip loops until
                        // videoThreadOn turns false.
                        if (len <= 0) {
                            is.close();
                            is = new FileInputStream(file);
                            len = is.read(buffer);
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


    public void errAlert(String msg) {
        pageDialog.isHeng();
        // The dialog uses the event tag "err" when the pusher fails to start; closing it ends
        // the page as endDo does.
        pageDialog.alert(msg).addEventTag(this, "err");
    }

    /**
     * Called once, from onAdjustBitRate, when the exam begins.
     */
    private void payKaoStartSound() {
        media.play(R.raw.kao_changci);
    }

    //检测环境
    public Boolean upHuanJing(Boolean isSound) {
        // All three checks run and update their rows even after one has failed; any failure sets
        // isChk to false.
        Boolean isChk = true;
        String baseText = "";

        Boolean kaoAudio = _activity.audioVolume();
        if (kaoAudio) {
            baseText = "达标";
            soundImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            baseText = "未调到最大";
            soundImg.setImageResource(R.mipmap.kaoshi_cha);
            isChk = false;
        }
        soundLabel.setText(baseText);

        int kaoWifi = _activity.checkWifiState();
        baseText = "";
        // Wi-Fi levels 0 to 4 get a text, and 3 or above passes. A level outside 0 to 4 leaves the
        // text empty, and a level above 4 still passes.
        if (kaoWifi == 0) baseText = "未连接";
        if (kaoWifi == 1) baseText = "微弱";
        if (kaoWifi == 2) baseText = "较弱";
        if (kaoWifi == 3) baseText = "较强";
        if (kaoWifi == 4) baseText = "很强";
        if (kaoWifi >= 3) {
            wifiImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            wifiImg.setImageResource(R.mipmap.kaoshi_cha);
            isChk = false;
        }
        wifiLabel.setText(baseText);

        Boolean kaoFei = _activity.isAirplaneModeOn();
        baseText = "";
        if (kaoFei) {
            baseText = "已开启";
            feiXingImg.setImageResource(R.mipmap.kaoshi_dui);
        } else {
            baseText = "未开启";
            feiXingImg.setImageResource(R.mipmap.kaoshi_cha);
            isChk = false;
        }
        feiXingLabel.setText(baseText);

        // The box is emptied first so only one button shows. On a pass a new start button is built
        // each time; on a fail the single check button built in apiCallBack is added again.
        buttonBox.removeAllViews();
        if (isChk) {
            chkView.setText("监考手机环境合格");

            buttonStart = new UiLabel(context, "开始考试", 14, 2, false);
            buttonStart.setTextColor(Config.colorBai);
            buttonStart.setRadius(10, Config.dColorGreen);
            buttonStart.addEvent("start", this);
            buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390, 70, 10, 30));
            buttonBox.addView(buttonStart);
            // isSound is true only for the manual check, so the first check and the recheck in
            // startDo stay silent.
            if (isSound) media.play(R.raw.huanjing_ok);
        } else {
            chkView.setText("监考手机环境不合格");
            if (isSound) media.play(R.raw.huanjing_no);
            buttonBox.addView(buttonHuanJing);
        }
        // startDo sends the start request only when this returns true.
        return isChk;
    }

}
