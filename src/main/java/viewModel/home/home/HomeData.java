/*
 * Response shape whose data holds sys_course entries (id, name and img behind getters), the image
 * strings ck_img and bm_img, aboutus_text, and public top and news lists whose entries expose
 * plain public fields.
 */
package viewModel.home.home;

import java.util.ArrayList;

import kernel.base.BaseResponse;

public class HomeData extends BaseResponse {

    public class Top {
        public String id;
        public String img;
    }

    public class News {
        public String id;
        public String img;
        public String name;
        public String show_time;
    }

    public class Sys_course {
        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }

    public class Data {

        private ArrayList<Sys_course> sys_course;
        private String ck_img;
        private String bm_img;
        private String aboutus_text;

        /**
         * The only setter in this type, letting code replace the parsed sys_course list.
         */
        public void setSys_course(ArrayList<Sys_course> sys_course) {
            this.sys_course = sys_course;
        }

        public ArrayList<Sys_course> getSys_course() {
            return sys_course;
        }

        public String getCk_img() {
            return ck_img;
        }

        public String getBm_img() {
            return bm_img;
        }

        /**
         * Returns the aboutus_text field, even though the getter's name differs.
         */
        public String getAboutus_con() {
            return aboutus_text;
        }

        public ArrayList<Top> top;
        public ArrayList<News> news;
    }

    private Data data;
    public Data getData(){
        return data;
    }
}
