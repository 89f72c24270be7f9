/*
 * Draws modal overlays into a UiDialog container: an alert, a two-button confirm, and a two-second
 * message or loading label. The container is the per-page dialog passed to the two-argument
 * constructor, or the static dialogView set by init if there is none. Each overlay sets
 * BaseApplication.dialogOpen, shows the container over a translucent backdrop and centres a box
 * sized in design units. Buttons are DialogLabel views given this instance and a type number (1, 2
 * or -1), the same numbers colse acts on. Callers register what a press should trigger beforehand
 * with addEventTag, and colse hides everything and forwards the tag and data to that BaseView.
 */
package ptool.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseApplication;
import kernel.base.BaseView;
import kernel.ui.UiDialog;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;
import kernel.widget.DialogLabel;

public class DialogInstance {
    /**
     * This static container is shared by every instance, and init replaces it for all of them.
     * pageDialogView, when set, takes precedence per instance.
     */
    public static UiDialog dialogView;
    private static DialogInstance instance = new DialogInstance();
    private UiDialog pageDialogView;
    private Context context;
    private BaseView baseView;
    private String eventTag="";
    private Map<String, String> eventData =new HashMap<>();
    private String eventCannelTag="";
    private Map<String, String> eventCannelData = new HashMap<>();

    /**
     * These are copied once when the instance is constructed and not re-read. An instance built
     * before setScreenSize has run keeps 0 here until isHeng is called.
     */
    private float screenWidth=ScreenAutoInstance.getInstance.screenWidth;
    private float screenHeight=ScreenAutoInstance.getInstance.screenHeight;

    public DialogInstance(){

    }
    public DialogInstance(Context con,UiDialog dialogView){
        context=con;
        pageDialogView=dialogView;
    }


    public static DialogInstance getInstance() {
        return instance;
    }

    public void init(UiDialog dialogView0) {
        dialogView = dialogView0;
    }

    /**
     * Swaps width and height by reading them fresh from ScreenAutoInstance, so calling it twice
     * gives the same swapped result rather than toggling back.
     */
    public void isHeng(){
        screenHeight=ScreenAutoInstance.getInstance.screenWidth;
        screenWidth=ScreenAutoInstance.getInstance.screenHeight;
    }
    private UiDialog getDialog(){
        if(pageDialogView==null){
            return dialogView;
        }else{
            return pageDialogView;
        }
    }

    public DialogInstance alert(String con){
        return alertCon(con,1,"好的");
    }

    /**
     * Passes type -1, the value colse treats as opening the download page while leaving the dialog
     * on screen.
     */
    public DialogInstance versionAlert(){
        return alertCon("版本已过期，请下载最新版安装，安装前请先卸载本APP。",-1,"立即下载");
    }

    /**
     * Unlike confrim, it neither checks dialogOpen nor removes existing views. Calling it while
     * another dialog is up therefore adds a second box to the container.
     */
    public DialogInstance alertCon(String con,int type,String bt){
        BaseApplication.getInstance().dialogOpen=true;

        getDialog().setVisibility(View.VISIBLE);
        getDialog().setBackgroundColor(Color.parseColor("#30000000"));

        // The 530-unit label leaves 40 units on each side of the 610-unit box, because 610 - 530 =
        // 80.
        UiLabelAutoHeight labelView = new UiLabelAutoHeight(context,con,530, Config.fntSizeAutoHeight+2, Config.color666,2);

        // Box height in pixels is comp(200 + label height), where the 200 units cover the 50-unit
        // top margin, the 100-unit button row and 50 to spare. For example, a 60-unit label on a
        // 1080-px screen gives comp(260) = 374 px.
        int height=ScreenAutoInstance.getInstance.comp(200+labelView.getAutoHeight());

        labelView.setLayoutParams(ParamsInstance.getInstance.linearParam(530, labelView.getAutoHeight(), 50, 40));
        UiLinearLayout headRounded = new UiLinearLayout(context, 20f, Config.colorBai);
        LinearLayout.LayoutParams linearParam = new  LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(610), height);
        // Centres the box horizontally. On a 1080-px-wide screen comp(610) is 878, giving
        // (1080-878)/2 = 101 px.
        linearParam.leftMargin =(int) (screenWidth-ScreenAutoInstance.getInstance.comp(610))/2;
        // height is already in pixels
        linearParam.topMargin =(int) (screenHeight-height)/2;
        headRounded.setLayoutParams(linearParam);
        headRounded.addView(labelView);


