/*
 * Plain data for one HangInputView row: the label, a name used as the field's tag, hint text, a
 * check type and a required flag.
 */
package kernel.widget;

/**
 * 输入框数据对象
 */
public class HangInputModel
{
	public String text;//标签文本
	public String name;//输入框名称
	public String defText;//输入框默认文本
	public String type="";//输入框检查类型
	public Boolean notNull = true;//是否必填
	
	public HangInputModel(String text,String name,String defText,String type,Boolean notNull)
	{
		this.text = text;
		this.name = name;
		this.defText = defText;
		this.type = type;
		this.notNull = notNull;
	}
}
