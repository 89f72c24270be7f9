/*
 * Shows one tappable row per account in a MyQieHuanData response and logs in as the account that
 * is tapped. Each row carries the event "chg" and the account's username. onClickCall matches that
 * username against UserInstance's saved logins and posts the matching saved map to Login/login.
 * apiCallBack then stores the returned session, marks pages for refresh and closes the activity.
 */
package viewModel.my.home;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseApplication;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.network.ApiCallback;
import kernel.ui.UiView;
import kernel.widget.HangLinkModel;
import kernel.widget.HangLinkView;

import ptool.tool.UserInstance;

import viewModel.com.LoginData;

//切换考生-------------------
public class MyQieHuanView extends BaseView {
    public MyQieHuanView(BaseActivity context) {
        super(context, "scrollView", false, "切换考生", -2);
    }

    @Override
    public void onClickCall(String event, final Map<String, String> eventData) {
        if (event.equals("chg")) {
            // Every saved entry whose username equals the tapped one sends its own login request,
            // and if nothing matches, no request is sent.
            for (final Map<String, String> user : UserInstance.getUserLoginList()) {
                if (user.get("username").equals(eventData.get("eventData"))) {
                    activity.api.post("Login", "login", user, new ApiCallback(activity, LoginData.class));
                }
            }
        }
    }

    @Override
    public void apiCallBack(BaseResponse response) {
        if (response instanceof MyQieHuanData) {
            MyQieHuanData res = (MyQieHuanData) response;
            // The array is sized from uList, so each account fills one slot in list order.
            HangLinkModel[] rowData = new HangLinkModel[res.getData().uList.size()];
            int rowDatai = 0;
            for (final MyQieHuanData.userList item : res.getData().uList) {
                // The username is passed as the row's event data, and onClickCall reads it back
                // under the "eventData" key.
                rowData[rowDatai ] = new HangLinkModel(
                        item.img,
                        item.name,
                        "chg",
                        item.username
                );
                rowDatai++;
            }
            UiView uiLike = new UiView(context);
            // The block is 60 high plus 120 per row, so three accounts give a 420-high block.
            pageConfig.addView(pageUiRootView.pageUiBound, uiLike, 750, 60 + rowData.length * 120);
                uiLike.addView(new HangLinkView(this, context, rowData, Config.color333, R.mipmap.com_jiantou_r));
            showPage();
        } else if (response instanceof LoginData) {
            LoginData res = (LoginData) response;
            // The stored session is replaced first, and the me, msg and kaoShi pages are then
            // flagged to refresh under the new account before the activity closes.
            UserInstance.qieHuan(res.getData().getCookie(),res.getData().getUsername(),res.getData().getPwd());
            BaseApplication.getInstance().setPageFresh("me", true);
            BaseApplication.getInstance().setPageFresh("msg", true);
            BaseApplication.getInstance().setPageFresh("kaoShi", true);
            activity.finish();
        }
    }
}
