/*
 * Lists the records returned by "User"/"signList" in a MyBengQiView. The first creation loads
 * without a page parameter, and later pages repeat the same action with "pN". Each reply is parsed
 * as MyBengQiData and handed to the view model by BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.my.home.MyBengQiData;
import viewModel.my.home.MyBengQiView;

public class MyBengQi extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            pageViewModel = new MyBengQiView(this);

            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        api.post("User", "signList", new ApiCallback(this, MyBengQiData.class));
    }

    @Override
    public void refreshActivity(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as text, so page 2 becomes "pN"="2".
        params.put("pN", String.valueOf(page));

        api.post("User", "signList", params, new ApiCallback(this, MyBengQiData.class));
    }

}
