/*
 * Hosts an exam screen locked to landscape with the screen kept on. Its view comes from a
 * KaoShiXianXiaView built once per instance. refreshActivity posts an info request for the session
 * id in cc_id and expects a ChangCiData reply. The request goes either to the default ChangCi
 * endpoint or to a caller-supplied kaoshiUrl. Pause and back presses are handed to the view model,
 * and helper checks report music volume, Wi-Fi strength, airplane mode and Wi-Fi connection.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.kaoShi.home.ChangCiData;
import viewModel.kaoShi.home.KaoShiXianXiaView;

public class KaoShiXianXia extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制为横屏
        // The view model and the first request are created only when none exists yet, so a repeat
        // onCreate on the same instance reuses the view and skips the reload, while setContentView
        // still runs every time.
        if (pageViewModel == null) {
            pageViewModel = new KaoShiXianXiaView(this, getOption("kaoshiUrl"));
            refreshActivity();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
        Map<String, String> map = new HashMap<>();
        map.put("id", getOption("cc_id"));
        map.put("is_android", "1");
        String kaoshiUrl = getOption("kaoshiUrl");
        // An empty kaoshiUrl selects the named controller and action form; otherwise ctl and act
        // are joined to kaoshiUrl with a leading & as further query parameters.
        if (kaoshiUrl.equals("")) {
            api.post("ChangCi", "info", map, new ApiCallback(this, ChangCiData.class));
        } else {
            api.post(kaoshiUrl + "&ctl=ChangCiClient&act=info", map, new ApiCallback(this, ChangCiData.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageViewModel.activitOnPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the activity by itself here; leaving
        // is left to the view model.
        pageViewModel.activitOnBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        }
        if(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES){

        }
    }

    /* ------------------自定义方法--------------------*/
    public boolean audioVolume(){
        AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is a percentage of the stream maximum, and float division keeps fractions: 13 of
        // 15 gives about 86.7 and returns true, while 12 of 15 gives exactly 80 and returns false.
        float bvolume = currentVolume/maxVolume*100;
        return bvolume > 80;
    }

    /**
     * <p>Description:判断网络情况(目前根据连接的wifi信号强度)</p>
     * @return int 0:网络断开 1:弱  2:中等 3:强 4:极强
     */
    public int checkWifiState()
    {
        // 获取当前连接的Wifi信号强度
        int level = 0;
        if(isWifiConnect()) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            int rssi = wifiInfo.getRssi();
            // Bands include their upper bound, so -50 falls to level 3, -60 to 3 and -85 to 1; an
            // RSSI of 0 or above, or of -100 or below, leaves level 0 as if disconnected.
            if(rssi > -50 && rssi < 0) {               //最强
                level = 4;
            } else if(rssi > -70 && rssi <= -50) {     //较强
                level = 3;
            } else if(rssi > -80 && rssi <= -70) {      //较弱
                level = 2;
            } else if(rssi > -100 && rssi <= -80) {     //微弱
                level = 1;
            }
        }
        return  level;
    }

    public boolean isAirplaneModeOn() {
        boolean result = Settings.Global.getInt(this.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        return result;
    }

    private boolean isWifiConnect() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }
}
