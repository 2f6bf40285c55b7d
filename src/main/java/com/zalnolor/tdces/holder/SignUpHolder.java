/*
 * Keeps references to the image and six text views of one course sign-up row; it only stores them
 * and does nothing else.
 */
package com.zalnolor.tdces.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 报名课程条目的 ViewHolder（SignUpAdapter）
 */
public class SignUpHolder {

    public ImageView show_img;
    public TextView txt_reason;
    public TextView txt_courseDuration;
    public TextView txt_str;
    public TextView txt_courseName;
    public TextView txt_shortName;
    public TextView txt_price;
}
