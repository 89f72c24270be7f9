/*
 * Shows a page built by KaoShiBiDuView. It fills the page by posting the "id" option to the
 * KaoShi/biDu endpoint, and ApiCallback parses the reply as KaoShiBiDuData.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.kaoShi.home.KaoShiBiDuData;
import viewModel.kaoShi.home.KaoShiBiDuView;

public class KaoShiBiDu extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and its first fetch are created together, and only while pageViewModel is
        // still unset.
        if (pageViewModel == null) {
            pageViewModel = new KaoShiBiDuView(this);
            refreshActivity();
        }

        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("id", getOption("id"));
        api.post("KaoShi", "biDu", postData, new ApiCallback(this, KaoShiBiDuData.class));
    }


}
