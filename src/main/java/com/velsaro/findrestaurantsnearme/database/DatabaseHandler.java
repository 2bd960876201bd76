/*
 * Stores favourite places in one SQLite table keyed by place id, with each row holding the whole
 * PlaceBean serialised by Gson. The details screen checks, adds and removes rows by id. The
 * favourites list reads every row back into PlaceBean objects, so it shows each place as it was
 * when saved.
 */
package com.velsaro.findrestaurantsnearme.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;

import java.util.ArrayList;

/**
 * The favourite places, one row per place id holding the place as JSON.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String KEY_PLACE_ID = "place_id";
    private static final String KEY_JSON = "json";

    public DatabaseHandler(Context context) {
        // Schema version 1; onCreate builds the table the first time the database is opened.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + KEY_PLACE_ID + " TEXT PRIMARY KEY, "
                + KEY_JSON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when a row with this id exists; the id goes in as a bound argument rather than being
     * pasted into the SQL.
     */
    public boolean isRecordExist(String placeId) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, null, KEY_PLACE_ID + "=?",
                new String[]{placeId}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void addFavourite(PlaceBean placeBean) {
        ContentValues values = new ContentValues();
        values.put(KEY_PLACE_ID, placeBean.getPlaceID());
        values.put(KEY_JSON, new Gson().toJson(placeBean));
        // place_id is the primary key and conflicts replace the row, so saving a place that is
        // already stored overwrites its JSON instead of failing, and each id has at most one row.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITES, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(String placeId) {
        getWritableDatabase().delete(TABLE_FAVOURITES, KEY_PLACE_ID + "=?", new String[]{placeId});
    }

    public ArrayList<PlaceBean> getFavourites() {
        ArrayList<PlaceBean> list = new ArrayList<>();
        // Reads only the JSON column with no ordering, so rows come back in whatever order SQLite
        // returns them; an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, new String[]{KEY_JSON}, null,
                null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new Gson().fromJson(cursor.getString(0), PlaceBean.class));
        }
        cursor.close();
        return list;
    }
}
