/*
 * Holds table and column names shared by the database helper and the data access code; T_Base
 * supplies the id column and default owner value to each table class.
 */
package com.ellevan.jegotrip.database;

public class Tables {
	
	public static class T_Base{
		public static final String DEFAULT_USER = "jegotrip";
		public static final String T_ID = "t_id";
	}
	
    public static class T_Call_Strange extends T_Base{
    	public static final String TABLE_NAME = "t_call_strange";
    	public static final String USER_NUM = "user_num";
    	public static final String MARK_NUM = "mark_num";
    	public static final String MARK_NAME = "mark_name";
    	public static final String MARK_TIME = "mark_time";
       
        
    }
}
