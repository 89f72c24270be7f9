/*
 * Holds app-wide values as static fields, set once when the class is first loaded: the request
 * base address, colour ints converted from hex strings by ColorInstance, and pixel sizes converted
 * from design units by ScreenAutoInstance. Because the conversions run during class loading, later
 * changes to the stored screen size do not change these values.
 */
package config;

import ptool.tool.ColorInstance;
import ptool.tool.ScreenAutoInstance;

/**
 * 全局配置：接口地址、颜色、尺寸
 * Sizes are design units (750 wide) turned into pixels by ScreenAutoInstance, so this class must
 * first be read after MainActivity has stored the screen size.
 */
public class Config {

    //接口地址：考试后台，默认为本机上的后台替身（stubs/server），可用系统属性 exam.api 指向别处
    public static String apiUrl = System.getProperty("exam.api", "http://127.0.0.1:8088/index.php");

    //颜色
    public static int colorBai = ColorInstance.getInstance.getUiColor("#FFFFFF");
    /**
     * Each colour is converted once here and pages read the int fields directly. color333 and
     * colorPageText hold the same value, as do several other pairs, so changing one does not
     * change its twin.
     */
    public static int color333 = ColorInstance.getInstance.getUiColor("#333333");
    public static int color666 = ColorInstance.getInstance.getUiColor("#666666");
    public static int color999 = ColorInstance.getInstance.getUiColor("#999999");
    public static int colorLan = ColorInstance.getInstance.getUiColor("#1E88E5");
    public static int colorRed = ColorInstance.getInstance.getUiColor("#E53935");
    public static int colorLine = ColorInstance.getInstance.getUiColor("#E5E5E5");
    public static int colorTiao = ColorInstance.getInstance.getUiColor("#EEEEEE");
    public static int colorPageBg = ColorInstance.getInstance.getUiColor("#F5F5F5");
    public static int colorPageText = ColorInstance.getInstance.getUiColor("#333333");
    public static int colorPageTitleLineColor = ColorInstance.getInstance.getUiColor("#E5E5E5");
    public static int colorPageViewBar = ColorInstance.getInstance.getUiColor("#666666");
    public static int colorPageViewBarCur = ColorInstance.getInstance.getUiColor("#FDA813");
    public static int colorPageViewBarLine = ColorInstance.getInstance.getUiColor("#E5E5E5");
    //按钮颜色
    public static int dColorGreen = ColorInstance.getInstance.getUiColor("#43A047");
    public static int dColorHuang = ColorInstance.getInstance.getUiColor("#FDA813");
    public static int dColorRed1 = ColorInstance.getInstance.getUiColor("#E53935");

    //尺寸
    public static int sizeTitleBarHeight = ScreenAutoInstance.getInstance.comp(90);
    public static int sizeToolBarHeight = ScreenAutoInstance.getInstance.comp(110);
    /**
     * Unlike the two heights above, this is a plain number that is not passed through
     * ScreenAutoInstance, so it is not scaled to the screen.
     */
    public static float fntSizeAutoHeight = 14;
}
