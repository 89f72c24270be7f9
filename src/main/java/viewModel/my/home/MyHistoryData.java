/*
 * Holds the decoded history response: a page envelope with curPage, pageCount, total and the item
 * list, each item carrying icon, name, chengji and fengpei_time strings. MyHistoryView parses the
 * page numbers with Integer.valueOf and hands the items to MyHistoryAdapter.
 */
package viewModel.my.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class MyHistoryData extends BaseResponse {



    public class Data {

        /**
         * Page numbers are kept as strings; readers must parse them, so a non-numeric value fails
         * at the reader, not here.
         */
        private String curPage;
        private String pageCount;
        private String total;
        private ArrayList<MyHistoryData.ListItem> data;

        public void setData(ArrayList<MyHistoryData.ListItem> data){this.data=data;}
        public ArrayList<MyHistoryData.ListItem> getData(){return  data;}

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

        private String icon;
        private String name;
        private String chengji;
        private String fengpei_time;

        public String getName(){
            return name;
        }

        public String getChengji(){
            return chengji;
        }

        public String getFengpei_time(){
            return fengpei_time;
        }

        public String getIcon(){
            return icon;
        }
    }

    private MyHistoryData.Data data;


    public Data getData(){return data;}

}
