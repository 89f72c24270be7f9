/*
 * Response shape for the Login/login call; on code 0, UserInstance.onSuccess reads the cookie from
 * data and stores it as the current cookie.
 */
package viewModel.com;

import kernel.base.BaseResponse;

public class LoginData extends BaseResponse {

    public class Data {
        private String pwd;
        private String username;
        private String cookie;
        public String getPwd(){return pwd;}
        public String getUsername(){return username;}
        public String getCookie(){return cookie;}
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
