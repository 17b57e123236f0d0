/*
 * Help centre screen that lists hot issues read from a remote JSON config and links to online chat
 * and feedback. When AppUtil.isGoogle() is true, open goes to FeedbackActivity and this screen is
 * never shown. IssuesViewModel fetches the list when it is built and posts it, or the failure
 * reason, to LiveData that the activity observes. Tapping an issue opens either an H5Dialog or an
 * IssueDetailsDialog, depending on the adapter's isH5 flag.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.databinding.ActivityCustomerServiceBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.adapter.HotIssuesAdapter;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客服页面
 */
public class CustomerServiceActivity extends BaseActivity {
    private ActivityCustomerServiceBinding binding;

    private IssuesViewModel issuesViewModel;
    private HotIssuesAdapter adapter;

    public static void open(Context context) {
        if (AppUtil.isGoogle()) {
            FeedbackActivity.open(context);
            return;
        }

        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar);
        // ViewModelProvider returns the same model after a configuration change, so the fetch runs
        // when the model is first built and not again on rotation.
        issuesViewModel = new ViewModelProvider(this).get(IssuesViewModel.class);
        initRecycler();
        setClick();
        setListener();
    }

    private void initRecycler() {
        binding.issuesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty array, and the observed LiveData replaces it once data
        // arrives.
        adapter = new HotIssuesAdapter(new JSONArray(), (id, content, isH5) -> {
            if (isH5) {
                H5Dialog.getInstance().showDialog(this, content, R.string.btn_help);
            } else {
                IssueDetailsDialog.newInstance(id, content).pop(this);
            }
        });
        binding.issuesRecycler.setAdapter(adapter);
    }

    private void setClick() {
        //在线客服
        binding.onlineService.setOnClickListener(v -> ChatActivity.open(this));
        //意见与反馈
        binding.feedback.setOnClickListener(v -> FeedBackV2Activity.open(this));
        //返回
        binding.back.setOnClickListener(v -> finish());
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they deliver values only while it
     * is active.
     */
    private void setListener() {
        //热点问题列表
        issuesViewModel.issuesLiveDate.observe(this, jsonArray -> adapter.setData(jsonArray));
        //请求热点问题列表失败
        issuesViewModel.reasonObjLiveDate.observe(this, reason -> {
            Tips.tipSysErr(this, reason);
        });
    }

    public static class IssuesViewModel extends ViewModel {
        public static String ISSUES_JSON_URL = "https://3.vendor.example/help_data/config.json";
        /**
         * Declared as MutableLiveData but built as MediatorLiveData; only postValue is used on it.
         */
        public MutableLiveData<JSONArray> issuesLiveDate = new MediatorLiveData<>();
        public MutableLiveData<Object> reasonObjLiveDate = new MutableLiveData<>();

        /**
         * The fetch starts as soon as the model is built, before the activity registers its
         * observers; LiveData keeps the last posted value for them.
         */
        public IssuesViewModel() {
            getIssues();
        }

        public void getIssues() {
            HelperFunc.getURLJson(ISSUES_JSON_URL, new IGetDataListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A null response or a missing "hot" array returns silently, so the list stays
                    // empty and no error is shown.
                    if (jsonObject == null) return;
                    JSONArray hots = jsonObject.optJSONArray("hot");
                    if (hots == null) return;
                    // postValue can be called from any thread and delivers the value on the main
                    // thread.
                    issuesLiveDate.postValue(hots);
                }

                @Override
                public void onFailure(Object reason) {
                    reasonObjLiveDate.postValue(reason);
                }
            });
        }
    }
}
