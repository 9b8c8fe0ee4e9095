/*
 * Plain bean for one node of a tree. The id and parentId fields name the node and its parent, and
 * children nests the sub-nodes so a whole tree can be sent as one object.
 */
package com.peldevo.core.web;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a tree sent to the pages; "closed" state means its children are loaded on expand.
 */
public class FlyTreeNode {
	private String id;
	private String parentId;
	private String text;
	private String url;
	private String state;
	private Boolean checked;
	private Integer type;
	/**
	 * Created empty and has no setter: callers fill it through getChildren().add, and a leaf keeps
	 * an empty list rather than null.
	 */
	private List<FlyTreeNode> children = new ArrayList<FlyTreeNode>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public List<FlyTreeNode> getChildren() {
		return children;
	}
}
