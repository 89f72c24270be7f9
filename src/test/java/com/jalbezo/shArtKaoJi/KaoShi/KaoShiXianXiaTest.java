/*
 * Tests KaoShiXianXia, the offline session page started straight from an intent carrying a cc_id
 * and a kaoshiUrl. Session 11 runs for 20 minutes, 12 has not started yet and 13 is past its time.
 * Start, heartbeat and push are checked as for the online exam. An empty kaoshiUrl leads to the
 * ChangCi calls, while a URL with site=2 switches them to ChangCiClient with that prefix.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import config.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KaoShiXianXiaTest extends ExamPageCase {

    /**
     * The page is given cc_id rather than id.
     */
    private void openSession(String ccId, String kaoshiUrl) {
        Map<String, String> extras = new HashMap<>();
        extras.put("cc_id", ccId);
        extras.put("kaoshiUrl", kaoshiUrl);
        phone.start(KaoShiXianXia.class.getName(), extras);
    }

    @Test
    public void offlineSessionStartedByIntentRunsUntilTimeIsUp() {
        bind("kaosheng01", "123456");
        // WiFi at -50 and volume 87 are enough to pass, reading 较强 and 达标.
        phone.setAirplaneMode(true).setWifi(-50).setVolume(87);
        phone.launch().waitMs(2100);
        openSession("11", "");
        assertTrue(screen(), screen().contains("静安考点第一场\n钢琴 三级"));
        assertTrue(screen(), screen().contains("WIFI网络\n较强") && screen().contains("手机音量\n达标") && screen().contains("监考手机环境合格"));

        phone.tap("开始考试").tap("确认").waitMs(1000);
        assertTrue(screen(), screen().contains("考试中..") && screen().contains("考试已开始，剩余20分钟"));
        // The stream is named after the ChangCi controller and session 11.
        assertTrue(pushLog(), pushLog().contains("push on rtmp://127.0.0.1/live/ChangCi_1_11"));
        assertTrue(requests().toString(), requests().containsAll(Arrays.asList(
                "ctl=ChangCi&act=info", "ctl=ChangCi&act=start", "ctl=ChangCi&act=heartBeat")));

        runsOutOfTime(20);
    }

    @Test
    public void sessionsNotOpenShowTheirStateAndBackLeaves() {
        bind("kaosheng01", "123456");
        phone.launch().waitMs(2100);
        // Passing Config.apiUrl with ?site=2 as kaoshiUrl makes the info call carry site=2 and use
        // ChangCiClient.
        openSession("12", Config.apiUrl + "?site=2");
        assertTrue(requests().toString(), requests().contains("site=2&ctl=ChangCiClient&act=info"));
        assertTrue(screen(), screen().contains("考试未开始"));
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());

        // Sessions that are not open leave with a single back and no confirm dialog.
        openSession("13", "");
        assertTrue(screen(), screen().contains("考试时间已过"));
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void closingBeforeTheStartOrAsTimeRunsOutReleasesThePage() throws Exception {
        bind("kaosheng01", "123456");
        phone.setAirplaneMode(true).setWifi(-50).setVolume(87);
        phone.launch().waitMs(2100);
        openSession("11", "");
        pushRestartsOnItsOwnThread();
        phone.back().tap("确认");
        assertTrue(pushLog(), pushLog().contains("destroyed"));

        openSession("11", "");
        phone.tap("开始考试").tap("确认").waitMs(1000);
        // The second half starts session 11 again and gives its 20 minutes to the shared closing
        // check.
        closesAsTimeRunsOut(20);
    }
}
