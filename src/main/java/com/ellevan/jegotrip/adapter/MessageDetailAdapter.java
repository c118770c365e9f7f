/*
 * Shows the messages of one conversation as rows with a friendly time and the message text. In
 * edit mode, each row shows a selection mark taken from a caller-supplied list of selected
 * positions. Row taps and the list becoming empty are reported through ClickListon. After each
 * text is bound, setPhoneLink attaches PhoneAutoLink spans to phone-like runs of five or more
 * characters, replacing spans whose URL carries "tel:". setEditStatus, setData and setSelList only
 * store their values, so changes appear at the next refresh of the list.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionUtil.PhoneAutoLink;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDetailAdapter extends BaseAdapter {
    /**
     * False means plain view mode: text is selectable and no selection marks are shown.
     */
    private boolean isEditStatus = false;

    private List<MessageLog> mConversations;

    /**
     * Read only while isEditStatus is true, and compared against row positions.
     */
    private List<Integer> selList;

    private LayoutInflater mInflater;

    private Context mContext;

    private Drawable selectedImg;

    private Drawable noSelectedImg;
    private ClickListon clickListon;

    /**
     * Callback for taps on a row and for the moment the list is found empty.
     */
    public interface ClickListon {
        void deletAllItem();
        void clickItem(int position);
    }

    public MessageDetailAdapter(Context context, List<MessageLog> list,ClickListon clickListon) {
        super();
        this.mContext = context;
        this.mConversations = list;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectedImg = mContext.getResources().getDrawable(
                R.drawable.done_2x);
        noSelectedImg = mContext.getResources().getDrawable(
                R.drawable.item_no_selected);
        this.clickListon = clickListon;

    }

    class ViewHolder {

        public TextView msgDate;

        public TextView msgContent;

        public ImageView ivSelectStatus;
    }


    @Override
    public int getCount() {
        UIHelper.info("getCount mConversations.size: "+mConversations.size());
        // getCount runs on every layout pass, so deletAllItem fires on each pass while the list is
        // empty, not just once.
        if (mConversations.size() == 0){
            clickListon.deletAllItem();
        }
        return mConversations.size();
    }

    @Override
    public Object getItem(int i) {
        return mConversations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UIHelper.info("getView mConversations.size: "+mConversations.size());

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_msg_detail_list_style, parent, false);
            MessageDetailAdapter.ViewHolder viewHolder = new MessageDetailAdapter.ViewHolder();
            viewHolder.msgDate = (TextView) convertView.findViewById(R.id.tv_msg_detail_date);
            viewHolder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_detail_content);
            viewHolder.ivSelectStatus = (ImageView) convertView.findViewById(R.id.iv_select_status);
            convertView.setTag(viewHolder);

            // With no data, the freshly built view is returned without any bound content.
            if (mConversations.size() == 0){
                return convertView;
            }
        }else{
            if (mConversations.size() == 0){
                return convertView;
            }
        }

        // A null entry leaves the row as it was, which may be a recycled row's old content.
        if (mConversations.get(position) == null){
            return convertView;
        }

        final MessageDetailAdapter.ViewHolder holder = (MessageDetailAdapter.ViewHolder)convertView.getTag();

        holder.msgDate.setText(DateUtils.getFriendlyTime(mContext, mConversations.get(position).getTime()));
        // The SPANNABLE buffer type lets setPhoneLink cast getText() to Spannable and add spans to
        // it.
        holder.msgContent.setText(mConversations.get(position).getText(), TextView.BufferType.SPANNABLE);
        if (isEditStatus){
            // Text selection is turned off in edit mode and turned back on in the else branch.
            holder.msgContent.setTextIsSelectable(false);
            holder.ivSelectStatus.setVisibility(View.VISIBLE);
            // The int position is autoboxed, so contains compares values, not list indexes.
            holder.ivSelectStatus.setImageDrawable(selList.contains(position) ? selectedImg : noSelectedImg);

        } else {
            holder.ivSelectStatus.setVisibility(View.GONE);
            holder.msgContent.setTextIsSelectable(true);

        }

        // Reattached on each bind so the callback gets this row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListon.clickItem(position);
            }
        });

        setPhoneLink(holder.msgContent);



        return convertView;
    }


    /**
     * Only stores the flag; the rows change on the next getView.
     */
    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    public void setData(List<MessageLog> conversationLogs) {
        this.mConversations = conversationLogs;
    }

    public void setSelList(List<Integer> selList) {
        this.selList = selList;
    }

    private void setPhoneLink(TextView textView) {
        try{

            // The cast holds because getView sets the text as SPANNABLE; any other text throws,
            // and the catch below absorbs it.
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] spans = spannable.getSpans(0,
                    spannable.length(), URLSpan.class);
            for (int i = 0; i < spans.length; i++) {

                URLSpan span = spans[i];
                String number = span.getURL();
                UIHelper.info("----- setPhoneLink "+number );
                // -1 means the span's URL text does not appear in the message, as with URL
                // "tel:12345" on the text "12345".
                int index =spannable.toString().indexOf(number);

                int tmpA = number.length();
                if (index == -1){
                    // Android's built-in phone-number pattern, compiled on each call.
                    final String MY_PHONE_REGEX = Patterns.PHONE.pattern();
                    UIHelper.info("------ regex "+MY_PHONE_REGEX);

                    final Pattern PHONE_PATTERN = Pattern.compile(MY_PHONE_REGEX);
                    final Matcher matcher = PHONE_PATTERN.matcher(textView.getText());

                    while(matcher.find())
                    {
                        //滤掉5位以下的串，比如日期之类的。。。
                        if(matcher.group().length() >= 5)
                        {
                            // number is changed inside the loop: after the first match strips
                            // "tel:", later matches take the else branch. With URL "tel:12345" and
                            // text "call 12345 or 67890", "12345" gets the span replaced, and
                            // "67890" is then linked directly.
                            if(number.contains("tel:")){
                                number = number.replace("tel:", "");
                                int start = spannable.toString().indexOf(number);
                             int end = start+number.length();
                                UIHelper.info("------ setPhoneLink url = "+number);
                                UIHelper.info("------ setPhoneLink index = "+start);
                                if(start != -1){
                                    spannable.removeSpan(spans[i]);
                                    // INCLUSIVE_INCLUSIVE makes text inserted at either edge part
                                    // of the span.
                                    spannable.setSpan(new PhoneAutoLink(number), start, end,
                                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 字符串、起始位置、结束位置、标识符
                                }
                            }else{
                                UIHelper.info("------ matcher.group() "+matcher.group());
                                spannable.setSpan(new PhoneAutoLink(matcher.group()), matcher.start(), matcher.end(),
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 字符串、起始位置、结束位置、标识符
                            }
                        }
                    }
                }else{
                    // The URL appears literally in the text, so the old span is kept and each
                    // phone match of five or more characters gets a PhoneAutoLink as well.
                    final String MY_PHONE_REGEX = Patterns.PHONE.pattern();
                    UIHelper.info("------ regex "+MY_PHONE_REGEX);
                    final Pattern PHONE_PATTERN = Pattern.compile(MY_PHONE_REGEX);
                    final Matcher matcher = PHONE_PATTERN.matcher(textView.getText());

                    while(matcher.find())
                    {
                        //滤掉5位以下的串，比如日期之类的。。。
                        if(matcher.group().length() >= 5)
                        {
                            UIHelper.info("------ matcher.group() "+matcher.group());
                            spannable.setSpan(new PhoneAutoLink(matcher.group()), matcher.start(), matcher.end(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 字符串、起始位置、结束位置、标识符
                        }
                    }
                }
            }

            // With no existing URL spans, every phone match of five or more characters is linked.
            if (spans.length == 0){

                final String MY_PHONE_REGEX = Patterns.PHONE.pattern();
                UIHelper.info("------ regex "+MY_PHONE_REGEX);

                final Pattern PHONE_PATTERN = Pattern.compile(MY_PHONE_REGEX);
                final Matcher matcher = PHONE_PATTERN.matcher(textView.getText());

                while(matcher.find())
                {
                    //滤掉5位以下的串，比如日期之类的。。。
                    if(matcher.group().length() >= 5)
                    {
                        spannable.setSpan(new PhoneAutoLink(matcher.group()), matcher.start(), matcher.end(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 字符串、起始位置、结束位置、标识符
                    }
                }
            }

        }catch (Exception e){
            // Any failure while linking is printed, and the text stays as it was set.
            e.printStackTrace();
        }

    }
}
