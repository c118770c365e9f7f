/*
 * Bottom-animated dialog that lists every number of one contact and dials the tapped one. The
 * constructor walks the contact's getNext chain into mPhone_list, which PhoneAdapter renders with
 * a type label, and puts the first number in the header. A row tap checks call and audio
 * permissions. With them it starts the dial through QueryPhoneDialUtils and notifies
 * DialogSelectedListener; without them it requests them. Either way it logs two analytics events
 * and dismisses. The error helpers each build an AlertDialog into the shared dialog field and show
 * it.
 */
package com.ellevan.jegotrip.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.UMTimesUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

//通讯录中点击拨打 电话号码 弹出窗
public class PhoneDialog extends Dialog {

    private Activity mContext;
    private ListView mPhone_listview;
    private List<Contacts> mPhone_list;
    private PhoneAdapter mAdapterPhone;
    UMTimesUtil mUMTimesUtil;
    private TextView mCall_phone;
    private AlertDialog dialog;
    private DialogSelectedListener dialogSelectedListener;

    /**
     * Told which number of the contact was picked to call (after the dial has started).
     */
    public interface DialogSelectedListener {
        void onContactsCall(Contacts contact);

        void onContactsSms(Contacts contact);
    }

    public void setDialogSelectedListener(DialogSelectedListener listener) {
        this.dialogSelectedListener = listener;
    }


