/*
 * Uses the same single-fragment flow as its parent, but the fragment waits for permission to
 * record audio instead of permission to read storage.
 */
package com.cyvotor.ezekielyoung.playlist_maker;

import android.Manifest;

/**
 * Activity that hosts a single fragment once the user allows recording audio.
 */
public abstract class SingleFragmentActivityRecordPermissions extends SingleFragmentActivityPermissions {
    @Override
    protected String getPermission() {
        return Manifest.permission.RECORD_AUDIO;
    }
}
