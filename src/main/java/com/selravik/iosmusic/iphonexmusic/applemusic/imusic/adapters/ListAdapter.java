/*
 * Shows songs as rows with a checkbox for choosing several at once. A checkbox click flips the
 * song's isChecked flag, adds the song to or removes it from selectedItem, and reports the new
 * count to the context, which must be a CountListener. The flag is stored on the MediaFiles
 * objects of the shared list, so recycled rows show the right state and the flags stay on the
 * caller's objects.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.PlaylistSongAddActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.CountListener;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;

import java.util.ArrayList;

public class ListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<MediaFiles> songsList=new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    CountListener countListener;
    int position;
    PlaylistSongAddActivity activity;

    ArrayList<MediaFiles> selectedItem=new ArrayList<>();
    public ListAdapter(Context context, ArrayList<MediaFiles> songsList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied.
        this.songsList = songsList;
        activity=  new PlaylistSongAddActivity();

        countListener= (CountListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_song_selection, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder holderItem=(ItemViewHolder)holder;
            MediaFiles songItem=songsList.get(position);
            holderItem.title.setText(songItem.getTitle());
            holderItem.artist.setText(songItem.getArtist());
        // The checkbox is set in both cases because recycled rows keep the state of the song they
        // showed before.
        if(songItem.isChecked()){
            holderItem.checkBox.setChecked(true);
        }else {
            holderItem.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {

        return songsList.size();
    }

     class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView title,artist;
        RelativeLayout itemBack;
        CheckBox checkBox;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.tv_title_list);
            artist=(TextView)itemView.findViewById(R.id.tv_artist_list);
            checkBox=(CheckBox)itemView.findViewById(R.id.cb_selection);
            itemBack=(RelativeLayout)itemView.findViewById(R.id.item_back);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The model flag decides the toggle, so selectedItem and the flags change
                // together. remove takes out the first entry equal to the song.
                if(songsList.get(getAdapterPosition()).isChecked()) {
                    selectedItem.remove(songsList.get(getAdapterPosition()));
                    songsList.get(getAdapterPosition()).setIsChecked(false);
                }else {
                    selectedItem.add(songsList.get(getAdapterPosition()));
                    songsList.get(getAdapterPosition()).setIsChecked(true);
                }
                    // The count is reported after every toggle; two selected songs send 2.
                    countListener.updateCount(selectedItem.size());
                }
            });
        }
    }
    /**
     * Returns the live selection list, so later toggles or clearSelection change what a caller is
     * holding.
     */
    public ArrayList<MediaFiles> getSelectedItem(){
        return selectedItem;
    }

    /**
     * Empties the selection, clears every song's flag, redraws the rows and reports a count of 0.
     */
    public void clearSelection(){
        selectedItem.clear();
        for (int i =0;i<songsList.size();i++){
            songsList.get(i).setIsChecked(false);
            notifyDataSetChanged();
        }
        countListener.updateCount(0);
    }

}
