/*
 * Runs the exam page in landscape with the screen kept on. onCreate builds an ActView from the
 * kaoshiUrl option and fetches data only when BaseActivity holds no page view model yet.
 * refreshActivity posts the id option with is_android=1, and ApiCallback hands the parsed ActData
 * back to this activity as its HandleResponse. Pause and back are passed to ActView. Three public
 * checks report music volume, WiFi signal level and airplane mode.
 */
package com.jalbezo.shArtKaoJi.Msg;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.msg.home.ActData;
import viewModel.msg.home.ActView;

/**
 * 比赛页面：横屏、常亮，由 intent 带 id 和 kaoshiUrl 打开，页面由 ActView 绘制
 */
public class ActDo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制为横屏
        // When the view model already exists, its view is reused and no new request is sent.
        if (pageViewModel == null) {
            pageViewModel = new ActView(this, getOption("kaoshiUrl"));
            refreshActivity();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("id", getOption("id"));
        postData.put("is_android", "1");

        String kaoshiUrl = getOption("kaoshiUrl");
        // 为空走默认的 Activity/info，否则在 kaoshiUrl 后面用 & 追加 ctl 和 act
        if (kaoshiUrl.equals("")) {
            api.post("Activity", "info", postData, new ApiCallback(this, ActData.class));
        } else {
            // The suffix starts with &, so kaoshiUrl must already carry a query. A url ending in
            // ?a=1 becomes ?a=1&ctl=ActivityClient&act=info.
            api.post(kaoshiUrl + "&ctl=ActivityClient&act=info", postData, new ApiCallback(this, ActData.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageViewModel.activitOnPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system does not finish the activity; closing it is left to
        // ActView.
        pageViewModel.activitOnBack();
    }

    public boolean audioVolume() {
        //获取设备当前音量，超过最大音量的 80% 才算达标
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values are floats, so the ratio is not truncated. 12 of 15 gives 80.0, which fails,
        // while 13 of 15 gives about 86.7 and passes.
        return currentVolume / maxVolume * 100.0f > 80;
    }

    public int checkWifiState() {
        int mStrength = 0;
        if (!isWifiConnect()) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int wifi = wifiInfo.getRssi();//获取wifi信号强度
        // RSSI is in dBm. For example, -65 gives 3, exactly -50 gives 3, and 0 or any value at or
        // below -100 leaves 0, the same result as no connection.
        if (wifi > -50 && wifi < 0) {//最强
            mStrength = 4;
        } else if (wifi > -70 && wifi <= -50) {//较强
            mStrength = 3;
        } else if (wifi > -80 && wifi <= -70) {//较弱
            mStrength = 2;
        } else if (wifi > -100 && wifi <= -80) {//微弱
            mStrength = 1;
        }
        return mStrength;
    }

    public boolean isAirplaneModeOn() {
        // A missing setting reads as 0, meaning off; any nonzero value counts as on.
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 检查wifi是否连接
     */
    private boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }
}
