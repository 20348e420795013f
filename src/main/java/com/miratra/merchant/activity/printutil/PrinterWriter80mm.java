package com.miratra.merchant.activity.printutil;

/**
 * 80mm paper: 576 dots, 48 characters of the normal font a line.
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 576;
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
