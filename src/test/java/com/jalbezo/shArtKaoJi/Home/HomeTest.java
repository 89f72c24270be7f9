/*
 * Drives the launched app through AppTest's phone to check the home page and the pages it opens:
 * banner news, pull-to-refresh, the paged news list, course syllabi, reference material and the
 * about page. Each test starts from home(), which launches and waits 2100 ms. Every load-more or
 * refresh is followed by a 3 s wait so the requested page has arrived, and items() counts the
 * first RecyclerView's adapter.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jalbezo.shArtKaoJi.Com.ComWeb;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import kernel.ui.UiImage;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// 与启动命令的手机一样用真实的图形库解码图片
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    @Test
    public void homeShowsItsSectionsAndTheBannerOpensItsNews() {
        home();
        // Each expected text must appear; the failure message carries the whole screen text.
        for (String t : new String[]{"新闻公告", "2024年夏季考级报名通知", "线上考试环境检测说明", "准考证发放时间公告", "考级大纲", "钢琴", "声乐", "美术", "关于考办"}) {
            assertTrue(t + "\n" + screen(), screen().contains(t));
        }
        // This title appears only in the full news list, where it is tapped near the end of the
        // news list test.
        assertFalse(screen().contains("钢琴科目考试曲目调整"));
        // The introduction must match one entry of texts() exactly, not just be contained in the
        // screen text.
        assertTrue(phone.texts().contains("本考级办公室负责组织全市社会艺术水平考级，面向广大艺术爱好者提供规范、公正的考级服务。"));

        // 两条置顶新闻；点第二张图打开第二条置顶新闻
        BGABanner banner = views(BGABanner.class).get(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Every image the pager holds must have a drawable, which relies on the native graphics
        // mode decoding it.
        for (int i = 0; i < pager.getChildCount(); i++) assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        // Page 1 is selected first so the second image is current before it is clicked.
        pager.setCurrentItem(1);
        phone.settle();
        pager.getChildAt(1).performClick();
        phone.settle();
        assertEquals(ComWeb.class, phone.current().getClass());
        assertTrue(screen().contains("新闻公告"));
        assertTrue(url().endsWith("?ctl=AppWeb&act=newsInfo&id=2"));
    }

    @Test
    public void pullToRefreshRedrawsTheHomeOnceAndEndsTheRefresh() {
        home();
        // The text count after the refresh must equal the count before, and each title must appear
        // once. Together these show the redraw replaced the page rather than adding a second copy.
        int before = phone.texts().size();
        SmartRefreshLayout refresh = views(SmartRefreshLayout.class).get(0);
        refresh.autoRefresh();
        phone.waitMs(3000);
        // RefreshState.None shows the refresh has ended.
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(screen(), before, phone.texts().size());
        assertEquals(1, Collections.frequency(phone.texts(), "2024年夏季考级报名通知"));
        assertEquals(1, Collections.frequency(phone.texts(), "钢琴"));
        assertEquals(1, views(BGABanner.class).size());
        // 刷新后的页面仍可点
        phone.tap("声乐");
        assertEquals(HomeDaGang.class, phone.current().getClass());
    }

    @Test
    public void newsListLoadsMorePageByPageUntilTheLastAndAnItemOpensIt() {
        home();
        phone.tap("更多", 1);
        assertEquals(HomeNews.class, phone.current().getClass());
        assertTrue(screen().contains("新闻公告"));
        // News come four to a page: 4, then 8, then 9. The third page holds one item and is the
        // last.
        assertEquals(4, items());
        SmartRefreshLayout refresh = views(SmartRefreshLayout.class).get(0);
        assertTrue(loadMore(refresh));
        assertEquals(8, items());
        assertTrue(loadMore(refresh));
        assertEquals(9, items());
        // 第 3 页是最后一页：不再加载
        assertFalse(loadMore(refresh));
        assertEquals(9, items());

        // 下拉刷新从第 1 页重来，替换而非追加
        refresh.autoRefresh();
        phone.waitMs(3000);
        assertEquals(4, items());

        phone.tap("钢琴科目考试曲目调整");
        assertEquals(ComWeb.class, phone.current().getClass());
        assertTrue(url().endsWith("?ctl=AppWeb&act=newsInfo&id=4"));
    }

    @Test
    public void syllabusShowsEachLevelOfTheCourse() {
        home();
        phone.tap("钢琴");
        assertEquals(HomeDaGang.class, phone.current().getClass());
        for (String t : new String[]{"钢琴考级大纲", "一级", "二级", "三级", "考试时长：10分钟"}) assertTrue(t + "\n" + screen(), screen().contains(t));
        assertTrue(screen(), phone.texts().contains("基本练习：G大调音阶、琶音；练习曲一首；乐曲一首。"));
        ViewPager pager = views(ViewPager.class).get(0);
        // The course has three levels, hence three pages; tapping the third level selects index 2.
        assertEquals(3, pager.getAdapter().getCount());
        phone.tap("三级");
        assertEquals(2, pager.getCurrentItem());

        phone.back();
        phone.tap("美术");
        assertTrue(screen().contains("美术考级大纲"));
        // The second course has two levels, so two pages.
        assertEquals(2, views(ViewPager.class).get(0).getAdapter().getCount());
    }

    @Test
    public void standardsListOpensEachStandardPagedByItsLevels() {
        home();
        // All UiImages are scanned so that only the one tagged canKao is clicked.
        for (UiImage image : views(UiImage.class)) if (image.eventTag.equals("canKao")) image.performClick();
        phone.settle();
        assertEquals(HomeCanKao.class, phone.current().getClass());
        assertTrue(screen().contains("参考资料"));

        phone.tap("美术参考作品");
        assertEquals(HomeCanKaoInfo.class, phone.current().getClass());
        assertTrue(screen().contains("美术参考作品"));
        assertTrue(screen().contains("一级参考作品"));
        // 作品的图片（列表里的第一张图）已载入
        UiImage work = null;
        // The first UiImage whose great-grandparent is a RecyclerView lies inside a list row; a
        // non-null drawable shows its picture was loaded.
        for (UiImage image : views(UiImage.class)) if (work == null && image.getParent().getParent().getParent() instanceof RecyclerView) work = image;
        assertNotNull(work.getDrawable());
        assertEquals(4, items());
        SmartRefreshLayout refresh = views(SmartRefreshLayout.class).get(0);
        assertTrue(loadMore(refresh));
        // Four items, then six after one load, and a second load is refused: two pages, of four
        // and then two.
        assertEquals(6, items());
        assertFalse(loadMore(refresh));

        phone.back();
        phone.tap("书法参考作品");
        assertTrue(screen().contains("书法参考作品"));
        // This standard fits on one page, so load-more is off from the start.
        assertEquals(2, items());
        assertFalse(loadMore(views(SmartRefreshLayout.class).get(0)));
    }

    @Test
    public void aboutUsShowsIntroductionAndRegulationsTabs() {
        home();
        // 页面上最后一个“更多”属于“关于考办”
        phone.tap("更多");
        assertEquals(HomeAboutUs.class, phone.current().getClass());
        assertTrue(screen().contains("关于考办"));
        assertTrue(screen().contains("考办介绍"));
        assertTrue(screen().contains("政策法规"));
        ViewPager pager = views(ViewPager.class).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(screen(), screen().contains("本考级办公室成立于2001年"));
        phone.tap("政策法规");
        // Tapping the second tab moves the pager to index 1 and shows its text.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen(), screen().contains("《社会艺术水平考级管理办法》规定"));
    }

    private void home() {
        phone.launch();
        phone.waitMs(2100);
    }

    /** 上拉加载更多（已关闭时返回 false） */
    private boolean loadMore(SmartRefreshLayout refresh) {
        boolean started = refresh.autoLoadMore();
        phone.waitMs(3000);
        return started;
    }

    private int items() {
        return views(RecyclerView.class).get(0).getAdapter().getItemCount();
    }

    private String url() {
        return shadowOf(views(android.webkit.WebView.class).get(0)).getLastLoadedUrl();
    }
}
