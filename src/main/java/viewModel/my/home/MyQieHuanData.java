/*
 * Carries a response holding a list of users, each with name, username and img strings, under one
 * data object.
 */
package viewModel.my.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class MyQieHuanData extends BaseResponse {

    public class Data {

        public ArrayList<MyQieHuanData.userList> uList;
    }

    public class userList {

        public String name;
        public String username;
        public String img;

    }

    private MyQieHuanData.Data data;

    public Data getData(){return data;}
}
