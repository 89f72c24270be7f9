/*
 * A text label that, when its onClick runs, closes the linked DialogInstance by passing colse the
 * type it was built with.
 */
package kernel.widget;

import android.content.Context;
import android.view.View;

import kernel.ui.UiLabel;

import ptool.tool.DialogInstance;

/**
 * 可单击，关闭弹出框的文本控件
 */
public class DialogLabel extends UiLabel implements View.OnClickListener
{
	private int type;
	DialogInstance dialog;
	
	public DialogLabel(Context context,String text,int fntSize,int type)
	{
		super(context,text,fntSize,2,false);
		this.type = type;
	}
	
	/**
	 * 关联dialog 
	 * @param d DialogInstance
	 */
	public void setDialog(DialogInstance d)
	{
		dialog = d;
	}

	/**
	 * 响应Click事件，关闭dialog
	 */
	@Override
	public void onClick(View v)
	{
		// setDialog must run before any click, since dialog starts null and is used directly here.
		dialog.colse(type);
	}
}
