/*
 * MyBatis mapper for MngMenu records. Each method binds to the mapped statement of the same name
 * and addresses rows either by the String key or through MngMenuExample criteria. Insert, update
 * and delete return affected row counts.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngMenuMapper {
    int countByExample(MngMenuExample example);

    int deleteByExample(MngMenuExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngMenu record);

    int insertSelective(MngMenu record);

    List<MngMenu> selectByExample(MngMenuExample example);

    MngMenu selectByPrimaryKey(String key);

    int updateByExampleSelective(@Param("record") MngMenu record, @Param("example") MngMenuExample example);

    int updateByExample(@Param("record") MngMenu record, @Param("example") MngMenuExample example);

    int updateByPrimaryKeySelective(MngMenu record);

    int updateByPrimaryKey(MngMenu record);
}
