/*
 * Tests two parts of the app-wide BaseApplication singleton: the page-refresh flags read through
 * chkPageFresh, and the list of activities that addActivity fills and closeAllForwordActivities
 * empties. Each test first launches the app on the phone that AppTest prepares.
 */
package kernel.base;

import android.app.Activity;

import com.jalbezo.shArtKaoJi.MainActivity;
import com.jalbezo.shArtKaoJi.My.MyPagesTest;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseApplicationTest extends AppTest {

    @Test
    public void pageRefreshFlagsAreOneShotAndReadByTheirOwnTab() {
        BaseApplication app = BaseApplication.getInstance();
        // A flag name that was never set reads as false.
        assertFalse(app.chkPageFresh("none"));
        phone.launch().waitMs(2100);
        // 绑定置上 me、msg、kaoShi 三个标记；回到"我的"页时它读掉了 me
        MyPagesTest.bindByCard(phone, "张小明", "310101201001011234");
        assertFalse(app.chkPageFresh("me"));
        // The first read returns true and clears the flag, so the second read of the same name is
        // false.
        assertTrue(app.chkPageFresh("kaoShi"));
        assertFalse(app.chkPageFresh("kaoShi"));
        phone.tap("消息");
        // Showing the message tab lets that page read msg first, so this read finds it already
        // cleared.
        assertFalse(app.chkPageFresh("msg"));
    }

    @Test
    public void closedActivitiesLeaveTheList() {
        BaseApplication app = BaseApplication.getInstance();
        phone.launch().waitMs(2100);
        Activity main = phone.current();
        // The launched activity is registered by hand, which makes its class findable through
        // activityIsExit.
        app.addActivity(main);
        assertTrue(app.activityIsExit(MainActivity.class));
        app.closeAllForwordActivities();
        // Closing finishes the activity and also removes it from the list, so neither the check by
        // class nor getActivity finds it afterwards.
        assertTrue(main.isFinishing());
        assertFalse(app.activityIsExit(MainActivity.class));
        assertNull(app.getActivity(MainActivity.class));
    }
}
