/*
 * Maps log-level codes to display labels in insertion order, so dict iterates INFO (1) and then
 * ERROR (2).
 */
package com.peldevo.mng.dao.mng.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogLevels {

    public static final Map<Short, String> dict = new LinkedHashMap<Short, String>();
    
    public static final Short INFO = 1;
    public static final Short ERROR = 2;
    
    static {
    	dict.put(INFO, "信息");
    	dict.put(ERROR, "错误");
    }
}
