package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Main Activity for the app.
 * <p>
 *     This Activity extends SingleFragmentActivityPermissions and hosts a single fragment,
 *     the SongListFragment.
 * </p>
 */
public class SongListActivity extends SingleFragmentActivityPermissions {
    /**
     * The same key createFragment reads back, so both must change together.
     */
    private static final String EXTRA_SONG_ID = "com.example.musicplayer.playlist_id";

    public static Intent newIntent(Context packageContext, String songId) {
        Intent i = new Intent (packageContext, SongListActivity.class);
        i.putExtra(EXTRA_SONG_ID, songId);
        return i;
    }
    /**
     * Creates a fragment to be hosted in the fragment container in this activity.
     * @return a Fragment of SongListFragment to be displayed when the app is started it has not been
     *         replace yet with another fragment.
     */
    @Override
    protected Fragment createFragment () {
        // getStringExtra gives null when the activity starts without this extra, so songId may be
        // null.
        String songId = getIntent().getStringExtra(EXTRA_SONG_ID);
        return SongListFragment.newInstance(songId);
    }
}
