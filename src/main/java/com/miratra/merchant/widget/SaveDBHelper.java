/*
 * Holds order rows in a separate SQLite file, "PAYS.db", whose table shares the name "order_table"
 * with OrderDB but lives in a different database. In place of OrderDB's serial code column, this
 * table has refund_code. Rows are read, changed and deleted by device code. editModify closes the
 * database after updating; the other methods leave it open, and the query methods return cursors
 * the caller must close.
 */
package com.miratra.merchant.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SaveDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "OrderDB";
    public static final String TABLE_NAME = "order_table";
    private static final String DATABASE_NAME = "PAYS.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Not a column in this table, which has refund_code in that place.
     */
    public static final String SERIALCODE = "channelSerialCode";
    public static final String STATE = "state";
    public static final String MONEY = "money";
    public static final String DEVICE_CODE = "device_code";
    public static final String PURPOSE = "purpose";
    public static final String DEAL_CODE = "dealCode";
    public static final String COMPLETED_DATE = "completedDate";
    public static final String BEGIN_DATE = "dateFormater";
    public static final String ORDER_ID = "_id";
    public static final String REFUND_CODE = "refund_code";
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

    public SaveDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        final String sql = "CREATE TABLE " + TABLE_NAME + " (" + ORDER_ID + " INTEGER primary key autoincrement"
                + ", " + DEVICE_CODE + " text" + ", " + REFUND_CODE + " text" + ", " + MONEY + " text" + ", " + STATE + " text"
                + ", " + PURPOSE + " text" + ", " + DEAL_CODE + " text" + ", " + BEGIN_DATE + " text" + ", "
                + COMPLETED_DATE + " text); ";
        // Logs under the literal tag "TAG", not the TAG field.
        Log.i("TAG", "create Database------------->");
        db.execSQL(sql);
    }

    public Cursor query(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns seven payment columns, but neither device_code nor _id.
        return db.query(TABLE_NAME, new String[]{
                STATE, MONEY, PURPOSE, DEAL_CODE, REFUND_CODE, BEGIN_DATE, COMPLETED_DATE}, DEVICE_CODE + "=?", new String[]{device_code}, null, null, null);
    }

    /**
     * Updates every row with the given device code; a code with no rows changes nothing.
     */
    public void editModify(String device_code, ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = DEVICE_CODE + "=?";
        Log.e(TAG, "update success------------->");
        db.update(TABLE_NAME, cv, where, new String[]{device_code});
        db.close();
    }

    /**
     * Deletes every matching row.
     */
    public void delete(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = DEVICE_CODE + "=?";
        db.delete(TABLE_NAME, where, new String[]{device_code});
    }

    public Cursor queryOrderDetail(String device_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " SELECT * FROM " + TABLE_NAME + " WHERE " + DEVICE_CODE + "=?";
        return db.rawQuery(sql, new String[]{device_code});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "update Database------------->");
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Any version change drops the table, losing all saved rows before onCreate rebuilds it.
        db.execSQL(sql);
        onCreate(db);
    }


}
