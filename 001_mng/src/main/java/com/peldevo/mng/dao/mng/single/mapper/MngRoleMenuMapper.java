/*
 * MyBatis mapper for role-menu links whose record is the composite key MngRoleMenuKey itself.
 * Because of that it has no select-by-key or update-by-key: rows are read or changed through
 * MngRoleMenuExample filters, or deleted by the whole key.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngRoleMenuMapper {
    int countByExample(MngRoleMenuExample example);

    int deleteByExample(MngRoleMenuExample example);

    int deleteByPrimaryKey(MngRoleMenuKey key);

    int insert(MngRoleMenuKey record);

    int insertSelective(MngRoleMenuKey record);

    List<MngRoleMenuKey> selectByExample(MngRoleMenuExample example);

    int updateByExampleSelective(@Param("record") MngRoleMenuKey record, @Param("example") MngRoleMenuExample example);

    int updateByExample(@Param("record") MngRoleMenuKey record, @Param("example") MngRoleMenuExample example);
}
