/*
 * UserPermissionDialog is a borderless explanation dialog that, when closed, goes on to ask the
 * system for coarse location permission. It uses the framework android.app.DialogFragment, not the
 * androidx one. The OK button and the cross icon behave identically: each records in preferences
 * that the dialog was closed, dismisses it, and then requests the permission. The request is only
 * made when the stored "location_permission" count is below 2 and the permission is not yet
 * granted. The hosting activity receives the permission result with request code 1.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment;

import android.Manifest;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landevia.zalrira.android.activity.hindi.R;
import com.landevia.zalrira.android.activity.hindi.utility.Helper;

public class UserPermissionDialog extends DialogFragment {
    /**
     * This is the request code passed to requestPermissions; the activity matches it in its
     * permission-result callback.
     */
    int MY_PERMISSIONS_REQUEST_COARSE_LOCATION=1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // An outside tap cannot close the dialog, so it is normally closed through one of the two
        // handlers below.
        View view = inflater.inflate(R.layout.fragment_dialog_permission, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        TextView btnOk=view.findViewById(R.id.btn_zapr_ok);

        View cross=view.findViewById(R.id.imview_zapr_dialog_cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is set before dismissing, so that code reading
                // "is_permission_dialog_closed" can skip showing this dialog again.
                Helper.Companion.setBooleanValueinPrefs(v.getContext(), "is_permission_dialog_closed", true);

                getDialog().dismiss();

                try {
                    // The request is skipped once the "location_permission" preference reaches 2
                    // or more. It is also skipped when the activity is gone or access is already
                    // granted. Any exception raised during the check or the request is swallowed.
                    if (getActivity() != null && Helper.Companion.getIntValueFromPrefs(getActivity(), "location_permission") < 2) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_COARSE_LOCATION);
                        }
                    }
                } catch (Exception ignore) {


                }
            }
        });


        // Same steps as the cross handler; a change to one handler should be made to both so the
        // two ways of closing the dialog stay in step.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.Companion.setBooleanValueinPrefs(v.getContext(), "is_permission_dialog_closed", true);

                getDialog().dismiss();

                try {
                    if (getActivity() != null && Helper.Companion.getIntValueFromPrefs(getActivity(), "location_permission") < 2) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_COARSE_LOCATION);
                        }
                    }
                } catch (Exception ignore) {


                }
            }
        });

        return view;
    }
}
