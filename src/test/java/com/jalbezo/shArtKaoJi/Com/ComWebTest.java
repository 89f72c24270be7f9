/*
 * Drives the app through AppTest's phone and taps a news title on the home page. It checks that
 * ComWeb opens with the news title bar, JavaScript on and the newsInfo address for id 3. It then
 * checks that the title bar's back image returns to MainActivity.
 */
package com.jalbezo.shArtKaoJi.Com;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalbezo.shArtKaoJi.MainActivity;

import org.junit.Test;

import kernel.ui.UiImage;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComWebTest extends AppTest {

    @Test
    public void newsOnHomeOpensItsPageWithTitleAndTheBackArrowCloses() {
        phone.launch();
        phone.waitMs(2100);
        phone.tap("准考证发放时间公告");
        assertEquals(ComWeb.class, phone.current().getClass());
        assertTrue(screen().contains("新闻公告"));
        WebView web = find(phone.current().getWindow().getDecorView(), WebView.class);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("http://portal.example/index.php?ctl=AppWeb&act=newsInfo&id=3", shadowOf(web).getLastLoadedUrl());

        // 标题栏左侧的返回图
        find(phone.current().getWindow().getDecorView(), UiImage.class).performClick();
        phone.settle();
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null. The back image is therefore the first UiImage in tree order.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
