package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.ClipboardManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/**
 * What the exams tab's tests share: binding on the bind page, and the clipboard.
 */
public abstract class KaoShiTabCase extends AppTest {

    /** Binds a candidate on the bind page by name and ID number, as the candidate does. */
    protected void bindByCard(String name, String idNumber) {
        phone.tap("身份证绑定入口").type(1, name).type(2, idNumber).tap("提交绑定");
    }

    protected String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
