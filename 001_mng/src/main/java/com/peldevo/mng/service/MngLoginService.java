/*
 * Contract for checking a login name and password and returning the logged-in user's details.
 */
package com.peldevo.mng.service;

import com.peldevo.mng.vo.MngLoginVo;

public interface MngLoginService {

	public MngLoginVo login(String name,String password);
}
