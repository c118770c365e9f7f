/*
 * Shows a country's emergency and embassy phone numbers as a list and dials one after the user
 * confirms. The constructor splits each slash-separated phone field into entries and builds two
 * parallel lists, names and numbers, where index i of one belongs to index i of the other. getView
 * binds both and hides entries whose number is empty. Its click listener records an event, asks
 * for confirmation in an AlertDialog and then starts a call intent.
 */
package com.ellevan.jegotrip.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

import java.util.ArrayList;

public class HotLineAdapter extends BaseAdapter {

    /**
     * Scratch array reused for both splits in the constructor; afterwards it holds only the
     * embassy entries.
     */
    private String[] splitNumbers;
    private ArrayList<String> names;
    private ArrayList<String> numbers;
    private Context mContext;
    private RoamingCountryEntity mCountryEntity;
    private String mCurrentNumber;
    private NetUtil mNetUtil;

    public HotLineAdapter(Context context, RoamingCountryEntity entity) {
        mContext = context;
        mNetUtil = new NetUtil(mContext);
        mCountryEntity = entity;

        names = new ArrayList<String>();
        numbers = new ArrayList<String>();

        // trim runs before split, so only the outer whitespace of the whole field is removed, not
        // the spaces around each slash. An empty field still yields one empty entry, and "a//b"
        // yields an empty middle entry; getView hides both.
        splitNumbers = mCountryEntity.getSos_phone().trim().split("/");
        for (String splitNumber : splitNumbers) {
            names.add(context.getString(R.string.emergency_phone));
            numbers.add(splitNumber);
        }
        // All embassy entries are appended after all emergency entries, so emergency numbers come
        // first in the list.
        splitNumbers = mCountryEntity.getEmbassy_phone().trim().split("/");
        for (String splitNumber : splitNumbers) {
            names.add(context.getString(R.string.embassy_phone));
            numbers.add(splitNumber);
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewholder = null;
        if (null == convertView) {
            viewholder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.hotline_item, null);
            viewholder.name = (TextView) convertView
                    .findViewById(R.id.hotline_name);
            viewholder.number = (TextView) convertView
                    .findViewById(R.id.hotline_number);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.name.setText(names.get(position));
        viewholder.number.setText(numbers.get(position));
        mCurrentNumber = numbers.get(position);

        // Empty numbers are collapsed with GONE rather than removed, so getCount still counts
        // them. VISIBLE must be set again because a recycled row may have been hidden.
        if (numbers.get(position).equals("")) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RecordEventForMob.recordEvent("btn_callinghelper_urgentcall",
                        mNetUtil, mContext);

                // The dialog reads name and number back from the tapped row's own views, so it
                // shows exactly what that row displays.
                final TextView name = (TextView) v.findViewById(R.id.hotline_name);
                final TextView number =(TextView) v.findViewById(R.id.hotline_number);
                new AlertDialog.Builder(mContext)
                        .setTitle(
                                mContext.getString(R.string.dial_confirm))
                        .setMessage(
                                mContext.getString(R.string.current_dial)
                                        + name.getText() + ":" + number.getText())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(
                                mContext.getString(R.string.dial_confirm_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {

                                        String dialNumber = number.getText().toString();
                                        //去掉括号及括号里的字符
                                        dialNumber = dialNumber.replaceAll("(\\(.*?\\))?", "");

                                        String uri = "tel:" + dialNumber;
                                        // ACTION_CALL places the call directly without showing the
                                        // dialer, and needs the CALL_PHONE permission.
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL);
                                        intent.setData(Uri.parse(uri));
                                        mContext.startActivity(intent);
                                    }
                                }).setNegativeButton(
                        mContext.getString(R.string.dial_confirm_ng), new DialogInterface.OnClickListener() {
                            // Empty handler; the dialog dismisses itself when a button is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView number;

    }

}
