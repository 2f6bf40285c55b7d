/*
 * Caches the views of one entry inside a chapter: a title, a type icon, two more text views and
 * four LinearLayout containers; it stores references and has no logic.
 */
package com.zalnolor.tdces.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 章节内条目（视频、文档、试卷）的控件
 */
public class ZhangJieInnerHolder {
    public TextView txt_title;
    public TextView txt_startExam;
    public TextView txt_watchDuration;
    public TextView txt_passCondition;
    public LinearLayout llayout_zhangjie;
    public LinearLayout llayout_exam;
    public LinearLayout llayout_watchDuration;
    public LinearLayout llayout_fileStatus;
    public ImageView img_type;
}
