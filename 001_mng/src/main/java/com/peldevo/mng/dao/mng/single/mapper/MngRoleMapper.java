/*
 * MyBatis mapper for MngRole records. Each method binds to the mapped statement of the same name
 * and addresses rows by the String primary key or through MngRoleExample criteria. Insert, update
 * and delete return affected row counts.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngRoleMapper {
    int countByExample(MngRoleExample example);

    int deleteByExample(MngRoleExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngRole record);

    int insertSelective(MngRole record);

    List<MngRole> selectByExample(MngRoleExample example);

    MngRole selectByPrimaryKey(String key);

    int updateByExampleSelective(@Param("record") MngRole record, @Param("example") MngRoleExample example);

    int updateByExample(@Param("record") MngRole record, @Param("example") MngRoleExample example);

    int updateByPrimaryKeySelective(MngRole record);

    int updateByPrimaryKey(MngRole record);
}
