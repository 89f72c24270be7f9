/*
 * Keeps a tab bar and its indicator line in step with a ViewPager whose pages are UiView objects.
 * The constructor places the indicator for page 0. Each selection unbolds the previous tab, bolds
 * the new one and calls setLeft. setLeft moves the indicator under the selected tab, scrolls the
 * bar toward it and resizes the pager to fit the page. Both lists must be non-empty and cover
 * every page index. Each tab's data needs an integer "width" and each page's data an integer
 * "height".
 */
package kernel.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kernel.ui.UiLabel;
import kernel.ui.UiView;
import kernel.ui.UiViewPager;

import ptool.tool.ScreenAutoInstance;

public class BaseViewPagerListener implements ViewPager.OnPageChangeListener {
    private View line;// 导航线
    /**
     * The previous selection, kept so onPageSelected can unbold it; it starts at 0 to match the
     * pager's first item.
     */
    private int currIndex = 0;// 定义当前页编号

    public ArrayList<UiLabel> buttons;
    private ArrayList<UiView> pageViewPagerViewList;// (本页已有)所有需要应用在本页的 对象
    private HorizontalScrollView barScroll;
    private int bmpW=ScreenAutoInstance.getInstance.comp(50);

    /**
     * One params object, moved on every call by changing only leftMargin.
     */
    LinearLayout.LayoutParams lineParam=new LinearLayout.LayoutParams(bmpW,ScreenAutoInstance.getInstance.comp(5));
    private UiViewPager pageViewPager;

    public BaseViewPagerListener(ArrayList<UiLabel> buttons, View line, HorizontalScrollView barScroll, ArrayList<UiView> pageViewPagerViewList, UiViewPager pageViewPager) {
        this.buttons=buttons;
        this.line=line;
        this.barScroll=barScroll;
        this.pageViewPagerViewList=pageViewPagerViewList;
        this.pageViewPager=pageViewPager;

        setLeft();
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        buttons.get(currIndex).setWeight(false);  //取消上一个选中按钮
        buttons.get(selectedIndex).setWeight(true);  //选中当前按钮

        currIndex=selectedIndex;

        setLeft();
    }

    private void setLeft(){
        // Centres the indicator under the tab. For example, with tab widths 120, 150 and 100 and
        // bmpW 50, index 2 gives offset (100-50)/2=25, tabsLeft 120+150=270 and currLeft 295. With
        // a screenWidth of 400 the bar then scrolls to 295-200=95.
        int offset = (Integer.parseInt(buttons.get(currIndex).data.get("width"))-bmpW)/2;// 计算偏移量
        //移动指示器
        int tabsLeft = 0;
        for(int i=0;i<currIndex;i++){
            tabsLeft+=Integer.parseInt(buttons.get(i).data.get("width"));
        }
        int currLeft=tabsLeft+offset;
        lineParam.leftMargin=currLeft;
        line.setLayoutParams(lineParam);

        // Brings the indicator near the middle of the screen, clamped at 0 so the first tabs never
        // scroll past the left edge.
        barScroll.scrollTo(Math.max(0, currLeft - (int)(ScreenAutoInstance.getInstance.screenWidth/2.0F)),0);

        //加载Viewpager的高
        this.pageViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  Math.max((int)ScreenAutoInstance.getInstance.screenHeight,Integer.valueOf(pageViewPagerViewList.get(currIndex).data.get("height")))));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
