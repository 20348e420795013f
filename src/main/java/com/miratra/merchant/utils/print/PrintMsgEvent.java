package com.miratra.merchant.utils.print;

/**
 * A message from the printing service, posted on EventBus. type is one of PrinterMsgType.
 */
public class PrintMsgEvent {

    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
