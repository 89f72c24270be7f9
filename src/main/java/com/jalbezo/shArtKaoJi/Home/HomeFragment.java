/*
 * Home tab fragment: onCreateView builds a HomeView and requests Home/home only when no view model
 * exists yet, then returns that view model's view.
 */
package com.jalbezo.shArtKaoJi.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kernel.base.BaseFragment;
import kernel.network.ApiCallback;

import viewModel.home.home.HomeData;
import viewModel.home.home.HomeView;

public class HomeFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // MainActivity reuses one HomeFragment instance across tab switches, so the view model
        // survives and returning to this tab does not send a new request.
        if(pageViewModel == null)
        {
            pageViewModel = new HomeView(this);
            refreshActivity();
        }

        return pageViewModel.getActivityView();
    }

    @Override
    public void refreshActivity()
    {
        api.post("Home", "home", new ApiCallback(this, HomeData.class));
    }
}
