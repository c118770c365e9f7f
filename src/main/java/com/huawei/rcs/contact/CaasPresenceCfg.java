/*
 * Static helpers that read and write presence configuration items through UspCfg. Each call passes
 * the current login instance id from _LoginApi, the fixed value 61 and the caller's sn, and
 * returns UspCfg's result unchanged.
 */
package com.huawei.rcs.contact;

import com.huawei.rcs.login._LoginApi;
import com.huawei.usp.UspCfg;

public class CaasPresenceCfg {

	/**
	 * The feature was forbidden.
	 */
	public static final int EN_PRESENCE_CFG_FORBIDDEN = 0;

	public static int setUint(int sn, int value) {
		return UspCfg.setUint(_LoginApi.getInstanceId(), 61, sn, value);
	}

	public static int setString(int sn, String value) {
		return UspCfg.setString(_LoginApi.getInstanceId(), 61, sn, value);
	}

	public static int getUint(int sn) {
		return UspCfg.getUint(_LoginApi.getInstanceId(), 61, sn);
	}

	public static String getString(int sn) {
		return UspCfg.getString(_LoginApi.getInstanceId(), 61, sn);
	}
}
