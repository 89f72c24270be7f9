/*
 * Shows an outline screen for the entry given by the "id" option: the first onCreate builds a
 * HomeDaGangView, then posts the id to Home/daGang and parses the reply as HomeDaGangData.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeDaGangData;
import viewModel.home.home.HomeDaGangView;

//大纲
public class HomeDaGang extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(pageViewModel == null)
        {
            pageViewModel = new HomeDaGangView(this);
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String,String> data = new HashMap<>();
        // The id comes from the activity's options, so this screen must be opened with an "id"
        // set.
        data.put("id",getOption("id"));
        api.post("Home", "daGang", data, new ApiCallback(this, HomeDaGangData.class));
    }
}
