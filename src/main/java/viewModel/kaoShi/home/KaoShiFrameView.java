/*
 * Builds the exam home tab from a KaoShiData response and routes taps to other pages. apiCallBack
 * first calls clearPage, then adds four shortcut tiles, a banner and a section heading. After that
 * comes one of three bodies: a card per course, an empty-list placeholder, or a bind prompt when
 * sign_id is not positive. Every tile, banner and button registers an action tag and carries a
 * data map. onClickCall matches the tag and passes that map on to the target page, or copies a
 * link from it. The sign_id field is refreshed from each response.
 */
package viewModel.kaoShi.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.Com.ComWeb;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiBiDu;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiDo;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiMoLi;
import com.jalbezo.shArtKaoJi.KaoShi.KaoShiOnline;
import com.jalbezo.shArtKaoJi.My.MyBangDing;

import config.Config;

import java.util.Map;

import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.ImageText;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class KaoShiFrameView extends BaseView {

    public KaoShiFrameView(BaseFragment frag) {
        super(frag, "scrollView", true, "考级", 2);
    }

    /**
     * Overwritten on each KaoShiData response; a value above 0 is what selects the course-list
     * layout.
     */
    int sign_id;

    /**
     * The action is the tag set on the tapped widget, and data is that widget's map: title and url
     * for web, text for copy, id and kaoshiUrl for in, and id for bidu.
     */
    public void onClickCall(String action, Map<String, String> data) {

        if (action.equals("web")) {
            context.startActivity(ComWeb.page(context, ComWeb.class, data));
        } else if (action.equals("copy")) {
            // The text entry holds the course's zkz_url. An empty value means there is nothing to
            // copy yet, so the wait message is shown instead.
            if (!data.get("text").equals("")) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // zkz_url is concatenated straight after the base address with no separator added.
                ClipData mClipData = ClipData.newPlainText("url", "http://portal.example/index.php" + data.get("text"));
                cm.setPrimaryClip(mClipData);
                pageDialog.msg("准考证链接复制成功");
            } else {
                pageDialog.msg("考试还未生成，请耐心等待...");
            }
        } else if (action.equals("moli")) {
            context.startActivity(KaoShiMoLi.page(context, KaoShiMoLi.class));
        } else if (action.equals("bangDing")) {
            context.startActivity(MyBangDing.page(context, MyBangDing.class));
        } else if (action.equals("kaoshiBuy")) {
            context.startActivity(KaoShiOnline.page(context, KaoShiOnline.class));
        } else if (action.equals("in")) {
            // Only start buttons of courses whose open value is not 0 carry this tag, along with
            // their id and kaoshiUrl.
            context.startActivity(KaoShiDo.page(context, KaoShiDo.class, data));
        } else if (action.equals("bidu")) {
            context.startActivity(KaoShiBiDu.page(context, KaoShiBiDu.class, data));
        }
    }

    public void apiCallBack(BaseResponse response) {
        if (response instanceof KaoShiData) {

            // Clearing first means a later response rebuilds the tab instead of stacking a second
            // copy below the first.
            clearPage();

            UiView shortcutRow = new UiView(context);
            pageConfig.addView(pageUiRootView.pageUiBound, shortcutRow, 750, 200, 40, 0);
            // The three web tiles put title and url into their data maps, and the web action
            // forwards these to ComWeb. The fourth tile uses moli and carries no data.
            UiLinearLayout signUpItem = new ImageText(context, this, "web", R.mipmap.kaoshi_1, "考级报名", Config.color333, 187, 60, 100, 100);
            signUpItem.data.put("title", "考级报名");
            signUpItem.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=TextShow&name=appSignBaoMing");
            pageConfig.addLinearLayout(shortcutRow.pageUiBound, signUpItem, -25, 170, 10, 0);
            ImageText noticeItem = new ImageText(context, this, "web", R.mipmap.kaoshi_3, "考生须知", Config.color333, 187, 60, 100, 100);
            noticeItem.data.put("title", "考生须知");
            noticeItem.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=TextShow&name=appXuZhi");
            pageConfig.addLinearLayout(shortcutRow.pageUiBound, noticeItem, -25, 170, 10, 0);

            ImageText processItem = new ImageText(context, this, "web", R.mipmap.kaoshi_2, "考试流程", Config.color333, 187, 60, 100, 100);
            processItem.data.put("title", "考试流程");
            processItem.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=TextShow&name=appOnline");
            pageConfig.addLinearLayout(shortcutRow.pageUiBound, processItem, -25, 170, 10, 0);
            ImageText mockExamItem = new ImageText(context, this, "moli", R.mipmap.kaoshi_4, "模拟考试", Config.color333, 187, 60, 100, 100);
            pageConfig.addLinearLayout(shortcutRow.pageUiBound, mockExamItem, -25, 170, 10, 0);

            UiView bannerBox = new UiView(context);
            bannerBox.setBackgroundColor(Config.colorPageBg);
            pageConfig.addView(pageUiRootView.pageUiBound, bannerBox, 750, 213, 0, 0);

            // Tapping the banner sends kaoshiBuy, which opens KaoShiOnline.
            UiImage bannerImage = new UiImage(context, R.mipmap.kaoshi_banner, this, "kaoshiBuy", 10, 690, 183);
            pageConfig.addImage(bannerBox.pageUiBound, bannerImage, 690, 183, 20, 30);

            UiLabel myExamTitle = new UiLabel(context, "我的线上考试", 16, 1, true);
            myExamTitle.setLayoutParams(ParamsInstance.getInstance.recParam(750, 100));
            myExamTitle.setBorderBottom(Config.colorLine, 1);
            myExamTitle.setPadding(ScreenAutoInstance.getInstance.comp(30), 0, 0, 0);
            pageConfig.addLabel(pageUiRootView.pageUiBound, myExamTitle, 750, 100, 10, 0);

            KaoShiData kaoShiData = (KaoShiData) response;

            // sign_id arrives as text. Integer.valueOf throws NumberFormatException for empty or
            // non-integer input, and nothing below this line is added in that case.
            sign_id = Integer.valueOf(kaoShiData.getData().sign_id);
            // A positive value, for example "1", shows the course list or its empty placeholder. A
            // value of "0" or lower shows the bind prompt.
            if (Integer.valueOf(kaoShiData.getData().sign_id) > 0) {//已报名考生
                if (kaoShiData.getData().courseList.size() > 0) {

                    // The refresh tip appears once above the cards, and only when the list has at
                    // least one course.
                    UiLabel tipLabel = new UiLabel(context, "注：若考试当天考试时间已到，“开始考试”仍显示灰色，请下拉本页面刷新", 14, 1, false);
                    tipLabel.setTextColor(Config.colorRed);
                    tipLabel.setLayoutParams(ParamsInstance.getInstance.recParam(690, 100));
                    pageConfig.addLabel(pageUiRootView.pageUiBound, tipLabel, 690, 100, 10, 30);

                    int i = 0;
                    // Each pass builds one card: a round avatar on the left and a text column on
                    // the right, ending in a row of three buttons.
                    while (i < kaoShiData.getData().courseList.size()) {

                        KaoShiData.CourseList item = kaoShiData.getData().courseList.get(i);

                        UiLinearLayout linearLayout = new UiLinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(ParamsInstance.getInstance.recParam(720, -2, 0, 0));
                        pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout, 750, 310, 30, 0);

                        UiImage img = new UiImage(context, item.img, 0, 100, 100);
                        img.isCircle(true);
                        img.setLayoutParams(ParamsInstance.getInstance.linearParam(100, 100, 0, 30));
                        linearLayout.addView(img);

                        UiLinearLayout linearLayout1 = new UiLinearLayout(context);
                        linearLayout1.setLayoutParams(ParamsInstance.getInstance.linearParam(540, -2, 0, 20));
                        linearLayout.addView(linearLayout1);

                        UiLabel kaoRen = new UiLabel(context, item.name, 16, 1, true);
                        kaoRen.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60));
                        linearLayout1.addView(kaoRen);

                        UiLabel courseLabel = new UiLabel(context, "考试科目: " + item.course, 14, 1, false);
                        courseLabel.setTextColor(Config.color666);
                        courseLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50));
                        linearLayout1.addView(courseLabel);

                        UiLabel wangDian = new UiLabel(context, "报考网点: " + item.wangdian, 14, 1, false);
                        wangDian.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50));
                        wangDian.setTextColor(Config.color666);
                        // The branch name is cut to one line with a trailing ellipsis, so a long
                        // name does not push the card taller than its fixed row.
                        wangDian.setMaxLines(1);
                        wangDian.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        linearLayout1.addView(wangDian);

                        // An open value of 2 switches both this label and the start button to the
                        // resit wording. For example, "2" gives 补考时间 and 开始补考, while "1" gives
                        // 考试时间 and 开始考试.
                        UiLabel timeLabel = new UiLabel(context, (Integer.valueOf(item.open) == 2 ? "补考时间: " : "考试时间: ") + item.start_time, 14, 1, false);
                        timeLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50));
                        timeLabel.setTextColor(Config.color666);
                        linearLayout1.addView(timeLabel);

                        UiLinearLayout linearLayout2 = new UiLinearLayout(context);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout2.setLayoutParams(ParamsInstance.getInstance.linearParam(560, 60, 10, 0));
                        linearLayout1.addView(linearLayout2);

                        UiLabel biDuButton = new UiLabel(context, "考前必读", 14, 2, false);
                        biDuButton.setLayoutParams(ParamsInstance.getInstance.linearParam(150, 60, 0, 0, 0, 30));
                        biDuButton.setTextColor(Config.color333);
                        biDuButton.setRadius(10, Config.colorBai);
                        biDuButton.setBorder(Config.color333, 1);
                        biDuButton.addEvent("bidu", this);
                        // The course id travels in the button's data map to the bidu action and on
                        // to KaoShiBiDu.
                        biDuButton.data.put("id", item.id);
                        linearLayout2.addView(biDuButton);

                        UiLabel copy = new UiLabel(context, "准考证", 14, 2, false);
                        copy.setLayoutParams(ParamsInstance.getInstance.linearParam(150, 60, 0, 0, 0, 30));
                        copy.setTextColor(Config.color333);
                        copy.setRadius(10, Config.colorBai);
                        copy.setBorder(Config.color333, 1);
                        copy.addEvent("copy", this);
                        // The copy action reads this value back under the text key.
                        copy.data.put("text", item.zkz_url);
                        linearLayout2.addView(copy);

                        UiLabel kaoShiStart = new UiLabel(context, (Integer.valueOf(item.open) == 2) ? "开始补考" : "开始考试", 14, 2, false);
                        kaoShiStart.setLayoutParams(ParamsInstance.getInstance.linearParam(150, 60, 0, 0, 0, 0));
                        kaoShiStart.setTextColor(Config.colorBai);
                        // With open "0", the button stays grey and has no event, so tapping it
                        // does nothing. Any other value, such as 1 or 2, gets the in action with
                        // the id and kaoshiUrl.
                        if (Integer.valueOf(item.open) == 0) {
                            kaoShiStart.setRadius(10, Config.color999);
                        } else {
                            kaoShiStart.addEvent("in", this);
                            kaoShiStart.data.put("id", item.id);
                            kaoShiStart.data.put("kaoshiUrl", item.kaoshi_url);
                            kaoShiStart.setRadius(10, Config.dColorHuang);
                        }
                        linearLayout2.addView(kaoShiStart);

                        // With two or more courses, a separator follows every card, including the
                        // last; a single course gets none. For example, 3 courses produce 3
                        // separators.
                        if (kaoShiData.getData().courseList.size() > 1) {
                            UiView separator = new UiView(context);
                            separator.setBackgroundColor(Color.parseColor("#f7f7f7"));
                            pageConfig.addView(pageUiRootView.pageUiBound, separator, 750, 20, 0, 0);
                        }
                        i++;
                    }


                } else {
                    // Placeholder for a registered candidate with an empty courseList.
                    UiLinearLayout linearLayout = new UiLinearLayout(context);
                    pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout, 750, 500, 50, 0);

                    ImageView imageView = new UiImage(context, R.mipmap.com_list_none);
                    imageView.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 30, 275));
                    linearLayout.addView(imageView);

                    UiLabel l = new UiLabel(context);
                    l.setSize(16);
                    l.setTextColor(Config.color999);
                    l.setGravity(Gravity.CENTER);
                    l.setText("暂无在线考试信息");
                    l.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60, 30, 0));
                    linearLayout.addView(l);
                }

            } else {


                // Placeholder for sign_id 0 or below, with a button to bind a candidate.
                UiLinearLayout linearLayout = new UiLinearLayout(context);
                pageConfig.addLinearLayout(pageUiRootView.pageUiBound, linearLayout, 750, 500, 50, 0);

                ImageView imageView = new UiImage(context, R.mipmap.com_nologin);
                imageView.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 0, 275));
                linearLayout.addView(imageView);

                UiLabel l = new UiLabel(context);
                l.setSize(16);
                l.setTextColor(Config.color999);
                l.setGravity(Gravity.CENTER);
                l.setText("您还没绑定考生");
                l.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60, 0, 0));
                linearLayout.addView(l);

                // Instead of a constructor tag, this tile gets eventTag bangDing, the tag
                // onClickCall maps to MyBangDing.
                ImageText bangDing = new ImageText(context, R.mipmap.my_top1, "立即绑定", 14, 200, 60, 35, 32, Config.colorLan, 0, 55);
                bangDing.eventTag = "bangDing";
                bangDing.setOnClickListener(this);
                bangDing.setLayoutParams(ParamsInstance.getInstance.linearParam(220, 60, 30, 265));
                linearLayout.addView(bangDing);
            }

            // Reached in all three branches, after the chosen body has been added.
            showPage();
        }
    }
}
