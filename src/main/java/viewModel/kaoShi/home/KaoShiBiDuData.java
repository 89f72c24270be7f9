/*
 * Response model for the pre-exam page: a name, bidu text, and the kaoti and kaojuan file links
 * that KaoShiBiDuView displays.
 */
package viewModel.kaoShi.home;

import kernel.base.BaseResponse;

public class KaoShiBiDuData extends BaseResponse {

    public class Data {
        public String name;
        public String bidu;
        public String kaoti_file;//考题
        public String kaojuan_file;//考卷
    }

    private Data data;
    public Data getData() {
        return this.data;
    }
}
