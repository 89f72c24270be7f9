/*
 * Response shape for HomeDaGangView: data has the page title and a dgList whose entries give
 * lvStr, minute and dagang, shown as tab label, header label and body text.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeDaGangData extends BaseResponse {

    public class DgList {
        private String lv;
        private String lvStr;
        private String dagang;
        private String minute;
        public String getLv(){return lv;}
        public String getLvStr(){return lvStr;}
        public String getDagang(){return dagang;}
        public String getMinute(){return minute;}
    }

    public class Data {

        private String title;
        private ArrayList<HomeDaGangData.DgList> dgList;

        public String getTitle(){return title;}
        public ArrayList<HomeDaGangData.DgList> getDgList(){return dgList;}
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
