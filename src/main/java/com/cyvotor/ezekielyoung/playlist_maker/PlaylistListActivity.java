package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.UUID;

//Class created to give the single view of the playlists made and sorted within them.
public class PlaylistListActivity extends SingleFragmentActivityRecordPermissions {

    /**
     * newIntent and createFragment must use this same key.
     */
    private static final String EXTRA_PLAYLIST_ID= "com.example.samplemaker.musicplayer.playlist_id";

    //This creates a new intent carrying the playlist id; it targets this playlist list activity
    public static Intent newIntent(Context packageContext, UUID playListId){
        //The return intent will pack a UUID into the intent as an Extra.
        Intent intent = new Intent(packageContext, PlaylistListActivity.class);
        // The UUID travels as a Serializable extra.
        intent.putExtra(EXTRA_PLAYLIST_ID, playListId);
        return intent;
    }

    //This creates the initial fragment of the playlist list
    @Override
    protected Fragment createFragment(){
        // getSerializableExtra returns null when the intent was started without an id.
        UUID playlistID =(UUID)getIntent().getSerializableExtra(EXTRA_PLAYLIST_ID);
        return PlaylistListFragment.newInstance(playlistID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
