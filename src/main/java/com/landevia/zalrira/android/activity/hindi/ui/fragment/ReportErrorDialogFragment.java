/*
 * ReportErrorDialogFragment collects a title and a problem description from the user and sends
 * them, together with article text from its creator, through Helper's Gmail report share.
 * newInstance stores the article text as a string in the arguments Bundle. The submit handler
 * checks both fields, puts together one report string, shares it, and then dismisses the dialog.
 * The cancel button, back key and outside taps all close the dialog without sending anything.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.landevia.zalrira.android.activity.hindi.R;
import com.landevia.zalrira.android.activity.hindi.utility.Helper;

public class ReportErrorDialogFragment extends DialogFragment {

    public static ReportErrorDialogFragment newInstance(StringBuffer error_article) {
        ReportErrorDialogFragment frag = new ReportErrorDialogFragment();

        Bundle args = new Bundle();
        // The StringBuffer is turned into a String here because a Bundle holds strings, not
        // buffers.
        args.putString("error_article", error_article.toString());

        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.report_error_dialog_fragment, container, false);

        AppCompatTextView submitBtn = view.findViewById(R.id.btn_submit);
        AppCompatTextView cancelBtn = view.findViewById(R.id.btn_cancel);
        EditText etTitle = view.findViewById(R.id.et_error_report_title);
        EditText etProblem = view.findViewById(R.id.et_error_report_problem);


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exception from dismissing, for example when the dialog is already gone, is
                // ignored so a tap on cancel never crashes.
                try {
                    getDialog().dismiss();
                } catch (Exception ignored) {
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run on trimmed text, so input made only of whitespace is rejected;
                // the title is checked first, then the problem.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    etTitle.requestFocus();
                    etTitle.setError("Enter Title");
                    return;
                }
                if (TextUtils.isEmpty(etProblem.getText().toString().trim())) {
                    etTitle.clearFocus();
                    etProblem.requestFocus();
                    etProblem.setError("Enter Problem");
                    return;
                }

                // Without arguments nothing is sent and the dialog stays open.
                if (getArguments() != null) {
                    // The report uses the untrimmed input. For example, a title "Typo" and a
                    // problem "Wrong date" give "User Title  :Typo\nUser Problem  :Wrong date\n"
                    // followed by the stored article text.
                    StringBuffer error_article = new StringBuffer()
                            .append("User Title  :").
                                    append(etTitle.getText().toString())
                            .append("\n")
                            .append("User Problem  :")
                            .append(etProblem.getText().toString())
                            .append("\n")
                            .append(getArguments().getString("error_article"));
                    Helper.Companion.shareReportArticleonGmail(getActivity(), error_article.toString());
                    getDialog().dismiss();
                }
            }
        });

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }
}
