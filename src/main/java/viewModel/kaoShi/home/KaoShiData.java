/*
 * Response model for the exam home tab: the sign_id flag and the courseList that KaoShiFrameView
 * renders as one card per entry.
 */
package viewModel.kaoShi.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class KaoShiData extends BaseResponse {

    public class Data {
        public ArrayList<CourseList> courseList;
        public String sign_id;//是否为考生 1：是，0：否
    }

    public class CourseList {
        public String id;
        public String name;
        public String course;
        public String img;
        public String open;//是否可以考试 0：否，1：是，2：补考
        public String start_time;//考试时间
        public String wangdian;
        public String kaoshi_url;//开始考试的链接
        /**
         * KaoShiFrameView's copy action appends this directly to a fixed base address; an empty
         * value shows a wait message instead.
         */
        public String zkz_url;
    }

    private Data data;

    public Data getData() {
        return this.data;
    }
}
