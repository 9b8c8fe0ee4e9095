/*
 * MyBatis mapper for MngOrgan records. Each method binds to the mapped statement of the same name
 * and reaches rows by the String primary key or by MngOrganExample criteria. Insert, update and
 * delete return the number of affected rows.
 */
package com.peldevo.mng.dao.mng.single.mapper;

import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrganExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngOrganMapper {
    int countByExample(MngOrganExample example);

    int deleteByExample(MngOrganExample example);

    int deleteByPrimaryKey(String key);

    int insert(MngOrgan record);

    int insertSelective(MngOrgan record);

    List<MngOrgan> selectByExample(MngOrganExample example);

    MngOrgan selectByPrimaryKey(String key);

    /**
     * With two arguments, record and example are named so the SQL can use new values and the
     * filter independently.
     */
    int updateByExampleSelective(@Param("record") MngOrgan record, @Param("example") MngOrganExample example);

    int updateByExample(@Param("record") MngOrgan record, @Param("example") MngOrganExample example);

    int updateByPrimaryKeySelective(MngOrgan record);

    int updateByPrimaryKey(MngOrgan record);
}
