/*
 * Shows the photos picked for a post as a grid of at most nine cells, with a trailing "add" cell
 * while fewer than nine paths are held. The list of file paths comes in through setList or
 * addList. getItemCount and isShowAddItem together decide which position is the add cell. Each
 * photo cell loads its file asynchronously and uses the view tag to drop results that arrive after
 * the cell has been reused. Deleting a cell removes its path from the shared list and posts an
 * event on the default EventBus.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.personalpage.PersonalPageSendPhotosActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.example.lemonimagelibrary.cache.CacheStrategy;
import com.example.lemonimagelibrary.loader.ImageLoader;
import com.example.lemonimagelibrary.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PersonalPageSendPhotosAdapter extends RecyclerView.Adapter<PersonalPageSendPhotosAdapter.PhotosViewHolder> {

    private Context mContext;
    /**
     * Stays null until setList or addList is called; every reader treats null as an empty list.
     */
    private ArrayList<String> mList;
    /**
     * Called only from the add cell's click handler.
     */
    private onAddPicClickListener onAddPicClickListener;

    public PersonalPageSendPhotosAdapter(Context context, onAddPicClickListener onAddPicClickListener) {

        mContext = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public interface onAddPicClickListener {

        void onAddPicClick();
    }


    public void addLastView() {
    }

    /**
     * True only for the slot just past the last path: with 3 paths that is position 3.
     */
    private boolean isShowAddItem(int position) {

        int size = mList == null ? 0 : mList.size();
        return position == size;
    }

    /**
     * 处理bitmap,w、h为需要的宽、高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        UIHelper.info("w : "+w+"    h: "+h);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        UIHelper.info("width : "+width+"    height: "+height);

        // The larger of the two ratios is used for both axes, so the result covers the whole w by
        // h box without distortion. For a 200x100 bitmap and an 85x85 target the ratios are 0.425
        // and 0.85, so 0.85 wins and the output is 170x85.
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        if (scaleHeight >= scaleWidht){
            matrix.postScale(scaleHeight, scaleHeight);
        }else{
            matrix.postScale(scaleWidht, scaleWidht);
        }

        // The whole source is mapped through the matrix, with filtering on for smoother scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void addList(ArrayList<String> arrayList) {

        // Appends to the held list when there is one; otherwise the caller's list object itself
        // becomes the adapter's list.
        if (mList != null) {

            mList.addAll(arrayList);
        } else {

            mList = arrayList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        int count = mList == null ? 0 : mList.size();
        // Adds one row for the add cell only below nine paths: 8 paths give 9 rows, and 9 paths
        // also give 9 rows with no add cell.
        if (count < 9){

            count = count + 1;
        }
        UIHelper.info("getItemCount = "+count);
        return count;
    }

    public void setList(ArrayList<String> sArrayList) {

        // Keeps a reference to the caller's list, so later changes made through either side are
        // shared.
        mList = sArrayList;
        notifyDataSetChanged();
    }

    @Override
    public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_send_photo_item, parent, false);
        return new PhotosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotosViewHolder holder, int position) {

        // The add cell, shown only while the limit of nine has not been reached.
        if (isShowAddItem(position) && position < 9) {

            holder.photo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.addimg_1x));
            // Clearing the tag makes any pending load for this reused view fail the path check in
            // onSuccess.
            holder.photo.setTag(null);
            holder.delete.setVisibility(View.GONE);
            holder.photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onAddPicClickListener.onAddPicClick();
                }
            });
        } else {

           final String path = mList.get(position);
            UIHelper.info("file = "+path);
            File file = new File(path);
            // The tag is set before the load starts so onSuccess can tell whether the holder has
            // since been rebound to another path.
            holder.photo.setTag(path);
            ImageLoader.with(mContext).load(file).placeholder(R.drawable.image_defalte).cacheStrategy(CacheStrategy.MEMORY_LRU_CACHE).callback(new ImageRequest.Callback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Drops results for a path this view no longer shows.
                    if (!path.equals(holder.photo.getTag())) {
                        return;
                    }
                    // Both sides use the same dimension, so every thumbnail is scaled to cover a
                    // square cell.
                    int widht = (int) mContext.getResources().getDimension(R.dimen.margin_85);
                    int height = (int) mContext.getResources().getDimension(R.dimen.margin_85);
                    bitmap = zoomBitmap(bitmap, widht, height);
                    holder.photo.setImageBitmap(bitmap);
                }

                @Override
                public void onFail() {

                }
            });
            holder.delete.setVisibility(View.VISIBLE);

            holder.photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes the full list, not just the tapped path.
                    UIHelper.pictureView(mContext, mList);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the live position rather than the bind-time one, because earlier
                    // deletions shift rows without rebinding this holder.
                    int position = holder.getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION){
                        mList.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their positions and the add
                        // cell are refreshed.
                        notifyItemRangeChanged(position, mList.size());
                        EventBus.getDefault().post(new PersonalPageSendPhotosActivity());
                        UIHelper.info("delete position:"+position+"--->remove after:"+mList.size());
                    }
                }
            });
        }
    }

    public class PhotosViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;
        RelativeLayout delete;

        public PhotosViewHolder(View itemView) {

            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_contact_img);
            delete = (RelativeLayout) itemView.findViewById(R.id.iv_delete_img);
        }
    }
}
