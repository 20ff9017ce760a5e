/*
 * Wraps one shared SQLite database with two tables: name-to-value settings and a list of startup
 * file paths. getInstance builds the single instance lazily from the application context. Its
 * constructor opens the database writable through SettingDbHelper, which creates the tables. Every
 * method is synchronized on the instance, so a check followed by a write, as in putSetting, does
 * not interleave with other calls.
 */
package com.bramerel.easyphotoplayer.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

        public class SettingDatabase {

            /**
             * The name and version SettingDbHelper passes to SQLiteOpenHelper.
             */
            static final String databaseName = "Photoplayer_database";
            static final int databaseVersion = 7;
            private static final int maxValueLength = 50;
            private static SettingDatabase instance = null;
            /**
             * These table and column names must match the CREATE TABLE statements in
             * SettingDbHelper.onCreate.
             */
            private final String settingTable = "setting_table";
            private final String settingItemNameColumn = "setting_itemname";
            private final String settingValueColumn = "setting_value";
            private final String settingReservedColumn = "setting_reserved";
            private final String startupTable = "startup_table";
            private final String startupItemPathColumn = "startup_itempath";
            private final String startupReservedColumn = "startup_reserved";

            private SQLiteDatabase database = null;

            private SettingDatabase(Context appContext) {
                database = new SettingDbHelper(this, appContext)
                        .getWritableDatabase();
            }

            public synchronized static SettingDatabase getInstance(Context context) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to the Activity
                    // that first asked for it.
                    instance = new SettingDatabase(context.getApplicationContext());
                }
                return instance;
            }

            public synchronized void clearStartupItems() {
                // A null where clause deletes every row.
                database.delete(startupTable, null, null);
            }

            public synchronized void addStartupItem(String path) {
                ContentValues values = new ContentValues();
                values.put(startupItemPathColumn, path);
                // startup_itempath is the primary key, so adding a path already stored fails.
                // insert returns -1 and the table keeps a single row for that path.
                database.insert(startupTable, null, values);
            }

            public synchronized void putSetting(String name, String value) {
                // A new name is inserted; for an existing one only the value is updated.
                if (!hasSetting(name)) {
                    insertSetting(name, value);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(settingValueColumn, value);
                    database.update(settingTable, values, settingItemNameColumn + "=?",
                            new String[]{name});
                }
            }

            public synchronized String getSetting(String name) {
                Cursor cursor = database.query(settingTable,
                        new String[]{settingValueColumn}, settingItemNameColumn + "=?",
                        new String[]{name}, null, null, null);
                cursor.moveToFirst();
                // Returned when no row matches: moveToFirst on an empty cursor leaves it after the
                // last row, so the loop never runs.
                String value = "";
                while (!cursor.isAfterLast()) {
                    value = cursor.getString(0);
                    cursor.moveToNext();
                }
                cursor.close();
                return value;
            }

            public synchronized void removeStartupItem(String path) {
                database.delete(startupTable, startupItemPathColumn + "=?", new String[]{path});
            }

            public synchronized void insertSetting(String name, String value) {
                ContentValues values = new ContentValues();
                values.put(settingItemNameColumn, name);
                values.put(settingValueColumn, value);

                // If the name already exists, the primary key rejects the row and insert returns
                // -1, so values are changed through putSetting.
                database.insert(settingTable, null, values);
            }

            public synchronized boolean hasSetting(String name) {
                Cursor cursor = database.query(settingTable,
                        new String[]{settingItemNameColumn}, settingItemNameColumn + "=?",
                        new String[]{name}, null, null, null);

                boolean flag;
                flag = cursor.moveToFirst();

                cursor.close();
                return flag;
            }

            public synchronized boolean hasStartupItems() {
                Cursor cursor = database.query(startupTable,
                        new String[]{startupItemPathColumn}, null, null, null, null, null);
                boolean flag;
                // Does not check that the files exist, so it can return true while getStartupItems
                // returns an empty list.
                flag = cursor.moveToFirst();
                cursor.close();
                return flag;
            }

            public synchronized List<String> getStartupItems() {
                List<String> result = new ArrayList<String>();

                Cursor cursor = database.query(startupTable,
                        new String[]{startupItemPathColumn}, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Reading also prunes rows. For rows /a (file present) and /b (file gone), the
                    // result is [/a] and the /b row is deleted. removeStartupItem locks the same
                    // instance, which this thread already holds.
                    if (!new File(cursor.getString(0)).exists()) {
                        removeStartupItem(cursor.getString(0));
                    } else {
                        result.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                return result;
            }

        }
