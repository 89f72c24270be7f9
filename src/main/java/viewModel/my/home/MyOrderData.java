/*
 * Holds the decoded order-list response: a page envelope with curPage, pageCount, total and the
 * orders. Each order lists courseList entries with name and money, alongside its own money,
 * status, statusColor, addtime, id and pay_status. MyOrderView parses the page numbers and
 * MyOrderAdapter renders the orders.
 */
package viewModel.my.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class MyOrderData extends BaseResponse {



    public class Data {

        private String curPage;
        private String pageCount;
        private String total;
        private ArrayList<MyOrderData.ListItem> data;

        public void setData(ArrayList<MyOrderData.ListItem> data){this.data=data;}
        public ArrayList<MyOrderData.ListItem> getData(){return  data;}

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

        private String wangDian;
        private String money;
        /**
         * The adapter iterates this list directly, so an order with no courses needs an empty list
         * rather than null.
         */
        private ArrayList<courseList> courseList;
        private String status;
        /**
         * Read by the adapter through Color.parseColor to tint the status text.
         */
        private String statusColor;
        private String addtime;
        private String id;
        /**
         * The adapter treats only "1" as paid and shows the pay button for every other value.
         */
        private String pay_status;

        public String getId(){
            return id;
        }

        public String getAddtime(){
            return addtime;
        }

        public String getMoney(){
            return money;
        }

        public String getPay_status(){
            return pay_status;
        }

        public String getStatus(){
            return status;
        }

        public String getWangDian(){
            return wangDian;
        }
        public String getStatusColor(){
            return statusColor;
        }

        public ArrayList<courseList> getCourseList(){
            return courseList;
        }


    }

    public class courseList {

        private String name;
        private String money;

        public String getName(){
            return name;
        }

        public String getMoney(){
            return money;
        }

    }

    private MyOrderData.Data data;


    public Data getData(){return data;}

}
