/*
 * Starts the song list activity through Launcher before each test, then checks the device
 * library's alphabetical listing, playback on tap, wrapping next and previous, failed file opens
 * and renaming. Playback checks read the static SongListFragment.mp player and its Robolectric
 * shadow's data source. The last test calls SongLab directly with the same four songs to trace its
 * stepping rules without the UI.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.next;
import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.row;
import static com.cyvotor.ezekielyoung.playlist_maker.Launcher.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongLibraryTest {
    /**
     * Kept as a controller, not the activity, so a test can pause and resume it around a second
     * screen.
     */
    private ActivityController<SongListActivity> library;

    @Before
    public void start() throws Exception {
        library = Launcher.start(Launcher.SONGS);
    }

    /**
     * A song counts as playing only when the title view, the player's state and the data source
     * built from the file path all match.
     */
    private void assertPlaying(String title, String path) {
        assertEquals(title, ((TextView) library.get().findViewById(R.id.current_song_title)).getText().toString());
        assertTrue(SongListFragment.mp.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(SongListFragment.mp).getDataSource());
    }

    @Test
    public void startListsTheDeviceSongsByTitle() {
        assertEquals(Arrays.asList("Autumn Road", "Blue River", "Coffee at Noon", "Morning Light"),
                rows(library.get(), R.id.song_recycler_view));
    }

    @Test
    public void tapPlaysTheSongAndShowsItAsCurrent() {
        row(library.get(), R.id.song_recycler_view, "Coffee at Noon").performClick();
        assertPlaying("Coffee at Noon", "/storage/emulated/0/Music/coffee_at_noon.mp3");
    }

    @Test
    public void songWhoseFileCannotBeOpenedIsNotStartedAndNextStillPlays() {
        // Registered before the tap, so setting this path as the player's data source throws and
        // playback cannot start.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/storage/emulated/0/Music/blue_river.mp3"),
                new IOException("No such file"));
        row(library.get(), R.id.song_recycler_view, "Blue River").performClick();
        assertFalse(SongListFragment.mp.isPlaying());
        // Blue River is at index 1 and next lands on index 2, so the song that failed still counts
        // as current.
        library.get().findViewById(R.id.next_song).performClick();
        assertPlaying("Coffee at Noon", "/storage/emulated/0/Music/coffee_at_noon.mp3");
    }

    @Test
    public void nextAndPreviousWrapAroundTheLibrary() {
        // Morning Light is last (index 3), so next wraps to index 0 and previous wraps back to 3.
        row(library.get(), R.id.song_recycler_view, "Morning Light").performClick();
        library.get().findViewById(R.id.next_song).performClick();
        assertPlaying("Autumn Road", "/storage/emulated/0/Music/autumn_road.mp3");
        library.get().findViewById(R.id.previous_song).performClick();
        assertPlaying("Morning Light", "/storage/emulated/0/Music/morning_light.mp3");
    }

    @Test
    public void renamedSongShowsInTheLibraryOnResume() throws Exception {
        row(library.get(), R.id.song_recycler_view, "Blue River").performLongClick();
        // Pausing here is what lets the resume below reload the list after the title is edited on
        // the next screen.
        library.pause();
        ((EditText) next(library.get()).get().findViewById(R.id.song_title)).setText("Green River");
        library.resume();
        // Green River still sorts between Autumn Road and Coffee at Noon, so the renamed song
        // keeps index 1.
        assertEquals("Green River", rows(library.get(), R.id.song_recycler_view).get(1));
    }

    @Test
    public void steppingWrapsAtBothEndsAndStartsAtAnEndWithNoneActive() {
        SongLab songLab = SongLab.get(library.get());
        List<Song> songs = songLab.getAllSongs();
        assertNull(songLab.findCurrentSong(songs));
        // The find calls also move the current song: from none, next gives 0; previous from 0
        // wraps to 3, then 2; next gives 3, then wraps to 0. assertSame shows they return the
        // list's own objects.
        assertSame(songs.get(0), songLab.findNextSong(songs));
        assertSame(songs.get(3), songLab.findPreviousSong(songs));
        assertSame(songs.get(2), songLab.findPreviousSong(songs));
        assertSame(songs.get(3), songLab.findNextSong(songs));
        assertSame(songs.get(0), songLab.findNextSong(songs));
        assertSame(songs.get(0), songLab.findCurrentSong(songs));
        assertEquals(0, songLab.getCurrentSongPosition(songs));
        songLab.setAllSongsInactive(songs);
        // Once no song is active, previous starts at the last index, as next started at the first.
        assertSame(songs.get(3), songLab.findPreviousSong(songs));
        assertEquals(3, songLab.getCurrentSongPosition(songs));
    }
}
