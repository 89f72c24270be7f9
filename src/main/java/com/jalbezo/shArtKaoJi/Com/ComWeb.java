/*
 * Shows a web page screen: on first creation it builds a ComWebView from the "title" and "url"
 * options and uses that view model's view as the content.
 */
package com.jalbezo.shArtKaoJi.Com;

import android.os.Bundle;

import kernel.base.BaseActivity;

import viewModel.com.ComWebView;

//浏览页面
public class ComWeb extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(pageViewModel == null)
        {
            pageViewModel = new ComWebView(this,getOption("title"),getOption("url"));
        }
        setContentView(pageViewModel.getActivityView());
    }
}
