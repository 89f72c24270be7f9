/*
 * Builds a tree of layout records for one page, gives each ui instance a position and size in a
 * left-to-right flow that wraps to new rows, and then attaches the instances to an Android
 * container. Each add method first appends the instance to its typed list. addToViewList then
 * creates a PageUiBound that points back to that instance by type name and list index, and hangs
 * it under a parent bound. setPageView has to come after all adds: reSetFrame walks the whole tree
 * from the screen width to set layout params, and a second walk adds the views to the container.
 * The typed lists and the bound tree are shared state, and clearData resets them together.
 */
package kernel.ui;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import kernel.tool.FloatVal;

import ptool.tool.ScreenAutoInstance;

/**
 * 页面ui对象布局类
 * 1.保存了所有创建的ui实例索引
 * 2.提供了多级ui嵌套功能
 * 3.提供了页面自动布局功能
 */
public class PageUi
{
    /**
     * Top-level bounds. addToViewList adds only the first bound created since the last clear here,
     * so this list holds at most one entry and every later bound lives in some subViewList.
     */
    public ArrayList<PageUiBound> pageUiBoundList = new ArrayList<>();
    /**
     * Typed instance lists. A bound's uiIndex indexes the list that matches its uiType, so
     * removing or reordering single entries would make bounds point at the wrong instance.
     */
    public ArrayList<UiLabel> labelList = new ArrayList<>();
    public ArrayList<UiLabelAutoHeight> labelAutoHeightList = new ArrayList<>();
    public ArrayList<UiLinearLayout> linearLayoutList = new ArrayList<>();
    public ArrayList<UiView> viewList = new ArrayList<>();
    public ArrayList<UiImage> imageList = new ArrayList<>();
    public PageUiBound pageUiBoundRoot = new PageUiBound("view", -1);

    public PageUi()
    {
    }

    /**
     * 清空页面创建的ui
     */
    public void clearData()
    {
        // Lists and bounds are cleared together because bounds hold indices into the lists. An
        // empty pageUiBoundList also makes the next added bound the new top-level entry.
        this.pageUiBoundList.clear();
        this.labelList.clear();
        this.labelAutoHeightList.clear();
        this.viewList.clear();
        this.linearLayoutList.clear();
        this.imageList.clear();
        this.pageUiBoundRoot = new PageUiBound("view", -1);
    }

    /**
     * 创建一个普通view
     *
     * @param pageUiBound 挂接到的ui
     * @param view        ui实例
     * @param width       宽度（-对应百分比）
     * @param height      高度
     * @param top         距离顶部偏移
     * @param left        距离左边偏移
     * @param padding     内边距（上右下左）
     */
    public void addView(PageUiBound pageUiBound, UiView view, float width, float height, float top, float left, float[] padding)
    {
        // The instance is appended before addToViewList runs because that method reads its
        // borderWidth by index, and size() - 1 is exactly that new index.
        this.viewList.add(view);
        view.pageUiBound = this.addToViewList(pageUiBound, "view", this.viewList.size() - 1, width, height, top, left, padding);
    }

    /**
     * These overloads fill a missing top or left with 0 and missing padding with four zeros before
     * delegating. Padding order is top, right, bottom, left.
     */
    public void addView(PageUiBound pageUiBound, UiView view, float width, float height, float[] padding)
    {
        this.viewList.add(view);
        view.pageUiBound = this.addToViewList(pageUiBound, "view", this.viewList.size() - 1, width, height, 0, 0, padding);
    }

    public void addView(PageUiBound pageUiBound, UiView view, float width, float height, float top)
    {
        this.viewList.add(view);
        view.pageUiBound = this.addToViewList(pageUiBound, "view", this.viewList.size() - 1, width, height, top, 0, new float[]{0, 0, 0, 0});
    }

    public void addView(PageUiBound pageUiBound, UiView view, float width, float height, float top, float left)
    {
        this.viewList.add(view);
        view.pageUiBound = this.addToViewList(pageUiBound, "view", this.viewList.size() - 1, width, height, top, left, new float[]{0, 0, 0, 0});
    }

    public void addView(PageUiBound pageUiBound, UiView view, float width, float height)
    {
        this.viewList.add(view);
        view.pageUiBound = this.addToViewList(pageUiBound, "view", this.viewList.size() - 1, width, height, 0, 0, new float[]{0, 0, 0, 0});
    }

    /**
     * 创建文字ui
     *
     * @param pageUiBound 挂接到的ui
     * @param label       文本实例
     * @param width       宽度（-对应百分比）
     * @param height      高度
     * @param top         距离顶部偏移
     * @param left        距离左边偏移
     * @param padding     内边距（上右下左）
     */
    public void addLabel(PageUiBound pageUiBound, UiLabel label, float width, float height, float top, float left, float[] padding)
    {
        this.labelList.add(label);
        label.pageUiBound = this.addToViewList(pageUiBound, "label", this.labelList.size() - 1, width, height, top, left, padding);
    }

