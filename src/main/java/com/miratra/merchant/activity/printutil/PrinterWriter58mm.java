package com.miratra.merchant.activity.printutil;

/**
 * 58mm paper: 384 dots, 32 characters of the normal font a line.
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 384;
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
