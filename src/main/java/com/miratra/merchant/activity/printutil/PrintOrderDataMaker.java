/*
 * Builds the byte chunks for one printed receipt from values saved in the "vsm_userinfo"
 * preferences. getPrintData reads those values into fields and turns stored cent amounts and
 * compact timestamps into display text. It then picks a 58 mm or 80 mm PrinterWriter and writes
 * one of two layouts: a settlement summary built from the stored JSON report, or a sale slip with
 * a barcode. The result holds a leading alignment chunk plus one body chunk, or is empty if
 * anything inside the writing block throws.
 */
package com.miratra.merchant.activity.printutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.miratra.merchant.app.App;
import com.miratra.merchant.ui.home1.ReportDataByDatetimeBean;
import com.miratra.merchant.util.ZXingUtils;
import com.miratra.merchant.utils.HttpUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each call to getPrintData reads the preferences again and overwrites most fields. The three
 * formatted values (amount, payment time and creation time) are only set when their inputs are
 * present. If they are not, they keep the result of an earlier call on the same instance, or stay
 * null on the first call.
 */
public class PrintOrderDataMaker implements PrintDataMaker {
    private String qr;
    private int width;
    private int height;

    private String merchantName;
    private String merchantCode; //商户编号
    private String operatorCode; //操作员编号
    private String businessCode; //交易方式编号
    private String merchantGenCode; //商户单号

    private String remark = "示例云餐推出了餐厅管理系统，可用手机快速接单（来自客户的预订订单），进行订单管理、后厨管理等管理餐厅。";

    private String sourcedealCode;
    private String completedDateStr;

    private String formatTimer;
    private BigDecimal yuanAmount;
    private String formatDay;
    private String sumBusinessName;
    private String responseJson;
    private String generateDateStr;

    Context context;
    /**
     * Chooses the layout: 3 prints the settlement summary, 0 prints the merchant copy of the sale
     * slip, and any other value prints the customer copy.
     */
    private int num;

    /**
     * Only stores its arguments; no preference is read and nothing is printed until getPrintData
     * runs.
     */
    public PrintOrderDataMaker(Context context,String qr, int width, int height, int num) {
        this.qr = qr;
        this.width = width;
        this.height = height;

        this.context = context;
        this.num = num;
    }


