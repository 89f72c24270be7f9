/*
 * Response whose data payload pairs a cc_id with a kaoshiUrl, both kept as strings.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class ChangCiKaoData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public String cc_id;
        public String kaoshiUrl;
    }
}
