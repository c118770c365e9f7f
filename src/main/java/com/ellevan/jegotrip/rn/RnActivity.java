/*
 * A second ReactActivity for the "jegotrip" component. start puts funType and funParams, with
 * "native":"android" added to the JSON, into the extras. The delegate hands them to RN as
 * "funType" and "funParas". Unlike OpenRnActivity, start sets no NEW_TASK flag and leaves
 * Constants.extraStringOne alone.
 */
package com.ellevan.jegotrip.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellevan.jegotrip.util.MQUtil;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import org.json.JSONObject;

public class RnActivity extends ReactActivity
{

    /**
     * Set on each onCreate, so it refers to the newest instance created.
     */
    public static RnActivity rnActivity;

    public static void start(Context context, String funType, String funParams)
    {
        if ("mapexplain".equals(funType))
        {
            MQUtil.uploadIfDue("JT0006", context);
        }
        Intent intent = new Intent();
        intent.setClass(context, RnActivity.class);
        Bundle bundle = new Bundle();
        try
        {
            //给ReactNative端加上android 为ios还是android
            JSONObject jsonObject = new JSONObject(funParams);
            jsonObject.put("native", "android");
            funParams = jsonObject.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        bundle.putString("funType", funType);
        bundle.putString("funParams", funParams);
        intent.putExtras(bundle);
        // No NEW_TASK flag is added, so the context must be able to start activities directly,
        // such as an Activity.
        context.startActivity(intent);
    }


    @Override
    protected String getMainComponentName()
    {
        return "jegotrip";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate()
    {
        return new ReactActivityDelegate(this, getMainComponentName())
        {
            @Override
            protected Bundle getLaunchOptions()
            {
                //用来传递参数到RN中去
                Bundle bundle = new Bundle();
                Bundle bundles = RnActivity.this.getIntent().getExtras();
                if (bundles != null)
                {
                    String funType = bundles.getString("funType");
                    String funParams = bundles.getString("funParams");
                    // The key is "funParas", the same spelling OpenRnActivity uses.
                    if (funParams != null)
                    {
                        bundle.putString("funParas", funParams);
                        bundle.putString("funType", funType);
                    }

                }
                return bundle;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rnActivity = this;

    }


}
