/*
 * Response shape for one page of news: the inner data holds the item list plus the current page,
 * page count and total, all as strings, and HomeNewsView parses the page values with
 * Integer.valueOf.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeNewsData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public ArrayList<ListItem> data;
        /**
         * Kept as a string, so a non-numeric value makes the Integer.valueOf calls in HomeNewsView
         * throw.
         */
        private String curPage;
        private String pageCount;
        private String total;

        public ArrayList<ListItem> getData() {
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

    public class ListItem {
        public String id;
        public String show_time;
        public String name;
        public String img;
    }

}
