/*
 * Gives the app one shared SQLite connection to a bundled database, and wraps the queries the
 * screens run on its export and Data tables. The constructor builds the databases path and opens
 * the file. When the file cannot be opened, openDataBase copies it out of the assets and opens it
 * again. Read queries and AddItem use the static mDataBase, while upsmsstate and uprecentplace use
 * the writable handle that open() gets from DatabaseHelper2. Each read method returns a Cursor, or
 * null when SQLite rejects the query.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the bundled zalvitro.db, copying it from assets into the app's databases folder on first
 * use, and runs queries against the export and Data tables.
 */
public class DatabaseHelper {

    /**
     * These fields are static, so every instance shares the path and the open database in
     * mDataBase; the first constructor call opens it and later ones reuse it while it is open.
     */
    static String dbPath; // Database Path
    static String dbName = "zalvitro.db";
    private final Context mContext;
    DatabaseHelper2 dbHelper;
    public static SQLiteDatabase mDataBase;
    SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // The path is rebuilt and stored statically on every construction; for package p it
        // becomes the data directory from Environment.getDataDirectory() followed by
        // /data/p/databases/.
        dbPath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";
        this.mContext = context;
        try {
            // Only Exceptions are caught here, so the Error that openDataBase raises on a failed
            // copy still reaches whoever constructs the helper.
            openDataBase();
        } catch (Exception exception) {
        }
    }

    /**
     * Only open() sets the writable database used by upsmsstate and uprecentplace and closed by
     * close(), so call it before any of them.
     */
    public void open() throws SQLException {
        dbHelper = new DatabaseHelper2(mContext);
        database = dbHelper.getWritableDatabase();
    }

    public void close() throws SQLException {
        dbHelper.close();
    }

//////////////////////////////////START database copy to folder////////////////////////////////////

    public void openDataBase() throws IOException {
        try {
            // checkDataBase returns true when mDataBase is still null after an open attempt, and
            // that is what sends control into the copy.
            if (checkDataBase()) {//IF database not exist
                File CheckDirectory = new File(dbPath);
                if (!CheckDirectory.exists()) {//IF local directory not exist
                    // mkdir creates only the last folder, so the package's data folder has to
                    // exist already.
                    CheckDirectory.mkdir();
                }
                copyDataBase();
                // Called a second time to open the freshly copied file into mDataBase; its return
                // value is ignored.
                checkDataBase();
            }
        } catch (IOException localIOException) {
            // An IOException from reading the asset or writing the file is turned into an
            // unchecked Error.
            throw new Error("ErrorCopyingDataBase");
        }
    }

    private boolean checkDataBase() {//Check database is exist or no
        try {

            // Opening is skipped while an earlier instance's connection is still open, so
            // instances share one handle. The flags open the file read-write without localized
            // collators and without a create flag. A missing file therefore raises
            // SQLiteException, which is caught and leaves mDataBase null.
            if (mDataBase == null || !mDataBase.isOpen())
                mDataBase = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
        }
        return mDataBase == null;

    }

    // Copy database from assets to folder
    private void copyDataBase() throws IOException {
        // The database is read from the assets under font/, and it overwrites any file already at
        // the target path.
        InputStream mInput = mContext.getAssets().open("font/" + dbName);
        String outFileName = dbPath + dbName;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in chunks of up to 1024 bytes until read reports no more bytes.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }
