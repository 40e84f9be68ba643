/*
 * Base for activities that show one fragment in fragment_container, but only once getPermission is
 * granted. onCreate either adds the fragment at once or asks for the permission.
 * onRequestPermissionsResult adds the fragment when the answer to request code 0 is a grant.
 * Subclasses supply the fragment and may choose another permission. If the user denies, the
 * container stays empty.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that hosts a single fragment once a permission is granted.
 * <p>
 *     The fragment from createFragment is only added after the user allows reading the storage,
 *     so that SongLab never reads the media library before that.
 * </p>
 */
public abstract class SingleFragmentActivityPermissions extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 0;

    protected abstract Fragment createFragment();

    /**
     * The permission asked for before the fragment is shown.
     */
    protected String getPermission() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (ContextCompat.checkSelfPermission(this, getPermission()) == PackageManager.PERMISSION_GRANTED) {
            addFragment();
        }
        else {
            // The request does not block. Its answer arrives later in onRequestPermissionsResult,
            // so nothing is added here.
            ActivityCompat.requestPermissions(this, new String[] {getPermission()}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result array, as for an interrupted request. Only the
        // first entry is read because exactly one permission is requested.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addFragment();
        }
    }

    // The fragment manager keeps the fragment when the activity is recreated, so it is only
    // created when the container is still empty.
    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }
}
