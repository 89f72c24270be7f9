/*
 * Response type whose data payload holds one record of seven string fields, read through getData.
 */
package viewModel.msg.home;

import kernel.base.BaseResponse;

public class ActData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public String id;
        public String name;
        public String kefu_tel;
        public String img;
        public String course;
        public String end;
        public String minute;
    }
}
