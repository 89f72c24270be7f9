/*
 * Builds a pre-exam page from a KaoShiBiDuData response and handles taps on its buttons. The page
 * has a name heading, a button that opens the store app, optional kaoti and kaojuan rows, and
 * finally the bidu notes text. Each button is registered with a tag through addEvent, and
 * onClickCall dispatches on that tag. A link tag copies a URL to the clipboard, an open tag
 * launches it with ACTION_VIEW, and openTaoBao opens the store app. The fields kaoti and kaojuan
 * are the state shared between the two methods: apiCallBack fills them and the click handlers read
 * them. Before any response arrives, both fields are empty strings.
 */
package viewModel.kaoShi.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.LinearLayout;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;

public class KaoShiBiDuView extends BaseView {

    /**
     * Assigned from kaoti_file in apiCallBack and read by the kaotiLink and kaotiOpen branches of
     * onClickCall.
     */
    String kaoti = "";
    /**
     * Assigned only inside the non-empty kaojuan_file branch, so it stays empty on a fresh view
     * when no kaojuan link is sent.
     */
    String kaojuan = "";

    public KaoShiBiDuView(BaseActivity act) {
        super(act, "scrollView", false, "考前必读", -2);
    }

    /**
     * The tag is the string given to addEvent in apiCallBack, and unmatched tags fall through and
     * do nothing. The data map is not read in this view.
     */
    public void onClickCall(String tag, Map<String, String> data) {

        if (tag.equals("kaotiLink")) {

            // Puts the kaoti URL on the system clipboard as plain text labelled "url", replacing
            // the previous clip, and then confirms with a message through pageDialog.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("url", kaoti);
            cm.setPrimaryClip(mClipData);
            pageDialog.msg("考题链接复制成功");

        } else if (tag.equals("kaotiOpen")) {

            // ACTION_VIEW lets the system pick a handler for the URI, for example a browser for an
            // http link. If no installed app can handle it, startActivity throws
            // ActivityNotFoundException.
            Uri uri = Uri.parse(kaoti);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        } else if (tag.equals("kaojuanLink")) {

            // Same copy steps as the kaoti branch, but with the kaojuan URL and its own
            // confirmation text.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("url", kaojuan);
            cm.setPrimaryClip(mClipData);
            pageDialog.msg("考卷链接复制成功");

        } else if (tag.equals("kaojuanOpen")) {

            Uri uri = Uri.parse(kaojuan);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        } else if (tag.equals("openTaoBao")) {

            // The custom-scheme URI below only has a handler when that package is present, so the
            // launch is guarded and a not-installed message is shown otherwise.
            if (isAppInstalled(context, "com.taobao.taobao")) {
                Intent intent = new Intent();
                // This string is the value of Intent.ACTION_VIEW.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("taobao://shop.example"));
                activity.startActivity(intent);
            } else {
                pageDialog.msg("本手机未安装淘宝APP");
            }
        }
    }

