/*
 * Maps sex codes to display labels. The LinkedHashMap keeps insertion order, so dict iterates MAN
 * (1), WOMAN (2) and then UNKNOW (3).
 */
package com.peldevo.mng.dao.mng.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class Sexes {

    public static final Map<Short, String> dict = new LinkedHashMap<Short, String>();
    
    public static final Short MAN = 1;
    public static final Short WOMAN = 2;
    public static final Short UNKNOW = 3;
    
    static {
    	dict.put(MAN, "男");
    	dict.put(WOMAN, "女");
    	dict.put(UNKNOW, "未知");
    }
}
