/*
 * Shows the history list page and merges each page of results into one list that MyHistoryAdapter
 * reads. apiCallBack takes the response, resets the list on page 1, and appends the page. It then
 * attaches the adapter on first display or notifies it afterwards. Finally it updates the refresh
 * and load-more state from curPage and pageCount.
 */
package viewModel.my.home;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;

public class MyHistoryView extends BaseView {

    private  MyHistoryAdapter adapter;
    private  int pageCount=0;
    /**
     * The same list instance is given to the adapter, so it must be changed in place, never
     * reassigned.
     */
    private List<MyHistoryData.ListItem> pageListData=new ArrayList<>();

    public MyHistoryView(BaseActivity activity) {
        super(activity, "listViewLinear",true, "历史报考",-2);
        getActivityView().setBackgroundColor(Config.colorPageBg);

        adapter=new MyHistoryAdapter(pageListData,context,"暂无历史报考信息");
   }



    public void apiCallBack(BaseResponse info) {

        if (info instanceof MyHistoryData) {
            MyHistoryData data = (MyHistoryData) info;

            curPage=Integer.valueOf(data.getData().getCurPage());
            pageCount=Integer.valueOf(data.getData().getPageCount());

            // A page number below 2 is a fresh load or pull-to-refresh, so earlier pages are
            // dropped before appending.
            if(curPage<2){
                pageListData.clear();
            }

            for (MyHistoryData.ListItem item : data.getData().getData()) {
                pageListData.add(item);
            }

            // On the first response the adapter is attached; an empty first result turns
            // pull-to-refresh off.
            if(!pageIsShow) {
                pageListView.setAdapter(adapter);
                if(pageListData.size()<1){
                    pageRefreshLayout.setEnableRefresh(false);
                }else{
                    pageRefreshLayout.setEnableLoadMore(true);
                }
            }else{
                adapter.notifyDataSetChanged();
            }

            if(curPage>1) {
                pageRefreshLayout.finishLoadMore();
            }

            // Example: with pageCount 3, load-more turns off once page 3 arrives. A page-1
            // refresh with more pages turns it back on.
            if(curPage==pageCount){
                pageRefreshLayout.setEnableLoadMore(false);
            }else if(pageIsShow && curPage<2){
                pageRefreshLayout.setEnableLoadMore(true);
            }

            if (curPage< 2) {
                showPage();
            }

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
