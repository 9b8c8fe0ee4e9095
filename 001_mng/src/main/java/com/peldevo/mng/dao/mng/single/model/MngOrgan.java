/*
 * Holds one organisation row: parentId and parentId2, orgKey, orgLevel, orgPath and orgPath2, name
 * and fullName, province, city, remark, orgIndex, deleteState and the create and update records.
 * Every String setter trims and keeps null, and Integer, Short and Date values are stored as
 * given. No setter checks one field against another.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;
import java.util.Date;

public class MngOrgan implements Serializable {
    private String id;

    /**
     * A null value marks a root as matched by MngOrganExample.andParentIdIsNull; equality and
     * in-list lookups compare against the trimmed value.
     */
    private String parentId;

    /**
     * Separate from parentId with its own setter; setting one leaves the other unchanged.
     */
    private String parentId2;

    /**
     * Integer, stored as given with no range or uniqueness check in this class.
     */
    private Integer orgKey;

    /**
     * Set independently; this class does not compute it from parentId or orgPath.
     */
    private Integer orgLevel;

    /**
     * Trimmed like the other Strings; no separator format is enforced here.
     */
    private String orgPath;

    private String orgPath2;

    /**
     * Searched by MngOrganExample.andNameLike, which binds the caller's pattern as is.
     */
    private String name;

    /**
     * Independent of name; setting one never updates the other.
     */
    private String fullName;

    /**
     * Province and city are free text, trimmed and not checked against any list.
     */
    private String province;

    private String city;

    private String remark;

    /**
     * Plain Integer, null allowed, with no range check.
     */
    private Integer orgIndex;

    /**
     * Matched by MngOrganExample.andDeleteStateEqualTo against column delete_state.
     */
    private Short deleteState;

    /**
     * Date objects are kept as the same instance the caller passed, not as copies.
     */
    private Date createTime;

    /**
     * The person's id and name are separate fields; each setter trims only its own value.
     */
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId == null ? null : parentId.trim();
    }

    public String getParentId2() {
        return parentId2;
    }

    public void setParentId2(String parentId2) {
        this.parentId2 = parentId2 == null ? null : parentId2.trim();
    }

    public Integer getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(Integer orgKey) {
        this.orgKey = orgKey;
    }

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath == null ? null : orgPath.trim();
    }

    public String getOrgPath2() {
        return orgPath2;
    }

    public void setOrgPath2(String orgPath2) {
        this.orgPath2 = orgPath2 == null ? null : orgPath2.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName == null ? null : fullName.trim();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Integer getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(Integer orgIndex) {
        this.orgIndex = orgIndex;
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
