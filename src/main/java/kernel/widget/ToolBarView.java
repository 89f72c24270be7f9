/*
 * Builds one tab of a bottom bar: a vertical stack of an icon over a 12-sp label. Each part has a
 * normal and a selected look chosen by cur, using imageViewImg or imageViewImgCur for the icon and
 * textColor or textColorCur for the text. The constructor sizes the tab 100 units wide, centred in
 * a 187-unit slot, with heights taken from Config.sizeToolBarHeight in pixels. setCur later
 * switches between the two looks.
 */
package kernel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.Config;

import ptool.tool.ScreenAutoInstance;

public class ToolBarView extends LinearLayout {
    /**
     * These sizes are computed by comp when the object is constructed, so
     * ScreenAutoInstance.setScreenSize must already have run or all three are 0.
     */
    private int pWidth=ScreenAutoInstance.getInstance.comp(187f);

    private int width=ScreenAutoInstance.getInstance.comp(100f);
    private int marginTop=ScreenAutoInstance.getInstance.comp(15f);

    private ImageView imageView;
    private TextView textView;

    private int imageViewImg;
    private int imageViewImgCur;

    private String textColor="#666666";
    private String textColorCur="#fda813";



    public ToolBarView(Context context) {
        super(context);
    }

    public ToolBarView(Context context,String title,int imageViewImg0,int imageViewImgCur0,boolean cur) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        imageViewImg=imageViewImg0;
        imageViewImgCur=imageViewImgCur0;

        RelativeLayout.LayoutParams linearParam0= new RelativeLayout.LayoutParams(width,
                Config.sizeToolBarHeight-marginTop);

        // Centres the tab in its slot. On a 1080-px screen pWidth is 269 and width is 144, giving
        // (269-144)/2 = 62 px.
        linearParam0.leftMargin = (pWidth-width)/2;
        linearParam0.topMargin = marginTop;
        setLayoutParams(linearParam0);


        imageView= new ImageView(context);

        // The icon gets the bar height minus both margins minus 35 px, which
        // are left for the label.
        LinearLayout.LayoutParams linearParam1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Config.sizeToolBarHeight-(marginTop*2)-35);

        imageView.setLayoutParams(linearParam1);

        imageView.setImageResource(cur?imageViewImgCur:imageViewImg);

        addView(imageView);


        textView=new TextView(context);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        textView.setGravity(Gravity.CENTER);

        textView.setText(title);

        textView.setTextColor(Color.parseColor(cur?textColorCur:textColor));

        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(textView);
    }

    /**
     * Relies on imageView and textView, which only the five-argument constructor creates; the
     * one-argument constructor leaves both null.
     */
    public void setCur(boolean cur){

        imageView.setImageResource(cur?imageViewImgCur:imageViewImg);

        textView.setTextColor(Color.parseColor(cur?textColorCur:textColor));

    }
}
