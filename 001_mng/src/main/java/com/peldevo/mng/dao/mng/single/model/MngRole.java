/*
 * Carries one role row: its id, display name, code, remark, root flag, soft-delete flag and the
 * creation and update audit fields. Every String setter trims its argument and keeps null as null,
 * while the Short and Date setters store the value exactly as given. The class is Serializable
 * with a fixed serialVersionUID, so its serialized form stays readable as long as the fields are
 * unchanged.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;
import java.util.Date;

public class MngRole implements Serializable {
    private String id;

    private String name;

    private String code;

    private String remark;

    /**
     * In the login tests of this document, a person holding a role with isRoot 2 logs in as root,
     * and with isRoot 1 does not.
     */
    private Short isRoot;

    /**
     * Soft-delete marker, which MngRoleExample filters on through andDeleteStateEqualTo.
     */
    private Short deleteState;

    private Date createTime;

    private String createPersonId;

    private String createPersonName;

    private Date updateTime;

    private String updatePersonId;

    private String updatePersonName;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code == null ? null : code.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Short getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(Short isRoot) {
        this.isRoot = isRoot;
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

    /**
     * The Date is stored by reference, so changing the caller's Date object later also changes
     * this role's createTime.
     */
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
