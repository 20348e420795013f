/*
 * Keeps order records in a SQLite file through Android's SQLiteOpenHelper. The framework calls
 * onCreate when the file has no schema yet, and onUpgrade when DATABASE_VERSION rises above the
 * stored version. Each public method opens the writable database and reads or changes rows by
 * device code. insert and update close the database afterwards, while delete, query, rawQuery and
 * queryOrderDetail leave it open, and the three query methods return a Cursor the caller must
 * close.
 */
package com.miratra.merchant.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;
import android.util.Log;

public class OrderDB extends SQLiteOpenHelper {
    private static final String TAG = "OrderDB";
    public static final String TABLE_NAME = "order_table";
    private static final String DATABASE_NAME = "SPOSORDER.db";
    /**
     * Raising this number makes the helper run onUpgrade, which drops all stored orders.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String SERIALCODE = "channelSerialCode";
    public static final String STATE = "state";
    public static final String MONEY = "money";
    public static final String DEVICE_CODE = "device_code";
    public static final String PURPOSE = "purpose";
    public static final String DEAL_CODE = "dealCode";
    public static final String COMPLETED_DATE = "completedDate";
    /**
     * Not a column in the table onCreate builds, so putting this key into insert or update values
     * makes SQLite reject the statement.
     */
    public static final String MERCHATGENCODE = "merchantGenCode";
    public static final String BEGIN_DATE = "dateFormater";
    public static final String ORDER_ID = "_id";
    //未支付
    public static final String STATE_NONPAY = "notpay";
    //交易完成
    public static final String STATE_SUCCEED = "succeed";
    //已经撤销
    public static final String STATE_REVOKED = "revoked";
    //生成订单结束
    public static final String STATE_CLOSED = "closed";
    //退款中
    public static final String STATE_REFUND_INTO = "refund_into";
    //退款成功
    public static final String STATE_REFUNDED = "refunded";
    public static final String STATE_REFUND_ACCEPT = "refund_accept";

    public OrderDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names differ from the constant names: BEGIN_DATE is stored as "dateFormater" and
        // COMPLETED_DATE as "completedDate". Queries must go through the constants.
        final String sql = "CREATE TABLE " + TABLE_NAME + " (" + ORDER_ID + " INTEGER primary key autoincrement"
                + ", " + DEVICE_CODE + " text" + ", " + SERIALCODE + " text" + ", " + MONEY + " text" + ", " + STATE + " text" + ", "
                + PURPOSE + " text" + ", " + DEAL_CODE + " text" + ", " + BEGIN_DATE + " text" + ", " + COMPLETED_DATE + " text); ";
        Log.e(TAG, "create Database------------->");
        // Runs only when the database file has no table yet; later schema changes reach existing
        // installs only through onUpgrade.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "update Database------------->");
        // Upgrading discards data: the old table is dropped and rebuilt empty by onCreate.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Returns the new row's _id, or -1 if SQLite rejects the values, for example because of an
     * unknown column key.
     */
    public long insert(ContentValues cv){
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.insert(TABLE_NAME, null, cv);
        db.close();
        return row;
    }

    /**
     * Applies cv to every row whose device_code matches, not just one; a code with no rows changes
     * nothing.
     */
    public void update(String device_code, ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = DEVICE_CODE + " = ?";
        Log.e(TAG, "update success------------->");
        db.update(TABLE_NAME, cv, where, new String[]{device_code});
        db.close();
    }

    /**
     * Removes every row with this device code.
     */
    public void delete(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = DEVICE_CODE + "=?";
        db.delete(TABLE_NAME, where, new String[]{device_code});
    }

    /**
     * Returns only state, money and device_code, and the cursor reads from the database this
     * method leaves open.
     */
    public Cursor query(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_NAME, new String[]{
                STATE, MONEY, DEVICE_CODE}, DEVICE_CODE+"=?", new String[]{device_code}, null, null, null);
    }

    /**
     * Runs caller-supplied SQL as given. Values belong in selectionArgs as ? placeholders, so they
     * are bound rather than pasted into the text.
     */
    public Cursor rawQuery(String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor queryOrderDetail(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same filter as query but selects every column.
        String sql = " SELECT * FROM " + TABLE_NAME + " WHERE " + DEVICE_CODE + "=?";
        return db.rawQuery(sql, new String[]{device_code});
    }



}
