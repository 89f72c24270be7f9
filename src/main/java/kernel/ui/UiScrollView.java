/*
 * A ScrollView that stops claiming a gesture for scrolling when the finger moves more sideways
 * than up or down, so horizontally dragged children keep receiving it. The position recorded on
 * ACTION_DOWN is the reference for each later ACTION_MOVE check.
 */
package kernel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UiScrollView extends ScrollView {

    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public UiScrollView(Context context) {
        super(context);
    }

    public UiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UiScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向拖动时不拦截，交给子View处理
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,200) and move to (130,210) give dx 30 and dy 10, so the
                // move is left to children; equal distances fall through to the normal ScrollView
                // logic.
                float dx = Math.abs(x - mDownPosX);
                float dy = Math.abs(y - mDownPosY);
                // 横向滑动
                if (dx > dy) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // 记录下最初始位置
                mDownPosX = x;
                mDownPosY = y;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
