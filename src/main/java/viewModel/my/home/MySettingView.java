/*
 * Builds a settings page with a version row, an update-check row and, when the activity's id
 * option is positive, a logout label. Taps come back through onClickCall. The update row posts the
 * current version to Common/chkVersion. The logout label opens a confirmation whose "outDo" tag
 * re-enters onClickCall to post Login/out. apiCallBack either opens the returned address or
 * reports that the version is current, and after logout it stores the returned session and closes
 * the activity.
 */
package viewModel.my.home;

import android.content.Intent;
import android.net.Uri;

import com.jalbezo.kaojishanghai.R;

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
import kernel.widget.HangDataModel;
import kernel.widget.HangDataView;

import ptool.tool.UserInstance;

import viewModel.com.LoginData;

//我的设置-------------------
public class MySettingView extends BaseView {
    public MySettingView(BaseActivity context) {
        super(context, "scrollView", false, "设置", -2);
        getActivityView().setBackgroundColor(Config.colorPageBg);
        // The version label shown here and the curVersion value sent by the update check are
        // separate literals, so both must change together.
        HangDataModel[] rowData = {
                new HangDataModel(-1, "当前版本", "V1.07"),
                new HangDataModel(-1, "检查更新", " ", "upDate"),

        };
        UiView uiHeadS = new UiView(context);
        // The block is 30 high plus 120 per row, so these two rows give 270.
        pageConfig.addView(pageUiRootView.pageUiBound, uiHeadS, 750, 30 + rowData.length * 120);
        uiHeadS.addView(new HangDataView(this, context, rowData, Config.color333, R.mipmap.com_jiantou_r));

        // The id option must parse as an integer, and a value of zero or below hides the logout
        // label.
        if (Integer.valueOf(activity.getOption("id")) > 0) {
            UiLabel out = new UiLabel(context, "退出", 16, 2, false);
            out.setBackgroundColor(Config.colorBai);
            out.addEvent("out", this);
            pageConfig.addLabel(pageUiRootView.pageUiBound, out, 750, 100, 0, 0);
        }
        showPage();
    }


    @Override
    public void onClickCall(String event, Map<String, String> eventData) {
        if (event.equals("upDate")) {
            Map<String, String> data = new HashMap<>();
            data.put("curVersion", "1.07");
            activity.api.post("Common", "chkVersion", data, new ApiCallback(activity, MySettingData.class));
        } else if (event.equals("out")) {
            // Confirming sends the "outDo" tag back into this same method, so logout takes two
            // taps.
            pageDialog.confrim("确认解除绑定退出吗？").addEventTag(this, "outDo");
        } else if (event.equals("outDo")) {
            // The map returned by UserInstance's out() is posted unchanged as the logout request
            // body.
            Map<String, String> data = UserInstance.getInstance.out();
            activity.api.post("Login", "out", data, new ApiCallback(activity, LoginData.class));
        }
    }



    @Override
    public void apiCallBack(BaseResponse response) {
        if (response instanceof MySettingData) {
            MySettingData res = (MySettingData) response;
            String url = res.getData().getUrl();
            // An empty url means no newer version exists. Any other value is handed to the system
            // as a VIEW intent.
            if (url.equals("")) {
                pageDialog.msg("您使用的版本是最新的哦！", 400);
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
            }
        }else if (response instanceof LoginData){
            // These refresh flags are set before the session is stored, and they take effect once
            // the activity finishes.
            BaseApplication.getInstance().setPageFresh("me", true);
            BaseApplication.getInstance().setPageFresh("msg", true);
            BaseApplication.getInstance().setPageFresh("kaoShi", true);
            LoginData res = (LoginData) response;
            //保存用户信息的
            UserInstance.qieHuan(res.getData().getCookie(),res.getData().getUsername(),res.getData().getPwd());
            activity.finish();
        }
    }
}
