/*
 * Persists scan history in a SQLite table named barcodehistory, where each row holds one
 * BarcodeHistoryObj serialized to JSON under an autoincrement _id. Every operation runs on a new
 * thread. createTable, insertvalues, deleteOldRecords and deleteAllHistory return without waiting,
 * while selectvalues, countValues and deleteFirstNRow join their thread and so block the caller.
 * selectvalues rebuilds the shared list in Const newest first, and deleteOldRecords trims the
 * oldest rows once the count passes Const.AT_MAX_HISTORY_RECORDS. Because createTable does not
 * wait, the table may not yet exist when it returns.
 */
package com.sollalin.driver_license_scanner.Model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.sollalin.driver_license_scanner.Utils.Const;

import java.util.ArrayList;

public class SqliteBarcodeHistory {


    /**
     * IF NOT EXISTS makes repeated calls leave an existing table and its rows untouched.
     */
    public static void createTable(final Context context, final SQLiteDatabase mydb) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mydb.execSQL("CREATE TABLE IF NOT EXISTS barcodehistory(_id INTEGER PRIMARY KEY AUTOINCREMENT,barcode VARCHAR)");
            }
        }).start();
    }


    /**
     * Returns at once and does no trimming; deleteOldRecords is a separate call.
     */
    public static void insertvalues(final Context context, final Barcode barcode, final SQLiteDatabase mydb) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The object is built inside the thread, so its date-time is captured when the
                // thread runs, not when insertvalues is called.
                BarcodeHistoryObj barcodeHistoryObj = new BarcodeHistoryObj(context, barcode);
                String jsonbarcode = new Gson().toJson(barcodeHistoryObj);
                mydb.execSQL("INSERT INTO barcodehistory (barcode) VALUES (?)", new Object[]{jsonbarcode});
            }
        }).start();
    }


    // Loads the whole history, newest first, into Const and waits until it is done
    public static void selectvalues(final Context context, final SQLiteDatabase mydb) {

        // A one-element array lets the anonymous Runnable assign the cursor, since captured locals
        // must be effectively final.
        final Cursor[] cursor = new Cursor[1];
        Thread myThread = new Thread(new Runnable() {
            public void run() {
                Const.barcodeHistoryObjArrayListHistory = null;
                // The list is replaced rather than cleared, so an adapter still holding the
                // previous list keeps its old contents.
                Const.barcodeHistoryObjArrayListHistory = new ArrayList<BarcodeHistoryObj>();
                Gson gson = new Gson();
                cursor[0] = mydb.rawQuery("SELECT * FROM barcodehistory ORDER BY _id DESC", null);
                if (cursor[0].moveToFirst()) {
                    do {
                        // Column 1 is the JSON column, since SELECT * returns _id first; Gson
                        // fills barcode and dateTime from the stored fields.
                        BarcodeHistoryObj barcodeHistoryObj = gson.fromJson(cursor[0].getString(1), BarcodeHistoryObj.class);
                        Const.barcodeHistoryObjArrayListHistory.add(barcodeHistoryObj);
                    }
                    while (cursor[0].moveToNext());
                }
                cursor[0].close();
            }
        });
        myThread.start();
        try {
            // Joining makes the load synchronous, so the list is complete on return; if the wait
            // is interrupted, the method returns while the list may still be filling.
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: with 501 rows and deleteCount 15, the 15 lowest _id rows are removed, leaving 486.
     * Nothing is deleted when deleteCount is zero or negative, or when the count does not exceed
     * the limit.
     */
    public static void deleteOldRecords(final Context context, final SQLiteDatabase mydb, final long deleteCount) {

        Thread myThread = new Thread(new Runnable() {
            public void run() {

                if (deleteCount > 0) {
                    // countValues yields -1 on failure, which is below the default limit of 500,
                    // so a failed count deletes nothing.
                    if (countValues(mydb) > Const.AT_MAX_HISTORY_RECORDS) {
                        deleteFirstNRow(mydb, deleteCount);
                    }
                }
            }
        });
        myThread.start();
    }

    /**
     * Blocks until the count is read on a separate thread; returns -1 if the query throws, and may
     * return -1 if the wait is interrupted first.
     */
    public static Long countValues(final SQLiteDatabase mydb) {

        final long[] count = new long[1];
        count[0] = -1;
        Thread myThread = new Thread(new Runnable() {
            public void run() {
                try {
                    SQLiteStatement statement = mydb.compileStatement("Select count(*) from barcodehistory ;");
                    count[0] = statement.simpleQueryForLong();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myThread.start();
        try {
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return count[0];
    }

    private static void deleteFirstNRow(final SQLiteDatabase mydb, final long deleteCount) {
        Thread myThread = new Thread(new Runnable() {
            public void run() {
                // The LIMIT takes deleteCount as a quoted literal, and ascending _id order picks
                // the oldest rows, because AUTOINCREMENT ids only grow.
                mydb.execSQL("DELETE FROM barcodehistory WHERE _id IN (SELECT _id FROM barcodehistory ORDER BY _id ASC LIMIT'" + deleteCount + "')");
            }
        });
        myThread.start();
        try {
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns before the rows are gone and leaves the list in Const untouched, so selectvalues
     * must run again for the screen to reflect it.
     */
    public static void deleteAllHistory(final SQLiteDatabase mydb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mydb.execSQL("delete from barcodehistory");
            }
        }).start();
    }


}