        // The button spans the box (-1 is MATCH_PARENT), is 100 units tall and has a 50-unit top
        // margin; its type is whatever the caller passed.
        DialogLabel textView1=new DialogLabel(context,bt, 16,type);
        textView1.setTextColor(Config.dColorHuang);
        textView1.setBorderTop(Config.colorLine,1f);
        textView1.setDialog(this);
        textView1.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 100, 50, 0));
        headRounded.addView(textView1);
        textView1.setOnClickListener(textView1);
        getDialog().addView(headRounded);
        return this;
    }

    public DialogInstance confrim(String con,String posText){
        return confrim(con,posText,"取消");
    }

    public DialogInstance confrim(String con){
        return confrim(con,"确认","取消",610);
    }

    public DialogInstance confrim(String con,String posText,String nagText){
        return confrim(con,posText,nagText,610);
    }

    /**
     * If dialogOpen is already set, nothing is drawn and this is returned as is. Because loading
     * and msg keep dialogOpen true until their timer fires colse(0), a confrim requested within
     * those two seconds is dropped.
     */
    private DialogInstance confrim(String con, String posText, String nagText,int width){
        if(!BaseApplication.getInstance().dialogOpen){
            BaseApplication.getInstance().dialogOpen=true;

            getDialog().setVisibility(View.VISIBLE);
            getDialog().setBackgroundColor(Color.parseColor("#30000000"));

            // As in alertCon, the label is 80 units narrower than the box, with a 40-unit inset on
            // each side.
            UiLabelAutoHeight labelView = new UiLabelAutoHeight(context,con,width-80, Config.fntSizeAutoHeight+2, Config.color666,2);

            int height=ScreenAutoInstance.getInstance.comp(200+labelView.getAutoHeight());

            labelView.setLayoutParams(ParamsInstance.getInstance.linearParam(width-80, labelView.getAutoHeight(), 50, 40));
            UiLinearLayout headRounded = new UiLinearLayout(context, 20f, Config.colorBai);
            LinearLayout.LayoutParams linearParam = new  LinearLayout.LayoutParams(
                    ScreenAutoInstance.getInstance.comp(width), height);
            linearParam.leftMargin = (int) (screenWidth-ScreenAutoInstance.getInstance.comp(width))/2;
            // height is already in pixels
            linearParam.topMargin = (int) (screenHeight-height)/2;
            headRounded.setLayoutParams(linearParam);
            headRounded.addView(labelView);


            // This is a LinearLayout with its default horizontal orientation, holding the two
            // buttons side by side. 2 × 305 units fills the default 610-unit box.
            LinearLayout boxView=new LinearLayout(context);
            boxView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 100, 50, 0));
            headRounded.addView(boxView);


            // Type 1 makes colse fire eventTag with eventData.
            DialogLabel textView1=new DialogLabel(context,posText, 16,1);
            textView1.setTextColor(Config.dColorHuang);
            textView1.setBorderTop(Config.colorLine,1f);
            textView1.setDialog(this);
            textView1.setLayoutParams(ParamsInstance.getInstance.linearParam(305, 100));
            textView1.setOnClickListener(textView1);
            boxView.addView(textView1);


            // Type 2 makes colse fire eventCannelTag with eventCannelData. The left border
            // separates it from the first button.
            DialogLabel textView2=new DialogLabel(context,nagText, 16,2);
            textView2.setTextColor(Config.color333);
            textView2.setBorderTop(Config.colorLine,1f);
            textView2.setBorderLeft(Config.colorLine,1f);
            textView2.setDialog(this);
            textView2.setLayoutParams(ParamsInstance.getInstance.linearParam(305, 100));
            textView2.setOnClickListener(textView2);
            boxView.addView(textView2);
            getDialog().addView(headRounded);
        }
        return this;
    }

    /**
     * Each overload overwrites only the fields it names, and the rest keep their earlier values.
     * For example, a cancel tag set by an earlier call still fires if the next call uses the
     * two-argument form.
     */
    public  void addEventTag(BaseView baseViewTmp,String eventTagTmp){
        eventTag=eventTagTmp;
        baseView=baseViewTmp;
    }

    public  void addEventTag(BaseView baseViewTmp,String eventTagTmp,String cannelEventTag){
        eventTag=eventTagTmp;
        eventCannelTag=cannelEventTag;
        baseView=baseViewTmp;
    }

    public  void addEventTag(BaseView baseViewTmp,String eventTagTmp,Map<String, String> eventDataTmp){
        eventTag=eventTagTmp;
        baseView=baseViewTmp;
        eventData =eventDataTmp;
    }

    public  void addEventTag(BaseView baseViewTmp,String eventTagTmp,Map<String, String> eventDataTmp,
                             String cannelEventTag, Map<String, String> cannelEventData){
        baseView=baseViewTmp;
        eventTag=eventTagTmp;
        eventData =eventDataTmp;
        eventCannelTag=cannelEventTag;
        eventCannelData=cannelEventData;
    }

    /**
     * Only the confirm tag is cleared; the cancel tag, both data maps and baseView remain
     * registered.
     */
    public  void clearEventTag(){
        eventTag="";

    }
    /**
     * Any type >= 0 clears and hides the dialog: 1 then fires eventTag, 2 fires eventCannelTag, 0
     * runs no callback. The callback runs after dialogOpen is cleared, so it can open a new
     * confrim. type == -1 opens the download page and leaves the dialog shown. Other negative values
     * do nothing.
     */
    public void colse(int type){
        if(type>=0){
            BaseApplication.getInstance().dialogOpen=false;
            // The views are removed before hiding, so the next dialog starts from an empty
            // container.
            getDialog().removeAllViews();
            getDialog().setVisibility(View.GONE);
            // Without a BaseView registered through addEventTag, types 1 and 2 only close the
            // dialog.
            if(baseView!=null){
                if(type==1){
                    if(!eventTag.equals("")) {
                        baseView.onClickCall(eventTag, eventData);
                    }
                }else if(type==2){
                    if(!eventCannelTag.equals("")) {
                        baseView.onClickCall(eventCannelTag, eventCannelData);
                    }
                }
            }
        }else if(type == -1){
            Uri uri = Uri.parse("http://download.example/index.php?ctl=AppWeb&act=downLoad");
            Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Clears the container first, so the loading label replaces whatever dialog was open. Any tags
     * registered for that dialog stay in place.
     */
    public void loading(){
        BaseApplication.getInstance().dialogOpen=true;
        getDialog().removeAllViews();
        getDialog().setVisibility(View.VISIBLE);
        getDialog().setBackgroundColor(Color.parseColor("#20000000"));
        UiLabel labelView = new UiLabel(context,"loading", 16, 2, false);
        labelView.setRadius(10, Config.color333);
        labelView.setTextColor(Config.colorBai);
        // -2 passes through ParamsInstance unscaled as WRAP_CONTENT, so the label's height follows
        // its text.
        LinearLayout.LayoutParams linearParam = ParamsInstance.getInstance.linearParam(350, -2);
        linearParam.leftMargin =(int) (screenWidth-ScreenAutoInstance.getInstance.comp(350))/2;
        // The vertical position uses a fixed 200-unit estimate of the label height, not the height
        // the wrapped label actually takes.
        linearParam.topMargin =(int) (screenHeight-ScreenAutoInstance.getInstance.comp(200f))/2;
        int padding= ScreenAutoInstance.getInstance.comp(20f);
        // Vertical padding is 1.5 times the horizontal padding. On a 1080-px screen that is 28 px
        // at the sides and 42 px at the top and bottom.
        labelView.setPadding(padding,padding+padding/2,padding,padding+padding/2);
        labelView.setLayoutParams(linearParam);
        labelView.setBackgroundColor(Config.color333);
        getDialog().addView(labelView);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                colse(0);
            }
        };
        // After 2000 ms, colse(0) closes whatever the container holds at that moment, including a
        // dialog opened after this one, and fires no callback.
        handler.postDelayed(runnable,2000);
    }


    public void msg(String con){
        msg(con,0);
    }

    public void msg(String con,int w){

        // w is in design units, and 0 selects the default 350.
        if(w==0){
            w=350;
        }
        BaseApplication.getInstance().dialogOpen=true;
        getDialog().removeAllViews();
        getDialog().setVisibility(View.VISIBLE);
        // The backdrop here is fully transparent, unlike the tinted one used by alert and confrim.
        getDialog().setBackgroundColor(Color.parseColor("#00000000"));
        UiLabel labelView = new UiLabel(context,con, 16, 2, false);
        labelView.setRadius(10, Config.color333);
        labelView.setTextColor(Config.colorBai);

        LinearLayout.LayoutParams linearParam = ParamsInstance.getInstance.linearParam(w, -2);

        linearParam.leftMargin =(int) (screenWidth-ScreenAutoInstance.getInstance.comp(w))/2;
        linearParam.topMargin =(int) (screenHeight-ScreenAutoInstance.getInstance.comp(200f))/2;
        int padding= ScreenAutoInstance.getInstance.comp(20f);
        labelView.setPadding(padding,padding+padding/2,padding,padding+padding/2);
        labelView.setLayoutParams(linearParam);
        labelView.setBackgroundColor(Config.color333);
        getDialog().addView(labelView);
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                colse(0);
            }
        };
        handler.postDelayed(runnable,2000);
    }

}
