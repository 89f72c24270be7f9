/*
 * Shows the user information page: the first creation builds MyInfoView and posts "User"/"info",
 * and the MyInfoData reply is handed to the view model by BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.my.home.MyInfoData;
import viewModel.my.home.MyInfoView;

public class MyInfo extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            // The request is sent only together with creating the view model, so there is one load
            // per instance.
            pageViewModel = new MyInfoView(this);

            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        api.post("User", "info", new ApiCallback(this, MyInfoData.class));
    }


}
