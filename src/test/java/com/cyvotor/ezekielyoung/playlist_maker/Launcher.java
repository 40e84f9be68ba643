/*
 * Resets static state in start, answers permission prompts in allow and launches requested
 * activities in next, doing what a device and user would do, so each test begins with a fresh app.
 * Songs reach the app in two ways: as rows of the MediaLibrary provider, and as ShadowMediaPlayer
 * media entries keyed by the same file path. That lets SongLab list them and the player prepare
 * them. rows and row read what the RecyclerView has laid out.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric, its host here, and does the host's part: the songs of a
 * tab-separated file (title, album, file path, duration in ms) are the device's media library and
 * can be played, the user taps Allow, and the library screen's titles are printed and saved as
 * target/song-library.png. Run it with {@code mvn test -Dtest=Launcher [-Dsongs=file]}; the tests
 * start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    static final String SONGS = "stubs/songs.tsv";

    /**
     * The device's media library (authority "media"), answering every query with the songs file.
     */
    public static class MediaLibrary extends ContentProvider {
        /**
         * This is static because Robolectric creates the provider itself. start fills it before
         * the provider is registered, and every query reads it.
         */
        static List<String[]> sSongs = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // Projection, selection and sort order are ignored. Every query returns all four
            // columns in file order, so the columns of the file must follow these names.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DURATION});
            for (String[] song : sSongs) {
                cursor.addRow(song);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Starts the app as a new process would, with the songs of the given file on the device.
     */
    static ActivityController<SongListActivity> start(String songsFile) throws Exception {
        // Clearing the singletons and SongLab.mSongs makes the next get rebuild from the newly
        // registered provider, as in a new process. State from an earlier test in the same JVM
        // cannot carry over.
        ReflectionHelpers.setStaticField(SongLab.class, "sSongLab", null);
        ReflectionHelpers.setStaticField(PlaylistLab.class, "sPlaylistLab", null);
        SongLab.mSongs = null;
        SongListFragment.mp = new MediaPlayer();
        // As on a device, a call in a state that does not allow it throws.
        shadowOf(SongListFragment.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        MediaLibrary.sSongs.clear();
        for (String line : Files.readAllLines(Paths.get(songsFile))) {
            // For example, the line "Blue River\tAlbum\t/music/blue.mp3\t180000" splits into four
            // fields. song[2] becomes the data source and song[3] the duration in ms. A line with
            // fewer than four fields fails on these indexes.
            String[] song = line.split("\t");
            MediaLibrary.sSongs.add(song);
            // The second MediaInfo argument is the preparation delay in ms, so 0 lets the media
            // prepare at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[2]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[3]), 0));
        }
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
        ActivityController<SongListActivity> controller = Robolectric.buildActivity(SongListActivity.class).setup();
        // setup has already run onCreate, which asked for the storage permission because the
        // shadow application starts without it. allow then grants it, which adds the fragment.
        allow(controller.get());
        return controller;
    }

    /**
     * Answers the permission request of the activity as a user who taps Allow.
     */
    static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Calling onRequestPermissionsResult directly takes the system's place. Idling the main
        // looper then lets the fragment transaction commit before callers read views.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the given one asked for, as the host does.
     */
    static ActivityController<? extends Activity> next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Resolving the class by name lets one helper start any screen. The intent is passed along
        // so its extras reach the new activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The texts of a list's rows, top to bottom.
     */
    static List<String> rows(Activity activity, int listId) {
        // The looper is idled first so pending layout and adapter changes have run. Only attached
        // children are read, so rows that were never laid out are missing.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(
                    R.id.list_item_playlistsong_title_text_view)).getText().toString());
        }
        return titles;
    }

    static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // The index from rows matches the child index, because both walk the list's attached
        // children in the same order.
        return list.getChildAt(rows(activity, listId).indexOf(text));
    }

    @Test
    public void start() throws Exception {
        SongListActivity activity = start(System.getProperty("songs", SONGS)).get();
        for (String title : rows(activity, R.id.song_recycler_view)) {
            System.out.println(title);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size. GraphicsMode NATIVE on the class lets the
        // Canvas draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The file goes into the relative target directory, which must already exist;
        // FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(new File("target", "song-library.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
