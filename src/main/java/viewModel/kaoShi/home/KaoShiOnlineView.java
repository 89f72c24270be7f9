/*
 * Shows an online exam procedure page in a WebView, with a title-bar label that opens a shop link
 * in an external app. Page scripts can call back into the app through a bridge named "android",
 * whose one method opens the KaoShiVideo screen. Tapping the label sends the "taobao" tag to
 * onClickCall. That method first checks that the target package is installed and shows a message
 * dialog instead when it is not.
 */
package viewModel.kaoShi.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.jalbezo.shArtKaoJi.KaoShi.KaoShiVideo;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;

public class KaoShiOnlineView extends BaseView {
    public KaoShiOnlineView(BaseActivity activity) {
        super(activity, "webView", false, "在线考试流程", -2);

        // The label is added to the title view's child tagged "right" and reports taps under the
        // "taobao" event tag.
        UiLabel textRight = new UiLabel(context, "购买三角架", 14, 2, false);
        textRight.setTextColor(Config.colorLan);
        textRight.addEvent("taobao", this);
        textRight.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
        ((UiLinearLayout) pageTitleView.findViewWithTag("right")).addView(textRight);

        // JavaScript, DOM storage and the database API are all switched on so that scripts on the
        // loaded page can run and store data.
        pageWebView.getSettings().setDomStorageEnabled(true);
        pageWebView.getSettings().setDatabaseEnabled(true);//启用数据库
        pageWebView.getSettings().setJavaScriptEnabled(true); //使能JavaScript脚本

        pageWebView.loadUrl("https://hy.exam-site.example/index.php?ctl=AppWeb&act=TextShow&name=appKaoShiLC");
        // Page scripts see this object as window.android. Only methods marked
        // @JavascriptInterface, here just clickOnAndroid, can be called from JavaScript.
        pageWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void clickOnAndroid() {
                context.startActivity(KaoShiVideo.page(context, KaoShiVideo.class));
            }
        }, "android");
    }

    public void onClickCall(String eventTag, Map<String, String> data) {
        if (eventTag.equals("taobao")) {
            // Without this check, a VIEW intent for the custom scheme could find no handler, so
            // the user is shown a dialog message instead.
            if (isAppInstalled(context, "com.taobao.taobao")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("taobao://shop.example");
                intent.setData(content_url);
                activity.startActivity(intent);
            } else
                pageDialog.msg("本手机未安装淘宝APP");
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; a NameNotFoundException means it is not
     * installed, so the method returns false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
