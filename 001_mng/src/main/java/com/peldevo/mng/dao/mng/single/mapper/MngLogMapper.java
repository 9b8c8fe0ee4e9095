/*
 * MyBatis mapper for MngLog records. Each method binds to the mapped statement of the same name
 * and selects rows by the String primary key or by a MngLogExample filter. Write methods return
 * the affected row count.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngLog;
import com.peldevo.mng.dao.mng.single.model.MngLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngLogMapper {
    int countByExample(MngLogExample example);

    int deleteByExample(MngLogExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngLog record);

    int insertSelective(MngLog record);

    List<MngLog> selectByExample(MngLogExample example);

    MngLog selectByPrimaryKey(String key);

    /**
     * Naming both arguments lets the SQL reference record properties for new values and example
     * criteria for the WHERE part.
     */
    int updateByExampleSelective(@Param("record") MngLog record, @Param("example") MngLogExample example);

    int updateByExample(@Param("record") MngLog record, @Param("example") MngLogExample example);

    int updateByPrimaryKeySelective(MngLog record);

    int updateByPrimaryKey(MngLog record);
}
