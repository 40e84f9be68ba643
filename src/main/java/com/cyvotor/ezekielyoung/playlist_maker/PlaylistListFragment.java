/*
 * Shows every playlist from PlaylistLab in a RecyclerView and marks the active one, or the one
 * whose id came in the arguments. The new-playlist button adds an empty Playlist to the lab and
 * opens NamePlaylistActivity on it. Tapping a row makes that playlist the only active one and
 * opens PickSongActivity. The adapter keeps the list returned by getAllPlaylists, and later calls
 * to updateUI only call notifyDataSetChanged, so additions and renames made elsewhere must show up
 * in that same list.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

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

//This fragment lists the playlists, makes new ones and chooses the active one
public class PlaylistListFragment extends Fragment {
    private static final String ARG_PLAYLIST_ID = "playlist_id";
    private RecyclerView mPlaylistRecyclerView;
    private PlaylistAdapter mAdapter;
    /**
     * Marks one playlist as selected in addition to the active one. It is null when the fragment
     * was created without an id.
     */
    private UUID mPlaylistId;

    //newInstance returns a fragment that shows the given playlist, which may be null, as selected
    public static PlaylistListFragment newInstance(UUID playlistId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAYLIST_ID, playlistId);
        PlaylistListFragment fragment = new PlaylistListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built by newInstance. A null id stored here matches no
        // row in bindPlaylist, because equals(null) is false.
        mPlaylistId = (UUID) getArguments().getSerializable(ARG_PLAYLIST_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_list, container, false);
        mPlaylistRecyclerView = view.findViewById(R.id.playlist_recycler_view);
        mPlaylistRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //A new playlist is added to the lab and then opened to be named
        view.findViewById(R.id.new_playlist).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Playlist playlist = new Playlist();
                // The playlist is added before the naming screen opens, so the lab keeps it even
                // if the user leaves without typing a name.
                PlaylistLab.get(getActivity()).addPlaylist(playlist);
                startActivity(NamePlaylistActivity.newIntent(getActivity(), playlist.getId()));
            }
        });
        updateUI();
        return view;
    }

    //The names may have changed in NamePlaylistActivity, so the list is bound again on resume
    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI() {
        if (mAdapter == null) {
            // The first call creates the adapter. Later calls, from onResume or a row tap, only
            // rebind the rows over the same list.
            mAdapter = new PlaylistAdapter(PlaylistLab.get(getActivity()).getAllPlaylists());
            mPlaylistRecyclerView.setAdapter(mAdapter);
        }
        else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class PlaylistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView;
        private Playlist mPlaylist;

        public PlaylistHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mNameTextView = itemView.findViewById(R.id.list_item_playlistsong_title_text_view);
        }

        public void bindPlaylist(Playlist playlist) {
            mPlaylist = playlist;
            mNameTextView.setText(mPlaylist.getPlaylistName());
            // A row is selected either by its stored active flag or by matching mPlaylistId. Two
            // rows can therefore look selected at once when the argument id differs from the
            // active playlist.
            SongListFragment.highlight(itemView,
                    mPlaylist.getActivePlaylist() || mPlaylist.getId().equals(mPlaylistId));
        }

        //A tap makes this the only active playlist and opens it to add songs
        @Override
        public void onClick(View v) {
            // All flags are cleared first so that at most one playlist is active. updateUI then
            // redraws the highlight before the next screen opens.
            PlaylistLab.get(getActivity()).setAllPlaylistInactive();
            mPlaylist.setActivePlaylist(true);
            updateUI();
            startActivity(PickSongActivity.newIntent(getActivity(), mPlaylist.getId()));
        }
    }

    /**
     * Binds rows by position straight from the list it was given; it does not copy that list.
     */
    private class PlaylistAdapter extends RecyclerView.Adapter<PlaylistHolder> {
        private List<Playlist> mPlaylists;

        public PlaylistAdapter(List<Playlist> playlists) {
            mPlaylists = playlists;
        }

        @Override
        public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_playlistsong, parent, false);
            return new PlaylistHolder(view);
        }

        @Override
        public void onBindViewHolder(PlaylistHolder holder, int position) {
            holder.bindPlaylist(mPlaylists.get(position));
        }

        @Override
        public int getItemCount() {
            return mPlaylists.size();
        }
    }
}
