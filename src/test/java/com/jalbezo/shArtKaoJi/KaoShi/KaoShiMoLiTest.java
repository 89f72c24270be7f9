/*
 * Tests the mock exam page KaoShiMoLi, reached from the exams tab. The page checks the phone
 * environment, plays a sound for each check result and runs a timed rehearsal with the camera on.
 * A MediaPlayer shadow records every sound source played and gives each a one-second length, so
 * tests compare played against resource URIs built by sound. Layout state is read from the page's
 * KaoShiMoLiView view model.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.view.View;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import viewModel.kaoShi.home.KaoShiMoLiView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KaoShiMoLiTest extends ExamPageCase {
    /**
     * JUnit makes a new instance for each test, so every test starts with this list empty.
     */
    private final List<DataSource> played = new ArrayList<>();

    /** Each sound the app plays lasts a second on the phone's clock; played lists them in order. */
    @Before
    public void hearSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Builds the android.resource URI under which a raw resource is played, so it equals the
     * DataSource the provider recorded.
     */
    private static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    /**
     * Only valid while KaoShiMoLi is the current activity; anywhere else the cast fails.
     */
    private KaoShiMoLiView page() {
        return (KaoShiMoLiView) ((KaoShiMoLi) phone.current()).pageViewModel;
    }

    private void openMockExam() {
        phone.launch().waitMs(2100);
        phone.tap("考级").tap("模拟考试").waitMs(200);
        assertEquals(KaoShiMoLi.class, phone.current().getClass());
    }

    @Test
    public void mockExamChecksThePhoneThenRunsItsTimedSteps() {
        openMockExam();
        assertTrue(screen(), screen().contains("飞行模式\n未开启\nWIFI网络\n未连接\n手机音量\n未调到最大\n监考手机环境不合格\n检测监考手机环境"));
        assertTrue(screen(), screen().contains("相机已开启"));
        // Opening the page plays nothing; sounds come only from checks and from the start.
        assertEquals(0, played.size());

        phone.setAirplaneMode(true).setWifi(-45).setVolume(100);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("飞行模式\n已开启\nWIFI网络\n很强\n手机音量\n达标\n监考手机环境合格\n启动连网模拟监考"));
        // A passing check plays huanjing_ok once.
        assertEquals(List.of(sound(R.raw.huanjing_ok)), played);

        // Tapping the seat-side hint shows persionR before the mock exam starts.
        phone.tap("考位在右侧（请考生坐到考位上）");
        assertEquals(View.VISIBLE, page().persionR.getVisibility());
        phone.tap("启动连网模拟监考");
        assertTrue(screen(), screen().contains("考试中..\n请注意手机电量.."));
        assertTrue(screen(), screen().contains("模拟监考程序已启动"));
        // Starting adds moli_ok as the second sound and shows persion in place of persionR, while
        // media.isPay is true.
        assertEquals(sound(R.raw.moli_ok), played.get(1));
        assertTrue(page().media.isPay());
        assertEquals(View.VISIBLE, page().persion.getVisibility());
        assertEquals(View.GONE, page().persionR.getVisibility());

        // After 13 s the media has stopped and the views swap back, but the end message has not
        // come yet. It arrives within a further 31 s, 44 s after the start.
        phone.waitMs(13000);
        assertFalse(page().media.isPay());
        assertEquals(View.GONE, page().persion.getVisibility());
        assertEquals(View.VISIBLE, page().persionR.getVisibility());
        assertFalse(screen().contains("模拟监考已结束"));

        phone.waitMs(31000);
        assertTrue(screen(), screen().contains("模拟监考已结束\n监考手机处于飞行模式，结束模拟后请手动关闭飞行模式。"));
        phone.tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void environmentCheckNeedsFullVolumeStrongWifiAndAirplaneMode() {
        openMockExam();
        // Volume 80 fails the check and plays huanjing_no, while WiFi at -60 still reads 较强.
        phone.setAirplaneMode(true).setWifi(-60).setVolume(80);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n较强\n手机音量\n未调到最大\n监考手机环境不合格\n检测监考手机环境"));
        assertEquals(List.of(sound(R.raw.huanjing_no)), played);

        // -70 reads 较弱, which fails the check here even with the volume at 100.
        phone.setWifi(-70).setVolume(100);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("WIFI网络\n较弱\n手机音量\n达标\n监考手机环境不合格"));

        // With airplane mode off the check fails despite strong WiFi and full volume; turning it
        // back on is all the check then needs to pass.
        phone.setWifi(-50).setAirplaneMode(false);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("飞行模式\n未开启\nWIFI网络\n较强\n手机音量\n达标\n监考手机环境不合格"));

        phone.setAirplaneMode(true);
        phone.tap("检测监考手机环境");
        assertTrue(screen(), screen().contains("监考手机环境合格\n启动连网模拟监考"));
    }

    @Test
    public void backAsksBeforeLeavingTheMockExam() throws Exception {
        openMockExam();
        // 取消 keeps the page open; 确认 then returns to MainActivity, and the camera push must log
        // destroyed.
        pushRestartsOnItsOwnThread();
        phone.back();
        assertTrue(screen(), screen().contains("确认结束模拟监考吗？"));
        phone.tap("取消");
        assertEquals(KaoShiMoLi.class, phone.current().getClass());
        phone.back().tap("确认");
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(pushLog(), pushLog().contains("destroyed"));
    }
}
