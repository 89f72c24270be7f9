/*
 * Shows the examinee profile page inside a scroll view. apiCallBack turns a MyInfoData response
 * into labelled rows and sizes a container to fit them. It then fills that container with a
 * HangDataView and calls showPage.
 */
package viewModel.my.home;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiView;
import kernel.widget.HangDataModel;
import kernel.widget.HangDataView;

public class MyInfoView extends BaseView {


    public MyInfoView(BaseActivity activity) {
        super(activity, "scrollView",false, "考生资料",-2);
        getActivityView().setBackgroundColor(Config.colorPageBg);
    }



    public void apiCallBack(BaseResponse info) {

        if (info instanceof MyInfoData) {
            MyInfoData data = (MyInfoData) info;

            // Row order here is display order; each label is paired with its field, and the field
            // values are passed on unchanged.
            HangDataModel[] listDatas = {new HangDataModel(-1, "姓名", data.getData().name)
                    , new HangDataModel(-1, "性别", data.getData().sex)
                    , new HangDataModel(-1, "生日", data.getData().birthday)
                    , new HangDataModel(-1, "民族",  data.getData().nation)
                    , new HangDataModel(-1, "国籍/地区",data.getData().country)
                    , new HangDataModel(-1, "证件号",data.getData().idcard)
            };

            UiView infoView = new UiView(context);
            // Height grows by 120 per row plus 30: six rows give 30 + 6*120 = 750.
            pageConfig.addView(pageUiRootView.pageUiBound, infoView, 750, 30+listDatas.length*120);


            HangDataView dataView=new HangDataView(this, context, listDatas,Config.color333,R.mipmap.com_jiantou_r);
            infoView.addView(dataView);

            showPage();
        }

    }


    /**
     * 操作回掉<br>
     * nextPage：下一页的名字<br>
     * params：传递的参数<br>
     */
    public void onClickCall(String nextPage, Map<String, String> params) {
    }
}
