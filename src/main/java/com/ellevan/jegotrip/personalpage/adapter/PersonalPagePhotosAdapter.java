/*
 * Shows a review's photo URLs as a row of at most four cells; when there are more, the fourth cell
 * overlays "+N" for the rest. Images load asynchronously through ImageLoader with a memory LRU
 * cache. Each image view is tagged with its URL so a late result for a recycled cell is dropped.
 * Loaded bitmaps are scaled by zoomBitmap to cover a square whose side comes from a dimension
 * resource.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;
import com.example.lemonimagelibrary.cache.CacheStrategy;
import com.example.lemonimagelibrary.request.ImageRequest;
import com.example.lemonimagelibrary.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalPagePhotosAdapter extends RecyclerView.Adapter<PersonalPagePhotosAdapter.PhotosHolder> {

    /**
     * The visible list of at most four URLs, which is what getItemCount and binding read.
     */
    private List<String> personalPagePhotosCitiyPhotosInfoList;
    private Context mContext;
    /**
     * The full URL list, reused across calls; the visible list may be a subList view of it.
     */
    private List<String> personalPagePhotosCitiyPhotosInfos;
    /**
     * The number of hidden photos beyond four. It is only written and read when the full list has
     * more than four entries.
     */
    private int count = 0;



    public PersonalPagePhotosAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 按比例缩放图片，使其铺满给定的宽高
     */
    public static Bitmap zoomBitmap(Bitmap b, int w, int h) {
        // Uses the larger of the two scale factors so the result covers both w and h and may
        // overflow one of them. For a 200×100 image to 85×85: width factor 0.425, height factor
        // 0.85, so 0.85 is used, giving 170×85.
        UIHelper.info("w : " + w + "    h: " + h);
        int width = b.getWidth();
        int height = b.getHeight();
        UIHelper.info("width : " + width + "    height: " + height);
        Matrix matrix = new Matrix();
        float scalewidth = ((float) w / width);
        float scalehight = ((float) h / height);
        if (scalehight >= scalewidth) {
            matrix.postScale(scalehight, scalehight);
        } else {
            matrix.postScale(scalewidth, scalewidth);
        }
        return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
    }

    @Override
    public PhotosHolder onCreateViewHolder(ViewGroup parent, final  int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_photos_photos, parent, false);
        PhotosHolder photosHolder = new PhotosHolder(view);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Cell width is the screen width minus margin_52, split four ways. Height subtracts
        // margin_40 instead, so the two sides differ by a quarter of the gap between those
        // dimensions.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        //设置控件的宽高
        view.getLayoutParams().width = (int)(screenWidth - mContext.getResources().getDimension(R.dimen.margin_52 ))/ 4;
        view.getLayoutParams().height = (int)(screenWidth - mContext.getResources().getDimension(R.dimen.margin_40)) /4;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return photosHolder;
    }

    @Override
    public int getItemCount() {
        // Before the first set call there is no list, and the row reports zero cells.
        return personalPagePhotosCitiyPhotosInfoList == null ? 0 : personalPagePhotosCitiyPhotosInfoList.size();
    }

    /**
     * Copies the given URLs into the reused full list. For 6 URLs, count becomes 2 and the visible
     * list is a subList view of the first 4, so the fourth cell shows "+2". The visible list is
     * reassigned on every call, so clearing the backing list does not leave a stale view in use.
     */
    public void setPersonalPagePhotosInfoList(List<String> personalPagePhotosInfoList) {
        if (personalPagePhotosCitiyPhotosInfos == null) {
            personalPagePhotosCitiyPhotosInfos = new ArrayList<>();
        } else {
            personalPagePhotosCitiyPhotosInfos.clear();
        }
        personalPagePhotosCitiyPhotosInfos.addAll(personalPagePhotosInfoList);
        if (personalPagePhotosCitiyPhotosInfos.size() > 4) {
            count = personalPagePhotosCitiyPhotosInfos.size() - 4;
            personalPagePhotosCitiyPhotosInfoList = personalPagePhotosCitiyPhotosInfos.subList(0, 4);
        } else {
            personalPagePhotosCitiyPhotosInfoList = personalPagePhotosCitiyPhotosInfos;
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final PhotosHolder holder, final int position) {
        if(personalPagePhotosCitiyPhotosInfoList != null && personalPagePhotosCitiyPhotosInfoList.size() > 0){
            // The overlay goes only on the last visible cell, and only when the full list has more
            // than four entries; every other cell hides it explicitly because holders are
            // recycled.
            if (personalPagePhotosCitiyPhotosInfos.size() > 4 && personalPagePhotosCitiyPhotosInfoList.size() - 1 == position) {
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.ivMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText("+" + count);
            } else {
                holder.tvMore.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.GONE);
            }

            final String url = personalPagePhotosCitiyPhotosInfoList.get(position);
            // The tag records which URL this cell currently wants, so the success callback can
            // tell whether the cell was rebound before the image arrived.
            holder.ivPhoto.setTag(url);
            ImageLoader.with(mContext).load(url).placeholder(R.drawable.image_defalte).cacheStrategy(CacheStrategy.MEMORY_LRU_CACHE).callback(new ImageRequest.Callback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (!url.equals(holder.ivPhoto.getTag())) {
                        return;
                    }

                    // The bitmap is scaled to cover a margin_85 square before it is shown.
                    Bitmap bit = zoomBitmap(bitmap, (int)mContext.getResources().getDimension(R.dimen.margin_85),(int)mContext.getResources().getDimension(R.dimen.margin_85));
                    holder.ivPhoto.setImageBitmap(bit);
                }

                // On failure nothing is changed on the view.
                @Override
                public void onFail() {

                }
            });
        }


    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    /**
     * Holds the photo view plus the overlay image and "+N" text used on the last cell.
     */
    class PhotosHolder extends RecyclerView.ViewHolder {

        ImageView ivPhoto;
        ImageView ivMore;
        TextView tvMore;

        public PhotosHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_item_photos);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_bg_photos);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }
}
