/*
 * Exposes Java objects to page JavaScript through prompt() instead of the platform's object
 * injection. addJavascriptInterface records objects by name and builds a javascript: script. For
 * each public method not in the filter list, the script defines a JS function of the same arity
 * that serializes {obj, func, args} as JSON after the "MyApp:" header and passes it to prompt.
 * handleJsInterface takes such prompt messages, parses the JSON, finds the method by name and
 * argument types through reflection, invokes it, and confirms the prompt with the result's string
 * form. The script is cached in mJsStringCache and cleared whenever the interface map changes.
 */
package com.ellevan.jegotrip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过prompt方式与JS交互，代替addJavascriptInterface直接注入Java对象。
 */
@SuppressLint("SetJavaScriptEnabled")
public class SafeWebView extends WebView implements Pullable {
    private static final boolean DEBUG = false;


    /**
     * Object methods that are kept out of the generated JS and are refused at dispatch;
     * filterMethods checks this list in both places.
     */
    private final static String[] mFilterMethods = {
            "getClass",
            "hashCode",
            "notify",
            "notifyAll",
            "equals",
            "toString",
            "wait"
    };

    /**
     * Maps a JS name to its object; each key becomes a window property in the generated script.
     */
    private final HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
    /**
     * The generated javascript: URL; null means it is rebuilt on the next
     * injectJavascriptInterfaces call.
     */
    private String mJsStringCache = null;

    private static final String VAR_ARG_PREFIX = "arg";
    private static final String MSG_PROMPT_HEADER = "MyApp:";
    private static final String KEY_INTERFACE_NAME = "obj";
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";

