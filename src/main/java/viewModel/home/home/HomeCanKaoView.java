/*
 * Lays out one image-and-name tile per dgList entry of a HomeCanKaoData response, then shows the
 * page. Tiles are created with the info mark, and onClickCall answers that mark by starting
 * HomeCanKaoInfo built from the click's viewData.
 */
package viewModel.home.home;

import com.jalbezo.shArtKaoJi.Home.HomeCanKaoInfo;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.widget.ImageText;

public class HomeCanKaoView extends BaseView {

    public HomeCanKaoView(BaseActivity activity){
        super(activity, "scrollView", false, "参考资料", -2);
        getActivityView().setBackgroundColor(Config.colorPageBg);
    }

    @Override
    public void onClickCall(String mark, Map<String, String> viewData) {

        if (mark.equals("info")) {
            context.startActivity(HomeCanKaoInfo.page(context, HomeCanKaoInfo.class, viewData));
        }
    }

    @Override
    public void apiCallBack(BaseResponse res) {
        if (res instanceof HomeCanKaoData) {
            // Each entry becomes one tile added to pageUiRootView.pageUiBound through pageConfig.
            // An empty list adds no tiles, but showPage still runs.
            for (HomeCanKaoData.DgList dgList : ((HomeCanKaoData) res).getData().getDgList()) {
                ImageText imageText = new ImageText(context,this,"info",dgList.getImg(),dgList.getName(),Config.color333,330,80,330,330,0);
                imageText.setBackgroundColor(Config.colorBai);
                imageText.setFontSize(16);
                // The entry's id and name go into the tile's data map next to its info mark.
                imageText.data.put("id",dgList.getId());
                imageText.data.put("name",dgList.getName());
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound,imageText,330,410,30,30);
            }

            //显示界面
            showPage();
        }
    }
}
