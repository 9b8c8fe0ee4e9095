/*
 * MyBatis mapper for person-role links whose record type is its own composite key,
 * MngPersonRoleKey. There is therefore no select-by-key or update-by-key: rows are read or changed
 * through MngPersonRoleExample filters, or deleted by the full key.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngPersonRoleMapper {
    int countByExample(MngPersonRoleExample example);

    int deleteByExample(MngPersonRoleExample example);

    int deleteByPrimaryKey(MngPersonRoleKey key);

    int insert(MngPersonRoleKey record);

    int insertSelective(MngPersonRoleKey record);

    List<MngPersonRoleKey> selectByExample(MngPersonRoleExample example);

    int updateByExampleSelective(@Param("record") MngPersonRoleKey record, @Param("example") MngPersonRoleExample example);

    int updateByExample(@Param("record") MngPersonRoleKey record, @Param("example") MngPersonRoleExample example);
}
