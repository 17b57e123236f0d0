/*
 * Collects a name and an ID number and checks their format locally with regular expressions. When
 * both match, it records success through AppMgr's IdVerificationSuccess(), calls the inherited
 * listener's onOK and closes. If AppMgr already reports verification, or the user is an auditor,
 * onViewCreated skips the form, reports onOK and closes at once. Cancel closes without any
 * callback from this class.
 */
package com.ixvivel.face2.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvivel.face2.databinding.DialogIdVerificationBinding;
import com.ixvivel.face2.mgr.AppMgr;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdVerificationDialog extends BaseFragmentDialog {
    private DialogIdVerificationBinding binding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogIdVerificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inputs are shown only when AppMgr's isIdVerified() is false and the user is not an
        // auditor. Otherwise onOK fires and the dialog closes at once.
        if (!AppMgr.getInstance().isIdVerified() && !MainMgr.getInstance().getUserinfo().isAuditor()) {
            setClick();
            setListener();
        } else {
            if (listener != null) listener.onOK();
            close();
        }
    }

    private void setClick() {
        binding.cancel.setOnClickListener(v -> {
            close();
        });
        binding.ok.setOnClickListener(v -> {
            String idNumber = binding.editId.getText().toString();
            String name = binding.editName.getText().toString();
            // The input is not trimmed, so whitespace alone passes this check and then fails the
            // format checks below.
            if (idNumber.isEmpty() || name.isEmpty()) {
                Tips.tip(requireActivity(), "姓名或身份证号不能为空");
                return;
            }
            // Both checks must match; for instance, a well-formed ID with a Latin-letter name gets
            // the error tip and the dialog stays open.
            if (checkId(idNumber) && checkName(name)) {
                AppMgr.getInstance().IdVerificationSuccess();
                if (listener != null) {
                    listener.onOK();
                }
                close();
            } else Tips.tip(requireActivity(), "姓名或身份证号错误");
        });
    }

    private void setListener() {

    }

    /**
     * Accepts two forms. The first has 18 characters: six digits starting 1-9, a year starting 18,
     * 19 or 20, a month 01-12, a day, three digits and a final digit or X/x. The second has 15
     * digits with a two-digit year. matches() requires the whole string to fit one of them.
     */
    private boolean checkId(String cardNum) {
        String regex = "(^[1-9][0-9]{5}(18|19|20)" +
                "[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{3}([0-9]|(X|x)))|(^[1-9]" +
                "[0-9]{5}[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{2}[0-9])";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cardNum);

        Log.d("rocor", "checkId: " + matcher.matches());
        return matcher.matches();
    }

    /**
     * Matches 2 to 20 characters that all lie in the Unicode range U+4E00 to U+9FA5; a single such
     * character fails, and so does any space or Latin letter.
     */
    public static boolean checkName(String name) {
        String NAME_PATTERN = "^[\\u4e00-\\u9fa5]{2,20}$";
        Pattern pattern = Pattern.compile(NAME_PATTERN);
        Matcher matcher = pattern.matcher(name);
        Log.d("rocor", "checkName: " + matcher.matches());
        return matcher.matches();
    }
}
