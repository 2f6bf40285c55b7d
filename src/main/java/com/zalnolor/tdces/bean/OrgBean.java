/*
 * Maps an organisation record from JSON into its id, code, full and short names, description and
 * address. Every field is read with an opt* lookup, so parsing never throws JSONException.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class OrgBean extends BaseBean {
    private int id;

    private String orgCode;
    private String name;
    private String shortName;

    private String instDesc;
    private String address;


    public OrgBean(){

    }

    public OrgBean(JSONObject jsonObject){
        init(jsonObject);
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getInstDesc() {
        return instDesc;
    }

    public String getName() {
        return name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Unlike most beans here, there is no isNull guard. Each call overwrites every field, so a
     * missing string key becomes "" and a missing id becomes 0, replacing any value a setter
     * stored earlier.
     */
    @Override
    protected void init(JSONObject jsonObject) {
        // optInt reads numeric strings, so {"id":"7"} gives 7, while {"id":"x"} gives 0.
        id=jsonObject.optInt("id");
        name=jsonObject.optString("name");
        shortName=jsonObject.optString("shortName");
        orgCode=jsonObject.optString("orgCode");
        instDesc=jsonObject.optString("instDesc");
        address=jsonObject.optString("address");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstDesc(String instDesc) {
        this.instDesc = instDesc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
