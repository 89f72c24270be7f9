/*
 * Holds a paged registration response. Data carries the current page, the page count and the total
 * as strings, plus the list of ListItem entries that MyBengQiAdapter binds field by field.
 * MyBengQiView parses the page strings with Integer.valueOf, so they must hold plain integers.
 */
package viewModel.my.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class MyBengQiData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String curPage;//当前页
        private ArrayList<ListItem> data;

        private String pageCount;//总页数
        private String total;//总条数

        public void setData(ArrayList<ListItem> data) {
            this.data = data;
        }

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

    /**
     * Every field is a string shown as-is in one adapter row, and an empty room or start_time
     * hides the matching rows.
     */
    public class ListItem {
            public String name;
            public String wangdian;
            public String money;
            public String pay_status;
            public String haved_lv;
            public String start_time;
            public String room;
            public String addr;
            public String addtime;
            public String img;

    }
}
