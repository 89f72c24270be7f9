/*
 * Builds the personal home tab from a MyData response and routes its taps. apiCallBack clears and
 * redraws the page: a header with avatar, name and student buttons, then six link rows whose event
 * tags come back to onClickCall. It also stores sign_id, the parsed id, which onClickCall checks:
 * while it is 0, bengQi, info, order and history show a message instead of opening a page. The
 * setting event passes sign_id along.
 */
package viewModel.my.home;

import android.view.ViewGroup;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.My.MyBangDing;
import com.jalbezo.shArtKaoJi.My.MyBengQi;
import com.jalbezo.shArtKaoJi.My.MyContact;
import com.jalbezo.shArtKaoJi.My.MyHistory;
import com.jalbezo.shArtKaoJi.My.MyInfo;
import com.jalbezo.shArtKaoJi.My.MyOrder;
import com.jalbezo.shArtKaoJi.My.MyQieHuan;
import com.jalbezo.shArtKaoJi.My.MySetting;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.HangLinkModel;
import kernel.widget.HangLinkView;
import kernel.widget.ImageText;

import ptool.tool.ParamsInstance;

public class MyFrame extends BaseView {
    /**
     * Zero until apiCallBack parses the id. onClickCall reads it to gate pages and to pass it to
     * the settings page.
     */
    int sign_id;
    public MyFrame(BaseFragment fragment) {
        super(fragment, "scrollView", true, "", 0);
        getActivityView().setBackgroundColor(Config.colorPageBg);

    }

    @Override
    public void onClickCall(String eventTag, Map<String, String> eventArgs) {
        // Each gated branch starts its page only when sign_id is non-zero; at 0 it shows a dialog
        // saying no student is bound yet.
        if (eventTag.equals("bengQi")) {
            if (sign_id== 0){
                pageDialog.msg("您还没绑定考生");
            }else{
                context.startActivity(MyBengQi.page(context, MyBengQi.class));
            }

        } else if (eventTag.equals("info")){
            if (sign_id== 0){
                pageDialog.msg("您还没绑定考生");
            }else{
                context.startActivity(MyInfo.page(context, MyInfo.class));
            }
        }else if (eventTag.equals("order")){
            if (sign_id== 0){
                pageDialog.msg("您还没绑定考生");
            }else{
                context.startActivity(MyOrder.page(context, MyOrder.class));
            }
        }else if (eventTag.equals("history")){
            if (sign_id== 0){
                pageDialog.msg("您还没绑定考生");
            }else{
                context.startActivity(MyHistory.page(context, MyHistory.class));
            }
        }else if (eventTag.equals("contact")){
            // Contact, setting, binding and switching open without the sign_id check.
            context.startActivity(MyContact.page(context, MyContact.class));
        }else if (eventTag.equals("setting")){
            HashMap<String,String> maps=new HashMap<>();
            // The id is passed as a string under "id"; before any response arrives it is "0".
            maps.put("id",sign_id+"");
            context.startActivity(MySetting.page(context, MySetting.class,maps));
        }else if (eventTag.equals("bangDing")){
            context.startActivity(MyBangDing.page(context, MyBangDing.class));
        }else if (eventTag.equals("qieHuan")){
            context.startActivity(MyQieHuan.page(context, MyQieHuan.class));
        }
    }

    @Override
    public void apiCallBack(BaseResponse response) {
        if (response instanceof MyData) {
            // Clearing earlier content first lets a repeated response redraw the page instead of
            // stacking a second copy.
            clearPage();
            UiLinearLayout head = new UiLinearLayout(context);
            pageConfig.addLinearLayout(pageUiRootView.pageUiBound, head, 750, 300);//适配750
            //bg
            head.setBgImage(context.getResources().getDrawable(R.mipmap.mytopbg));
            head.setOrientation(UiLinearLayout.HORIZONTAL);
            //icon
            MyData data = (MyData) response;
            UiImage icon = new UiImage(context, data.getData().getImg(), 0, 150, 150);
            icon.isCircle(true);
            icon.setBorderColor(Config.colorBai);
            icon.setInnerBorderWidth(5);
            icon.setLayoutParams(ParamsInstance.getInstance.linearParam(150, 150, 70, 30));
            head.addView(icon);
            //label
            UiLinearLayout ll2 = new UiLinearLayout(context);
            ll2.setLayoutParams(ParamsInstance.getInstance.linearParam(550, 200, 70, 30));
            head.addView(ll2);
            UiLabel label = new UiLabel(context, data.getData().getName(), 20, 1, true);
            label.setTextColor(Config.colorBai);
            label.setLayoutParams(ParamsInstance.getInstance.linearParam(ViewGroup.LayoutParams.WRAP_CONTENT, 55));
            ll2.addView(label);
            UiLinearLayout btnPanel = new UiLinearLayout(context);
            btnPanel.setOrientation(UiLinearLayout.HORIZONTAL);
            btnPanel.setLayoutParams(ParamsInstance.getInstance.linearParam(ViewGroup.LayoutParams.WRAP_CONTENT, 60, 30, 0));
            ll2.addView(btnPanel);
            // Integer.valueOf throws NumberFormatException on a non-numeric id.
            sign_id=Integer.valueOf(data.getData().getId());
            // The switch-student button appears only for a positive id, while the bind button is
            // always shown.
            if(sign_id>0){
                ImageText btnQieHuan = new ImageText(context, R.mipmap.my_top2, "切换考生", 14, 200, 60, 35, 35, Config.dColorRed1, 0, 55);
                btnQieHuan.eventTag = "qieHuan";
                btnQieHuan.setOnClickListener(this);
                btnQieHuan.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 0, 0));
                btnPanel.addView(btnQieHuan);
            }
            ImageText btnBingDing = new ImageText(context, R.mipmap.my_top1, "绑定考生", 14, 200, 60, 35, 32, Config.colorLan, 0, 55);
            btnBingDing.eventTag = "bangDing";
            btnBingDing.setOnClickListener(this);
            // The fourth margin value is 30 only when the switch button precedes this one, which
            // spaces the two buttons apart; when the bind button is alone it is 0.
            btnBingDing.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 0, Integer.valueOf(data.getData().getId())>0?30:0));
            btnPanel.addView(btnBingDing);

            // Each row's last argument is the event tag that onClickCall matches.
            HangLinkModel[] dataModels = new HangLinkModel[]{
                    new HangLinkModel(R.mipmap.my_b1, "本期报考", 30, "bengQi"),
                    new HangLinkModel(R.mipmap.my_b2, "考生资料", "info"),
                    new HangLinkModel(R.mipmap.my_b3, "报考订单", "order"),
                    new HangLinkModel(R.mipmap.my_b4, "历史报考", "history"),
                    new HangLinkModel(R.mipmap.my_b5, "联系考办", 30, "contact"),
                    new HangLinkModel(R.mipmap.my_b6, "设置", "setting")
            };
            UiView container = new UiView(context);
            // The height is rows times 120 plus 60: 6 × 120 + 60 = 780.
            pageConfig.addView(pageUiRootView.pageUiBound, container, 750, dataModels.length * 120 + 60);
            container.addView(new HangLinkView(this, context, dataModels, Config.color333, R.mipmap.com_jiantou_r));
            showPage();
        }
    }
}
