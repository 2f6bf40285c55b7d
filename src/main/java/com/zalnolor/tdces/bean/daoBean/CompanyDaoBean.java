/*
 * Plain entity holding a row id, an enterprise id and an enterprise name. It has a full
 * constructor, a no-argument one, and a getter and setter for each field.
 */
package com.zalnolor.tdces.bean.daoBean;

/**
 * greenDAO entity (table COMPANY_DAO_BEAN, DAO com.zty.greendao.gen.CompanyDaoBeanDao): the cached
 * result of the last enterprise search.
 */
public class CompanyDaoBean {
    /**
     * Boxed Long, so the key can stay null until one is assigned on insert.
     */
    private Long id;
    private int companyID;
    private String companyName;

    public CompanyDaoBean(Long id, int companyID, String companyName) {
        this.id = id;
        this.companyID = companyID;
        this.companyName = companyName;
    }

    public CompanyDaoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCompanyID() {
        return this.companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
