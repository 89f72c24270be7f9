/*
 * Tests the exams tab on MainActivity. Before binding, the tab shows a prompt and asks for camera
 * and microphone. Its shortcuts open the notice web page and the bind page. After binding by ID
 * card, it lists the candidate's exams, with buttons that copy an admission ticket link or open
 * KaoShiDo. Each test launches the app, waits out the 2100 ms splash and works through taps and
 * screen text.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.Manifest;
import android.webkit.WebView;

import com.jalbezo.shArtKaoJi.Com.ComWeb;
import com.jalbezo.shArtKaoJi.MainActivity;
import com.jalbezo.shArtKaoJi.My.MyBangDing;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KaoShiFragmentTest extends KaoShiTabCase {

    @Test
    public void examsTabShortcutsBindingAndTheCandidatesExams() {
        phone.launch().waitMs(2100);
        phone.tap("考级");
        assertTrue(screen(), screen().contains("您还没绑定考生"));
        // Opening the tab requests both permissions in one call, even before a candidate is bound.
        ShadowActivity.PermissionsRequest asked = shadowOf(phone.current()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        phone.tap("考生须知");
        assertEquals(ComWeb.class, phone.current().getClass());
        assertTrue(screen(), screen().startsWith("考生须知"));
        WebView web = views(WebView.class).get(0);
        // The notice page is a ComWeb web view loading the TextShow page named appXuZhi from the
        // portal.
        assertEquals("http://portal.example/index.php?ctl=AppWeb&act=TextShow&name=appXuZhi", shadowOf(web).getLastLoadedUrl());

        phone.back().tap("立即绑定");
        assertEquals(MyBangDing.class, phone.current().getClass());
        bindByCard("张小明", "310101201001011234");
        assertEquals(MainActivity.class, phone.current().getClass());
        assertFalse(screen().contains("您还没绑定考生"));
        // The first exam card lists subject, site and time, then its three buttons in this order;
        // a second exam card follows.
        assertTrue(screen(), screen().contains("张小明\n考试科目: 钢琴 三级\n报考网点: 徐汇区少年宫考点\n考试时间: 2024-07-20 09:00\n考前必读\n准考证\n开始考试"));
        assertTrue(screen(), screen().contains("考试科目: 美术 二级"));

        // Index 1 picks exam 101's 准考证 button. The link copied to the clipboard carries that id,
        // and a message confirms the copy.
        phone.tap("准考证", 1);
        assertEquals("http://portal.example/index.php?ctl=AppWeb&act=zkz&id=101", clip());
        assertTrue(screen(), screen().contains("准考证链接复制成功"));

        // Starting from the tab passes the id and an empty kaoshiUrl to KaoShiDo.
        phone.tap("开始考试", 1);
        assertEquals(KaoShiDo.class, phone.current().getClass());
        assertEquals("101", phone.current().getIntent().getStringExtra("id"));
        assertEquals("", phone.current().getIntent().getStringExtra("kaoshiUrl"));
    }

    @Test
    public void closedExamStartsNothingAndUnreadyTicketSaysSo() {
        phone.launch().waitMs(2100);
        phone.tap("考级").tap("立即绑定");
        bindByCard("张小明", "310101201001011234");
        // Index 2 is an exam that starts nothing: the app stays on MainActivity, and its ticket is
        // not ready, so nothing is copied.
        phone.tap("开始考试", 2);
        assertEquals(MainActivity.class, phone.current().getClass());
        phone.tap("准考证", 2);
        assertTrue(screen(), screen().contains("考试还未生成，请耐心等待..."));
        assertFalse(screen().contains("准考证链接复制成功"));
    }

    @Test
    public void cameraAndMicrophoneAreAskedUnlessBothGranted() {
        // With only CAMERA granted, the tab still asks for both permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        phone.launch().waitMs(2100);
        phone.tap("考级");
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(phone.current()).getLastRequestedPermission().requestedPermissions);

        // Once RECORD_AUDIO is granted too, a fresh launch makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        phone.launch().waitMs(2100);
        phone.tap("考级");
        assertNull(shadowOf(phone.current()).getLastRequestedPermission());
    }
}
