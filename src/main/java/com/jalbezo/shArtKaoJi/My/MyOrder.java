/*
 * Lists the records returned by "User"/"order" in a MyOrderView. The first creation loads without
 * a page parameter, and further pages repeat the action with "pN". Replies are parsed as
 * MyOrderData and reach the view model through BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.my.home.MyOrderData;
import viewModel.my.home.MyOrderView;

public class MyOrder extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            pageViewModel = new MyOrderView(this);

            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        api.post("User", "order", new ApiCallback(this, MyOrderData.class));
    }

    @Override
    public void refreshActivity(int page) {
        Map<String, String> params = new HashMap<>();
        // The page goes as a decimal string, for example page 5 becomes "pN"="5".
        params.put("pN", String.valueOf(page));

        api.post("User", "order", params, new ApiCallback(this, MyOrderData.class));
    }

}
