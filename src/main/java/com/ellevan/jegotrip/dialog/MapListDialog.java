/*
 * Offers a bottom sheet listing which of three fixed map packages are installed, and shows a toast
 * instead when none are. The constructor fills the candidate list and sets hasInstalledMap by
 * probing the package manager. onCreate, which runs on the first show, adds one row per installed
 * package into llAdd, gives each row a MapItemClickListener, and then pins the window to the
 * bottom at full display width. show checks the flag first, so the sheet is built only when at
 * least one app was found.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MapInforEntity;
import com.ellevan.jegotrip.util.ToastUtil;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

public class MapListDialog extends Dialog {

    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    Context context;
    /**
     * Candidate map apps in display order, each pairing a package name with a label from string
     * resources. Filled once in the constructor and read both there and in onCreate.
     */
    private List<MapInforEntity> mapEntries = new ArrayList<>();
    /**
     * True when at least one candidate package was installed when the dialog was constructed. show
     * reads it to choose between the toast and the dialog.
     */
    public boolean hasInstalledMap;
    String startLat;
    String startLon;
    String region;
    String destName;
    String destLat;
    String destLon;

    public MapListDialog(Context context, String startLat, String startLon, String region, String destName, String destLat, String destLon) {
        super(context, R.style.dialog3);
        this.context = context;
        this.startLat = startLat;
        this.startLon = startLon;
        this.region = region;
        this.destName = destName;
        this.destLat = destLat;
        this.destLon = destLon;
        mapEntries.add(new MapInforEntity("com.autonavi.minimap", context.getString(R.string.map_name_one)));
        mapEntries.add(new MapInforEntity("com.baidu.BaiduMap", context.getString(R.string.map_name_two)));
        mapEntries.add(new MapInforEntity("com.google.android.apps.maps", context.getString(R.string.map_name_three)));

        // Any installed entry sets the flag. For example, with only the second package present it
        // becomes true at i = 1 and stays true.
        for (int i = 0; i < mapEntries.size(); i++) {
            if (isPackageInstalled(mapEntries.get(i).getMapPackgeName())) {
                hasInstalledMap = true;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_list);
        butterknife.ButterKnife.bind(this);
        // Rows follow list order and appear only for installed packages, so with the first and
        // third present the sheet shows two rows in that order. Installation is checked again
        // here, so the rows reflect the device at creation time.
        for (int i = 0; i < mapEntries.size(); i++) {
            final MapInforEntity item = mapEntries.get(i);
            if (isPackageInstalled(item.getMapPackgeName())) {
                View view = View.inflate(context, R.layout.map_item_list, null);
                llAdd.addView(view);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(item.getMapName());
                // The label passed on is the text read back from the row, which is the resource
                // string set just above.
                String mapName = tvName.getText().toString();
                // Each row's listener gets this dialog and the row's label. What a tap does is
                // decided by MapItemClickListener.
                tvName.setOnClickListener(new MapItemClickListener(this, mapName));
            }
        }
        // Called after the rows are added, so the finished sheet spans the display width and sits
        // at the bottom.
        adjustWindowLayout();
    }


    @Override
    public void show() {
        // Without an installed app the dialog is never shown, so onCreate does not run and the
        // user sees only the toast.
        if (!hasInstalledMap) {
            ToastUtil.showToast(context, context.getString(R.string.please_install_map_app));
        } else {
            super.show();
        }
    }

    //判断map包是否安装在本机
    private boolean isPackageInstalled(final String stringPackage) {
        // Collects every installed package name and checks membership. A null package list leaves
        // the name list empty, so the result is false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageName = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageName.add(name);
            }
        }
        return packageName.contains(stringPackage);
    }

    /**
     * 宽度铺满屏幕并停靠在底部
     */
    public void adjustWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽度
        // The default display's width in pixels becomes the window width. The height is left as
        // the style and layout set it.
        wl.width = d.getWidth();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }


    /**
     * Bound to the cancel text. The binder calls this on a tap, and it closes the dialog.
     */
    @butterknife.OnClick(R.id.tv_cancel)
    void dismissDialog() {
        dismiss();
    }
}
