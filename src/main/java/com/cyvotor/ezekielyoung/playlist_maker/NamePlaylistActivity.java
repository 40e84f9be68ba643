/*
 * Shows an edit box for the name of one playlist, found by the id that newIntent stores in the
 * intent, and copies every keystroke into that playlist's name. The text goes straight into the
 * object PlaylistLab returns, so there is no save step. Screens that list playlists show the new
 * name once they bind their rows again on resume.
 */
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
    private static final String EXTRA_PLAYLIST_ID = "com.cyvotor.ezekielyoung.playlist_maker.name_playlist_id";
    private Playlist mPlaylist;

    public static Intent newIntent(Context packageContext, UUID playlistId) {
        Intent intent = new Intent(packageContext, NamePlaylistActivity.class);
        intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_playlist);
        // newIntent stores the id under this key as a Serializable UUID, which is why the cast
        // back to UUID matches it.
        UUID playlistId = (UUID) getIntent().getSerializableExtra(EXTRA_PLAYLIST_ID);
        mPlaylist = PlaylistLab.get(this).getPlaylist(playlistId);

        EditText nameField = findViewById(R.id.playlist_name);
        // The text is filled in before the watcher is added, so this first fill is not written
        // back as a change.
        nameField.setText(mPlaylist.getPlaylistName());
        nameField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Written straight into the playlist held by PlaylistLab, as SongFragment does.
                mPlaylist.setPlaylistName(c.toString());
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });
    }
}
