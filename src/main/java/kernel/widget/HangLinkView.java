/*
 * Builds a vertical list of white, clickable rows from HangLinkModel entries, one row per entry in
 * array order. Each row reports to the given BaseView under its eventTag. Every row shows an
 * image, a title in textColor and an arrow. A row gets a bottom divider only when it has no bottom
 * margin and is not the last one.
 */
package kernel.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLinearLayout;

import ptool.tool.ScreenAutoInstance;

/**
 * 悬浮链接组合对象
 */
public class HangLinkView extends LinearLayout
{
	private int jianTouResource;
	private int textColor;
	private int width = ScreenAutoInstance.getInstance.comp(750);
	private int height = ScreenAutoInstance.getInstance.comp(120);
	
	public HangLinkView(BaseView baseView,Context context,HangLinkModel[] list,int textColor,int jianTouResource)
	{
		super(context);
		this.textColor = textColor;
		this.jianTouResource = jianTouResource;
		this.setOrientation(VERTICAL);
		for (int i = 0; i < list.length; i++)
		{
			this.addItem(list[i],baseView,context,(list[i].marginBottom==0 && i<list.length-1)?true:false);
		}
	}

	private void addItem(HangLinkModel info,BaseView baseView,Context context,boolean showDivider)
	{
		UiLinearLayout view = new UiLinearLayout(context,info.eventTag);
		// eventData goes into the row's data map only when it is not empty, so rows without it
		// carry no "eventData" key. eventData and imgSrc must not be null, since equals is called
		// on both.
		if(!info.eventData.equals(""))view.data.put("eventData", info.eventData);
		view.setOnClickListener(baseView);
		view.setOrientation(HORIZONTAL);
		view.setBackgroundColor(Config.colorBai);
		LayoutParams viewLay = new LayoutParams(width,height);
		if(info.marginBottom>0)
		{
			viewLay.bottomMargin = ScreenAutoInstance.getInstance.comp(info.marginBottom);
		}
		if(showDivider)view.setBorderBottom(Config.colorLine,1,30);
		view.setLayoutParams(viewLay);
		
		UiImage img = null;
		// A non-empty remote image path takes priority over the resource id.
		if(!info.imgSrc.equals(""))
		{
			img = new UiImage(context, info.imgSrc);
		}
		else
		{
			img = new UiImage(context, info.imgResource);
		}
		LayoutParams lay = new LayoutParams(ScreenAutoInstance.getInstance.comp(50),ScreenAutoInstance.getInstance.comp(50));
		lay.leftMargin = ScreenAutoInstance.getInstance.comp(30);
		lay.topMargin = ScreenAutoInstance.getInstance.comp(35);
		lay.rightMargin = ScreenAutoInstance.getInstance.comp(30);
		img.setLayoutParams(lay);
		view.addView(img);
		
		TextView leftText = new TextView(context);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		leftText.setText(info.text);
		leftText.setTextColor(textColor);
		// Before comp, the widths across the row add up to 720: 30 + 50 + 30 for the image, 565
		// for the title, and 30 + 15 for the arrow.
		leftText.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(565),LayoutParams.MATCH_PARENT));
		view.addView(leftText);
		
		ImageView rightIma = new ImageView(context);
		LayoutParams rightLay = new LayoutParams(ScreenAutoInstance.getInstance.comp(15),ScreenAutoInstance.getInstance.comp(25));
		rightLay.leftMargin = ScreenAutoInstance.getInstance.comp(30);
		rightLay.topMargin = ScreenAutoInstance.getInstance.comp(50);
		rightIma.setLayoutParams(rightLay);
		rightIma.setImageResource(jianTouResource);
		view.addView(rightIma);
		
		this.addView(view);
	}
}
