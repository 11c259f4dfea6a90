/*
 * Sets up the permission library without any call from app code. When the platform creates this
 * provider, onCreate logs and hands the application to the PermissionManager singleton. Every data
 * operation is an empty stub, so the provider serves no content.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lib.permission.core.base.PermissionManager;
import lib.permission.core.base.log.PermissionLog;

public class InitProvider extends ContentProvider {

    public boolean onCreate() {
        PermissionLog.log(InitProvider.class.getSimpleName(), "auto init");
        // The cast needs getContext() to be the Application instance; any other Context type
        // throws ClassCastException here.
        PermissionManager.getInstance().init((Application)this.getContext());
        // Returning true tells the platform the provider loaded.
        return true;
    }

    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The CRUD methods do nothing and report zero rows or null.
        return 0;
    }

    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
