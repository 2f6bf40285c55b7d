/*
 * Holds one chapter's study progress from JSON: chapter id, material id, watched and required
 * video durations, face-recognition state and a finished flag. Keys are copied only when present
 * and non-null, so missing values stay 0 or false. A malformed value throws JSONException and
 * stops init at that key.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodsBean extends BaseBean {
    /**
     * Filled from the JSON key "id", not "periodID".
     */
    int periodID;//章节id

    int materialId;
    boolean isFinished;//是否学完了
    /**
     * Both durations are copied as given. With watchDuration 300 and totalDuration 600 the bean
     * simply holds both numbers, and isFinished comes from its own key rather than from comparing
     * them.
     */
    int watchDuration;//该教材该章节的已经看的视频时长
    int totalDuration;//该教材该章节的所需要看的视频时长
    /**
     * A missing faceReconState leaves 0, which is the first state listed.
     */
    int faceReconState;//该章节人脸识别结果，0人脸识别，1人脸识别通过，2否通过

    public int getFaceReconState() {
        return faceReconState;
    }

    public int getMaterialId() {
        return materialId;
    }

    public int getPeriodID() {
        return periodID;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getWatchDuration() {
        return watchDuration;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("watchDuration")) {
            watchDuration=jsonObject.getInt("watchDuration");
        }
        if (!jsonObject.isNull("totalDuration")) {
            totalDuration=jsonObject.getInt("totalDuration");
        }
        if (!jsonObject.isNull("materialId")) {
            materialId=jsonObject.getInt("materialId");
        }
        if (!jsonObject.isNull("id")) {
            periodID=jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("faceReconState")) {
            faceReconState=jsonObject.getInt("faceReconState");
        }

        // isFinished is read last, so any exception from an earlier getInt leaves it false.
        if (!jsonObject.isNull("isFinished")) {
            isFinished=jsonObject.getBoolean("isFinished");
        }

    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFaceReconState(int faceReconState) {
        this.faceReconState = faceReconState;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setPeriodID(int periodID) {
        this.periodID = periodID;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setWatchDuration(int watchDuration) {
        this.watchDuration = watchDuration;
    }
}
