/*
 * Shows a list of CourseBean courses for sign-up, with photo, registration reason, duration, text,
 * name, organisation short name and price. getView caches row views in a SignUpHolder kept as the
 * view's tag. The photo URL is a base prefix, read from resources in the constructor, with the
 * course's photo path appended. The reason label comes from a table handed in through
 * setReasonList and matched against each course's registration reason.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.CourseBean;
import com.zalnolor.tdces.bean.ReasonBean;
import com.zalnolor.tdces.holder.SignUpHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SignUpAdapter extends BaseMyAdapter {
    /**
     * Holds the photo base URL once the constructor has run. For example, a prefix P and photo
     * "a.jpg" load P + "a.jpg".
     */
    String EXAM_PHOTO_URL = "";
    /**
     * Lookup table from reason values to labels. It stays null until setReasonList is called.
     */
    ArrayList<ReasonBean> reasonList;
    public SignUpAdapter(Context context, List list, int itemID) {
        super(context, list, itemID);
        EXAM_PHOTO_URL = ResourceUtil.getString(context, R.string.EXAM_PHOTO_URL);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignUpHolder holder;
        // Every list item must be a CourseBean for this cast to succeed.
        CourseBean course = (CourseBean) mList.get(position);
        if(null == convertView){
            holder = new SignUpHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.show_img = (ImageView) convertView.findViewById(R.id.item_sign_up_show);
            holder.txt_reason = (TextView) convertView.findViewById(R.id.item_sign_up_txt_reason);
            holder.txt_courseDuration = (TextView) convertView.findViewById(R.id.item_sign_up_txt_courseDuration);
            holder.txt_str = (TextView) convertView.findViewById(R.id.item_sign_up_txt_str);
            holder.txt_courseName = (TextView) convertView.findViewById(R.id.item_sign_up_txt_courseName);
            holder.txt_shortName = (TextView) convertView.findViewById(R.id.item_sign_up_txt_shortName);
            holder.txt_price = (TextView) convertView.findViewById(R.id.item_sign_up_txt_price);
            convertView.setTag(holder);
        }else{
            holder = (SignUpHolder) convertView.getTag();
        }
        // A null or empty photo path hides the image with GONE, so the layout closes the gap.
        // Otherwise the image is made visible again, because a recycled row may have hidden it.
        if(!TextUtils.isEmpty(course.getCoursePhoto())){
            holder.show_img.setVisibility(View.VISIBLE);
            String url = EXAM_PHOTO_URL + course.getCoursePhoto();
            Glide.with(mContext).load(url).into(holder.show_img);
        }else{
            holder.show_img.setVisibility(View.GONE);
        }
        // Cleared first: before setReasonList is called, or for a course whose reason matches no
        // entry, the row shows no reason rather than a recycled row's.
        holder.txt_reason.setText("");
        if(reasonList != null){
            for (int i = 0; i < reasonList.size(); i++) {
                // The scan is linear and the first entry whose value matches wins. Later
                // duplicates of the same value are never shown.
                if(reasonList.get(i).getDicValue() == course.getRegReason()){
                    holder.txt_reason.setText(reasonList.get(i).getDicLabel());
                    break;
                }
            }
        }
        // Appending "" turns the duration into a String, so the CharSequence overload of setText
        // is used rather than one that would read a number as a resource id.
        holder.txt_courseDuration.setText(course.getCourseDuration() + "");
        holder.txt_str.setText(course.getStr());
        holder.txt_courseName.setText(course.getCourseName());
        // Each course must carry an organisation bean, or this line throws NullPointerException.
        holder.txt_shortName.setText(course.getOrgBean().getShortName());
        // The pattern "0.00" gives exactly two decimals and at least one integer digit: 12.5
        // becomes "12.50" and 0.3 becomes "0.30".
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(course.getPrice());
        holder.txt_price.setText(price+"");
        return convertView;
    }

    /**
     * 课程报名原因列表
     * @param reasonList
     */
    public void setReasonList(ArrayList<ReasonBean> reasonList) {
        // The list is stored by reference, and nothing here refreshes the view. Rows already on
        // screen keep their old reason until they are bound again, for example after
        // notifyDataSetChanged.
        this.reasonList = reasonList;
    }
}
