/*
 * MyBatis mapper for MngKeyValue records. Each method binds to the mapped SQL statement of the
 * same name and works either by the String primary key or through a MngKeyValueExample filter.
 * Insert, update and delete return the affected row count.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngKeyValue;
import com.peldevo.mng.dao.mng.single.model.MngKeyValueExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngKeyValueMapper {
    int countByExample(MngKeyValueExample example);

    int deleteByExample(MngKeyValueExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngKeyValue record);

    int insertSelective(MngKeyValue record);

    List<MngKeyValue> selectByExample(MngKeyValueExample example);

    MngKeyValue selectByPrimaryKey(String key);

    /**
     * The record and example names let the bound SQL tell the new values from the row filter,
     * because the method takes two arguments.
     */
    int updateByExampleSelective(@Param("record") MngKeyValue record, @Param("example") MngKeyValueExample example);

    int updateByExample(@Param("record") MngKeyValue record, @Param("example") MngKeyValueExample example);

    int updateByPrimaryKeySelective(MngKeyValue record);

    int updateByPrimaryKey(MngKeyValue record);
}
