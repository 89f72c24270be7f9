/*
 * Response with endmp3, minute and the allowed early-submission minutes, all held as strings and
 * read through getData.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class KaoShiHeartBeatData extends BaseResponse {

    public class Data {
        public String endmp3;
        public String minute;
        public String shengPayMinute;// 允许提前交卷分钟
    }

    private Data data;

    public Data getData() {
        return this.data;
    }
}
