/*
 * Wraps a prebuilt SQLite file shipped as the asset "akkasi". useable() copies it into the app's
 * databases folder when it can't be opened, and open() opens that copy read-write as mydb. All the
 * query and write helpers run on mydb, so callers need useable() and then open() before them.
 * getReadableDatabase() on the helper's own "database" creates the databases folder that the copy
 * writes into.
 */
package ir.privivel.photography;

import MyInfo.Info;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class database extends SQLiteOpenHelper {

    public final String path = "data/data/ir.privivel.photography/databases/";
    public final String Name = "akkasi";
    public SQLiteDatabase mydb;
    Info info;
    private final Context mycontext;

    public database(Context context) {
        super(context, "database", null, 1);
        this.mycontext = context;
        info = new Info(context);
    }

    public void useable() {                                              //copy the bundled database when it can't be opened yet
        // An IOException during the copy is dropped, and nothing reports it to the caller.
        if (!checkdb()) {
            this.getReadableDatabase();
            try {
                copydatabase();
            } catch (IOException ignored) {
            }
        }
    }

    public void open() {

        // Open failures are swallowed and leave mydb null; every helper below then fails, and
        // count and countStar turn that failure into 0.
        try {
            mydb = SQLiteDatabase.openDatabase((path + Name), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        // Closes mydb, then the helper's own database, so open() must have succeeded before this
        // is called.
        mydb.close();
        super.close();
    }

    /**
     * Returns true only if the file at path + Name opens read-only; an SQLException leaves checkdb
     * null and gives false.
     */
    public boolean checkdb() {
        SQLiteDatabase checkdb = null;

        try {
            checkdb = SQLiteDatabase.openDatabase((path + Name), null, SQLiteDatabase.OPEN_READONLY);
            checkdb.close();
        } catch (SQLException ignored) {
        }

        return checkdb != null;
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1, overwriting any existing file;
     * e.g. a 2500-byte asset is written as 1024, 1024 and 452 bytes.
     */
    public void copydatabase() throws IOException {

        OutputStream outputstream = new FileOutputStream(path + Name);

        byte[] buffer = new byte[1024];
        int length;

        InputStream inputstream = mycontext.getAssets().open(Name);

        while ((length = inputstream.read(buffer)) > 0) {

            outputstream.write(buffer, 0, length);

        }

        inputstream.close();

        outputstream.flush();

        outputstream.close();
    }

    /**
     * Counts rows by reading the whole table; any failure, including a missing table or a null
     * mydb, yields 0.
     */
    public Integer count(String table_name) {
        try {
            Cursor cursor = mydb.rawQuery("select * from " + table_name, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the number of tbl_choosen_star rows holding this post_id, the same rows insertStar
     * writes.
     */
    public Integer countStar(int number) {
        try {
            Cursor cursor = mydb.rawQuery("select * from tbl_choosen_star where post_id=" + number, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads column index from zero-based row pos in the query's order. A pos outside 0 to count-1
     * makes getInt throw, and nothing here catches it.
     */
    public int ReadInt(String table_name, int index, int pos) {

        int i = 0;
        Cursor cursor = mydb.rawQuery("select * from " + table_name, null);

        cursor.moveToPosition(pos);

        i = cursor.getInt(index);
        cursor.close();

        return i;
    }

    /**
     * Reads column index from the first row with this post_id; with no such row there is no row 0,
     * and getInt throws.
     */
    public int ReadLike(String table_name, int index, int post_id) {

        int i = 0;
        Cursor cursor = mydb.rawQuery("select * from " + table_name + " where post_id = " + post_id, null);

        cursor.moveToPosition(0);

        i = cursor.getInt(index);
        cursor.close();

        return i;
    }

    public String ReadStr(String table_name, int index, int pos) {

        // The "none" start value is always overwritten. The caller gets whatever getString returns
        // for that cell, and an out-of-range pos throws as in ReadInt.
        String i = "none";

        Cursor cursor = mydb.rawQuery("select * from " + table_name, null);

        cursor.moveToPosition(pos);

        i = cursor.getString(index);
        cursor.close();

        return i;
    }

    public void insertFav(String table_name, int id, String name, String link, String img, String location,
                          String category, String gender, String age_range, int members_count,
                          String description) {

        String sql = "INSERT INTO " + table_name + " (name,post_id,link,img,location,category,gender,age_range,members_count,description) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?)";

        // Arguments are bound in the column list's order, so name goes first and id is stored as
        // post_id.
        mydb.execSQL(sql, new Object[]{name, id, link, img, location, category, gender, age_range, members_count, description});
        info.setToasty();

    }

    public void insertLike(String table_name, int post_id, int likes) {

        String sql;


        try {
            // Values are joined into the SQL text; an execSQL failure is swallowed, and
            // info.setToasty is then skipped.
            sql = "INSERT INTO " + table_name + " (post_id,likes) " + "VALUES (" + post_id + "," + likes + ")";

            mydb.execSQL(sql);
            info.setToasty();

        } catch (Exception e) {
            //ignore
        }

    }

    public void deleteFav(String table_name, int id) {

        String sql = "DELETE FROM " + table_name + " WHERE post_id=" + id;

        mydb.execSQL(sql);

    }

    public void updateFav(String table_name, String column_name, int post_id, int likes) {

        // Sets column_name to likes on every row matching post_id; e.g. column likes, post 7 and
        // value 12 give SET likes=12 WHERE post_id=7.
        String sql = "UPDATE " + table_name + " SET " + column_name + "=" + likes + " WHERE post_id=" + post_id;
        mydb.execSQL(sql);

    }

    public void insertStar(int id) {


        try {
            // A failing insert is dropped silently, so the caller can't tell whether a row was
            // added.
            String sql = "INSERT INTO tbl_choosen_star (post_id) " + "VALUES (" + id + ")";
            mydb.execSQL(sql);

        } catch (Exception e) {
            // ignore
        }
    }

}
