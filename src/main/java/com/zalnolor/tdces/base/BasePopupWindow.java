/*
 * PopupWindow base that makes each subclass supply setPopConfig and widgetListener.
 */
package com.zalnolor.tdces.base;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    protected abstract void setPopConfig();

    protected abstract void widgetListener();

}
