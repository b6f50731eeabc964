/*
 * AskForEmailFragment is a modal dialog that asks for an email address and hands it, together with
 * a login type, to the hosting activity. newInstance saves the login type both in a field and in
 * the arguments Bundle, and onCreateView reloads it from the Bundle, because only the Bundle is
 * kept when the system recreates the fragment. onAttach takes the host context as the
 * EmailSubmitListener that receives the result when OK is pressed.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.landevia.zalrira.android.activity.hindi.R;
import com.landevia.zalrira.android.activity.hindi.data.appinterface.EmailSubmitListener;

public class AskForEmailFragment extends DialogFragment {

    private static final String ARG_LOGIN_TYPE = "arg_login_type";

    EmailSubmitListener emailSubmitListener;
    String str_logintype;

    /**
     * Storing the login type in the arguments is what keeps it available after the fragment is
     * recreated; the direct field assignment only covers the instance made here.
     */
    public static AskForEmailFragment newInstance(String str_logintype) {

        AskForEmailFragment frag = new AskForEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN_TYPE, str_logintype);
        frag.setArguments(args);
        frag.str_logintype = str_logintype;

        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement EmailSubmitListener, the cast exception is caught and
        // printed, and the listener is left unassigned.
        try {
            emailSubmitListener = (EmailSubmitListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_ask_email, container, false);
        if (getArguments() != null) {
            str_logintype = getArguments().getString(ARG_LOGIN_TYPE);
        }
        Button okBtn = view.findViewById(R.id.okBtn);
        EditText etTitle = view.findViewById(R.id.et_email);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check only rejects empty text; the email format is not validated, and the
                // dialog is not dismissed here after a submit.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    etTitle.requestFocus();
                    etTitle.setError("Enter Email");
                    return;
                }
                emailSubmitListener.enterEmail(etTitle.getText().toString(), str_logintype);


            }
        });

        // The dialog cannot be dismissed by an outside tap or the back key, so the only way onward
        // is a non-empty submit.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Window features must be requested before the dialog's content is set, which is why this
        // call happens during onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        return view;
    }


}
