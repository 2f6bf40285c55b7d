/*
 * Caches the text views and detail button of one score-list row, with no logic.
 */
package com.zalnolor.tdces.holder;

import android.widget.Button;
import android.widget.TextView;

/**
 * 成绩/考试记录列表的行（item_score_history）
 */
public class ExamScoreHolder {
    public TextView txt_paperName, txt_startTime, txt_examScore, txt_result;
    public Button btn_examScoreDetail;
}
