/*
 * Tests BaseView, the page frame built for a fragment or an activity, through its title bar's back
 * button and its pull-refresh layout. home() launches the app, lets 2100 ms of the phone's clock
 * pass and returns the MainActivity on top, which each test builds its pages on.
 */
package kernel.base;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.MainActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BaseViewTest extends AppTest {

    private MainActivity home() {
        phone.launch().waitMs(2100);
        return (MainActivity) phone.current();
    }

    @Test
    public void backButtonOnATabPageClosesItsActivity() {
        MainActivity main = home();
        // The tab is the fragment shown in the homeFrameLayout container, so this page belongs to
        // a fragment and not to the activity.
        BaseFragment tab = (BaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeFrameLayout);
        BaseView page = new BaseView(tab, "scrollView", true, "", -1);
        // The first child of the title view is clicked directly, and the test expects that to
        // finish the activity holding the fragment.
        page.pageTitleView.getChildAt(0).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pagesWithAndWithoutPullRefresh() {
        MainActivity main = home();
        BaseView list = new BaseView(main, "listViewLinear", false, "", 0);
        // Showing a page without pull refresh twice in a row must go through without error.
        list.showPage();
        list.showPage();

        // a web page's pull refresh ends when the page is shown again
        BaseView web = new BaseView(main, "webView", true, "", 0);
        // The web page's view becomes the activity's content before its refresh is started.
        main.setContentView(web.getActivityView());
        web.showPage();
        web.pageRefreshLayout.autoRefresh();
        // 1500 ms on the phone's clock lets the automatic refresh reach the Refreshing state.
        phone.waitMs(1500);
        assertEquals(RefreshState.Refreshing, web.pageRefreshLayout.getState());
        web.showPage();
        phone.waitMs(1500);
        assertEquals(RefreshState.None, web.pageRefreshLayout.getState());
    }
}
