/*
 * Gives the app read-only access to its bundled shayari. openDataBase copies the asset file into
 * the app's databases folder once and opens it; getShayariList then reads every row's name column
 * into DostiModel objects. Both methods share the database field, so openDataBase must run first,
 * or the query dereferences a null database.
 */
package com.alrilin.sexyshayari.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrilin.sexyshayari.model.DostiModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads the shayari that ship with the app as a SQLite database in assets.
 */
public class SQLiteHelper {
    private static final String DB_NAME = "shayari.db";
    private final Context context;
    private SQLiteDatabase database;

    public SQLiteHelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled database into the app's databases folder when it is not there yet, then
     * opens it. A copy or open that fails is thrown as SQLException.
     */
    public void openDataBase() throws SQLException {
        File file = this.context.getDatabasePath(DB_NAME);
        try {
            // A file already present is kept as it is, so a changed asset never replaces an
            // earlier copy.
            if (!file.exists()) {
                // Files.copy needs the parent folder to exist. The result of mkdirs is ignored, so
                // a failure here only surfaces when the copy fails.
                file.getParentFile().mkdirs();
                try (InputStream in = this.context.getAssets().open(DB_NAME)) {
                    Files.copy(in, file.toPath());
                }
            }
            this.database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (IOException | android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    /**
     * Every shayari, in the table's order; an empty list when there are none.
     */
    public ArrayList<DostiModel> getShayariList() {
        ArrayList<DostiModel> list = new ArrayList<>();
        try (Cursor cursor = this.database.rawQuery("SELECT name FROM dosti", null)) {
            while (cursor.moveToNext()) {
                list.add(new DostiModel(cursor.getString(0)));
            }
        }
        return list;
    }
}
