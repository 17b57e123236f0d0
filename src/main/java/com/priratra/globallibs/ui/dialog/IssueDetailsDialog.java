/*
 * Bottom dialog built through newInstance, which stores the title and content in its arguments
 * bundle. onCreateView reads them back into the layout and wires the close button.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseBottomDialog;

/**
 * Answer to one hot issue, shown as a question and a reply.
 */
public class IssueDetailsDialog extends BaseBottomDialog {

    public static IssueDetailsDialog newInstance(String title, String content) {
        IssueDetailsDialog dialog = new IssueDetailsDialog();
        // Arguments survive the fragment being recreated, unlike constructor fields, so the text
        // is still there after a restore.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_respond_issues, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        // requireArguments throws if the dialog was created without newInstance.
        title.setText(requireArguments().getString("title"));
        content.setText(requireArguments().getString("content"));
        view.findViewById(R.id.close).setOnClickListener(v -> close());
        return view;
    }
}
