/*
 * Binds an examinee by name and identity number. Two text rows are built from HangInputModel
 * entries keyed "name" and "icard". Submit reads both values and posts them to the Login API's
 * "bangDingByCard" action, with the reply parsed as LoginData. On success the returned cookie,
 * username and password are stored through UserInstance.bangDing. The "me", "msg" and "kaoShi"
 * pages are then marked for refresh, and the activity closes.
 */
package viewModel.my.home;

import android.widget.EditText;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseApplication;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.network.ApiCallback;
import kernel.ui.UiLabel;
import kernel.ui.UiView;
import kernel.widget.HangInputModel;
import kernel.widget.HangInputView;

import ptool.tool.UserInstance;

import viewModel.com.LoginData;

public class MyBangDingCardView extends BaseView {
    //填写身份
    UiView b1ViewBox;

    public MyBangDingCardView(BaseActivity activity) {
        super(activity, "scrollView", false, "身份证绑定", -2);

        //填写身份
        HangInputModel[] hangInputModels = new HangInputModel[]{
                new HangInputModel("考生姓名", "name", "请输入考生真实姓名", "text", true),
                new HangInputModel("考生证件号", "icard", "请输入考生身份证号或护照号", "text", true)
        };
        b1ViewBox = new UiView(context);
        // The box height grows with the number of rows, at 120 per row: two models give 750 by
        // 240.
        pageConfig.addView(pageUiRootView.pageUiBound, b1ViewBox, 750, hangInputModels.length * 120);
        b1ViewBox.addView(new HangInputView(context, hangInputModels));

        UiLabel button1 = new UiLabel(context, "提交绑定", 16, 2, false);
        button1.setTextColor(Config.colorBai);
        button1.setRadius(80, Config.dColorHuang);
        button1.addEvent("submit", this);
        pageConfig.addLabel(pageUiRootView.pageUiBound, button1, 690, 80, 80, 30);

        showPage();
    }

    public void onClickCall(String eventTag, Map<String, String> data) {
        if (eventTag.equals("submit")) {
            Map<String, String> buildParams = new HashMap<>();
            // The lookups use the same keys as the models' second arguments. Values are sent as
            // typed, with no check for blank input.
            buildParams.put("name", ((EditText) b1ViewBox.findViewWithTag("name")).getText().toString());
            buildParams.put("icard", ((EditText) b1ViewBox.findViewWithTag("icard")).getText().toString());

            // The reply is parsed as LoginData, and only that type is acted on in apiCallBack.
            activity.api.post("Login", "bangDingByCard", buildParams, new ApiCallback(activity, LoginData.class));
        }
    }

    public void apiCallBack(BaseResponse response) {
        if (response instanceof LoginData) {
            LoginData result = (LoginData) response;
            UserInstance.bangDing(result.getData().getCookie(), result.getData().getUsername(), result.getData().getPwd());

            // These flags ask the other pages to reload so they show data for the newly bound
            // examinee.
            BaseApplication.getInstance().setPageFresh("me", true);
            BaseApplication.getInstance().setPageFresh("msg", true);
            BaseApplication.getInstance().setPageFresh("kaoShi", true);

            activity.finish();
        }
    }
}
