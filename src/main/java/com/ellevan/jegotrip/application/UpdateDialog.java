/*
 * Shows the update prompt built by UpdateChecker, reading the message, download URL and force flag
 * from its arguments. Accepting starts DownloadService with the URL. Declining closes the dialog
 * and, when the update is forced, exits the application.
 */
package com.ellevan.jegotrip.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.service.DownloadService;

public class UpdateDialog extends DialogFragment {
    private boolean mForceUpdate;

    /**
     * Uses the application context for the intent and passes the app_url argument through
     * unchanged as the service extra.
     */
    private void goToDownload() {
        Intent intent = new Intent(getActivity().getApplicationContext(),
                DownloadService.class);
        intent.putExtra("app_url", getArguments().getString("app_url"));
        getActivity().startService(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Read here, and not in the listener, so the negative button's decision is fixed when the
        // dialog is built.
        mForceUpdate = getArguments().getBoolean("isforce");
        builder.setTitle(R.string.newUpdateAvailable);
        builder.setMessage(getArguments().getString("content"))
                .setPositiveButton(R.string.dialogPositiveButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                goToDownload();
                                dismiss();

                            }

                        })
                .setNegativeButton(R.string.dialogNegativeButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dismiss();
                                // A forced update cannot be skipped: refusing it calls
                                // SysApplication.exit after the dialog is dismissed.
                                if (mForceUpdate) {
                                    SysApplication.getInstance().exit();
                                }
                            }
                        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
