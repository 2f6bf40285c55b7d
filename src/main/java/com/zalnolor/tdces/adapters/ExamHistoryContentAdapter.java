/*
 * Renders each question of a finished exam as a list row: number, type label, question text
 * followed by the user's answers, an optional picture, and an answer area built from new views on
 * every call. getView picks the answer builder by question type: 3 for written answers, 2 for
 * true/false, and any other value for choice questions. setExamContent then fills the shared
 * header fields. Each builder clears the answer container first, because rows are recycled and
 * views added for an earlier question would otherwise stay. Correct options are drawn in a
 * highlight colour and the rest in black.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AnswerBean;
import com.zalnolor.tdces.bean.ExamHistoryContentBean;
import com.zalnolor.tdces.holder.ExamHistoryContentHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryContentAdapter
        extends BaseMyAdapter {

    LayoutInflater layoutInflater;
    /**
     * This base address is read from a string resource in the constructor. setExamContent puts it
     * in front of each question's relative file path to build the image URL.
     */
    String EXAM_PHOTO_URL = "";

    public ExamHistoryContentAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.layoutInflater = LayoutInflater.from(context);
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

    /**
     * 选择题
     *
     * @param examInfoBean
     * @param holder
     */
    private void MoreChoose(ExamHistoryContentBean examInfoBean, ExamHistoryContentHolder holder) {

        if (examInfoBean != null) {

            holder.llayout_answer_content.removeAllViews();
            //选项
            ArrayList<AnswerBean> answerBeanList = examInfoBean.getOptions();
            //正确答案
            ArrayList<String> correctAnswerBeanList = examInfoBean.getCorrectAnswer();

            // The correct codes are joined, each with a trailing comma. For example, [A, C] gives
            // "A,C,". An option is highlighted when its code occurs in that string, so here C is
            // highlighted and B is not. When there is no correct list, the string stays empty and
            // no option is highlighted.
            String s = "";
            if (correctAnswerBeanList != null) {
                for (int i = 0; i < examInfoBean.getCorrectAnswer().size(); i++) {
                    s += examInfoBean.getCorrectAnswer().get(i) + ",";
                }
            }
            // Each option becomes one TextView that reads code, a dot, then content, such as
            // "B.Second option". The views are appended in list order.
            for (int i = 0; i < answerBeanList.size(); i++) {

                AnswerBean answerBean = answerBeanList.get(i);
                TextView txt_answer = new TextView(mContext);
                txt_answer.setText(answerBean.getCode() + "." + answerBean.getContent());
                if (s.contains(answerBean.getCode())) {
                    txt_answer.setTextColor(Color.parseColor("#F27474"));
                } else {
                    txt_answer.setTextColor(Color.parseColor("#000000"));
                }
                holder.llayout_answer_content.addView(txt_answer);
            }
        }
    }

    /**
     * 判断题
     *
     * @param examInfoBean
     * @param holder
     */
    private void TOrF(ExamHistoryContentBean examInfoBean, ExamHistoryContentHolder holder) {

        if (examInfoBean != null) {

            holder.llayout_answer_content.removeAllViews();
            //选项
            ArrayList<AnswerBean> answerBeanList = examInfoBean.getOptions();
            //正确答案
            ArrayList<String> correctAnswerBeanList = examInfoBean.getCorrectAnswer();
            String s = "";
            if (correctAnswerBeanList != null) {
                for (int i = 0; i < examInfoBean.getCorrectAnswer().size(); i++) {
                    s += examInfoBean.getCorrectAnswer().get(i) + ",";
                }
            }

            // Each option gets its own horizontal LinearLayout row. The code sits in a fixed-width
            // TextView and the content in a second TextView beside it, and both are coloured by
            // the same contains rule as in MoreChoose.
            for (int i = 0; i < answerBeanList.size(); i++) {
                LinearLayout layout = new LinearLayout(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(layoutParams);
                AnswerBean answerBean = answerBeanList.get(i);
                TextView txt_answer = new TextView(mContext);
                txt_answer.setText(answerBean.getCode());

                layoutParams = new LinearLayout.LayoutParams(
                        30, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This width replaces the 30 given to the constructor, so the code column is 50
                // pixels wide while its height still wraps the text.
                layoutParams.width = 50;
                TextView txt_answers = new TextView(mContext);
                txt_answers.setText(answerBean.getContent());
                if (s.contains(answerBean.getCode())) {
                    txt_answer.setTextColor(Color.parseColor("#F27474"));
                    txt_answers.setTextColor(Color.parseColor("#F27474"));
                } else {
                    txt_answer.setTextColor(Color.parseColor("#000000"));
                    txt_answers.setTextColor(Color.parseColor("#000000"));
                }
                // The code view takes the fixed width; the content text follows it.
                layout.addView(txt_answer, layoutParams);
                layout.addView(txt_answers);
                holder.llayout_answer_content.addView(layout);
            }
        }
    }

    /**
     * 简答题
     *
     * @param examInfoBean
     * @param holder
     */
    private void answerExam(ExamHistoryContentBean examInfoBean, ExamHistoryContentHolder holder) {

        // No options are listed here. The correct answers appear one per line in the highlight
        // colour, followed by the user's written answer.
        if (examInfoBean != null) {

            holder.llayout_answer_content.removeAllViews();
            //正确答案
            ArrayList<String> correctAnswerBeanList = examInfoBean.getCorrectAnswer();
            // A question without key points has no correct answer list; then only the user's
            // answer shows.
            for (int i = 0; correctAnswerBeanList != null && i < correctAnswerBeanList.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(correctAnswerBeanList.get(i));
                textView.setTextColor(Color.parseColor("#F27474"));
                holder.llayout_answer_content.addView(textView);
            }
            // The user's answer is added last, below every correct answer, with 20 pixels of
            // padding above and below.
            TextView textView = new TextView(mContext);
            textView.setPadding(0, 20, 0, 20);
            textView.setText(examInfoBean.getS_userAnswer());
            holder.llayout_answer_content.addView(textView);

        }
    }

    /**
     * 设置题目内容
     *
     * @param examInfoBean
     * @param holder
     */
    private void setExamContent(ExamHistoryContentBean examInfoBean, ExamHistoryContentHolder holder) {

        // The user's answers are joined with commas and the trailing comma is dropped, so [A, B]
        // gives "A,B" and [B] gives "B". The result is appended straight after the question text
        // with no separator. When there are no user answers, the title is the question alone.
        String s = "";
        if (examInfoBean.getUserAnswer() != null) {
            ArrayList<String> useranswer = examInfoBean.getUserAnswer();
            for (int i = 0; i < examInfoBean.getUserAnswer().size(); i++) {
                s += useranswer.get(i) + ",";
            }
            if (s.length() > 1) {
                s = s.substring(0, s.length() - 1);
            }
        }

        holder.txt_examTitle.setText(examInfoBean.getQuestion() + s);
        holder.txt_examNo.setText(examInfoBean.getSn() + "");

        // Only types 0 to 3 set a label. Types 2 and 3 match the builders chosen in getView, and
        // types 0 and 1 both went through MoreChoose.
        if (examInfoBean.getQuesType() == 0) {
            holder.txt_examType.setText("单选题");
        } else if (examInfoBean.getQuesType() == 1) {
            holder.txt_examType.setText("多选题");
        } else if (examInfoBean.getQuesType() == 2) {
            holder.txt_examType.setText("判断题");
        } else if (examInfoBean.getQuesType() == 3) {
            holder.txt_examType.setText("简答题");
        }

        // When there is no file path, the picture is hidden. Otherwise Glide loads the built URL
        // into the image view and the view is made visible, so a recycled row's picture visibility
        // follows the current question.
        if (TextUtils.isEmpty(examInfoBean.getFileUrl())) {
            holder.exam_img.setVisibility(View.GONE);
        } else {
            String photoUrl = EXAM_PHOTO_URL + examInfoBean.getFileUrl();
            Glide.with(mContext).load(photoUrl).into(holder.exam_img);
            holder.exam_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamHistoryContentHolder holder;
        ExamHistoryContentBean examInfoBean = (ExamHistoryContentBean) mList.get(position);
        if (convertView == null) {
            holder = new ExamHistoryContentHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_examNo = (TextView) convertView
                    .findViewById(R.id.item_exam_history_detail_txt_examNo);
            holder.txt_examType = (TextView) convertView
                    .findViewById(R.id.item_exam_history_detail_txt_examType);
            holder.txt_examTitle = (TextView) convertView
                    .findViewById(R.id.item_exam_history_detail_txt_examTitle);
            holder.exam_img = (ImageView) convertView
                    .findViewById(R.id.item_exam_history_detail_exam_img);
            holder.llayout_answer_content = (LinearLayout) convertView
                    .findViewById(R.id.item_exam_history_detail_llayout_answer_content);

            convertView.setTag(holder);
        } else {
            holder = (ExamHistoryContentHolder) convertView.getTag();
        }

        if (examInfoBean.getQuesType() == 3) {
            answerExam(examInfoBean, holder);
        }
        //如果是判断题
        else if (examInfoBean.getQuesType() == 2) {
            TOrF(examInfoBean, holder);
        } else {//如果是选择题
            MoreChoose(examInfoBean, holder);
        }

        setExamContent(examInfoBean, holder);
        return convertView;
    }
}
