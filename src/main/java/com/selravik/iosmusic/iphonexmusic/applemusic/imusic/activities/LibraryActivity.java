/*
 * Lists the device's genres and opens the songs of a chosen one. onCreate fills a RecyclerView
 * once, using the list built by getAllGenres, which reads the genre id and name of each row from
 * MediaStore. openGenre starts GenreActivity with the genre's name under "title" and its id under
 * "genreID". The tests start GenreActivity with these same extras.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.adapters.GenreAdapter;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.modelClasses.Genre;

import java.util.ArrayList;

/**
 * The library: the device's genres. A tapped genre opens its songs.
 */
public class LibraryActivity extends AppCompatActivity {

    /**
     * Only these two columns are fetched, and getAllGenres looks up each one's index by name from
     * this projection.
     */
    private String[] projectionGenre = new String[]{
            MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The query runs synchronously, so the adapter gets the complete list; the third argument
        // 0 is passed as is.
        recyclerView.setAdapter(new GenreAdapter(this, getAllGenres(), 0));
    }

    /**
     * Returns the genres sorted by name; the list is empty when the query gives no cursor.
     */
    private ArrayList<Genre> getAllGenres() {
        Cursor genreCursor = getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                projectionGenre, null, null, MediaStore.Audio.Genres.NAME + " ASC");
        ArrayList<Genre> resultList = new ArrayList<>();
        if (genreCursor != null) {
            int idColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres._ID);
            int nameColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
            // The cursor starts before its first row, so each row, the first included, becomes one
            // Genre, in name order.
            while (genreCursor.moveToNext()) {
                resultList.add(new Genre(genreCursor.getLong(idColumn), genreCursor.getString(nameColumn)));
            }
            // Closed only after the last row is read, because getLong and getString need the
            // cursor open.
            genreCursor.close();
        }
        return resultList;
    }

    public void openGenre(Genre genre) {
        Intent intent = new Intent(this, GenreActivity.class);
        intent.putExtra("title", genre.getName());
        // Put as a long, so GenreActivity must read it with getLongExtra; the tests pass 1L for
        // Rock.
        intent.putExtra("genreID", genre.getId());
        startActivity(intent);
    }
}
