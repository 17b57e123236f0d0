/*
 * Shows a horizontal strip of category icons with titles and swaps rcTitle between option
 * adapters, one per category. The constructor builds every option adapter up front from the
 * parallel tables optionTitles and optionImgs, then shows category 0. The click listener set in
 * onBindViewHolder calls select. select moves the highlight, scrolls the tapped item to the middle
 * and hands that category's adapter to rcTitle. The field selected is the state shared by binding
 * and select, and it ties the highlighted row to the adapter that rcTitle shows.
 */
package com.ixvivel.face2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivel.face2.R;
import com.ixvivel.face2.databinding.EditorItemBinding;
import com.priratra.globallibs.base.BaseActivity;

import java.util.ArrayList;

/**
 * The category strip (age, gender, style, skin care, filter, lip colour, whimsy, cartoon). Tapping
 * a category centres it and shows its options in rcTitle through an EditorTitleAdapter, whose
 * index is the category position.
 */
public class EditorAdapter extends RecyclerView.Adapter<EditorAdapter.ViewHolder> {
    /**
     * Icon resource ids, one per category. Its size sets the item count and the number of option
     * adapters, so it must not exceed the eight rows of titles and optionTitles.
     */
    private final ArrayList<Integer> list_bottom;
    private final RecyclerView rcTitle;
    private final LinearLayoutManager linearLayoutManager;
    private final RecyclerView rcStyle;
    /**
     * One option adapter per category, made once: each EditorTitleAdapter clears the stored results
     * when it is created, so switching categories keeps the results of this session.
     */
    private final EditorTitleAdapter[] titleAdapters;
    /**
     * Index of the highlighted category. It starts at 0 to match the adapter that the constructor
     * puts on rcTitle.
     */
    private int selected = 0;

    /**
     * Category names, in the order of list_bottom.
     */
    int[] titles = {R.string.age, R.string.gender, R.string.style, R.string.Skin_care,
            R.string.filter, R.string.Lip_color, R.string.whimsy, R.string.cartoon};
    /**
     * Option names and icons of each category, in the order of EditorTitleAdapter.caseIds.
     */
    int[][] optionTitles = {
            {R.string.age10, R.string.age20, R.string.age40, R.string.age50, R.string.age80},
            {R.string.men, R.string.women},
            {R.string.pencil, R.string.Colored_pencil, R.string.Candy_color, R.string.Color_Kanagawa_oil_painting,
                    R.string.lavender, R.string.Strange_painting, R.string.Scream_painting, R.string.Color_gothic_painting},
            {R.string.whitening, R.string.exfoliating, R.string.Thin_face, R.string.Big_eye},
            {R.string.fair, R.string.handsome, R.string.Dumb_ash, R.string.natural, R.string.Black_and_white},
            {R.string.red1, R.string.red2, R.string.red3, R.string.red4, R.string.red5},
            {R.string.zombies, R.string.Clown},
            {R.string.comic},
    };
    /**
     * Each row must be at least as long as the same row of optionTitles, because the constructor
     * reads both with the same index j.
     */
    int[][] optionImgs = {
            {R.drawable.ten_age, R.drawable.twenty_age, R.drawable.forty_age, R.drawable.fifty_age, R.drawable.eighty_age},
            {R.drawable.man, R.drawable.women},
            {R.drawable.style1, R.drawable.style2, R.drawable.style3, R.drawable.style4,
                    R.drawable.style5, R.drawable.style6, R.drawable.style7, R.drawable.style8},
            {R.drawable.whitening, R.drawable.exfoliating, R.drawable.thin_face, R.drawable.big_eyes},
            {R.drawable.white_zhi, R.drawable.handsome, R.drawable.ash, R.drawable.natural, R.drawable.black_and_white},
            {R.drawable.lip1, R.drawable.lip2, R.drawable.lip3, R.drawable.lip4, R.drawable.lip5},
            {R.drawable.zombies, R.drawable.clown},
            {R.drawable.comic},
    };

    public EditorAdapter(ArrayList<Integer> list_bottom, BaseActivity activity, RecyclerView rcTitle, ImageView imgPicture, LinearLayoutManager linearLayoutManager, RecyclerView rcStyle, ImageView imgScanning, ImageView imgOriginalImage) {
        this.list_bottom = list_bottom;
        this.rcTitle = rcTitle;
        this.linearLayoutManager = linearLayoutManager;
        this.rcStyle = rcStyle;
        // With an empty list_bottom this array is empty and titleAdapters[selected] below throws,
        // so at least one category is needed.
        titleAdapters = new EditorTitleAdapter[list_bottom.size()];
        for (int i = 0; i < titleAdapters.length; i++) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<Integer> imgs = new ArrayList<>();
            for (int j = 0; j < optionTitles[i].length; j++) {
                names.add(activity.getString(optionTitles[i][j]));
                imgs.add(optionImgs[i][j]);
            }
            // Passes i as the category index along with the same three image views, so all option
            // adapters draw into the shared imgPicture, imgScanning and imgOriginalImage.
            titleAdapters[i] = new EditorTitleAdapter(names, imgs, activity, i, imgPicture, imgScanning, imgOriginalImage);
        }
        rcTitle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rcTitle.setAdapter(titleAdapters[selected]);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(EditorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.imgHead.setImageResource(list_bottom.get(position));
        holder.binding.tvTitle.setText(titles[position]);
        holder.binding.ccEditor.setSelected(position == selected);
        // Reads the position at click time instead of capturing position, so the listener still
        // points at the right item after items move. The view width feeds the centring offset.
        holder.binding.ccEditor.setOnClickListener(v -> select(holder.getAdapterPosition(), v.getWidth()));
    }

    @Override
    public int getItemCount() {
        return list_bottom.size();
    }

    private void select(int position, int itemWidth) {
        // NO_POSITION comes back when the holder is no longer bound to an adapter position, and
        // the tap is then ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int old = selected;
        selected = position;
        // Both rows are rebound so the old one loses the selected state and the new one gains it.
        // Tapping the current item just rebinds it twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
        // Centre the tapped category in the strip.
        linearLayoutManager.scrollToPositionWithOffset(position, (rcStyle.getWidth() - itemWidth) / 2);
        // Swapping the adapter makes rcTitle rebind its rows from the new category's options.
        rcTitle.setAdapter(titleAdapters[position]);
    }

    /**
     * Holds the inflated item binding so onBindViewHolder reaches imgHead, tvTitle and ccEditor
     * without lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final EditorItemBinding binding;

        public ViewHolder(EditorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
