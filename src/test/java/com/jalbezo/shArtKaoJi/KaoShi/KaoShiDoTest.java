/*
 * Drives the online exam page KaoShiDo end to end on a simulated phone. A candidate is bound, and
 * the page is reached either by tapping the exams tab or by starting it directly with id and
 * kaoshiUrl extras. The phone environment (airplane mode, WiFi strength, volume) is checked and
 * the exam is started. Each test then asserts on the screen text, the requests the page sent and
 * the camera push log, moving the phone clock with waitMs and the server clock with server().
 * Outcomes that depend on time come from the shared helpers of ExamPageCase, which are given the
 * exam's length in minutes.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KaoShiDoTest extends ExamPageCase {

    /**
     * Starts KaoShiDo the way the exams tab does, with the exam id and an empty kaoshiUrl. Callers
     * must already have launched the app and bound a candidate.
     */
    private void openExam(String id) {
        Map<String, String> extras = new HashMap<>();
        extras.put("id", id);
        extras.put("kaoshiUrl", "");
        phone.start(KaoShiDo.class.getName(), extras);
    }

    /**
     * Taps 开始考试 and confirms with 确认, then waits one second of phone time. By then the start
     * request, a heartbeat and the camera push can be asserted on.
     */
    private void startExam() {
        phone.tap("开始考试").tap("确认").waitMs(1000);
    }

    @Test
    public void onlineExamFromExamsTabRunsUntilTimeIsUp() {
        bind("kaosheng01", "123456");
        // These settings make the environment check pass: airplane mode on, WiFi at -45 (shown as
        // 很强) and volume at 100.
        phone.setAirplaneMode(true).setWifi(-45).setVolume(100);
        phone.launch().waitMs(2100);
        phone.tap("考级");
        // The second argument picks among several buttons with the same text; 1 here reaches exam
        // 101, the id that appears in the push address below.
        phone.tap("开始考试", 1);
        assertEquals(KaoShiDo.class, phone.current().getClass());
        assertTrue(screen(), screen().contains("张小明\n钢琴 三级"));
        assertTrue(screen(), screen().contains("WIFI网络\n很强") && screen().contains("监考手机环境合格"));

        startExam();
        assertTrue(screen(), screen().contains("考试中..") && screen().contains("考试已开始，剩余30分钟"));
        // The push address ends in the same controller name the requests use, followed by the exam
        // id.
        assertTrue(pushLog(), pushLog().contains("push on rtmp://127.0.0.1/live/KaoShi_1_101"));
        assertTrue(requests().toString(), requests().containsAll(Arrays.asList(
                "ctl=KaoShi&act=info", "ctl=KaoShi&act=start", "ctl=KaoShi&act=heartBeat")));

        // 30 is the exam length in minutes shown at the start, handed to the shared time-out
        // check.
        runsOutOfTime(30);
    }

    @Test
    public void examOnItsOwnSiteAndTheBackKey() {
        bind("kaosheng02", "654321");
        phone.setAirplaneMode(true).setWifi(-45).setVolume(100);
        phone.launch().waitMs(2100);
        phone.tap("考级");
        phone.tap("开始考试", 1);
        startExam();
        assertTrue(screen(), screen().contains("考试已开始，剩余20分钟"));
        // For kaosheng02 the same taps lead to calls prefixed with site=2 on the KaoShiClient
        // controller rather than KaoShi, and the exam reports 20 minutes left instead of 30.
        assertTrue(requests().toString(), requests().containsAll(Arrays.asList(
                "site=2&ctl=KaoShiClient&act=info", "site=2&ctl=KaoShiClient&act=start", "site=2&ctl=KaoShiClient&act=heartBeat")));

        // 取消 keeps the exam going: the heartbeat goes on and the camera keeps pushing
        phone.back();
        assertTrue(screen(), screen().contains("确认已上传考卷完成考试了吗？"));
        phone.tap("取消");
        // The heartbeats are counted before waiting, so the next assertion measures only new ones.
        int beats = Collections.frequency(requests(), "site=2&ctl=KaoShiClient&act=heartBeat");
        phone.waitMs(10000);
        // Exactly one extra heartbeat in 10000 ms of phone time is expected; a wait of a different
        // length would change this +1.
        assertEquals(beats + 1, Collections.frequency(requests(), "site=2&ctl=KaoShiClient&act=heartBeat"));
        assertEquals(KaoShiDo.class, phone.current().getClass());
        assertFalse(pushLog(), pushLog().contains("push off"));

        // Back followed by 确认 ends the exam: the page closes to MainActivity, and only now does
        // the log show push off.
        phone.back().tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(pushLog(), pushLog().contains("push off"));
    }

    @Test
    public void environmentChecksBeforeAndDuringTheExam() {
        bind("kaosheng01", "123456");
        phone.launch().waitMs(2100);
        openExam("101");
        // Opened without changing any phone setting, airplane mode is off, so the check fails
        // before anything else is tried.
        assertTrue(screen(), screen().contains("飞行模式\n未开启") && screen().contains("监考手机环境不合格"));

        // Traces the WiFi thresholds. At -50 WiFi reads 较强 but volume 80 fails. At -70 it reads 较弱
        // while volume 87 passes, and at -80 it reads 微弱 and fails. With no network it reads 未连接,
        // and at -69 it reads 较强 again. The step from 较强 to 较弱 therefore lies between -69 and -70.
        phone.setAirplaneMode(true).setWifi(-50).setVolume(80);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("飞行模式\n已开启") && screen().contains("WIFI网络\n较强"));
        assertTrue(screen(), screen().contains("手机音量\n未调到最大") && screen().contains("监考手机环境不合格"));
        phone.setWifi(-70).setVolume(87).tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n较弱") && screen().contains("手机音量\n达标"));
        phone.setWifi(-80).tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n微弱") && screen().contains("监考手机环境不合格"));
        phone.setWifi(null).tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n未连接"));
        // -69 is the weakest value shown that still reads 较强; with airplane mode on and volume 87
        // the whole check passes.
        phone.setWifi(-69).tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n较强") && screen().contains("监考手机环境合格"));

        // checked again on 确认: airplane mode turned off meanwhile keeps the exam from starting
        phone.setAirplaneMode(false);
        startExam();
        assertTrue(screen(), screen().contains("监考手机环境不合格") && screen().contains("检测监考手机环境"));
        assertFalse(requests().toString(), requests().contains("ctl=KaoShi&act=start"));

        // during the exam the volume is watched before each heartbeat
        phone.setAirplaneMode(true).tap("检测监考手机环境");
        startExam();
        assertTrue(pushLog(), pushLog().contains("push on"));
        // Dropping the volume to 80, below the 87 that passed earlier, and waiting one heartbeat
        // period ends the exam and turns the camera push off.
        phone.setVolume(80).waitMs(10000);
        assertTrue(screen(), screen().contains("监考手机环境异常,考试已终止"));
        assertTrue(pushLog(), pushLog().contains("push off"));
        phone.tap("好的");
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void heartbeatAndInfoRepliesSetTheExamState() {
        bind("kaosheng01", "123456");
        phone.setAirplaneMode(true).setWifi(-45).setVolume(100);
        phone.launch().waitMs(2100);
        openExam("101");
        startExam();
        // Moves the server clock ten minutes ahead. The screen changes only after the next
        // heartbeat reply, hence the 10 s wait; 30 minus 10 gives 剩余20分钟.
        server().passMinutes(10);
        phone.waitMs(10000);
        assertTrue(screen(), screen().contains("考试已开始，剩余20分钟"));

        // -1: the exam office has closed the exam
        server().closeRuns();
        phone.waitMs(10000);
        assertTrue(screen(), screen().contains("考试已结束"));
        assertFalse(pushLog(), pushLog().contains("push off"));
        // The push is still on just after 考试已结束 and is off within a further 15 s, so the stream
        // stops some time after the close message rather than together with it.
        phone.waitMs(15000);
        assertTrue(pushLog(), pushLog().contains("push off"));
        phone.tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());

        // an ended exam shows only its end, and back leaves at once
        openExam("101");
        // Reopening the closed exam 101 goes straight to its ended message. A single back, with no
        // confirm dialog, returns to MainActivity.
        assertTrue(screen(), screen().contains("考卷已上传，考试已结束"));
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());

        // an error reply shows the server's message
        openExam("102");
        // Exam 102 gets an error reply, and its message is shown as given; back again leaves with
        // no dialog.
        assertTrue(screen(), screen().contains("本场考试未开放"));
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void closingBeforeTheStartOrAsTimeRunsOutReleasesThePage() throws Exception {
        bind("kaosheng01", "123456");
        phone.setAirplaneMode(true).setWifi(-45).setVolume(100);
        phone.launch().waitMs(2100);
        openExam("101");
        // Called before back and 确认, which must still release the push, logged as destroyed.
        pushRestartsOnItsOwnThread();
        phone.back().tap("确认");
        assertTrue(pushLog(), pushLog().contains("destroyed"));

        openExam("101");
        startExam();
        // The second half reopens the page, starts the exam and hands its 30 minutes to the shared
        // closing check.
        closesAsTimeRunsOut(30);
    }
}
