/*
 * Builds a horizontal list row from design-unit sizes: an image on the left, then a vertical
 * column holding a title above an info line. Every width and height is converted from a 750-unit
 * design width to pixels with ScreenAutoInstance.comp, so its setScreenSize must have run first or
 * the sizes come out as 0. The text column gets whatever the parent width leaves after the image
 * and its gap. The row only reacts to clicks when a non-empty event tag is passed.
 */
package kernel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ScreenAutoInstance;

public class NewsItem extends UiLinearLayout {

    public UiImage imageView;
    public UiLabel  titleView;
    public UiLabel  con;

    public NewsItem(Context context) {
        super(context);
    }

    public NewsItem(Context context, int parentWidth, BaseView baseView, String eventTagStr, String imgUrl, int imgWidth, int imgHeight,
                    String title,String infos ) {
        super(context);

        // Text column width in design units is the parent width minus the image and the image's
        // 20-unit right margin. For example, parentWidth 710 and imgWidth 220 give 470, which comp
        // turns into 676 px on a 1080-px-wide screen.
        int textWdith=parentWidth-imgWidth-20;

        int titleHeight= ScreenAutoInstance.getInstance.comp(100f);

        setOrientation(LinearLayout.HORIZONTAL);
        // eventTagStr must not be null, because equals is called on it. An empty string leaves the
        // row with no click listener and no tag.
        if(!eventTagStr.equals("")) {
            setOnClickListener(baseView);
            eventTag=eventTagStr;
        }
        // UiImage receives the raw design size, while the layout params below use the comp-scaled
        // pixel size.
        imageView = new UiImage(context, imgUrl, 10,imgWidth, imgHeight);
        int imageWidth = ScreenAutoInstance.getInstance.comp(imgWidth);
        int imageHeight = ScreenAutoInstance.getInstance.comp(imgHeight);
        LinearLayout.LayoutParams linearParam = new  LinearLayout.LayoutParams(
                imageWidth, imageHeight);
        linearParam.rightMargin = ScreenAutoInstance.getInstance.comp(20f);
        imageView.setLayoutParams(linearParam);
        addView(imageView);
        LinearLayout conBox=new LinearLayout(context);
        conBox.setOrientation(LinearLayout.VERTICAL);
        conBox.setLayoutParams(new LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(textWdith), LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(conBox);
        titleView = new UiLabel(context, title, 14, 0, false);
        titleView.setLineSpacing(0f,1.2f);
        titleView.setLayoutParams(new  LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(textWdith), titleHeight));

        // Longer titles are cut to two lines ending in an ellipsis inside the fixed 100-unit-high
        // title box.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        conBox.addView(titleView);

        con = new UiLabel(context, infos, 14, 1, false);

        con.setTextColor(Config.color666);

        // The info line is 50 design units high, scaled by comp like the other sizes in this row.
        con.setLayoutParams(new  LinearLayout.LayoutParams(
                ScreenAutoInstance.getInstance.comp(textWdith), ScreenAutoInstance.getInstance.comp(50f)));

        conBox.addView(con);
    }
}
