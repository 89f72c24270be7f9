/*
 * Loads the list for the switch-user screen. It collects the "username" of every stored login from
 * UserInstance into one comma-joined "uids" value, posts it to "User"/"qieHuanUserList", and hands
 * the MyQieHuanData reply to MyQieHuanView through BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import ptool.tool.UserInstance;

import viewModel.my.home.MyQieHuanData;
import viewModel.my.home.MyQieHuanView;

public class MyQieHuan extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            pageViewModel = new MyQieHuanView(this);

            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        Map<String, String> params = new HashMap<>();
        //拼接所有已登录用户的用户名
        String uids = "0";
        // Trace: with logins "a" and "b" the value is "0,a,b", and with no logins it stays "0", so
        // "uids" is never empty.
        List<Map<String, String>> allUsers = UserInstance.getUserLoginList();
        for (Map<String, String> ui : allUsers){
            // A login without a "username" entry adds the text "null", as in "0,null".
            uids += "," + ui.get("username");
        }
        params.put("uids", uids);
        api.post("User", "qieHuanUserList", params, new ApiCallback(this, MyQieHuanData.class));
    }


}
