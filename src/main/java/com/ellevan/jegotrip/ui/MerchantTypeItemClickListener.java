package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.YellowMerchType;

/**
 * A merchant type tapped in the yellow pages: it becomes the selected type, and its numbers are
 * loaded from the first page on.
 */
class MerchantTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final YellowPageActivity activity;

    MerchantTypeItemClickListener(YellowPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YellowMerchType merchType = activity.mYellowMerchTypeList.get(position);
        if (merchType == null) {
            return;
        }
        activity.mYellowPageGridAdapter.setSelect(parent, view, position, id);
        activity.selectId = position;
        activity.name = merchType.getName();
        activity.type = merchType.getTypeId();
        activity.mPageNum = 1;
        activity.mClassifyPhonesList.clear();
        activity.showProgressDialog();
        activity.mYellowPageControl.sendOnlinePhonesRequest(activity.mPageNum + "", activity.type);
    }
}
