/*
 * Turns raw JSON text held in a ResponseBean into bean instances. Each bean is created
 * reflectively through its no-argument constructor and then filled by its own init(JSONObject).
 * toModelList does this for each array element. The two setResponse methods replace the response's
 * data in place, and set code "fail" with a parse-error message when the text is not valid JSON.
 */
package com.zalnolor.baseproject.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 所有数据 bean 的父类。子类用无参构造创建，再由 init(JSONObject) 填充字段。
 */
public abstract class BaseBean implements Serializable {

    private static final String PARSE_ERROR = "数据解析失败";

    public BaseBean() {
    }

    protected abstract void init(JSONObject json) throws JSONException;

    /**
     * 把 JSON 数组文本转换成 bean 列表（返回的一定是 ArrayList）
     */
    public static <T extends BaseBean> ArrayList<T> toModelList(String jsonArrayText, Class<T> cls) throws JSONException {
        JSONArray array = new JSONArray(jsonArrayText);
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(newModel(cls, array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * 把 data 中的 JSON 对象文本转换成 cls 的实例，放回 data；
     * data 为空时保持为 null，解析失败时 code 置为 fail
     */
    public static void setResponseObject(Context context, ResponseBean bean, Class<? extends BaseBean> cls) {
        if (bean.getData() == null) {
            return;
        }
        try {
            // data must still hold the raw text here because it is cast to String; object text
            // such as {"id":1} becomes one instance of cls.
            bean.setData(newModel(cls, new JSONObject((String) bean.getData())));
        } catch (JSONException e) {
            bean.setCode("fail");
            bean.setMessage(PARSE_ERROR);
        }
    }

    /**
     * 把 data 中的 JSON 数组文本转换成 ListBean，放回 data；
     * data 为空时得到空列表，解析失败时 code 置为 fail
     */
    public static void setResponseObjectList(Context context, ResponseBean bean, Class<? extends BaseBean> cls) {
        try {
            String text = (String) bean.getData();
            // Null data gives a ListBean around an empty ArrayList, not a null list.
            bean.setData(new ListBean(text == null ? new ArrayList() : toModelList(text, cls)));
        } catch (JSONException e) {
            bean.setCode("fail");
            bean.setMessage(PARSE_ERROR);
        }
    }

    private static <T extends BaseBean> T newModel(Class<T> cls, JSONObject json) throws JSONException {
        T model;
        try {
            // newInstance needs an accessible no-argument constructor and turns its failures into
            // unchecked exceptions. JSON errors from init stay JSONException so the callers can
            // mark the response as failed.
            model = cls.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        model.init(json);
        return model;
    }
}
