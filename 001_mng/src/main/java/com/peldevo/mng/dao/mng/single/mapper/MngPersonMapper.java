/*
 * MyBatis mapper for MngPerson records. Each method binds to the mapped statement of the same name
 * and finds rows by the String primary key or by a MngPersonExample filter. Insert, update and
 * delete return the affected row count.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngPerson;
import com.peldevo.mng.dao.mng.single.model.MngPersonExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngPersonMapper {
    int countByExample(MngPersonExample example);

    int deleteByExample(MngPersonExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngPerson record);

    int insertSelective(MngPerson record);

    List<MngPerson> selectByExample(MngPersonExample example);

    MngPerson selectByPrimaryKey(String key);

    int updateByExampleSelective(@Param("record") MngPerson record, @Param("example") MngPersonExample example);

    int updateByExample(@Param("record") MngPerson record, @Param("example") MngPersonExample example);

    int updateByPrimaryKeySelective(MngPerson record);

    int updateByPrimaryKey(MngPerson record);
}
