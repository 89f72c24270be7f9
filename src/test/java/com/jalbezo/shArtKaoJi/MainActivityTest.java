/*
 * Checks that MainActivity shows the exam centre names as a splash until 2100 ms have passed, then
 * the four tabs, and that 我的 and 消息 switch pages.
 */
package com.jalbezo.shArtKaoJi;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void splashThenHomeAndTabsSwitchPages() {
        phone.launch();
        assertEquals(MainActivity.class, phone.current().getClass());
        assertTrue(screen().contains("文旅部中国艺术科技研究所社会艺术水平考级中心"));
        assertTrue(screen().contains("上海考区办公室"));

        // 2100 ms is the wait every test in this suite uses to get past the splash.
        phone.waitMs(2100);
        assertFalse(screen().contains("上海考区办公室"));
        for (String tab : new String[]{"首页", "考级", "消息", "我的"}) assertTrue(screen().contains(tab));

        phone.tap("我的");
        assertTrue(screen(), screen().contains("设置"));
        phone.tap("消息");
        assertTrue(screen(), screen().contains("联系考办"));
    }
}
