/*
 * Draws an ImageView whose picture comes from a resource or is loaded by Glide from a url. The
 * picture is clipped to rounded corners or a circle and can be ringed by an inner border. Radii,
 * load sizes and border width are given in design units and converted to pixels with
 * ScreenAutoInstance. The eventTag constructors register a BaseView as click listener. onDraw
 * rebuilds the clip path on every draw from the current size, so corner and circle settings follow
 * layout changes.
 */
package kernel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseView;
import kernel.tool.GlideApp;

import ptool.tool.ScreenAutoInstance;

/**
 * 图片：本地资源或网络地址（Glide 加载）。与其它 Ui 控件一样带 eventTag 和 data，
 * 交给 BaseView 处理点击。radius、width、height 为设计尺寸（750 宽）：radius 为圆角，
 * width、height 为网络图片的加载尺寸；isCircle(true) 裁成圆形，setInnerBorderWidth 在边缘内画一圈边框。
 */
public class UiImage extends ImageView {
    public Map<String,String> data = new HashMap<>();
    public String eventTag = "";
    public PageUiBound pageUiBound = new PageUiBound("",0);
    public float[] borderWidth = {0,0,0,0};
    public int borderColor = Color.argb(0,0,0,0);
    private float innerBorderWidth = 0;
    private float borderRadius = 0;
    private boolean circle = false;
    /**
     * Path and rect are reused across draws rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public UiImage(Context context) {
        super(context);
    }

    public UiImage(Context context, int imgResource) {
        super(context);
        setImageResource(imgResource);
    }

    public UiImage(Context context, String imgSrc) {
        super(context);
        load(imgSrc, 0, 0);
    }

    public UiImage(Context context, int imgResource, float radius, float width, float height) {
        super(context);
        // The radius is converted to pixels once, at construction.
        borderRadius = ScreenAutoInstance.getInstance.comp(radius);
        setImageResource(imgResource);
    }

    public UiImage(Context context, String imgSrc, float radius, float width, float height) {
        super(context);
        borderRadius = ScreenAutoInstance.getInstance.comp(radius);
        load(imgSrc, width, height);
    }

    public UiImage(Context context, String imgSrc, BaseView baseView, String eventTag) {
        this(context, imgSrc);
        addEvent(eventTag, baseView);
    }

    public UiImage(Context context, String imgSrc, BaseView baseView, String eventTag, float radius, float width, float height) {
        this(context, imgSrc, radius, width, height);
        addEvent(eventTag, baseView);
    }

    public UiImage(Context context, int imgResource, BaseView baseView, String eventTag, float radius, float width, float height) {
        this(context, imgResource, radius, width, height);
        addEvent(eventTag, baseView);
    }

    /**
     * The BaseView becomes the click listener; its onClick passes eventTag and data on.
     */
    public void addEvent(String tag, BaseView baseView) {
        setOnClickListener(baseView);
        eventTag = tag;
    }

    public void isCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setInnerBorderWidth(float width) {
        innerBorderWidth = ScreenAutoInstance.getInstance.comp(width, 1f);
        invalidate();
    }

    //空地址不加载，保持空白
    private void load(String imgSrc, float width, float height) {
        setScaleType(ScaleType.CENTER_CROP);
        if (imgSrc == null || imgSrc.equals("")) return;
        // Glide is asked for a fixed pixel size only when both sizes are positive; otherwise it
        // sizes the image from the view.
        if (width > 0 && height > 0) {
            GlideApp.with(this).load(imgSrc).override(ScreenAutoInstance.getInstance.comp(width, 1f), ScreenAutoInstance.getInstance.comp(height, 1f)).into(this);
        } else {
            GlideApp.with(this).load(imgSrc).into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipRect.set(0, 0, getWidth(), getHeight());
        // A circle uses half the shorter side; for example, a 200 by 120 pixel view gets radius
        // 60.
        float r = circle ? Math.min(getWidth(), getHeight()) / 2f : borderRadius;
        clipPath.reset();
        clipPath.addRoundRect(clipRect, r, r, Path.Direction.CW);
        // With radius 0 no clip is set and the image fills the plain rectangle.
        if (r > 0) canvas.clipPath(clipPath);
        // The image is drawn after the clip, so its corners are cut away.
        super.onDraw(canvas);
        if (innerBorderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the clip path. When a clip is set, the half outside it is
            // cut off, so doubling the width leaves a visible ring innerBorderWidth wide inside
            // the edge.
            paint.setStrokeWidth(innerBorderWidth * 2);
            paint.setColor(borderColor);
            canvas.drawPath(clipPath, paint);
        }
    }
}
