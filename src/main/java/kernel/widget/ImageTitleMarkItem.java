/*
 * Builds a list item with an image on the left. To its right is a one-line title above content
 * text whose height comes from UiLabelAutoHeight. The row has a bottom border and equal top and
 * bottom padding. It reports clicks to BaseView only when eventTag is not empty. The public height
 * field holds the row's total height once the building constructor finishes; the one-argument
 * constructor leaves it at 0.
 */
package kernel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLabelAutoHeight;
import kernel.ui.UiLinearLayout;

import ptool.tool.ScreenAutoInstance;

public class ImageTitleMarkItem extends UiLinearLayout
{
	public int height;
	public ImageTitleMarkItem(Context context)
	{
		super(context);
	}
	
	public ImageTitleMarkItem(Context context, BaseView baseView, String eventTag, String imgSrc, int imgWidth, int imgHeight, String title, String content)
	{
		super(context);
		// The text column gets what remains of 750 after the image and four fixed gaps. For
		// example, an image width of 200 leaves 750 - 200 - 100 = 450, which is scaled by comp
		// when used.
		int textWidth = 750 - imgWidth - 30 - 20 - 30 - 20;
		int titleHeight = ScreenAutoInstance.getInstance.comp(60);
		int padding = ScreenAutoInstance.getInstance.comp(20);
		this.setOrientation(HORIZONTAL);
		this.setPadding(0,padding,0,padding);
		this.setBorderBottom(Config.colorLine,1,30);
		// An empty eventTag leaves the row without a click listener, and a null one throws on
		// equals.
		if(!eventTag.equals(""))
		{
			this.setOnClickListener(baseView);
			this.eventTag = eventTag;
		}
		
		
		UiImage img = new UiImage(context,imgSrc,10f,imgWidth,imgHeight);
		int widthComp = ScreenAutoInstance.getInstance.comp(imgWidth);
		int heightComp = ScreenAutoInstance.getInstance.comp(imgHeight);
		LayoutParams paramsA = new LayoutParams(widthComp, heightComp);
		paramsA.leftMargin = ScreenAutoInstance.getInstance.comp(30);
		paramsA.rightMargin = ScreenAutoInstance.getInstance.comp(20);
		img.setLayoutParams(paramsA);
		this.addView(img);
		
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(VERTICAL);
		box.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(textWidth),LayoutParams.WRAP_CONTENT));
		this.addView(box);
		
		UiLabel titleView = new UiLabel(context,title,14,0,true);
		titleView.setSize(16);
		titleView.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(textWidth),titleHeight));
		titleView.setSingleLine();
		// Long titles stay on one line and end with an ellipsis, so the title never grows taller
		// than titleHeight.
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		box.addView(titleView);
		

		
		UiLabelAutoHeight contentView = new UiLabelAutoHeight(context,content,textWidth,Config.fntSizeAutoHeight);
		// contentView.height is used as it is, not passed through comp, and the height sum below
		// adds it in the same way.
		contentView.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(textWidth),contentView.height));
		box.addView(contentView);
		
		// The larger of title plus content and the image height, plus both paddings. Example:
		// title 60, content 100 and image 140 (all in px), padding 20 give 200.
		height = titleHeight + contentView.height;
		height = Math.max(height, heightComp);
		height = height + padding + padding;
	}
}
