/*
 * Runs a screen locked to landscape that keeps the display on, with a view model built from the
 * "kaoshiUrl" option. refreshActivity posts the "id" option and an Android flag, either to the
 * default KaoShi/info endpoint or to the supplied address, and parses the reply as KaoShiDoData.
 * Pause and back events go to the view model. Public helpers report media volume above 80 percent,
 * Wi-Fi strength on a 0-4 scale, and airplane mode.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import viewModel.kaoShi.home.KaoShiDoData;
import viewModel.kaoShi.home.KaoShiDoView;

public class KaoShiDo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (pageViewModel == null) {
            pageViewModel = new KaoShiDoView(this, getOption("kaoshiUrl"));
            refreshActivity();
        }
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("id", getOption("id"));
        postData.put("is_android", "1");

        String kaoshiUrl = getOption("kaoshiUrl");
        // An empty "kaoshiUrl" selects the default controller/action pair. Any other value is used
        // as the address, with ctl and act appended as extra query parameters that start with "&".
        if(kaoshiUrl.equals("")){
            api.post("KaoShi", "info", postData, new ApiCallback(this, KaoShiDoData.class));
        }else{
           api.post(kaoshiUrl+"&ctl=KaoShiClient&act=info", postData, new ApiCallback(this, KaoShiDoData.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageViewModel.activitOnPause();
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so back does not finish the activity by default; what back does
        // is up to the view model.
        pageViewModel.activitOnBack();
    }
    /**
     * 屏幕方向与键盘状态变化回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the superclass call has an effect, because no branch of the orientation and
        // keyboard checks below takes any action.
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏  /
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏  /
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            // 键盘不可用  /
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            //键盘可用 /
        }
    }


    public boolean audioVolume() {
        boolean n = false;
        //获取设备当前音量
        AudioManager audioManager = (AudioManager)
                getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both counts are floats, so the ratio keeps its fraction. For example, 14 of 15 gives
        // about 93.3 and returns true, while 7 of 15 gives about 46.7 and returns false; only
        // values strictly above 80 count.
        float volumePercent = currentVolume / maxVolume * 100.0f;
        if(volumePercent > 80)
        {
            n = true;
        }
        return n;
    }

    public int checkWifiState() {
        int mStrength = 0;
        // Without a Wi-Fi connection the method returns 0 without reading RSSI, which is the same
        // result as a reading outside every band.
        if (!isWifiConnect()) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int wifi  = wifiInfo.getRssi();//获取wifi信号强度
        // Maps RSSI in dBm to 0-4 bars. Each band includes its upper bound (-50, -70, -80), so
        // only anything 0 or above, and -100 or below, stays 0.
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
        // The global setting defaults to 0 when absent, so a missing value reads as airplane mode
        // off.
        return Settings.Global.getInt(getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 检查wifi是否连接
     */
    private boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the network info for the Wi-Fi type and reports whether that network is
        // connected now.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }
}
