package com.miratra.merchant.activity.printutil;

import java.util.List;

/**
 * Builds the byte chunks of one print job. type is the paper width in millimetres (58 or 80).
 */
public interface PrintDataMaker {

    List<byte[]> getPrintData(int type);
}
