/*
 * Combines an image and a text label into one block. The first two building constructors make a
 * horizontal row with white text: one puts the image first, the other puts the label first. Both
 * centre the image vertically on the label. The other two store either a resource id or an image
 * path in a field, then call init. init builds an image stacked above a centred label, and the
 * block reports clicks to BaseView under eventTag. setFontSize needs nameView, which the
 * one-argument constructor leaves null.
 */
package kernel.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Config;

import kernel.base.BaseView;
import kernel.ui.UiImage;
import kernel.ui.UiLinearLayout;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

/**
 * 图片文本对象 
 * 用于组合 图片与文本
 */
public class ImageText extends UiLinearLayout
{
	public TextView nameView;
	public UiImage imageView;
	private String imgSrc = "";
	private int imgRecourse = 0;
	
	public ImageText(Context context)
	{
		super(context);
	}
	
	public ImageText(Context context,int imgRecourse,String text,int fntSize, int lableW, int lableH ,int img1W,int img1H,int img2,int orientL,int img1M)
	{
		super(context,img1M,img2);
		this.setOrientation(HORIZONTAL);
		
		
		LayoutParams paramsA = new LayoutParams(ScreenAutoInstance.getInstance.comp(img1W), ScreenAutoInstance.getInstance.comp(img1H));
		paramsA.leftMargin = ScreenAutoInstance.getInstance.comp(30,1);
		// A font size of 14 gets a 10 gap after the image; any other size gets 20.
		paramsA.rightMargin = ScreenAutoInstance.getInstance.comp(fntSize==14?10:20,1);
		// Centres the image against the label. Example: lableH 80, img1H 40 gives a top margin of
		// 20.
		paramsA.topMargin = ScreenAutoInstance.getInstance.comp((lableH - img1H)/2,1);
		
		UiImage img = new UiImage(context,imgRecourse);
		img.setLayoutParams(paramsA);
		this.addView(img);
		
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fntSize);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setText(text);
		nameView.setTextColor(Config.colorBai);
		nameView.setLayoutParams(ParamsInstance.getInstance.linearParam(lableW, lableH));
		this.addView(nameView);
	}
	
	public ImageText(Context context,String text,int fntSize, int img1,int lableW, int lableH ,int img1W,int img1H,int img2,int orientL,int img1M)
	{
		// Mirrors the first building constructor. The label comes first, then the image from img1
		// with a 30 gap on each side.
		super(context,img1M,img2);
		this.setOrientation(HORIZONTAL);
		
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fntSize);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setText(text);
		nameView.setTextColor(Config.colorBai);
		nameView.setLayoutParams(ParamsInstance.getInstance.linearParam(lableW, lableH,0,30));
		this.addView(nameView);
		
		
		LayoutParams paramsA = new LayoutParams(ScreenAutoInstance.getInstance.comp(img1W), ScreenAutoInstance.getInstance.comp(img1H));
		paramsA.leftMargin = ScreenAutoInstance.getInstance.comp(30,1);
		paramsA.rightMargin = ScreenAutoInstance.getInstance.comp(30,1);
		paramsA.topMargin = ScreenAutoInstance.getInstance.comp((lableH - img1H)/2,1);
		
		UiImage img = new UiImage(context,img1);
		img.setLayoutParams(paramsA);
		this.addView(img);
	}
	
	
	public ImageText(Context context,BaseView baseView,String eventTag,int imgRecourse,String lable,int fontColor,int lableWidth,int lableHeight,int width,int height)
	{
		super(context);
		// The field must be set before init, because init picks the image source from imgSrc and
		// imgRecourse. imgSrc stays empty here, so the resource is used.
		this.imgRecourse = imgRecourse;
		this.init(context,baseView,eventTag,lable,fontColor,lableWidth,lableHeight,width,height,0);
	}
	
	public ImageText(Context context,BaseView baseView,String eventTag,String imgSrc,String lable,int fontColor,int lableWidth,int lableHeight,int width,int height,int cirClip)
	{
		super(context);
		// If the given imgSrc is empty, init falls back to imgRecourse, which this constructor
		// leaves at 0.
		this.imgSrc = imgSrc;
		this.init(context,baseView,eventTag,lable,fontColor,lableWidth,lableHeight,width,height,cirClip);
	}
	
	/**
	 * Each call appends another image and label to this view, and sets the click tag and the
	 * vertical orientation again.
	 */
	public void init(Context context,BaseView baseView,String eventTag,String lable,int fontColor,int lableWidth,int lableHeight,int width,int height,int cirClip)
	{
		this.setOnClickListener(baseView);
		this.eventTag = eventTag;
		int lableWidthComp = ScreenAutoInstance.getInstance.comp(lableWidth);
		int lableHeightComp = ScreenAutoInstance.getInstance.comp(lableHeight);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// A cirClip of 0 gives a plain image. Any other value uses the clipped constructor, with
		// negatives clamped to 0 and then made circular. For example, -1 passes 0 and turns on
		// isCircle, while 10 passes 10.
		if(cirClip==0)
		{
			if(!imgSrc.equals(""))
			{
				imageView = new UiImage(context,imgSrc);
			}
			else
			{
				imageView = new UiImage(context,imgRecourse);
			}
		}
		else
		{
			if(!imgSrc.equals(""))
			{
				imageView = new UiImage(context,imgSrc,Math.max(0,cirClip),width,height);
			}
			else
			{
				imageView =new UiImage(context,imgRecourse,Math.max(0,cirClip),width,height);
			}
			if(cirClip<0)imageView.isCircle(true);
		}
		
		
		int imgWidth = ScreenAutoInstance.getInstance.comp(width);
		int imgHeight = ScreenAutoInstance.getInstance.comp(height);
		LayoutParams imgLay = new LayoutParams(imgWidth,imgHeight);
		imageView.setLayoutParams(imgLay);
			
		// When the label is wider than the image, the image is centred over it. For example, a
		// scaled label of 200 and an image of 100 give a left margin of 50. The margin goes on the
		// same imgLay object already given to the image, before addView.
		if(lableWidthComp>imgWidth)imgLay.leftMargin = (lableWidthComp - imgWidth)/2;
		this.addView(imageView);
		
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		nameView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		nameView.setText(lable);
		nameView.setTextColor(fontColor);
		nameView.setLayoutParams(new LayoutParams(lableWidthComp,lableHeightComp));
		this.addView(nameView);
	}
	
	
	public void setFontSize(int fontSize)
	{
		// Throws if nameView was never built, as after the one-argument constructor.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
	}
}
