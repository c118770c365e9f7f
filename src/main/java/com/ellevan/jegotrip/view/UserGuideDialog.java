/*
 * Shows a guide image in a dialog and registers the dialog as the image's click handler, with a
 * step counter that starts at STEP1. onClick has only a default branch, so clicking changes
 * neither the step nor the image.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;

public class UserGuideDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "UserGuideDialog";
    private Context mContext;

    public UserGuideDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_user_guide);
        userGuideImage = (ImageView) findViewById(R.id.user_guide_image);
        userGuideImage.setOnClickListener(this);
        // The field has no initialiser, so this assignment holds even though the declaration
        // appears later in the source.
        currentStep = STEP1;
        userGuideImage.setOnClickListener(this);
    }

    /**
     * Step numbers for the guide sequence, stored in currentStep.
     */
    private static final int STEP1 = 1;
    private static final int STEP2 = 2;
    private static final int STEP3 = 3;
    ImageView userGuideImage;
    private int currentStep;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
