/*
 * Lays out two labels side by side. Each has its own text, colour and width, and both have the
 * same scaled bottom padding. The labels stay public so callers can change their text or colour
 * after construction.
 */
package kernel.widget;

import android.content.Context;
import android.widget.LinearLayout;

import kernel.ui.UiLabel;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class HangLeftRightItemView extends LinearLayout
{
	public UiLabel leftLabel,rightLabel;
	public HangLeftRightItemView(Context context,String leftText, int leftColor, int leftWidth,String rightText, int rightColor, int rightWidth)
	{
		super(context);
		this.setOrientation(HORIZONTAL);
		
		leftLabel = new UiLabel(context, leftText, 14, 0,false);
		leftLabel.setPadding(0,0,0,ScreenAutoInstance.getInstance.comp(15));
		leftLabel.setTextColor(leftColor);
		leftLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(leftWidth,-2));
		this.addView(leftLabel);

		rightLabel = new UiLabel(context, rightText, 14, 0,false);
		rightLabel.setTextColor(rightColor);
		rightLabel.setPadding(0,0,0,ScreenAutoInstance.getInstance.comp(15));
		rightLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(rightWidth,-2));
		this.addView(rightLabel);
	}
}