    /**
     * A type of 58 selects the 58 mm writer; every other value selects the 80 mm writer.
     */
    @Override
    public List<byte[]> getPrintData(int type) {

        // Reads through the application context from App.context(), not the context given to the
        // constructor.
        SharedPreferences vsm_userinfo = App.context().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        operatorCode = vsm_userinfo.getString("operatorCode","");//操作员编号

        merchantCode = vsm_userinfo.getString("merchatcode","");//商户编号
        merchantName = vsm_userinfo.getString("merchantName","");//商户名称
        sourcedealCode = vsm_userinfo.getString("dealCode","");//交易单号
        String completedDate = vsm_userinfo.getString("completedDate","");//支付时间
        String generatedDate = vsm_userinfo.getString("generatedDate","");//创建时间
        Log.e("==============yy",completedDate);
        merchantGenCode = vsm_userinfo.getString("merchantGenCode","");//商户单号
        // When the key is missing, the default 11 falls into the switch case that prints the
        // unpaid status.
        int statusId = vsm_userinfo.getInt("statusId", 11); //决定支付状态
        Log.e("==============yy",statusId+"");
        String purpose = vsm_userinfo.getString("dealTypeId",""); //交易方式
        businessCode = vsm_userinfo.getString("businessCode",""); //交易方式编号
        String amount = vsm_userinfo.getString("amount", "");

        // All three inputs must be non-empty. If any is empty, the amount and both time strings
        // are not recomputed, and they keep their earlier or null values.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(completedDate) && !TextUtils.isEmpty(generatedDate)) {
            // This runs before the try block, so a non-numeric amount string throws
            // NumberFormatException out of this method instead of producing an empty list.
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            // The stored amount is in cents, so "12345" becomes 123.45. Dividing by 100 always
            // gives a terminating decimal, so this exact divide cannot throw.
            yuanAmount = bigDecimalAmount.divide(new BigDecimal(100));
            // Turns the 14-digit compact timestamp into the dash and colon form used on the slip.
            // If parsing fails, the stack trace is printed and completedDateStr keeps its previous
            // value.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");//支付时间
            try {
                Date date = sdf1.parse(completedDate);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                completedDateStr = sdf2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Same conversion for the creation time. It has its own try, so a bad payment time
            // does not stop this one from being formatted.
            SimpleDateFormat sdfGenerateDate = new SimpleDateFormat("yyyyMMddHHmmss");//创建时间
            try {
                Date dateGenerate = sdfGenerateDate.parse(generatedDate);
                SimpleDateFormat sdfGenerateDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                generateDateStr = sdfGenerateDateFormat.format(dateGenerate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        formatTimer = vsm_userinfo.getString("formatTimer","");
        formatDay = vsm_userinfo.getString("formatDay","");
        sumBusinessName = vsm_userinfo.getString("sumbusinessName","");
        responseJson = vsm_userinfo.getString("responseJson","");

        // An empty or non-JSON string gives null. The settlement branch then fails on getDetail(),
        // and the catch returns an empty list.
        ReportDataByDatetimeBean responseBean = HttpUtils.fromJson(responseJson, ReportDataByDatetimeBean.class);
        List<byte[]> data = new ArrayList<>();
        try {
            PrinterWriter printer;
            // The writer constructors take height before width, so the fields are passed in that
            // order.
            if (type == 58)
                printer = new PrinterWriter58mm(height, width);
            else
                printer = new PrinterWriter80mm(height, width);

            // The first chunk holds only the center-align setting. getDataAndReset then clears the
            // buffer so the body starts fresh in a second chunk.
            printer.setAlignCenter();
            data.add(printer.getDataAndReset());


                    // Settlement summary: a header, then one block per report detail, each with
                    // sale, refund and net rows.
                    if (num ==3){

                        printer.setAlignLeft();
                        printer.printLineFeed();
                        printer.printLineFeed();

                        printer.setAlignCenter();
                        printer.setEmphasizedOn();//使打印的字体加重
                        printer.setFontSize(1);
                        printer.print("结算统计单");
                        printer.printLineFeed();
                        printer.setEmphasizedOff();//取消字体加重
                        printer.setAlignLeft();
                        printer.setFontSize(0);

                        printer.setAlignLeft();
                        printer.printLineFeed();
                        printer.print("商户编号: "+ merchantCode);
                        printer.printLineFeed();
                        printer.print("商户名称: "+merchantName);
                        printer.printLineFeed();
                        printer.print("操作员号: "+operatorCode);
                        printer.printLineFeed();
                        printer.print("打印时间: "+formatTimer);
                        printer.printLineFeed();
                        printer.print("统计日期: "+formatDay);
                        printer.printLineFeed();
                        printer.print("类型/TYPE   笔数/SUM 金额/AMOUNT");
                        printer.printLineFeed();
                        printer.setAlignLeft();

                        // Each detail's net figures are sales minus refunds, for both amount and
                        // count. Example: in 50000 and out 12000 give a net of 38000 cents,
                        // printed as 380.00.
                        for (int k = 0; k < responseBean.getDetail().size() ; k++) {
                            ReportDataByDatetimeBean.DetailBean detailBean = responseBean.getDetail().get(k);
                            int totalInSuccessAmount = detailBean.getTotalInSuccessAmount();
                            int totalOutSuccessAmount = detailBean.getTotalOutSuccessAmount();
                            int totalInSuccessCount = detailBean.getTotalInSuccessCount();
                            int totalOutSuccessCount = detailBean.getTotalOutSuccessCount();

                            BigDecimal totalInSuccessAmountBig = new BigDecimal(totalInSuccessAmount);
                            BigDecimal totalOutSuccessAmountBig = new BigDecimal(totalOutSuccessAmount);
                            BigDecimal InSuccessAmount = totalInSuccessAmountBig.subtract(totalOutSuccessAmountBig);
                            BigDecimal bigDecimalIntCount = new BigDecimal(totalInSuccessCount);
                            BigDecimal bigDecimaOutCount = new BigDecimal(totalOutSuccessCount);
                            BigDecimal InSuccesssCountSum = bigDecimalIntCount.subtract(bigDecimaOutCount);

                            printer.print("\n");
                            printer.setAlignLeft();
                            printer.print(detailBean.getBusinessName());
                            printer.print("\n");
                            printer.printLine();
                            // Each amount is converted from cents to yuan. setScale(2, ROUND_DOWN)
                            // pads the result to two decimals, so 38000 prints as 380.00 rather
                            // than 380.
                            BigDecimal divideInSuccessAmount = totalInSuccessAmountBig.divide(new BigDecimal(100));
                            BigDecimal divideOutSuccessAmount = totalOutSuccessAmountBig.divide(new BigDecimal(100));
                            BigDecimal divideInSuccessAmountSum = InSuccessAmount.divide(new BigDecimal(100));

                            // A count of 10 or more gets one space fewer before it, so the amount
                            // column stays roughly in place.
                            if (bigDecimalIntCount.intValue()>=10){
                                printer.print("消费          " + bigDecimalIntCount + "       " + divideInSuccessAmount.setScale(2, BigDecimal.ROUND_DOWN));
                            }else {
                                printer.print("消费           " + bigDecimalIntCount + "       " + divideInSuccessAmount.setScale(2, BigDecimal.ROUND_DOWN));
                            }

                            printer.print("\n");
                            // The refund row follows the same spacing rule as the sale row, based
                            // on the refund count.
                            if (bigDecimaOutCount.intValue()>=10){
                                printer.print("退款          " + bigDecimaOutCount + "       " + divideOutSuccessAmount.setScale(2, BigDecimal.ROUND_DOWN));
                            }else {
                                printer.print("退款           " + bigDecimaOutCount + "       " + divideOutSuccessAmount.setScale(2, BigDecimal.ROUND_DOWN));
                            }

                            printer.print("\n");

                            // The net count can be negative when refunds outnumber sales. A
                            // negative count is below 10, so it gets the wider spacing.
                            if (InSuccesssCountSum.intValue()>=10){
                                printer.print("统计          " + InSuccesssCountSum + "       " + divideInSuccessAmountSum.setScale(2, BigDecimal.ROUND_DOWN));

                            }else {
                                printer.print("统计           " + InSuccesssCountSum + "       " + divideInSuccessAmountSum.setScale(2, BigDecimal.ROUND_DOWN));

                            }
                        }

                        printer.print("\n");
                        printer.print("\n");
                        printer.print("\n");
                        printer.print("\n");
                        // getDataAndClose hands back the body chunk and ends this writer, so the
                        // instance is not used again in this call.
                        data.add(printer.getDataAndClose());
                    }else {
                        // Sale slip: a title and copy label, then the merchant and order fields,
                        // the status, a barcode of the trade number and an optional signature
                        // block.
                        printer.setAlignLeft();
                        printer.printLineFeed();
                        printer.printLineFeed();

                        printer.setAlignCenter();
                        printer.setEmphasizedOn();//使打印的字体加重
                        printer.setFontSize(1);
                        printer.print("签购单");

                        printer.printLineFeed();
                        printer.setEmphasizedOff();//取消字体加重
                        printer.setAlignLeft();

                        printer.printLineFeed();
                        printer.setFontSize(0);
                        // Only num 0 is labelled as the merchant copy; any other value gets the
                        // customer label.
                        if (num == 0) {
                            printer.print("商户存根/MERCHAT COPY");
                        } else {
                            printer.print("用户存根/CUSTOMER COPY");
                        }
                        printer.printLineFeed();
                        printer.printLine();
                        printer.setFontSize(0);
                        printer.setAlignLeft();
                        printer.printLineFeed();
                        printer.print("商户号:   " + merchantCode);
                        printer.printLineFeed();
                        printer.print("商户名称: " + merchantName);
                        printer.printLineFeed();
                        printer.print("商户单号: " + merchantGenCode);
                        printer.printLineFeed();
                        printer.print("交易单号: " + sourcedealCode);
                        printer.printLineFeed();
                        printer.print("交易方式：" + purpose);
                        printer.printLineFeed();
                        printer.print("创建时间: " + generateDateStr);
                        printer.printLineFeed();
                        printer.print("支付时间: " + completedDateStr);
                        printer.printLineFeed();
                        // If the amount was never computed, yuanAmount is null here. The call
                        // throws, and the catch below returns an empty list.
                        printer.print("交易金额: " + yuanAmount.setScale(2, BigDecimal.ROUND_DOWN));
                        printer.printLineFeed();


                        // Maps statusId to a status line: 14 is success; 3, 12 and 15 are failure;
                        // 29 is timeout; 37 is moved to refund; 11, 28 and any unlisted value
                        // print unpaid.
                        switch (statusId) {
                            case  3:
                                printer.print("交易状态：交易失败");
                                break;
                            case  11:
                                printer.print("交易状态：未支付");
                                break;
                            case  12:
                                printer.print("交易状态：交易失败");
                                break;
                            case  14:
                                printer.print("交易状态：交易成功");
                                break;
                            case  15:
                                printer.print("交易状态：交易失败");
                                break;
                            case  28:
                                printer.print("交易状态：未支付");
                                break;
                            case  29:
                                printer.print("交易状态：超时");
                                break;
                            case  37:
                                printer.print("交易状态：转入退款");
                                break;
                            default:
                                printer.print("交易状态：未支付");
                                break;

                        }

                        printer.printLineFeed();
                        printer.setAlignLeft();

                        printer.printLineFeed();
                        printer.setAlignLeft();

                        // The barcode encodes the trade number read from the preferences and is
                        // drawn at 400 by 80.
                        printer.printBitmap(ZXingUtils.creatBarcode(App.getContext(), sourcedealCode, 400, 80, false));

                        printer.print("\n");
                        printer.printLine();

                        // Only the merchant copy gets the customer signature line and the
                        // confirmation sentence.
                        if (num == 0) {
                            printer.setAlignLeft();
                            printer.print("顾客签名:");
                            printer.print("\n");
                            printer.print("\n");
                            printer.printLineFeed();
                            printer.print("本人确认以上交易，同意将其计入本账号");

                        }
                        // The trailing blank lines and rule add paper after the slip.
                        printer.print("\n");
                        printer.print("\n");
                        printer.printLine();
                        printer.print("\n");
                        printer.print("\n");
                        printer.print("\n");
                        data.add(printer.getDataAndClose());
                    }


        } catch (Exception e) {
            // Any failure discards chunks already added, including the alignment chunk. The caller
            // therefore gets either the whole receipt or nothing.
            data = new ArrayList<>();
        }
        return data;
    }

}
