/*
 * Shows the settings screen by creating MySettingView once and setting its view as the content;
 * this activity sends no request.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import kernel.base.BaseActivity;

import viewModel.my.home.MySettingView;

public class MySetting extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (pageViewModel == null) {
            pageViewModel = new MySettingView(this);
        }
        setContentView(pageViewModel.getActivityView());


    }


}
