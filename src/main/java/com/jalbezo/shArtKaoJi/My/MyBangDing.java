/*
 * Hosts the binding screen drawn by MyBangDingView and submits a scanned code to the server. When
 * an activity started with request code 1 returns RESULT_OK with an intent, its "result_content"
 * extra is posted as "code" to "Login"/"bangDingByCard", and the LoginData reply is handled by
 * BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.com.LoginData;
import viewModel.my.home.MyBangDingView;

public class MyBangDing extends BaseActivity{
    //请求码
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;
    /**
     * onActivityResult only submits results whose request code equals this value, so the activity
     * that starts the scan must use it.
     */
    private final int RESULT_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pageViewModel == null) {
            pageViewModel = new MyBangDingView(this);
        }

        setContentView(pageViewModel.getActivityView());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results send nothing.
        if (resultCode == RESULT_OK) {
        if(requestCode == RESULT_REQUEST_CODE){
            //处理扫描结果，提交绑定
            if (null == data) {
                // Without an intent there is no scanned content to submit.
                return;
            }
            String res_type = data.getStringExtra("result_code_type");
            String res_code = data.getStringExtra("result_content");

            Map<String, String> params = new HashMap<>();
            params.put("code", res_code);
            api.post("Login", "bangDingByCard", params, new ApiCallback(this, LoginData.class));
        }

    }
        // This runs for every result, so AppCompatActivity can still pass results on to its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
