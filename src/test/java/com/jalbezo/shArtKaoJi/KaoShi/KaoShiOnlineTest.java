/*
 * Follows the online exam guide. The clickable banner image on the exams tab opens KaoShiOnline
 * with a web view. A button in the page served by the back end opens KaoShiVideo, which plays a
 * bundled video in landscape. The test presses that button by fetching the page, finding its
 * onclick call and invoking the matching JavaScript interface method by reflection.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.jalbezo.kaojishanghai.R;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.Config;
import kernel.ui.UiImage;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KaoShiOnlineTest extends KaoShiTabCase {

    @Test
    public void guidePageFromTheBannerAndItsButtonPlaysTheVideo() throws Exception {
        phone.launch().waitMs(2100);
        phone.tap("考级");
        // The banner is the first UiImage with a click listener; settle lets the new activity come
        // up.
        views(UiImage.class).stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        phone.settle();
        assertEquals(KaoShiOnline.class, phone.current().getClass());
        assertEquals("在线考试流程\n购买三角架", screen());
        WebView web = views(WebView.class).get(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://hy.exam-site.example/index.php?ctl=AppWeb&act=TextShow&name=appKaoShiLC", url);

        phone.tap("购买三角架");
        // The purchase button needs an app that is not installed here, so the page only shows a
        // message.
        assertTrue(screen(), screen().contains("本手机未安装淘宝APP"));

        // The page (as the back end serves it) has a button that calls the app's JavaScript interface.
        String page = new OkHttpClient().newCall(new Request.Builder().url(Config.apiUrl + "?" + Uri.parse(url).getQuery()).build())
                .execute().body().string();
        // Captures the interface name and the method name from an onclick of the form
        // window.name.method(); the test fails if the page has no such button.
        Matcher call = Pattern.compile("onclick=\"window\\.(\\w+)\\.(\\w+)\\(\\)\"").matcher(page);
        assertTrue(page, call.find());
        Object js = shadowOf(web).getJavascriptInterface(call.group(1));
        Method method = js.getClass().getMethod(call.group(2));
        // setAccessible lets reflection call the method even when the interface class is not
        // public.
        method.setAccessible(true);
        method.invoke(js);
        phone.settle();

        assertEquals(KaoShiVideo.class, phone.current().getClass());
        // The video page requests landscape and plays the kaoshilc raw resource; back returns to
        // the guide.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, phone.current().getRequestedOrientation());
        VideoView video = views(VideoView.class).get(0);
        assertEquals("android.resource://" + phone.current().getPackageName() + "/" + R.raw.kaoshilc, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        phone.back();
        assertEquals(KaoShiOnline.class, phone.current().getClass());
    }
}
