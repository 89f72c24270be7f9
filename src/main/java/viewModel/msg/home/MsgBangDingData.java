/*
 * Reply to a binding request; MsgFrameView reads its order_id and stores it for the user.
 */
package viewModel.msg.home;

import kernel.base.BaseResponse;

public class MsgBangDingData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public String order_id;
    }
}
