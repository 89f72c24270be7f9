/*
 * Builds a vertical list of fixed-size white rows from HangDataModel entries, one row per entry in
 * array order. Each row is clickable and reports to the given BaseView under its eventTag.
 * Depending on the entry, a row shows an icon, a left title and a right-aligned value. An entry
 * with an event tag also gets an arrow, and its right label reports clicks as well. The
 * constructor stores textColor and jianTouResource before the loop because addItem reads them for
 * every row.
 */
package kernel.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ScreenAutoInstance;

/**
 * 悬浮样式对象，用于组合点击事件信息列表
 * 可配置是否显示右侧图标
 */
public class HangDataView extends LinearLayout
{
	private int jianTouResource;
	private int textColor;
	private int width = ScreenAutoInstance.getInstance.comp(750);
	private int height = ScreenAutoInstance.getInstance.comp(120);
	
	public HangDataView(BaseView baseView,Context context,HangDataModel[] list,int textColor,int jianTouResource)
	{
		super(context);
		this.textColor = textColor;
		this.jianTouResource = jianTouResource;
		this.setOrientation(VERTICAL);
		for (int i = 0; i < list.length; i++)
		{
			// A row gets a bottom divider only if it has no bottom margin and is not the last one.
			// For example, margins 0, 20, 0 give a divider under the first row only.
			this.addItem(list[i],baseView,context,(list[i].marginBottom==0 && i<list.length-1)?true:false);
		}
	}

	private void addItem(HangDataModel info,BaseView baseView,Context context,boolean showDivider)
	{
		UiLinearLayout view = new UiLinearLayout(context,info.eventTag);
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
		
		// The icon is added only when there is right text and imgResource is not -1.
		if(!info.rightText.equals("") && info.imgResource!=-1)
		{
			ImageView img = new ImageView(context);
			LayoutParams lay = new LayoutParams(ScreenAutoInstance.getInstance.comp(40),ScreenAutoInstance.getInstance.comp(40));
			lay.leftMargin = ScreenAutoInstance.getInstance.comp(30);
			lay.topMargin = ScreenAutoInstance.getInstance.comp(40);
			lay.rightMargin = ScreenAutoInstance.getInstance.comp(20);
			img.setLayoutParams(lay);
			img.setImageResource(info.imgResource);
			view.addView(img);
		}
		
		UiLabel leftText = new UiLabel(context);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		leftText.setText(info.text);
		LayoutParams leftTextLay = new LayoutParams(ScreenAutoInstance.getInstance.comp(180),LayoutParams.MATCH_PARENT);
		// This condition is the exact negation of the icon test above, so a row without an icon
		// still has its title pushed in from the edge.
		if(info.rightText.equals("") || info.imgResource==-1)leftTextLay.leftMargin = ScreenAutoInstance.getInstance.comp(30);
		
		// A row without right text shows its title in the grey colour with setWeight(true).
		// Otherwise the title uses the caller's textColor.
		if(info.rightText.equals(""))
		{
			leftText.setTextColor(Config.color666);
			leftText.setWeight(true);
		}
		else
		{
			leftText.setTextColor(textColor);
		}
		leftText.setLayoutParams(leftTextLay);
		view.addView(leftText);
		
		
		UiLabel rightText = new UiLabel(context);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rightText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rightText.setText(info.rightText);
		rightText.setTextColor(Config.color666); 
		// The right label is 20 narrower when an arrow follows it, and 40 wider when imgResource
		// is -1. For example, an event tag with imgResource -1 gives 425 + 40 = 465 before comp.
		int rightTextWidth = info.eventTag.equals("")?445:425;
		if(info.imgResource==-1)rightTextWidth += 40;
		rightText.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(rightTextWidth),LayoutParams.MATCH_PARENT));
		view.addView(rightText);
		
		if(!info.eventTag.equals(""))
		{
			// The right label carries the row's tag and its own text under "eventArg", so BaseView
			// receives the shown value along with the click.
			rightText.eventTag = info.eventTag;
			rightText.data.put("eventArg", info.rightText);
			rightText.setOnClickListener(baseView);
			
			ImageView jian = new ImageView(context);
			LayoutParams jianLay = new LayoutParams(ScreenAutoInstance.getInstance.comp(15),ScreenAutoInstance.getInstance.comp(25));
			jianLay.leftMargin = ScreenAutoInstance.getInstance.comp(10);
			jianLay.topMargin = ScreenAutoInstance.getInstance.comp(50);
			jian.setLayoutParams(jianLay);
			jian.setImageResource(jianTouResource);
			view.addView(jian);
		}
		
		this.addView(view);
	}
}
