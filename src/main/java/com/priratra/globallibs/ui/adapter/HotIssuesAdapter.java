/*
 * Binds a JSONArray of issue objects to numbered list rows and reports taps through CallBack with
 * the row's title, its text and whether that text is a link. Each row shows its index counted from
 * 1, highlights the first three numbers and hides the divider under the last row; setData swaps
 * the array and redraws every row.
 */
package com.priratra.globallibs.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotIssuesAdapter extends RecyclerView.Adapter<HotIssuesAdapter.ViewHolder> {
    private JSONArray data;
    private CallBack callBack;

    public HotIssuesAdapter(JSONArray data, CallBack callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    public void setData(JSONArray aData) {
        data = aData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_issues, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // optJSONObject gives null for an element that is not an object, and the row is then left
        // unbound.
        JSONObject obj = data.optJSONObject(position);
        if (obj == null) {
            return;
        }
        String title = obj.optString("title");
        String desc = obj.optString("content");
        boolean isLink = false;
        // content wins, and link is used only when content is empty; isLink is true just when that
        // link is non-empty, so an object with neither field yields "" and false.
        if (desc.isEmpty()) {
            desc = obj.optString("link");
            isLink = !desc.isEmpty();
        }

        holder.number.setText(String.valueOf(position + 1));
        // 显示颜色
        if (position < 3) {
            holder.number.setTextColor(Color.parseColor("#FFFF7509"));
        } else {
            holder.number.setTextColor(Color.parseColor("#FF626672"));
        }
        // 模拟列表分割线
        if (position == getItemCount() - 1) {
            holder.bottomBorder.setVisibility(View.GONE);
        } else {
            holder.bottomBorder.setVisibility(View.VISIBLE);
        }

        holder.issues.setText(title);
        // Effectively final copies let the click lambda capture the values chosen above.
        boolean finalIsLink = isLink;
        String finalDesc = desc;
        holder.itemView.setOnClickListener(v -> {
            // callBack is checked at tap time, so with a null callback the rows do nothing when
            // tapped.
            if (callBack != null) {
                callBack.onClick(title, finalDesc, finalIsLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the adapter can be built before any data arrives.
        if (data == null) {
            return 0;
        }

        return data.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView issues;
        private View bottomBorder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            issues = itemView.findViewById(R.id.issues);
            bottomBorder = itemView.findViewById(R.id.bottomBorder);
        }
    }

    public interface CallBack {
        void onClick(String title, String desc, boolean isLink);
    }
}
