package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.UUID;

/**
 * Lets the user name a playlist.
 */
public class NamePlaylistActivity extends AppCompatActivity {
    private Playlist mPlaylist;

    // PlaylistListActivity.newIntent already builds the intent for this screen.
    public static Intent newIntent(Context packageContext, UUID playlistId) {
        return PlaylistListActivity.newIntent(packageContext, playlistId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_playlist);
        UUID playlistId = (UUID) getIntent().getSerializableExtra(PlaylistListActivity.EXTRA_PLAYLIST_ID);
        mPlaylist = PlaylistLab.get(this).getPlaylist(playlistId);

        EditText nameField = (EditText) findViewById(R.id.playlist_name);
        nameField.setText(mPlaylist.getPlaylist());
        nameField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Written straight into the playlist held by PlaylistLab, as SongFragment does.
                mPlaylist.setPlaylist(c.toString());
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });
    }
}
