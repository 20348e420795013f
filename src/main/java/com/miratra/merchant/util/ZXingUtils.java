/*
 * Turns a string into a CODE_128 barcode bitmap, optionally with the string drawn in black text
 * under the bars. ZXing encodes the contents into a bit matrix, which is copied pixel by pixel
 * into a bitmap. When text is wanted, that bitmap is drawn onto a taller white bitmap and the text
 * goes in the added strip.
 */
package com.miratra.merchant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 描述：生成条形码
 */
public class ZXingUtils {

    private static final int TEXT_SIZE_SP = 14;

    /**
     * A CODE_128 barcode of the contents, width x height pixels (wider if the code needs more),
     * with the contents written under it when displayCode is true. Null if it cannot be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        BitMatrix matrix;
        try {
            // The requested size is only a hint to the writer. The matrix's own width and height
            // are read back below and used for every later size.
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // From here codeWidth and codeHeight, not width and height, size the pixel array and both
        // bitmaps.
        int codeWidth = matrix.getWidth();
        int codeHeight = matrix.getHeight();
        int[] pixels = new int[codeWidth * codeHeight];
        // The pixel array is row-major with a stride of codeWidth. A set bit becomes black and a
        // clear one white, so the bars have no transparent gaps.
        for (int y = 0; y < codeHeight; y++) {
            int offset = y * codeWidth;
            for (int x = 0; x < codeWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap barcode = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        barcode.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
        if (!displayCode) {
            return barcode;
        }
        // 条码下方显示内容
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 14 sp turned into pixels with the font scale, e.g. 28 px at
        // scaledDensity 2.0.
        paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * TEXT_SIZE_SP);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height. Rounding it up
        // makes the strip never cut off the glyphs.
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // The new bitmap is taller than the barcode by the text strip; its width stays that of the
        // barcode.
        Bitmap result = Bitmap.createBitmap(codeWidth, codeHeight + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The fill is needed because a new ARGB_8888 bitmap starts transparent, and the strip
        // around the text would otherwise stay see-through.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        // The text is centred on the barcode. Putting its baseline at codeHeight minus ascent
        // places the top of the text line exactly at the barcode's bottom edge.
        canvas.drawText(contents, codeWidth / 2f, codeHeight - metrics.ascent, paint);
        return result;
    }
}
