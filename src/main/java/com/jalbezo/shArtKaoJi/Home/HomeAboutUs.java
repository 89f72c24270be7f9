/*
 * Shows the about-us screen: onCreate builds a HomeAboutUsView once and calls refreshActivity,
 * which posts to Home/aboutUs with a callback tied to this activity that parses the reply as
 * HomeAboutUsData.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeAboutUsData;
import viewModel.home.home.HomeAboutUsView;

//关于我们
public class HomeAboutUs extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a view model is already set, the null check keeps it and skips a second request.
        if(pageViewModel == null)
        {
            pageViewModel = new HomeAboutUsView(this);
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        api.post("Home", "aboutUs", new ApiCallback(this, HomeAboutUsData.class));
    }
}
