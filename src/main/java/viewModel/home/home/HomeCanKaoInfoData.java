/*
 * Response shape for one page of HomeCanKaoInfoView's list: data carries the ListItem entries plus
 * curPage, pageCount and total as strings, which the view parses into integers.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeCanKaoInfoData extends BaseResponse {

    public class ListItem {
        public String lv;
        public String img;
    }

    public class Data {
        private String curPage;
        private String pageCount;
        private String total;
        /**
         * Public as well as returned by getData(); the view loops over it and adds each item to
         * the adapter's list.
         */
        public ArrayList<HomeCanKaoInfoData.ListItem> data;
        public ArrayList<HomeCanKaoInfoData.ListItem> getData() {
            return data;
        }
        public String getCurPage() {
            return curPage;
        }
        public String getPageCount() {
            return pageCount;
        }
        public String getTotal() {
            return total;
        }
    }

    private HomeCanKaoInfoData.Data data;
    public HomeCanKaoInfoData.Data getData() {
        return data;
    }
}
