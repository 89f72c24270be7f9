/*
 * Holds one node of the layout tree: the requested offsets and size, the computed x and y, the
 * typed list index of its ui instance, and child nodes with their own flow cursors.
 */
package kernel.ui;

import java.util.ArrayList;

import kernel.tool.FloatVal;

/**
 * 页面ui对象数据类
 * 1.保存了ui坐标信息
 * 2.提供了多级ui数据结构
 * 3.缓存页面自动布局相关数据
 * 4.保存页面ui挂接关系索引
 */
public class PageUiBound
{
    public float[] padding = {0, 0, 0, 0};//上右下左
    public float left = 0;
    public float top = 0;
    public float width = 0;
    /**
     * A mutable holder, so reSetFrame can extend it to child bottoms through the shared reference.
     */
    public FloatVal height = new FloatVal(0);
    public float x = 0;
    public float y = 0;
    public boolean setFrame = false;
    public String uiType = "";
    public int uiIndex = 0;
    public ArrayList<PageUiBound> subViewList = new ArrayList<>();
    public FloatVal subViewCurX = new FloatVal(0);
    public FloatVal subViewCurY = new FloatVal(0);
    public FloatVal hangViewMaxHeight = new FloatVal(0);

    public PageUiBound(String uiType, int uiIndex)
    {
        this.uiType = uiType;
        this.uiIndex = uiIndex;
    }
}