    public void addLabel(PageUiBound pageUiBound, UiLabel label, float width, float height, float top, float left)
    {
        this.labelList.add(label);
        label.pageUiBound = this.addToViewList(pageUiBound, "label", this.labelList.size() - 1, width, height, top, left, new float[]{0, 0, 0, 0});
    }

    public void addLabel(PageUiBound pageUiBound, UiLabel label, float width, float height)
    {
        this.labelList.add(label);
        label.pageUiBound = this.addToViewList(pageUiBound, "label", this.labelList.size() - 1, width, height, 0, 0, new float[]{0, 0, 0, 0});
    }

    /**
     * 创建文字自适应高度ui
     *
     * @param pageUiBound     挂接到的ui
     * @param labelAutoHeight 文本自适应高度实例
     * @param width           宽度（-对应百分比）
     * @param height          高度
     * @param top             距离顶部偏移
     * @param left            距离左边偏移
     */
    public void addLabelAutoHeight(PageUiBound pageUiBound, UiLabelAutoHeight labelAutoHeight, float width, float height, float top, float left)
    {
        // Requested padding is fixed at zeros here, so only the instance's own borderWidth ends up
        // as the bound's padding.
        this.labelAutoHeightList.add(labelAutoHeight);
        labelAutoHeight.pageUiBound = this.addToViewList(pageUiBound, "labelAutoHeight", this.labelAutoHeightList.size() - 1, width, height, top, left, new float[]{0, 0, 0, 0});
    }

    /**
     * 创建线性布局ui
     *
     * @param pageUiBound      挂接到的ui
     * @param linearLayout     线性布局实例
     * @param width            宽度（-对应百分比）
     * @param height           高度
     */
    public void addLinearLayout(PageUiBound pageUiBound, UiLinearLayout linearLayout, float width, float height)
    {
        // Placed at top 0 and left 0 with no requested padding. Its children flow inside its
        // width.
        this.linearLayoutList.add(linearLayout);
        linearLayout.pageUiBound = this.addToViewList(pageUiBound, "linearLayout", this.linearLayoutList.size() - 1, width, height, 0, 0, new float[]{0, 0, 0, 0});
    }

    public void addLinearLayout(PageUiBound pageUiBound, UiLinearLayout linearLayout, float width, float height, float top, float left)
    {
        this.linearLayoutList.add(linearLayout);
        linearLayout.pageUiBound = this.addToViewList(pageUiBound, "linearLayout", this.linearLayoutList.size() - 1, width, height, top, left, new float[]{0, 0, 0, 0});
    }

    /**
     * 创建图像ui
     *
     * @param pageUiBound      挂接到的ui
     * @param image            图像实例
     * @param width            宽度（-对应百分比）
     * @param height           高度
     * @param top              距离顶部偏移
     * @param left             距离左边偏移
     */
    public void addImage(PageUiBound pageUiBound, UiImage image, float width, float height, float top, float left)
    {
        this.imageList.add(image);
        image.pageUiBound = this.addToViewList(pageUiBound, "image", this.imageList.size() - 1, width, height, top, left, new float[]{0, 0, 0, 0});
    }

    /**
     * 设置页面可滚动页面实例
     *
     * @param scrollView 页面可滚动实例
     */
    public void setPageView(ScrollView scrollView)
    {
        // Fresh holders for the top level. curX and curY are the flow cursor, height collects the
        // lowest bottom edge, and hangViewMaxHeight holds the tallest item in the current row.
        FloatVal curX = new FloatVal(0);
        FloatVal curY = new FloatVal(0);
        FloatVal height = new FloatVal(0);
        FloatVal hangViewMaxHeight = new FloatVal(0);
        // The top level is laid out against the full screen width with zero padding, so top-level
        // percentage widths are taken of screenWidth.
        this.reSetFrame(this.pageUiBoundList, curX, curY, height, hangViewMaxHeight, ScreenAutoInstance.getInstance.screenWidth, new float[]{0, 0, 0, 0});
        // Frames are computed first, so each instance already carries its layout params when it is
        // attached to the container.
        this.addToScrollPageView(this.pageUiBoundList, scrollView);
    }

    /**
     * 设置页面普通view实例
     *
     * @param view 页面view实例
     */
    public void setPageView(UiView view)
    {
        FloatVal curX = new FloatVal(0);
        FloatVal curY = new FloatVal(0);
        FloatVal height = new FloatVal(0);
        FloatVal hangViewMaxHeight = new FloatVal(0);
        this.reSetFrame(this.pageUiBoundList, curX, curY, height, hangViewMaxHeight, ScreenAutoInstance.getInstance.screenWidth, new float[]{0, 0, 0, 0});
        // Same as the ScrollView variant, but it attaches through addToPageView, which takes any
        // ViewGroup. The UiView is passed as one.
        this.addToPageView(this.pageUiBoundList, view);
    }

