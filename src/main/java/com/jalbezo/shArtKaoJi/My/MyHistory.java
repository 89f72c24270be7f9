/*
 * Lists the records returned by "User"/"history" in a MyHistoryView. The first creation loads
 * without a page parameter, and later pages repeat the call with "pN". Replies are parsed as
 * MyHistoryData and reach the view model through BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.my.home.MyHistoryData;
import viewModel.my.home.MyHistoryView;

public class MyHistory extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            pageViewModel = new MyHistoryView(this);

            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        api.post("User", "history", new ApiCallback(this, MyHistoryData.class));
    }

    @Override
    public void refreshActivity(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is converted to text, so page 4 becomes "pN"="4".
        params.put("pN", String.valueOf(page));

        api.post("User", "history", params, new ApiCallback(this, MyHistoryData.class));
    }

}
