package com.peldevo.mng.service.impl;

import com.peldevo.core.service.impl.FlyServiceImpl;
import com.peldevo.mng.dao.mng.multi.mapper.MngMKeyValueMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngKeyValueMapper;
import com.peldevo.mng.dao.mng.single.model.MngKeyValue;

import org.springframework.beans.factory.annotation.Autowired;

public class MngServiceImpl extends FlyServiceImpl {

	@Autowired
	private MngKeyValueMapper keyValueMapper;
	
	@Autowired
	private MngMKeyValueMapper mKeyValueMapper;
	
	private static final Object KEY_VALUE_LOCK=new Object();

	/**
	 * Returns the next number for key, starting at 1; the row always holds the value to hand out
	 * next, e.g. a new key stores 2 and returns 1. Callers hold no transaction, so each statement
	 * commits at once; one lock for every service keeps two calls from reading the same value.
	 */
	public int nextKeyValue(String key){
		key=checkNotNull(key, "键");
		synchronized(KEY_VALUE_LOCK){
			MngKeyValue keyValue=keyValueMapper.selectByPrimaryKey(key);
			if(keyValue==null){
				keyValue=new MngKeyValue();
				keyValue.setMngKey(key);
				keyValue.setMngValue(2);
				keyValueMapper.insertSelective(keyValue);
				keyValue.setMngValue(1);
			}else if(keyValue.getMngValue()!=null&&keyValue.getMngValue()>1){
				mKeyValueMapper.keyValueAddOne(key);
			}else{
				keyValue.setMngValue(2);
				keyValueMapper.updateByPrimaryKeySelective(keyValue);
				keyValue.setMngValue(1);
			}
			return keyValue.getMngValue();
		}
	}

}
