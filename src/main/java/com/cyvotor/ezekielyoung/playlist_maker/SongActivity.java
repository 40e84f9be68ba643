/*
 * Opens SongFragment for one song, whose id newIntent puts in the intent as a Serializable UUID.
 * The parent class adds the fragment only once the storage permission is granted.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.UUID;

/**
 * Hosts the SongFragment of a single song, opened from the song library.
 */
public class SongActivity extends SingleFragmentActivityPermissions {
    private static final String EXTRA_SONG_ID = "com.cyvotor.ezekielyoung.playlist_maker.song_id";

    public static Intent newIntent(Context packageContext, UUID songId) {
        Intent intent = new Intent(packageContext, SongActivity.class);
        intent.putExtra(EXTRA_SONG_ID, songId);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        UUID songId = (UUID) getIntent().getSerializableExtra(EXTRA_SONG_ID);
        return SongFragment.newInstance(songId);
    }
}
