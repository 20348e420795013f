/*
 * Stands in for the merchant gateway server (the MSZFPlatform "merchantApp/api" the app talks to).
 * A small working replacement on the JDK's HTTP server and Gson: it loads one merchant, its
 * operators, deals and messages from gateway-data.json and computes every answer from that data
 * and the request. What requests change (alias, new cashier, payment, sync, refund) is kept in memory while
 * it runs; start() reloads the file.
 *
 * Every request is a form POST whose field "request" holds JSON (list calls may add "pageNo",
 * pages of 10). Paths are matched on their end, so any host and prefix serve. A request whose
 * merchantCode is empty or unknown is answered "EOPT0104" (login timed out).
 *
 * On its own: mvn -q test-compile exec:java -Dexec.mainClass=gateway.GatewayServer
 *   -Dexec.classpathScope=test [-Dexec.args="8080 stubs/gateway/gateway-data.json"]
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayServer {

    static final String LOGIN_TIMEOUT = "EOPT0104";
    static final int PAGE_SIZE = 10;
    /** The paths served (the end of the request path), in the order they are matched. */
    static final String[] PATHS = {"login", "message/list", "operator/getOperatorInfo",
            "deal/reportDataByToday", "deal/reportDataByDatetime", "deal/getMerchantDealList",
            "deal/queryMerchantDealList", "deal/pay", "deal/refund", "syncDeal", "operator/list",
            "operator/update", "operator/add", "merchant/getMerchantInfo"};

    // ---- the data file
    static class Data {
        Merchant merchant;
        List<Operator> operators;
        List<Deal> deals;
        List<String> messages;   // shown as the "bankName" of each message
    }

    static class Merchant {
        String code, name;
        JsonObject merchantBasicInfo;   // bankGrantNo, countyCode, address, telNo, email
        List<Rate> businessRateGroup;   // also names the payment types of the report rows
    }

    static class Rate {
        String businessCode, businessName;
        Double rate;
    }

    static class Operator {
        String operatorCode, operatorName, alias, phone, password, isAdmin, operatorTypeCode;
    }

    static class Deal {
        String dealCode, merchantGenCode, businessCode, purpose, operatorCode;
        int amount;                 // cents
        int statusId;               // 14 paid; 11, 28 unpaid; 3, 12, 15 failed; 29 timed out; 37 refunded
        Integer settledStatusId;    // the status a sync finds (a deal the list still shows unpaid)
        int dayOffset;              // days from today (0 today, -1 yesterday)
        String time;                // HHmmss
        Integer refundAmount;       // cents refunded; the whole amount when absent
        String refundCode;
        String generatedDate, completedDate;   // yyyyMMddHHmmss, computed when loaded
    }

    private static HttpServer server;
    private static Data data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/gateway/gateway-data.json";
        start(port, file);
        System.out.println("gateway stand-in serving " + file + " on http://127.0.0.1:" + port);
    }

    /**
     * Loads the data file and starts the server on the loopback address (port 0: a free port) if
     * it is not running yet; returns the port it listens on. Called again, it only reloads the
     * file, dropping what requests changed.
     */
    public static synchronized int start(int port, String file) throws IOException {
        data = load(file);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** The token the login hands out for an operator; message/list takes it back. */
    public static String tokenOf(String operatorCode) {
        return "TK" + operatorCode;
    }

    static Data load(String file) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        Data d;
        try {
            d = new Gson().fromJson(in, Data.class);
        } finally {
            in.close();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (Deal deal : d.deals) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, deal.dayOffset);
            deal.generatedDate = day.format(c.getTime()) + deal.time;
            deal.completedDate = unpaid(deal.statusId) ? "" : later(deal.generatedDate);
        }
        return d;
    }

    // ---- HTTP

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        int status = 200;
        JsonObject answer;
        try {
            JsonObject req = new JsonObject();
            if (form.containsKey("request")) {
                JsonElement parsed = new JsonParser().parse(form.get("request"));
                if (parsed.isJsonObject()) {
                    req = parsed.getAsJsonObject();
                }
            }
            int page = form.containsKey("pageNo") ? Integer.parseInt(form.get("pageNo").trim()) : 1;
            answer = answer(path, req, Math.max(page, 1));
            if (answer == null) {
                status = 404;
                answer = fail("9999", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail("9999", e.toString());
        }
        System.out.println("gateway " + path + " " + form + " -> " + answer);
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The answer for a path, or null when no path of the gateway ends the request path. */
    static synchronized JsonObject answer(String path, JsonObject req, int page) {
        String name = null;
        for (String p : PATHS) {
            if (path.endsWith("/" + p)) {
                name = p;
                break;
            }
        }
        if (name == null) {
            return null;
        }
        if (!name.equals("login") && !name.equals("message/list") && !name.equals("operator/getOperatorInfo")
                && !data.merchant.code.equals(str(req, "merchantCode"))) {
            return fail(LOGIN_TIMEOUT, "登录超时，请重新登录");
        }
        switch (name) {
            case "login": return login(req);
            case "message/list": return messages(req);
            case "operator/getOperatorInfo": return operatorInfo(req);
            case "deal/reportDataByToday": return reportByToday();
            case "deal/reportDataByDatetime": return reportByDatetime(req);
            case "deal/getMerchantDealList": return dealList(req, page);
            case "deal/queryMerchantDealList": return queryDeals(req, page);
            case "deal/pay": return pay(req);
            case "deal/refund": return refund(req);
            case "syncDeal": return syncDeal(req);
            case "operator/list": return operatorList();
            case "operator/update": return updateOperator(req);
            case "operator/add": return addOperator(req);
            default: return merchantInfo();
        }
    }

    // ---- login, messages

    /** {phone, password} -> merchantCode, merchantName, operatorCode, operatorName, alias, isAdmin, token. */
    static JsonObject login(JsonObject req) {
        Operator op = null;
        for (Operator o : data.operators) {
            if (o.phone.equals(str(req, "phone"))) {
                op = o;
            }
        }
        if (op == null || !op.password.equals(str(req, "password"))) {
            return fail("EOPT0101", "手机号或密码错误");
        }
        JsonObject a = result("0000", "登录成功");
        a.addProperty("merchantCode", data.merchant.code);
        a.addProperty("merchantName", data.merchant.name);
        a.addProperty("operatorCode", op.operatorCode);
        a.addProperty("operatorName", op.operatorName);
        a.addProperty("alias", op.alias);
        a.addProperty("isAdmin", op.isAdmin);
        a.addProperty("token", tokenOf(op.operatorCode));
        return a;
    }

    /** {token} -> detail [{bankName: the message text}]. */
    static JsonObject messages(JsonObject req) {
        Operator op = null;
        for (Operator o : data.operators) {
            if (tokenOf(o.operatorCode).equals(str(req, "token"))) {
                op = o;
            }
        }
        if (op == null) {
            return fail(LOGIN_TIMEOUT, "登录超时，请重新登录");
        }
        JsonArray detail = new JsonArray();
        for (String m : data.messages) {
            JsonObject row = result("0000", "查询成功");
            row.addProperty("bankName", m);
            detail.add(row);
        }
        return withDetail(result("0000", "查询成功"), detail);
    }

    // ---- reports and deal lists

    static JsonObject reportByToday() {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        JsonObject a = result("0000", "查询成功");
        addTotals(a, inRange(today + "000000", today + "235959"), "SuccessCount");
        a.add("InSuccessAmount", a.get("totalInSuccessAmount"));
        return withDetail(a, new JsonArray());
    }

    /** {fromDate?, toDate?} (today without them) -> totals and one row per payment type. */
    static JsonObject reportByDatetime(JsonObject req) {
        String from = str(req, "fromDate");
        String to = str(req, "toDate");
        if (from.isEmpty() || to.isEmpty()) {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            from = today + "000000";
            to = today + "235959";
        }
        List<Deal> deals = inRange(from, to);
        JsonObject a = result("0000", "查询成功");
        addTotals(a, deals, "SuccessCount");
        JsonArray detail = new JsonArray();
        for (Rate r : data.merchant.businessRateGroup) {
            List<Deal> ofType = new ArrayList<Deal>();
            for (Deal d : deals) {
                if (d.businessCode.equals(r.businessCode)) {
                    ofType.add(d);
                }
            }
            JsonObject row = result("0000", "查询成功");
            row.addProperty("businessCode", r.businessCode);
            row.addProperty("businessName", r.businessName);
            addTotals(row, ofType, "SuccessCount");
            detail.add(row);
        }
        return withDetail(a, detail);
    }

    /** {fromDate, toDate, businessCode?, statusId?} + pageNo -> totalcount, totals, a page of deals. */
    static JsonObject dealList(JsonObject req, int page) {
        List<Deal> deals = new ArrayList<Deal>();
        for (Deal d : inRange(str(req, "fromDate"), str(req, "toDate"))) {
            if ((str(req, "businessCode").isEmpty() || d.businessCode.equals(str(req, "businessCode")))
                    && (str(req, "statusId").isEmpty() || String.valueOf(d.statusId).equals(str(req, "statusId")))) {
                deals.add(d);
            }
        }
        JsonObject a = result("0000", "查询成功");
        a.addProperty("totalcount", deals.size());
        addTotals(a, deals, "SuccesCount");
        return withDetail(a, page(deals, page));
    }

    /** {platformDealCode, fromDate?, toDate?} + pageNo -> totalNo (a string) and the deals whose code holds it. */
    static JsonObject queryDeals(JsonObject req, int page) {
        List<Deal> found = new ArrayList<Deal>();
        for (Deal d : inRange(str(req, "fromDate"), str(req, "toDate"))) {
            if (d.dealCode.contains(str(req, "platformDealCode"))) {
                found.add(d);
            }
        }
        JsonObject a = result("0000", "查询成功");
        a.addProperty("totalNo", String.valueOf(found.size()));
        JsonArray detail = page(found, page);
        if (detail.size() == 0) {
            detail.add(result("0001", "未查询到交易记录"));
        }
        return withDetail(a, detail);
    }

    /** Deals between two yyyyMMddHHmmss bounds (an empty bound is open), newest first. */
    static List<Deal> inRange(String from, String to) {
        List<Deal> deals = new ArrayList<Deal>();
        for (Deal d : data.deals) {
            if ((from.isEmpty() || d.generatedDate.compareTo(from) >= 0) && (to.isEmpty() || d.generatedDate.compareTo(to) <= 0)) {
                deals.add(d);
            }
        }
        Collections.sort(deals, new Comparator<Deal>() {
            @Override
            public int compare(Deal a, Deal b) {
                return b.generatedDate.compareTo(a.generatedDate);
            }
        });
        return deals;
    }

    /** Paid deals count in; refunded ones count in (they were paid) and out (their refund). */
    static void addTotals(JsonObject o, List<Deal> deals, String countName) {
        int inCount = 0, outCount = 0, inAmount = 0, outAmount = 0;
        for (Deal d : deals) {
            if (d.statusId == 14 || d.statusId == 37) {
                inCount++;
                inAmount += d.amount;
            }
            if (d.statusId == 37) {
                outCount++;
                outAmount += d.refundAmount != null ? d.refundAmount : d.amount;
            }
        }
        o.addProperty("totalIn" + countName, inCount);
        o.addProperty("totalOut" + countName, outCount);
        o.addProperty("totalInSuccessAmount", inAmount);
        o.addProperty("totalOutSuccessAmount", outAmount);
    }

    static JsonArray page(List<Deal> deals, int page) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, deals.size()); i++) {
            rows.add(dealJson(deals.get(i)));
        }
        return rows;
    }

    static JsonObject dealJson(Deal d) {
        JsonObject o = result("0000", "查询成功");
        o.addProperty("dealCode", d.dealCode);
        o.addProperty("merchantGenCode", d.merchantGenCode);
        o.addProperty("businessCode", d.businessCode);
        o.addProperty("purpose", d.purpose);
        o.addProperty("amount", d.amount);
        o.addProperty("statusId", d.statusId);
        o.addProperty("operatorCode", d.operatorCode);
        o.addProperty("generatedDate", d.generatedDate);
        o.addProperty("completedDate", d.completedDate);
        if (d.statusId == 37) {
            o.addProperty("refundAmount", d.refundAmount != null ? d.refundAmount : d.amount);
        }
        return o;
    }

    // ---- payment, sync and refund

    /**
     * {operatorCode, merchantGenCode, authCode (the customer's payment code), amount (cents)}: a new
     * deal, paid now, of the pay type the code's prefix names, kept with the others.
     */
    static JsonObject pay(JsonObject req) {
        String authCode = str(req, "authCode");
        String prefix = authCode.matches("\\d{16,24}") ? authCode.substring(0, 2) : "";
        String businessCode, purpose;
        if (prefix.compareTo("25") >= 0 && prefix.compareTo("30") <= 0) {
            businessCode = "ALIPAYF2FT1";
            purpose = "支付宝消费";
        } else if (prefix.compareTo("10") >= 0 && prefix.compareTo("15") <= 0) {
            businessCode = "WXPAYF2FT1";
            purpose = "微信消费";
        } else if (prefix.equals("62")) {
            businessCode = "UNIONPAYF2FT1";
            purpose = "银联消费";
        } else {
            return fail("0007", "付款码无效");
        }
        int amount;
        try {
            amount = new BigDecimal(str(req, "amount")).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("0006", "支付金额错误");
        }
        Deal d = new Deal();
        d.dealCode = String.format("PD%010d", 900 + data.deals.size());
        d.merchantGenCode = str(req, "merchantGenCode");
        d.businessCode = businessCode;
        d.purpose = purpose;
        d.operatorCode = str(req, "operatorCode");
        d.amount = amount;
        d.statusId = 14;
        d.generatedDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        d.completedDate = d.generatedDate;
        data.deals.add(d);
        JsonArray detail = new JsonArray();
        detail.add(dealJson(d));
        return withDetail(result("0000", "支付成功"), detail);
    }

    /** {detail: [{operatorCode, sourceDealCode, merchantGenCode}]} -> one detail per deal asked. */
    static JsonObject syncDeal(JsonObject req) {
        JsonArray detail = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("detail")) {
            detail.add(sync(deal(str(e.getAsJsonObject(), "sourceDealCode"))));
        }
        return withDetail(result("0000", "同步完成"), detail);
    }

    static JsonObject sync(Deal d) {
        if (d == null) {
            return result("0001", "订单不存在");
        }
        if (d.settledStatusId != null) {
            d.statusId = d.settledStatusId;
            d.settledStatusId = null;
            d.completedDate = unpaid(d.statusId) ? "" : later(d.generatedDate);
        }
        if (d.statusId == 14 || d.statusId == 37) {
            JsonObject r = result("0000", "同步成功");
            r.addProperty("dealCode", d.dealCode);
            r.addProperty("statusId", d.statusId);
            r.addProperty("generatedDate", d.generatedDate);
            r.addProperty("completedDate", d.completedDate);
            return r;
        }
        return result("0002", unpaid(d.statusId) ? "订单未支付" : d.statusId == 29 ? "订单已超时" : "交易失败");
    }

    /**
     * {operatorCode, sourceDealCode, refundCode, amount (cents)}: only an admin operator, only a
     * paid deal, once, up to its amount; the deal becomes 37.
     */
    static JsonObject refund(JsonObject req) {
        Operator op = operator(str(req, "operatorCode"));
        if (op == null || !"Y".equals(op.isAdmin)) {
            return fail("0003", "无退款权限");
        }
        Deal d = deal(str(req, "sourceDealCode"));
        if (d == null) {
            return fail("0001", "订单不存在");
        }
        if (d.statusId == 37) {
            return fail("0004", "该订单已退款");
        }
        if (d.statusId != 14) {
            return fail("0005", "该订单未支付成功，不能退款");
        }
        int amount;
        try {
            amount = new BigDecimal(str(req, "amount")).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return fail("0006", "退款金额错误");
        }
        if (amount <= 0 || amount > d.amount) {
            return fail("0006", "退款金额错误");
        }
        d.statusId = 37;
        d.refundAmount = amount;
        d.refundCode = str(req, "refundCode");
        JsonObject row = dealJson(d);
        row.addProperty("resultMsg", "退款成功");
        row.addProperty("refundCode", d.refundCode);
        JsonArray detail = new JsonArray();
        detail.add(row);
        return withDetail(result("0000", "退款成功"), detail);
    }

    // ---- operators and merchant

    static JsonObject operatorList() {
        JsonArray detail = new JsonArray();
        for (Operator o : data.operators) {
            detail.add(operatorJson(o));
        }
        return withDetail(result("0000", "查询成功"), detail);
    }

    /** {operatorCode}: an unknown operator means the session is gone ("EOPT0104"). */
    static JsonObject operatorInfo(JsonObject req) {
        Operator op = operator(str(req, "operatorCode"));
        if (op == null) {
            return fail(LOGIN_TIMEOUT, "登录超时，请重新登录");
        }
        JsonArray detail = new JsonArray();
        detail.add(operatorJson(op));
        return withDetail(result("0000", "查询成功"), detail);
    }

    /** {operatorCode, alias, operatorName, operatorTypeCode, isAdmin}: sets what is given. */
    static JsonObject updateOperator(JsonObject req) {
        Operator op = operator(str(req, "operatorCode"));
        JsonArray detail = new JsonArray();
        if (op == null) {
            detail.add(result("0001", "操作员不存在"));
            return withDetail(result("0000", "修改失败"), detail);
        }
        if (req.has("alias")) {
            op.alias = str(req, "alias");
        }
        if (!str(req, "operatorName").isEmpty()) {
            op.operatorName = str(req, "operatorName");
        }
        if (!str(req, "operatorTypeCode").isEmpty()) {
            op.operatorTypeCode = str(req, "operatorTypeCode");
        }
        if (str(req, "isAdmin").equals("Y") || str(req, "isAdmin").equals("N")) {
            op.isAdmin = str(req, "isAdmin");
        }
        detail.add(result("0000", "修改成功"));
        return withDetail(result("0000", "修改成功"), detail);
    }

    /** {alias, phone, password}: a new cashier (not an admin), named by the phone. */
    static JsonObject addOperator(JsonObject req) {
        String phone = str(req, "phone");
        if (phone.isEmpty() || str(req, "password").isEmpty()) {
            return fail("0001", "手机号和密码不能为空");
        }
        int last = 0;
        for (Operator o : data.operators) {
            if (o.phone.equals(phone)) {
                return fail("0002", "该手机号已被使用");
            }
            last = Math.max(last, Integer.parseInt(o.operatorCode.replaceAll("\\D", "")));
        }
        Operator op = new Operator();
        op.operatorCode = String.format("OP%04d", last + 1);
        op.phone = phone;
        op.password = str(req, "password");
        op.alias = str(req, "alias");
        op.operatorName = phone;
        op.isAdmin = "N";
        op.operatorTypeCode = "HUMAN";
        data.operators.add(op);
        JsonObject row = operatorJson(op);
        row.addProperty("resultMsg", "添加成功");
        JsonArray detail = new JsonArray();
        detail.add(row);
        return withDetail(result("0000", "添加成功"), detail);
    }

    static JsonObject operatorJson(Operator o) {
        JsonObject row = result("0000", "查询成功");
        row.addProperty("operatorCode", o.operatorCode);
        row.addProperty("operatorName", o.operatorName);
        row.addProperty("alias", o.alias);
        row.addProperty("phone", o.phone);
        row.addProperty("isAdmin", o.isAdmin);
        row.addProperty("operatorTypeCode", o.operatorTypeCode);
        return row;
    }

    static JsonObject merchantInfo() {
        JsonObject row = result("0000", "查询成功");
        row.addProperty("code", data.merchant.code);
        row.addProperty("name", data.merchant.name);
        row.add("merchantBasicInfo", data.merchant.merchantBasicInfo);
        row.add("businessRateGroup", new Gson().toJsonTree(data.merchant.businessRateGroup));
        JsonArray detail = new JsonArray();
        detail.add(row);
        return withDetail(result("0000", "查询成功"), detail);
    }

    // ---- helpers

    static Operator operator(String code) {
        for (Operator o : data.operators) {
            if (o.operatorCode.equals(code)) {
                return o;
            }
        }
        return null;
    }

    static Deal deal(String dealCode) {
        for (Deal d : data.deals) {
            if (d.dealCode.equals(dealCode)) {
                return d;
            }
        }
        return null;
    }

    static boolean unpaid(int statusId) {
        return statusId == 11 || statusId == 28;
    }

    /** A deal completes 30 seconds after it was made. */
    static String later(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            return f.format(new Date(f.parse(date).getTime() + 30000));
        } catch (ParseException e) {
            return date;
        }
    }

    /** A request field as text, "" when absent or not a plain value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        return o;
    }

    static JsonObject withDetail(JsonObject o, JsonArray detail) {
        o.add("detail", detail);
        return o;
    }

    /** A refusal: the code and message at the top and again as the one detail entry. */
    static JsonObject fail(String code, String msg) {
        JsonArray detail = new JsonArray();
        detail.add(result(code, msg));
        return withDetail(result(code, msg), detail);
    }
}
