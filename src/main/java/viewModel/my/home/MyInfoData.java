/*
 * Carries the profile response: name, sex, birthday, nation, country and idcard strings under one
 * data object.
 */
package viewModel.my.home;

import kernel.base.BaseResponse;

public class MyInfoData extends BaseResponse {

    private Data data;

    public class Data {

        public String name;
        public String sex;
        public String birthday;
        public String nation;
        public String country;
        public String idcard;

    }

    public Data getData(){return data;}
}
