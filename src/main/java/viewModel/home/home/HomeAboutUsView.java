package viewModel.home.home;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import config.Config;

import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.ImageTitleMarkItem;

import ptool.tool.ScreenAutoInstance;

/**
 * Builds a two-tab pager from a HomeAboutUsData response. Each tab adds a label to the tab bar and
 * a page holding one auto-height text block: aboutus for tab 0, fagui for tab 1. Then showPage
 * runs. Tapping a label fires pageViewChg, and onClickCall moves the pager to the index stored as
 * that label's id.
 */
public class HomeAboutUsView extends BaseView{

    public HomeAboutUsView(BaseActivity activity){
        super(activity, "pagerView", false, "关于考办", -2);
    }

    @Override
    public void onClickCall(String mark, Map<String, String> viewData) {
        // Label id i names page i, because each loop pass adds exactly one label and one page, in
        // the same order.
        if (mark.equals("pageViewChg")) {
            int chgPageId = Integer.parseInt(viewData.get("id"));
            pagePagerView.setCurrentItem(chgPageId);
        }
    }

    @Override
    public void apiCallBack(BaseResponse res) {
        //按具体的请求来判断
        if(res instanceof HomeAboutUsData){

            // There are two passes, i = 0 and 1. Each label is given width 375f, so the pair takes
            // 750 before comp scaling.
            for(int i = 0; i<=1;i++){
                String chgName = "";
                if(i==0){
                    chgName = "考办介绍";
                }else if(i==1){
                    chgName = "政策法规";
                }else if(i==2){
                    chgName = "";
                }

                //设定tab名称
                UiLabel uiLabel = new UiLabel(context,chgName, 375f, 100f, 2, 16);
                uiLabel.setTextColor(Config.colorPageViewBar);
                if(i==0){
                    uiLabel.setWeight(true);
                }
                uiLabel.data.put("id",i+"");
                uiLabel.data.put("width",String.valueOf(ScreenAutoInstance.getInstance.comp(375f)));
                uiLabel.addEvent("pageViewChg",this);

                pagePagerViewBarCon.addView(uiLabel);
                pagePagerViewButtons.add(uiLabel);

                UiView uiView = new UiView(context);
                uiView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ));

                //添加扩展页面组件
                if(i==0||i==1){

                    String content = "";
                    if(i==0){
                        content = ((HomeAboutUsData) res).getData().getAboutus();
                    }else{
                        content = ((HomeAboutUsData) res).getData().getFagui();
                    }

                    UiLabelAutoHeight uiLabelAutoHeight = new UiLabelAutoHeight(context, content,690, Config.fntSizeAutoHeight);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ScreenAutoInstance.getInstance.comp(690),
                            uiLabelAutoHeight.height
                    );
                    layoutParams.leftMargin = ScreenAutoInstance.getInstance.comp(30);
                    layoutParams.topMargin = ScreenAutoInstance.getInstance.comp(50);
                    layoutParams.bottomMargin = ScreenAutoInstance.getInstance.comp(50);
                    uiLabelAutoHeight.setLayoutParams(layoutParams);
                    // Records the page's full height as text height plus both margins. For
                    // example, a 600-high text with comp leaving values unchanged gives 600 + 50 +
                    // 50 = 700.
                    uiView.data.put("height",String.valueOf(uiLabelAutoHeight.height + layoutParams.topMargin + layoutParams.bottomMargin));
                    uiView.addView(uiLabelAutoHeight);

                }else if(i==2){
                    UiLinearLayout uiLinearLayout = new UiLinearLayout(context);
                    uiLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    uiLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    ));

                    int totalHeight = 0;
                    for (HomeAboutUsData.PingWei pingWei : ((HomeAboutUsData) res).getData().getPingWei()) {
                        ImageTitleMarkItem itemList = new ImageTitleMarkItem(context, this,"web",pingWei.getImg(),150,150,pingWei.getName(),pingWei.getCon());
                        totalHeight = totalHeight + itemList.height;
                        uiLinearLayout.addView(itemList);
                    }

                    uiView.addView(uiLinearLayout);
                    uiView.data.put("height",String.valueOf(totalHeight));
                }


                // Adding the page in the same pass as its label keeps pagePagerViewList
                // index-aligned with pagePagerViewButtons.
                pagePagerViewList.add(uiView);
            }

            //显示界面
            showPage();
        }
    }

}
