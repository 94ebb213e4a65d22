/*
 * Serves the app's backend calls from an embedded JDK HttpServer on the loopback address. Every
 * context goes through handle, which rejects a wrong HTTP method with 405, parses a POST body as a
 * JSON object, turns a RuntimeException while parsing or answering into 400, and wraps each result
 * in a valid/message/payload envelope sent as UTF-8 JSON. Data files are reread on each request,
 * and storeInventory is synchronized, so appends to the received file happen one at a time.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the shop's backend, an outside server that can't be had here. It serves, on
 * 127.0.0.1, the four endpoints the app calls, answering from its data files (users.json,
 * version.json, products.json) and from the request: account/validate-user-data,
 * account/sis-last-version, products/all-products and products/sis-inventory, whose counts it
 * appends as one JSON line a request to its received file.
 * Run: mvn test-compile exec:java@backend (port and data folder: args 1 and 2).
 */
public class BackendStub {
    private final Gson gson = new Gson();
    private final Path dataDir;
    private final Path receivedFile;
    private final HttpServer server;

    public BackendStub(int port, Path dataDir, Path receivedFile) throws IOException {
        this.dataDir = dataDir;
        this.receivedFile = receivedFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/account/validate-user-data", exchange -> handle(exchange, "POST", this::validateUser));
        server.createContext("/account/sis-last-version", exchange -> handle(exchange, "GET", request -> answer(true, null, readData("version.json"))));
        server.createContext("/products/all-products", exchange -> handle(exchange, "GET", request -> answer(true, null, readData("products.json"))));
        server.createContext("/products/sis-inventory", exchange -> handle(exchange, "POST", this::storeInventory));
    }

    /** Starts serving; returns the port, which the system picks when 0 was asked for. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Endpoint {
        JsonObject answer(JsonObject request) throws IOException;
    }

    private void handle(HttpExchange exchange, String method, Endpoint endpoint) throws IOException {
        int status = 200;
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            if (!method.equals(exchange.getRequestMethod())) {
                status = 405;
                answer = answer(false, method + " expected", null);
            } else {
                answer = endpoint.answer("POST".equals(method) ? gson.fromJson(reader, JsonObject.class) : null);
            }
        } catch (RuntimeException ex) {
            status = 400;
            answer = answer(false, "Bad request: " + ex.getMessage(), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private JsonObject validateUser(JsonObject request) throws IOException {
        String userName = request.get("username").getAsString();
        String password = request.has("pwd") ? request.get("pwd").getAsString() : "";
        for (JsonElement element : readData("users.json").getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userName").getAsString().equalsIgnoreCase(userName) && user.get("password").getAsString().equals(password)) {
                JsonObject account = user.deepCopy();
                account.remove("password");
                return answer(true, null, account);
            }
        }
        return answer(false, "Unknown user or wrong password: " + userName, null);
    }

    private synchronized JsonObject storeInventory(JsonObject request) throws IOException {
        String storeName = request.get("storeName").getAsString();
        JsonArray products = request.getAsJsonArray("products");
        int pieces = 0;
        for (JsonElement product : products) {
            pieces += product.getAsJsonObject().get("quantity").getAsInt();
        }
        Files.write(receivedFile, (gson.toJson(request) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return answer(true, "Prodavnica " + storeName + ": primljeno stavki " + products.size() + ", komada " + pieces + ".", null);
    }

    private JsonElement readData(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonElement.class);
        }
    }

    private static JsonObject answer(boolean valid, String message, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", valid);
        answer.addProperty("message", message);
        answer.add("payload", payload);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        Path dataDir = Paths.get(args[1]);
        BackendStub stub = new BackendStub(Integer.parseInt(args[0]), dataDir, dataDir.resolve("received-inventory.jsonl"));
        System.out.println("Backend stand-in: http://127.0.0.1:" + stub.start() + "/ (data: " + dataDir + ")");
    }
}
