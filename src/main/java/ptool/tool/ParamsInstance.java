/*
 * Builds LinearLayout and RelativeLayout params from design-unit sizes. A width or height of -1 or
 * -2 passes through as MATCH_PARENT or WRAP_CONTENT. Any other value is scaled by comp with a
 * 1-pixel floor, so 0 or a negative design size still yields 1 px. Margins are scaled only when
 * positive, and zero or negative margins leave the field at 0.
 */
package ptool.tool;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ParamsInstance {
    public static ParamsInstance getInstance = new ParamsInstance();

    /**
     * true gives MATCH_PARENT in both directions and false gives WRAP_CONTENT in both, with no
     * scaling.
     */
    public LinearLayout.LayoutParams linearParam(boolean w) {
        return new LinearLayout.LayoutParams(w?LinearLayout.LayoutParams.MATCH_PARENT:LinearLayout.LayoutParams.WRAP_CONTENT,w?LinearLayout.LayoutParams.MATCH_PARENT:LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams linearParam(int w,int h) {

        return getLinearParam(w,h,0,0,0,0);
    }

    public LinearLayout.LayoutParams linearParam(int w,int h,int marginTop,int marginLeft) {
        return getLinearParam(w,h,marginTop,marginLeft,0,0);
    }

    public LinearLayout.LayoutParams linearParam(int w,int h,int marginTop,int marginLeft,int marginBottom,int marginRight) {
        return getLinearParam(w,h,marginTop,marginLeft,marginBottom,marginRight);
    }

    private LinearLayout.LayoutParams getLinearParam(int w,int h,int marginTop,int marginLeft,int marginBottom,int marginRight){
        // For example, on a 1080-px screen h = 100 becomes 144 px, -2 stays WRAP_CONTENT, and 0
        // becomes 1 px because of the floor.
        h=h==-2?h:h==-1?h:ScreenAutoInstance.getInstance.comp(h,1f);
        w=w==-2?w:w==-1?w:ScreenAutoInstance.getInstance.comp(w,1f);


        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(w,h);
        // Margins are scaled without a floor. A 1-unit margin on a narrow screen can therefore
        // truncate to 0 px.
        if(marginLeft>0){
            params.leftMargin = ScreenAutoInstance.getInstance.comp(marginLeft);
        }
        if(marginTop>0){
            params.topMargin = ScreenAutoInstance.getInstance.comp(marginTop);
        }
        if(marginBottom>0){
            params.bottomMargin = ScreenAutoInstance.getInstance.comp(marginBottom);
        }
        if(marginRight>0){
            params.rightMargin = ScreenAutoInstance.getInstance.comp(marginRight);
        }

        return params;
    }

    public RelativeLayout.LayoutParams recParam(int w,int h) {

        return getRlParam(w,h,0,0);
    }

    public RelativeLayout.LayoutParams recParam(int w,int h,int marginTop,int marginLeft) {
        return getRlParam(w,h,marginTop,marginLeft);
    }

    /**
     * Only top and left margins are supported for relative params.
     */
    private RelativeLayout.LayoutParams getRlParam(int w,int h,int marginTop,int marginLeft){
        h=h==-2?h:h==-1?h:ScreenAutoInstance.getInstance.comp(h,1f);
        w=w==-2?w:w==-1?w:ScreenAutoInstance.getInstance.comp(w,1f);

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
        if(marginLeft>0){
            params.leftMargin = ScreenAutoInstance.getInstance.comp(marginLeft);
        }
        if(marginTop>0){
            params.topMargin = ScreenAutoInstance.getInstance.comp(marginTop);
        }

        return params;
    }
}
