/*
 * Holds one chapter row's title view and its nested ListView.
 */
package com.zalnolor.tdces.holder;

import android.widget.ListView;
import android.widget.TextView;

/**
 * 课程章节条目的控件
 */
public class ZhangJieHolder {
    public TextView txt_title;
    public ListView list;
}
