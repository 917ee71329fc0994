/*
 * Lets the user pick songs from the device's music library and returns them to the caller.
 * onCreate fixes the screen to portrait, fills the header from the "name" and "BitmapImage"
 * extras, and starts LoadRecyclerView, which queries all music off the main thread and installs a
 * ListAdapter once done. The adapter reports selection counts through updateCount, and the done
 * button packs the adapter's selected items as a serializable "list" extra before finishing with
 * RESULT_OK. The adapter stays null until loading finishes, and both buttons allow for that.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters.ListAdapter;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.CountListener;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;

import java.util.ArrayList;

public class PlaylistSongAddActivity extends AppCompatActivity implements CountListener {

    private static final String TAG = "PlaylistSongAddActivity";

    ListAdapter adapter;
    RecyclerView musicListRecyclerView;
    LinearLayoutManager musicLayoutManager;
    ProgressBar indeterminateProgressBar;
    TextView name, totalTracksSelected;
    ImageView playerCover;
    private ArrayList<MediaFiles> songList = new ArrayList<>();
    /**
     * Restricts the query to rows flagged as music; TITLE_KEY is part of the projection and is
     * also used as the sort column.
     */
    String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0",
            projection[] = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.TITLE,
                    AudioColumns.ALBUM_ID,
                    AudioColumns.DURATION,
                    MediaStore.Audio.Media.TITLE_KEY,
                    AudioColumns.DATA,
                    MediaStore.Audio.Media.DATE_ADDED
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist_songadd);
        initialize();

        // The query runs on a worker thread; the list stays hidden behind the progress bar until
        // onPostExecute.
        new LoadRecyclerView().execute();
    }

    /**
     * Called from doInBackground, so it runs off the main thread. It queries external audio with
     * IS_MUSIC != 0, sorted by TITLE_KEY ascending, and builds one MediaFiles per row including
     * the file path. A null cursor or one with no rows gives an empty list, and the cursor is
     * closed either way.
     */
    private ArrayList<MediaFiles> getAllSongs() {
        ContentResolver mediaResolver = getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = mediaResolver.query(musicUri, projection, selection, null, MediaStore.Audio.Media.TITLE_KEY + " ASC");
        ArrayList<MediaFiles> resultList = new ArrayList<MediaFiles>();

        if (musicCursor != null && musicCursor.moveToFirst()) {
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int albumColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);
            int durationColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.DURATION);
            int pathColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.DATA);

            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisAlbum = musicCursor.getString(albumColumn);
                // The album id index is looked up per row with getColumnIndexOrThrow, which throws
                // IllegalArgumentException if the column is absent, unlike the indexes resolved
                // once above.
                long albumId = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(AudioColumns.ALBUM_ID));
                int duration = musicCursor.getInt(durationColumn);

                String data = musicCursor.getString(pathColumn);
                // This overload takes id, album id, title, artist, album, duration and path, in
                // that order.
                resultList.add(new MediaFiles(thisId, albumId, thisTitle, thisArtist, thisAlbum, duration, data));

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        return resultList;
    }

    /**
     * Only binds views and fills the header; the adapter is not created here but after loading.
     */
    private void initialize() {
        Log.e(TAG, "Initialize");
        musicListRecyclerView = (RecyclerView) findViewById(R.id.rv_playlist_songs);
        musicLayoutManager = new LinearLayoutManager(this);
        indeterminateProgressBar = (ProgressBar) findViewById(R.id.musicFragmentProgressBar);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip some
        // layout passes.
        musicListRecyclerView.setHasFixedSize(true);
        name = (TextView) findViewById(R.id.tv_playlist_act_title);
        totalTracksSelected = (TextView) findViewById(R.id.tv_playlist_act_total_count);
        playerCover = (ImageView) findViewById(R.id.iv_playlist_cover);
        name.setText(getIntent().getStringExtra("name"));
        Log.e(TAG, "getting bitmap");
        // The cover arrives parcelled in the intent; if the extra is absent, getParcelableExtra
        // returns null and setImageBitmap clears the image view.
        Bitmap bitmap = getIntent().getParcelableExtra("BitmapImage");
        playerCover.setImageBitmap(bitmap);
        Log.e(TAG, "bitmap set");
    }

    /**
     * Called through CountListener; the wording depends on the count, e.g. 0 gives "No song
     * selected", 1 gives "1 song selected" and 3 gives "3 songs selected".
     */
    @Override
    public void updateCount(int count) {
        if (count == 0)
            totalTracksSelected.setText("No song selected");
        else if (count == 1)
            totalTracksSelected.setText(count + " song selected");
        else
            totalTracksSelected.setText(count + " songs selected");
    }

    public void clearSelectionButtonClicked(View view) {
        // adapter is null until the background load has finished; nothing is selected before then.
        if (adapter != null)
            adapter.clearSelection();
    }

    /**
     * Sends back an empty list if loading has not finished, so the caller always gets a "list"
     * extra. The list is stored with putSerializable, so its elements must be Serializable for the
     * result to be delivered.
     */
    public void doneButtonClicked(View view) {
        Bundle b = new Bundle();
        b.putSerializable("list", adapter != null ? adapter.getSelectedItem() : new ArrayList<MediaFiles>());
        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Called from onPostExecute on the main thread, once the loaded list is ready.
     */
    private void updateRecyclerView(ArrayList<MediaFiles> songList) {
        adapter = new ListAdapter(this, songList);
        musicListRecyclerView.setAdapter(adapter);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and can touch views, while
     * doInBackground runs on a worker thread.
     */
    class LoadRecyclerView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            indeterminateProgressBar.setIndeterminate(true);
            indeterminateProgressBar.setVisibility(View.VISIBLE);
            musicListRecyclerView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The field is written on the worker thread; AsyncTask runs onPostExecute after
            // doInBackground returns, so the read there sees this list.
            songList = getAllSongs();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            updateRecyclerView(songList);
            // The layout manager is attached only after the adapter, once the data exists.
            musicListRecyclerView.setLayoutManager(musicLayoutManager);

            indeterminateProgressBar.setVisibility(View.GONE);
            musicListRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
