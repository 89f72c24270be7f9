/*
 * Holds the screen size and converts sizes given on a 750-unit-wide design into pixels by width
 * ratio: comp(size) = screenWidth × size / 750, truncated. For example, on a 1080-px screen
 * comp(100) = 144. screenHeight excludes the status bar.
 */
package ptool.tool;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenAutoInstance {

    public static ScreenAutoInstance getInstance=new ScreenAutoInstance();

    public float designWidth=750f;

    public float screenWidth=0f;
    public float screenHeight=0f;
    public float statusBarHeight=0f;

    /**
     * Must run before any comp call. Until then screenWidth is 0, and comp returns 0 (or the floor
     * min).
     */
    public void setScreenSize(DisplayMetrics screenMetrics, Context context){
        int resourceId = 0; /* 获取状态栏高度的资源id */
        Resources mResources=context.getResources();
        resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight=mResources.getDimensionPixelSize(resourceId);
        // If the status bar height comes out as 0, it falls back to 20 dp rounded up. For example,
        // density 2.75 gives 55 px.
        if(statusBarHeight==0){
            statusBarHeight=(float)Math.ceil(20 * screenMetrics.density);
        }
        Log.d("statusBarHeight", "" + statusBarHeight);

        screenWidth=screenMetrics.widthPixels;
        screenHeight=screenMetrics.heightPixels-statusBarHeight;
    }

    /**
     * The result is truncated first and then raised to min, so comp(0.5f, 1f) on a 1080-px screen
     * gives 1 rather than 0.
     */
    public int comp(float size,float min){
        int r=(int)(screenWidth * size / designWidth);
        if(r<min){
            r=(int)min;
        }
        return r;
    }

    public int comp(float size){
        return (int)(screenWidth * size / designWidth);
    }

    /**
     * This is the inverse of comp: 144 px on a 1080-px screen maps back to 100. Before
     * setScreenSize it divides by 0 and returns Infinity, or NaN when size is 0.
     */
    public float compToDesign(float size){
        return  designWidth*size/screenWidth;
    }
}
