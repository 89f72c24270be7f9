/*
 * Builds a section header row with a bold title on the left. On the right sits a group that shows
 * eventData as text, followed by an arrow. Only that right group is clickable; it reports to
 * BaseView under eventTag. The one-argument constructor adds no children.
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
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class HangTitle extends UiLinearLayout
{
	public HangTitle(Context context)
	{
		super(context);
	}
	
	public HangTitle(Context context,BaseView baseView,String title,String eventData,String eventTag,int height,int arrowResource)
	{
		super(context);
		// The height is scaled once and shared by the title and the right group, so both line up.
		int heightComp = ScreenAutoInstance.getInstance.comp(height);
		this.setOrientation(HORIZONTAL);
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.getPaint().setFakeBoldText(true);
		text.setText(title);
		text.setTextColor(Config.colorPageText);
		// With its 30 margin the title takes 530 before comp. The 155-wide value label and the
		// arrow follow it.
		LayoutParams titleLay = new LayoutParams(ScreenAutoInstance.getInstance.comp(500),heightComp);
		titleLay.leftMargin = ScreenAutoInstance.getInstance.comp(30);
		text.setLayoutParams(titleLay);
		this.addView(text);
		
		UiLinearLayout  more = new UiLinearLayout(context);
		more.setOrientation(HORIZONTAL);
		more.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,heightComp));
		more.setOnClickListener(baseView);
		more.eventTag = eventTag;
		this.addView(more);
		
		UiLabel dataView = new UiLabel(context);
		dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		dataView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// eventData is only shown as this label's text; nothing attaches it to the click.
		dataView.setText(eventData);
		dataView.setTextColor(Config.colorPageText); 
		dataView.setLayoutParams(new LayoutParams(ScreenAutoInstance.getInstance.comp(155),heightComp));
		more.addView(dataView);
		
		ImageView jian = new ImageView(context);
		jian.setLayoutParams(ParamsInstance.getInstance.linearParam(15,25,40,20));
		jian.setImageResource(arrowResource);
		more.addView(jian);
	}
}
