/*
 * Holds the logged-in user's person, root flag and organ; services read getPerson() for the id and
 * name they stamp on records. isRoot is a Boolean and stays null until set.
 */
package com.peldevo.mng.vo;

import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngPerson;

public class MngLoginVo {
	private MngPerson person;
	private Boolean isRoot;
	private MngOrgan organ;

	public MngPerson getPerson() {
		return person;
	}

	public void setPerson(MngPerson person) {
		this.person = person;
	}

	public Boolean isRoot() {
		return isRoot;
	}

	public void setRoot(Boolean root) {
		isRoot = root;
	}

	public MngOrgan getOrgan() {
		return organ;
	}

	public void setOrgan(MngOrgan organ) {
		this.organ = organ;
	}

}
