/*
 * Response shape for HomeAboutUsView: data carries the aboutus and fagui texts shown on its two
 * pages, plus a pingWei list whose entries hold name, img and con strings behind getters.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeAboutUsData extends BaseResponse {

    public class PingWei {
        private String name;
        private String img;
        private String con;
        public String getCon() {
            return con;
        }
        public String getImg() {
            return img;
        }
        public String getName() {
            return name;
        }
    }

    public class Data {
        private ArrayList<HomeAboutUsData.PingWei> pingWei;
        private String aboutus;
        private String fagui;
        public ArrayList<HomeAboutUsData.PingWei> getPingWei() {
            return pingWei;
        }
        public String getAboutus() {
            return aboutus;
        }
        public String getFagui() {
            return fagui;
        }
    }

    private HomeAboutUsData.Data data;
    public HomeAboutUsData.Data getData() {
        return data;
    }
}
