/*
 * Opens the copied database file as version 1 and leaves both schema callbacks empty.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Writable access to the database file that DatabaseHelper copied from assets, so that updates
 * reach the same export table its queries read. The tables ship with the file, so nothing is
 * created or upgraded here.
 */
public class DatabaseHelper2 extends SQLiteOpenHelper {

	public DatabaseHelper2(Context context) {
		// The name is the full path dbPath + dbName rather than a bare name, so SQLiteOpenHelper
		// opens that exact file instead of one in its default databases folder.
		super(context, DatabaseHelper.dbPath + DatabaseHelper.dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
