/*
 * Runs a landscape page that keeps the display on, backed by KaoShiMoLiView. It fetches nothing
 * itself because refreshActivity is empty. On each start it asks the application whether the
 * "kaoShi" page needs refreshing and, if so, triggers the view model's refresh layout. Pause and
 * back events go to the view model. The public volume, Wi-Fi and airplane-mode helpers work the
 * same way as those in KaoShiDo.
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

import kernel.base.BaseActivity;
import kernel.base.BaseApplication;

import viewModel.kaoShi.home.KaoShiMoLiView;

public class KaoShiMoLi extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (pageViewModel == null) {
            pageViewModel = new KaoShiMoLiView(this);
            // refreshActivity has no body, so this call sends no request.
            refreshActivity();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView(pageViewModel.getActivityView());
    }

    @Override
    public void refreshActivity() {
    }


    @Override
    public void onStart() {
        super.onStart();
        // KaoShiFragment.onStart checks the same "kaoShi" key.
        if (BaseApplication.getInstance().chkPageFresh("kaoShi")) {
            pageViewModel.pageRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageViewModel.activitOnPause();
    }
    @Override
    public void onBackPressed() {
        // There is no super call, so back does not finish the activity by default; the view model
        // decides what happens.
        pageViewModel.activitOnBack();
    }


    public boolean audioVolume() {
        boolean n = false;
        //获取设备当前音量
        AudioManager audioManager = (AudioManager)
                getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division keeps the fraction. For example, 14 of 15 gives about 93.3 and returns
        // true, while 7 of 15 gives about 46.7 and returns false; only values strictly above 80
        // count.
        float volumePercent = currentVolume / maxVolume * 100.0f;
        if(volumePercent > 80)
        {
            n = true;
        }
        return n;
    }

    public int checkWifiState() {
        int mStrength = 0;
        // Without a Wi-Fi connection the method returns 0 without reading RSSI, which matches the
        // result for readings outside every band.
        if (!isWifiConnect()) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int wifi  = wifiInfo.getRssi();//获取wifi信号强度
        // Each band includes its upper bound (-50, -70, -80), so only values of 0 or above, and
        // -100 or below, return 0.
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
        // A missing setting defaults to 0 and reads as airplane mode off.
        return Settings.Global.getInt(getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 检查wifi是否连接
     */
    private boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * 屏幕方向与键盘状态变化回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the superclass call acts, because the branches below are empty.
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
}
