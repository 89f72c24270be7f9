/*
 * Shows the contact page: the first creation builds MyContactView and posts "Home"/"contact",
 * whose MyContactData reply is passed to the view model by BaseActivity.onSuccess.
 */
package com.jalbezo.shArtKaoJi.My;

import android.os.Bundle;

import androidx.annotation.Nullable;

import kernel.base.BaseActivity;
import kernel.network.ApiCallback;

import viewModel.my.home.MyContactData;
import viewModel.my.home.MyContactView;

public class MyContact extends BaseActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The load is tied to creating the view model, so it runs once per activity instance.
        if (pageViewModel == null) {
            pageViewModel = new MyContactView(this);
            refreshActivity();
        }
        setContentView(pageViewModel.getActivityView());


    }


    @Override
    public void refreshActivity() {
        api.post("Home", "contact", new ApiCallback(this, MyContactData.class));
    }
}
