/*
 * Offers two ways to bind an examinee. The first entry opens the MyBangDingCard form and closes
 * this screen. The second opens a QR scanner for a result, with picture-based scanning turned off.
 * onClickCall routes taps by event tag: "code" starts the scanner, and any other tag goes to the
 * form. When a LoginData response reaches apiCallBack, it stores the returned credentials, marks
 * the "me", "msg" and "kaoShi" pages for refresh and closes the activity, as the identity-card
 * form does.
 */
package viewModel.my.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.qrcode.ScannerActivity;
import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.My.MyBangDing;
import com.jalbezo.shArtKaoJi.My.MyBangDingCard;

import config.Config;

import java.util.Map;

import kernel.base.BaseApplication;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;
import kernel.widget.ImageText;

import ptool.tool.ParamsInstance;
import ptool.tool.UserInstance;

import viewModel.com.LoginData;

public class MyBangDingView extends BaseView {
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;
    /**
     * This request code goes with the scanner launch so that the returned result can be matched to
     * this request.
     */
    private final int RESULT_REQUEST_CODE = 1;

    public MyBangDingView(MyBangDing activity) {
        super(activity, "scrollView", false, "考生绑定", -2);

        UiLinearLayout b1 = new UiLinearLayout(context);
        b1.setOrientation(LinearLayout.HORIZONTAL);
        pageConfig.addLinearLayout(pageUiRootView.pageUiBound, b1, 690, 60, 50, 30);

        UiLabel circle = new UiLabel(context, "方式一", 120, 40, 2, 12);
        circle.setTextColor(Config.colorBai);
        circle.setRadius(40, Config.color333);
        b1.addView(circle);

        UiLabel li = new UiLabel(context, "身份证绑定", 300, 40, 1, 16);
        li.setWeight(true);
        li.setLayoutParams(ParamsInstance.getInstance.linearParam(300, 40, 0, 10));
        b1.addView(li);

        // The description's height is measured for the given width, and that measured height is
        // used when the label is added.
        UiLabelAutoHeight label = new UiLabelAutoHeight(context, "您可以通过输入考生姓名和报考时录入的身份证号绑定考生。", 690, Config.fntSizeAutoHeight, Config.color999);
        pageConfig.addLabelAutoHeight(pageUiRootView.pageUiBound, label, 690, label.getAutoHeight(), 10, 30);

        UiLinearLayout b2 = new UiLinearLayout(context);
        b2.setBorderBottom(Config.colorLine, 1);
        pageConfig.addLinearLayout(pageUiRootView.pageUiBound, b2, 720, 100, 50, 30);

        ImageText imageText1 = new ImageText(context, "身份证绑定入口", 16, R.mipmap.com_jiantou_rbai, 430, 70, 30, 40, Config.dColorHuang, 0, 70);
        // onClickCall checks only for "code", so this "card" tag, like any tag other than "code",
        // leads to the form.
        imageText1.eventTag = "card";
        imageText1.setOnClickListener(this);
        imageText1.setLayoutParams(ParamsInstance.getInstance.linearParam(550, 70, 0, 0));
        b2.addView(imageText1);

        UiLinearLayout b3 = new UiLinearLayout(context);
        b3.setOrientation(LinearLayout.HORIZONTAL);
        pageConfig.addLinearLayout(pageUiRootView.pageUiBound, b3, 690, 60, 50, 30);

        UiLabel circle2 = new UiLabel(context, "方式二", 120, 40, 2, 12);
        circle2.setTextColor(Config.colorBai);
        circle2.setRadius(40, Config.color333);
        b3.addView(circle2);

        UiLabel li2 = new UiLabel(context, "准考证扫码绑定", 300, 40, 1, 16);
        li2.setWeight(true);
        li2.setLayoutParams(ParamsInstance.getInstance.linearParam(300, 40, 0, 10));
        b3.addView(li2);

        UiLabelAutoHeight label2 = new UiLabelAutoHeight(context, "请扫描准考证二维码绑定考生，同一考生报名多个科目只需绑定一次即可。", 690, Config.fntSizeAutoHeight, Config.color999);
        pageConfig.addLabelAutoHeight(pageUiRootView.pageUiBound, label2, 690, label2.getAutoHeight(), 10, 30);

        UiLinearLayout b4 = new UiLinearLayout(context);
        pageConfig.addLinearLayout(pageUiRootView.pageUiBound, b4, 720, 100, 50, 30);

        ImageText imageText = new ImageText(context, "点击扫描准考证二维码", 16, R.mipmap.com_jiantou_rbai, 430, 70, 30, 40, Config.dColorHuang, 0, 70);
        // This tag sends the tap to the scanner branch of onClickCall.
        imageText.eventTag = "code";
        imageText.setOnClickListener(this);
        imageText.setLayoutParams(ParamsInstance.getInstance.linearParam(550, 70, 0, 0));
        b4.addView(imageText);

        showPage();
    }

    public void onClickCall(String eventTag, Map<String, String> data) {
        if (eventTag.equals("code")) {
            Intent intent = new Intent(activity, ScannerActivity.class);
            // Setting this extra to false keeps the scanner from reading codes out of saved
            // pictures, so only the camera is used.
            intent.putExtra("is_enable_scan_from_pic", false);

            Bundle resultLisenerBundle = new Bundle();
            // Started for a result so that the scanner's output comes back to this activity under
            // RESULT_REQUEST_CODE.
            activity.startActivityForResult(intent, RESULT_REQUEST_CODE);

        } else {
            // This screen closes after the form opens, so pressing back from the form skips the
            // chooser.
            context.startActivity(MyBangDingCard.page(context, MyBangDingCard.class));
            activity.finish();
        }
    }

    /**
     * Stores the cookie, username and password from the binding reply, marks the three pages for
     * reload and closes this screen.
     */
    public void apiCallBack(BaseResponse response) {
        if (response instanceof LoginData) {
            LoginData result = (LoginData) response;
            UserInstance.bangDing(result.getData().getCookie(), result.getData().getUsername(), result.getData().getPwd());

            BaseApplication.getInstance().setPageFresh("me", true);
            BaseApplication.getInstance().setPageFresh("msg", true);
            BaseApplication.getInstance().setPageFresh("kaoShi", true);

            activity.finish();
        }
    }
}
