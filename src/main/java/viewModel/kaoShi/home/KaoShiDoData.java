/*
 * Response holding one exam's id, name, course, image, minute duration, end flag and service phone
 * number, read through getData.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class KaoShiDoData extends BaseResponse {

    public class Data {
        public String id;
        public String name;
        public String course;
        public String img;
        public String minute;//考试时间
        public String end;//是否可以结束 0：否，1：是
        public String kefu_tel;//客服电话
    }

    private Data data;
    public Data getData() {return this.data;}
}
