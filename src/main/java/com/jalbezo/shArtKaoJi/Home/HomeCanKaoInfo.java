/*
 * Shows the detail of one reference entry, chosen by the "id" option and titled with the "name"
 * option. Both refresh overloads post to Home/canKaoInfo with that id and parse the reply as
 * HomeCanKaoInfoData. The paged overload also sends the page number, so later pages arrive through
 * the same callback.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeCanKaoInfoData;
import viewModel.home.home.HomeCanKaoInfoView;

//参考标准详情
public class HomeCanKaoInfo extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(pageViewModel == null)
        {
            pageViewModel = new HomeCanKaoInfoView(this,getOption("name"));
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String,String> data = new HashMap<>();
        data.put("id",getOption("id"));
        api.post("Home", "canKaoInfo", data, new ApiCallback(this, HomeCanKaoInfoData.class));
    }

    @Override
    public void refreshActivity(int nextPage) {
        Map<String,String> data = new HashMap<>();
        // The page is sent as a string, so nextPage 3 becomes "3". The first-load overload sends
        // no pN at all.
        data.put("pN",String.valueOf(nextPage));
        data.put("id",getOption("id"));
        api.post("Home", "canKaoInfo", data, new ApiCallback(this, HomeCanKaoInfoData.class));
    }
}
