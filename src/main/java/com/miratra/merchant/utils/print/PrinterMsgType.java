/*
 * Holds two distinct int codes for printer state-change and toast messages.
 */
package com.miratra.merchant.utils.print;

public class PrinterMsgType {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TOAST = 2;
}
