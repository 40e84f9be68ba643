package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Singleton class that is used for maintaining the state of the songs.
 * <p>
 *     This is a singleton class that is used for maintaining the state of the songs.
 *     It also is in charge of all of the messy song logic.
 * </p>
 */
public class SongLab extends AppCompatActivity {
    // Static and instance variables
    static MediaPlayer mp = SongListFragment.mp;
    /**
     * Shared by every use of the lab; loadSongs replaces it, and the constructor sorts it or sets
     * it to empty.
     */
    static List<Song> mSongs;
    private static SongLab sSongLab;
    private Playlist allSongs;
    private Cursor songCursor;

    // An inner class, used for custom comparison
    public class ObjectComparator implements Comparator<Song> {
        @Override
        public int compare(Song o1, Song o2) {
            // Titles must be non-null, or sorting throws.
            return (o1.getTitle().compareTo(o2.getTitle()));
        }
    }

    /**
     * Creates a song lab if there is none yet.
     * @param context is the application context which is used to pass database information.
     */
    public SongLab(Context context) {
        // Initialize Variables
        allSongs = new Playlist();
        // Set the content resolver
        ContentResolver resolver = context.getContentResolver();
        Uri mediaUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        mp = MediaPlayer.create(context, mediaUri);
        songCursor = resolver.query(mediaUri, null, null, null, null);
        loadSongs(songCursor);

        ObjectComparator comparator = new ObjectComparator();
        // Null only when the cursor was null or had no rows, so the list is never left null after
        // construction.
        if(mSongs != null)
            Collections.sort(mSongs, comparator);
        else
            mSongs = new ArrayList<>();
    }

    /**
     * Gets the instance of the singleton class.
     * <p>
     *     This is used to get the instance of the singleton class. Instead of using this constructor.
     * </p>
     * @param context is the application context that is passed to. Generally, most activities.
     * @return the singleton class of SongLab.
     */
    public static SongLab get (Context context) {
        // Only the first call builds the lab; later contexts are ignored.
        if (sSongLab == null) {
            sSongLab = new SongLab(context);
        }
        return sSongLab;
    }

    /**
     * Contains the program logic of loading the songs
     * <p>
     *     This function basically just goes over the cursor and adds each song's meta data
     *     including title, album, song path, and duration.
     *
     * </p>
     * @param musicCursor is the cursor from the Uri from the content resolver provided by the user.
     */
    public void loadSongs(Cursor musicCursor) {
        // moveToFirst is false for an empty cursor, which leaves mSongs as it was.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            //get columns
            int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int pathColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            // Get each of the songs and add it to the list of songs
            mSongs = new ArrayList<>();
            // add songs to list
            do {
                String thisTitle = musicCursor.getString(titleColumn);
                String thisPath = musicCursor.getString(pathColumn);
                String thisAlbum = musicCursor.getString(albumColumn);
                long thisDuration = musicCursor.getLong(durationColumn);
                Song thisSong = new Song();
                thisSong.setDuration(thisDuration);
                thisSong.setPath(thisPath);
                thisSong.setTitle(thisTitle);
                thisSong.setAlbum(thisAlbum);
                mSongs.add(thisSong);
            }
            while (musicCursor.moveToNext());
            musicCursor.close();
        }
        else if (musicCursor != null) {
            musicCursor.close();
        }

    }
    public List<Song> getAllSongs() {
        return mSongs;
    }

    public void renameSong (Song song, String newTitle) { song.setTitle(newTitle);}

    /**
     * Linear search; null when no song has this id.
     */
    public Song getSong(UUID id) {
        for (Song song : mSongs) {
            if (song.getId().equals(id)) {
                return song;
            }
        }
        return null;
    }

    public void setAllSongsInactive (List<Song> songList) {
        for(Song song : songList) {
            if(song.getActiveSong()) {
                song.setActiveSong(false);
            }
        }
    }

    /**
     * Clears the active song and activates the one after it. Example: size 3, active at index 1, i
     * ends at 2, so index 2 is returned. With the last song active or none active, i equals size
     * and this wraps to index 0. An empty list throws.
     */
    public Song findNextSong (List<Song> songList) {
        int i = 0;
        Song thisSong;
        for(Song song : songList) {
            i++;
            if(song.getActiveSong()) {
                song.setActiveSong(false);
                break;
            }
        }

        // Wrap around to the first song when the end of the list is reached
        if (i == songList.size() && songList.size() > 0) {
            thisSong =  songList.get(0);
            thisSong.setActiveSong(true);
            return thisSong;
        }
        else {
            thisSong = songList.get(i);
            thisSong.setActiveSong(true);
            return thisSong;
        }
    }

    /**
     * Null when no song is active.
     */
    public Song findCurrentSong (List<Song> songList) {
        boolean found = false;
        int i = 0;
        for(Song song : songList) {
            i++;
            if(song.getActiveSong()) {
                found = true;
                break;
            }
        }
        if (found) {
            return songList.get(i-1);
        }
        return null;
    }

    /**
     * Marks the match active without clearing others. With no match it returns size minus one and
     * marks nothing; an empty list gives -1.
     */
    public int getSongPositionFromTitle(String title) {
        int i = 0;
        for(Song song : mSongs) {
            i++;
            if(song.getTitle().equals(title)) {
                song.setActiveSong(true);
                break;
            }
        }
        return i-1;
    }

    /**
     * The i-- leaves i at the active index. Example: active at 2, index 1 is returned. With index
     * 0 active, i is 0 and this wraps to the last song. With none active, i equals size and the
     * last song is returned. An empty list throws.
     */
    public Song findPreviousSong (List<Song> songList) {
        int i = 0;
        Song thisSong;
        for(Song song : songList) {
            i++;
            if(song.getActiveSong()) {
                song.setActiveSong(false);
                i--;
                break;
            }
        }

        // Wrap around to the last song when the first one was active
        if (i == 0) {
            thisSong = songList.get(songList.size()-1);
            thisSong.setActiveSong(true);
            return thisSong;
        }
        else {
            thisSong = songList.get(i-1);
            thisSong.setActiveSong(true);
            return thisSong;
        }
    }

    /**
     * Returns the first active index, or -1 when none is active.
     */
    public int getCurrentSongPosition (List<Song> songList) {
        boolean found = false;
        int i = -1;
        for(Song song : songList) {
            i++;
            if(song.getActiveSong()) {
                found = true;
                break;
            }
        }
        return found ? i : -1;
    }
    public void playSong(MediaPlayer mp, Song song) {
        String path  = song.getPath();
        // reset returns the player to idle, the only state from which setDataSource is allowed.
        mp.reset();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException e) {
            // The file could not be opened, so the player is not prepared and must not start.
            return;
        }
        mp.start();
    }
};
