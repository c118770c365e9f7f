/*
 * Wraps an authentication SDK core that is loaded at runtime: the private constructor uses
 * DynamicLoader to load the core class by name, gets its instance through a reflective static
 * getInstance(Context) call and reads its SDK_VERSION field. Each overridden IAuthnHelper method
 * forwards to that delegate. If loading failed, the delegate stays null, so calls that take a
 * TokenListener answer it with a JSON failure object, getTimeOut returns -1 and the rest do
 * nothing. Exceptions thrown while forwarding are printed and swallowed, never passed to the
 * caller.
 */
package com.cmic.cmccssolibrary.auth;

import android.content.Context;

import com.cmic.cmccssolibrary.util.SdkLogger;
import com.cmic.cmccssolibrary.dynamic.DynamicLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper implements IAuthnHelper {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile AuthnHelper instance;

	/**
	 * Null when dynamic loading or any reflective step failed; every forwarding method checks it
	 * before calling.
	 */
	private IAuthnHelper delegate;

	private String coreSdkVersion;

	private AuthnHelper(Context context) {
		if (delegate == null) {
			try {
				DynamicLoader dynamicLoader = new DynamicLoader(context);
				Class loadSdkClass = dynamicLoader.loadClass("com.cmic.sso.sdk.auth.AuthnHelper");
				// The static method is invoked with a null receiver. If loadClass returned null or
				// the result does not implement IAuthnHelper, the exception lands in the catch
				// below and the delegate stays null.
				delegate = (IAuthnHelper) loadSdkClass.getMethod("getInstance", Context.class).invoke(null, context);
				// Read after the delegate is set, so a failure here leaves a working delegate but
				// a null version.
				coreSdkVersion = (String) loadSdkClass.getField("SDK_VERSION").get(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reports the failure through onGetTokenComplete with a JSON object holding only a "des"
	 * description; a null listener gets no notification.
	 */
	private void doWhenDelegateIsNull(final TokenListener listener) {
		try {
			if (listener != null) {
				JSONObject resultObj = new JSONObject();
				try {
					resultObj.put("des", "动态加载失败");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listener.onGetTokenComplete(resultObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first successful call uses its context to build the instance; later calls return
	 * the same object and ignore their context.
	 */
	public static AuthnHelper getInstance(Context context) {
		try {
			if (instance == null) {
				synchronized (AuthnHelper.class) {
					if (instance == null) {
						instance = new AuthnHelper(context);
					}
				}
			}
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void init(String appid, String appKey, boolean isOpenAdditionalNetwork) {
		try {
			if (delegate != null) {
				delegate.init(appid, appKey, isOpenAdditionalNetwork);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(String appid, String appKey) {
		try {
			if (delegate != null) {
				delegate.init(appid, appKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getTokenImp(String operatorType, TokenListener listener) {
		try {
			if (delegate != null) {
				delegate.getTokenImp(operatorType, listener);
			} else {
				doWhenDelegateIsNull(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void umcLoginPre(int loginType, TokenListener listener) {
		try {
			if (delegate != null) {
				delegate.umcLoginPre(loginType, listener);
			} else {
				doWhenDelegateIsNull(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendSMS(String cusMobile, TokenListener listener) {
		try {
			if (delegate != null) {
				delegate.sendSMS(cusMobile, listener);
			} else {
				doWhenDelegateIsNull(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getSimInfo(TokenListener listener) {
		try {
			if (delegate != null) {
				delegate.getSimInfo(listener);
			} else {
				doWhenDelegateIsNull(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getTokenSms(String cusMobile, String smsCode, TokenListener listener) {
		try {
			if (delegate != null) {
				delegate.getTokenSms(cusMobile, smsCode, listener);
			} else {
				doWhenDelegateIsNull(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTimeOut(int interval) {
		try {
			if (delegate != null) {
				delegate.setTimeOut(interval);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getTimeOut() {
		try {
			// -1 is the sentinel for "no delegate" and also for a delegate call that threw.
			return delegate != null ? delegate.getTimeOut() : -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void setDebugMode(boolean SET_DEBUG_MODE) {
		try {
			// The logger flag is updated even when the core failed to load.
			SdkLogger.setDebug(SET_DEBUG_MODE);
			if (delegate != null) {
				delegate.setDebugMode(SET_DEBUG_MODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCoreSdkVersion() {
		try {
			return coreSdkVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void clearChache() {
		try {
			if (delegate != null) {
				delegate.clearChache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
