/*
 * Reply type that KaoShiXianXia requests from its info call; its data payload holds six string
 * fields for the session.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class ChangCiData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public String id;
        public String name;
        public String kefu_tel;
        public String course;
        public String end;
        public String minute;
    }
}
