/*
 * Builds a landscape mock-exam proctoring page: a camera preview with seat markers on the left and
 * an environment checklist with action buttons on the right. The constructor lays out the views,
 * configures an Alivc live pusher whose preview starts once the SurfaceView's surface is first
 * created, and runs a silent environment check that fills buttonBox. A press of the start button
 * runs a scripted sequence of sounds and markers on handlerEnd, and a KaoShiDoStartData response
 * starts pushing to the returned url. The pusher's info, error and network callbacks post status
 * text onto the UI, and the pause, back, end and error paths all lead through dialogs to "endDo"
 * or "err", which finish the activity.
 */
package viewModel.kaoShi.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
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
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiMoLi;

import config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kernel.base.BaseApplication;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.tool.Media;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

/**
 * Holds the page's widgets, the pusher and the flags that keep sounds from repeating. Teardown
 * happens in activitOnPause and in the delayed runnable scheduled by onAdjustBitRate.
 */
public class KaoShiMoLiView extends BaseView {
    private KaoShiMoLi _activity;
    /**
     * Built once in pusherInit and read again in the surface callback, which checks
     * isExternMainStream to decide whether to feed YUV frames.
     */
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Set to null after stopPush/destroy in activitOnPause and in the onAdjustBitRate runnable, so
     * later readers check for null before using it.
     */
    private AlivcLivePusher mAlivcLivePusher;
    /**
     * Picks startPreviewAysnc over startPreview in surfaceCreated; it is true and nothing in this
     * class changes it.
     */
    private boolean mAsync = true;
    public SurfaceView mPreviewView;
    private UiLabel statusLabel;
    private UiLabel statusLiuLabel;

    /**
     * Seat markers: persionL and persionR are the 250-unit left and right seat images, persion is
     * the larger centred candidate image, and persionButton toggles the side; the side is stored
     * under "type" in persionButton.data.
     */
    public ImageView persionL;
    public ImageView persionR;
    public ImageView persion;
    public UiLabel persionButton;

    private UiLabel feiXingLabel;
    private ImageView feiXingImg;

    private UiLabel wifiLabel;
    private ImageView wifiImg;

    private UiLabel soundLabel;
    private ImageView soundImg;

    private UiLabel chkView;
    private RelativeLayout buttonBox;
    private UiLabel buttonHuanJing;
    private UiLabel buttonStart;
    private UiLabel buttonEnd;

    /**
     * Once-only guards: moliPay stops moli_ok from replaying on each bit-rate callback, and zkzPay
     * does the same for zkz in the delayed runnable.
     */
    public Boolean moliPay=false;
    public Boolean zkzPay=false;

    public Media media;

    /**
     * Created when "start" is pressed and owns the 13 s and 44 s runnables; activitOnPause removes
     * all its callbacks and nulls it so neither runnable fires after the page is paused.
     */
    public Handler handlerEnd;


    /**
     * Push address taken from the KaoShiDoStartData response in apiCallBack, just before
     * startPushAysnc is called with it.
     */
    public String url;



    /**
     * Loop switch for the YUV reader thread in startYUV: set true when the reader starts, and the
     * loop breaks as soon as it reads false.
     */
    private boolean videoThreadOn = false;


    /**
     * Tracks the preview surface so that the preview is started only on the first
     * UNINITED-to-CREATED transition; a recreated surface moves to RECREATED without starting a
     * new preview.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

        /**
         * Builds the page top to bottom and then calls pusherInit before upHuanJing, so the pusher
         * exists before the first environment check fills buttonBox.
         */
        public KaoShiMoLiView(KaoShiMoLi activity) {
            super(activity, "hengScreen", false,"", 0);
        _activity=activity;


        // Two columns: the preview RelativeLayout on the left, with weight 1, and the fixed-width
        // info column rCons on the right.
        pageConView.setOrientation(LinearLayout.HORIZONTAL);


        pageDialog.isHeng();
        // Width of the right column; every horizontal position inside the preview subtracts it to
        // find the preview's own width.
        int rCon =  ScreenAutoInstance.getInstance.comp(450);




        RelativeLayout rLayout = new RelativeLayout(context);
        // Width 0 with weight 1 lets the preview take all width left over after rCons, which has
        // weight 0 and a fixed width of rCon.
        rLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
        pageConView.addView(rLayout);

         mPreviewView = new SurfaceView(context);
        RelativeLayout.LayoutParams surLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mPreviewView.setLayoutParams(surLayout);
        rLayout.addView(mPreviewView);


        //中间消息
        statusLabel = new UiLabel(context,"",200,70, 2, 14, 30,30);
        statusLabel.setRadius(70,Color.parseColor("#ffffff"));
        rLayout.addView(statusLabel);

        //底部状态栏
        statusLiuLabel = new UiLabel(context);
        statusLiuLabel.setAlign(1);
        statusLiuLabel.setBackgroundColor(Color.parseColor("#90ffffff"));
        statusLiuLabel.setPadding(ScreenAutoInstance.getInstance.comp(30),0,0,0);
        RelativeLayout.LayoutParams liuLength = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,70);
        // On this landscape page the code uses screenWidth minus statusBarHeight as the usable
        // height, so this top margin places the bar comp(70) above the bottom edge.
        liuLength.topMargin =(int)  (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(70));
        statusLiuLabel.setLayoutParams(liuLength);
        rLayout.addView(statusLiuLabel);




