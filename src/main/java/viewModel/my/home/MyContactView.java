/*
 * Shows the office contact page. apiCallBack turns a MyContactData response into seven
 * HangDataModel rows drawn by one HangDataView. onClickCall handles the "tel" event by opening the
 * dialer with the number passed in the event arguments.
 */
package viewModel.my.home;

import android.content.Intent;
import android.net.Uri;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiView;
import kernel.widget.HangDataModel;
import kernel.widget.HangDataView;

public class MyContactView extends BaseView {
    public MyContactView(BaseActivity activity) {
        super(activity, "scrollView", false, "联系考办", -2);
        getActivityView().setBackgroundColor(Config.colorPageBg);
    }

    @Override
    public void onClickCall(String eventTag, Map<String, String> eventArgs) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call. The number arrives under the "eventArg" key.
        if (eventTag.equals("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL); //action
            Uri data = Uri.parse("tel:" + eventArgs.get("eventArg"));//data
            intent.setData(data);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void apiCallBack(BaseResponse response) {
        if (response instanceof MyContactData) {
            MyContactData data = (MyContactData) response;
            // The phone row carries the "tel" tag that onClickCall tests for. The entry with icon
            // 0 titled "收件信息" sits between the office rows and the recipient rows.
            HangDataModel[] dataModels = new HangDataModel[]{
                    new HangDataModel(R.mipmap.contact_1, "工作时间", data.getData().getTime()),
                    new HangDataModel(R.mipmap.contact_2, "联系电话", data.getData().getTel(), "tel"),
                    new HangDataModel(R.mipmap.contact_3, "办公地址", data.getData().getAddr(),30),
                    new HangDataModel(0, "收件信息"),
                    new HangDataModel(R.mipmap.contact_4, "收件人", data.getData().getPostName()),
                    new HangDataModel(R.mipmap.contact_5, "收件电话", data.getData().getPostTel()),
                    new HangDataModel(R.mipmap.contact_6, "收件地址", data.getData().getPostAddr())
            };
            UiView container = new UiView(context);
            // The container height is rows times 120 plus 30: 7 × 120 + 30 = 870, at width 750.
            pageConfig.addView(pageUiRootView.pageUiBound, container, 750, dataModels.length * 120 + 30);
            container.addView(new HangDataView(this, context, dataModels, Config.color333, R.mipmap.com_jiantou_r));
            showPage();
        }
    }
}
