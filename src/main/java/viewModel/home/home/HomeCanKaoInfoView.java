/*
 * Shows a paged list with refresh and load-more, backed by pageListData and HomeCanKaoInfoAdapter.
 * Each HomeCanKaoInfoData response is one page: page 1 replaces the list and calls showPage, while
 * later pages append and finish the load-more.
 */
package viewModel.home.home;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;

public class HomeCanKaoInfoView extends BaseView {

    public HomeCanKaoInfoView(BaseActivity activity, String title){
        super(activity, "listViewLinear", true, title, -2);
        getActivityView().setBackgroundColor(Config.colorPageBg);
        // pageListData is already set here, because field initializers run before the constructor
        // body; the adapter keeps that same list object.
        adapter = new HomeCanKaoInfoAdapter(this, pageListData, context,"暂无参照资料");
    }

    @Override
    public void onClickCall(String mark, Map<String, String> viewData) {
    }

    @Override
    public void apiCallBack(BaseResponse res) {
        if (res instanceof HomeCanKaoInfoData) {
            HomeCanKaoInfoData resA = (HomeCanKaoInfoData) res;//向下转型得到相对应的BaseResponse子类,来获取data对象

            // Integer.valueOf throws NumberFormatException if either string is not a number.
            curPage = Integer.valueOf(resA.getData().getCurPage());
            pageCount = Integer.valueOf(resA.getData().getPageCount());

            if(curPage<2){
                // Clearing the list rather than assigning a new one keeps the adapter's reference
                // pointing at the live data.
                pageListData.clear();
            }

            //遍历节点信息添加到列表数据
            for (HomeCanKaoInfoData.ListItem myCourse : resA.getData().getData()) {
                pageListData.add(myCourse);
            }

            // The first response attaches the adapter. An empty first page turns refresh off; a
            // non-empty one turns load-more on.
            if (pageIsShow==false){
                pageListView.setAdapter(adapter);
                if(pageListData.size()<1){
                    pageRefreshLayout.setEnableRefresh(false);
                }else{
                    pageRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                adapter.notifyDataSetChanged();
            }

            if(curPage>1){
                pageRefreshLayout.finishLoadMore();
            }

            // A page-1 refresh with more pages turns load-more back on.
            if(curPage==pageCount){
                // For example, curPage 3 of pageCount 3 turns load-more off, since no later page
                // exists.
                pageRefreshLayout.setEnableLoadMore(false);
            }else if(pageIsShow && curPage<2){
                pageRefreshLayout.setEnableLoadMore(true);
            }

            if(curPage<2){
                //显示界面
                showPage();
            }
        }
    }

    private HomeCanKaoInfoAdapter adapter;
    private int pageCount = 0;
    private List<HomeCanKaoInfoData.ListItem> pageListData = new ArrayList<>();

}
