/*
 * Main screen with a four-tab bottom bar and a splash overlay. onCreate records screen metrics,
 * sizes the content frame and toolbar, builds the splash inside the dialog container, and
 * schedules a 2000 ms task that clears and hides the splash and adds the home fragment. The four
 * tab fragments are created once. Each tab's click listener marks only its own tab as current and
 * swaps its fragment into the frame.
 */
package com.jalbezo.shArtKaoJi;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.Home.HomeFragment;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiFragment;
import com.jalbezo.shArtKaoJi.Msg.MsgFragment;
import com.jalbezo.shArtKaoJi.My.MyFragment;

import config.Config;

import kernel.base.BaseActivity;
import kernel.ui.UiDialog;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.widget.ToolBarView;

import ptool.tool.DialogInstance;
import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

//主页
public class MainActivity extends BaseActivity {

    /**
     * Created once in onCreate and reused by every tab click, so switching tabs never creates new
     * fragments.
     */
    Fragment homeF,kaoshiF,msgF,myF;
    /**
     * Kept as a field so the delayed runnable can clear and hide the same splash object.
     */
    UiDialog dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen metrics must be stored before the splash below reads screenHeight and comp(), so this
        // stays ahead of building the splash.
        ScreenAutoInstance.getInstance.setScreenSize(getResources().getDisplayMetrics(),MainActivity.this);

        setContentView(R.layout.activity_main);

        FrameLayout fl = findViewById(R.id.homeFrameLayout);
        // Height 0 with weight 1.0 makes the frame take all vertical space the toolbar leaves.
        fl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1.0f));

        LinearLayout ll = findViewById(R.id.pageToolBar);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Config.sizeToolBarHeight));

        //启动画面
        dialogView = new UiDialog(this);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setLayoutParams(ParamsInstance.getInstance.recParam(-1,-1));
        dialogView.setBackgroundColor(Config.colorBai);

        UiImage img = new UiImage(this,R.mipmap.home_start);
        img.setLayoutParams(ParamsInstance.getInstance.linearParam(150,300,350,300));
        dialogView.addView(img);

        UiLabel lb = new UiLabel(this,"文旅部中国艺术科技研究所社会艺术水平考级中心",14,2,true);
        LinearLayout.LayoutParams params = ParamsInstance.getInstance.linearParam(-1,50);
        // The label is pushed down by the screen height minus comp(820). For example, if
        // screenHeight were 1920 and comp(820) returned 820, the top margin would be 1100 pixels.
        params.topMargin = (int) ScreenAutoInstance.getInstance.screenHeight - ScreenAutoInstance.getInstance.comp(820);
        lb.setLayoutParams(params);
        lb.setTextColor(Config.color999);
        dialogView.addView(lb);

        lb = new UiLabel(this,"上海考区办公室",14,2,true);
        lb.setTextColor(Config.color999);
        lb.setLayoutParams(ParamsInstance.getInstance.linearParam(-1,60));
        dialogView.addView(lb);

        //2秒后关闭启动画面并显示首页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogView.removeAllViews();
                dialogView.setVisibility(View.GONE);
                // homeF is assigned after this runnable is posted, but the runnable only runs 2000
                // ms later, after onCreate has finished, so homeF is set by then. add is used
                // because the frame holds no fragment yet.
                getSupportFragmentManager().beginTransaction().add(R.id.homeFrameLayout, homeF).commit();
            }
        }, 2000);

        ((LinearLayout)findViewById(R.id.dialog)).addView(dialogView);

        // The singleton gets the same UiDialog that the splash runnable later empties and hides.
        DialogInstance.getInstance().init(dialogView);

        homeF = new HomeFragment();
        kaoshiF = new KaoShiFragment();
        msgF = new MsgFragment();
        myF = new MyFragment();

        // final lets the anonymous listeners capture the array. Only the first tab starts as
        // current, matching the home fragment shown after the splash.
        final ToolBarView[] toolBars = new ToolBarView[]{
                new ToolBarView(MainActivity.this,"首页",R.mipmap.tool1,R.mipmap.tool1_cur,true),
                new ToolBarView(MainActivity.this,"考级",R.mipmap.tool2,R.mipmap.tool2_cur,false),
                new ToolBarView(MainActivity.this,"消息",R.mipmap.tool3,R.mipmap.tool3_cur,false),
                new ToolBarView(MainActivity.this,"我的",R.mipmap.tool4,R.mipmap.tool4_cur,false)
        };

        RelativeLayout rl = findViewById(R.id.tool1);
        rl.addView(toolBars[0]);

        toolBars[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab is set, so exactly one tab ends up current, here index 0.
                for(int i=0;i<toolBars.length;i++) toolBars[i].setCur(i == 0);
                // replace removes whichever fragment is in the frame, including the one the splash
                // task added.
                getSupportFragmentManager().beginTransaction().replace(R.id.homeFrameLayout, homeF).commit();
            }
        });

        rl = findViewById(R.id.tool2);
        rl.addView(toolBars[1]);

        toolBars[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<toolBars.length;i++) toolBars[i].setCur(i == 1);
                getSupportFragmentManager().beginTransaction().replace(R.id.homeFrameLayout, kaoshiF).commit();
            }
        });

        rl = findViewById(R.id.tool3);
        rl.addView(toolBars[2]);

        toolBars[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<toolBars.length;i++) toolBars[i].setCur(i == 2);
                getSupportFragmentManager().beginTransaction().replace(R.id.homeFrameLayout, msgF).commit();
            }
        });

        rl = findViewById(R.id.tool4);
        rl.addView(toolBars[3]);

        toolBars[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<toolBars.length;i++) toolBars[i].setCur(i == 3);
                getSupportFragmentManager().beginTransaction().replace(R.id.homeFrameLayout, myF).commit();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Only calls super, so a restart adds no behavior of its own.
        super.onRestart();
    }
}
