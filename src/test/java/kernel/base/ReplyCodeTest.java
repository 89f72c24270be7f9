/*
 * Tests how the base pages handle reply codes: code 90 makes the app log in again and resend the
 * request, a rejected re-login toasts the server's message, and code 100 or any other code shows
 * an alert. serverPost talks to the back end directly, so a test can end the app's session on the
 * server without the app knowing. Replies for the alert tests are built with Gson and handed to
 * onSuccess directly, so no request is sent for them.
 */
package kernel.base;

import com.google.gson.Gson;
import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.MainActivity;
import com.jalbezo.shArtKaoJi.My.MyPagesTest;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ptool.tool.UserInstance;
import support.AppTest;
import viewModel.my.home.MyData;
import viewModel.my.home.MySettingData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ReplyCodeTest extends AppTest {

    /** 不经过应用，直接向考试后端发一个请求，返回回复的 JSON */
    public static String serverPost(String ctl, String act, String cookie) {
        try {
            // The address comes from the exam.api property that AppTest sets to the local back
            // end, with ctl and act added as query parameters.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("exam.api") + "?ctl=" + ctl + "&act=" + act).openConnection();
            c.setRequestMethod("POST");
            // Sending the app's own cookie makes the call act on the same session the app uses.
            c.setRequestProperty("Cookie", cookie);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // A failed request is rethrown unchecked, so it fails the calling test.
            throw new UncheckedIOException(e);
        }
    }

    private BaseFragment tab() {
        return (BaseFragment) ((MainActivity) phone.current()).getSupportFragmentManager().findFragmentById(R.id.homeFrameLayout);
    }

    @Test
    public void code90ReLogsInAndResendsForAnActivityThenAFragment() {
        phone.launch().waitMs(2100);
        MyPagesTest.bindByCard(phone, "张小明", "310101201001011234");
        String first = UserInstance.cookie;
        // Ending the session on the server makes the app's next request come back with code 90.
        serverPost("Login", "out", first);
        phone.tap("本期报考");
        // The exam site only shows if the request was resent after the new login, and the cookie
        // must then hold a new session.
        assertTrue(screen(), screen().contains("静安区文化馆考点"));
        assertNotEquals(first, UserInstance.cookie);

        // 之后一个 Fragment 页的登录过期：重发的是它自己的请求
        phone.back();
        serverPost("Login", "out", UserInstance.cookie);
        phone.tap("消息");
        // The item count checks that the message list was filled from the fragment's resent
        // request.
        assertEquals(4, tab().pageViewModel.pageListView.getAdapter().getItemCount());
    }

    @Test
    public void reLoginWithAStaleStoredLoginShowsTheServerMessage() {
        // The stored login is one the back end rejects, so the re-login made on the 我的 tab fails
        // and its message is toasted.
        UserInstance.bangDing("sess=0", "kaosheng01", "000000");
        phone.launch().waitMs(2100);
        phone.tap("我的");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code100AndOtherCodesShowAlertsOnActivityAndFragmentPages() {
        Gson gson = new Gson();
        phone.launch().waitMs(2100);
        // The settings page is an activity, so it tests the BaseActivity path before the fragment
        // path below.
        phone.tap("我的").tap("设置");
        ((BaseActivity) phone.current()).onSuccess(new Response<>(gson.fromJson("{\"code\":100,\"msg\":\"\"}", MySettingData.class), null));
        // For code 100 the app shows its own version-expired text even though msg is empty.
        assertTrue(screen(), screen().contains("版本已过期，请下载最新版安装，安装前请先卸载本APP。"));
        assertTrue(screen().contains("立即下载"));

        phone.back();
        // For any other code, such as 1, the reply's own msg is shown.
        tab().onSuccess(new Response<>(gson.fromJson("{\"code\":1,\"msg\":\"服务器维护中\"}", MyData.class), null));
        assertTrue(screen(), screen().contains("服务器维护中"));
        // The alert is dismissed before the next reply is handed in.
        phone.tap("好的");
        tab().onSuccess(new Response<>(gson.fromJson("{\"code\":100,\"msg\":\"\"}", MyData.class), null));
        assertTrue(screen(), screen().contains("立即下载"));
    }
}
