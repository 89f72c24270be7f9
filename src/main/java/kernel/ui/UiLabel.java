/*
 * A text label that lays itself out from design-unit sizes scaled through ScreenAutoInstance and
 * can paint its own borders or a rounded background. Constructors set text, size, colour, gravity
 * from an integer align code and, in most of them, RelativeLayout params sized by comp. Border
 * setters and setRadius only store values; onDraw reads them after the normal text draw to either
 * install a GradientDrawable background or stroke individual edges. Click handling is delegated to
 * a BaseView listener, with eventTag and data carried on the label for that listener to read.
 */
package kernel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseView;

import ptool.tool.ColorInstance;
import ptool.tool.ScreenAutoInstance;

public class UiLabel extends TextView {
    public UiLabel(Context context) {
        super(context);
    }

    public UiLabel(Context context, String text) {
        super(context);
        setText(text);

    }

    /**
     * Gravity is always CENTER_VERTICAL and the text is 14sp black; width and height are design
     * units passed through comp.
     */
    public UiLabel(Context context,String text,float width,float height){
        super(context);
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenAutoInstance.getInstance.comp(width),ScreenAutoInstance.getInstance.comp(height));
        setLayoutParams(layoutParams);
    }
    /**
     * Align code 1 gives CENTER_VERTICAL and 2 gives CENTER; any other value leaves the TextView
     * default gravity.
     */
    public UiLabel(Context context,String text,float width,float height,int align){
        super(context);
        setText(text);
        if(align==1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else if(align==2){
            setGravity(Gravity.CENTER);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenAutoInstance.getInstance.comp(width),ScreenAutoInstance.getInstance.comp(height));
        setLayoutParams(layoutParams);
    }
    public UiLabel(Context context,String text,float width,float height,int align,int size){
        super(context);
        setText(text);
        if(align==1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else if(align==2){
            setGravity(Gravity.CENTER);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenAutoInstance.getInstance.comp(width),ScreenAutoInstance.getInstance.comp(height));
        setLayoutParams(layoutParams);
    }
    /**
     * The margins are written into the params object already attached by setLayoutParams, so a
     * later layout pass picks them up.
     */
    public UiLabel(Context context,String text,float width,float height,int align,int size,int topMargin,int leftMargin){
        super(context);
        setText(text);
        if(align==1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else if(align==2){
            setGravity(Gravity.CENTER);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenAutoInstance.getInstance.comp(width),ScreenAutoInstance.getInstance.comp(height));
        setLayoutParams(layoutParams);
        // Margins of zero or below are skipped, leaving the params default of 0.
        if(topMargin>0){
            layoutParams.topMargin=ScreenAutoInstance.getInstance.comp(topMargin);
        }
        if(leftMargin>0){
            layoutParams.leftMargin=ScreenAutoInstance.getInstance.comp(leftMargin);
        }

    }
    /**
     * Unlike the other constructors this one sets no layout params and takes its colour from
     * Config, and it also accepts align code 3 for right-aligned, vertically centred text.
     */
    public UiLabel(Context context,String text,int size,int align,boolean bold){
        super(context);
        setText(text);
        setTextColor(Config.colorPageText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if(align==1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else if(align==2){
            setGravity(Gravity.CENTER);
        }else if(align==3){
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        if(bold==true){
            getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Same align codes as the constructors: 1 vertical centre, 2 full centre, 3 vertical centre
     * plus right; other values leave gravity unchanged.
     */
    public void setAlign(int align){
        if(align==1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else if(align==2){
            setGravity(Gravity.CENTER);
        }else if(align==3){
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    public Map<String, String> data = new HashMap<String, String>();

    public String eventTag = "";
    public int borderColor=0;
    public int borderType=1;
    /**
     * Per-edge widths indexed top 0, right 1, bottom 2, left 3, as written by the setBorder*
     * methods.
     */
    public float[] borderWidth={0f,0f,0f,0f};
    private float borderRadius=0;
    public PageUiBound pageUiBound=new PageUiBound("",0);
    public int bgColor=0;

    /**
     * The radius is stored after scaling and bgColor becomes the fill of the rounded background
     * that onDraw builds; nothing is redrawn here.
     */
    public void setRadius(int radius,int color){
        borderRadius= ScreenAutoInstance.getInstance.comp(radius);
        bgColor=color;
    }
    /**
     * baseView must be a View.OnClickListener; it receives this label on click and can read
     * eventTag to tell labels apart.
     */
    public void addEvent(String tag, BaseView baseView) {
        setOnClickListener(baseView);
        eventTag = tag;
    }

    public void setSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setWeight(Boolean fakeBold) {
        this.getPaint().setFakeBoldText(fakeBold);
        // postInvalidate requests a redraw so the new paint weight is shown, and can be called off
        // the UI thread.
        this.postInvalidate();
    }


    public void setBgColor(String str){
        setBackgroundColor(ColorInstance.getInstance.getUiColor(str));
    }

    /**
     * borderColor is one value for all edges, so whichever border setter runs last decides the
     * colour of every edge.
     */
    public void setBorder(int color,float width){
        borderColor=color;
        borderWidth[0]=ScreenAutoInstance.getInstance.comp(width,1f);
        borderWidth[1]=borderWidth[0];
        borderWidth[2]=borderWidth[0];
        borderWidth[3]=borderWidth[0];
    }

    public void setBorderLeft(int color,float width){
        borderColor=color;
        borderWidth[3]=ScreenAutoInstance.getInstance.comp(width,1f);
    }
    public void setBorderRight(int color,float width){
        borderColor=color;
        borderWidth[1]=ScreenAutoInstance.getInstance.comp(width,1f);
    }
    public void setBorderTop(int color,float width){
        borderColor=color;
        borderWidth[0]=ScreenAutoInstance.getInstance.comp(width,1f);
    }
    public void setBorderBottom(int color,float width){
        borderColor=color;
        borderWidth[2]=ScreenAutoInstance.getInstance.comp(width,1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no edge width and no radius set, only the normal text is drawn.
        if(borderWidth[0]>0||borderWidth[1]>0||borderWidth[2]>0||borderWidth[3]>0||borderRadius>0){
            if(borderRadius>0){
                // In the rounded branch only the top width borderWidth[0] is used as the stroke,
                // and the drawable replaces the view background on each draw.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(bgColor);
                gd.setCornerRadius((int)borderRadius);
                if(borderWidth[0]>0){
                    gd.setStroke((int)borderWidth[0],borderColor);
                }
                this.setBackground(gd);
            }else{
                Paint paint = new Paint();
                // borderType 2 dashes the lines with 10px on and 5px off; any other value draws
                // solid lines.
                if(borderType==2){
                    paint.setPathEffect(new DashPathEffect(new float[]{10,5},0));
                }
                paint.setColor(borderColor);
                if(borderWidth[3]>0){
                    paint.setStrokeWidth(borderWidth[3]);
                    // A stroke is centred on its line, so the left edge is drawn half a width in
                    // to stay inside the view; with width 4 the line sits at x=2 and covers 0 to
                    // 4, and max(1, …) keeps a width-1 line at x=1 rather than 0.5.
                    canvas.drawLine(Math.max(1, (borderWidth[3] / 2)), 0,Math.max(1, (borderWidth[3] / 2)),getHeight(),paint);
                }
                if(borderWidth[0]>0){
                    paint.setStrokeWidth(borderWidth[0]);
                    canvas.drawLine(0,Math.max(1, (borderWidth[0] / 2)),getWidth(),Math.max(1, (borderWidth[0] / 2)),paint);
                }
                if(borderWidth[1]>0){
                    paint.setStrokeWidth(borderWidth[1]);
                    // Mirrors the left edge from the right side: with a view 100 wide and width 4
                    // the line is at x=98 and covers 96 to 100.
                    canvas.drawLine(getWidth()-(borderWidth[1]/2),0,getWidth()-(borderWidth[1]/2),getHeight(),paint);
                }
                if(borderWidth[2]>0){
                    paint.setStrokeWidth(borderWidth[2]);
                    canvas.drawLine(0,getHeight()-(borderWidth[2]/2),getWidth(),getHeight()-(borderWidth[2]/2),paint);
                }
            }

        }
    }
}
