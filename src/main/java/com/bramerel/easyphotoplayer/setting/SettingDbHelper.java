/*
 * Opens the settings database for SettingDatabase. SQLiteOpenHelper calls onCreate only when no
 * database file exists yet, and onUpgrade when the stored version is below databaseVersion. Both
 * run inside getWritableDatabase in the SettingDatabase constructor.
 */
package com.bramerel.easyphotoplayer.setting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates both tables on first open, under SettingDatabase's name and version.
 */
class SettingDbHelper extends SQLiteOpenHelper {
	final SettingDatabase owner;

	public SettingDbHelper(SettingDatabase settingDatabase, Context context) {
		super(context, SettingDatabase.databaseName, null, SettingDatabase.databaseVersion);
		this.owner = settingDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both first columns are primary keys, so each setting name and each startup path is
		// stored once. SQLite does not enforce the VARCHAR(50) lengths.
		String sql1 = "CREATE TABLE IF NOT EXISTS setting_table (setting_itemname TEXT PRIMARY KEY NOT NULL,setting_value VARCHAR(50),setting_reserved VARCHAR(50));";
		String sql2 = "CREATE TABLE IF NOT EXISTS startup_table (startup_itempath TEXT PRIMARY KEY NOT NULL,startup_reserved VARCHAR(50));";

		db.execSQL(sql1);
		db.execSQL(sql2);
	}

	/**
	 * Runs when the stored version is below databaseVersion and leaves existing tables and rows as
	 * they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
