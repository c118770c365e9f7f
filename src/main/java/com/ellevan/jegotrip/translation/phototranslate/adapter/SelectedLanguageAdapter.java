/*
 * Shows a list of translation languages, each row with a flag image found by drawable name, the
 * language name and a check mark when the entry is marked as checked. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, and loadContent fills those cached views from the
 * TranslationInfo at that position.
 */
package com.ellevan.jegotrip.translation.phototranslate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.TranslationInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectedLanguageAdapter extends BaseAdapter  {

    private List<TranslationInfo> listTranslationInfo = new ArrayList<TranslationInfo>();
    private Context context;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and never calls getItem.
        return listTranslationInfo == null ? 0 : listTranslationInfo.size();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up after a
     * notifyDataSetChanged call.
     */
    public SelectedLanguageAdapter(List<TranslationInfo> listTranslationInfo, Context context) {
        this.listTranslationInfo = listTranslationInfo;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TranslationInfo info = getItem(position);
        SelectedLanguageAdapter.ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row brings its ViewHolder
        // back through the tag.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_selected_language, null);
            holder = new SelectedLanguageAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectedLanguageAdapter.ViewHolder) convertView.getTag();
        }
        loadContent(holder, info, convertView, position);

        return convertView;
    }

    @Override
    public TranslationInfo getItem(int position) {
        // Returns null only when the list is null; a position outside the list makes List.get
        // throw.
        return listTranslationInfo == null ? null : listTranslationInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    /**
     * Writes every view on each call, because a recycled row may still show the values of another
     * language.
     */
    public void loadContent(SelectedLanguageAdapter.ViewHolder holder, TranslationInfo info, View view, int position) {
        // The flag image is looked up by its drawable resource name
        holder.circleImgCountry.setImageResource(context.getResources().getIdentifier(
            info.getPicPath(),
                "drawable", context.getApplicationInfo().packageName));

        holder.tvCountry.setText(info.getName());

        // GONE removes the check mark from the row's layout rather than leaving an empty gap.
        if(info.isCheck()){
            holder.imgCheck.setVisibility(View.VISIBLE);
        }else {
            holder.imgCheck.setVisibility(View.GONE);
        }


    }

    /**
     * Holds the row's views so each rebind avoids repeated findViewById calls.
     */
    public class ViewHolder {
        public RelativeLayout rlNational;
        public CircleImageView circleImgCountry;
        public TextView tvCountry;
        public ImageView imgCheck;
        public ViewHolder(View view) {
            rlNational = (RelativeLayout) view.findViewById(R.id.rl_national);
            circleImgCountry = (CircleImageView) view.findViewById(R.id.circle_img_country);
            tvCountry = (TextView) view.findViewById(R.id.tv_country);
            imgCheck = (ImageView) view.findViewById(R.id.img_check);
        }
    }



}
