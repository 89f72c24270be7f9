/*
 * Shows a page built by KaoShiOnlineView and creates that view model only while none exists; this
 * activity sends no request of its own.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.os.Bundle;

import kernel.base.BaseActivity;

import viewModel.kaoShi.home.KaoShiOnlineView;

public class KaoShiOnline extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageViewModel == null) {
            pageViewModel = new KaoShiOnlineView(this);
        }
        setContentView(pageViewModel.getActivityView());
    }




}
