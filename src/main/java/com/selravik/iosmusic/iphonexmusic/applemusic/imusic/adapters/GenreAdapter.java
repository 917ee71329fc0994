/*
 * Lists genre names and opens the tapped genre through LibraryActivity.openGenre. animateTo brings
 * the shown list into line with a new one in three passes (removals, additions, moves), each using
 * per-item notify calls so RecyclerView can animate every change. The list passed to the
 * constructor is used as is, not copied, so these edits also change the caller's list. The context
 * must be a LibraryActivity.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.LibraryActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.Genre;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    ArrayList<Genre> genreList = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    AppPrefs appPrefs;
    int type;
    LibraryActivity libraryActivity;

    public GenreAdapter(Context context, ArrayList<Genre> list, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        genreList = list;
        appPrefs = new AppPrefs(context);
        this.type = type;
        libraryActivity = (LibraryActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_genre_list, parent, false);
        GenreViewHolder holder = new GenreViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GenreViewHolder) {
            GenreViewHolder holderItem = (GenreViewHolder) holder;
            Genre genreListItem = genreList.get(position);
            String genreName = genreListItem.getName();
            holderItem.genreName.setText(genreName);
        }
    }

    @Override
    public int getItemCount() {
        return genreList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Each edit is followed by the matching notify call, so the adapter's count and the
     * RecyclerView stay in step.
     */
    public Genre removeItem(int position) {
        final Genre model = genreList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Genre model) {
        genreList.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Genre model = genreList.remove(fromPosition);
        genreList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Worked example: current [A,B,C] and new [C,A,D]. Removals drop B to give [A,C]. Additions
     * insert D at 2 to give [A,C,D]. Moves then shift A from 0 to 1, giving [C,A,D].
     */
    public void animateTo(List<Genre> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Genre> newModels) {
        // Walking from the end means a removal only shifts indices that have already been visited.
        for (int i = genreList.size() - 1; i >= 0; i--) {
            final Genre model = genreList.get(i);
            // contains and indexOf compare with Genre.equals.
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Genre> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Genre model = newModels.get(i);
            if (!genreList.contains(model)) {
                // Items are inserted at their index in the new list. Any index may hold a wrong
                // item until the move pass runs.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Genre> newModels) {
        // For each target index from last to first, an item found elsewhere is moved there.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Genre model = newModels.get(toPosition);
            final int fromPosition = genreList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView genreName;

        public GenreViewHolder(View itemView) {
            super(itemView);
            genreName = itemView.findViewById(R.id.tv_genre_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The genre is looked up by the row's current position when the tap happens.
                    libraryActivity.openGenre(genreList.get(getAdapterPosition()));
                }
            });
        }
    }
}
