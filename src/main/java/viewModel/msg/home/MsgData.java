/*
 * Holds the message-list response. Data carries the paging values as strings and the entries as
 * MyHistoryData.ListItem, so the history adapter can show them unchanged. MsgFrame reads curPage,
 * pageCount and the entry list. Both the nested ListItem and CourseList describe entries with
 * their own fields.
 */
package viewModel.msg.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

import viewModel.my.home.MyHistoryData;

public class MsgData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Entry fields are private and exposed only through getters, so nothing in this class changes
     * them after the object is built.
     */
    public class ListItem {
        private String name;
        private String chengji;
        private String fengpei_time;
        private String icon;

        public String getName() {
            return name;
        }

        public String getChengji() {
            return chengji;
        }

        public String getFengpei_time() {
            return fengpei_time;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Activity list entry, read only by MsgFrameView.
     */
    public class CourseList {
        public String id;
        public String name;
        public String img;
        public String pro;
        public String start_time;
        public String open;
        public String kaoshi_url;
    }

    public class Data {
        public ArrayList<CourseList> courseList;
        /**
         * The paging values are kept as strings. MsgFrame turns curPage and pageCount into numbers
         * with Integer.valueOf, which throws NumberFormatException on a null or non-numeric value.
         */
        private String curPage;
        private String pageCount;
        private String total;
        // 消息与历史报考同样是 名称、成绩、时间、图标，由 MyHistoryAdapter 显示
        private ArrayList<MyHistoryData.ListItem> data;

        /**
         * Allows the entry list to be replaced.
         */
        public void setData(ArrayList<MyHistoryData.ListItem> data) {
            this.data = data;
        }

        public ArrayList<MyHistoryData.ListItem> getData() {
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
}