    ////////////////////////////////////////////////////////////////////私有函数/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void reSetFrame(ArrayList<PageUiBound> pageUiBoundList, FloatVal curX, FloatVal curY, FloatVal height, FloatVal hangViewMaxHeight, float upperLimitWidth, float[] padding)
    {
        // Lays out one sibling list in order inside upperLimitWidth. curX, curY, height and
        // hangViewMaxHeight are mutable holders shared with the caller, so the cursor and extent
        // reached here flow back to the parent bound.
        for (PageUiBound pageUiBound : pageUiBoundList)
        {
            // Bounds with setFrame true are skipped entirely and keep their earlier frame.
            if (!pageUiBound.setFrame)
            {
                //转换百分比
                if (pageUiBound.width < 0)
                {
                    // A negative width is a percentage of the parent's inner width. For example,
                    // -50 in a 400-wide parent with left and right padding of 10 gives 0.5 * 380 =
                    // 190. Once converted the width is positive, so it is not converted again.
                    pageUiBound.width = -(pageUiBound.width / 100) * (upperLimitWidth - padding[1] - padding[3]);
                }
                //如果有子对象更新子对象ui
                if (pageUiBound.subViewList.size() > 0)
                {
                    // Children are laid out before this bound is placed, using this bound's own
                    // cursors, its already converted width and its padding. This bound's height
                    // holder is passed as the height argument, so it grows to cover the lowest
                    // child bottom before the layout params below read it.
                    this.reSetFrame(pageUiBound.subViewList, pageUiBound.subViewCurX, pageUiBound.subViewCurY, pageUiBound.height, pageUiBound.hangViewMaxHeight, pageUiBound.width, pageUiBound.padding);
                }
                //计算因为宽度而换行的
                if ((curX.getVal() + pageUiBound.left + pageUiBound.width > upperLimitWidth - padding[1]))
                {
                    curX.setVal(0);
                    // Moves down by the tallest top + height in the finished row, then starts the
                    // new row's maximum from 0.
                    curY.addVal(hangViewMaxHeight.getVal());
                    hangViewMaxHeight.setVal(0);
                }
                pageUiBound.x = curX.getVal() + pageUiBound.left;
                // Left padding is added only to the first item in a row, detected by curX being 0.
                // Later items start from the previous right edge, which already includes it.
                if (curX.getVal() == 0)
                {
                    pageUiBound.x += padding[3];
                }
                // Top padding is added to every item, not only to the first row.
                pageUiBound.y = curY.getVal() + pageUiBound.top + padding[0];
                //更新到当前ui
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) pageUiBound.width, (int) pageUiBound.height.getVal());
                params.topMargin = (int) (pageUiBound.y);
                params.leftMargin = (int) (pageUiBound.x);
                // Dispatches on the uiType string to the matching typed list. An unknown type
                // receives no params but still advances the cursor.
                if (pageUiBound.uiType.equals("view"))
                {
                    this.viewList.get(pageUiBound.uiIndex).setLayoutParams(params);
                }
                else if (pageUiBound.uiType.equals("label"))
                {
                    this.labelList.get(pageUiBound.uiIndex).setLayoutParams(params);

                }
                else if (pageUiBound.uiType.equals("labelAutoHeight"))
                {
                    this.labelAutoHeightList.get(pageUiBound.uiIndex).setLayoutParams(params);
                }
                else if (pageUiBound.uiType.equals("linearLayout"))
                {
                    this.linearLayoutList.get(pageUiBound.uiIndex).setLayoutParams(params);
                }
                else if (pageUiBound.uiType.equals("image"))
                {
                    this.imageList.get(pageUiBound.uiIndex).setLayoutParams(params);
                }
                //更新当前
                curX.setVal(pageUiBound.x + pageUiBound.width);
                hangViewMaxHeight.setVal(Math.max(hangViewMaxHeight.getVal(), pageUiBound.top + pageUiBound.height.getVal()));
                height.setVal(Math.max(height.getVal(), pageUiBound.y + pageUiBound.height.getVal()));
            }
        }
    }

    /**
     * Builds the bound for the instance at index. top, left, height and any non-negative width
     * pass through ScreenAutoInstance.comp, while a negative width is kept raw as the percentage
     * marker that reSetFrame converts.
     */
    private PageUiBound addToViewList(PageUiBound pageUiBound, String type, int index, float width, float height, float top, float left, float[] padding)
    {
        //生成对象
        PageUiBound createPageUiBound = new PageUiBound(type, index);
        //赋值
        createPageUiBound.top = ScreenAutoInstance.getInstance.comp(top);
        createPageUiBound.left = ScreenAutoInstance.getInstance.comp(left);
        if (width < 0)
        {
            createPageUiBound.width = width;
        }
        else
        {
            createPageUiBound.width = ScreenAutoInstance.getInstance.comp(width);
        }
        createPageUiBound.height.setVal(ScreenAutoInstance.getInstance.comp(height));
        //内边距
        float[] borderWidth = {0, 0, 0, 0};
        if (type.equals("view"))
        {
            borderWidth = this.viewList.get(index).borderWidth;
        }
        else if (type.equals("label"))
        {
            borderWidth = this.labelList.get(index).borderWidth;
        }
        else if (type.equals("labelAutoHeight"))
        {
            borderWidth = this.labelAutoHeightList.get(index).borderWidth;
        }
        else if (type.equals("linearLayout"))
        {
            borderWidth = this.linearLayoutList.get(index).borderWidth;
        }
        else if (type.equals("image"))
        {
            borderWidth = this.imageList.get(index).borderWidth;
        }
        // Each side's stored padding is the scaled requested padding plus the instance's border
        // width, so children flow inside the border as well as the padding.
        createPageUiBound.padding[0] = ScreenAutoInstance.getInstance.comp(padding[0]) + borderWidth[0];
        createPageUiBound.padding[1] = ScreenAutoInstance.getInstance.comp(padding[1]) + borderWidth[1];
        createPageUiBound.padding[2] = ScreenAutoInstance.getInstance.comp(padding[2]) + borderWidth[2];
        createPageUiBound.padding[3] = ScreenAutoInstance.getInstance.comp(padding[3]) + borderWidth[3];
        //插入
        if (this.pageUiBoundList.size() == 0)
        {
            this.pageUiBoundList.add(createPageUiBound);
        }
        else
        {
            pageUiBound.subViewList.add(createPageUiBound);
        }
        //返回
        return createPageUiBound;
    }

    /**
     * Recursively adds each instance to the given ViewGroup in list order. Only view and
     * linearLayout bounds are descended into, since only those instances are used as ViewGroups
     * here.
     */
    private void addToPageView(ArrayList<PageUiBound> pageUiBoundList, ViewGroup view)
    {
        for (PageUiBound pageUiBound : pageUiBoundList)
        {
            if (pageUiBound.uiType.equals("view"))
            {
                view.addView(this.viewList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("label"))
            {
                view.addView(this.labelList.get(pageUiBound.uiIndex));

            }
            else if (pageUiBound.uiType.equals("labelAutoHeight"))
            {
                view.addView(this.labelAutoHeightList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("linearLayout"))
            {
                view.addView(this.linearLayoutList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("image"))
            {
                view.addView(this.imageList.get(pageUiBound.uiIndex));
            }
            if ((pageUiBound.uiType.equals("view") || pageUiBound.uiType.equals("linearLayout")) && pageUiBound.subViewList.size() > 0)
            {
                // The parent instance becomes the container for its child bounds, matching the
                // relative margins computed for them in reSetFrame.
                ViewGroup tempView = pageUiBound.uiType.equals("view") ? this.viewList.get(pageUiBound.uiIndex) : this.linearLayoutList.get(pageUiBound.uiIndex);
                this.addToPageView(pageUiBound.subViewList, tempView);
            }
        }
    }

    /**
     * Top-level attach for a ScrollView, which accepts a single direct child. This fits the single
     * top-level entry, and nested bounds go through addToPageView under their parent instance.
     */
    private void addToScrollPageView(ArrayList<PageUiBound> pageUiBoundList, ScrollView view)
    {
        for (PageUiBound pageUiBound : pageUiBoundList)
        {
            if (pageUiBound.uiType.equals("view"))
            {
                view.addView(this.viewList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("label"))
            {
                view.addView(this.labelList.get(pageUiBound.uiIndex));

            }
            else if (pageUiBound.uiType.equals("labelAutoHeight"))
            {
                view.addView(this.labelAutoHeightList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("linearLayout"))
            {
                view.addView(this.linearLayoutList.get(pageUiBound.uiIndex));
            }
            else if (pageUiBound.uiType.equals("image"))
            {
                view.addView(this.imageList.get(pageUiBound.uiIndex));
            }
            if ((pageUiBound.uiType.equals("view") || pageUiBound.uiType.equals("linearLayout")) && pageUiBound.subViewList.size() > 0)
            {
                ViewGroup tempView = pageUiBound.uiType.equals("view") ? this.viewList.get(pageUiBound.uiIndex) : this.linearLayoutList.get(pageUiBound.uiIndex);
                this.addToPageView(pageUiBound.subViewList, tempView);
            }
        }
    }
}
