/*
 * Shared factory, reached through the static getInstance field, for a label styled as a button:
 * size-14 text, corners of radius 10 in bgColor, and Config.colorBai as the text color.
 */
package ptool.tool;

import android.content.Context;

import config.Config;

import kernel.ui.UiLabel;

public class ButtonInstance {
    public static  ButtonInstance getInstance=new ButtonInstance();

    public UiLabel bgButton(Context context,String text,int bgColor){

        UiLabel labelView = new UiLabel(context,text, 14, 2, false);
        labelView.setRadius(10, bgColor);
        labelView.setTextColor(Config.colorBai);

        return labelView;

    }
}
