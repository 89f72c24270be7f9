package com.jalbezo.shArtKaoJi.KaoShi;

import com.lzy.okgo.model.Response;

import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import kernel.network.ApiCallback;
import kernel.network.JsonCallback;
import kernel.network.netWorkApi;
import ptool.tool.UserInstance;
import support.AppTest;
import viewModel.com.LoginData;

import static org.junit.Assert.assertEquals;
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
}
