/*
 * Builds the message home tab from a MsgFrame view model and loads it with the "Msg"/"home"
 * request, whose MsgData reply reaches the view model through BaseFragment.onSuccess. The first
 * creation of the view sends the unpaged request, and paged loads repeat it with a "pN" parameter.
 * Each onStart reads the shared "msg" flag in BaseApplication, which clears it, and reloads when
 * it was set.
 */
package com.jalbezo.shArtKaoJi.Msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseApplication;
import kernel.base.BaseFragment;
import kernel.network.ApiCallback;

import viewModel.msg.home.MsgData;
import viewModel.msg.home.MsgFrame;

/**
 * Msg 首页绘制
 */
public class MsgFragment extends BaseFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //根据模板绘制页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // The null check keeps the existing view model and its loaded data when the view is
        // recreated, so the initial request is sent once per fragment instance.
        if (pageViewModel == null) {
            pageViewModel = new MsgFrame(this);
            refreshActivity();
        }

        return pageViewModel.getActivityView();
    }

    @Override
    public void refreshActivity(){
        api.post("Msg", "home", new ApiCallback(this, MsgData.class));
    }

    @Override
    public void refreshActivity(int page) {
        Map<String, String> params = new HashMap<>();
        // The page goes as a decimal string, for example page 3 becomes "pN"="3".
        params.put("pN", String.valueOf(page));

        api.post("Msg", "home", params, new ApiCallback(this, MsgData.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // 绑定、切换或退出考生后（"msg" 标记）按第一次显示重新加载；列表空时下拉刷新已关，不能用 autoRefresh
        if(BaseApplication.getInstance().chkPageFresh("msg")){
            // onCreateView runs before onStart in the fragment lifecycle, so pageViewModel is
            // already set here.
            pageViewModel.pageIsShow = false;
            refreshActivity();
        }
    }
}
