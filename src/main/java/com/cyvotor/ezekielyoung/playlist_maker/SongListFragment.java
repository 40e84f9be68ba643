/*
 * Shows the whole SongLab library, highlights the current song and plays songs through the shared
 * static MediaPlayer mp. The current song comes from PlaylistLab.getCurrentSong, and the next and
 * previous buttons also step through PlaylistLab. Each action changes lab state first and then
 * calls updateUI, which refreshes the title and rebinds the rows.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

/**
 * The song library: lists every song, plays the one tapped and steps to the next or previous one.
 */
public class SongListFragment extends Fragment {
    private static final String ARG_SONG_ID = "song_id";
    /**
     * The one player every song is played through; SongLab and PlaylistLab read it too.
     */
    static MediaPlayer mp = new MediaPlayer();
    private RecyclerView mSongRecyclerView;
    private TextView mCurrentSongTextView;
    private SongAdapter mAdapter;
    private Song mCurrentSong;

    /**
     * Creates a new instance of SongListFragment.
     * @param songId the id of the song to show as the current one, or null.
     * @return the new instance of the song list fragment.
     */
    public static SongListFragment newInstance(String songId) {
        Bundle args = new Bundle();
        args.putString(ARG_SONG_ID, songId);
        SongListFragment fragment = new SongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String songId = getArguments().getString(ARG_SONG_ID);
        SongLab songLab = SongLab.get(getActivity());
        // A null id skips the lookup. When there is no song, the existing active flags are left as
        // they are.
        Song song = songId == null ? null : songLab.getSong(UUID.fromString(songId));
        if (song != null) {
            // Every song is cleared before one is flagged, which keeps a single active song in the
            // library.
            songLab.setAllSongsInactive(songLab.getAllSongs());
            song.setActiveSong(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        mCurrentSongTextView = view.findViewById(R.id.current_song_title);
        mSongRecyclerView = view.findViewById(R.id.song_recycler_view);
        mSongRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        view.findViewById(R.id.previous_song).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The player is handed to the lab, which does the stepping. updateUI then reads
                // the current song again so the title follows.
                PlaylistLab.get(getActivity()).getPreviousSong(mp);
                updateUI();
            }
        });
        view.findViewById(R.id.next_song).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlaylistLab.get(getActivity()).getNextSong(mp);
                updateUI();
            }
        });
        view.findViewById(R.id.playlists).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PlaylistListActivity.class));
            }
        });
        updateUI();
        return view;
    }

    // A song may have been renamed in SongActivity, so the titles are bound again on resume.
    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI() {
        // The current song is the active one of the active playlist, or of the library.
        mCurrentSong = PlaylistLab.get(getActivity()).getCurrentSong();
        // An empty title means there is no current song, as when the chosen playlist is empty.
        mCurrentSongTextView.setText(mCurrentSong == null ? "" : mCurrentSong.getTitle());
        if (mAdapter == null) {
            mAdapter = new SongAdapter(SongLab.get(getActivity()).getAllSongs());
            mSongRecyclerView.setAdapter(mAdapter);
        }
        else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives a row of list_item_playlistsong the selected look (blue, bold white text) or the
     * unselected one (white, normal black text).
     */
    static void highlight(View row, boolean selected) {
        // Expects the row to hold list_item_playlistsong_title_text_view, so it works for the song
        // rows here and for the playlist rows of PlaylistListFragment.
        TextView title = row.findViewById(R.id.list_item_playlistsong_title_text_view);
        row.setBackgroundColor(selected ? Color.BLUE : Color.WHITE);
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        title.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    private class SongHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        private TextView mTitleTextView;
        private Song mSong;

        public SongHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mTitleTextView = itemView.findViewById(R.id.list_item_playlistsong_title_text_view);
        }

        public void bindSong(Song song) {
            mSong = song;
            mTitleTextView.setText(mSong.getTitle());
            // This compares identity: a row is selected only when it holds the very Song object
            // that getCurrentSong returned, not an equal one.
            highlight(itemView, mSong == mCurrentSong);
        }

        // A tap leaves any playlist and plays this song from the library.
        @Override
        public void onClick(View v) {
            // Every playlist is deactivated first, so the current song comes from the library and
            // the tapped song becomes current.
            PlaylistLab.get(getActivity()).setAllPlaylistInactive();
            SongLab songLab = SongLab.get(getActivity());
            // All songs are cleared before the tapped one is flagged; in the other order two songs
            // could be active.
            songLab.setAllSongsInactive(songLab.getAllSongs());
            mSong.setActiveSong(true);
            songLab.playSong(mp, mSong);
            updateUI();
        }

        // A long press opens the song to rename it.
        @Override
        public boolean onLongClick(View v) {
            startActivity(SongActivity.newIntent(getActivity(), mSong.getId()));
            // Returning true consumes the long press, so the click handler does not also fire and
            // play the song.
            return true;
        }
    }

    /**
     * Holds the list from getAllSongs. Renamed titles show after notifyDataSetChanged because the
     * rows rebind from this list's Song objects.
     */
    private class SongAdapter extends RecyclerView.Adapter<SongHolder> {
        private List<Song> mSongs;

        public SongAdapter(List<Song> songs) {
            mSongs = songs;
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_playlistsong, parent, false);
            return new SongHolder(view);
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            holder.bindSong(mSongs.get(position));
        }

        @Override
        public int getItemCount() {
            return mSongs.size();
        }
    }
}
