/*
 * Gson target for the profile response: BaseResponse's code and msg, plus data with the
 * candidate's id, name and img, all strings.
 */
package viewModel.my.home;

import kernel.base.BaseResponse;

public class MyData extends BaseResponse {

    public class Data {
        private String id;//考生id，0：未绑定考生
        private String name;
        private String img;
        public String getId(){return id;}
        public String getName(){return name;}
        public String getImg(){return img;}
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
