/*
 * Builds a vertical form of fixed-size rows, one per HangInputModel in array order. Each row shows
 * a red asterisk when the entry is required, then the label text. It ends with a borderless,
 * single-line, right-aligned EditText whose hint is defText and whose tag is the entry's name.
 */
package kernel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import config.Config;

import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

/**
 * 悬浮输入框组合对象
 */
public class HangInputView extends LinearLayout
{
	private int width = ScreenAutoInstance.getInstance.comp(750);
	private int height = ScreenAutoInstance.getInstance.comp(120);
	
	public HangInputView(Context context, HangInputModel[] list)
	{
		super(context);
		this.setOrientation(VERTICAL);
		for (int i = 0; i < list.length; i++)
		{
			this.addItem(list[i],context);
		}
	}

	private void addItem(HangInputModel info,Context context)
	{
		UiLinearLayout view = new UiLinearLayout(context);
		view.setOrientation(HORIZONTAL);
		LayoutParams viewLay = new LayoutParams(width,height);
		// Every row gets a bottom border, the last one included.
		view.setBorderBottom(Config.colorLine, 1, 30);
		view.setLayoutParams(viewLay);
		
		/********************左侧非空提示文本**************************************/
		UiLabel notNull = new UiLabel(context,info.notNull?"*":"",14,2,false);
		// A null notNull throws when the ternary above unboxes it. Optional rows still get this
		// label, with empty text, so their labels line up with required ones.
		notNull.setTextColor(Config.colorRed);
		LayoutParams notNullLay = ParamsInstance.getInstance.linearParam(30, -1,0,30);
		notNull.setLayoutParams(notNullLay);
		view.addView(notNull);
		
		/********************标签文本**************************************/
		UiLabel leftText = new UiLabel(context,info.text,14,1,false);
		leftText.setLayoutParams(ParamsInstance.getInstance.linearParam(180, -1,0,0));
		view.addView(leftText);
		
		/********************输入框**************************************/
		EditText et = new EditText(context);
		et.setBackgroundColor(Color.TRANSPARENT);
		// Tagging the field with the entry's name lets it be looked up by that name later, for
		// example with findViewWithTag.
		et.setTag(info.name);
		et.setHint(info.defText);
		et.setTextSize(14);
		et.setSingleLine(true);
		et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// Only the text field spans the full row height; the label sizes come from ParamsInstance.
		et.setLayoutParams(ParamsInstance.getInstance.linearParam(480, LayoutParams.MATCH_PARENT));
		view.addView(et);
		
		this.addView(view);
	}
}
