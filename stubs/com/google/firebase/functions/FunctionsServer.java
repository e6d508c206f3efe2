// Stand-in for the app's Cloud Functions backend (register, connect, disconnect): a small HTTP
// server on this machine that answers POSTed JSON and works on the Realtime Database stand-in.
// Custom tokens are "custom:<uid>", ID tokens "id:<uid>" (see the Auth stand-in).
package com.google.firebase.functions;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class FunctionsServer {
    private static HttpServer server;

    /** Serves http://127.0.0.1:<port>/functions/...; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/functions/", FunctionsServer::handle);
        server.start();
    }

    /** Stops serving, as when the backend can't be reached; start serves again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    // Requests are handled one at a time on the server's thread.
    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/functions/".length());
        String answer;
        try {
            JSONObject request = new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (name.equals("register")) {
                answer = register(request.getString("phoneNumber")).toString();
            } else if (name.equals("connect")) {
                answer = connect(uidOf(request.optString("idToken")), request.getString("contactNumber")).toString();
            } else if (name.equals("disconnect")) {
                answer = disconnect(uidOf(request.optString("idToken")),
                        "true".equals(request.optString("blockContact"))).toString();
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            answer = "{\"error\":{\"code\":\"400\"}}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject register(String phoneNumber) throws JSONException {
        String uid = findUser(phoneNumber);
        if (uid != null && user(uid).a("registrationPending").value() == null) {
            return error("1");
        }
        if (uid == null) {
            uid = root().a("users").a().b();
        }
        user(uid).a("phoneNumber").a((Object) phoneNumber);
        user(uid).a("registrationPending").a((Object) true);
        return new JSONObject().put("token", "custom:" + uid);
    }

    private static JSONObject connect(String uid, String contactNumber) throws JSONException {
        if (uid == null) {
            return error("2");
        }
        if (contactNumber.equals(user(uid).a("phoneNumber").value())) {
            return error("4");
        }
        String contactUid = findUser(contactNumber);
        if (contactUid == null || user(contactUid).a("registrationPending").value() != null) {
            return error("5");
        }
        if (user(uid).a("connection").value() != null || user(contactUid).a("connection").value() != null
                || root().a("blocks/" + uid + "/" + contactUid).value() != null
                || root().a("blocks/" + contactUid + "/" + uid).value() != null) {
            return error("3");
        }
        DatabaseReference conversation = root().a("conversations").a();
        String key = conversation.b();
        conversation.a("connectedTimestamp").a((Object) System.currentTimeMillis());
        user(uid).a("conversation").a((Object) key);
        user(uid).a("connection").a((Object) contactUid);
        user(contactUid).a("conversation").a((Object) key);
        user(contactUid).a("connection").a((Object) uid);
        return new JSONObject().put("success", new JSONObject().put("conversationKey", key));
    }

    private static JSONObject disconnect(String uid, boolean blockContact) throws JSONException {
        if (uid == null) {
            return error("2");
        }
        Object contactUid = user(uid).a("connection").value();
        user(uid).a("connection").a((Object) null);
        user(uid).a("conversation").a((Object) null);
        if (contactUid != null) {
            user((String) contactUid).a("connection").a((Object) null);
            user((String) contactUid).a("conversation").a((Object) null);
            if (blockContact) {
                root().a("blocks/" + uid + "/" + contactUid).a((Object) true);
            }
        }
        return new JSONObject().put("success", new JSONObject());
    }

    /** The uid that a valid ID token names, or null. */
    private static String uidOf(String idToken) {
        if (!idToken.startsWith("id:")) {
            return null;
        }
        String uid = idToken.substring("id:".length());
        return !uid.isEmpty() && user(uid).value() != null ? uid : null;
    }

    @SuppressWarnings("unchecked")
    private static String findUser(String phoneNumber) {
        Object users = root().a("users").value();
        if (users instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) users).entrySet()) {
                if (entry.getValue() instanceof Map
                        && phoneNumber.equals(((Map<String, Object>) entry.getValue()).get("phoneNumber"))) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static DatabaseReference user(String uid) {
        return root().a("users").a(uid);
    }

    private static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code));
    }
}
