/*
 * Shows the reference-standard list: the first onCreate builds a HomeCanKaoView and calls
 * refreshActivity, which posts to Home/canKao and maps the reply to HomeCanKaoData.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeCanKaoData;
import viewModel.home.home.HomeCanKaoView;

//参考标准
public class HomeCanKao extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(pageViewModel == null)
        {
            pageViewModel = new HomeCanKaoView(this);
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        // No parameters are sent, so each refresh asks for the same whole list.
        api.post("Home", "canKao", new ApiCallback(this, HomeCanKaoData.class));
    }
}
