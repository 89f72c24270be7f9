/*
 * A vertical LinearLayout that paints its own decoration: per-side straight borders, a rounded
 * background, or a two-color horizontal gradient. The constructors and border setters only store
 * values in fields, converting widths and the radius through ScreenAutoInstance.getInstance.comp.
 * onDraw reads those fields on every pass to choose what to paint. Public fields such as
 * borderType, borderColor and bgColors can also be assigned directly before the next draw.
 */
package kernel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import ptool.tool.ScreenAutoInstance;

public class UiLinearLayout extends LinearLayout {

    private Context context;
    public Map<String,String> data = new HashMap<>();
    public String eventTag = "";
    public int bgColor = Color.argb(0,0,0,0);
    public int borderColor = Color.argb(0,0,0,0);
    public int borderType = 1;  //1 实线 2 虚线
    /**
     * Widths per side in the order top, right, bottom, left (indices 0 to 3), as the setBorder*
     * methods fill them; any entry above zero turns on border drawing.
     */
    public float[] borderWidth = {0,0,0,0};
    private float borderRadius = 0;
    /**
     * Offset from the left edge where the bottom border starts; only the three-argument
     * setBorderBottom sets it.
     */
    private int borderBottomSuoJin = 0;
    public PageUiBound pageUiBound = new PageUiBound("",0);
    /**
     * Only the first two entries are read, so a non-null array must hold at least two; it is
     * painted only when all border widths and the radius are zero.
     */
    public int[] bgColors;

    public UiLinearLayout(Context context){
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // ViewGroups skip onDraw by default; clearing willNotDraw lets the borders and gradient
        // below be painted.
        setWillNotDraw(false);
    }

    public UiLinearLayout(Context context, float radius, int bgColor){
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
        borderRadius = ScreenAutoInstance.getInstance.comp(radius, 1.0F);
        this.bgColor = bgColor;
    }

    public UiLinearLayout(Context context, String tagName){
        super(context);
        this.eventTag = tagName;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
    }

    public void setBgImage(Drawable bg){
        setBackground(bg);
    }

    public void setHide(){
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void setBorderLeft(int color,float width){
        // All sides share this one color, so the last border setter called decides the color of
        // every side.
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
        this.borderBottomSuoJin = ScreenAutoInstance.getInstance.comp(bottomSuoJin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(borderWidth[0] > 0 || borderWidth[1] > 0 || borderWidth[2] > 0 || borderWidth[3] > 0 || borderRadius > 0){
            if(borderRadius > 0){  //画圆角矩形
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(bgColor);
                drawable.setCornerRadius((int)borderRadius);
                if(borderWidth[0] > 0) drawable.setStroke((int)borderWidth[0], borderColor);
                // Fills with bgColor and strokes with the top width only, then returns, so the
                // other widths and borderType have no effect once a radius is set.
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
                // The stroke is centered on the line, so half the width keeps it inside the view:
                // width 4 draws at x=2, covering 0 to 4. Math.max keeps thin strokes at least 1
                // pixel in, so width 1 draws at x=1.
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
                // Starts at borderBottomSuoJin instead of 0, so the bottom line can be inset from
                // the left.
                canvas.drawLine(borderBottomSuoJin, getHeight() - borderWidth[2]/2, getWidth(), getHeight() - borderWidth[2]/2, paint);
            }
        }else if(bgColors != null){
            int width = getWidth();
            int height = getHeight();
            Paint paint = new Paint();
            // Runs from bgColors[0] at x=0 to bgColors[1] at the right edge; CLAMP holds the end
            // colors beyond that span.
            paint.setShader(new LinearGradient(0, 0, width, 0, new int[] {bgColors[0], bgColors[1]}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0,0,width,height, paint);
        }
    }

}
