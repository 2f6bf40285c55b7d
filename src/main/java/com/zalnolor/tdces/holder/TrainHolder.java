/*
 * Stores references to one training row's text views and its selection icon; fields never assigned
 * keep Java's default null, so code using a holder should touch only the views it set.
 */
package com.zalnolor.tdces.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 培训条目的 ViewHolder（MyTrainAdapter、TrainTypePopAdapter）
 */
public class TrainHolder {

    public TextView txt_courseType;
    public TextView txt_studyedTime;
    public TextView txt_title;
    public TextView txt_unStudyTime;
    public TextView txt_pici;
    public TextView txt_startTime;
    public TextView txt_endTime;
    public TextView txt_driverType;
    public TextView txt_driverSchoolName;
    public ImageView img_selected;
}
