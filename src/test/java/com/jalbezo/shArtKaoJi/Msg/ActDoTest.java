/*
 * Tests ActDo, the contest page, using the exam page helpers. Started from an intent with id and
 * kaoshiUrl, it checks the environment, runs a 15-minute contest with heartbeats and a camera
 * push, and ends when back is confirmed. An empty kaoshiUrl leads to the Activity calls, while a
 * URL with site=2 switches them to ActivityClient.
 */
package com.jalbezo.shArtKaoJi.Msg;

import com.jalbezo.shArtKaoJi.KaoShi.ExamPageCase;
import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import config.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActDoTest extends ExamPageCase {

    private void openContest(String id, String kaoshiUrl) {
        Map<String, String> extras = new HashMap<>();
        extras.put("id", id);
        extras.put("kaoshiUrl", kaoshiUrl);
        phone.start(ActDo.class.getName(), extras);
    }

    @Test
    public void contestStartedByIntentRunsAndBackEndsIt() {
        bind("kaosheng02", "654321");
        phone.setAirplaneMode(true).setWifi(-50).setVolume(87);
        phone.launch().waitMs(2100);
        openContest("21", "");
        assertTrue(screen(), screen().contains("李小红\n优秀考生展演 钢琴组"));
        assertTrue(screen(), screen().contains("WIFI网络\n较强") && screen().contains("手机音量\n达标") && screen().contains("监考手机环境合格"));

        phone.tap("开始考试").tap("确认").waitMs(1000);
        assertTrue(screen(), screen().contains("考试中..") && screen().contains("考试已开始，剩余15分钟"));
        // The stream is named after the Activity controller and contest 21.
        assertTrue(pushLog(), pushLog().contains("push on rtmp://127.0.0.1/live/Activity_2_21"));
        // Five server minutes plus one heartbeat wait take the remaining time from 15 to 10
        // minutes.
        server().passMinutes(5);
        phone.waitMs(10000);
        assertTrue(screen(), screen().contains("考试已开始，剩余10分钟"));
        assertTrue(requests().toString(), requests().containsAll(Arrays.asList(
                "ctl=Activity&act=info", "ctl=Activity&act=start", "ctl=Activity&act=heartBeat")));

        // Back during a running contest asks for confirmation; 确认 closes the page and turns the
        // push off.
        phone.back();
        assertTrue(screen(), screen().contains("确认已上传考卷完成考试了吗？"));
        phone.tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(pushLog(), pushLog().contains("push off"));
    }

    @Test
    public void contestOverOnItsOwnSiteShowsItsEnd() {
        bind("kaosheng02", "654321");
        phone.launch().waitMs(2100);
        // Contest 22 on site 2 is already over and shows only its end; back leaves without a
        // dialog.
        openContest("22", Config.apiUrl + "?site=2");
        assertTrue(requests().toString(), requests().contains("site=2&ctl=ActivityClient&act=info"));
        assertTrue(screen(), screen().contains("考卷已上传，考试已结束"));
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void closingBeforeTheStartOrAsTimeRunsOutReleasesThePage() throws Exception {
        bind("kaosheng02", "654321");
        phone.setAirplaneMode(true).setWifi(-50).setVolume(87);
        phone.launch().waitMs(2100);
        openContest("21", "");
        pushRestartsOnItsOwnThread();
        phone.back().tap("确认");
        assertTrue(pushLog(), pushLog().contains("destroyed"));

        openContest("21", "");
        phone.tap("开始考试").tap("确认").waitMs(1000);
        // 15 is the contest length shown at the start.
        closesAsTimeRunsOut(15);
    }
}
