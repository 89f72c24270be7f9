/*
 * Builds a tabbed pager from a HomeDaGangData response. The title becomes the page title, and each
 * dgList entry adds one tab label from lvStr and one page holding the minute text in a header
 * label plus the dagang text. Labels carry their index as id, so onClickCall can move the pager to
 * the tapped tab.
 */
package viewModel.home.home;

import android.widget.RelativeLayout;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiView;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class HomeDaGangView extends BaseView{

    public HomeDaGangView(BaseActivity activity){
        super(activity, "pagerView", false, "", -2);
    }

    @Override
    public void onClickCall(String mark, Map<String, String> viewData) {
        // Label id i names page i, because each loop step adds one label and one page, in the same
        // order.
        if (mark.equals("pageViewChg")) {
            int chgPageId = Integer.parseInt(viewData.get("id"));
            pagePagerView.setCurrentItem(chgPageId);
        }
    }

    @Override
    public void apiCallBack(BaseResponse res) {
        //按具体的请求来判断
        if(res instanceof HomeDaGangData){

            setTitleText(((HomeDaGangData) res).getData().getTitle());

            // Tab index, stored in the label before the increment, so the first tab gets id 0.
            int i = 0;
            // An empty dgList adds no tabs or pages, yet showPage still runs.
            for(HomeDaGangData.DgList dgList : ((HomeDaGangData) res).getData().getDgList()){

                //设定tab名称
                UiLabel uiLabel = new UiLabel(context,dgList.getLvStr(), 100f, 100f, 2, 16);
                uiLabel.setTextColor(Config.colorPageViewBar);
                if(i==0){
                    uiLabel.setWeight(true);
                }
                uiLabel.data.put("id",String.valueOf(i));
                uiLabel.data.put("width",String.valueOf(ScreenAutoInstance.getInstance.comp(100)));
                uiLabel.addEvent("pageViewChg",this);

                pagePagerViewBarCon.addView(uiLabel);
                pagePagerViewButtons.add(uiLabel);

                i++;

                UiView uiView = new UiView(context);
                uiView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ));
                UiLabel uiLabelDa = new UiLabel(context, dgList.getMinute(), 14, 1,true);
                uiLabelDa.setLayoutParams(ParamsInstance.getInstance.recParam(500,70,30,30));
                uiLabelDa.setBackgroundResource(R.mipmap.home_dgbg);
                uiLabelDa.setPadding(ScreenAutoInstance.getInstance.comp(30),0,0,0);
                uiView.addView(uiLabelDa);

                UiLabelAutoHeight uiLabelAutoHeight = new UiLabelAutoHeight(context, dgList.getDagang(),690, Config.fntSizeAutoHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ScreenAutoInstance.getInstance.comp(690),
                        uiLabelAutoHeight.height
                );
                layoutParams.leftMargin = ScreenAutoInstance.getInstance.comp(30);
                // The text block starts at comp(140) rather than the comp(50) used for the
                // text-only pages in HomeAboutUsView, which leaves room for the minute label.
                layoutParams.topMargin = ScreenAutoInstance.getInstance.comp(140);
                layoutParams.bottomMargin = ScreenAutoInstance.getInstance.comp(50);
                uiLabelAutoHeight.setLayoutParams(layoutParams);
                // Records the page height as text plus both margins. For example, a 500-high text
                // with comp leaving values unchanged gives 500 + 140 + 50 = 690.
                uiView.data.put("height",String.valueOf(uiLabelAutoHeight.height + layoutParams.topMargin + layoutParams.bottomMargin));
                uiView.addView(uiLabelAutoHeight);

                pagePagerViewList.add(uiView);
            }

            //显示界面
            showPage();
        }
    }
}
