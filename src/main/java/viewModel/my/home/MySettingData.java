/*
 * Gson target for the settings response: BaseResponse's code and msg, plus data with one url
 * string.
 */
package viewModel.my.home;

import kernel.base.BaseResponse;

public class MySettingData extends BaseResponse {

    public class Data {
        private String url;//新版本下载地址，空：已是最新版本
        public String getUrl(){return url;}
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
