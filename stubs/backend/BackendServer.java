// A stand-in for the shop app's backend server: serves the app's /api/ calls from memory.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts from stubs/backend/data.json (states, cities, products, videos) and keeps in memory what
 * the app adds: users, bills and customers. One-time codes are printed instead of sent by SMS.
 */
public class BackendServer {

    static final String DATA_FILE = "stubs/backend/data.json";
    static final String STRINGS_FILE = "src/main/res/values/strings.xml";
    static final int CUSTOMERS_PER_PAGE = 10;

    // JSON keys are the snake_case forms of the field names below (grandTotla -> grand_totla).
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).disableHtmlEscaping().create();

    static class Data {
        List<State> states;
        List<Product> products;
        List<Category> categories;
    }

    static class State {
        String id;
        String name;
        List<City> cities;
    }

    static class City {
        String id;
        String cityName;
    }

    static class Product {
        String price;
        String productName;
        String productNameGuj;
        String productNameHindi;
    }

    static class Category {
        String categoryId;
        String categoryName;
        List<Video> videos;
    }

    static class Video {
        String title;
        String videoUrl;
    }

    static class User {
        String id;
        String stateId;
        String cityId;
        String name;
        String mobile;
    }

    /** A bill as the app posts it, kept as an invoice. */
    static class Bill {
        String invoiceId;
        String userId;
        String userName;
        String discount;
        String grandTotla;
        String discountTotal;
        String date;
        List<Line> productAdd;
    }

    static class Line {
        String invoiceId;
        String productName;
        String price;
        String quntitiy;
        String total;
    }

    static class Customer {
        String customerId;
        String customerName;
        String gender;
        String age;
        String mobile;
        String note;
        transient String userId;
    }

    private final HttpServer server;
    private final Data data;
    private final Random random = new SecureRandom();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, String> codesByMobile = new HashMap<>();
    private final Map<String, Bill> invoices = new LinkedHashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private int lastUserId;
    private int lastInvoiceId;
    private int lastCustomerId;

    private BackendServer(int port) throws IOException {
        data = GSON.fromJson(Files.readString(Path.of(DATA_FILE)), Data.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port; run from the project root, where its data file is. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The current one-time code of a mobile, or null when it has none. */
    public synchronized String code(String mobile) {
        return codesByMobile.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portOfAppSetting();
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/api/");
    }

    /** The port of the app's base_url string resource. */
    static int portOfAppSetting() throws IOException {
        Matcher matcher = Pattern.compile("<string name=\"base_url\">([^<]*)</string>")
                .matcher(Files.readString(Path.of(STRINGS_FILE)));
        if (!matcher.find()) {
            throw new IOException("No base_url in " + STRINGS_FILE);
        }
        return URI.create(matcher.group(1).trim()).getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("invoice_pdf/")) {
            Bill bill = invoices.get(path.substring("invoice_pdf/".length()));
            if (bill == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "No such invoice".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/pdf", Pdfs.invoice(bill));
            }
            return;
        }
        if (path.startsWith("price_list_pdf/")) {
            String language = path.substring("price_list_pdf/".length());
            send(exchange, 200, "application/pdf", Pdfs.priceList(language, data.products));
            return;
        }
        Object reply = switch (path) {
            case "register" -> register(params);
            case "login" -> login(params.get("mobile"));
            case "verify_otp" -> verifyOtp(params.get("mobile"), params.get("otp"));
            case "state_list" -> stateList();
            case "city_list" -> cityList(params.get("state_id"));
            case "product_list" -> json("status", 1, "product_list", data.products);
            case "price_list" -> json("status", 1, "price_list", "http://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/api/price_list_pdf/" + params.get("language"));
            case "category_list" -> categoryList();
            case "video_list" -> videoList(params.get("cat_id"));
            case "add_bill" -> addBill(params.get("bill"));
            case "invoice_list" -> invoiceList(params.get("user_id"));
            case "delete_invoice" -> json("status", invoices.remove(params.get("invoice_id")) != null ? 1 : 0);
            case "add_customer" -> addCustomer(params);
            case "update_customer" -> updateCustomer(params);
            case "delete_customer" -> json("status", customers.remove(params.get("customer_id")) != null ? 1 : 0);
            case "customer_list" -> customerList(Integer.parseInt(params.get("page")), params.get("user_id"));
            default -> null;
        };
        if (reply == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object register(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (usersByMobile.containsKey(mobile)) {
            return json("status", false, "message", "This mobile number is already registered.");
        }
        User user = new User();
        user.id = String.valueOf(++lastUserId);
        user.stateId = params.get("state_id");
        user.cityId = params.get("city_id");
        user.name = params.get("name");
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
        sendCode(mobile);
        return json("status", true, "message", "Registered. An OTP has been sent to " + mobile + ".");
    }

    private Object login(String mobile) {
        if (!usersByMobile.containsKey(mobile)) {
            return json("status", false, "message", "This mobile number is not registered.");
        }
        sendCode(mobile);
        return json("status", true, "message", "An OTP has been sent to " + mobile + ".");
    }

    /** Makes a new one-time code for the mobile and prints it, standing in for the SMS. */
    private void sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codesByMobile.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
    }

    private Object verifyOtp(String mobile, String otp) {
        String code = codesByMobile.get(mobile);
        if (code == null || !code.equals(otp)) {
            return json("status", false, "message", "The OTP is wrong.");
        }
        codesByMobile.remove(mobile);
        return json("status", true, "message", "OTP verified.",
                "data", List.of(json("register_id", usersByMobile.get(mobile).id)));
    }

    private Object stateList() {
        List<Object> states = new ArrayList<>();
        for (State state : data.states) {
            states.add(json("id", state.id, "name", state.name));
        }
        return json("status", 1, "state_list", states);
    }

    private Object cityList(String stateId) {
        for (State state : data.states) {
            if (state.id.equals(stateId)) {
                return json("status", 1, "city_list", state.cities);
            }
        }
        return json("status", 0, "city_list", List.of());
    }

    private Object categoryList() {
        List<Object> categories = new ArrayList<>();
        for (Category category : data.categories) {
            categories.add(json("category_id", category.categoryId, "category_name", category.categoryName));
        }
        return json("status", 1, "category_list", categories);
    }

    private Object videoList(String categoryId) {
        for (Category category : data.categories) {
            if (category.categoryId.equals(categoryId)) {
                return json("status", 1, "video_list", category.videos);
            }
        }
        return json("status", 0, "video_list", List.of());
    }

    private Object addBill(String billJson) {
        Bill bill = GSON.fromJson(billJson, Bill.class);
        bill.invoiceId = String.valueOf(++lastInvoiceId);
        for (Line line : bill.productAdd) {
            line.invoiceId = bill.invoiceId;
        }
        invoices.put(bill.invoiceId, bill);
        return json("status", true, "message", "Bill saved.");
    }

    private Object invoiceList(String userId) {
        List<Object> invoiceList = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        for (Bill bill : invoices.values()) {
            if (bill.userId.equals(userId)) {
                invoiceList.add(json("invoice_id", bill.invoiceId, "user_name", bill.userName,
                        "discount", bill.discount, "discount_total", bill.discountTotal,
                        "grand_totla", bill.grandTotla, "date", bill.date));
                lines.addAll(bill.productAdd);
            }
        }
        return json("status", invoiceList.isEmpty() ? 0 : 1, "invoice_list", invoiceList, "invoice_product", lines);
    }

    private Object addCustomer(Map<String, String> params) {
        Customer customer = new Customer();
        customer.customerId = String.valueOf(++lastCustomerId);
        fillCustomer(customer, params);
        customers.put(customer.customerId, customer);
        return json("status", true, "message", "Customer added.");
    }

    private Object updateCustomer(Map<String, String> params) {
        Customer customer = customers.get(params.get("customer_id"));
        if (customer == null) {
            return json("status", false, "message", "No such customer.");
        }
        fillCustomer(customer, params);
        return json("status", true, "message", "Customer updated.");
    }

    private static void fillCustomer(Customer customer, Map<String, String> params) {
        customer.customerName = params.get("customer_name");
        customer.gender = params.get("gender");
        customer.age = params.get("age");
        customer.mobile = params.get("mobile");
        customer.note = params.get("note");
        customer.userId = params.get("user_id");
    }

    /** Page 1 holds the user's first ten customers; a page past the last one is empty. */
    private Object customerList(int page, String userId) {
        List<Customer> own = new ArrayList<>();
        for (Customer customer : customers.values()) {
            if (customer.userId.equals(userId)) {
                own.add(customer);
            }
        }
        int from = Math.min(Math.max(page - 1, 0) * CUSTOMERS_PER_PAGE, own.size());
        int to = Math.min(from + CUSTOMERS_PER_PAGE, own.size());
        return json("status", own.isEmpty() ? 0 : 1, "customer_list", own.subList(from, to));
    }

    /** A JSON object from alternating keys and values, in that order. */
    private static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
