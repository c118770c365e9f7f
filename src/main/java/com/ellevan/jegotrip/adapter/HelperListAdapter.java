/*
 * Builds a help-topic list from the help.json asset once, in the constructor, keeping only the
 * help_list entries of top-level objects whose type_id equals the given typeId. Each entry becomes
 * a row with an icon, a title and an index text. Tapping a row starts an activity through a fixed
 * intent action, passing the entry's title and URL. Any read or parse error is logged and stops
 * loading; entries added before the error stay in the list.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.HelpEntity;
import com.ellevan.jegotrip.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperListAdapter extends BaseAdapter {

    public static final String TAG = "HelperListAdapter";

    private Context mContext;

    private ArrayList<HelpEntity> mHelpList;

    public HelperListAdapter(Context context, int typeId) {
        super();

        try {
            mContext = context;
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            AssetManager as = mContext.getAssets();
            // The whole asset is read into a string by changeInputString, and the finally block
            // closes the stream even if reading fails.
            InputStream is = as.open("help.json");
            String json;
            try {
                json = changeInputString(is);
            } finally {
                is.close();
            }
            JSONArray jsonArray = new JSONArray(json);

            mHelpList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // help_list is read before the type check, so an object without it throws and ends
                // loading for all later objects.
                JSONArray helpListArray=jsonObject.getJSONArray("help_list");
                // optInt gives 0 when type_id is missing, so such objects match a typeId of 0.
                if (jsonObject.optInt("type_id")==typeId) {
                    for (int j = 0; j < helpListArray.length(); j++) {
                        JSONObject helpObject = helpListArray.getJSONObject(j);
                        HelpEntity helpEntity = new HelpEntity();
                        helpEntity.setTypeId(helpObject.optInt("type_id"));
                        helpEntity.setHelpId(helpObject.optInt("help_id"));
                        helpEntity.setHelpIndex(helpObject.optString("help_index"));
                        helpEntity.setHelpTitle(helpObject.optString("help_title"));
                        helpEntity.setHelpURL(helpObject.optString("help_url"));
                        // A photo name such as "x.png" looks up the raw resource "x" in the app
                        // package; getIdentifier returns 0 when no such resource exists.
                        int resId = mContext.getResources().getIdentifier(
                                helpObject.optString("help_photo").replace(".png", ""), "raw", appInfo.packageName);
                        helpEntity.setHelpPhotoResid(resId);
                        mHelpList.add(helpEntity);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG,"error is" + e.getMessage());
        }
    }

    private static String changeInputString(InputStream is) {

        // Reads in 1024-byte chunks until read returns -1, then decodes the bytes with the
        // platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        String jsonString = "";
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            jsonString = new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            // An empty result makes the JSONArray constructor throw, and the constructor's catch
            // block handles it.
            jsonString = "";
        }
        return jsonString;
    }

    @Override
    public int getCount() {
        return mHelpList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the HelpEntity.
        return position;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView index;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.helper_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.helper_list_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.helper_list_item_title);
            holder.index = (TextView) convertView.findViewById(R.id.helper_list_item_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(mHelpList.get(position).getHelpPhotoResid());
        holder.title.setText(mHelpList.get(position).getHelpTitle());
        holder.index.setText(mHelpList.get(position).getHelpIndex());

        // The listener is set again on every bind, so a recycled row opens the entry at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An implicit intent resolved by its action string, carrying the title and url
                // extras.
                Intent intent = new Intent("action.com.cmi.jegotrip.HELPER_DETAIL");
                intent.putExtra("title",mHelpList.get(position).getHelpTitle());
                intent.putExtra("url",mHelpList.get(position).getHelpURL());
                parent.getContext().startActivity(intent);
            }
        });

        return convertView;
    }

}
