/*
 * Shows the card binding screen by creating MyBangDingCardView once and setting its view as the
 * content; this activity itself sends no request.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import kernel.base.BaseActivity;

import viewModel.my.home.MyBangDingCardView;

public class MyBangDingCard extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pageViewModel == null) {
            pageViewModel = new MyBangDingCardView(this);

        }
        setContentView(pageViewModel.getActivityView());


    }
}
