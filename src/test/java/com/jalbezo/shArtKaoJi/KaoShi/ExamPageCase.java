package com.jalbezo.shArtKaoJi.KaoShi;

import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.lzy.okgo.model.Response;

import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import kernel.base.BaseActivity;
import kernel.base.BaseView;
import kernel.network.ApiCallback;
import kernel.network.JsonCallback;
import kernel.network.netWorkApi;
import ptool.tool.UserInstance;
import support.AppTest;
import viewModel.com.LoginData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the exam pages' tests share: the candidate's login as the app stores it, the requests the
 * app sent (from its own request log), what the live-push stand-in was asked, and dialog texts.
 */
public abstract class ExamPageCase extends AppTest {
    private final List<String> requests = new ArrayList<>();
    private final Handler requestLog = new Handler() {
        @Override
        public void publish(LogRecord record) {
            String m = record.getMessage();
            if (m != null && m.startsWith("--> POST ")) requests.add(m.substring(m.indexOf('?') + 1));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void listen() {
        Logger.getLogger("response").addHandler(requestLog);
    }

    @After
    public void stopListening() {
        Logger.getLogger("response").removeHandler(requestLog);
    }

    /** Logs in by Login/login through the app's netWorkApi and binds the answer as the app does. */
    protected void bind(final String username, final String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("pwd", pwd);
        new netWorkApi().post("Login", "login", params, new ApiCallback<>(new JsonCallback.HandleResponse() {
            public void onStartLoad() {
            }

            public <T> void onSuccess(Response<T> response) {
                UserInstance.bangDing(((LoginData) response.body()).getData().getCookie(), username, pwd);
            }

            public <T> void onFailed(Response<T> response) {
            }

            public void onFinish() {
            }
        }, LoginData.class));
        phone.settle();
    }

    /** The query strings of the app's requests so far, e.g. "ctl=KaoShi&act=info". */
    protected List<String> requests() {
        return requests;
    }

    /** What the live-push stand-in logged, one entry a line. */
    protected String pushLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlivcLivePusher")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /**
     * Moves the server's clock by the exam's minutes: the page says the exam is over, stops the
     * push 15 s later with its end dialog, and 确认 goes back to the tabs.
     */
    protected void runsOutOfTime(int minutes) {
        server().passMinutes(minutes);
        phone.waitMs(10000);
        assertTrue(screen(), screen().contains("考试已结束"));
        phone.waitMs(15000);
        assertTrue(pushLog(), pushLog().contains("push off"));
        assertTrue(screen(), screen().contains("考试已结束。"));
        phone.tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    /**
     * Time runs out and the candidate closes the page at once, then opens the mock exam: the end
     * dialog due 15 s after the time-up does not come up on the closed page, where it would take
     * the app's one dialog and keep the mock exam's back dialog from showing.
     */
    protected void closesAsTimeRunsOut(int minutes) {
        server().passMinutes(minutes);
        phone.waitMs(10000);
        assertTrue(screen(), screen().contains("考试已结束"));
        phone.back().tap("确认");
        phone.tap("考级").tap("模拟考试").waitMs(15000);
        phone.back();
        assertTrue(screen(), screen().contains("确认结束模拟监考吗？"));
    }

    /** The push engine calls its restart callback on its own thread; the page shows it on its own. */
    protected void pushRestartsOnItsOwnThread() throws Exception {
        BaseView page = ((BaseActivity) phone.current()).pageViewModel;
        Field field = page.getClass().getDeclaredField("mPushInfoListener");
        field.setAccessible(true);
        AlivcLivePushInfoListener listener = (AlivcLivePushInfoListener) field.get(page);
        Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> {
            try {
                listener.onPushRestarted(null);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        engine.start();
        engine.join();
        assertNull(String.valueOf(thrown[0]), thrown[0]);
        assertFalse("the page was changed on the engine's thread", screen().contains("重启成功"));
        phone.waitMs(200);
        assertTrue(screen(), screen().contains("重启成功"));
    }
}
