/*
 * Declares three click callbacks that return nothing, so an implementation must itself start or
 * refuse the exam, document or video; only the exam callback receives no positions.
 */
package com.zalnolor.tdces.interfaces;

import com.zalnolor.tdces.bean.ZhangJieInnerBean;

/**
 * 课程内容条目的点击回调：考试、阅读文档、观看视频。实现方按顺序学习的规则决定是否放行，
 * groupPos/childPos 是章节及其条目的位置。
 */
public interface OrderStudyInterface {
    void isCanExam(ZhangJieInnerBean zhangJieInnerBean);

    void isCanReadText(ZhangJieInnerBean zhangJieInnerBean, int groupPos, int childPos);

    void isCanWatchVideo(ZhangJieInnerBean zhangJieInnerBean, int groupPos, int childPos);
}
