/*
 * Shows a landscape page built by KaoShiVideoView and keeps the screen on while the page is
 * visible.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import kernel.base.BaseActivity;

import viewModel.kaoShi.home.KaoShiVideoView;

public class KaoShiVideo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (pageViewModel == null) {
            pageViewModel = new KaoShiVideoView(this);
            // refreshActivity is empty, so creating the view model sends no request here.
            refreshActivity();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {

    }


}
