package com.cyvotor.ezekielyoung.playlist_maker;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

//This class represents a playlist of songs
public class Playlist{
    private String mPlaylistName;
    private List<Song>mSongs;
    private UUID mId;
    private boolean mActivePlaylist= false;
    /**
     * transient keeps the view out of any serialized form of the playlist.
     */
    private transient View mView;
    /**
     * Starts at 1. PlaylistLab.addPlaylist gives each later playlist the last one's index plus 1.
     */
    private int playlistIndex=1;

    //Constructor to build the playlist and assigns a random UUID
    public Playlist(){
        mPlaylistName= "";
        mSongs= new ArrayList<>();
        // The random UUID is what identifies a playlist, since two playlists may share a name.
        mId =UUID.randomUUID();
    }

    public void setActivePlaylist(boolean bool){
        mActivePlaylist = bool;
    }

    public boolean getActivePlaylist(){
        return mActivePlaylist;
    }

    public View getView(){
        return mView;
    }
    public void setIndex(int i){
        playlistIndex =i;
    }

    public int getIndex(){
        return playlistIndex;
    }

    public void setView(View v){
        mView=v;
    }

    //This return the songs that are in the playlist
    public List<Song> getPlaylistSongs(){
        // Returns the live list, not a copy.
        return mSongs;
    }

    public void setPlaylistSongs(List<Song> songs){
        mSongs=songs;
    }



    //returns the playlist id to be used to identify  it
    public UUID getId (){
        return mId;
    }

    //returns the name of the playlist
    public String getPlaylistName(){
        return mPlaylistName;
    }

    //Sets the playlist name to a string
    public void setPlaylistName(String name){
        mPlaylistName= name;
    }


}
