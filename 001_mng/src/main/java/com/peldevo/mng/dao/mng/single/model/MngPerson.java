/*
 * Holds one person row: orgId, loginName, password, name and contact fields, remark, headPath,
 * lockState, lastLoginTime, registerTime, deleteState and the create and update records. Every
 * String setter trims and keeps null, and Short and Date values are stored as given, with no
 * checks between fields.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;
import java.util.Date;

public class MngPerson implements Serializable {
    private String id;

    /**
     * Not checked against any MngOrgan here; the field only holds the trimmed text.
     */
    private String orgId;

    /**
     * Trimmed, so " admin " and "admin" are stored the same.
     */
    private String loginName;

    /**
     * The setter trims too. A 64-character hex text from FlyEncoder.encrypt has no spaces and
     * stays unchanged, while a plain text with edge spaces would lose them.
     */
    private String password;

    private String name;

    /**
     * Mobile and email are free text; no format check is made in this class.
     */
    private String mobile;

    private String email;

    private String address;

    private String remark;

    /**
     * Any path text is kept as given after trimming; this class does not check that a file exists.
     */
    private String headPath;

    /**
     * Short stored as given; this class does not fix which values mean locked.
     */
    private Short lockState;

    /**
     * Date fields keep the caller's instance, not a copy.
     */
    private Date lastLoginTime;

    private Date registerTime;

    /**
     * Has the same Short type as the deleteState of MngLog, MngMenu and MngOrgan.
     */
    private Short deleteState;

    private Date createTime;

    /**
     * Both the id and the name of the creator are kept; each setter trims only its own field.
     */
    private String createPersonId;

    private String createPersonName;

    private Date updateTime;

    private String updatePersonId;

    private String updatePersonName;

    /**
     * Fixed at 1, so serialized forms stay readable across builds of compatible versions of the
     * class as long as this value is kept.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId == null ? null : orgId.trim();
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName == null ? null : loginName.trim();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? null : password.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile == null ? null : mobile.trim();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email == null ? null : email.trim();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath == null ? null : headPath.trim();
    }

    public Short getLockState() {
        return lockState;
    }

    public void setLockState(Short lockState) {
        this.lockState = lockState;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public Short getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(Short deleteState) {
        this.deleteState = deleteState;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreatePersonId() {
        return createPersonId;
    }

    public void setCreatePersonId(String createPersonId) {
        this.createPersonId = createPersonId == null ? null : createPersonId.trim();
    }

    public String getCreatePersonName() {
        return createPersonName;
    }

    public void setCreatePersonName(String createPersonName) {
        this.createPersonName = createPersonName == null ? null : createPersonName.trim();
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdatePersonId() {
        return updatePersonId;
    }

    public void setUpdatePersonId(String updatePersonId) {
        this.updatePersonId = updatePersonId == null ? null : updatePersonId.trim();
    }

    public String getUpdatePersonName() {
        return updatePersonName;
    }

    public void setUpdatePersonName(String updatePersonName) {
        this.updatePersonName = updatePersonName == null ? null : updatePersonName.trim();
    }
}
