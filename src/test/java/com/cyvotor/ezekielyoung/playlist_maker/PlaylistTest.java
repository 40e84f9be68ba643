/*
 * Drives the playlist screens the way a user would, starting from the library and moving between
 * activities with Launcher.next. Each screen that is left is paused, and later resumed by hand,
 * because starting another activity does not drive the controller of the one underneath. Resuming
 * is what makes onResume rebind the lists. The assertions check both views and the state of the
 * labs or preferences.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.allow;
import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.next;
import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.row;
import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * The library screen stays under every other screen, so tests resume it to see the effect of
     * playlist changes.
     */
    private ActivityController<SongListActivity> library;
    private ActivityController<? extends Activity> playlists;

    // Starts the app and opens the playlists screen from the library.
    @Before
    public void openPlaylists() throws Exception {
        library = Launcher.start(Launcher.SONGS);
        library.get().findViewById(R.id.playlists).performClick();
        library.pause();
        playlists = next(library.get());
        // The playlist screen asks for the recording permission, so its fragment only appears
        // after allow.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(playlists.get()).getLastRequestedPermission().requestedPermissions[0]);
        allow(playlists.get());
    }

    private void newPlaylist(String name) throws Exception {
        // The playlist is added and named before resume, so the list rebinds once with the final
        // name.
        playlists.get().findViewById(R.id.new_playlist).performClick();
        playlists.pause();
        rename(next(playlists.get()).get(), name);
        playlists.resume();
    }

    private void rename(Activity namePlaylist, String name) {
        ((EditText) namePlaylist.findViewById(R.id.playlist_name)).setText(name);
        // Back only finishes the naming screen. The text watcher has already written the name into
        // the playlist, so nothing else needs saving.
        namePlaylist.onBackPressed();
    }

    // Taps the playlist, which opens the pick-song screen.
    private ActivityController<? extends Activity> choose(String name) throws Exception {
        row(playlists.get(), R.id.playlist_recycler_view, name).performClick();
        playlists.pause();
        return next(playlists.get());
    }

    private void pick(Activity pickSong, String title) {
        // Both taps hit the same title. The tests treat the pair as one finished pick, after which
        // the screen closes.
        row(pickSong, R.id.pick_song_recycler_view, title).performClick();
        row(pickSong, R.id.pick_song_recycler_view, title).performClick();
    }

    @Test
    public void newPlaylistIsNamedAndListed() throws Exception {
        ActionBar actionBar = ((AppCompatActivity) playlists.get()).getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        newPlaylist("Road Trip");
        newPlaylist("Quiet");
        // Rows appear in the order the playlists were created.
        assertEquals(Arrays.asList("Road Trip", "Quiet"), rows(playlists.get(), R.id.playlist_recycler_view));
    }

    @Test
    public void playlistListStartedWithAnIdShowsThatPlaylistSelected() throws Exception {
        newPlaylist("Road Trip");
        newPlaylist("Quiet");
        Playlist quiet = PlaylistLab.get(playlists.get()).getAllPlaylists().get(1);
        // This is started from the library while no playlist is active, so only the id passed in
        // selects the Quiet row.
        library.get().startActivity(PlaylistListActivity.newIntent(library.get(), quiet.getId()));
        Activity selected = next(library.get()).get();
        assertTrue(selected instanceof PlaylistListActivity);
        assertEquals(Color.BLUE, ((ColorDrawable) row(selected, R.id.playlist_recycler_view, "Quiet").getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(selected, R.id.playlist_recycler_view, "Road Trip").getBackground()).getColor());
    }

    @Test
    public void pickedSongIsAddedAndRecordedAndTheScreenGoesBack() throws Exception {
        newPlaylist("Road Trip");
        Activity pickSong = choose("Road Trip").get();
        pick(pickSong, "Coffee at Noon");
        assertTrue(pickSong.isFinishing());
        playlists.resume();

        pickSong = choose("Road Trip").get();
        // Coffee at Noon is no longer offered once added; the other three library songs remain.
        assertEquals(Arrays.asList("Autumn Road", "Blue River", "Morning Light"),
                rows(pickSong, R.id.pick_song_recycler_view));
        // A single tap on another title comes before the real pick. The stored count of 2 shows
        // that it added nothing.
        row(pickSong, R.id.pick_song_recycler_view, "Autumn Road").performClick();
        pick(pickSong, "Morning Light");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(pickSong);
        assertEquals(2, preferences.getInt("playlist1song1", -1));
        assertEquals(3, preferences.getInt("playlist1song2", -1));
        assertEquals(2, preferences.getInt("playlist1song_count", -1));
    }

    @Test
    public void chosenPlaylistIsWhatNextAndPreviousStepThrough() throws Exception {
        newPlaylist("Road Trip");
        pick(choose("Road Trip").get(), "Morning Light");
        playlists.resume();
        pick(choose("Road Trip").get(), "Blue River");
        playlists.resume();
        playlists.get().onBackPressed();
        library.resume();

        TextView current = library.get().findViewById(R.id.current_song_title);
        // The playlist holds Morning Light and Blue River and there is no current song. Next goes
        // to the first, then the second, then wraps to the first. Previous from there wraps back
        // to Blue River.
        for (String title : new String[] {"Morning Light", "Blue River", "Morning Light"}) {
            library.get().findViewById(R.id.next_song).performClick();
            assertEquals(title, current.getText().toString());
        }
        library.get().findViewById(R.id.previous_song).performClick();
        assertEquals("Blue River", current.getText().toString());
    }

    @Test
    public void nextAndPreviousInAnEmptyChosenPlaylistPlayNothing() throws Exception {
        newPlaylist("Road Trip");
        // Leaving the pick screen with back keeps the playlist active but empty.
        choose("Road Trip").get().onBackPressed();
        playlists.resume();
        playlists.get().onBackPressed();
        library.resume();
        library.get().findViewById(R.id.next_song).performClick();
        library.get().findViewById(R.id.previous_song).performClick();
        assertEquals("", ((TextView) library.get().findViewById(R.id.current_song_title)).getText().toString());
        // An empty active playlist gives no current song and leaves the player idle, rather than
        // falling back to the library.
        assertFalse(SongListFragment.mp.isPlaying());
    }

    @Test
    public void nameEditedFromThePickSongButtonShowsOnResume() throws Exception {
        newPlaylist("Road Trip");
        ActivityController<? extends Activity> pickSong = choose("Road Trip");
        // This button on the pick screen shows the playlist name and opens the naming screen.
        Button button = pickSong.get().findViewById(R.id.song_playlist);
        assertEquals("Add a song to Road Trip", button.getText().toString());
        button.performClick();
        pickSong.pause();
        rename(next(pickSong.get()).get(), "Evening");
        // Resuming the pick screen is what refreshes the button text.
        pickSong.resume();
        assertEquals("Add a song to Evening", button.getText().toString());
        playlists.resume();
        assertEquals(Arrays.asList("Evening"), rows(playlists.get(), R.id.playlist_recycler_view));
    }

    @Test
    public void playlistsAreIndexedInOrderAndOnlyOneIsActive() throws Exception {
        PlaylistLab playlistLab = PlaylistLab.get(playlists.get());
        newPlaylist("Road Trip");
        newPlaylist("Quiet");
        List<Playlist> all = playlistLab.getAllPlaylists();
        assertEquals(1, all.get(0).getIndex());
        assertEquals(2, all.get(1).getIndex());
        assertNull(playlistLab.getActivePlaylist(all));

        // Choosing Quiet and then Road Trip leaves only Road Trip active, since each tap clears
        // the others first.
        choose("Quiet");
        choose("Road Trip");
        assertSame(all.get(0), playlistLab.getActivePlaylist(all));
        assertFalse(all.get(1).getActivePlaylist());

        List<Song> songs = SongLab.get(playlists.get()).getAllSongs();
        // The second library song is added to the playlist directly, skipping the pick screen. It
        // is marked active to check that setAllPlaylistInactive also clears song flags.
        all.get(0).getPlaylistSongs().add(songs.get(1));
        songs.get(1).setActiveSong(true);
        // Four library songs, minus the one already in the playlist, leave three.
        assertEquals(3, playlistLab.avaiableSongsToAdd(all.get(0)).size());
        assertFalse(playlistLab.avaiableSongsToAdd(all.get(0)).contains(songs.get(1)));
        playlistLab.setAllPlaylistInactive();
        assertNull(playlistLab.getActivePlaylist(all));
        assertFalse(songs.get(1).getActiveSong());
    }
}
