/*
 * Public fields caching the views of one exam-history question row; it holds view references only
 * and no logic.
 */
package com.zalnolor.tdces.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 考试记录详情中一道题的行（item_exam_history_detail）
 */
public class ExamHistoryContentHolder {
    public TextView txt_examNo, txt_examType, txt_examTitle;
    public ImageView exam_img;
    public LinearLayout llayout_answer_content;
}
