/*
 * Shows saved bank cards as single-choice rows and reports the choice. mBankCardHisInfo holds the
 * one selected card; checking a row's radio button stores that card, notifyDataSetChanged rebinds
 * the visible rows so only the row holding that same object stays checked, and an
 * OrderSuccessEntity with bank_card_select is posted on the default EventBus. Rows are inflated
 * with the static _LoginApi.mContext rather than with a context passed in.
 */
package com.ellevan.jegotrip.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.BankCardHisInfo;
import com.ellevan.jegotrip.entity.OrderSuccessEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.rcs.login._LoginApi;
import com.umeng.message.UmengMessageCallbackHandlerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardAdapter extends BaseAdapter {

    private List<BankCardHisInfo> mList;
    /**
     * Selection is matched by reference (==), so a card counts as selected only if it is the very
     * object stored here; null means no card is selected.
     */
    private BankCardHisInfo mBankCardHisInfo;

    public BankCardAdapter(Handler mHandler,List<BankCardHisInfo> list) {
        // The list is kept by reference and must be non-null, since getCount and getItem call it
        // directly.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(_LoginApi.mContext, R.layout.bank_card_item, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.order_bank_img);
            holder.bank_name = (TextView) convertView.findViewById(R.id.order_bank_name);
            holder.card_id = (TextView) convertView.findViewById(R.id.order_bank_number);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.often_use_bank_card_pay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankCardHisInfo bankCardHisInfo = (BankCardHisInfo) getItem(position);
        Log.d(UmengMessageCallbackHandlerService.TAG, "getView: -->" + bankCardHisInfo);
        // Every row shows the same launcher icon as its logo; no per-bank image is set.
        holder.logo.setImageResource(R.drawable.ic_launcher);
        holder.bank_name.setText(bankCardHisInfo.getBank_name());
        // The text is the prefix 尾号 followed by card_id, e.g. card_id 1234 gives 尾号1234.
        holder.card_id.setText("尾号" + bankCardHisInfo.getCard_id());

        // Each bind replaces the listener on the recycled button, after checking it only for the
        // card last checked (mBankCardHisInfo). The posted event carries only the checked state,
        // not the card or its position.
        holder.radioButton.setOnCheckedChangeListener(null);
        // With the old listener detached, this setChecked fires no callback, so rebinding a
        // recycled row never changes the selection or posts an event.
        holder.radioButton.setChecked(bankCardHisInfo == mBankCardHisInfo);
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: checking row 2 stores its card, and the rebind then unchecks row 1
                // because its card no longer matches the stored one. An unchecked state clears the
                // selection.
                mBankCardHisInfo = isChecked ? bankCardHisInfo : null;
                notifyDataSetChanged();
                OrderSuccessEntity entity = new OrderSuccessEntity();
                entity.bank_card_select = isChecked;
                EventBus.getDefault().post(entity);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView logo;
        private TextView bank_name;
        private TextView card_id;
        private RadioButton radioButton;
    }

    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return bitmap;

    }
}
