/*
 * Maps one payment order from JSON: id, order id, amount, the nested course built through
 * CourseBean's JSON constructor, and a category label. PayListBean turns its "list" array into
 * these through toModelList. Each key is read only when present and non-null, in field order. A
 * malformed value throws JSONException and leaves the later fields unset.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean extends BaseBean {
    int id;

    String orderId;
    /**
     * Read with getDouble, so an integer such as 20 and a decimal such as 19.9 both parse. A
     * missing amount stays 0.0.
     */
    double amount;
    CourseBean courseBean;
    String trainCategoryStr;

    public double getAmount() {
        return amount;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTrainCategoryStr() {
        return trainCategoryStr;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            id=jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("orderId")) {
            orderId=jsonObject.getString("orderId");
        }
        if (!jsonObject.isNull("amount")) {
            amount=jsonObject.getDouble("amount");
        }
        // A non-object "course" value makes getJSONObject throw, leaving trainCategoryStr unread.
        if (!jsonObject.isNull("course")) {
            courseBean=new CourseBean(jsonObject.getJSONObject("course"));
        }
        if (!jsonObject.isNull("trainCategoryStr")) {
            trainCategoryStr=jsonObject.getString("trainCategoryStr");
        }
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTrainCategoryStr(String trainCategoryStr) {
        this.trainCategoryStr = trainCategoryStr;
    }
}
