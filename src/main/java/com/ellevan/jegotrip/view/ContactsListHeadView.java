/*
 * Builds the header shown above the contacts list: the layout is inflated into this view, a "more"
 * label opens YellowPageActivity, and up to three rows are built from the given list. Each row
 * shows the entry's logo, loaded with Glide, and its name, and a tap opens
 * YellowPageDetailActivity for that entry. Both clicks first pass labels to
 * AliDatasTatisticsUtil.sendClickEvent. The list is read only once, in the constructor, so later
 * changes to it are not shown, and a null list fails at size().
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionActivity.ContactsListActivity;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.ui.YellowPageDetailActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListHeadView extends LinearLayout {
    private ContactsListActivity contactsListActivity;
    private LayoutInflater inflater;
    private View rootview;
    private List<YellowPagePracticalPhones> merchantSearchList;
    public ContactsListHeadView(ContactsListActivity contactsListActivity, List<YellowPagePracticalPhones> merchantSearchList) {
        super(contactsListActivity);
        this.contactsListActivity=contactsListActivity;
        this.merchantSearchList=merchantSearchList;
        // The fields must be set before initView runs, because it reads both the activity and the
        // list.
        initView();
    }

    private void initView() {
        inflater= (LayoutInflater)contactsListActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Since a root is given and attachToRoot defaults to true, the layout's children are
        // attached to this view and inflate returns this view itself.
        rootview=inflater.inflate(R.layout.contacts_list_head_view,this);
        LinearLayout ll_container= (LinearLayout)rootview.findViewById(R.id.ll_container);
        TextView tv_more= (TextView) rootview.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AliDatasTatisticsUtil.sendClickEvent
                        ("通讯录",AliDatasTatisticsUtil.doType,"通讯录实用电话查看更多点击", AliDatasTatisticsUtil.buildColumnJson("实用电话"));
                Intent intent = new Intent(contactsListActivity,YellowPageActivity.class);
                contactsListActivity.startActivity(intent);
            }
        });

        // Caps the rows at three: a list of 5 entries gives 3 rows, 2 entries give 2, and an empty
        // list gives none while the "more" label still works.
        int count=merchantSearchList.size();
        if (merchantSearchList.size()>3){
          count=3;
        }
        for (int i=0;i<count;i++){

            // Declared final so that each row's listener captures its own entry rather than a
            // shared loop variable.
            final YellowPagePracticalPhones yellowPagePracticalPhones=merchantSearchList.get(i);
            // Inflated without a parent, so the row is attached only by the addView call below.
            View view= inflater.inflate(R.layout.add_yellow_page_item,null);
            CircleImageView logoView = (CircleImageView) view.findViewById(R.id.cig_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            Glide.with(contactsListActivity).load(yellowPagePracticalPhones.getLogo()).into(logoView);
            // A null name is shown as an empty string instead of the text "null".
            tv_name.setText(yellowPagePracticalPhones.getName() ==null?"":yellowPagePracticalPhones.getName());
            ll_container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject json = new JSONObject();
                    // If put throws, the event below is still sent with whatever fields were
                    // already stored.
                    try {
                        json.put("column", "实用电话");
                        json.put("name", yellowPagePracticalPhones.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AliDatasTatisticsUtil.sendClickEvent
                            ("通讯录", AliDatasTatisticsUtil.doType, "通讯录实用电话item点击",json.toString());

                    Intent intent = new Intent(contactsListActivity, YellowPageDetailActivity.class);
                    Bundle mbundle = new Bundle();
                    // The entry travels as a Serializable under the key
                    // "YellowPagePracticalPhones", which the receiving activity must read with the
                    // same key.
                    mbundle.putSerializable("YellowPagePracticalPhones", yellowPagePracticalPhones);
                    intent.putExtras(mbundle);
                    contactsListActivity.startActivity(intent);
                }
            });

        }


    }
}
