package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on this machine's
 * loopback that answers the endpoints the app calls under /ws/mobile/v5/. Every reply is computed
 * from the data file (users, operators, banks, payment requests, transactions, commission,
 * settings) and the posted form values; recharges, deletes and password changes change that data
 * in memory until the server stops.
 */
public class StandInServer {
    public JsonObject data;
    public final Map<String, String> tokens = new HashMap<>();
    public HttpServer http;
    public int nextTranId = 5001;

    public StandInServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ws/mobile/v5/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        // Volley ends every form value with "&", so empty pieces are skipped.
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Object reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] body = (reply == null ? "Not Found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public synchronized Object answer(String endpoint, Map<String, String> form) {
        JsonObject user = find("users", "uid", tokens.get(form.get("apiToken")));
        switch (endpoint) {
            case "login":
                return login(form);
            case "loginOTP":
                return loginOtp(form);
            case "getsettings":
                return data.get("settings");
            case "operators":
                return data.get("operators");
            case "getoperator":
                return operatorOf(form.get("mn"));
            case "recharge":
                return recharge(user, form);
            case "forgot":
                return find("users", "uid", form.get("uid")) == null ? status("FAILED", "User not found")
                        : status("SUCCESS", "A new password has been sent to " + form.get("uid"));
            case "change":
                return changePassword(user, form);
            case "users":
                return users(user, form);
            case "banks":
                return data.get("banks");
            case "mypaymentrequests":
                return requests(user, false);
            case "paymentrequests":
                return requests(user, true);
            case "paymentrequestdelete":
                return deleteRequest(user, form.get("prid"));
            case "updatepaymentrequeststatus":
                return updateRequest(user, form);
            case "collectamount":
                return collect(user, form);
            case "transactions":
            case "mystatement":
            case "tranSearch":
                return transactions(user, endpoint, form.get("mn"));
            case "todaysreport":
                return report(user, form);
            case "commission":
                return commission();
            default:
                return null;
        }
    }

    public static JsonObject status(String statusCode, String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statusCode);
        reply.addProperty("status", status);
        return reply;
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    public static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    public JsonObject login(Map<String, String> form) {
        JsonObject user = find("users", "uid", form.get("uid"));
        if (user == null || !text(user, "password").equals(form.get("pwd"))) {
            return status("FAILED", "Invalid User ID or Password");
        }
        boolean needsOtp = user.has("otp");
        JsonObject reply = needsOtp ? status("LOGINOTP", "OTP sent to " + text(user, "uid")) : status("SUCCESS", "Login successful");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("profile").entrySet()) {
            reply.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("flags").entrySet()) {
            reply.add(entry.getKey(), entry.getValue());
        }
        for (String key : new String[]{"balance", "dmrbalance", "role", "firstname", "lastname"}) {
            reply.add(key, user.get(key));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        reply.addProperty("lastlogin", now);
        reply.addProperty("lastactivity", now);
        reply.addProperty("otpstatus", String.valueOf(needsOtp));
        reply.addProperty("apiToken", needsOtp ? "" : newToken(user));
        reply.add("notices", data.get("notices"));
        JsonElement last = JsonNull.INSTANCE;
        for (JsonElement item : data.getAsJsonArray("transactions")) {
            JsonObject tx = item.getAsJsonObject();
            if (text(tx, "uid").equals(text(user, "uid"))) {
                JsonObject recharge = new JsonObject();
                recharge.addProperty("providername", text(find("operators", "OPCODE", text(tx, "op")), "OPNAME"));
                for (String key : new String[]{"mn", "amt", "timestamp", "status"}) {
                    recharge.add(key, tx.get(key));
                }
                last = recharge;
            }
        }
        reply.add("lastrecharge", last);
        return reply;
    }

    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, text(user, "uid"));
        return token;
    }

    public JsonObject loginOtp(Map<String, String> form) {
        JsonObject user = find("users", "uid", form.get("uid"));
        if (user == null || !user.has("otp") || !text(user, "otp").equals(form.get("otp"))) {
            return status("FAILED", "Invalid OTP");
        }
        JsonObject reply = status("SUCCESS", "Login successful");
        reply.addProperty("apiToken", newToken(user));
        return reply;
    }

    public JsonObject operatorOf(String number) {
        JsonObject reply = new JsonObject();
        reply.addProperty("OPCODE", "");
        for (JsonElement item : data.getAsJsonArray("operators")) {
            for (JsonElement prefix : item.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (number != null && number.startsWith(prefix.getAsString())) {
                    reply.add("OPCODE", item.getAsJsonObject().get("OPCODE"));
                    reply.add("OPNAME", item.getAsJsonObject().get("OPNAME"));
                }
            }
        }
        return reply;
    }

    public JsonObject recharge(JsonObject user, Map<String, String> form) {
        JsonObject reply;
        JsonObject operator = find("operators", "OPCODE", form.get("op"));
        if (user == null) {
            reply = status("FAILED", "Invalid token");
        } else if (operator == null || !text(operator, "ISENABLED").equals("true")) {
            reply = status("FAILED", "Invalid operator");
        } else {
            double amount;
            try {
                amount = Double.parseDouble(form.get("amt"));
            } catch (RuntimeException e) {
                amount = -1;
            }
            double balance = Double.parseDouble(text(user, "balance"));
            if (amount <= 0) {
                reply = status("FAILED", "Invalid amount");
            } else if (amount > balance) {
                reply = status("FAILED", "Insufficient balance: \u20B9 " + text(user, "balance"));
            } else {
                user.addProperty("balance", money(balance - amount));
                JsonObject tx = new JsonObject();
                tx.addProperty("tranid", String.valueOf(nextTranId++));
                tx.addProperty("uid", text(user, "uid"));
                tx.addProperty("op", text(operator, "OPCODE"));
                tx.addProperty("mn", form.get("mn"));
                tx.addProperty("amt", form.get("amt"));
                tx.addProperty("field1", form.get("field1"));
                tx.addProperty("field2", form.get("field2"));
                tx.addProperty("balance", text(user, "balance"));
                tx.addProperty("status", "SUCCESS");
                tx.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                data.getAsJsonArray("transactions").add(tx);
                reply = status("SUCCESS", text(operator, "OPNAME") + " recharge of \u20B9 " + form.get("amt") + " to "
                        + form.get("mn") + " successful. Balance \u20B9 " + text(user, "balance"));
                reply.add("tranid", tx.get("tranid"));
                return reply;
            }
        }
        reply.addProperty("tranid", "");
        return reply;
    }

    public JsonObject changePassword(JsonObject user, Map<String, String> form) {
        if (user == null || !text(user, "password").equals(form.get("oldpassword"))) {
            return status("FAILED", "Old password does not match");
        }
        user.addProperty("password", form.get("newpassword"));
        return status("SUCCESS", "Password changed");
    }

    public boolean isDownline(JsonObject user, JsonObject of) {
        return user != null && of != null && text(of, "parent").equals(text(user, "uid"));
    }

    public JsonArray users(JsonObject user, Map<String, String> form) {
        JsonArray page = new JsonArray();
        int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
        int rows = Integer.parseInt(form.getOrDefault("rows", "20"));
        int index = 0;
        for (JsonElement item : data.getAsJsonArray("users")) {
            JsonObject other = item.getAsJsonObject();
            if (isDownline(user, other) && index++ >= offset && page.size() < rows) {
                JsonObject row = new JsonObject();
                row.add("username", other.get("uid"));
                row.addProperty("name", text(other, "firstname") + " " + text(other, "lastname"));
                row.add("balance", other.get("balance"));
                row.add("dmrbalance", other.get("dmrbalance"));
                page.add(row);
            }
        }
        return page;
    }

    /** The token's user's own requests, or with ofDownline those of the users below them. */
    public JsonArray requests(JsonObject user, boolean ofDownline) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("requests")) {
            JsonObject request = item.getAsJsonObject();
            JsonObject owner = find("users", "uid", text(request, "uid"));
            if (ofDownline ? isDownline(user, owner) : owner == user && user != null) {
                JsonObject row = request.deepCopy();
                row.remove("uid");
                row.add("username", owner.get("uid"));
                row.addProperty("name", text(owner, "firstname") + " " + text(owner, "lastname"));
                JsonObject bank = find("banks", "id", text(request, "bankid"));
                row.add("bank", bank.get("bankname"));
                row.add("accountnumber", bank.get("accountnumber"));
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject deleteRequest(JsonObject user, String requestId) {
        JsonObject request = find("requests", "prid", requestId);
        if (user == null || request == null || !text(request, "uid").equals(text(user, "uid"))) {
            return status("FAILED", "Payment request not found");
        }
        data.getAsJsonArray("requests").remove(request);
        return status("SUCCESS", "Payment request deleted");
    }

    /** Status "1" accepts the request and credits its amount to the requester; any other rejects it. */
    public JsonObject updateRequest(JsonObject user, Map<String, String> form) {
        JsonObject request = find("requests", "prid", form.get("prid"));
        JsonObject owner = request == null ? null : find("users", "uid", text(request, "uid"));
        if (!isDownline(user, owner)) {
            return status("FAILED", "Payment request not found");
        }
        data.getAsJsonArray("requests").remove(request);
        if ("1".equals(form.get("status"))) {
            owner.addProperty("balance", money(Double.parseDouble(text(owner, "balance")) + Double.parseDouble(text(request, "amt"))));
            return status("SUCCESS", "Payment request accepted");
        }
        return status("SUCCESS", "Payment request rejected");
    }

    public JsonObject collect(JsonObject user, Map<String, String> form) {
        if (!isDownline(user, find("users", "uid", form.get("username")))) {
            return status("FAILED", "User not found");
        }
        return status("SUCCESS", "Collected \u20B9 " + form.get("amt") + " from " + form.get("username"));
    }

    /** The token's user's recharges, as the history, the statement or the search reads them. */
    public JsonArray transactions(JsonObject user, String endpoint, String number) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("transactions")) {
            JsonObject tx = item.getAsJsonObject();
            if (user == null || !text(tx, "uid").equals(text(user, "uid"))
                    || (endpoint.equals("tranSearch") && number != null && !text(tx, "mn").contains(number))) {
                continue;
            }
            String provider = text(find("operators", "OPCODE", text(tx, "op")), "OPNAME");
            boolean success = text(tx, "status").equals("SUCCESS");
            JsonObject row = new JsonObject();
            row.add("tranid", tx.get("tranid"));
            row.add("timestamp", tx.get("timestamp"));
            row.add("balance", tx.get("balance"));
            if (endpoint.equals("mystatement")) {
                row.add("id", tx.get("tranid"));
                row.addProperty("credit", "0");
                row.addProperty("debit", success ? text(tx, "amt") : "0");
                row.addProperty("summary", "Recharge " + provider + " " + text(tx, "mn"));
            } else {
                row.add("status", tx.get("status"));
                row.addProperty("isrefundrequest", "false");
                row.addProperty("isrefundprocessed", "false");
                if (endpoint.equals("transactions")) {
                    row.addProperty("summary", provider + " " + text(tx, "mn") + " \u20B9 " + text(tx, "amt"));
                    row.addProperty("deduction", success ? text(tx, "amt") : "0");
                } else {
                    row.addProperty("providername", provider);
                    row.add("mn", tx.get("mn"));
                    row.add("amt", tx.get("amt"));
                    row.addProperty("optranid", "OP" + text(tx, "tranid"));
                    row.add("reqid", tx.get("tranid"));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** Balances over the dates dt1 to dt2 (yyyy-MM-dd, both optional): what the user recharged. */
    public JsonObject report(JsonObject user, Map<String, String> form) {
        if (user == null) {
            return status("FAILED", "Invalid token");
        }
        double recharged = 0;
        for (JsonElement item : data.getAsJsonArray("transactions")) {
            JsonObject tx = item.getAsJsonObject();
            String day = text(tx, "timestamp").substring(0, 10);
            if (text(tx, "uid").equals(text(user, "uid")) && text(tx, "status").equals("SUCCESS")
                    && day.compareTo(form.getOrDefault("dt1", "0000")) >= 0 && day.compareTo(form.getOrDefault("dt2", "9999")) <= 0) {
                recharged += Double.parseDouble(text(tx, "amt"));
            }
        }
        double closing = Double.parseDouble(text(user, "balance"));
        JsonObject reply = new JsonObject();
        reply.addProperty("user", text(user, "uid"));
        reply.add("Rolename", user.get("role"));
        reply.addProperty("openingbal", money(closing + recharged));
        for (String key : new String[]{"addbalance", "baltransfer", "addoldrefund", "commission", "surcharge"}) {
            reply.addProperty(key, money(0));
        }
        reply.addProperty("totalrecharge", money(recharged));
        reply.addProperty("closingbalance", money(closing));
        reply.addProperty("expectedclosing", money(closing));
        reply.addProperty("diff", money(0));
        return reply;
    }

    public JsonArray commission() {
        JsonArray types = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("commission")) {
            JsonObject type = item.getAsJsonObject();
            JsonArray providers = new JsonArray();
            for (JsonElement element : type.getAsJsonArray("providers")) {
                JsonObject provider = element.getAsJsonObject().deepCopy();
                int slabs = provider.getAsJsonArray("slab").size();
                provider.addProperty("isslab", slabs > 0);
                provider.addProperty("slabcount", slabs);
                providers.add(provider);
            }
            JsonObject row = new JsonObject();
            row.add("providertype", type.get("providertype"));
            row.add("icon", type.get("icon"));
            row.addProperty("providerscount", providers.size());
            row.add("data", providers);
            types.add(row);
        }
        return types;
    }
}
