/*
 * Carries a playlist id from the intent extra into PickSongFragment.newInstance. The parent class
 * adds that fragment only after the storage permission is granted.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.UUID;

/**
 * Hosts the PickSongFragment that adds songs to the chosen playlist.
 */
public class PickSongActivity extends SingleFragmentActivityPermissions {
    private static final String EXTRA_PLAYLIST_ID = "com.cyvotor.ezekielyoung.playlist_maker.pick_playlist_id";

    public static Intent newIntent(Context packageContext, UUID playlistId) {
        Intent intent = new Intent(packageContext, PickSongActivity.class);
        intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // createFragment runs only after the permission is granted and only while the container is
        // empty, so this read happens at most once for each new fragment.
        UUID playlistId = (UUID) getIntent().getSerializableExtra(EXTRA_PLAYLIST_ID);
        return PickSongFragment.newInstance(playlistId);
    }
}
