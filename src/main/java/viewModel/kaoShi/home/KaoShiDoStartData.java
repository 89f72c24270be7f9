/*
 * Response carrying the exam start url and the listening mp3 address, both read through getData.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class KaoShiDoStartData extends BaseResponse {

    public class Data {
        public String url;
        public String kaomp3;//听力mp3
    }

    private Data data;
    public Data getData() {
        return this.data;
    }
}
