/*
 * Maps political-status codes 1 to 4 to display labels. The LinkedHashMap iterates in insertion
 * order, which here matches ascending code order, so lists built from dict come out sorted by
 * code.
 */
package com.peldevo.mng.dao.mng.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class PoliticTypes {

    public static final Map<Short, String> dict = new LinkedHashMap<Short, String>();
    
    public static final Short MASSES = 1;
    public static final Short LEAGUE_MEMBER = 2;
    public static final Short PARTY_MEMBER = 3;
    public static final Short UNKNOW = 4;
    
    static {
    	dict.put(MASSES, "群众");
    	dict.put(LEAGUE_MEMBER, "团员");
    	dict.put(PARTY_MEMBER, "党员");
    	dict.put(UNKNOW, "未知");
    }
}
