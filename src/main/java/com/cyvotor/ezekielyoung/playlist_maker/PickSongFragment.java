package com.cyvotor.ezekielyoung.playlist_maker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.UUID;

//This fragment is to pick a song to add to the playlist
public class PickSongFragment extends Fragment {
    /**
     * Key under which newInstance stores the playlist id and onCreate reads it back.
     */
    private static final String ARG_PLAYLIST_ID= "playlist_id";
    private RecyclerView mPlaylistSongRecyclerView;
    private Button mPlaylistNameButton;
    private SongAdapter mAdapter;
    private Playlist mPlaylist;
    private List<Song> mSongs;
    private List<Song> playlistSongs;
    List<Playlist> mPlaylists;
    int count =0;
    TextView songTitle;
    View lastView;
    static MediaPlayer mp = new MediaPlayer();
    AdView mAdview;


    /**
     * Needs arguments set by newInstance, and an id that PlaylistLab knows: mPlaylist is used
     * without a null check in onCreateView and onResume.
     */
    @Override
    //The oncreate method loads the playlist in which songs will be added
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mSongs= SongLab.get(getActivity()).getAllSongs();
        mPlaylists = PlaylistLab.get(getActivity()).getAllPlaylists();

        // The id goes through the Bundle as a Serializable, so it has to be cast back to UUID.
        UUID playlistID =(UUID)getArguments().getSerializable(ARG_PLAYLIST_ID);
        mPlaylist= PlaylistLab.get(getActivity()).getPlaylist(playlistID);


    }



    //newInstance returns a fragment for the given playlist
    public static PickSongFragment newInstance(UUID playlistId){
        //create a bundle that will hold the extra values at construction
        Bundle args = new Bundle();
        //the bundle will hold the extra value
        args.putSerializable(ARG_PLAYLIST_ID, playlistId);
        PickSongFragment fragment = new PickSongFragment();
        //Take the params and pack them as the fragment's arguments
        fragment.setArguments(args);
        return fragment;
    }

    //This inflates the fragment_pick_song xml file to have its views created
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_pick_song,container, false);
        mPlaylistSongRecyclerView= view.findViewById(R.id.pick_song_recycler_view);
        mPlaylistSongRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlaylistSongRecyclerView.setBackgroundColor(Color.WHITE);
        // Alpha 127 out of 255 gives a half-transparent white, the same look unClickView restores
        // on rows.
        mPlaylistSongRecyclerView.getBackground().setAlpha(127);
        // Must run after the layout manager is set, because the first call creates and attaches
        // the adapter.
        updateUI();
        //Add the admobview
        mAdview = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        //Set up the playlist button
        mPlaylistNameButton = view.findViewById(R.id.song_playlist);
        mPlaylistNameButton.setText("Add a song to "+mPlaylist.getPlaylistName());
        mPlaylistNameButton.setBackgroundColor(Color.BLUE);
        //Clicking the playlist button opens the playlist naming screen
        mPlaylistNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = NamePlaylistActivity.newIntent(getActivity(),mPlaylist.getId());
                startActivity(intent);

            }
        });


        return view;
    }
    //This keeps the playlist name title consistent with the one that has been clicked on in the previous view
    @Override
    public void onResume() {
        super.onResume();
        // The name may have been changed in NamePlaylistActivity, so the button text is rebuilt
        // each time the screen resumes.
        mPlaylistNameButton.setText("Add a song to "+mPlaylist.getPlaylistName());
        updateUI();
    }

    //This method updates the ui for changes in the playlist song
    private void updateUI(){
        //compile and display the available songs to add to the playlist
        PlaylistLab playlistLab = PlaylistLab.get(getActivity());
        List<Song> songs = playlistLab.avaiableSongsToAdd(mPlaylist);


        //This section of code makes sure that the correct view item is displayed in the adapter
        if(mAdapter==null) {
            mAdapter = new SongAdapter(songs);
            mPlaylistSongRecyclerView.setAdapter(mAdapter);
        }
        else{
            mAdapter.notifyItemChanged(selectedPosition);
        }

    }

    /**
     * NO_POSITION means no row is selected yet. Real adapter positions start at 0, so no row
     * matches it.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    //This  viewholder binds the songs that are being clicked on for the playlist
    private class SongHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView mTitleTextView;
        private Song mSong;

        public SongHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener(this);
            mTitleTextView = itemView.findViewById(R.id.list_item_playlistsong_title_text_view);

        }


        public void bindSong(Song song){
            mSong = song;
            mTitleTextView.setText(mSong.getTitle());


        }
        /**
         * The first click on a row highlights it. A second click on the same row, with no other
         * click between, adds the song and leaves the screen.
         */
        @Override
        //This method is for when the user clicks on a particular view; a second click on the same song adds it
        public void onClick(View v) {
            onClickView(v);


            // count is above 0 only after a click has stored lastView.
            if(count>0 && lastView!=v){
                unClickView(lastView);
            }


            // The song is added only when this position was already the selected one.
            if(selectedPosition ==getAdapterPosition()){

                PlaylistLab playlistLab = PlaylistLab.get(getActivity());
                mPlaylists = playlistLab.getAllPlaylists();

                //Create some counters for our sharedpreferences
                int j= 0;
                // i ends as the 1-based position of mPlaylist, so the third playlist gives 3. With
                // no match it ends as the list size.
                int i =0;



                //Find the 1-based position of the current playlist
                for(Playlist playlist : mPlaylists){
                    i++;
                    if(playlist.getId().equals(mPlaylist.getId())){
                        break;
                    }

                }




                // This is the playlist's own list, so the add below changes mPlaylist directly.
                playlistSongs = mPlaylist.getPlaylistSongs();

                //Add the clicked on song to the list
                playlistSongs.add(mSong);
                mPlaylist.setPlaylistSongs(playlistSongs);


                //find the index of the clicked song among all songs

                SongLab songLab = SongLab.get(getActivity());
                mSongs = songLab.getAllSongs();

                // j ends as the 0-based index of the song in the full library, so the fourth song
                // gives 3. With no match it ends as the library size.
                for (Song s : mSongs) {
                    if (s.equals(mSong)) {
                        break;
                    }
                    j++;
                }


                //Start of the Preference Section
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // The key uses the size after the add. Adding a first song to the second playlist
                // stores "playlist2song1" with the song's library index.
                editor.putInt("playlist"+i+"song"+(playlistSongs.size()),j);

                // The count stored here is the same number used in the song key above.
                editor.putInt("playlist" + i + "song_count", playlistSongs.size());

                // apply saves in the background without blocking the click.
                editor.apply();

                // Control comes back here after this call, so the lines below still run.
                getActivity().onBackPressed();





            }



            lastView=v;

            count++;

            // Stored after the check above so the next click can be compared with this one.
            selectedPosition = getAdapterPosition();
        }


    }
    /**
     * Resets a row to the unselected look: half-transparent white, normal black text.
     */
    public void unClickView(View v){
        if(v!=null) {
            v.setBackgroundColor(Color.WHITE);
            v.getBackground().setAlpha(127);
            songTitle = v.findViewById(R.id.list_item_playlistsong_title_text_view);
            songTitle.setTypeface(null, Typeface.NORMAL);
            songTitle.setTextColor(Color.BLACK);
        }
    }
    /**
     * Gives a row the selected look: blue, bold white text.
     */
    public void onClickView(View v){
        if(v!=null) {
            v.setBackgroundColor(Color.BLUE);
            songTitle = v.findViewById(R.id.list_item_playlistsong_title_text_view);
            songTitle.setTypeface(null, Typeface.BOLD);
            songTitle.setTextColor(Color.WHITE);
        }
    }


//return the adapter for the songholder
    private class SongAdapter extends RecyclerView.Adapter<SongHolder> {
        private List<Song> mSongs;
        public SongAdapter(List<Song> songs){
            mSongs=songs;
        }

        //Create a songholder with a list item view
        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_playlistsong, parent, false);
            return new SongHolder(view);
        }
        @Override
        //Songholder will need to be bound to each song that can be added to the playlist
        public void onBindViewHolder(SongHolder holder, int position){
            Song song = mSongs.get(position);

            // Holders are reused, so each bind sets the style from selectedPosition. Otherwise a
            // reused row could keep another song's highlight.
            if(selectedPosition == position){
                onClickView(holder.itemView);
            }
            else{
                unClickView(holder.itemView);
            }
            // The song keeps a reference to the row view it was last bound to.
            song.setView(holder.itemView);


            holder.bindSong(song);

        }
        @Override
        //Return the number of items in the list of songs
        public int getItemCount(){
            return mSongs.size();
        }
    }
}
