package com.cyvotor.ezekielyoung.playlist_maker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.UUID;

/**
 * Used to display a single Song
 * <p>
 *     This fragment is used to display a single song and lets its title be edited.
 * </p>
 */
public class SongFragment extends Fragment {

    private static final String ARG_SONG_ID = "song_id";
    private Song mSong;
    private EditText mTitleField;

    /**
     * Creates a new instance of SongFragment.
     * @param songId the id of the song used to initialize the song.
     * @return Returns the new instance of the song fragment.
     */
    public  static SongFragment newInstance(UUID songId) {
        // Create a new bundle and place the song there
        Bundle args = new Bundle ();
        // UUID is Serializable, and keeping it in the arguments lets onCreate read it back after
        // the fragment is recreated.
        args.putSerializable(ARG_SONG_ID, songId);

        // Place the args into the new song fragment
        SongFragment fragment = new SongFragment ();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the fragment is being created.
     * @param savedInstanceState the current bundle state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are only set by newInstance; a fragment built any other way has none, and this
        // line then throws.
        UUID songId = (UUID) getArguments().getSerializable(ARG_SONG_ID);
        // getSong returns null when the id is not in the lab's current list, and onCreateView then
        // fails on the title.
        mSong = SongLab.get(getActivity()).getSong(songId);
    }

    /**
     * Called when the Fragment View is created.
     * @param inflater is the LayoutInflater used to inflate the xml layout file.
     * @param container is the ViewGroup that will be the parent of the fragment.
     * @param savedInstanceState is the last saved instance of the bundle.
     * @return the View of the newly created Fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_song, container, false);
        mTitleField = v.findViewById(R.id.song_title);
        mTitleField.setText(mSong.getTitle());
        mTitleField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Writes on every keystroke straight into the Song held by SongLab, so other
                // screens see the new title with no separate save.
                mSong.setTitle(c.toString());
            }

            public void beforeTextChanged (CharSequence c, int start, int count, int after) {
                // Does nothing here
            };

            public void afterTextChanged (Editable c) {
                // This does nothing here
            }
        });

        // Detect when the field loses focus
        mTitleField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Does nothing here
            }
        });
        return v;
    }
}
