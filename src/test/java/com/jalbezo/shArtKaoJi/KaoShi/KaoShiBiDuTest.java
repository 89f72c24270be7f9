/*
 * Checks the must-read page of the exam tab for two bound candidates: its exact text, and copying
 * and opening the question or paper address built on Config.apiUrl. Also checks opening the shop,
 * which needs its app installed.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import config.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KaoShiBiDuTest extends KaoShiTabCase {

    /** The activity the app asked to start last (a browser, for example), if any since the last call. */
    private Intent lastStarted() {
        // Takes one recorded start and drains the rest, so the next call sees only starts made
        // after this one; null means nothing was started.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return last;
    }

    @Test
    public void mustReadShowsTheExamsNotesAndItsQuestionPaper() {
        phone.launch().waitMs(2100);
        phone.tap("考级").tap("立即绑定");
        bindByCard("张小明", "310101201001011234");
        phone.tap("考前必读", 1);
        assertEquals(KaoShiBiDu.class, phone.current().getClass());
        // The whole screen text is compared, so any added or reordered line fails the test.
        assertEquals("考前必读\n钢琴 三级\n考试用品：\n点击打开淘宝店\n考题：\n复制考题链接\n在浏览器中打开考题PDF\n注意事项：\n"
                + "1. 考前调试好监考手机；2. 考试期间不得离开画面；3. 考试结束后上传考卷。", screen());

        String kaoti = Config.apiUrl + "?ctl=AppWeb&act=TextShow&name=kaoti101";
        phone.tap("复制考题链接");
        assertEquals(kaoti, clip());
        assertTrue(screen(), screen().contains("考题链接复制成功"));
        phone.tap("在浏览器中打开考题PDF");
        Intent browser = lastStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent carries the same address that was copied.
        assertEquals(kaoti, browser.getDataString());
    }

    @Test
    public void examPaperRowsOnlyWhenTheExamHasOneAndShopNeedsItsApp() {
        phone.launch().waitMs(2100);
        phone.tap("考级").tap("立即绑定");
        bindByCard("李小红", "31010420110315002X");
        phone.tap("考前必读", 1);
        // This candidate's exam has no question row but does have a paper row.
        assertFalse(screen(), screen().contains("考题："));
        String kaojuan = Config.apiUrl + "?ctl=AppWeb&act=TextShow&name=kaojuan201";
        phone.tap("复制考卷链接");
        assertEquals(kaojuan, clip());
        phone.tap("在浏览器中打开考卷PDF");
        assertEquals(kaojuan, lastStarted().getDataString());

        phone.tap("点击打开淘宝店");
        assertTrue(screen(), screen().contains("本手机未安装淘宝APP"));
        // Without the shop package, the page shows a message and starts nothing.
        assertNull(lastStarted());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Installing the package in the shadow package manager makes the next tap start the shop
        // link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        phone.tap("点击打开淘宝店");
        assertEquals("taobao://shop.example", lastStarted().getDataString());
    }
}
