/*
 * Shows the paged list of current registrations. Each MyBengQiData response is merged into
 * pageListData, which is the same list object given to the adapter. The refresh layout's load-more
 * state is then set from the page numbers. The first page also clears the list and reveals the
 * page.
 */
package viewModel.my.home;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseResponse;
import kernel.base.BaseView;

public class MyBengQiView extends BaseView {
    private int pageCount = 0;//总页数
    private List<MyBengQiData.ListItem> pageListData = new ArrayList<>();
    private MyBengQiAdapter adapter;

    public MyBengQiView(BaseActivity activity) {
        super(activity, "listViewLinear", true, "本期报考", -2);
        // The adapter keeps a reference to pageListData, so it sees later clear and add calls once
        // notifyDataSetChanged runs.
        adapter = new MyBengQiAdapter(pageListData, context, "暂无报考信息");
    }

    @Override
    public void onClickCall(String eventTag, Map<String, String> eventArgs) {

    }

    @Override
    public void apiCallBack(BaseResponse response) {
        if (response instanceof MyBengQiData) {
            MyBengQiData data = (MyBengQiData) response;
            // Integer.valueOf throws NumberFormatException if the response carries a non-numeric
            // page value.
            curPage = Integer.valueOf(data.getData().getCurPage());
            pageCount = Integer.valueOf(data.getData().getPageCount());
            // Page 1 (or 0) replaces the list, as on a refresh; later pages append to it.
            if (curPage < 2) {
                pageListData.clear();
            }
            for (MyBengQiData.ListItem item : data.getData().getData()) {
                pageListData.add(item);
            }
            // On the first response the adapter is attached, and afterwards only a change
            // notification is needed. An empty first result disables pull-to-refresh, while a
            // non-empty one enables load-more.
            if (!pageIsShow) {
                pageListView.setAdapter(adapter);
                if (pageListData.size() < 1) {
                    pageRefreshLayout.setEnableRefresh(false);
                } else {
                    pageRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            // Only pages past 1 come from load-more, so only they end its loading state; for
            // example, page 2 of 3 finishes loading and leaves load-more on.
            if (curPage > 1) {
                pageRefreshLayout.finishLoadMore();
            }
            // On the last page load-more is turned off, e.g. with pageCount 3 no request follows
            // page 3. A page-1 refresh with more pages turns it back on.
            if (curPage == pageCount) {
                pageRefreshLayout.setEnableLoadMore(false);
            } else if (pageIsShow && curPage < 2) {
                pageRefreshLayout.setEnableLoadMore(true);
            }
            if (curPage < 2) {
                showPage();
            }
        }
    }
}
