/*
 * Gson target for the reference material list. BaseResponse supplies code and msg, and data.dgList
 * holds entries with id, name and img strings, each null when absent from the JSON.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeCanKaoData extends BaseResponse {

    public class DgList {
        private String id;
        private String name;
        private String img;
        public String getId(){return id;}
        public String getName(){return name;}
        public String getImg(){return img;}
    }

    public class Data {

        private ArrayList<HomeCanKaoData.DgList> dgList;

        public ArrayList<HomeCanKaoData.DgList> getDgList(){return dgList;}
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
