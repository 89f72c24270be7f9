/*
 * Turns a "#RRGGBB" or "#AARRGGBB" string into a color int through Color.parseColor.
 */
package ptool.tool;

import android.graphics.Color;

public class ColorInstance {
    public static ColorInstance getInstance = new ColorInstance();

    public int getUiColor(String code) {
        return Color.parseColor(code);
    }
}