    /**
     * Returns true exactly when the PackageManager lookup returns without NameNotFoundException.
     * The GET_ACTIVITIES flag only affects what the returned info contains, not the answer.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // Only whether the lookup succeeds matters: NameNotFoundException is the "not
            // installed" answer.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void apiCallBack(BaseResponse response) {

        // Only KaoShiBiDuData responses build the page; any other response type is ignored without
        // a message.
        if (response instanceof KaoShiBiDuData) {

            KaoShiBiDuData data = (KaoShiBiDuData) response;

            UiLabel Name = new UiLabel(context, data.getData().name, 16, 1, true);
            pageConfig.addLabel(pageUiRootView.pageUiBound, Name, 690, 60, 40, 30);

            pageConfig.addLabel(pageUiRootView.pageUiBound, new UiLabel(context, "考试用品：", 14, 1, true), 690, 60, 20, 30);

            kaoti = data.getData().kaoti_file;

            UiLinearLayout linearLayout = new UiLinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout, 690, 60, 10, 30);
            // The store button is added on every response, whatever the file fields hold; its
            // openTaoBao tag leads to the installed-app check in onClickCall.
            UiLabel payNow = new UiLabel(context, "点击打开淘宝店", 14, 2, false);
            payNow.setLayoutParams(ParamsInstance.getInstance.linearParam(370, 60, 0, 0, 0, 0));
            payNow.setTextColor(Config.colorBai);
            payNow.addEvent("openTaoBao", this);
            payNow.setRadius(10, Config.dColorHuang);
            linearLayout.addView(payNow);

            // The kaoti row and its two buttons exist only when kaoti_file is non-empty, so the
            // kaotiLink and kaotiOpen tags can only fire with a real link.
            if (!data.getData().kaoti_file.equals("")) {

                pageConfig.addLabel(pageUiRootView.pageUiBound, new UiLabel(context, "考题：", 14, 1, true), 690, 60, 40, 30);

                kaoti = data.getData().kaoti_file;

                UiLinearLayout linearLayout1 = new UiLinearLayout(context);
                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout1, 690, 60, 10, 30);
                UiLabel copy = new UiLabel(context, "复制考题链接", 14, 2, false);
                copy.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 0, 0, 0, 30));
                copy.setTextColor(Config.color333);
                copy.setRadius(10, Config.colorBai);
                copy.setBorder(Config.color333, 1);

                // The copy button sits to the left of the wider open button in the same horizontal
                // row.
                copy.addEvent("kaotiLink", this);
                linearLayout1.addView(copy);

                UiLabel open = new UiLabel(context, "在浏览器中打开考题PDF", 14, 2, false);
                open.setLayoutParams(ParamsInstance.getInstance.linearParam(370, 60, 0, 0, 0, 0));
                open.setTextColor(Config.colorBai);
                open.addEvent("kaotiOpen", this);
                open.setRadius(10, Config.dColorHuang);
                linearLayout1.addView(open);
            }

            // Same structure as the kaoti row. Here the kaojuan field is set only inside this
            // branch, which keeps it paired with the buttons that read it.
            if (!data.getData().kaojuan_file.equals("")) {

                pageConfig.addLabel(pageUiRootView.pageUiBound, new UiLabel(context, "考卷：", 14, 1, true), 690, 60, 40, 30);

                kaojuan = data.getData().kaojuan_file;

                UiLinearLayout linearLayout2 = new UiLinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout2, 690, 60, 10, 30);

                UiLabel copy1 = new UiLabel(context, "复制考卷链接", 14, 2, false);
                copy1.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 0, 0, 0, 30));
                copy1.setTextColor(Config.color333);
                copy1.setRadius(10, Config.colorBai);
                copy1.setBorder(Config.color333, 1);
                copy1.addEvent("kaojuanLink", this);
                linearLayout2.addView(copy1);

                UiLabel open1 = new UiLabel(context, "在浏览器中打开考卷PDF", 14, 2, false);
                open1.setLayoutParams(ParamsInstance.getInstance.linearParam(370, 60, 0, 0, 0, 0));
                open1.setTextColor(Config.colorBai);
                open1.addEvent("kaojuanOpen", this);
                open1.setRadius(10, Config.dColorHuang);
                linearLayout2.addView(open1);
            }

            pageConfig.addLabel(pageUiRootView.pageUiBound, new UiLabel(context, "注意事项：", 14, 1, true), 690, 60, 40, 30);

            // The label's getAutoHeight result is passed as the row height, so the notes block is
            // sized to the bidu text laid out at width 690.
            UiLabelAutoHeight bidu = new UiLabelAutoHeight(context, data.getData().bidu, 690, Config.fntSizeAutoHeight);
            pageConfig.addLabelAutoHeight(pageUiRootView.pageUiBound, bidu, 690, bidu.getAutoHeight(), 10, 30);

            // Called once, after all rows have been added.
            showPage();
        }
    }
}
