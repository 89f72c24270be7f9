/*
 * Hosts the exam home tab. When the view is first created it builds KaoShiFrameView, posts to
 * Home/kaoShiHome for KaoShiData, and checks camera and microphone permissions. On each start it
 * re-triggers the pull-to-refresh layout if the application reports that the "kaoShi" page needs a
 * refresh.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kernel.base.BaseApplication;
import kernel.base.BaseFragment;
import kernel.network.ApiCallback;

import ptool.tool.DebugInstance;

import viewModel.kaoShi.home.KaoShiData;
import viewModel.kaoShi.home.KaoShiFrameView;

public class KaoShiFragment extends BaseFragment {
    /**
     * This request code is sent along with needPermissions so that onRequestPermissionsResult can
     * recognise its own answer; it ignores other codes.
     */
    protected static final int REQUEST_CAMERA_PERMISSION = 7;
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    protected void requestPermission() {
        // permissionAllOk runs only if both permissions are already granted. If either one is
        // missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                ) {

            permissionAllOk();
        } else {
            // The request is asynchronous, and the user's answer arrives later in
            // onRequestPermissionsResult.
            requestPermissions(needPermissions, REQUEST_CAMERA_PERMISSION);
            showMissingPermissionDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array means the request interaction was interrupted, and it counts
            // as not granted.
            if (grantResults.length > 0) {
                boolean allGranted = true;
                // A single denial is enough: for results [GRANTED, DENIED] the loop stops at the
                // second entry and allGranted becomes false.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {

                    permissionAllOk();
                    DebugInstance.getInstance.debug("全部申请通过");
                } else {
                    showMissingPermissionDialog();
                    DebugInstance.getInstance.debug("没有全部申请通过");
                }
            } else {
                showMissingPermissionDialog();
                DebugInstance.getInstance.debug("没有申请");
            }
        }
    }

    private void permissionAllOk() {

    }


    void showMissingPermissionDialog() {
        DebugInstance.getInstance.debug("没有权限");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data fetch and permission check run only when the view model is created here.
        if (pageViewModel == null) {
            pageViewModel = new KaoShiFrameView(this);
            refreshActivity();
            requestPermission();
        }
        return pageViewModel.getActivityView();
    }

    @Override
    public void refreshActivity() {
        api.post("Home", "kaoShiHome", new ApiCallback(this, KaoShiData.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // KaoShiMoLi.onStart checks the same "kaoShi" key.
        if (BaseApplication.getInstance().chkPageFresh("kaoShi")) {
            pageViewModel.pageRefreshLayout.autoRefresh();
        }
    }


}
