/*
 * Shows a full-screen consent page with the app name, a logo, links to the privacy policy and user
 * agreement, and a list of permission explanations. Agreeing returns RESULT_OK to the caller and
 * finishes; declining or pressing back calls ApplicationUtil.exitApp. The content comes from the
 * static permissionTextItems and logoRes, which must be assigned before the activity starts
 * because initUI reads them during onCreate. The permission list is a RecyclerView:
 * PermissionsTextAdapter gives each item a numbered title and a nested RecyclerView of tip lines,
 * which PermissionsTxtListAdapter fills.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyActivity extends BaseActivity {
    /**
     * Static so a caller can set it before launching; every instance shares it, and the adapter
     * keeps this same array reference rather than a copy.
     */
    public static PermissionTextItem[] permissionTextItems;
    public static int logoRes;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // initStatusBar is handed the statusBar view from the inflated layout, so setContentView
        // has to run before it.
        initStatusBar(true, findViewById(R.id.statusBar));
        initUI();
    }

    void initUI() {
        findViewById(R.id.disagree).setOnClickListener((v) -> {
            ApplicationUtil.exitApp(this);
        });
        findViewById(R.id.agree).setOnClickListener((v) -> {
            // RESULT_OK lets the launching screen tell agreement apart from the default canceled
            // result left by a back press.
            setResult(RESULT_OK);
            finish();
        });

        findViewById(R.id.policy_privacy).setOnClickListener((v) -> {
            H5Dialog.getInstance().showPrivacy(this);
        });
        findViewById(R.id.user_agreement).setOnClickListener((v) -> {
            H5Dialog.getInstance().showAgreement(this);
        });

        TextView title = findViewById(R.id.txt_appname);
        ImageView logo = findViewById(R.id.img_logo);
        title.setText(AppUtil.getAppName());
        logo.setImageResource(logoRes);

        initPermission();
    }

    public void initPermission() {
        // One span in vertical orientation makes the staggered grid lay its rows out as a plain
        // single-column list.
        StaggeredGridLayoutManager sl = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.text_recyclerView);
        recyclerView.setLayoutManager(sl);
        PermissionsTextAdapter adapter = new PermissionsTextAdapter(this, permissionTextItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity before exitApp is called, so the caller
        // never receives RESULT_OK on this path.
        super.onBackPressed();
        ApplicationUtil.exitApp(this);
    }

    public static class PermissionsTextAdapter extends RecyclerView.Adapter {
        private final Activity activity;
        private final PermissionTextItem[] permissionItems;

        public PermissionsTextAdapter(Activity activity, PermissionTextItem[] aData) {
            this.activity = activity;
            permissionItems = aData;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_full_dialog_permission_text_item, parent, false);

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created here;
            // the toString override only defers to the superclass.
            return new RecyclerView.ViewHolder(view) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            PermissionTextItem pItem = permissionItems[position];
            TextView title = v.findViewById(R.id.title);
            // A fresh layout manager and tips adapter are set on every bind, replacing those left
            // on a recycled row so it shows this item's tips.
            StaggeredGridLayoutManager sl = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            RecyclerView rv = v.findViewById(R.id.recyclerView);
            rv.setLayoutManager(sl);
            rv.setAdapter(new PermissionsTxtListAdapter(pItem.getTip()));
            // Titles are numbered from one: position 0 with title T reads "1.T".
            title.setText((position + 1) + "." + pItem.getTitle());
        }

        @Override
        public int getItemCount() {
            return permissionItems.length;
        }
    }

    public static class PermissionsTxtListAdapter extends RecyclerView.Adapter {
        private final String[] tips;

        public PermissionsTxtListAdapter(String[] aTips) {
            tips = aTips;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_full_dialog_permission_text_tip_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            TextView tip = v.findViewById(R.id.tip);
            // Each tip string becomes one row, and getItemCount sizes the list to tips.length.
            tip.setText(tips[position]);
        }

        @Override
        public int getItemCount() {
            return tips.length;
        }
    }
}