    /**
     * Updated asynchronously by canPullDown's callback.
     */
    private boolean isCanPullDown = true;

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafeWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Every constructor calls this, so the listed bridge names are removed as the view is
        // built.
        removeSearchBoxImpl();
    }

    /**
     * 拼接远程调用JS方法
     * @param obj 注入JS对象名
     * @param interfaceObj 注入JS对象
     * @param script 远程调用方式
     */
    private void createJsMethod(String obj, Object interfaceObj, StringBuilder script) {
        if (TextUtils.isEmpty(obj) || interfaceObj == null || script == null) {
            return;
        }

        // 对要采用JS远程调用的对象进行反射得到所有的方法
        Class<?> clsType = interfaceObj.getClass();
        // getMethods returns public methods including inherited ones, which is why Object's
        // methods reach the filter below.
        Method[] methodArray = clsType.getMethods();
        // The generated shape is if(typeof(window.X)!='undefined'){}else { window.X={
        // m:function(arg0) { return
        // prompt('MyApp:'+JSON.stringify({obj:'X',func:'m',args:[arg0]})); }, }; }. Any property
        // already present under that name is left as it is.
        script.append("if(typeof(window." + obj + ")" + "!=" + "'undefined'){");
        script.append("}else {");
        script.append("    window." + obj + "={");

        // 对所有的Api方法进行拼接JS代码
        for (Method method : methodArray) {
            String methodName = method.getName();
            // 过滤本地化Api方法
            if(filterMethods(methodName)) {
                continue;
            }

            script.append("        "+methodName + ":function(");
            Class<?>[] types = method.getParameterTypes();

            int len = types.length;
            // Builds arg0,arg1,... with no trailing comma; a method with no parameters yields ().
            if(len>0) {
                for(int i=0; i<len-1; i++) {
                    script.append(VAR_ARG_PREFIX + i + ",");
                }
                script.append(VAR_ARG_PREFIX + (len-1));
            }

            script.append(") {");
            // Only non-void methods return prompt's value to the JS caller, and prompt yields a
            // string whatever the Java return type is.
            if (method.getReturnType() != void.class) {
                script.append("            return ");
                script.append("prompt('" + MSG_PROMPT_HEADER + "'+");
            } else {
                script.append("            prompt('" + MSG_PROMPT_HEADER + "'+");
            }
            script.append("JSON.stringify({");
            script.append(KEY_INTERFACE_NAME + ":" + "'" + obj + "',");
            script.append(KEY_FUNCTION_NAME + ":" + "'" + methodName + "',");
            script.append(KEY_ARG_ARRAY + ":" + "[");
            if(len>0) {
                for(int i=0; i<len-1; i++) {
                    script.append(VAR_ARG_PREFIX + i + ",");
                }
                script.append(VAR_ARG_PREFIX + (len-1));
            }
            script.append("]})");
            script.append(");");
            // Each function is followed by a comma; JS object literals accept the trailing one
            // after the last function.
            script.append("        }, ");
        }

        script.append("    };");
        script.append("}");
    }

    private String genJavascriptInterfacesString() {
        // With no interfaces registered, the cache is cleared and null is returned, so
        // loadJavascriptInterfaces loads nothing.
        if(mJsInterfaceMap.size() == 0) {
            mJsStringCache = null;
            return mJsStringCache;
        }

        Iterator iterator = mJsInterfaceMap.entrySet().iterator();
        StringBuilder script = new StringBuilder();
        // An immediately invoked function inside a javascript: URL, so loadUrl runs it in the
        // current page.
        script.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while(iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                Object interfaceObj = entry.getValue();
                String key = entry.getKey();
                createJsMethod(key, interfaceObj, script);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        script.append("})()");
        return script.toString();
    }

    public void injectJavascriptInterfaces() {
        // A cached script is reloaded without being rebuilt.
        if(!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces();
            return;
        }

        mJsStringCache = genJavascriptInterfacesString();
        loadJavascriptInterfaces();
    }

    private void loadJavascriptInterfaces() {
        try {
            if (!TextUtils.isEmpty(mJsStringCache)) {
                loadUrl(mJsStringCache);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps JSON value classes to the parameter types used for method lookup: Integer to int, Long
     * to long, Double to double, Boolean to boolean, and anything else to String. For example, a
     * JS call m(1, "a") looks up m(int, String), so exposed methods must declare exactly these
     * types.
     */
    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> cls = obj.getClass();
        if(cls == Integer.class) {
            cls = int.class;
        } else if(cls == Long.class) {
            cls = long.class;
        } else if(cls == Double.class) {
            cls = double.class;
        } else if(cls == Boolean.class) {
            cls = boolean.class;
        } else {
            cls = String.class;
        }

        return cls;
    }
    /**
     * 执行映射JS方法
     * @param result 描述
     * @param obj 注入JS对象名
     * @param func 映射方法名
     * @param args 映射函数参数值
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result, String obj, String func, Object[] args) {
        boolean succeed = false;

        Object interfaceObj = mJsInterfaceMap.get(obj);
        // An unknown object name, a missing function name or a filtered name cancels the prompt.
        if(interfaceObj == null || func == null || filterMethods(func)) {
            result.cancel();
            return succeed;
        }
        Class<?>[] parameterTypes = null;
        // With no arguments, parameterTypes stays null, which getMethod treats as an empty
        // parameter list.
        int argsCount = args!=null?args.length:0;
        if(argsCount > 0) {
            parameterTypes = new Class[argsCount];
            for(int i=0; i<argsCount; i++) {
                parameterTypes[i] = getClassFromJsonObject(args[i]);
            }
        }

        try {
            Method method = interfaceObj.getClass().getMethod(func, parameterTypes);
            Object ret = method.invoke(interfaceObj, args);
            // invoke returns null for void methods, so they confirm with an empty string.
            boolean isEmpty = true;
            if(ret!=null && ret.getClass()!=void.class) {
                isEmpty = false;
            }
            // confirm hands this string back as the return value of prompt in the page.
            result.confirm(isEmpty?"":ret.toString());
            succeed = true;
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any lookup or invocation failure ends with cancel instead of confirm.
        if(!succeed) {
            result.cancel();
        }

        return succeed;
    }

    private boolean filterMethods(String methodName) {
        for(String filter : mFilterMethods) {
            if (filter.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view argument is ignored; this always works on this instance.
     */
    public void injectJavascriptInterfaces(WebView view) {
        injectJavascriptInterfaces();
    }

    /**
     * 处理JS调用
     * @param webview
     * @param url 页面地址
     * @param message 消息内容
     * @param defaultValue 默认值
     * @param result 回传给JS的结果
     */
    @SuppressWarnings("unchecked")
    public boolean handleJsInterface(WebView webview, String url, String message, String defaultValue, JsPromptResult result) {
        // Messages without the header return false without touching result, so other prompt
        // handling can take them.
        if(!message.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }

        // What remains after the header is the JSON object built by the generated JS function.
        String AppCmd = message.substring(MSG_PROMPT_HEADER.length());

        try {
            JSONObject bridgeData = new JSONObject(AppCmd);
            String obj = bridgeData.getString(KEY_INTERFACE_NAME);
            String func = bridgeData.getString(KEY_FUNCTION_NAME);
            // A missing key makes these getters throw JSONException; the catch below handles it
            // and the prompt is cancelled.
            JSONArray array = bridgeData.getJSONArray(KEY_ARG_ARRAY);

            // An empty argument array leaves args null, which matches a zero-parameter lookup.
            Object[] args = null;
            if(array != null) {
                int len = array.length();
                if(len > 0) {
                    args = new Object[len];
                    for(int i=0; i<len; i++) {
                        args[i] = array.get(i);
                    }
                }
            }
            // On failure, invokeJSInterfaceMethod has already cancelled, and the cancel below runs
            // again.
            if(invokeJSInterfaceMethod(result, obj, func, args)) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();

        }

        result.cancel();
        return false;
    }



    /**
     * 添加注入JS对象
     * @param interfaceObj 注入JS对象
     * @param name 注入JS对象名
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object interfaceObj, String name) {
        // An empty name is ignored. A null object is stored, but createJsMethod skips it and
        // dispatch cancels calls to it.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mJsInterfaceMap.put(name, interfaceObj);
        // The map has changed, so the cache is dropped, and the script is rebuilt and loaded into
        // the current page straight away.
        mJsStringCache = null;
        injectJavascriptInterfaces();
    }

    /**
     * 添加注入JS对象
     * @param interfaceObj 注入JS对象
     * @param name 注入JS对象名
     */
    public void addJavascriptInterfaces(Object interfaceObj, String name) {
    	// Uses WebView's own object injection and bypasses the prompt bridge and mJsInterfaceMap.
    	super.addJavascriptInterface(interfaceObj, name);
    }

    /**
     * 移除系统注入的JS接口
     */
    private void removeSearchBoxImpl() {
        try {
            // Each removal has its own try block so that one failure does not skip the others.
            invokeMethod("removeJavascriptInterface", "searchBoxJavaBridge_");
        } catch (Exception e) {
        }
        try {
            invokeMethod("removeJavascriptInterface", "accessibility");
        } catch (Exception e) {
        }
        try {
            invokeMethod("removeJavascriptInterface", "accessibilityTraversal");
        } catch (Exception e) {
        }
    }

    /**
     * Honeycomb 为3.0
     * @return 返回是否为3.0
     */
    public boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * JellyBean为 4.2 对应的APIlevel为17
     * @return 返回是否为4.2
     */
    public boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 执行反射方法
     * @param name
     * @param argv
     */
    private void invokeMethod(String name, String argv) {
        try {
            // Looked up on the WebView class with a single String parameter; setAccessible allows
            // calling a method that is not public.
            Method m = WebView.class.getDeclaredMethod(name, new Class[] { String.class });
            m.setAccessible(true);
            m.invoke(this, argv);
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已经添加的JS接口
     * @param interfaceName
     */
    public void removeJsInterface(String interfaceName) {
        // On API 17 and above, WebView's removeJavascriptInterface is also invoked through
        // reflection and the cache is cleared without reinjecting. Below that, the script is
        // rebuilt without the name and loaded again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 调用父类的这个方法即可
            invokeMethod("removeJavascriptInterface", interfaceName);
            mJsInterfaceMap.remove(interfaceName);
            mJsStringCache = null;
        } else {
            // 自己写的维护
            mJsInterfaceMap.remove(interfaceName);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        }

    }

    @Override
	public void canPullDown() {
		// Calls the page function getContentScrollTop. The answer arrives asynchronously, so
		// getIsCanPullDown returns the last answer received, not the answer to this call.
		evaluateJavascript("getContentScrollTop()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				// Only the exact result "0" allows pull-down; any other returned string disables
				// it.
				if (value.equals("0")){
					setCanPullDown(true);
				}else {
					setCanPullDown(false);
				}
			}
		});
	}

	@Override
	public boolean getIsCanPullDown() {
		return isCanPullDown;
	}

	public void setCanPullDown(boolean isCanPullDown) {
		this.isCanPullDown = isCanPullDown;
	}
}
