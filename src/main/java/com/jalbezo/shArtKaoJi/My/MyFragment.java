/*
 * Builds the "My" home tab from a MyFrame view model and loads it with "Home"/"userHome", whose
 * MyData reply goes through BaseFragment.onSuccess. The first view creation sends the request. On
 * each start the shared "me" flag is read and cleared, and when it was set the page reloads
 * through its refresh layout.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import kernel.base.BaseApplication;
import kernel.base.BaseFragment;
import kernel.network.ApiCallback;

import viewModel.my.home.MyData;
import viewModel.my.home.MyFrame;

/**
 * My 首页绘制
 */
public class MyFragment extends BaseFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //根据模板绘制页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Keeping the existing view model means a recreated view shows the data already loaded
        // without sending the request again.
        if (pageViewModel == null) {
            pageViewModel = new MyFrame(this);
            refreshActivity();
        }

        return pageViewModel.getActivityView();
    }

    @Override
    public void refreshActivity(){
        api.post("Home", "userHome", new ApiCallback(this, MyData.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike the message tab, this reloads through the refresh layout's autoRefresh, so the
        // refresh header is shown; because chkPageFresh clears the flag, one setPageFresh("me",
        // true) causes exactly one reload.
        if(BaseApplication.getInstance().chkPageFresh("me")){
            pageViewModel.pageRefreshLayout.autoRefresh();
        }

    }
}
