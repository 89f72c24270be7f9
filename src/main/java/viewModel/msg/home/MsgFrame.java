/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, using
 * MyHistoryAdapter over one shared list. apiCallBack handles each MsgData page. Page 1 replaces
 * the list and later pages are appended. The first response attaches the adapter, and later
 * responses only notify it of changes. The paging numbers in the response also decide whether
 * load-more stays on. A title-bar label opens the MyContact screen.
 */
package viewModel.msg.home;

import com.jalbezo.shArtKaoJi.My.MyContact;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;

import viewModel.my.home.MyHistoryAdapter;
import viewModel.my.home.MyHistoryData;

public class MsgFrame extends BaseView {
    private MyHistoryAdapter adapter;

    /**
     * This is the last page number reported by the server; when the current page reaches it,
     * load-more is switched off.
     */
    private int pageCount = 0;
    private List<MyHistoryData.ListItem> pageListData = new ArrayList<>();

    public MsgFrame(BaseFragment frame) {
        super(frame, "listViewLinear", true, "消息", 1);

        getActivityView().setBackgroundColor(Config.colorPageBg);

        UiLabel textRight = new UiLabel(context, "联系考办", 14, 2, false);
        textRight.setTextColor(Config.colorLan);
        textRight.addEvent("contact", this);
        textRight.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -1));
        ((UiLinearLayout) pageTitleView.findViewWithTag("right")).addView(textRight);

        // The adapter keeps the same pageListData instance, so it sees the list being cleared and
        // refilled in place.
        adapter = new MyHistoryAdapter(pageListData, context, "暂无消息");
    }

    public void onClickCall(String eventTag, Map<String, String> data) {
        if (eventTag.equals("contact")) {
            context.startActivity(MyContact.page(context, MyContact.class));
        }
    }

    public void apiCallBack(BaseResponse response) {
        if (response instanceof MsgData) {
            MsgData result = (MsgData) response;
            // curPage is an inherited field, set here from the response and read by the paging
            // logic below.
            curPage = Integer.valueOf(result.getData().getCurPage());
            pageCount = Integer.valueOf(result.getData().getPageCount());
            // A page number under 2 means a first load or a refresh, so the old entries are
            // dropped before the new ones are added.
            if (curPage < 2)
                pageListData.clear();
            for (MyHistoryData.ListItem listItem : result.getData().getData())
                pageListData.add(listItem);

            // On the first response the adapter is attached. An empty first list turns
            // pull-to-refresh off; otherwise load-more is turned on.
            if (!pageIsShow) {
                pageListView.setAdapter(adapter);
                if (pageListData.size() < 1)
                    pageRefreshLayout.setEnableRefresh(false);
                else
                    pageRefreshLayout.setEnableLoadMore(true);

            } else
                adapter.notifyDataSetChanged();

            // Only page 2 and later come from a load-more request, so only they need to end the
            // load-more spinner.
            if (curPage > 1)
                pageRefreshLayout.finishLoadMore();

            // A page-1 refresh with more pages turns load-more back on.
            if (curPage == pageCount)
                pageRefreshLayout.setEnableLoadMore(false);
            else if (pageIsShow && curPage < 2)
                pageRefreshLayout.setEnableLoadMore(true);

            // For example, curPage 1 and pageCount 3 shows the page and keeps load-more on. Then
            // curPage 3 appends its entries, ends loading and turns load-more off.
            if (curPage < 2)
                showPage();
        }
    }
}
