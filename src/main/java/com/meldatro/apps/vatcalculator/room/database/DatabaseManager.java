/*
 * Keeps one Room database, vat_calculator.db, for the whole process; it is built on the first
 * getInstance call.
 */
package com.meldatro.apps.vatcalculator.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.meldatro.apps.vatcalculator.room.dao.ResultDao;

import entity.ResultEntity;

@Database(entities = {ResultEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static volatile DatabaseManager instance;

    public abstract ResultDao resultDao();

    public static DatabaseManager getInstance(Context context) {
        // The volatile field lets later callers skip the lock. The second check stops two threads
        // that both saw null from building two databases, and the application context keeps the
        // database from holding the calling activity.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class,
                            "vat_calculator.db").build();
                }
            }
        }
        return instance;
    }
}
