/*
 * Drives a paged news list. Each HomeNewsData response either replaces the shared item list (page
 * 1) or appends to it (later pages). It then attaches or refreshes the adapter and sets the
 * refresh and load-more controls from the page numbers. Items tapped with the "web" tag open
 * ComWeb with their data map.
 */
package viewModel.home.home;

import com.jalbezo.shArtKaoJi.Com.ComWeb;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;

public class HomeNewsView extends BaseView {

    private int pageCount = 0;
    /**
     * Passed by reference to the adapter, so it must be changed in place and never reassigned.
     */
    private List<HomeNewsData.ListItem> pageListData = new ArrayList<HomeNewsData.ListItem>();

    private HomeNewsAdapter adapter;

    public HomeNewsView(BaseActivity activity){
        super(activity, "listViewLinear", true, "新闻公告", -2);
        getActivityView().setBackgroundColor(Config.colorPageBg);

        adapter = new HomeNewsAdapter(this, pageListData, context, "暂无新闻公告");

    }

    @Override
    public void apiCallBack(BaseResponse baseResponse) {
        if(baseResponse instanceof HomeNewsData) {
            HomeNewsData homeNewsData = ((HomeNewsData) baseResponse);

            // curPage is not declared here. Both page values come from the response as strings.
            curPage = Integer.valueOf(homeNewsData.getData().getCurPage());
            pageCount = Integer.valueOf(homeNewsData.getData().getPageCount());

            // A page below 2 is a first load or a pull-to-refresh, so the old rows are dropped
            // before the new page is added.
            if(curPage < 2){
                pageListData.clear();
            }

            for(HomeNewsData.ListItem myItem : homeNewsData.getData().getData()){
                pageListData.add(myItem);
            }
            // On the first response the adapter is attached here rather than in the constructor,
            // and an empty first page turns pull-to-refresh off.
            if(!pageIsShow){
                //如果是新开页面
                pageListView.setAdapter(adapter);
                if(pageListData.size() < 1){
                    //没有数据时关闭下拉刷新
                    pageRefreshLayout.setEnableRefresh(false);
                }else {
                    pageRefreshLayout.setEnableLoadMore(true);
                }
            }else {
                adapter.notifyDataSetChanged();
            }
            // Worked example with pageCount 3: page 1 clears the list and shows the page. Page 2
            // appends and finishes the load-more spinner. Page 3 does the same and then turns
            // load-more off.
            if(curPage > 1){
                pageRefreshLayout.finishLoadMore();
            }

            // On the last page, load-more is turned off, so no page past pageCount is asked for.
            // A page-1 refresh with more pages turns it back on.
            if(curPage == pageCount){
                pageRefreshLayout.setEnableLoadMore(false);
            }else if(pageIsShow && curPage < 2){
                pageRefreshLayout.setEnableLoadMore(true);
            }

            if(curPage < 2){
                showPage();
            }

        }

    }
    @Override
    public void onClickCall(String tag, Map<String, String> data) {
        if(tag.equals("web")){
            // Only the "web" tag is handled here. Any other tag does nothing.
            context.startActivity(ComWeb.page(context, ComWeb.class, data));
        }
    }
}
