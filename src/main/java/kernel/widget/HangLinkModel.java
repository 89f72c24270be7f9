/*
 * Data for one HangLinkView row. The view uses imgSrc when it is not empty and imgResource
 * otherwise.
 */
package kernel.widget;

/**
 * 悬浮链接数据对象
 */
public class HangLinkModel
{
	public String text;//标题
	public int marginBottom;//下边距 大于0时底边框不显示
	public int imgResource;//图片资源ID
	public String imgSrc="";//远程图片路径
	public String eventTag;//事件标记
	public String eventData="";//事件数据
	
	/**
	 * Only this constructor sets marginBottom. The others leave it 0, so their rows can get a
	 * divider.
	 */
	public HangLinkModel(int imgResource,String text,int marginBottom,String eventTag)
	{
		this.text = text;
		this.marginBottom = marginBottom;
		this.imgResource = imgResource;
		this.eventTag = eventTag;
	}
	
	/**
	 * imgResource stays 0 here, so an empty imgSrc makes the view load resource 0.
	 */
	public HangLinkModel(String imgSrc,String text,String eventTag,String eventData)
	{
		this.text = text;
		this.imgSrc = imgSrc;
		this.eventTag = eventTag;
		this.eventData = eventData;
	}
	
	public HangLinkModel(int imgResource,String text,String eventTag)
	{
		this.text = text;
		this.imgResource = imgResource;
		this.eventTag = eventTag;
	}
}
