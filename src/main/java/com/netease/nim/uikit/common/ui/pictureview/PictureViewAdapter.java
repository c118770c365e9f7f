/*
 * Pager adapter that shows each path in a list as a zoomable PhotoView loaded by Glide. It creates
 * a new view for each page and removes that view when the pager drops the page. Taps and long
 * presses are passed, with the page position, to an optional listener.
 */
package com.netease.nim.uikit.common.ui.pictureview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PictureViewAdapter extends PagerAdapter {

    private PictureItemClickListener onPictureItemClickListener;

    public interface PictureItemClickListener{
        public void onClick(int position);
        public boolean onLongClick(int position);
    }

    private List<String> images;

    public PictureViewAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing by identity
        // matches each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // position is final and captured by both listeners, so each view reports the page it was
        // made for.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPictureItemClickListener != null){
                    onPictureItemClickListener.onClick(position);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(onPictureItemClickListener != null){
                   // The listener's result decides whether the long press is consumed; with no
                   // listener it is not.
                   return onPictureItemClickListener.onLongClick(position);
                }
                return false;
            }
        });
        Glide.with(container.getContext()).load(images.get(position)).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public void setOnPictureItemClickListener(PictureItemClickListener onPictureItemClickListener) {
        this.onPictureItemClickListener = onPictureItemClickListener;
    }
}
