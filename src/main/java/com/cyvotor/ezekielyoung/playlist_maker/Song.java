/*
 * Holds the details of one audio track: title, album, file path, duration, an active flag and an
 * attached view. Each instance gets a random id when built, and no setter can change it
 * afterwards.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.view.View;

import java.util.UUID;

/**
 * Object that is Song.
 * <p>
 *     This only makes song objects. The functionality for the songs still has to be added.
 * </p>
 */
public class Song {
    /**
     * Fixed for the object's lifetime, so lists of songs can find an entry by id even after its
     * title is edited.
     */
    private UUID mId;
    private String mTitle;
    private String mAlbum;
    private long mDuration;
    private String mSongPath;
    private boolean mActiveSong;
    private View mView;

    // Initialize
    public Song(){
        // A new song is never active until a caller sets the flag.
        this.mActiveSong = false;
        this.mId = UUID.randomUUID();
    }

    public void setDuration (long duration) { this.mDuration = duration;}
    public long getDuration() { return this.mDuration; }

    public void setActiveSong (boolean active) {mActiveSong = active;}
    public boolean getActiveSong () {return this.mActiveSong;}

    public void setAlbum (String album) {this.mAlbum = album;}
    public String getAlbum() {return this.mAlbum;}

    public View getView() {return mView; }
    public void setView (View view) { this.mView = view;}

    public String getPath() { return this.mSongPath; }
    public void setPath (String path) {this.mSongPath = path; }

    public UUID getId () { return this.mId; }

    public String getTitle () { return this.mTitle;}
    public void setTitle (String title) { this.mTitle = title;}

};
