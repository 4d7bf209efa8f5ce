/*
 * Content provider that loads successfully but serves nothing: query, insert, delete and update
 * throw UnsupportedOperationException, and call rejects every request.
 */
package com.evsarix.fursuittv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * 测试桥，已禁用：call() 总是抛出 SecurityException。
 */
public final class VTestContextProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        throw new SecurityException("Test bridge disabled");
    }

    // ---- 以下为 ContentProvider 必备方法，均不支持 ----
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { throw new UnsupportedOperationException(); }
    /**
     * Returns no MIME type for any URI; it is the only data method that does not throw.
     */
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String s, String[] a) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { throw new UnsupportedOperationException(); }
}
