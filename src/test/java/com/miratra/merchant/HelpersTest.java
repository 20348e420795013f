/*
 * Robolectric checks for the two local SQLite order stores and the small helpers that screens
 * call: money and code formatting, input checks that toast, clickable spans, Glide loading, the
 * shared dialog and the files-folder fallback. Each test builds what it needs from the application
 * context. The store tests read through one(), which takes one column of at most one row and
 * closes the cursor. The locale test restores the default locale in a finally block; the storage
 * test leaves the external state as it set it.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.miratra.merchant.util.DeviceOrderCodeUtil;
import com.miratra.merchant.util.GlideUtil;
import com.miratra.merchant.util.MoneyFormatUtil;
import com.miratra.merchant.util.MyClickableSpan;
import com.miratra.merchant.util.StringUtils;
import com.miratra.merchant.utils.FileUtils;
import com.miratra.merchant.widget.OrderDB;
import com.miratra.merchant.widget.SaveDBHelper;
import com.miratra.merchant.widget.SposDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.*;

/** J20 (local order stores) and J21 (the helpers callers use). */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ContentValues values(String... kv) {
        ContentValues cv = new ContentValues();
        // Arguments alternate key and value; an odd count throws on the last key, since kv[i + 1]
        // is past the end.
        for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
        return cv;
    }

    /** The one row's column, or null when there is no row; closes the cursor. */
    private static String one(Cursor c, String column) {
        try {
            // More than one row for a code fails here, so every lookup also checks that its code
            // matches at most one row.
            assertTrue(c.getCount() <= 1);
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        } finally {
            c.close();
        }
    }

    // J20: OrderDB inserts, updates, queries and deletes by device code; other codes stay untouched.
    @Test
    public void orderDbKeepsRowsByDeviceCode() {
        OrderDB db = new OrderDB(app);
        // A positive return is taken as a stored row.
        assertTrue(db.insert(values("device_code", "D1", "channelSerialCode", "S1", "money", "3800", "state", "notpay")) > 0);
        assertTrue(db.insert(values("device_code", "D2", "money", "100", "state", "notpay")) > 0);
        assertEquals("3800", one(db.query("D1"), OrderDB.MONEY));
        // Only D1 changes. D2 is then read back as STATE_NONPAY, so that constant must equal the
        // notpay inserted above.
        db.update("D1", values(OrderDB.STATE, OrderDB.STATE_SUCCEED));
        assertEquals(OrderDB.STATE_SUCCEED, one(db.query("D1"), OrderDB.STATE));
        assertEquals(OrderDB.STATE_NONPAY, one(db.query("D2"), OrderDB.STATE));
        // queryOrderDetail reads the same row by device code, here for its serial-code column.
        assertEquals("S1", one(db.queryOrderDetail("D1"), OrderDB.SERIALCODE));
        db.delete("D1");
        // After the delete no row is left, so one() returns null, while D2 is untouched.
        assertNull(one(db.query("D1"), OrderDB.MONEY));
        assertEquals("100", one(db.query("D2"), OrderDB.MONEY));
    }

    // SaveDBHelper: its own file PAYS.db, with refund_code; no row shows up in the other store.
    @Test
    public void payStoreIsASeparateFileKeyedByDeviceCode() {
        OrderDB orders = new OrderDB(app);
        SaveDBHelper pays = new SaveDBHelper(app);
        orders.insert(values("device_code", "D1", "money", "3800"));
        // The pay store is written through its raw writable database and table name.
        pays.getWritableDatabase().insert(SaveDBHelper.TABLE_NAME, null,
                values("device_code", "P1", "refund_code", "t1", "money", "500", "state", "refund_into"));
        // Two database files side by side show that the stores do not share one file.
        assertTrue(app.getDatabasePath("SPOSORDER.db").exists() && app.getDatabasePath("PAYS.db").exists());
        // Each store's lookup misses the other store's code.
        assertNull(one(pays.queryOrderDetail("D1"), SaveDBHelper.MONEY));
        assertNull(one(orders.queryOrderDetail("P1"), OrderDB.MONEY));
        assertEquals("t1", one(pays.query("P1"), SaveDBHelper.REFUND_CODE));
        // editModify changes a row by device code, as update does in the order store.
        pays.editModify("P1", values(SaveDBHelper.STATE, SaveDBHelper.STATE_REFUNDED));
        assertEquals(SaveDBHelper.STATE_REFUNDED, one(pays.query("P1"), SaveDBHelper.STATE));
        pays.delete("P1");
        assertNull(one(pays.queryOrderDetail("P1"), SaveDBHelper.MONEY));
        assertEquals("3800", one(orders.query("D1"), OrderDB.MONEY));
    }

    // strToMoney: cents to the local currency (grouping, two decimals); empty or null input gives "".
    @Test
    public void strToMoneyTurnsCentsIntoLocalCurrency() {
        Locale saved = Locale.getDefault();
        // Locale is process-wide; US fixes the currency sign and grouping, and finally restores it
        // so later tests are not affected.
        Locale.setDefault(Locale.US);
        try {
            // 3800 cents give $38.00, 5 give $0.05, 12345678 give $123,456.78 with a comma per
            // thousand.
            assertEquals("$38.00", MoneyFormatUtil.strToMoney("3800"));
            assertEquals("$0.05", MoneyFormatUtil.strToMoney("5"));
            assertEquals("$123,456.78", MoneyFormatUtil.strToMoney("12345678"));
            assertEquals("", MoneyFormatUtil.strToMoney(""));
            assertEquals("", MoneyFormatUtil.strToMoney(null));
        } finally {
            Locale.setDefault(saved);
        }
    }

    // Trade code: timestamp + two digits (10..99); refund "t" / reverse "r" + timestamp + two digits.
    @Test
    public void tradeRefundAndReverseCodesHaveTheirForms() {
        // The window around the three calls bounds the millisecond stamp each code must carry.
        long before = System.currentTimeMillis();
        String trade = DeviceOrderCodeUtil.creatTradeCode();
        String[][] prefixed = {{"", trade}, {"t", DeviceOrderCodeUtil.creatRefundCode()}, {"r", DeviceOrderCodeUtil.creatReverseCode()}};
        long after = System.currentTimeMillis();
        for (String[] c : prefixed) {
            // Fifteen digits after the prefix: 13 for currentTimeMillis and a two-digit suffix.
            assertTrue(c[1], c[1].matches(c[0] + "\\d{15}"));
            // For a refund code, t plus 15 digits, characters 1 to 13 are the stamp and the last
            // two are the suffix, which must be at least 10.
            long stamp = Long.parseLong(c[1].substring(c[0].length(), c[0].length() + 13));
            int x = Integer.parseInt(c[1].substring(c[0].length() + 13));
            assertTrue(c[1], stamp >= before && stamp <= after && x >= 10);
        }
    }

    // Each check passes good input without a toast and toasts its own string for empty and wrong input.
    @Test
    public void stringChecksToastTheRightString() {
        // The code row passes null as its empty input, so isCodeLegal is also checked on null.
        String[][] cases = { // check, good, empty, its toast, wrong, its toast
                {"phone", "13800000001", "", "请输入手机号", "1380000000", "手机号格式不正确"},
                {"code", "1234", null, "请输入验证码", "123", "验证码格式不正确"},
                {"pwd", "123456", "", "请输入密码", "12345", "密码不能少于6位"},
                {"paypwd", "123456", "", "请输入密码", "1234567", "支付密码为6位数字"}};
        for (String[] c : cases) {
            assertTrue(c[0], check(c[0], c[1]));
            // No toast at all for a good value; this relies on the count being zero at the start
            // of each case.
            assertEquals(c[0], 0, ShadowToast.shownToastCount());
            assertFalse(c[0], check(c[0], c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(c[0], check(c[0], c[4]));
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // Exactly two toasts per case: one for the empty value, one for the wrong value.
            assertEquals(2, ShadowToast.shownToastCount());
            // Clears the toast record so the next case counts from zero.
            ShadowToast.reset();
        }
    }

    private boolean check(String which, String s) {
        // Dispatches on the label; any label other than the first three falls to the pay-password
        // check.
        switch (which) {
            case "phone": return StringUtils.isPhone(app, s);
            case "code": return StringUtils.isCodeLegal(app, s);
            case "pwd": return StringUtils.isPwdLegal(app, s);
            default: return StringUtils.isPayPwd(app, s);
        }
    }

    // A tap hands back the very object given; colour and size cover the range; no underline.
    @Test
    public void clickableSpanHandsBackItsObjectAndSetsColourAndSize() {
        TextView tv = new TextView(app);
        SpannableString text = new SpannableString("查看详情 更多");
        Object deal = new Object();
        Object[] got = {null};
        // The span over characters 0 to 4 carries deal and a listener, with red text at absolute
        // size 30.
        MyClickableSpan.setClickableSpan(text, 0, 4, deal, Color.RED, 30, map -> got[0] = map);
        // Characters 5 to 7 get blue text; its size argument 99 adds no size span, as the count
        // below shows.
        MyClickableSpan.setSpan(text, 5, 7, false, 99, true, Color.BLUE);
        tv.setText(text);
        // Sets link movement, which makes span taps reach onClick, and a transparent highlight.
        MyClickableSpan.setClickeAndBgColor(app, tv);
        assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(Color.TRANSPARENT, tv.getHighlightColor());

        MyClickableSpan[] clicks = text.getSpans(0, text.length(), MyClickableSpan.class);
        assertEquals(1, clicks.length);
        assertEquals(4, text.getSpanEnd(clicks[0]));
        // Calling onClick directly must hand the listener the very object given, not a copy.
        clicks[0].onClick(tv);
        assertSame(deal, got[0]);
        assertEquals(Color.RED, text.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.BLUE, text.getSpans(5, 7, ForegroundColorSpan.class)[0].getForegroundColor());
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length); // setSpan with isUseSize false adds none
        assertEquals(30, sizes[0].getSize());

        TextPaint paint = new TextPaint();
        paint.linkColor = Color.GREEN;
        // updateDrawState takes linkColor as the paint colour and turns underlining off.
        clicks[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(Color.GREEN, paint.getColor());
    }

    // GlideUtil: a local file through the rounded corners, a resource through the circle crop.
    @Test
    public void glideLoadsLocalImagesThroughEachTransform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView round = new ImageView(activity), circle = new ImageView(activity);
        // Layout params give Glide a target of 192 x 96, the image's own size, so the rounded
        // result keeps that size.
        round.setLayoutParams(new ViewGroup.LayoutParams(192, 96)); // test_banner is 192 x 96
        circle.setLayoutParams(new ViewGroup.LayoutParams(192, 96));
        // The relative path resolves against the working directory, which must be the module
        // folder for the file to be found.
        GlideUtil.loadRoundImg(round, new File("src/main/res/drawable/test_banner.png").getAbsolutePath());
        GlideUtil.loadCircleImg(circle, R.drawable.test_banner);
        // Glide delivers its results later, so the test waits until both views hold a Glide
        // bitmap.
        TestGateway.waitFor("both images", () -> round.getDrawable() instanceof GlideBitmapDrawable
                && circle.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap r = ((GlideBitmapDrawable) round.getDrawable()).getBitmap();
        Bitmap c = ((GlideBitmapDrawable) circle.getDrawable()).getBitmap();
        assertEquals("192x96", r.getWidth() + "x" + r.getHeight());
        assertEquals("96x96", c.getWidth() + "x" + c.getHeight()); // the middle square
    }

    // As every screen's showPayErrorDialog: default title, the message, cancel and divider hidden.
    @Test
    public void sposDialogShowsDefaultTitleAndHidesCancelWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ok = {false};
        SposDialog dialog = new SposDialog(activity);
        dialog.setMsg("登录超时，请重新登录");
        dialog.setOkOnClickListener(v -> ok[0] = true);
        // Hiding cancel also hides the divider between the buttons, checked below.
        dialog.setCancelVisibility(View.GONE);
        dialog.show();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.lay_title)).getText().toString());
        assertEquals("登录超时，请重新登录", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line_bt_div).getVisibility());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(ok[0]);
        assertTrue(dialog.isShowing()); // a set listener replaces the default dismiss

        SposDialog plain = new SposDialog(activity);
        plain.setTitle("提示");
        plain.show();
        assertEquals("提示", ((TextView) plain.findViewById(R.id.lay_title)).getText().toString());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.line_bt_div).getVisibility());
        // With no cancel listener set, cancel dismisses the dialog.
        plain.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(plain.isShowing());
    }

    // FileUtils: the external app folder while there is one, else the internal files folder.
    @Test
    public void filesFolderIsTheFallbackWithoutExternalStorage() {
        // While storage is mounted, the helper returns the same folder as
        // Context.getExternalFilesDir, not the internal one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(app.getExternalFilesDir("print"), FileUtils.getExternalFilesDir(app, "print"));
        assertNotEquals(app.getFilesDir(), FileUtils.getExternalFilesDir(app, "print"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN); // Robolectric: no external folder
        assertNull(app.getExternalFilesDir("print"));
        // With no external folder, the helper falls back to the internal files folder instead of
        // returning null.
        assertEquals(app.getFilesDir(), FileUtils.getExternalFilesDir(app, "print"));
    }
}
