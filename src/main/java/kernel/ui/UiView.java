/*
 * A RelativeLayout with the same border, dashed-line and rounded-background drawing as
 * UiLinearLayout, but without the gradient option. The setters store widths (indices top, right,
 * bottom, left), one shared color, the bottom inset and the radius, converting sizes through
 * ScreenAutoInstance.getInstance.comp. onDraw reads those fields on each pass. Only the radius
 * constructor clears willNotDraw, which ViewGroups otherwise leave set, skipping onDraw when no
 * background is present.
 */
package kernel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import ptool.tool.ScreenAutoInstance;

public class UiView extends RelativeLayout {
    public Map<String,String> data = new HashMap<>();
    public String eventTag = "";
    public int bgColor = Color.argb(0,0,0,0);
    public int borderColor = Color.argb(0,0,0,0);
    public int borderBottomSuoJin = 0;
    public int borderType = 1;  //1 实线 2 虚线
    public float[] borderWidth = {0,0,0,0};
    private float borderRadius = 0;
    public PageUiBound pageUiBound = new PageUiBound("",0);

    public UiView(Context context){
        super(context);
    }

    public UiView(Context context, float radius, int bgColor){
        super(context);
        setWillNotDraw(false);
        borderRadius = ScreenAutoInstance.getInstance.comp(radius, 1.0F);
        this.bgColor = bgColor;
    }

    public UiView(Context context, String tagName){
        super(context);
        this.eventTag = tagName;
    }

    public void setBgColor(int color){
        this.bgColor = color;
        // Also applies the color as a plain background at once; a later onDraw with a radius
        // replaces that background with the rounded drawable filled with bgColor.
        setBackgroundColor(color);
    }

    public void setBgImage(Drawable bg){
        setBackground(bg);
    }

    public void setBorderLeft(int color,float width){
        this.borderColor = color;
        this.borderWidth[3] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
    }

    public void setBorderRight(int color,float width){
        this.borderColor = color;
        this.borderWidth[1] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
    }

    public void setBorderTop(int color,float width){
        this.borderColor = color;
        this.borderWidth[0] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
    }

    public void setBorderBottom(int color,float width){
        this.borderColor = color;
        this.borderWidth[2] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
    }

    public void setBorderBottom(int color,float width,int bottomSuoJin){
        this.borderColor = color;
        this.borderWidth[2] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
        // Only this overload changes borderBottomSuoJin, and the value stays set after later
        // two-argument calls.
        this.borderBottomSuoJin = ScreenAutoInstance.getInstance.comp(bottomSuoJin);
    }

    public void setBorder(int color,float width){
        this.borderColor = color;
        this.borderWidth[0] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
        // The other three sides copy the already converted top width, so comp runs once and all
        // sides match.
        this.borderWidth[1] = this.borderWidth[0];
        this.borderWidth[2] = this.borderWidth[0];
        this.borderWidth[3] = this.borderWidth[0];
    }

    public void setBorderRadius(int color,float width,float radius,int bgColor){
        this.borderColor = color;
        this.borderWidth[0] = ScreenAutoInstance.getInstance.comp(width, 1.0F);
        this.borderWidth[1] = this.borderWidth[0];
        this.borderWidth[2] = this.borderWidth[0];
        this.borderWidth[3] = this.borderWidth[0];
        // A radius above zero makes onDraw skip the per-side lines and draw a rounded background
        // stroked with borderWidth[0].
        this.borderRadius = ScreenAutoInstance.getInstance.comp(radius, 1.0F);
        this.bgColor = bgColor;
    }

    /**
     * Leaves the widths unchanged; with all widths zero the rounded background is drawn with no
     * stroke.
     */
    public void setRadius(float radius,int bgColor){
        this.borderRadius = ScreenAutoInstance.getInstance.comp(radius, 1.0F);
        this.bgColor = bgColor;
    }

    /**
     * The argument order follows CSS shorthand (top, right, bottom, left), matching indices 0 to
     * 3.
     */
    public void setBorder(int color,float top,float right,float bottom,float left){
        this.borderColor = color;
        this.borderWidth[0] = ScreenAutoInstance.getInstance.comp(top, 1.0F);
        this.borderWidth[1] = ScreenAutoInstance.getInstance.comp(right, 1.0F);
        this.borderWidth[2] = ScreenAutoInstance.getInstance.comp(bottom, 1.0F);
        this.borderWidth[3] = ScreenAutoInstance.getInstance.comp(left, 1.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When every width and the radius are zero, nothing is drawn beyond super.onDraw.
        if(borderWidth[0] > 0 || borderWidth[1] > 0 || borderWidth[2] > 0 || borderWidth[3] > 0 || borderRadius > 0){
            if(borderRadius > 0){  //画圆角矩形
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(bgColor);
                drawable.setCornerRadius((int)borderRadius);
                if(borderWidth[0] > 0) drawable.setStroke((int)borderWidth[0], borderColor);
                // setBackground runs on every draw in this branch, so a background set earlier
                // through setBgImage or setBgColor is replaced; returning skips the line borders.
                setBackground(drawable);
                return;
            }
            Paint paint = new Paint();
            if(borderType == 2){ //虚线
                PathEffect effects = new DashPathEffect(new float[]{10,5}, 0);
                paint.setPathEffect(effects);
            }
            paint.setColor(borderColor);
            if(borderWidth[3] > 0) { //边框左
                paint.setStrokeWidth(borderWidth[3]);
                // The half-width offset keeps the centered stroke inside the view (width 4 drawn
                // at x=2 covers 0 to 4); Math.max pushes thinner strokes to at least x=1.
                canvas.drawLine(Math.max(1, borderWidth[3]/2), 0,  Math.max(1,borderWidth[3]/2), getHeight(), paint);
            }
            if(borderWidth[0] > 0) { //边框上
                paint.setStrokeWidth(borderWidth[0]);
                canvas.drawLine(0, Math.max(1,borderWidth[0]/2), getWidth(), Math.max(1,borderWidth[0]/2), paint);
            }
            if(borderWidth[1] > 0) { //边框右
                paint.setStrokeWidth(borderWidth[1]);
                canvas.drawLine(getWidth() - borderWidth[1]/2, 0, getWidth() - borderWidth[1]/2, getHeight(), paint);
            }
            if(borderWidth[2] > 0) { //边框下
                paint.setStrokeWidth(borderWidth[2]);
                // Runs from borderBottomSuoJin to the right edge, centered half its width above
                // the bottom.
                canvas.drawLine(borderBottomSuoJin, getHeight() - borderWidth[2]/2, getWidth(), getHeight() - borderWidth[2]/2, paint);
            }

        }
    }

}
