/*
 * Builds the home screen inside a scroll view from one HomeData response. Sections are stacked in
 * a fixed order: an image banner, a news list, a sign-up image, course entries, a
 * reference-material image, an about text, and a footer with a QR code and a spacer. Tappable
 * parts are created with this view as their callback owner and a string tag, and onClickCall maps
 * each tag to an activity page, passing the element's data map along. Each response clears the
 * page first and calls showPage only after every section is added, so a second response rebuilds
 * the screen instead of stacking a copy.
 */
package viewModel.home.home;

import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.Com.ComWeb;
import com.jalbezo.shArtKaoJi.Home.HomeAboutUs;
import com.jalbezo.shArtKaoJi.Home.HomeCanKao;
import com.jalbezo.shArtKaoJi.Home.HomeDaGang;
import com.jalbezo.shArtKaoJi.Home.HomeNews;

import config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.tool.GlideApp;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.HangTitle;
import kernel.widget.ImageText;
import kernel.widget.NewsItem;

import ptool.tool.ParamsInstance;

public class HomeView extends BaseView {

    /**
     * Ids of the banner images in display order, kept in step with the image list so a click
     * position maps to the same entry's id. It is reassigned on every response that has banner
     * items.
     */
    private ArrayList<String> bannerIds;
    public HomeView(BaseFragment fragment){
        super(fragment, "scrollView", true, "", 0);

    }

    @Override
    public void onClickCall(String tag, Map<String, String> data) {
        // Tags map to screens: daGang and canKao to the course and reference pages, moreAboutUs
        // and moreNews to the "more" pages, and web to ComWeb with its title and url entries.
        if(tag.equals("daGang")){
            context.startActivity(HomeDaGang.page(context, HomeDaGang.class, data));
        }else if(tag.equals("canKao")){
            context.startActivity(HomeCanKao.page(context, HomeCanKao.class, data));
        }else if(tag.equals("moreAboutUs")){
            context.startActivity(HomeAboutUs.page(context, HomeAboutUs.class, data));
        }else if(tag.equals("moreNews")){
            context.startActivity(HomeNews.page(context, HomeNews.class, data));
        }else if(tag.equals("web")){
            context.startActivity(ComWeb.page(context, ComWeb.class, data));
        }
    }

