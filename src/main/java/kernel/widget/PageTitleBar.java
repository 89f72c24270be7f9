/*
 * Fills a caller-supplied title bar container with a bold 16-dip title whose layout depends on
 * type. Type 1 puts a 450-unit label 30 units in from the left. Type 2 centres the text in a label
 * spanning the full 750-unit design width. Type 3 adds a back-arrow image before a centred
 * 450-unit label. Any other type adds nothing and leaves textLabel and backView null. The
 * constructor taking a BaseView wires the arrow's clicks to it under the tag "pageBack". Widths
 * and margins go through comp, while heights use Config.sizeTitleBarHeight as given.
 */
package kernel.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ColorInstance;
import ptool.tool.ScreenAutoInstance;

public class PageTitleBar{
    private Context context;
    public UiImage backView;
    private UiLinearLayout titleBarView;
    private String titleText;
    private int type;
    public UiLabel textLabel;

    //type   1为左对齐
    public PageTitleBar(Context context, UiLinearLayout titleBarViewTmp,String titleTextTmp,int typeTmp){
        init(context,titleBarViewTmp,titleTextTmp,typeTmp);
    }

    public PageTitleBar(Context context, UiLinearLayout titleBarViewTmp,String titleTextTmp,int typeTmp,
                        BaseView backViewBaseView){
        init(context,titleBarViewTmp,titleTextTmp,typeTmp);
        // backView only exists after setPageTitleBack has run. The listener is therefore attached
        // only for type 3, since other types leave backView null.
        if(type==3){
            backView.setOnClickListener(backViewBaseView);
            backView.eventTag="pageBack";
        }
    }

    /**
     * The fields are stored before dispatching because each setPageTitle method reads context,
     * titleText and titleBarView rather than taking parameters.
     */
    private void init(Context context, UiLinearLayout titleBarViewTmp,String titleTextTmp,int typeTmp){
        titleBarView=titleBarViewTmp;
        titleText=titleTextTmp;
        type=typeTmp;
        this.context=context;
        if(type == 1){
            setPageTitleLeft();
        }else if(type == 2){
            setPageTitleCenter();
        }else if(type == 3){
            setPageTitleBack();
        }
    }


    /**
     * These setters are public and unguarded. Calling one again adds another label to titleBarView
     * and points textLabel at the new one, while the earlier label stays in the bar.
     */
    public void setPageTitleLeft(){
        textLabel=new UiLabel(context);
        textLabel.setText(titleText);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textLabel.setGravity(Gravity.CENTER_VERTICAL);
        textLabel.setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        LinearLayout.LayoutParams linearParam0= new LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(450f), Config.sizeTitleBarHeight);
        linearParam0.leftMargin = ScreenAutoInstance.getInstance.comp(30f);
        textLabel.getPaint().setFakeBoldText(true);
        textLabel.setLayoutParams(linearParam0);
        titleBarView.addView(textLabel);
    }

    public void setPageTitleCenter(){
        textLabel=new UiLabel(context);
        textLabel.setText(titleText);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textLabel.setGravity(Gravity.CENTER);
        textLabel.setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        textLabel.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams linearParam0= new RelativeLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(750f), Config.sizeTitleBarHeight);
        textLabel.setLayoutParams(linearParam0);
        titleBarView.addView(textLabel);
    }

    public void setPageTitleBack(){
        backView=new UiImage(context);
        LinearLayout.LayoutParams linearParam = new  LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(120f), Config.sizeTitleBarHeight-ScreenAutoInstance.getInstance.comp(40f));
        linearParam.leftMargin = ScreenAutoInstance.getInstance.comp(30f);
        linearParam.topMargin = ScreenAutoInstance.getInstance.comp(20f);
        backView.setLayoutParams(linearParam);
        backView.setImageResource(R.mipmap.com_jiantou_r);
        titleBarView.addView(backView);

        textLabel=new UiLabel(context);
        textLabel.setText(titleText);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textLabel.setGravity(Gravity.CENTER);
        textLabel.setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        textLabel.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams linearParam0= new RelativeLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(450f), Config.sizeTitleBarHeight);
        textLabel.setLayoutParams(linearParam0);
        titleBarView.addView(textLabel);
    }
}
