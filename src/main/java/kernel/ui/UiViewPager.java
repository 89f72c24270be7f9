/*
 * A ViewPager subclass that forwards the two standard constructors and adds no paging or touch
 * behavior of its own.
 */
package kernel.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class UiViewPager extends ViewPager {

    private static final String TAG = "UiViewPager";
    int lastX = -1;
    int lastY = -1;

    public UiViewPager(Context context) {
        super(context);
    }

    public UiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