    @Override
    public void apiCallBack(BaseResponse baseResponse) {

        if(baseResponse instanceof HomeData) {

            //清除之前加入的所有View
            clearPage();
            HomeData homeData = ((HomeData) baseResponse);

            /// 首页0. Banner
            {
                // The whole banner block, including its grey backing view, is skipped when top is
                // empty.
                if(homeData.getData().top.size() > 0){

                    UiView uiView = new UiView(context);
                    pageConfig.addView(pageUiRootView.pageUiBound, uiView, 750, 450, 0, 0);
                    uiView.setBackgroundColor(Config.color666);

                    BGABanner banner = new BGABanner(context, null);
                    banner.setLayoutParams(ParamsInstance.getInstance.recParam(-1, -1));
                    uiView.addView(banner);
                    // Banner models are plain image URL strings that Glide loads into each item
                    // view.
                    banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            GlideApp.with(context).load(model).placeholder(-1).error(-1).fallback(-1).into(itemView);
                        }
                    });


                    bannerIds = new ArrayList<String>();
                    ArrayList<String> views = new ArrayList<>();
                    ArrayList<String> tips = new ArrayList<>();

                    // Three parallel lists are filled in one pass: the image URL, an empty tip and
                    // the id for each top entry. Index i refers to the same entry in all three.
                    for(HomeData.Top myTop: homeData.getData().top){
                        views.add(myTop.img);
                        tips.add("");
                        bannerIds.add(myTop.id);
                    }

                    banner.setData(views, tips);
                    
                    // The delegate reads the bannerIds field at click time, so it uses the list
                    // from the latest response. The click position indexes that list directly.
                    banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            Map<String, String> mapInfo = new HashMap<String, String>();
                            mapInfo.put("title","新闻公告");
                            mapInfo.put("url", "http://portal.example/index.php?ctl=AppWeb&act=newsInfo&id=" + bannerIds.get(position));
                            context.startActivity(ComWeb.page(context, ComWeb.class, mapInfo));
                        }
                    });
                }
            }

            /// 首页1. news
            {
                //新闻公告
                HangTitle newsTitle = new HangTitle(context, this, "新闻公告", "更多", "moreNews", 100, R.mipmap.com_jiantou_r);
                // The header's "more" link fires tag moreNews, which opens HomeNews.
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, newsTitle, 750, 100, 10, 0);

                // Each news entry gets its own row with a bottom border. Its title and its detail
                // URL with the entry id go into the item's data for the "web" tag.
                for(HomeData.News myItem: homeData.getData().news){

                    UiLinearLayout uiLinearLayout = new UiLinearLayout(context);
                    uiLinearLayout.setBorderBottom(Config.colorLine, 1);
                    pageConfig.addLinearLayout(pageUiRootView.pageUiBound, uiLinearLayout, 720, 170, 20, 30);

                    NewsItem newsItem = new NewsItem(context, 690, this, "web", myItem.img, 150, 150, myItem.name, myItem.show_time);
                    newsItem.data.put("title", "新闻公告");
                    newsItem.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=newsInfo&id=" + myItem.id);

                    uiLinearLayout.addView(newsItem);
                }
            }

            /// 首页2.报名
            {
                //背景，上下中间有间距
                UiView uiView = new UiView(context);
                uiView.setBackgroundColor(Config.colorPageBg);
                // The sign-up image uses the "web" tag, so onClickCall opens ComWeb with the title
                // and fixed URL put into its data below.
                UiImage bm = new UiImage(context, homeData.getData().getBm_img(), this, "web", 10, 750 - 60, 180);
                bm.data.put("title", "考级报名");
                bm.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=TextShow&name=appSignBaoMing" );
                // The image is added to the background view's own bound, so it is laid out inside
                // that block and not on the root.
                pageConfig.addView(pageUiRootView.pageUiBound, uiView, 750, 220, 30, 0);
                pageConfig.addImage(uiView.pageUiBound, bm, 750 - 60, 180, 20, 30);

            }


            /// 首页3.考级科目
            {
                //科目列表
                UiView uiView = new UiView(context);
                pageConfig.addView(pageUiRootView.pageUiBound, uiView, 750, 0, 0, 0);

                UiLabel sys_courseTitle = new UiLabel(context, "考级大纲", 16, 1, true);
                pageConfig.addLabel(uiView.pageUiBound, sys_courseTitle, 750, 100, 10, 30);

                // Each course becomes an ImageText with tag daGang carrying the course id, which
                // onClickCall hands to HomeDaGang.
                for(HomeData.Sys_course my : homeData.getData().getSys_course()){
                    ImageText imgTxt = new ImageText(context, this, "daGang", my.getImg(), my.getName(), Config.color333, 150, 60, 85, 85, -1);
                    imgTxt.data.put("id", my.getId());
                    pageConfig.addLinearLayout(uiView.pageUiBound, imgTxt, -20, 170, 10, 0);
                }

            }


            /// 首页4.参考资料
            {
                //参考书目领取
                UiView modeUiView = new UiView(context);
                pageConfig.addView(pageUiRootView.pageUiBound, modeUiView, 750, 350, 0, 0);

                // The reference image uses tag canKao, which opens HomeCanKao with this element's
                // data map.
                UiImage ck = new UiImage(context, homeData.getData().getCk_img(), this, "canKao");
                pageConfig.addImage(modeUiView.pageUiBound, ck, 750-60, 285, 20, 30);

            }


            /// 首页5.关于本台
            {
                UiView yellowUiView = new UiView(context);
                yellowUiView.setBackgroundColor(Config.colorPageBg);
                pageConfig.addView(pageUiRootView.pageUiBound, yellowUiView, 750, 20, 0, 0);

                HangTitle aboutTitle = new HangTitle(context, this, "关于考办", "更多", "moreAboutUs", 100, R.mipmap.com_jiantou_r);
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, aboutTitle, 750, 100, 10, 0);

                // The label measures its text for the given width, and getAutoHeight supplies the
                // height used when adding it, so the block grows with the length of the about
                // text.
                UiLabelAutoHeight aboutus = new UiLabelAutoHeight(context, homeData.getData().getAboutus_con(), 750 - 60, Config.fntSizeAutoHeight);
                pageConfig.addLabelAutoHeight(pageUiRootView.pageUiBound, aboutus, 750 - 60, aboutus.getAutoHeight(), 10, 30);

            }

            /// 底部二维码以及空间
            {
                //400x400的图片
                pageConfig.addImage(pageUiRootView.pageUiBound, new UiImage(context, R.mipmap.home_ewm), 400, 400, 30, 175);
                UiLabel sharTitle = new UiLabel(context, "考级办官网公众号", 14, 2, false);
                pageConfig.addLabel(pageUiRootView.pageUiBound, sharTitle, 750, 50, 10, 0);
                // A blank view added last leaves empty space below the QR caption.
                pageConfig.addView(pageUiRootView.pageUiBound, new UiView(context), 750, 200, 0, 0);
            }

            // Called only once every section is in place.
            showPage();
        }
    }

}