    public PhoneDialog(Activity context, Contacts contacts) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.dialog_phonepick);
        this.mContext = context;
        mUMTimesUtil = new UMTimesUtil(mContext);
        // The cancel listener field is already set here, because instance initializers run after
        // super(...) and before the rest of the constructor body.
        findViewById(R.id.cancelButton).setOnClickListener(onClickListener);
        mPhone_listview = (ListView) findViewById(R.id.phone_listview);
        mCall_phone = (TextView) findViewById(R.id.call_phone);
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
        // The header shows the first contact's number, or 未知 when the contact or its number is
        // missing.
        String hujiao = "呼叫 ";
        if (contacts != null && !TextUtils.isEmpty(contacts.getNumber())) {
            hujiao += contacts.getNumber();
        } else {
            hujiao += "未知";
        }
        mCall_phone.setText(hujiao);
        //创建集合，把数据放在集合中
        mPhone_list = new ArrayList<Contacts>();
        // Holds the first node plus each getNext node in order, so contacts A, B, C linked by
        // getNext give [A, B, C]; a null contact leaves the list empty.
        if(contacts!=null){
            mPhone_list.add(contacts);
            while (contacts.getNext() != null) {//循环
                mPhone_list.add(contacts.getNext());//添加数据
                contacts = contacts.getNext();
                // Each node after the first is serialized to JSON and passed to UIHelper.info.
                UIHelper.info(" contacts "+new Gson().toJson(contacts, Contacts.class));
            }
        }
        mAdapterPhone = new PhoneAdapter(context);
        mPhone_listview.setAdapter(mAdapterPhone);
        mPhone_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Contacts item = (Contacts) adapterView.getAdapter().getItem(i);

                JegoPhones jegoPhones = new JegoPhones();
                // The row's number is what gets dialed; the contact id and name go with it.
                jegoPhones.setPhoneNumber(item.getNumber());
                try {
                    // A contact id that is not a number leaves the id unset, and the tap still
                    // goes on to dial.
                    jegoPhones.setContactId(Long.parseLong(item.getContactId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                jegoPhones.setDisplayName(item.getName());
                String phoneNumber = item.getNumber();

                Log.debug("****", "***phoneNumber= " + phoneNumber + "   code= null");
                QueryPhoneDialUtils queryPhoneDialUtils = new QueryPhoneDialUtils(mContext);
                // The dial and the listener callback run only when the permissions are held.
                // Otherwise EasyPermissions requests them under code 10010, which the activity's
                // permission result carries, and this tap dials nothing.
                if (hasPhoneAudioPermission()) {
                    queryPhoneDialUtils.queryDialProFile(mContext, phoneNumber, "");
                    if (dialogSelectedListener != null) {
                        dialogSelectedListener.onContactsCall(item);
                    }
                } else {
                    requestPhoneAudioPermissions();
                }
                // Analytics events are logged whether or not the dial went ahead.
                mUMTimesUtil.onEvent(mContext, "PV_通讯录拨打电话");
                mUMTimesUtil.onEventWithLabel(mContext, "E_VOIP", "UV_通讯录拨打电话");
                // The dialog closes after the tap in both branches.
                if (isShowing())
                    dismiss();
            }
        });

    }
    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }
    private void requestPhoneAudioPermissions() {
        EasyPermissions.requestPermissions(mContext , 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);

    }
    /**
     * Adapter over mPhone_list, which the constructor fills before creating the adapter.
     */
    class PhoneAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public PhoneAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /*
         * 返回号码的个数
         */
        public int getCount() {
            return mPhone_list.size();
        }

        /*
         * 获得某一位置的联系人
         */
        public Object getItem(int position) {
            return mPhone_list == null ? null : mPhone_list.get(position);
        }

        /*
         * 获得唯一标识
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            //convertView为null的时候初始化convertView。
            ViewHolder holder = null;
            // A new row is inflated with its ViewHolder stored as the tag; recycled rows reuse the
            // held TextView.
            if (view == null) {
                view = mInflater.inflate(R.layout.phone_call_item, null);
                holder = new ViewHolder();
                holder.phone = (TextView) view.findViewById(R.id.phone_call_item_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Contacts contact = mPhone_list.get(position);
            // Type 1 is labelled 家庭, 3 工作 and 2 手机, and any other type gets the generic 号码 label,
            // each followed by the number.
            if(1==contact.getType()) {
                holder.phone.setText("家庭    "+mPhone_list.get(position).getNumber());
            }else if(3==contact.getType()){
                holder.phone.setText("工作    "+mPhone_list.get(position).getNumber());
            }else if(2==contact.getType()){
           holder.phone.setText("手机    "+mPhone_list.get(position).getNumber());
            }else{
                holder.phone.setText("号码    "+mPhone_list.get(position).getNumber());
            }
            return view;

        }

    }

    //定义一个ViewHolder类
    public final class ViewHolder {
        public TextView phone;
    }

    /**
     * 生成一个提示没网络的错误对话框
     */
    private void showErrorNoNet() {
        // Each error helper replaces the dialog field, so an OK button dismisses the most recently
        // built AlertDialog through PhoneDialog.this.dialog rather than its own dialog argument.
        dialog = new AlertDialog(mContext, mContext.getString(R.string.cannot_connect_network), true);

        dialog.setBtnOkText(mContext.getString(R.string.roger));
        // Inside a Dialog subclass, OnClickListener resolves to DialogInterface.OnClickListener.
        dialog.setBtnOkLinstener(new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneDialog.this.dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showErrorIsAirplaneMode() {
        // Unlike the other one-button helpers, this one sets no OK text.
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_is_airplane_mode), true);

        dialog.setBtnOkLinstener(new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneDialog.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorLogInFirst() {
        // Two-button form using the login_now and later strings; OK opens login through UIHelper
        // and does not dismiss the dialog itself.
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_cannot_use_without_login), mContext.getString(R.string.login_now), mContext.getString(R.string.later));

        dialog.setBtnOkLinstener(new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.login(mContext);
            }
        });
        dialog.show();
    }

    private void showErrorCurrentAreaIsLimited() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.error_current_area_is_limited), true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));


        dialog.setBtnOkLinstener(new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneDialog.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorNotRegToJego() {
        dialog = new AlertDialog(mContext, mContext.getString(R.string.not_registered_to_jego), true);
        dialog.setBtnOkText(mContext.getString(R.string.roger));
        dialog.setBtnOkLinstener(new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneDialog.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    //取消按钮的点击监听器
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the cancel button is wired to this listener, and it closes the dialog without
            // dialing.
            if (view.getId() == R.id.cancelButton) {
                PhoneDialog.this.dismiss();
            }
        }
    };


}
