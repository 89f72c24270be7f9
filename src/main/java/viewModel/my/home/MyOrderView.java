/*
 * Shows the order list page and collects pages of orders into one list read by MyOrderAdapter.
 * apiCallBack resets that list on page 1, appends each page, and attaches the adapter the first
 * time or notifies it later. It then sets refresh and load-more from curPage and pageCount.
 * onClickCall opens the web page or the contact page for the two names it knows.
 */
package viewModel.my.home;

import com.jalbezo.shArtKaoJi.Com.ComWeb;
import com.jalbezo.shArtKaoJi.My.MyContact;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;

public class MyOrderView extends BaseView {

    private  MyOrderAdapter adapter;
    private  int pageCount=0;
    /**
     * The adapter keeps this exact instance, so it is cleared and appended in place.
     */
    private List<MyOrderData.ListItem> pageListData=new ArrayList<>();

    public MyOrderView(BaseActivity activity) {
        super(activity, "listViewLinear",true, "报考订单",-2);
        getActivityView().setBackgroundColor(Config.colorPageBg);

        adapter=new MyOrderAdapter(pageListData,context,"暂无报考订单");
   }



    public void apiCallBack(BaseResponse info) {

        if (info instanceof MyOrderData) {
            MyOrderData data = (MyOrderData) info;

            curPage=Integer.valueOf(data.getData().getCurPage());
            pageCount=Integer.valueOf(data.getData().getPageCount());

            // Below page 2 means a fresh load or refresh, so earlier orders are dropped.
            if(curPage<2){
                pageListData.clear();
            }

            for (MyOrderData.ListItem item : data.getData().getData()) {
                pageListData.add(item);
            }

            if(!pageIsShow) {
                if(pageListData.size()<1){
                    pageRefreshLayout.setEnableRefresh(false);
                }else{
                    pageRefreshLayout.setEnableLoadMore(true);
                }
                pageListView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            // Ends the load-more state only for follow-up pages; page 1 goes through showPage
            // instead.
            if(curPage>1) {
                pageRefreshLayout.finishLoadMore();
            }

            // Example: with pageCount 4, load-more stops after page 4 arrives. A page-1 refresh
            // with more pages turns it back on.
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
        // "baokao" opens ComWeb with the given params, "contact" opens MyContact without them, and
        // any other name does nothing.
        if(nextPage.equals("baokao")){
            context.startActivity(ComWeb.page(context, ComWeb.class,params));
        }else if(nextPage.equals("contact")){
            context.startActivity(MyContact.page(context, MyContact.class));
        }
    }
}
