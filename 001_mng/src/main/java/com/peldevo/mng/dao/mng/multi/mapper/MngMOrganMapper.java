/*
 * Organ queries beyond the single-table mapper: one filtered by two examples and one plain
 * filtered select.
 */
package com.peldevo.mng.dao.mng.multi.mapper;

import com.peldevo.mng.dao.mng.multi.model.MngMOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrganExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngMOrganMapper {
	/**
	 * 查询parentId列表
	 * @param organ
	 * @param where
	 * @return
	 */
	List<MngMOrgan> selectParentIdAndCount(@Param("organ") MngOrganExample organ, @Param("organ2") MngOrganExample where);
	
	/**
	 * 查询org列表
	 * @param organ
	 * @return
	 */
	List<MngOrgan> selectByExample(MngOrganExample organ);
}
