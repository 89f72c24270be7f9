/*
 * Tests the 我的 tab and the pages it opens: binding a candidate by QR code text or by ID card, the
 * sign-up, info, order and history lists, the contact page, switching candidates, and settings
 * with its update check and log out. The static bindByCard is the shared way to bind from this tab
 * and is also used outside this class. bound launches the app and binds the default candidate.
 * List sizes are read from the current BaseActivity's view model.
 */
package com.jalbezo.shArtKaoJi.My;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalbezo.shArtKaoJi.MainActivity;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.Map;

import device.Phone;
import kernel.base.BaseActivity;
import kernel.base.ReplyCodeTest;
import ptool.tool.UserInstance;
import support.AppTest;
import viewModel.my.home.MySettingData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPagesTest extends AppTest {

    /** 从"我的"页经身份证绑定考生，回到"我的"页 */
    public static void bindByCard(Phone phone, String name, String icard) {
        // Starts and ends on the 我的 tab. Fields 1 and 2 of the bind page take the name and the ID
        // number, and the 1 s wait lets the bind reply arrive.
        phone.tap("我的").tap("绑定考生").tap("身份证绑定入口").type(1, name).type(2, icard).tap("提交绑定").waitMs(1000);
    }

    private void bound() {
        phone.launch().waitMs(2100);
        bindByCard(phone, "张小明", "310101201001011234");
    }

    /**
     * Only valid on pages built on BaseActivity; anywhere else the cast fails.
     */
    private BaseActivity page() {
        return (BaseActivity) phone.current();
    }

    /**
     * Counts the rows the current list adapter holds, which is only what has been loaded so far.
     */
    private int rows() {
        return page().pageViewModel.pageListView.getAdapter().getItemCount();
    }

    @Test
    public void meTabShowsUserHomeAndLinks() {
        phone.launch().waitMs(2100);
        phone.tap("我的");
        assertTrue(screen(), screen().contains("未绑定考生"));
        // 切换考生 stays hidden until a candidate is bound.
        assertFalse(screen().contains("切换考生"));
        phone.tap("本期报考");
        // Without a binding, 本期报考 stays on MainActivity and shows the unbound message instead of
        // opening a page.
        assertTrue(screen().contains("您还没绑定考生"));
        assertEquals(MainActivity.class, phone.current().getClass());
        phone.tap("联系考办");
        assertEquals(MyContact.class, phone.current().getClass());
        phone.back().tap("设置");
        assertEquals(MySetting.class, phone.current().getClass());
        // Settings shows no 退出 entry while no candidate is bound.
        assertFalse(screen().contains("退出"));
        phone.back().tap("绑定考生");
        assertEquals(MyBangDing.class, phone.current().getClass());
    }

    @Test
    public void bindByQrCodeStoresLogin() {
        phone.launch().waitMs(2100);
        phone.tap("我的").tap("绑定考生").tap("点击扫描准考证二维码");
        // The scan page accepts a typed admission ticket code in field 1.
        phone.type(1, "ZKZ2024001").tap("确定").waitMs(1000);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(screen(), screen().contains("张小明"));
        // The login is stored as the first entry of the login list, and the session cookie is
        // persisted in Hawk.
        assertEquals("kaosheng01", UserInstance.getUserLoginList().get(0).get("username"));
        assertEquals(UserInstance.cookie, Hawk.get("cookie"));
    }

    @Test
    public void bindByCardShowsServerMessagesThenStoresLogin() {
        phone.launch().waitMs(2100);
        phone.tap("我的").tap("绑定考生").tap("身份证绑定入口").tap("提交绑定");
        // An empty form shows the name prompt; each error dialog is closed with 好的 before the next
        // attempt.
        assertTrue(screen(), screen().contains("请输入考生姓名"));
        phone.tap("好的").type(1, "张小明").type(2, "31010420110315002X").tap("提交绑定");
        assertTrue(screen(), screen().contains("考生姓名与证件号不匹配"));
        // A mismatched ID number leaves nothing stored under userLoginInfo.
        assertFalse(Hawk.contains("userLoginInfo"));
        // Only field 2 is retyped; the name from the earlier attempt stays in field 1.
        phone.tap("好的").type(2, "310101201001011234").tap("提交绑定").waitMs(1000);
        assertTrue(screen(), screen().contains("张小明"));
        assertTrue(screen().contains("切换考生"));
        Map<String, String> login = UserInstance.getInstance.getLoginInfo();
        assertEquals("kaosheng01", login.get("username"));
        assertEquals("123456", login.get("pwd"));
    }

    @Test
    public void signUpsListFirstPage() {
        bound();
        phone.tap("本期报考");
        assertEquals(MyBengQi.class, phone.current().getClass());
        assertTrue(screen(), screen().contains("钢琴 三级") && screen().contains("静安区文化馆考点"));
        // The first page of sign-ups holds 3 rows.
        assertEquals(3, rows());
    }

    @Test
    public void infoShowsCandidate() {
        bound();
        phone.tap("考生资料");
        assertTrue(screen(), screen().contains("310101201001011234") && screen().contains("汉族"));
    }

    @Test
    public void ordersListFirstPage() {
        bound();
        phone.tap("报考订单");
        assertTrue(screen(), screen().contains("¥640.00") && screen().contains("待支付"));
        assertEquals(2, rows());
    }

    @Test
    public void historyLoadsNextPageByPn() {
        bound();
        phone.tap("历史报考");
        assertEquals(4, rows());
        // History's first page has 4 rows; load more adds 1 and sets curPage to 2.
        page().pageViewModel.pageRefreshLayout.autoLoadMore();
        phone.waitMs(1500);
        assertEquals(5, rows());
        assertEquals(2, page().pageViewModel.curPage);

        // a refresh on the last page goes back to page 1, and load more works again
        page().pageViewModel.pageRefreshLayout.autoRefresh();
        phone.waitMs(1500);
        assertEquals(4, rows());
        page().pageViewModel.pageRefreshLayout.autoLoadMore();
        phone.waitMs(1500);
        assertEquals(5, rows());
    }

    @Test
    public void contactPhoneOpensDialler() {
        phone.launch().waitMs(2100);
        phone.tap("我的").tap("联系考办");
        assertTrue(screen(), screen().contains("周一至周五 9:00-17:00"));
        // Tapping the number starts a dial intent with a tel: URI rather than placing a call.
        phone.tap("021-64001234");
        Intent dial = shadowOf(phone.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64001234", dial.getDataString());
    }

    @Test
    public void switchCandidateLogsInAsTheTappedOne() {
        bound();
        // Binding a second candidate makes that candidate current, and both logins stay in the
        // list.
        bindByCard(phone, "李小红", "31010420110315002X");
        assertTrue(screen(), screen().contains("李小红"));
        phone.tap("切换考生");
        assertTrue(screen(), screen().contains("张小明") && screen().contains("李小红"));
        phone.tap("张小明").waitMs(1000);
        assertTrue(screen(), screen().contains("张小明"));
        assertEquals("kaosheng01", UserInstance.getInstance.getLoginInfo().get("username"));
        // Switching reuses a stored login instead of adding one, so the list still has 2 entries.
        assertEquals(2, UserInstance.getUserLoginList().size());
    }

    @Test
    public void settingsCheckUpdateAndLogOut() {
        bound();
        phone.tap("设置");
        assertTrue(screen(), screen().contains("V1.07"));
        phone.tap("检查更新");
        assertTrue(screen(), screen().contains("您使用的版本是最新的哦！"));
        // Waits out the message from the update check before feeding in a reply by hand.
        phone.waitMs(2100);
        // 有新版本时打开下载地址
        String url = System.getProperty("exam.api") + "?ctl=AppWeb&act=downLoad";
        // Calls onSuccess with a reply of code 0 and a download url, as if the server had reported
        // a newer version; the page must then open that url in an ACTION_VIEW intent.
        page().onSuccess(new Response<>(new Gson().fromJson("{\"code\":0,\"data\":{\"url\":\"" + url + "\"}}", MySettingData.class), null));
        Intent view = shadowOf(phone.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        // Kept so that the server can still be asked about the old session after logging out.
        String oldCookie = UserInstance.cookie;
        phone.tap("退出");
        assertTrue(screen(), screen().contains("确认解除绑定退出吗？"));
        phone.tap("确认").waitMs(1000);
        assertTrue(screen(), screen().contains("未绑定考生"));
        // Logging out leaves the cookie as an empty string and empties the stored login list.
        assertEquals("", UserInstance.cookie);
        assertTrue(UserInstance.getUserLoginList().isEmpty());
        // 服务器端的登录也已结束
        assertTrue(ReplyCodeTest.serverPost("User", "info", oldCookie).contains("\"code\":90"));
    }
}
