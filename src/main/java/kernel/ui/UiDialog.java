/*
 * LinearLayout for dialogs whose touch handler consumes events exactly when the application's
 * dialogOpen flag is true.
 */
package kernel.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kernel.base.BaseApplication;

/**
 * 弹出对话框ui
 * 1.移动事件捕获
 */
public class UiDialog extends LinearLayout
{
    public UiDialog(Context context)
    {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        //对话框打开时拦截触摸事件，防止下边的View触发事件
        return BaseApplication.getInstance().dialogOpen;
    }
}
