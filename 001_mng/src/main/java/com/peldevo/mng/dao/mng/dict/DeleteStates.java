/*
 * Maps each delete-state code to its display label; the LinkedHashMap keeps insertion order, so
 * iterating dict yields codes 1, 2, 3 in that order.
 */
package com.peldevo.mng.dao.mng.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteStates {

    public static final Map<Short, String> dict = new LinkedHashMap<Short, String>();
    
    public static final Short NORMAL = 1;
    public static final Short DELETED = 2;
    public static final Short CREATING = 3;
    
    static {
    	dict.put(NORMAL, "正常");
    	dict.put(DELETED, "已删除");
    	dict.put(CREATING, "创建中");
    }
}
