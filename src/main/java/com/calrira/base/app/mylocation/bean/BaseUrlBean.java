package com.calrira.base.app.mylocation.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 企业服务地址（findCompany 的结果）
 */
@Entity
public class BaseUrlBean {
    @Id
    private Long id;
    private String baseUrl;

    @Generated(hash = 1817181426)
    public BaseUrlBean(Long id, String baseUrl) {
        this.id = id;
        this.baseUrl = baseUrl;
    }

    @Generated(hash = 1327627733)
    public BaseUrlBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
