package com.miratra.merchant.activity.printutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects ESC/POS commands and text (GBK) for a receipt printer. The subclasses give the paper's
 * width in dots and in characters.
 */
public abstract class PrinterWriter {

    private ByteArrayOutputStream bos;
    // Rows of one raster command; 0 or below sends a bitmap in one command.
    private final int parting;
    // Widest bitmap in dots; 0 or below, or wider than the paper, means the paper's width.
    private final int width;

    public PrinterWriter(int parting, int width) {
        this.parting = parting;
        this.width = width <= 0 || width > getPaperWidth() ? getPaperWidth() : width;
        bos = new ByteArrayOutputStream();
    }

    /** Printable dots of one line. */
    protected abstract int getPaperWidth();

    /** Characters of the normal font in one line. */
    protected abstract int getLineWidth();

    /** ESC a 0 */
    public void setAlignLeft() {
        write(0x1B, 0x61, 0x00);
    }

    /** ESC a 1 */
    public void setAlignCenter() {
        write(0x1B, 0x61, 0x01);
    }

    /** ESC E 1 */
    public void setEmphasizedOn() {
        write(0x1B, 0x45, 0x01);
    }

    /** ESC E 0 */
    public void setEmphasizedOff() {
        write(0x1B, 0x45, 0x00);
    }

    /** GS ! n: 0 is the normal size, 1 doubles width and height, up to 7 (eight times). */
    public void setFontSize(int size) {
        write(0x1D, 0x21, size * 0x10 + size);
    }

    /** LF */
    public void printLineFeed() {
        write(0x0A);
    }

    public void print(String text) throws IOException {
        bos.write(text.getBytes("GBK"));
    }

    /** A dashed line across the paper, then a line feed. */
    public void printLine() throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < getLineWidth(); i++) {
            line.append('-');
        }
        print(line.toString());
        printLineFeed();
    }

    /**
     * Prints the bitmap in black and white as raster images (GS v 0), scaled down to the width
     * when wider.
     */
    public void printBitmap(Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int w = Math.min(srcWidth, width);
        int h = srcHeight * w / srcWidth;
        int bytesPerRow = (w + 7) / 8;
        int[] row = new int[srcWidth];
        int rows = parting > 0 ? parting : h;
        for (int top = 0; top < h; top += rows) {
            int n = Math.min(rows, h - top);
            write(0x1D, 0x76, 0x30, 0x00, bytesPerRow & 0xFF, bytesPerRow >> 8, n & 0xFF, n >> 8);
            byte[] data = new byte[bytesPerRow * n];
            for (int y = 0; y < n; y++) {
                bitmap.getPixels(row, 0, srcWidth, 0, (top + y) * srcHeight / h, srcWidth, 1);
                for (int x = 0; x < w; x++) {
                    if (isBlack(row[x * srcWidth / w])) {
                        data[y * bytesPerRow + x / 8] |= 0x80 >> (x % 8);
                    }
                }
            }
            bos.write(data, 0, data.length);
        }
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return gray < 128;
    }

    /** Hands over what was written so far and goes on with an empty buffer. */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    /** Hands over what was written so far; the writer takes nothing more afterwards. */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }

    private void write(int... bytes) {
        for (int b : bytes) {
            bos.write(b);
        }
    }
}
