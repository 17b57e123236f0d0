/*
 * Feeds a ViewPager2 an effectively endless list by reporting Integer.MAX_VALUE pages and mapping
 * each page back to one of a small list of items with a modulo. Each page inflates item_home and
 * fills its title, content and image from an Item. An Item holds only resource ids, which are
 * resolved through the app context at bind time. BannerSlider starts in the middle of this range
 * so users can swipe both ways.
 */
package com.ixvivel.face2.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.R;
import com.priratra.globallibs.AppInfo;

import java.util.List;

public class LoopingAdapter extends RecyclerView.Adapter<LoopingAdapter.MyViewHolder> {

    /**
     * Keeps the caller's list reference, so later changes to that list show only on pages bound
     * after the change.
     */
    private final List<Item> items;

    public LoopingAdapter(List<Item> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // With 4 items, for example, page 10 binds item 2; an empty list makes this throw an
        // ArithmeticException.
        int actualPosition = position%items.size();
        holder.bind(items.get(actualPosition));
    }

    @Override
    public int getItemCount() {
        // 返回一个足够大的值来模拟无限循环
        return Integer.MAX_VALUE;
    }

    public static class Item {
        private final int title;
        private final int content;
        private final int image;

        public Item(int title, int content, int image) {
            this.title = title;
            this.content = content;
            this.image = image;
        }

        public String getContent() {
            return AppInfo.appContext.getString(content);
        }

        public String getTitle() {
            return AppInfo.appContext.getString(title);
        }

        public Drawable getImage() {
            return ContextCompat.getDrawable(AppInfo.appContext, image);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView content;

        private final ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // item_home must contain views with the ids title, content and image, or bind fails on
            // a null view.
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            image = itemView.findViewById(R.id.image);
        }

        public void bind(Item item) {
            title.setText(item.getTitle());
            content.setText(item.getContent());
            image.setImageDrawable(item.getImage());
        }
    }
}
