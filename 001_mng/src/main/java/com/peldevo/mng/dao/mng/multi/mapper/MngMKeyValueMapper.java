/*
 * Custom MyBatis mapper whose keyValueAddOne exposes its String argument to the SQL under the name
 * key.
 */
package com.peldevo.mng.dao.mng.multi.mapper;

import org.apache.ibatis.annotations.Param;

public interface MngMKeyValueMapper {
	/**
	 * 增加kv数量
	 * @param key
	 */
	void keyValueAddOne(@Param("key") String key);
}
