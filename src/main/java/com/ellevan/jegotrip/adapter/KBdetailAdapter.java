/*
 * Lists sections as rows, each with a title, an icon and one or more child lines. getView looks up
 * the title's child list in mapList and puts the first child in the layout's own TextView. It
 * creates a TextView for each further child, chaining them with BELOW rules so they stack under
 * one another. Rows are recycled, so the added views are tagged and removed before new ones are
 * built.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.List;
import java.util.Map;

public class KBdetailAdapter extends BaseAdapter {

    private Context context;
    private List<String> parentList;
    private Map<String, List<String>> mapList;
    private int[] iconId;
    public static final String TAG = "KBdetailAdapter";
    /**
     * iconId is indexed by row position and must be at least as long as parentList. Each
     * parentList entry must be a key in mapList whose list is non-empty; otherwise getView throws
     * on null or on get(0).
     */
    public KBdetailAdapter(Context context,
                           List<String> parentlist, Map<String, List<String>> mapList,
                           int[] icon) {
        try {
            this.context = context;
            this.parentList = parentlist;
            this.mapList = mapList;
            this.iconId = icon;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error is" + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return parentList.size();
    }

    @Override
    public Object getItem(int position) {
        return parentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView parent_textview;
        TextView childText;
        ImageView flowDetailIcon;
        if (null != convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            parent_textview = holder.parent_textview;
            childText = holder.childText;
            flowDetailIcon = holder.flowDetailIcon;
        } else {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.activity_kbdetail_item, parent, false);
            parent_textview = (TextView) convertView
                    .findViewById(R.id.parent_textview);
            childText = (TextView) convertView
                    .findViewById(R.id.childText);
            flowDetailIcon = (ImageView) convertView
                    .findViewById(R.id.flow_detail_icon);
            ViewHolder holder = new ViewHolder();
            holder.parent_textview = parent_textview;
            holder.childText = childText;
            holder.flowDetailIcon = flowDetailIcon;
            convertView.setTag(holder);
        }
        //数据处理
        parent_textview.setText(parentList.get(position));
        List<String> cList = mapList.get(parentList.get(position));
        childText.setText(cList.get(0));
        flowDetailIcon.setImageResource(iconId[position]);
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.KBChildRelative);

        // Layout params for the first extra child: below childText, left-aligned with it, with a
        // 10 pixel top margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        lp.addRule(RelativeLayout.BELOW, childText.getId());
        lp.addRule(RelativeLayout.ALIGN_LEFT, childText.getId());

        // Removes the views an earlier bind added to this recycled row; without this, a reused row
        // would keep the previous row's extra lines. The loop runs backward so that removing index
        // j does not shift indices still to be checked.
        for (int j = relativeLayout.getChildCount() - 1; j >= 0; j--) {
            if (TAG.equals(relativeLayout.getChildAt(j).getTag())) {
                relativeLayout.removeViewAt(j);
            }
        }

        for (int i = 1; i < cList.size(); i++) {
            TextView childTextview = new TextView(context);
            childTextview.setTextSize(14);
            childTextview.setText(cList.get(i));
            // Each id is childText's id plus i, so every later view can be placed below the one
            // before it. For a list of three, item 0 goes in childText, item 1 gets id+1 below
            // childText, and item 2 gets id+2 below id+1.
            childTextview.setId(childText.getId() + i);
            // The TAG marks the views this loop creates, so the cleanup loop removes only these.
            childTextview.setTag(TAG);
            if (i == 1) {
                childTextview.setLayoutParams(lp);
            } else {
                childTextview.setLayoutParams(settingPosition(childTextview.getId() - 1));
            }
            relativeLayout.addView(childTextview);

        }

        return convertView;
    }

    /**
     * Builds the same params as the first extra child, but anchored to the given view id instead
     * of childText.
     */
    public RelativeLayout.LayoutParams settingPosition(int idAioveView) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        lp.addRule(RelativeLayout.BELOW, idAioveView);
        lp.addRule(RelativeLayout.ALIGN_LEFT, idAioveView);
        return lp;
    }

    static class ViewHolder {
        TextView parent_textview;
        TextView childText;
        ImageView flowDetailIcon;
    }
}
