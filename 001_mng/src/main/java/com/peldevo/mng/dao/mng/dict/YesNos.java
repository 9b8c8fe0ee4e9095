/*
 * NO is 1 and YES is 2, not 0 and 1, and dict iterates the labels in that order.
 */
package com.peldevo.mng.dao.mng.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class YesNos {

    public static final Map<Short, String> dict = new LinkedHashMap<Short, String>();
    
    public static final Short NO = 1;
    public static final Short YES = 2;
    
    static {
    	dict.put(NO, "否");
    	dict.put(YES, "是");
    }
}
