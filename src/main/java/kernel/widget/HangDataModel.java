/*
 * Holds the data for one row of HangDataView. Each constructor sets the title and the icon id, and
 * every other field keeps its default unless it is passed in.
 */
package kernel.widget;

/**
 * 列表项数据对象 
 */
public class HangDataModel
{

	/**
	 * 标题
	 */
	public String text;
	/**
	 * 左边图标Id
	 */
	public int imgResource;
	/**
	 * 右侧文本
	 */
	public String rightText="";
	/**
	 * 下边距，大于0时不显示分割线
	 */
	public int marginBottom;
	/**
	 * 事件标记
	 */
	public String eventTag="";
	
	/**
	 * rightText and eventTag stay empty here. HangDataView reads that as no right text and no
	 * click on the right label. marginBottom stays 0, which lets the row get a divider.
	 */
	public HangDataModel(int imgResource, String title)
	{
		text = title;
		this.imgResource = imgResource;
	}
	
	/**
	 * A null rightText or eventTag fails later in HangDataView, which calls equals on both.
	 */
	public HangDataModel(int imgResource, String title,String rightText)
	{
		text = title;
		this.imgResource = imgResource;
		this.rightText = rightText;
	}
	
	
	public HangDataModel(int imgResource, String title,String rightText,String eventTag)
	{
		text = title;
		this.imgResource = imgResource;
		this.eventTag = eventTag;
		this.rightText = rightText;
	}
	
	public HangDataModel(int imgResource, String title,String rightText,int marginBottom)
	{
		text = title;
		this.rightText = rightText;
		this.marginBottom = marginBottom;
		this.imgResource = imgResource;
	}
	
	public HangDataModel(int imgResource, String title,String rightText,int marginBottom,String eventTag)
	{
		text = title;
		this.rightText = rightText;
		this.marginBottom = marginBottom;
		this.imgResource = imgResource;
		this.eventTag = eventTag;
	}
}
