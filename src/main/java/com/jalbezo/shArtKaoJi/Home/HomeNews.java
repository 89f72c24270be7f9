/*
 * Shows the news list: the first onCreate builds a HomeNewsView and posts to Home/news. The paged
 * refresh adds a "pN" page number, and both requests parse into HomeNewsData.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeNewsData;
import viewModel.home.home.HomeNewsView;

//新闻列表
public class HomeNews extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(pageViewModel == null)
        {
            pageViewModel = new HomeNewsView(this);
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        // The first load sends no page number.
        api.post("Home", "news", new ApiCallback(this, HomeNewsData.class));
    }

    @Override
    public void refreshActivity(int nextPage) {
        Map<String,String> data = new HashMap<>();
        // For nextPage 2 the request carries pN="2" to the same endpoint and callback as the first
        // load.
        data.put("pN",String.valueOf(nextPage));
        api.post("Home", "news", data, new ApiCallback(this, HomeNewsData.class));
    }
}
