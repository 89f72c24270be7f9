/*
 * Holds the contact response. Data exposes the office phone, address and hours and the recipient
 * name, phone and address through getters only, and MyContactView reads each of them once to build
 * its rows.
 */
package viewModel.my.home;

import kernel.base.BaseResponse;

public class MyContactData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        private String tel;
        private String postName;
        private String postTel;
        private String addr;
        private String postAddr;
        private String time;

        public String getAddr() {
            return addr;
        }

        public String getPostAddr() {
            return postAddr;
        }

        public String getPostName() {
            return postName;
        }

        public String getPostTel() {
            return postTel;
        }

        public String getTel() {
            return tel;
        }

        public String getTime() {
            return time;
        }
    }
}