        //左侧考生

        persionL = new ImageView(context);
        persionL.setImageResource(R.mipmap.kaoshi_persion_l);
        int persionRP = ScreenAutoInstance.getInstance.comp(250);
        RelativeLayout.LayoutParams persionLLength = new RelativeLayout.LayoutParams(persionRP,persionRP);
        persionLLength.leftMargin = ScreenAutoInstance.getInstance.comp(60);
        // Centres the marker vertically: (usable height − 250 units) / 2. With 1000 px of usable
        // height and a 250 px marker the top margin is 375 px.
        persionLLength.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionRP) / 2;
        persionL.setLayoutParams(persionLLength);
        rLayout.addView(persionL);


        //右侧考生

        persionR = new ImageView(context);
        persionR.setImageResource(R.mipmap.kaoshi_persion_r);
        persionR.setVisibility(View.GONE);
        RelativeLayout.LayoutParams persionRLength = new RelativeLayout.LayoutParams(persionRP,persionRP);
        // Mirrors persionL: the preview's width, screenHeight − rCon + statusBarHeight, minus the
        // marker size and the same comp(60) gap, puts the marker 60 units from the preview's right
        // edge.
        persionRLength.leftMargin = (int) ((ScreenAutoInstance.getInstance.screenHeight - rCon + ScreenAutoInstance.getInstance.statusBarHeight - persionRP))  - ScreenAutoInstance.getInstance.comp(60);
        persionRLength.topMargin = (int) (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionRP) / 2;
        persionR.setLayoutParams(persionRLength);
        rLayout.addView(persionR);




        persion = new ImageView(context);
        persion.setImageResource(R.mipmap.persion);
        persion.setVisibility(View.GONE);
        int persionRS = ScreenAutoInstance.getInstance.comp(450);
        RelativeLayout.LayoutParams persionS = new RelativeLayout.LayoutParams(persionRS,persionRS);
        // Centres the 450-unit candidate image horizontally within the preview width computed the
        // same way as for persionR.
        persionS.leftMargin = (int)  (((ScreenAutoInstance.getInstance.screenHeight - rCon + ScreenAutoInstance.getInstance.statusBarHeight - persionRS)) / 2) ;
        // Places the image at 40% of the free vertical space rather than at the centre; with 1000
        // px of usable height, (1000 − 450) × 0.4 gives a top margin of 220 px.
        persionS.topMargin = (int) ((ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - persionRS) * 0.4f);
        persion.setLayoutParams(persionS);
        rLayout.addView(persion);



        persionButton = new UiLabel(context,"考位在右侧（请考生坐到考位上）", 14,2,false);
        persionButton.setTextColor(Config.colorBai);

        persionButton.setRadius(10,Color.parseColor("#80FFFFFF"));
        persionButton.addEvent("persion",this);
        // The marker starts on the left, which matches the label text "考位在右侧" and the visible
        // persionL; the "persion" click handler flips this value and the text together.
        persionButton.data.put("type","left");
        RelativeLayout.LayoutParams persionButtonLength = ParamsInstance.getInstance.recParam(500,70);
        // Centres the 500-unit button horizontally in the preview and places it comp(140) above
        // the bottom, clear of the 70-high status bar.
        persionButtonLength.leftMargin = (int) ( (ScreenAutoInstance.getInstance.screenHeight - rCon + ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(500)) / 2f);
        persionButtonLength.topMargin = (int)  (ScreenAutoInstance.getInstance.screenWidth - ScreenAutoInstance.getInstance.statusBarHeight - ScreenAutoInstance.getInstance.comp(140));
        persionButton.setLayoutParams(persionButtonLength);
        rLayout.addView(persionButton);


        //右侧内容
        LinearLayout rCons = new LinearLayout(context);
        // A fixed rCon width and weight 0 keep this column the same size whatever the screen
        // width; the preview absorbs the rest.
        rCons.setLayoutParams(new LinearLayout.LayoutParams(rCon, LinearLayout.LayoutParams.MATCH_PARENT,0));
        rCons.setOrientation(LinearLayout.VERTICAL);
        pageConView.addView(rCons);




        //当前的考试信息
        UiView infoBox = new UiView(context);
        infoBox.setLayoutParams(ParamsInstance.getInstance.linearParam(450,150,0,0));
        rCons.addView(infoBox);


        UiImage kaoShiImg = new UiImage(context);
        kaoShiImg.setImageResource(R.mipmap.kaoshi_moli);
        kaoShiImg.setLayoutParams(ParamsInstance.getInstance.recParam(100,90,0,350));
        infoBox.addView(kaoShiImg);


        LinearLayout infoBoxCon = new LinearLayout(context);
        infoBoxCon.setLayoutParams(ParamsInstance.getInstance.recParam(-1,-1));
        infoBoxCon.setOrientation(LinearLayout.HORIZONTAL);
        infoBox.addView(infoBoxCon);



        UiImage touXiang = new UiImage(context,R.mipmap.comtouxian,0,90,90);
        touXiang.isCircle(true);
        touXiang.setLayoutParams(ParamsInstance.getInstance.linearParam(90,90,30,30));
        infoBoxCon.addView(touXiang);



        UiLinearLayout titleBox = new UiLinearLayout(context);
        titleBox.setLayoutParams(ParamsInstance.getInstance.linearParam(330,LinearLayout.LayoutParams.WRAP_CONTENT,30,0));
        infoBoxCon.addView(titleBox);



        UiLabel title = new UiLabel(context);
        title.setTextColor(Config.color333);
        title.setGravity(Gravity.TOP | Gravity.LEFT);
        title.setWeight(true);
        title.setText("模拟考生");
        title.setLayoutParams(ParamsInstance.getInstance.linearParam(-1,50,0,20));
        titleBox.addView(title);


        //考试标题

        TextView sTitle = new TextView(context);
        sTitle.setGravity(Gravity.TOP | Gravity.LEFT);
        sTitle.setTextColor(Config.color999);
        sTitle.setLayoutParams(ParamsInstance.getInstance.linearParam(-1,40,0,20));
        sTitle.setText("考试科目");
        titleBox.addView(sTitle);




        //分割线
        UiLinearLayout tiao = new UiLinearLayout(context);
        tiao.setBackgroundColor(Config.colorTiao);
        tiao.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 10));
        rCons.addView(tiao);




        //环境检测

        UiLabel huanjingtitle = new UiLabel(context,"监考手机环境",14,1,true);
        huanjingtitle.setBorderBottom(Config.colorLine,1);
        huanjingtitle.setPadding(ScreenAutoInstance.getInstance.comp(30),0,0,0);
        huanjingtitle.setLayoutParams(ParamsInstance.getInstance.linearParam(450,80,0,0));
        rCons.addView(huanjingtitle);



        UiLinearLayout feixingBox = new UiLinearLayout(context);
        feixingBox.setOrientation(LinearLayout.HORIZONTAL);
        feixingBox.setBorderBottom(Config.colorLine,1);
        feixingBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390,80,0,30));
        rCons.addView(feixingBox);

        UiLabel feixingTitle = new UiLabel(context,"飞行模式",13,1,false);
        feixingTitle.setLayoutParams(ParamsInstance.getInstance.linearParam(150,-1));
        feixingBox.addView(feixingTitle);


        feiXingLabel = new UiLabel(context,"",13,1,false);
        feiXingLabel.setTextColor(Config.color666);
        feiXingLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200,-1));
        feiXingLabel.setAlign(3);
        feixingBox.addView(feiXingLabel);


        feiXingImg = new ImageView(context);
        feiXingImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30,30,28,7));
        feixingBox.addView(feiXingImg);



        UiLinearLayout wifiBox = new UiLinearLayout(context);
        wifiBox.setOrientation(LinearLayout.HORIZONTAL);
        wifiBox.setBorderBottom(Config.colorLine,1);
        wifiBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390,80,0,30));
        rCons.addView(wifiBox);

        UiLabel wifiTitle = new UiLabel(context,"WIFI网络",13,1,false);
        wifiTitle.setLayoutParams(ParamsInstance.getInstance.linearParam(150,-1));
        wifiBox.addView(wifiTitle);

        wifiLabel = new UiLabel(context,"",13,1,false);
        wifiLabel.setTextColor(Config.color666);
        wifiLabel.setAlign(3);

        wifiLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200,-1));
        wifiBox.addView(wifiLabel);


        wifiImg = new ImageView(context);
        wifiImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30,30,28,7));
        wifiBox.addView(wifiImg);



        UiLinearLayout soundBox = new UiLinearLayout(context);
        soundBox.setOrientation(LinearLayout.HORIZONTAL);
        soundBox.setBorderBottom(Config.colorLine,1);
        soundBox.setLayoutParams(ParamsInstance.getInstance.linearParam(390,80,0,30));
        rCons.addView(soundBox);

        UiLabel soundTitle = new UiLabel(context,"手机音量",13,1,false);
        soundTitle.setLayoutParams(ParamsInstance.getInstance.linearParam(150,-1));
        soundBox.addView(soundTitle);

        soundLabel = new UiLabel(context,"",13,1,false);
        soundLabel.setTextColor(Config.color666);
        soundLabel.setAlign(3);
        soundLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(200,-1));
        soundBox.addView(soundLabel);


        soundImg = new ImageView(context);
        soundImg.setLayoutParams(ParamsInstance.getInstance.linearParam(30,30,28,7));
        soundBox.addView(soundImg);




        // Result line for the environment check and for start messages; it shows red text such as
        // "监考手机环境合格" or "连网模拟监考程序启动成功".
        chkView = new UiLabel(context,"",13,2,true);
        chkView.setTextColor(Config.colorRed);
        chkView.setLayoutParams(ParamsInstance.getInstance.linearParam(450,80,0, 0));
        rCons.addView(chkView);

        // Holds one action button at a time; upHuanJing, apiCallBack and the onAdjustBitRate
        // runnable each clear it before they add anything.
        buttonBox = new RelativeLayout(context);
        buttonBox.setLayoutParams(ParamsInstance.getInstance.linearParam(-1,-1));
        rCons.addView(buttonBox);




        // These buttons are not added here. upHuanJing and onAdjustBitRate put them into buttonBox;
        // apiCallBack clears it.
        buttonHuanJing = new UiLabel(context,"检测监考手机环境", 14,2,false);
        buttonHuanJing.setTextColor(Config.colorBai);

        buttonHuanJing.setRadius(10, Config.dColorHuang);
        buttonHuanJing.addEvent("huanjing",this);
        buttonHuanJing.setLayoutParams(ParamsInstance.getInstance.recParam(390,70,10,30));




        // 开始模拟考试
        buttonStart = new UiLabel(context,"开始模拟考试", 14,2,false);
        buttonStart.setTextColor(Config.colorBai);
        buttonStart.setRadius(10, Config.dColorGreen);
        buttonStart.addEvent("start",this);
        buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390,70,10,30));




        // 结束模拟考试
        buttonEnd = new UiLabel(context,"结束模拟", 14,2,false);
        buttonEnd.setTextColor(Config.colorBai);
        buttonEnd.setRadius(10, Config.dColorRed1);
        buttonEnd.addEvent("end",this);
        buttonEnd.setLayoutParams(ParamsInstance.getInstance.recParam(390,70,10,30));
        // 音频
        media = new Media(context);
        // 设备初始

        pusherInit(activity);
        // Passing false runs the checks and fills buttonBox without playing the pass or fail
        // sound.
        upHuanJing(false);
    }








    //当前安卓手机 Activity  生命周期的过程三：Pause过程
    @Override
    public void activitOnPause() {


        //通过对话框的形式提示用户
        pageDialog.alert("模拟监考已被终止\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this,"endDo");


        // 推流器在推流时先停止推流；只在预览时也同样销毁
        if (mAlivcLivePusher != null) {


            // Teardown of the pusher: stop it if it is pushing, then destroy it and null the
            // field, so later callbacks and runnables that check for null leave it alone.
            pageDialog.isHeng();

            //停止推流
            if (mAlivcLivePusher.isPushing()) mAlivcLivePusher.stopPush();
            //销毁实例
            mAlivcLivePusher.destroy();
            //回调监听置空,避免内存中出现状态紊乱
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;

        }


        // Cancelling the handler removes the pending seat-change and 44 s end runnables; without
        // this, end() could open a dialog after the page has been left.
        if (handlerEnd != null) {

            // 取消所有等待执行的任务
            handlerEnd.removeCallbacksAndMessages(null);
            handlerEnd = null;

        }

        // Stops the current clip only when media reports isPay(), so pausing with no sound playing
        // does nothing to the player.
        if (media != null && media.isPay()) {

            media.stop();

        }

    }



    /**
     * The back key does not leave directly: the confirm dialog routes to "endDo", and only that
     * action finishes the activity.
     */
    @Override
    public void activitOnBack() {

        pageDialog.isHeng();

        pageDialog.confrim("确认结束模拟监考吗？\n考试期间手机监考处于飞行模式，结束考试后请关闭飞行模式。").addEventTag(this,"endDo");


    }




    /**
     * Called by the 44 s runnable posted on handlerEnd after start; its confirm dialog also routes
     * to "endDo".
     */
    public void end() {

        pageDialog.isHeng();

        pageDialog.confrim("模拟监考已结束\n监考手机处于飞行模式，结束模拟后请手动关闭飞行模式。").addEventTag(this,"endDo");

    }




    /**
     * Dispatches button and dialog actions by name. "huanjing" reruns the check with sound,
     * "start" runs the scripted session, "end", "endDo" and "err" lead to finishing the activity,
     * and "persion" moves the seat marker to the other side.
     */
    @Override
    public void onClickCall(String action, Map<String, String> maps) {

        if (action.equals("huanjing")) {

            // A manual re-check plays huanjing_ok or huanjing_no and rebuilds buttonBox from the
            // new result.
            upHuanJing(true);

        }else if (action.equals("start")) {

            // This hides the buttonStart instance most recently created by upHuanJing, because
            // that method replaces the field each time the check passes.
            buttonStart.setHide();


            chkView.setText("模拟监考程序已启动");

            statusLabel.setText("考试中..");

            statusLiuLabel.setText("请注意手机电量..");

            // Hides the seat image for the chosen side while the centred candidate image is shown;
            // persionin restores it 13 s later.
            if (persionButton.data.get("type").equals("left")) {

                persionL.setVisibility(View.GONE);

            } else  {

                persionR.setVisibility(View.GONE);

            }
            persionButton.setVisibility(View.GONE);


            persion.setVisibility(View.VISIBLE);

            media.play(R.raw.moli_ok);

            // A fresh Handler on the UI thread. persionin runs after 13000 ms to hide the
            // candidate image and show the chosen seat again, and runnable runs after 44000 ms to
            // call end(). So a session started at t=0 shows the seat at t=13 s and the end dialog
            // at t=44 s, unless activitOnPause cancels both first.
            handlerEnd = new Handler();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    end();
                }
            };

            Runnable persionin = new Runnable() {
                @Override
                public void run() {
                    persion.setVisibility(View.GONE);

                    // The side is read from persionButton.data when the runnable fires, 13 s after
                    // start, not when it is posted.
                    if (persionButton.data.get("type").equals("left")) {

                        persionL.setVisibility(View.VISIBLE);

                    } else if (persionButton.data.get("type").equals("right")) {

                        persionR.setVisibility(View.VISIBLE);

                    }

                }
            };


            //考生入座
            handlerEnd.postDelayed(persionin,13000);


            // 模拟监考结束
            handlerEnd.postDelayed(runnable,44000);



        }else if (action.equals("end")) {


            pageDialog.isHeng();

            // The same confirm route as the back key: confirming sends "endDo", which finishes the
            // activity.
            pageDialog.confrim("监考手机处于飞行模式，结束模拟后请手动关闭飞行模式。").addEventTag(this,"endDo");


        }else if (action.equals("endDo")) {

            // "endDo" and "err" both end the page by finishing the activity; any remaining pusher
            // or handler teardown is left to activitOnPause.
            activity.finish();
        }
        else if (action.equals("err")) {

            activity.finish();

        }


        else if (action.equals("persion")) {


            // The current side comes from maps. "left" switches to the right seat and its text,
            // and anything else switches back to the left, so repeated taps alternate between the
            // two.
            if (maps.get("type").equals("left")) {


                persionButton.data.put("type","right");
                persionL.setVisibility(View.GONE);
                persionR.setVisibility(View.VISIBLE);
                persionButton.setText("考生在左侧（请考生坐到考位上）");



            } else {



                persionButton.data.put("type","left");
                persionL.setVisibility(View.VISIBLE);
                persionR.setVisibility(View.GONE);
                persionButton.setText("考位在右侧（请考生坐到考位上）");

            }
        }


    }

    /**
     * Reacts only to KaoShiDoStartData. It closes the dialog, stores the push url and starts
     * pushing asynchronously; other response types are ignored.
     */
    @Override
    public void apiCallBack(BaseResponse dbRes) {


        if (dbRes instanceof KaoShiDoStartData) {

            pageDialog.colse(0);

            KaoShiDoStartData data = (KaoShiDoStartData) dbRes;

            url=data.getData().url;

            // Pushing reuses the preview already running on mPreviewView, so this call comes after
            // the surface callback has started the preview.
            mAlivcLivePusher.startPushAysnc(url);

            // Clears the action buttons once pushing is requested; onAdjustBitRate later puts
            // buttonEnd back.
            buttonBox.removeAllViews();

        }

    }



    // 报错提示

    public void errAlert(String err) {


        // Shows err with the "err" tag; closing the alert reaches the "err" branch of onClickCall,
        // which finishes the activity.
        pageDialog.isHeng();


        pageDialog.alert(err).addEventTag(this,"err");


    }


    /**
     *   推流器初始化
     * */
    private void pusherInit(KaoShiMoLi activity) {
        // The surface callback is registered before the pusher exists; surfaceCreated checks
        // mAlivcLivePusher for null before starting the preview.
        mPreviewView.getHolder().addCallback(mCallback);
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        //设置当前推流分辨率
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
        //设置当前采集策略
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        //设置预览模式
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        // Passing null for the projection result data.
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
        // Where an option is set twice, the later call is the one left in the config: 540P instead
        // of 480P, resolution-first instead of fluency-first, one audio channel instead of two,
        // and 44100 Hz instead of 32000 Hz. Video bitrate runs from 300 to 1000 kbps and starts at
        // 800.
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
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
        mAlivcLivePushConfig.setConnectRetryInterval(1000);
        mAlivcLivePushConfig.setConnectRetryCount(5);
        mAlivcLivePushConfig.setPushMirror(false);
        mAlivcLivePushConfig.setPreviewMirror(false);
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        mAlivcLivePushConfig.setAudioOnly(false);
        mAlivcLivePushConfig.setAutoFocus(true);
        mAlivcLivePushConfig.setBeautyOn(false);
        mAlivcLivePushConfig.setFlash(false);
        mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        mAlivcLivePushConfig.setVideoOnly(false);
        mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);
        mAlivcLivePushConfig.setEnableAutoResolution(true);
        // The second call leaves auto resolution off.
        mAlivcLivePushConfig.setEnableAutoResolution(false);
        mAlivcLivePushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12, AlivcSoundFormat.SOUND_FORMAT_S16);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);
        mAlivcLivePushConfig.setPausePushImage("");
        mAlivcLivePushConfig.setNetworkPoorPushImage("");
        // A single pusher instance per page; both the init and the listener setters below act on
        // this object.
        mAlivcLivePusher = new AlivcLivePusher();
        // init failures are printed and shown; closing the alert ends the page ("err"). The
        // listeners below are still registered on the same instance.
        try {
            // The application context is passed instead of the activity.
            mAlivcLivePusher.init(activity.getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");


        } catch (IllegalStateException e) {
            e.printStackTrace();
            errAlert("本手机无法正常启动监考程序");

        }

        //设置状态回调
        mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
        //设置错误回调
        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
        //设置网络回调
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
        //设置背景音乐回调
        mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);
    }



    // 循环读取本地 YUV 文件，作为外部视频流推送
    public void startYUV(final Context context) {
        // Reads a raw YUV file in a loop and feeds it to the pusher as external video. It runs on
        // a single-thread executor whose thread names carry an increasing counter, and
        // surfaceCreated starts it only when the config reports an external main stream.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Frames are 720×1280; len = 720 × 1280 × 3 / 2 = 1,382,400 bytes, the size of one
                // 4:2:0 frame with full luma and quarter-size chroma planes.
                final int width = 720;
                final int height = 1280;
                try {
                    // Waits one second before the first frame.
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoThreadOn = true;

                int len = width * height * 3 / 2;
                try {
                    // The path resolves to alivc_resource/capture0.yuv under external storage,
                    // because the literal 0 is concatenated into the name.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource" + "/capture" + 0 + ".yuv");
                    InputStream source = new FileInputStream(file);
                    byte[] buffer = new byte[len];
                    int length = source.read(buffer);
                    while (length > 0) {
                        if (videoThreadOn) {
                            // The stride equals the width, and the timestamp is System.nanoTime()
                            // / 1000, that is, microseconds.
                            mAlivcLivePusher.inputStreamVideoData(buffer, width, height, width, len,
                                    System.nanoTime() / (1000), 0);
                            try {
                                // A 40 ms sleep between frames paces the input at about 25 frames
                                // per second, the fps set in pusherInit.
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            length = source.read(buffer);
                            // At end of file the stream is reopened and read again, so the clip
                            // loops until videoThreadOn turns false or an IOException ends the
                            // thread.
                            if (length <= 0) {
                                source.close();
                                source = new FileInputStream(file);
                                length = source.read(buffer);
                            }
                        } else {
                            break;
                        }

                    }
                    source.close();
                    videoThreadOn = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }




    /**
     * Maps surface events to mSurfaceStatus. Only the first creation starts the preview; later
     * changes and destructions only update the status.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //相当于activity的onResume
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                // The state moves before the preview call, so a second surfaceCreated in the same
                // state cannot start a second preview.
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                        // The YUV reader starts only after the preview call has returned without
                        // throwing.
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
                // A surface that comes back after destruction is only marked RECREATED; no preview
                // call is made on this path.
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Any size or format change overwrites the state with CHANGED, so a surface destroyed
            // later still passes through DESTROYED before RECREATED.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //相当于activity的onPause
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };


    /**
     * Pusher callbacks update the labels through View.postDelayed with a 100 ms delay, which runs
     * the change on the UI thread; many callbacks only change the status text.
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {

            // 预览已开始
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("考试未开启");
                }
            },100);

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
            },100);

        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {

            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试停止");
                }
            },100);

        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("网络恢复");
                }
            },100);
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {

            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试结束");
                }
            },100);

        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重启成功");
                }
            },100);
        }

        // The first previewed frame sets both labels, which tells the user the camera is on before
        // any push starts.
        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("首帧渲染");
                }
            },100);

            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("相机已开启");
                }
            },100);

        }

        // Each drop-frame callback only sets the bottom bar text; the before and after counts are
        // not used.
        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {


            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络丢包");
                }
            },100);





        }

        // Treated as the sign that the stream is live: the labels switch to in-exam text, and an
        // 18-second runnable then swaps in buttonEnd and tears the pusher down. Each call
        // schedules another such runnable; the moliPay and zkzPay flags keep the sounds to one
        // play each.
        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBitRate, int targetBitRate) {


            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("考试中..");
                }
            },100);


            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("正在推流..");


                    // The first bit-rate callback plays moli_ok; later calls find moliPay already
                    // true and skip the sound.
                    if (!moliPay) {
                        moliPay=true;
                        media.play(R.raw.moli_ok);

                    }

                }
            },100);






            chkView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chkView.setText("连网模拟监考程序启动成功");
                }
            },100);



            buttonBox.postDelayed(new Runnable() {
                @Override
                public void run() {


                    // Each run clears buttonBox before adding buttonEnd, so repeated runs leave a
                    // single button in place.
                    buttonBox.removeAllViews();

                    buttonBox.addView(buttonEnd);



                    // 当前是否正在 推流
                    if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {

                        // 中断监考

                        //停止推流
                        mAlivcLivePusher.stopPush();
                        //销毁实例
                        mAlivcLivePusher.destroy();
                        //回调监听置空,避免内存中出现状态紊乱
                        mAlivcLivePusher.setLivePushInfoListener(null);
                        // Once nulled, later runs of this runnable and activitOnPause skip the
                        // teardown because of their null checks.
                        mAlivcLivePusher = null;


                    }


                    // Hides the seat image for the current side and shows the centred candidate
                    // image, as the "start" action does.
                    if (persionButton.data.get("type").equals("left")) {

                        persionL.setVisibility(View.GONE);

                    } else  {

                        persionR.setVisibility(View.GONE);

                    }
                    persionButton.setVisibility(View.GONE);


                    persion.setVisibility(View.VISIBLE);


                    // zkz plays only for the first runnable to fire, even when several are queued
                    // by repeated bit-rate callbacks.
                    if (!zkzPay) {

                        zkzPay = true;

                        media.play(R.raw.zkz);

                    }


                }
            },18 * 1000);



        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }
    };



    /**
     * Both error callbacks end in errAlert, so the user's acknowledgement finishes the page
     * through "err".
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
            },100);

        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {

            // A null error is ignored; only a non-null SDK error updates the bar and raises the
            // permission hint.
            if (error != null) {

                statusLiuLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLiuLabel.setText("SDK错误：onSDKError");
                        errAlert("监考系统启动失败，请确认是否开启相机和麦克风权限，确认后重新进入本页面");
                    }
                },100);


            }
        }
    };

    /**
     * 网络监听
     * */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        // Network callbacks only update the bottom bar; none of them stops or restarts the push.
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络差");
                }
            },100);

        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("网络恢复");
                }
            },100);
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连开始");
                }
            },100);
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            // The runnable goes through statusLabel's queue but changes statusLiuLabel; any
            // attached view supplies the same UI-thread queue.
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("重连失败");
                }
            },100);
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("正在连网");
                }
            },100);
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送数据超时");
                }
            },100);

        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            statusLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("连接失败");
                }
            },100);
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流已断开");
                }
            },100);

        }

        // Shows the expiry notice and returns an empty string to the pusher.
        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {

            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("流即将过期，请更换url");
                }
            },100);

            return "";
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("发送消息");
                }
            },100);
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
            statusLiuLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusLiuLabel.setText("推流丢包");
                }
            },100);
        }
    };

    /**
     * Every background-music callback has an empty body; the listener is registered in pusherInit
     * along with the others.
     */
    AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {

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


    /***********************************
     *   自定义函数
     * */

    public Boolean upHuanJing(Boolean isPay) {


        // Runs the volume, Wi-Fi and airplane-mode checks in turn. Each failed check sets allOk to
        // false and shows the cross image, so one failure is enough for the whole check to fail.
        Boolean allOk = true;

        // Passes when the activity reports the volume as set; the label reads "达标" on a pass and
        // "未调到最大" otherwise.
        Boolean soundBase = _activity.audioVolume();


        if (soundBase) {

            soundImg.setImageResource(R.mipmap.kaoshi_dui);

        } else {

            allOk=false;

            soundImg.setImageResource(R.mipmap.kaoshi_cha);

        }


        soundLabel.setText(soundBase ? "达标" : "未调到最大");



        // The Wi-Fi level is mapped 0–4 to text. A level outside 0–4 leaves the label empty, and
        // it still passes if it is 3 or more.
        int wifi = _activity.checkWifiState();

        String txt = "";


        if (wifi == 0) {

            txt = "未连接";

        } else if (wifi == 1) {

            txt = "微弱";

        }


        if (wifi == 2) {

            txt = "较弱";

        }


        if (wifi == 3) {

            txt = "较强";

        }


        if (wifi == 4) {

            txt = "很强";

        }

        // Levels 3 and 4 pass. For example, a level of 2 shows "较弱" with the cross image and makes
        // allOk false.
        if (wifi >=3) {

            wifiImg.setImageResource(R.mipmap.kaoshi_dui);

        } else  {

            allOk=false;

            wifiImg.setImageResource(R.mipmap.kaoshi_cha);

        }

        wifiLabel.setText(txt);


        // Airplane mode must be on for this check to pass; off shows "未开启" with the cross image.
        Boolean feiXingBase = _activity.isAirplaneModeOn();


        String str = "";

        if (feiXingBase) {

            feiXingImg.setImageResource(R.mipmap.kaoshi_dui);
            str = "已开启";

        } else {

            feiXingImg.setImageResource(R.mipmap.kaoshi_cha);
            allOk=false;
            str = "未开启";

        }

        feiXingLabel.setText(str);


        // Cleared first so that the check result decides the single button shown.
        buttonBox.removeAllViews();


        if (allOk) {

            chkView.setText("监考手机环境合格");


            // Builds a new start button each time the check passes, replacing the field; the
            // "start" action hides whichever instance was created most recently.
            buttonStart = new UiLabel(context,"启动连网模拟监考", 14,2,false);
            buttonStart.setTextColor(Config.colorBai);


            buttonStart.setRadius(10, Config.dColorGreen);
            buttonStart.addEvent("start",this);
            buttonStart.setLayoutParams(ParamsInstance.getInstance.recParam(390,70,10,30));


            buttonBox.addView(buttonStart);

            // isPay is false for the silent check run from the constructor, and true when the check
            // button is pressed.
            if (isPay) {

                media.play(R.raw.huanjing_ok);

            }

        } else {

            chkView.setText("监考手机环境不合格");

            if (isPay) {

                media.play(R.raw.huanjing_no);

            }

            // On failure the reusable check button is shown, so the user can run the check again
            // once settings are changed.
            buttonBox.addView(buttonHuanJing);

        }


        // The constructor ignores the return value; callers read the result through the labels and
        // buttonBox.
        return allOk;


    }


}
