/*
 * Carries a whole parsed list as a response's data; the list is returned as stored.
 */
package com.zalnolor.baseproject.bean;

import java.util.ArrayList;

/**
 * 列表数据，由 BaseBean.setResponseObjectList 放入 ResponseBean。
 */
public class ListBean<T> {
    private ArrayList<T> modelList;

    public ListBean(ArrayList<T> modelList) {
        this.modelList = modelList;
    }

    public ArrayList<T> getModelList() {
        return modelList;
    }
}