//////////////////////////////////END database copy to folder////////////////////////////////////

    public void AddItem(int day, String content) {
        // Rows in Data are addressed by day plus 2567, so day 3 updates the row with _id 2570.
        int DayID = day + 2567;
        try {
            String sql_update_now = "UPDATE Data SET Content=? WHERE _id=" + DayID;
            // Content is bound as a parameter; String.valueOf turns a null content into the text
            // "null" rather than SQL NULL.
            mDataBase.execSQL(sql_update_now, new Object[]{String.valueOf(content)});
        } catch (SQLiteException mSQLiteException) {
        }
    }

    public Cursor getDashboardItems() {
        Cursor cursor = null;
        try {
            // Top-level entries are the export rows whose PARENT is '0'; dashboard2 builds its
            // grid from them.
            String sql_command = "SELECT * FROM export WHERE PARENT='0'";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }
/////////////////////////////////////SMS/////////////////////////////////////
    public Cursor getSmsItems() {
        Cursor cursor = null;
        try {
            String sql_command = "SELECT * FROM export WHERE KEY=99999999";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public void upsmsstate(){
        ContentValues cv=new ContentValues();
        cv.put("text", "false");
        // Sets the text column to "false" on the export rows keyed 99999999.
        database.update("export", cv, "key=99999999", null);
    }
/////////////////////////////////////END SMS/////////////////////////////////////

/////////////////////////////////////PLACE/////////////////////////////////////
    public Cursor getrecentplace() {
        Cursor cursor = null;
        try {
            // uprecentplace rewrites the dsc and showtype columns of rows with this same key.
            String sql_command = "SELECT * FROM export WHERE KEY=888888888";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public void uprecentplace(String id, String showtype){
        ContentValues cv=new ContentValues();
        cv.put("dsc", id);
        cv.put("showtype", showtype);
        database.update("export", cv, "key=888888888", null);
    }
/////////////////////////////////////END PLACE/////////////////////////////////////

/////////////////////////////////////GALLERY/////////////////////////////////////
    public Cursor getGallery() {
        Cursor cursor = null;
        try {
            // LIKE without wildcards matches only a dsc equal to gallery, ignoring ASCII letter
            // case as SQLite's LIKE does by default.
            String sql_command = "SELECT * FROM export WHERE dsc LIKE 'gallery'";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }
/////////////////////////////////////END GALLERY/////////////////////////////////////

    public Cursor getChildsOfParent(int parent) {
        Cursor cursor = null;
        try {
            // The int is placed inside quotes, so parent 12 gives PARENT='12'; dashboard2 treats a
            // non-empty result as meaning the row has children.
            String sql_command = "SELECT * FROM export WHERE PARENT='" + parent + "'";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public Cursor getRecord(int id) {
        Cursor cursor = null;
        try {
            String sql_command = "SELECT * FROM export WHERE KEY='" + id + "'";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public Cursor search(String word) {
        Cursor cursor = null;
        try {
            // The word is normalized through Utility.normalizeString and then wrapped in % on both
            // sides, so a normalized ab becomes %ab% and matches any dsc containing it.
            word = Utility.normalizeString(word);
            String sql_command = "SELECT * FROM export WHERE DSC LIKE ?";
            cursor = mDataBase.rawQuery(sql_command, new String[]{"%" + word + "%"});
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public Cursor find(String cs, String fieldName, int parent) {
        Cursor cursor = null;
        try {
            /* Sample query
            SELECT * FROM export WHERE DSC LIKE '%چکیده %'
             */
            String sql_command = "SELECT * FROM export WHERE " + fieldName + " LIKE ?" + "AND PARENT='" + parent + "'";
            // fieldName is written into the SQL text itself, so it has to be a column name. Only
            // cs is bound, wrapped as %cs%, and matches are limited to rows under the given
            // parent.
            cursor = mDataBase.rawQuery(sql_command, new String[]{"%" + cs + "%"});
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public Cursor GetDays() {
        Cursor cursor = null;
        try {
            // Keeps the Data rows whose _id modulo widget_title equals 1; for example, _id 7 with
            // widget_title 3 is kept, and _id 8 is not.
            String sql_command = "SELECT * FROM Data WHERE _id%widget_title = '1'";
            cursor = mDataBase.rawQuery(sql_command, null);
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }

    public Cursor GetItems(String title) {
        Cursor cursor = null;
        try {
            String sql_command = "SELECT * FROM Data WHERE Title=?";
            cursor = mDataBase.rawQuery(sql_command, new String[]{String.valueOf(title)});
        } catch (SQLiteException mSQLiteException) {
        }
        return cursor;
    }


}
