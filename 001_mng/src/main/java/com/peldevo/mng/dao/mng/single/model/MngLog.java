/*
 * Holds one log row: a name, content and Short logLevel, the organisation's id, name and path, a
 * deleteState value, and who created and last updated it, with time, id and name. Each String
 * setter trims its value and keeps null as null, while Short and Date values are stored as given.
 */
package com.peldevo.mng.dao.mng.single.model;

import java.io.Serializable;
import java.util.Date;

public class MngLog implements Serializable {
    private String id;

    private String name;

    private String content;

    /**
     * Matched by MngLogExample.andLogLevelEqualTo against column log_level.
     */
    private Short logLevel;

    private String orgId;

    private String orgName;

    private String orgPath;

    /**
     * Matched by MngLogExample.andDeleteStateEqualTo against column delete_state; null is allowed
     * in this field.
     */
    private Short deleteState;

    private Date createTime;

    private String createPersonId;

    /**
     * The person's id and name are separate fields; neither setter fills the other.
     */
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

    /**
     * Searched by MngLogExample.andNameLike, whose pattern is matched against this trimmed value.
     */
    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getContent() {
        return content;
    }

    /**
     * Trimming drops the leading and trailing whitespace of the whole content, line breaks
     * included, while the inner text is kept.
     */
    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public Short getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Short logLevel) {
        this.logLevel = logLevel;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId == null ? null : orgId.trim();
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName == null ? null : orgName.trim();
    }

    public String getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath == null ? null : orgPath.trim();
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
     * The Date object is stored as given, not copied, so later changes the caller makes to it are
     * seen here.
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
