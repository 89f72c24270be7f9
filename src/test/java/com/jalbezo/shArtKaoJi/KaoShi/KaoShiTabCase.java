package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import support.AppTest;

/**
 * What the exams tab's tests share: finding shown views in page order, tapping the n-th of equal
 * texts (each exam has its own 考前必读, 准考证 and 开始考试), binding, and the clipboard.
 */
public abstract class KaoShiTabCase extends AppTest {

    /** The shown views that match, in page order. */
    protected List<View> shown(Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(phone.current().getWindow().getDecorView(), match, out);
        return out;
    }

    private static void collect(View v, Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (match.test(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, out);
    }

    /** Taps the n-th (0-based, in page order) shown text equal to text. */
    protected void tap(String text, int n) {
        shown(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).get(n).performClick();
        phone.settle();
    }

    /** Binds a candidate on the bind page by name and ID number, as the candidate does. */
    protected void bindByCard(String name, String idNumber) {
        phone.tap("身份证绑定入口").type(1, name).type(2, idNumber).tap("提交绑定");
    }

    protected String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
