/*
 * Shows the songs of one genre as rows with title, artist and album art. Tapping a row reads the
 * default shared preference "pref_key_add_to_queue_def" and either appends that song to the
 * GenreActivity's current queue or replaces the queue with the whole list and plays from the
 * tapped song. The queue lives in the activity, and the queue state is written through AppPrefs
 * and a few GlobalVariablesClass fields. The context passed in must be both a GenreActivity and a
 * RecyclerItemClickListener, because the constructor casts it to each.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.GenreActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.RecyclerItemClickListener;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.views.CustomToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GenreActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    Context context;
    private ArrayList<MediaFiles> songsList = new ArrayList<>();
    int mutedColor;
    int darkMutedColor;
    AppPrefs appPrefs;
    RecyclerItemClickListener recyclerItemClickListener;
    private LayoutInflater inflater;
    GenreActivity genreActivity;

    /**
     * The list is copied before any reversal, so the caller's list keeps its order. When order is
     * 1 the rows appear in reverse; any other value keeps the given order.
     */
    public GenreActivityAdapter(Context context, ArrayList<MediaFiles> songsList, int order) {
        appPrefs = new AppPrefs(context);
        this.context = context;
        recyclerItemClickListener = (RecyclerItemClickListener) context;
        genreActivity = (GenreActivity) context;
        inflater = LayoutInflater.from(context);
        this.songsList = new ArrayList<>(songsList);
        if (order == 1) {
            Collections.reverse(this.songsList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // getItemViewType returns TYPE_ITEM for every position, so a holder is always inflated
        // here.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_album, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holderItem = (ItemViewHolder) holder;
            MediaFiles mediaFiles = songsList.get(position);
            //Set SongName
            holderItem.songName.setText(mediaFiles.getTitle());
            //Set ArtistName
            holderItem.artistName.setText(mediaFiles.getArtist());
            //AlbumArt
            final File f = new File(GlobalVariablesClass.coverArtPath + mediaFiles.getArtist() +
                    "_" + mediaFiles.getAlbumID() + ".jpg");
            // A cover cached on disk is preferred. Its name is coverArtPath followed by artist,
            // "_", album id and ".jpg", so artist "X" with album 12 gives "X_12.jpg" under
            // coverArtPath.
            if (f.exists()) {
                // NO_CACHE and NO_STORE make Picasso skip its memory cache, so the cover is
                // decoded again on every bind. The target is 100 dp square: at a screen density of
                // 2.0 it is resized to 200 x 200 px and center-cropped.
                Picasso.with(context).load(f).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize((int) (100 * GlobalVariablesClass.screenDensity), (int) (100 * GlobalVariablesClass.screenDensity)).centerCrop().error(R.drawable.album_art_small)
                        .placeholder(R.drawable.album_art_small).into(holderItem.albumArt);
            } else {
                Uri sArtworkUri = Uri
                        .parse("content://media/external/audio/albumart");
                Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, mediaFiles.getAlbumID());
                Picasso.with(context).load(albumArtUri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize((int) (100 * GlobalVariablesClass.screenDensity), (int) (100 * GlobalVariablesClass.screenDensity)).centerCrop().error(R.drawable.album_art_small)
                        .placeholder(R.drawable.album_art_small).into(holderItem.albumArt);
            }
        }
    }

    @Override
    public int getItemCount() {
        return songsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView songName, artistName;
        ImageView albumArt;
        RelativeLayout lightMutedBg, darkMutedBg;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            artistName = itemView.findViewById(R.id.al_artist_name);
            songName = itemView.findViewById(R.id.al_album_name);
            albumArt = itemView.findViewById(R.id.al_album_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference is read on every tap, so a change takes effect without
                    // rebuilding the adapter. It defaults to false, which means play.
                    boolean addToQueue = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_add_to_queue_def", false);
                    if (addToQueue) {
                        // getAdapterPosition gives the row's current position in songsList at the
                        // moment of the tap.
                        addToQueue(songsList, getAdapterPosition(), v);
                    } else {
                        playSongFromList(songsList, getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Both branches mark the queue as not being the all-songs list. A non-empty queue only grows
     * by one song and playback is not touched.
     */
    public void addToQueue(ArrayList<MediaFiles> arrayList, int position, View v) {
        appPrefs.setIsCurrentQueueAllSongs(false);
        if (genreActivity.getCurrentSongList().size() != 0) {
            genreActivity.getCurrentSongList().add(arrayList.get(position));
            GlobalVariablesClass.isCurrentListNull = false;
            GlobalVariablesClass.currentListSize = genreActivity.getCurrentSongList().size();
            appPrefs.saveSongsList(genreActivity.getCurrentSongList());
            new CustomToast(context, "Added to queue", arrayList.get(position).getTitle());
        } else {
            ArrayList<MediaFiles> queueList = new ArrayList<>();
            genreActivity.setCurrentSongList(queueList);
            genreActivity.getCurrentSongList().add(arrayList.get(position));
            appPrefs.saveSongsList(queueList);
            appPrefs.setLastSongPosition(0);
            appPrefs.setLastSongPlayedId(arrayList.get(position).getSong_id());
            appPrefs.setIsPlaying(true);
            new CustomToast(context, "Added to queue", arrayList.get(position).getTitle());
            recyclerItemClickListener.recylerItemClicked(v, 0, arrayList.get(position).getSong_id(), queueList);
        }
    }

    /**
     * The whole list becomes the activity's current queue, and the tapped song is saved as the
     * last played and handed to the listener.
     */
    public void playSongFromList(ArrayList<MediaFiles> arrayList, int position, View v) {
        appPrefs.setIsCurrentQueueAllSongs(false);
        genreActivity.setCurrentSongList(arrayList);
        if (appPrefs.getIsShuffle()) {
            // The background save is started before the shuffle line runs.
            new saveOrignalList(arrayList).execute();
            Collections.shuffle(genreActivity.getCurrentSongList());
            MediaFiles mediaFiles = arrayList.get(position);
            // position was the tapped index in list order, and indexOf finds where that song now
            // sits in the current list. For example, tapped index 3 whose song lands at 7 makes 7
            // the saved and played position.
            position = genreActivity.getCurrentSongList().indexOf(mediaFiles);
        }
        appPrefs.setLastSongPosition(position);
        appPrefs.setLastSongPlayedId(genreActivity.getCurrentSongList().get(position).getSong_id());
        appPrefs.setIsPlaying(true);
        MediaFiles currSong = genreActivity.getCurrentSongList().get(position);
        long id = currSong.getSong_id();
        recyclerItemClickListener.recylerItemClicked(v, position, id, genreActivity.getCurrentSongList());
        new CustomToast(context,"Playing now", genreActivity.getCurrentSongList().get(position).getTitle());
    }

    /**
     * Runs appPrefs.saveOrignalList on an AsyncTask worker thread, so that write does not run on
     * the UI thread.
     */
    private class saveOrignalList extends AsyncTask<Void, Void, Void> {
        ArrayList<MediaFiles> arrayList = new ArrayList<>();

        saveOrignalList(ArrayList<MediaFiles> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            appPrefs.saveOrignalList(arrayList);
            return null;
        }
    }
}
