/*
 * A fixed-width view that wraps a string into a StaticLayout at construction, takes its pixel
 * height from that layout, and sizes its RelativeLayout params to match. onDraw paints the
 * precomputed layout, so the text, width and font cannot change after construction; getAutoHeight
 * and getLineCount report the measured result back to callers placing other views below it.
 */
package kernel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import ptool.tool.ScreenAutoInstance;

public class UiLabelAutoHeight extends View {

    TextPaint textPaint=null;


    StaticLayout staticLayout=null;

    public int height=0;

    public Map<String, String> data = new HashMap<String, String>();

    public String eventTag = "";
    public String borderColor="";
    public int borderType=1;
    public float[] borderWidth={0f,0f,0f,0f};
    private float borderRadius=0;
    public PageUiBound pageUiBound=new PageUiBound("",0);

    public UiLabelAutoHeight(Context context, String str, int width, float fontsize) {
        super(context);
        init(context,str,width,fontsize, Config.color333,1);
    }
    public UiLabelAutoHeight(Context context, String str, int width, float fontsize,int color) {
        super(context);
        init(context,str,width,fontsize, color, 1);
    }
    public UiLabelAutoHeight(Context context, String str, int width, float fontsize,int color,int align){
        super(context);
        init(context,str,width,fontsize,color,align);
    }

    /**
     * The width is scaled by comp but fontsize goes to the paint unscaled as pixels; lines are
     * spaced at 1.4 times the font height with no extra, and align 2 centres each line while any
     * other value left-aligns.
     */
    private void init(Context context, String str, int width, float fontsize,int color,int align){
        int compWidth=ScreenAutoInstance.getInstance.comp(width);
        textPaint=new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontsize);
        textPaint.setColor(color);
        staticLayout=new StaticLayout(str,textPaint,compWidth, align==2?Layout.Alignment.ALIGN_CENTER:Layout.Alignment.ALIGN_NORMAL ,1.4f,0,false);
        // The layout height becomes the view height, so the view grows with the number of wrapped
        // lines.
        height=staticLayout.getHeight();

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(compWidth,height);
        setLayoutParams(layoutParams);
    }

    /**
     * Converts the pixel height back to design units with compToDesign so callers can add it to
     * other design-unit positions.
     */
    public int getAutoHeight(){
        return (int) ScreenAutoInstance.getInstance.compToDesign(height);
    }

    public int getLineCount(){
        return staticLayout.getLineCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout is drawn from the canvas origin; it was built at the same width as the view,
        // so its lines fit the view bounds.
        staticLayout.draw(canvas);
        super.onDraw(canvas);
    }
}
