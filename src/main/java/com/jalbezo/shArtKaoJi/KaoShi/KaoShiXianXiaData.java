/*
 * Response type whose data payload holds one record of seven string fields, returned by getData as
 * received.
 */
package com.jalbezo.shArtKaoJi.KaoShi;

import kernel.base.BaseResponse;

public class KaoShiXianXiaData extends BaseResponse {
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
