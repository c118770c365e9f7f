/*
 * Shows the photo whose path arrives in the fragment arguments inside a zoomable drawing view,
 * where the user smears over the area to translate, and answers two EventBus messages from the
 * rest of the screen. A CancelCanvas event wipes all strokes. A GainDaubBitmap event makes the
 * fragment post the drawing view itself, so a subscriber can read the marked image. The bus
 * subscription runs from onResume to onDestroy. The view is held in a static field, so both
 * handlers act on the view from the most recently created fragment.
 */
package com.ellevan.jegotrip.translation.phototranslate.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity;
import com.ellevan.jegotrip.translation.phototranslate.camera.DrawZoomImageView;
import com.ellevan.jegotrip.translation.phototranslate.entity.CancelCanvas;
import com.ellevan.jegotrip.translation.phototranslate.entity.GainDaubBitmap;
import com.ellevan.jegotrip.translation.phototranslate.util.PhotoToBitmapUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>类描述：涂抹界面-手动模式 </p>
 */

public class DaubFragment extends Fragment {
    public static final String TAG = DaubFragment.class.getSimpleName();
    private ImageView igBase;
    /**
     * Static, so it outlives this instance and is overwritten by each onCreateView; both event
     * handlers reach the view through this field.
     */
    private static DrawZoomImageView drawZoomImageView;
    /**
     * Set by PhotoFragment before it opens the translate screen: true for a camera shot, false for
     * a gallery pick. It is read only when the view is created, so it must be set before this
     * fragment inflates.
     */
    public static boolean isPhotoScreen = false;

    //清除画布
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearDaub(CancelCanvas canvas) {
        // revoke runs first, then both stroke lists are emptied, so neither the visible lines nor
        // the full stroke history survive.
        drawZoomImageView.revoke();
        drawZoomImageView.mPathList.clear(); //清除所有line集合
        drawZoomImageView.mAllPathList.clear();//清除所有line集合
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_daub, container, false);
        drawZoomImageView = view.findViewById(R.id.crop_view);

        // Copies the static flag into the view, and the invalidate below redraws so the mode takes
        // effect at once.
        if (isPhotoScreen) {
            drawZoomImageView.isScreen = true;
        } else {
            drawZoomImageView.isScreen = false;
        }
        drawZoomImageView.invalidate();
        igBase = view.findViewById(R.id.ig_base);
        if (getArguments() != null) {
            Bitmap bitmap = PhotoToBitmapUtil.readBitmapAutoSize(getArguments().getString(PictureTranslateActivity.FILE_FORM_ADDRESS), drawZoomImageView.getWidth(), drawZoomImageView.getHeight());
            drawZoomImageView.setImageBitmap(bitmap);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; because unregistering happens only here, the
        // fragment keeps receiving events while paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        UMPagesUtil.onPageEnd(getActivity(), "E_TRAN_PHOTO_EDIT", getActivity().getString(R.string.E_TRAN_PHOTO_EDIT));
    }

    @Override
    public void onResume() {
        super.onResume();

        UMPagesUtil.onPageStart(getActivity(), "E_TRAN_PHOTO_EDIT", getActivity().getString(R.string.E_TRAN_PHOTO_EDIT));

        // The check avoids registering twice when the fragment resumes again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //接收用户确定框选要求,图片处理完获取框选图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBitmap(GainDaubBitmap event) {
        //发送涂抹视图以便处理图片
        EventBus.getDefault().post(drawZoomImageView);
    }

}
