/*
 * Builds the activity list page inside a fragment. A title button and an empty-state button both
 * open a QR scanner for a result, and tapping an open course starts ActDo with that course's id
 * and kaoshiUrl. API replies arrive in apiCallBack. A binding reply stores its order id and
 * triggers a pull refresh. A list reply rebuilds the page from scratch, either as one card per
 * course or as a prompt to bind when the list is empty.
 */
package viewModel.msg.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.example.qrcode.ScannerActivity;
import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.Msg.ActDo;

import config.Config;

import java.util.Map;

import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.ImageText;

import ptool.tool.ParamsInstance;
import ptool.tool.UserInstance;

public class MsgFrameView extends BaseView {
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;
    /**
     * Request code that identifies the scanner's result when it comes back to the fragment.
     */
    private final int RESULT_REQUEST_CODE = 1;
    public MsgFrameView(BaseFragment fragment) {
        super(fragment, "scrollView", true, "活动", 1);
        // 创建右边的按钮
        UiLabel bangDingBtn = new UiLabel(context, "绑定新活动", 14, 2, false);
        bangDingBtn.setTextColor(Config.colorLan);
        // The bangDing tag routes taps to onClickCall, the same branch the empty-state button
        // reaches.
        bangDingBtn.addEvent("bangDing", this);
        bangDingBtn.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
        ((UiLinearLayout)this.pageTitleView.findViewWithTag("right")).addView(bangDingBtn);
    }

    @Override
    public void onClickCall(String eventTag, Map<String, String> data) {
        if (eventTag.equals("bangDing")) {
            Intent intent = new Intent(fragment.getActivity(), ScannerActivity.class);
            // This extra turns off picking a code from a saved image, leaving only live scanning.
            intent.putExtra("is_enable_scan_from_pic", false);
            // Started on the fragment rather than the activity, so Android delivers the result,
            // with code 1, to the fragment.
            fragment.startActivityForResult(intent, RESULT_REQUEST_CODE);
        } else if (eventTag.equals("in")) {
            // data is the map attached to the pressed view; for begin buttons it holds the course
            // id and kaoshiUrl set further down.
            context.startActivity(ActDo.page(context, ActDo.class, data));
        }
    }

    @Override
    public void apiCallBack(BaseResponse baseResponse) {
        if (baseResponse instanceof MsgBangDingData) {
            MsgBangDingData bangDingData = (MsgBangDingData)baseResponse;
            // The order id is stored before autoRefresh reloads the list, so it is in place when
            // the new list request runs.
            UserInstance.setActivityOrderId(bangDingData.getData().order_id);
            pageRefreshLayout.autoRefresh();
        } else if (baseResponse instanceof MsgData) {
            // Removes the previous cards first, so a refresh does not stack a second copy of the
            // list.
            clearPage();
            MsgData msgData = (MsgData)baseResponse;
            if (msgData.getData().courseList.size() > 0) {
                for (MsgData.CourseList courseList : msgData.getData().courseList) {
                    // 初始化根视图
                    UiLinearLayout ctlView = new UiLinearLayout(context);
                    ctlView.setLayoutParams(ParamsInstance.getInstance.recParam(690, -2, 0, 0));
                    pageConfig.addLinearLayout(pageUiRootView.pageUiBound, ctlView, 690, 300, 30, 30);
                    // 创建封面图片
                    UiImage imageView = new UiImage(context, courseList.img, 10, 690, 300);
                    imageView.setLayoutParams(ParamsInstance.getInstance.linearParam(690, 300, 0, 0));
                    ctlView.addView(imageView);
                    // 活动名称
                    UiLabel titleView = new UiLabel(context, courseList.name, 16, 1, true);
                    pageConfig.addLabel(pageUiRootView.pageUiBound, titleView, 690, 50, 10, 30);
                    // 活动说明
                    UiLabelAutoHeight infoView = new UiLabelAutoHeight(context, courseList.pro, 690, Config.fntSizeAutoHeight);
                    // The label measures its own height for the wrapped text at width 690. That
                    // one height is used for both its params and its placement, so long
                    // descriptions are not clipped.
                    infoView.setLayoutParams(ParamsInstance.getInstance.linearParam(690, infoView.getAutoHeight(), 0, 0));
                    pageConfig.addLabelAutoHeight(pageUiRootView.pageUiBound, infoView, 690, infoView.getAutoHeight(), 10, 30);
                    // 开始时间
                    UiLabel start_time = new UiLabel(context, courseList.start_time, 14, 1, false);
                    pageConfig.addLabel(pageUiRootView.pageUiBound, start_time, 690, 50, 10, 30);
                    // 按钮
                    UiLabel beginBtn = new UiLabel(context, "开始比赛", 14, 2, false);
                    beginBtn.setLayoutParams(ParamsInstance.getInstance.linearParam(150, 80, 0, 0, 0,0));
                    beginBtn.setTextColor(Config.colorBai);
                    // open is parsed as an integer. A 0 leaves a grey button with no event. Any
                    // other value makes it tappable and attaches the course id and kaoshiUrl for
                    // the in handler.
                    if (Integer.valueOf(courseList.open) == 0) {
                        beginBtn.setRadius(10, Config.color999);
                    } else {
                        beginBtn.addEvent("in", this);
                        beginBtn.data.put("id", courseList.id);
                        beginBtn.data.put("kaoshiUrl", courseList.kaoshi_url);
                        beginBtn.setRadius(10, Config.dColorHuang);
                    }
                    pageConfig.addLabel(pageUiRootView.pageUiBound, beginBtn, 690, 80, 20, 30);
                    // A divider follows every card, the last one included, whenever there are two
                    // or more courses; a single course gets none.
                    if (msgData.getData().courseList.size() > 1) {
                        // 下面的分割线
                        UiView bottomView = new UiView(context);
                        bottomView.setBackgroundColor(Color.parseColor("#f7f7f7"));
                        pageConfig.addView(pageUiRootView.pageUiBound, bottomView, 690, 80, 20, 30);
                    }
                }
            } else {
                // 创建一个内部的Layout
                UiLinearLayout ctlView = new UiLinearLayout(context);
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, ctlView, 750, 500, 50,0);
                // 创建一个图片
                ImageView bImageView = new UiImage(context, R.mipmap.com_nologin);
                bImageView.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 0, 275));
                ctlView.addView(bImageView);
                // 未绑定活动
                UiLabel txtLabel = new UiLabel(context);
                txtLabel.setSize(16);
                txtLabel.setTextColor(Config.color999);
                txtLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                txtLabel.setText("您还没绑定活动");
                txtLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60, 0, 0));
                ctlView.addView(txtLabel);
                ImageText bindBtn = new ImageText(context, R.mipmap.my_top1, "立即绑定", 14, 200, 60, 35, 32, Config.colorLan, 0, 55);
                bindBtn.eventTag = "bangDing";
                bindBtn.setOnClickListener(this);
                bindBtn.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 30, 265));
                ctlView.addView(bindBtn);
            }
            // Runs after either branch, so the page is shown once the cards or the empty state are
            // built.
            showPage();
        }
    }
}
