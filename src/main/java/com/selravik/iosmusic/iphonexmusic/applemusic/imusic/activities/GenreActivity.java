/*
 * Shows the songs of one media-store genre in a grid and hands playback to a bound MusicService.
 * onCreate reads the "title" extra, then initialize reads the "genreID" and "type" extras, queries
 * the genre's members on the main thread into songsList, and builds the adapter and an
 * orientation-dependent grid. onStart binds MusicService once, and the connection callback stores
 * the service in musicSrv. The overflow menu, the song-list accessors and item clicks all
 * dereference musicSrv, so they rely on the binding having completed; onDestroy releases that same
 * binding.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.GlobalVariablesClass;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters.GenreActivityAdapter;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.customDialogs.CustomDialogMainMenu;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners.RecyclerItemClickListener;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.MediaFiles;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.MusicService;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.AppPrefs;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.utilities.ImageUtilties;

import java.util.ArrayList;

public class GenreActivity extends AppCompatActivity implements RecyclerItemClickListener {

    AppPrefs appPrefs;
    /**
     * Genre row id from the "genreID" extra, 0 when the extra is absent.
     */
    long genre_id;
    GenreActivityAdapter adapter;
    ArrayList<MediaFiles> songsList = new ArrayList<>();
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    TextView title;
    private MusicService musicSrv;
    /**
     * Also acts as a bind-once flag: onStart binds only while this is null, so a later onStart
     * after onStop does not bind a second time.
     */
    private Intent playIntent;
    /**
     * Members URI of that genre on the external volume; getAllGenreSongs queries it.
     */
    private Uri genreUri;
    private boolean musicBound = false;
    private String volumeName =  "external";
    /**
     * Columns read for each member row; getAllGenreSongs looks each one up by name, so their order
     * here does not matter.
     */
    private String[] projectionAlbum = new String[]{
            BaseColumns._ID, AudioColumns.TITLE, AudioColumns.ARTIST, AudioColumns.ALBUM,
            AudioColumns.ALBUM_ID, AudioColumns.DURATION
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all);
        // getExtras() is used without a check, so the launching intent must carry extras, and
        // "title" is expected among them.
        String sTitle = this.getIntent().getExtras().getString("title");

        // Must run before the lines below, which use the title view, layout manager and adapter
        // that initialize creates.
        initialize();

        title.setText(sTitle);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    private void initialize() {
        genre_id = getIntent().getLongExtra("genreID", 0);
        genreUri = MediaStore.Audio.Genres.Members.getContentUri(volumeName, genre_id);
        // getAllGenreSongs reads genreUri, so this has to come after the URI is built on the line
        // above.
        songsList = getAllGenreSongs();
        appPrefs = new AppPrefs(this);
        title = (TextView) findViewById(R.id.tv_va_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_viewAll);
        // The "type" extra (0 if missing) is passed on to the adapter unchanged.
        adapter = new GenreActivityAdapter(this, songsList, getIntent().getIntExtra("type", 0));
        // Portrait gives 3 vertical columns; landscape and undefined orientations give 2
        // horizontally scrolling rows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }

    }





    /**
     * Opens the main menu dialog with the service's current song, or null when the service's list
     * is null or empty, plus the stored repeat and shuffle flags. The current song is picked by
     * the saved last-song position, which must be a valid index into that list. On Lollipop and
     * above the backdrop is a screenshot shrunk to 360x480, blurred with radius 25 and then
     * stretched to the screen size held in GlobalVariablesClass, so the blur works on far fewer
     * pixels. Older versions get a transparent backdrop.
     */
    public void overflowButtonClicked(View view) {

        CustomDialogMainMenu mainMenu = new CustomDialogMainMenu(this,
                musicSrv.songs != null && musicSrv.songs.size() > 0 ? musicSrv.songs.get(appPrefs.getLastSongPosition()) : null,
                appPrefs.getIsRepeat(), appPrefs.getIsShuffle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bmpbg = ImageUtilties.blurBitmap(Bitmap.createScaledBitmap(ImageUtilties.takeScreenShot(this), 360, 480, true), this, 25);
            bmpbg = Bitmap.createScaledBitmap(bmpbg, GlobalVariablesClass.screenWidth, GlobalVariablesClass.screenHeight, true);
            Drawable dbg = new BitmapDrawable(getResources(), bmpbg);
            mainMenu.getWindow().setBackgroundDrawable(dbg);
        } else {
            mainMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mainMenu.show();
    }

    /**
     * Reads every member of the genre, sorted by title ascending, into MediaFiles objects. Column
     * indexes are resolved once before the loop. A null cursor or one with no rows gives an empty
     * list, and the cursor is closed on both the empty and the filled path.
     */
    private ArrayList<MediaFiles> getAllGenreSongs() {
        ContentResolver mediaResolver = getContentResolver();
        Cursor genreCursor = mediaResolver.query(genreUri, projectionAlbum, null, null, AudioColumns.TITLE + " ASC");
        ArrayList<MediaFiles> resultList = new ArrayList<MediaFiles>();

        // moveToFirst returns false for zero rows, so the do-while body never runs on an empty
        // cursor.
        if (genreCursor != null && genreCursor.moveToFirst()) {
            int titleColumn = genreCursor.getColumnIndex(AudioColumns.TITLE);
            int idColumn = genreCursor.getColumnIndex(BaseColumns._ID);
            int artistColumn = genreCursor.getColumnIndex
                    (AudioColumns.ARTIST);
            int albumColumn = genreCursor.getColumnIndex
                    (AudioColumns.ALBUM);
            int durationColumn = genreCursor.getColumnIndex(AudioColumns.DURATION);
            int albumIDColumn = genreCursor.getColumnIndex(AudioColumns.ALBUM_ID);

            // add songs to list
            do {
                long thisId = genreCursor.getLong(idColumn);
                String thisTitle = genreCursor.getString(titleColumn);
                String thisArtist = genreCursor.getString(artistColumn);
                String thisAlbum = genreCursor.getString(albumColumn);
                long albumID = genreCursor.getInt(albumIDColumn);
                int duration = genreCursor.getInt(durationColumn);

                // This constructor takes id, title, artist, album, duration and then album id, in
                // that order.
                resultList.add(new MediaFiles(thisId, thisTitle, thisArtist, thisAlbum, duration, albumID));

            } while (genreCursor.moveToNext());
        }
        if (genreCursor != null) {
            genreCursor.close();
        }
        return resultList;
    }


    //connect to the service
    private ServiceConnection musicConnection = new ServiceConnection() {

        // Runs on the main thread once bindService has connected; the binder is cast to
        // MusicService.MusicBinder, so the service must return that type from onBind.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicSrv = binder.getService();

            musicBound = true;
        }

        // Called when the connection to the service is lost; only the flag is cleared, and
        // musicSrv keeps its last reference.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service if it is not running; the application context only
        // names the component, while the binding itself belongs to this activity.
        if (playIntent == null) {
            playIntent = new Intent(getApplicationContext(), MusicService.class);
            bindService(playIntent, musicConnection, BIND_AUTO_CREATE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onStart, using the same connection object.
        unbindService(musicConnection);
    }


    /**
     * Returns the service's own list object, not a copy, so changes the caller makes reach the
     * service's queue.
     */
    public ArrayList<MediaFiles> getCurrentSongList() {
        return musicSrv.songs;
    }

    /**
     * Replaces the service's queue with a shallow copy, so later edits to the caller's list do not
     * reach the service.
     */
    public void setCurrentSongList(ArrayList<MediaFiles> songsList) {
        musicSrv.songs = new ArrayList<>(songsList);
    }

    /**
     * The view, position, id and list passed in are ignored; the service sets and plays its own
     * current song, so the queue and position it uses have to be prepared beforehand.
     */
    @Override
    public void recylerItemClicked(View v, int position, long id, ArrayList<MediaFiles> songList) {
        musicSrv.setSong();
        musicSrv.playSong();
    }

}
