package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

//The playlistlab is the central location for the playlists within the application
public class PlaylistLab extends AppCompatActivity {

    /**
     * One shared instance, built from the first context passed to get.
     */
    private static PlaylistLab sPlaylistLab;
    static MediaPlayer mp = SongListFragment.mp;
    private List<Playlist> mPlaylists;
    private List<Song> mSongs;
    private List<Song> mPlaylistSongs;
    private Playlist mPlaylist;
    private Playlist mActivePlaylist;
    private List<Song>mActiveSongs;

    //This creates the playlistlab if it is not already created
    public static PlaylistLab get(Context context){
        // Later calls ignore their context and return the same instance.
        if (sPlaylistLab == null){
            sPlaylistLab = new PlaylistLab(context);
        }
        return sPlaylistLab;
    }
    //constructor creates the playlists that are used within the application
    public PlaylistLab(Context context){
        loadPlaylists();
        ObjectComparator comparator = new ObjectComparator();
        // Sorts playlists by name. The list is empty at this point, so nothing moves.
        Collections.sort(mPlaylists,comparator);
    }
    //initialize the creation of the playlist
    public void loadPlaylists(){


        //start with an empty list of playlists
        mPlaylists = new ArrayList<>();


    }

    //This function will return the songs that are not yet in the playlist
    public List<Song> avaiableSongsToAdd(Playlist playlist){
        mSongs = SongLab.get(this).getAllSongs();
        List<Song> songstoadd = new ArrayList<>();
        List<Song> playlistsongs = playlist.getPlaylistSongs();

        for(Song song: mSongs){
            // Membership is decided by Song.equals, so a song already in the playlist is left out.
            if(!playlistsongs.contains(song)){
                songstoadd.add(song);
            }
        }
        return songstoadd;
    }
    //this method adds a playlist to a list of playlists
    public void addPlaylist(Playlist playlist){

    //update indexes to keep the order of adds
       if(mPlaylists.size()>0) {
           mPlaylist = mPlaylists.get(mPlaylists.size() - 1);

           //grab most recent playlist and add one to index and then set that index to the added playlist
           playlist.setIndex(mPlaylist.getIndex() + 1);
       }
       mPlaylists.add(playlist);
    }
    //this method returns all the playlists that are stored in the playlists list
    public List<Playlist> getAllPlaylists(){return mPlaylists;}

    //this method returns the playlist if it is found in the list
    public Playlist getPlaylist(UUID id) {
        for(Playlist playlist : mPlaylists) {
            if (playlist.getId().equals(id)) {
                return playlist;
            }
        }
        // Callers get null when no playlist has this id.
        return null;
    }

    /**
     * Returns the first active playlist in list order, or null when none is active.
     */
    public Playlist getActivePlaylist(List<Playlist>playlists){
        for (Playlist pplist : playlists){
            if (pplist.getActivePlaylist()){
                return pplist;
            }
        }
        return null;
    }

    //This method sets all the playlists to inactive, along with the songs of the active one
    public void setAllPlaylistInactive(){
       // Only the active playlist's songs are also made inactive.
       for (Playlist pplist : mPlaylists) {
          if(pplist.getActivePlaylist()){
              SongLab.get(this).setAllSongsInactive(pplist.getPlaylistSongs());
          }
           pplist.setActivePlaylist(false);
       }
    }

    public Song getNextSong(MediaPlayer mp)
    {
        SongLab songlab = SongLab.get(this);
        mActivePlaylist = getActivePlaylist(mPlaylists);
        mActiveSongs = null;
        // With no active playlist, playback steps through the whole library.
        if(mActivePlaylist == null)
            mActiveSongs = songlab.getAllSongs();
        else
           mActiveSongs = mActivePlaylist.getPlaylistSongs();
        // An empty playlist or library has no next song to play.
        if(mActiveSongs.isEmpty())
            return null;

        Song song_next = songlab.findNextSong(mActiveSongs);
        songlab.playSong(mp, song_next);
        return song_next;
    }

    public Song getCurrentSong() {
        SongLab songlab = SongLab.get(this);
        mActivePlaylist = getActivePlaylist(mPlaylists);
        mActiveSongs = null;
        if(mActivePlaylist == null)
            mActiveSongs = songlab.getAllSongs();
        else
            mActiveSongs = mActivePlaylist.getPlaylistSongs();

        return songlab.findCurrentSong(mActiveSongs);
    }

    public Song getPreviousSong(MediaPlayer mp)
    {
        SongLab songlab = SongLab.get(this);
        mActivePlaylist = getActivePlaylist(mPlaylists);
        mActiveSongs = null;
        if(mActivePlaylist == null)
            mActiveSongs = songlab.getAllSongs();
        else
            mActiveSongs = mActivePlaylist.getPlaylistSongs();
        if(mActiveSongs.isEmpty())
            return null;

        Song song_prev = songlab.findPreviousSong(mActiveSongs);
        songlab.playSong(mp, song_prev);
        return song_prev;
    }

    /**
     * Returns the 0-based position, so the third playlist gives 2. An empty list gives -1.
     */
    public int getPlaylistPositon(Playlist playlist){
        int index =0;

        for(Playlist playlists : mPlaylists) {
            index++;
            if (playlists.getId().equals(playlist.getId())) {
                break;
            }
        }
        return index-1;
    }

    public Playlist findActivePlaylist(List<Playlist>playlists){
        for (Playlist pplist : playlists){
            if (pplist.getActivePlaylist()){
                return pplist;
            }
        }
        return null;
    }

    public class ObjectComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist p1, Playlist p2) {
            // Plain String.compareTo, so names are compared case-sensitively. Names start as "",
            // so they are never null unless set that way.
            return (p1.getPlaylistName().compareTo(p2.getPlaylistName()));
        }
    }

}
