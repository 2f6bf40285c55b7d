/*
 * Keeps the wrapped EditText's background free of a color filter. After every drawable state
 * change and after each setError call, it first lets TextInputLayout run its own update and then
 * clears the filter, so the clearing always comes after whatever tint the parent applied.
 */
package com.zalnolor.tdces.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DrawableUtils;
import android.util.AttributeSet;

/**
 * 状态变化或设置错误后清除 EditText 背景的着色
 */
public class MyTextInputLayout extends TextInputLayout {
    public MyTextInputLayout(Context context) {
        super(context);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        recoverEditTextBackGround();
    }

    /**
     * 设置错误提示后同样清除背景着色
     */
    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
        recoverEditTextBackGround();
    }

    /**
     * 清除 EditText 背景上的颜色过滤
     */
    @SuppressLint("RestrictedApi")
    private void recoverEditTextBackGround() {
        // Nothing to clear until an EditText has been added to this layout.
        if (getEditText() == null) {
            return;
        }
        Drawable drawable = getEditText().getBackground();
        if (drawable == null) {
            return;
        }
        // Mutating first, where DrawableUtils allows it, limits the cleared filter to this
        // background instead of the constant state it may share with other views; otherwise the
        // filter is cleared on the drawable as is.
        if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
            drawable = drawable.mutate();
        }
        DrawableCompat.clearColorFilter(drawable);
    }
}
