/*
 * Full-screen image pager that takes a list of image paths or URIs and a starting index. It shows
 * an "n/total" position label and a button that saves the current image to the device gallery. The
 * start methods pack the list and index into a Bundle nested in the Intent. onCreate unpacks them
 * into originData, builds the pager over that same list and then jumps to the starting page.
 * defaultIndex begins as the requested index and then follows the selected page, so both the label
 * and the save button use it. Tapping an image closes the screen.
 */
package com.netease.nim.uikit.common.ui.pictureview;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureViewActivity extends UI {
    /**
     * Keys for the image list and the start index inside the nested Bundle, and for that Bundle in
     * the Intent extras.
     */
    public static String EXTRA_IMAGES_ARRAYLIST = "extra_images_arraylist";
    public static String EXTRA_DEFAULT_INDEX = "extra_default_index";
    public static String EXTRA_BUNDLE = "extra_bundle";

    private PictureViewAdapter adapter;

    private ViewPagerWrapper viewPage;
    private TextView itemIndexView;
    private TextView itemSaveView;

    /**
     * Filled once by parseIntent and handed to the adapter as the same list, so it must be filled
     * before initView builds the adapter.
     */
    private List<String> originData = new ArrayList<>();

    private int defaultIndex = 0;

    public static void start(Context context, List<String> uris) {
        start(context,uris,0);
    }

    public static void start(Context context, List<String> uris,int index) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the list to be Serializable, such as an ArrayList.
        bundle.putSerializable(PictureViewActivity.EXTRA_IMAGES_ARRAYLIST, (Serializable) uris);
        bundle.putInt(PictureViewActivity.EXTRA_DEFAULT_INDEX, index);
        intent.putExtra(PictureViewActivity.EXTRA_BUNDLE, bundle);
        // Needed when the context is not an Activity, because starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context,String uri) {
        List<String> uris = new ArrayList<>();
        uris.add(uri);
        start(context, uris, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        // Order matters: the data must be parsed before initView builds the adapter, and the pager
        // must exist before initData moves it.
        parseIntent();
        initView();
        initData();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        // A missing Bundle or list leaves originData empty and the index at 0.
        if(null != bundle) {
            List<String> imageList = (List<String>) bundle.getSerializable(EXTRA_IMAGES_ARRAYLIST);
            if(null != imageList) {
                defaultIndex = bundle.getInt(EXTRA_DEFAULT_INDEX,0);
                originData.addAll(imageList);
            }
        }
    }

    private void initData(){
        // The pager already shows page 0, so only a positive index needs a move.
        if(defaultIndex > 0){
            viewPage.setCurrentItem(defaultIndex);
        }
        showItemIndex();
    }


    private void initView(){
        viewPage = (ViewPagerWrapper) findView(R.id.view_pager);
        itemIndexView = (TextView) findView(R.id.item_index);
        itemSaveView = (TextView) findView(R.id.item_save);
        itemSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // defaultIndex follows the selected page through onPageSelected, so this is the
                // image on screen.
                String path = originData.get(defaultIndex);
                // download the current image as a file and copy it into the system gallery
                Glide.with(PictureViewActivity.this)
                        .asDrawable()
                        .load(path)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                                try {
                                    // Names the copy with the current time in milliseconds, so
                                    // each save gets a new file name unless two saves fall in the
                                    // same millisecond.
                                    String filePath = StorageUtil.getSystemImagePath() + "gallery_" + System.currentTimeMillis() + ".jpg";
                                    // A copy result of -1 is treated as failure and shows the
                                    // failure toast. Otherwise the file is registered with the
                                    // media store by its path and JPEG mime type, so gallery apps
                                    // can list it.
                                    if(AttachmentStore.copy(resource.getAbsolutePath(), filePath) != -1) {
                                        ContentValues values = new ContentValues(2);
                                        values.put("mime_type", "image/jpeg");
                                        values.put("_data", filePath);
                                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                        Toast.makeText(PictureViewActivity.this, R.string.picture_save_to,Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(PictureViewActivity.this, getString(R.string.picture_save_fail),Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PictureViewActivity.this, getString(R.string.picture_save_fail),Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });

        adapter = new PictureViewAdapter(originData);
        adapter.setOnPictureItemClickListener(new PictureViewAdapter.PictureItemClickListener() {
            @Override
            public void onClick(int position) {
                // A single tap on any image closes the viewer.
                finish();
            }

            @Override
            public boolean onLongClick(int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        viewPage.setAdapter(adapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step with the page, so the label and the save button refer to
                // the image on screen.
                defaultIndex = position;
                showItemIndex();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showItemIndex(){
        // E.g. page index 2 of 5 shows "3/5"; with one image or none the label is blank.
        if(originData.size() > 1) {
            itemIndexView.setText((defaultIndex + 1) + "/" + originData.size());
        }else{
            itemIndexView.setText("");
        }
    }
}
