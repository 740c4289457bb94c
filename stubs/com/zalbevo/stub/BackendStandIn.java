/*
 * Stand-in for the app's backend, which can't be had here: the v7 REST API, the OAuth login server
 * (authorize page, token endpoint with the authorization_code, facebook, google and refresh_token
 * grants), the banner API, the older v6 endpoints and the Tiendeo catalogue list. One HTTPS server
 * on this machine keeps everything in memory and does the work on what it is sent: accounts,
 * profiles, opt-ins, payout details, catalogue and custom cards per user and per device, deals per
 * device, cashback requests with their proof and state. The card catalogue, deals, banners and
 * Tiendeo catalogues are filled by whoever starts it (nothing in the app creates them).
 * start() also points this JVM's app at it, through the system properties the app's URL constants
 * read, and makes the JVM trust its certificate (AppAuth only talks https).
 */
package com.zalbevo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zalbevo.belralio.apiv7.config.ConstantsApiV7;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request goes through handle into route, which tells endpoints apart by matching "METHOD
 * path" against patterns and finds the user from a Bearer header or an access_token parameter. All
 * data lives in the public static maps and lists, which start() empties and only this JVM can see.
 * Because start() sets the URL system properties the app reads, it has to run before the app first
 * reads them; a later call to start() keeps the same server and address.
 */
public class BackendStandIn {

    // Everything it knows, readable and fillable by tests. Users hold the v7 "user" fields.
    public static final Map<String, JsonObject> users = new LinkedHashMap<>();
    public static final Map<String, String> passwords = new HashMap<>();          // user id -> password
    public static final Map<String, String> socialAccounts = new HashMap<>();     // "facebook:<token>" -> user id
    public static final Map<String, String> accessTokens = new HashMap<>();       // token -> user id
    public static final Map<String, String> refreshTokens = new HashMap<>();      // token -> user id
    public static final Map<String, JsonObject> codes = new HashMap<>();          // authorization code -> request
    public static final Map<String, JsonObject> cards = new LinkedHashMap<>();    // catalogue card id -> card
    public static final Map<String, JsonObject> devices = new LinkedHashMap<>();  // "cards": {card id: [identifiers]}
    public static final Map<String, Map<String, JsonObject>> userCards = new HashMap<>(); // user id -> user cards
    public static final Map<String, JsonObject> deals = new LinkedHashMap<>();
    public static final Map<String, JsonObject> cashbacks = new LinkedHashMap<>();
    public static final Map<String, List<byte[]>> proofs = new HashMap<>();       // cashback id -> proofs
    public static final List<JsonObject> banners = new ArrayList<>();             // id, location_id, retailer_id?, picture_url, scheme_url
    public static final List<JsonObject> catalogs = new ArrayList<>();            // Tiendeo catalogues
    public static final Set<String> tiendeoTokens = new HashSet<>();

    private static final Gson gson = new Gson();
    private static HttpsServer server;
    private static int nextLegacyId = 100001; // v6 ids, kept clear of the app's local card ids

    /** Start command: java com.zalbevo.stub.BackendStandIn [port]. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Backend stand-in at " + System.getProperty("belralio.login.url") + ". An app in another JVM needs:");
        for (String p : new String[]{"belralio.api.url", "belralio.login.url", "belralio.banner.url", "belralio.v6.url", "belralio.tiendeo.url",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"})
            System.out.println("  -D" + p + "=" + System.getProperty(p));
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port) with empty data, and points this JVM's app at it.
     * Called again while it runs, it only empties the data: the app keeps the address it has read.
     */
    public static synchronized void start(int port) throws Exception {
        for (Map<?, ?> m : List.of(users, passwords, socialAccounts, accessTokens, refreshTokens, codes, cards, devices, userCards, deals, cashbacks, proofs))
            m.clear();
        banners.clear();
        catalogs.clear();
        tiendeoTokens.clear();
        nextLegacyId = 100001;
        if (server != null) return;
        // Self-signed certificate for 127.0.0.1/localhost, made once with the JDK's keytool, in a
        // store that also holds the JDK's CAs so it can serve as this JVM's trust store.
        File store = new File(System.getProperty("belralio.standin.keystore", System.getProperty("java.io.tmpdir") + "/belralio-standin.p12"));
        if (!store.exists()) {
            File tmp = new File(store.getPath() + "." + ProcessHandle.current().pid());
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            run(keytool, "-genkeypair", "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1");
            run(keytool, "-importkeystore", "-noprompt", "-srckeystore", Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toString(),
                    "-srcstorepass", "changeit", "-destkeystore", tmp.getPath(), "-deststoretype", "PKCS12", "-deststorepass", "standin");
            try {
                Files.move(tmp.toPath(), store.toPath());
            } catch (FileAlreadyExistsException e) {
                tmp.delete(); // another JVM made it first
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        // SunJSSE can't set itself up while Robolectric's Conscrypt is the first security provider:
        // it does so once here, with Conscrypt put aside.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        ssl.createSSLEngine().getSupportedCipherSuites();
        if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendStandIn::handle);
        server.start();

        String base = "https://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("belralio.api.url", base + "/v7");
        System.setProperty("belralio.login.url", base);
        System.setProperty("belralio.banner.url", base);
        System.setProperty("belralio.v6.url", base);
        System.setProperty("belralio.tiendeo.url", base + "/");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The back office moving a cashback request on (also used for the states it sets itself). */
    public static void setCashbackState(String cashbackId, String code) {
        JsonObject history = new JsonObject();
        history.add("cashback_state", object("code", code));
        history.addProperty("created_at", now());
        cashbacks.get(cashbackId).getAsJsonArray("cashback_state_histories").add(history);
        cashbacks.get(cashbackId).addProperty("updated_at", now());
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + output);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, fail("message", String.valueOf(e)));
        }
    }

    private static void route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String call = ex.getRequestMethod() + " " + path;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(raw, StandardCharsets.UTF_8)));
        JsonElement json = type.contains("json") && raw.length > 0 ? JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)) : JsonNull.INSTANCE;
        JsonObject b = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : q.get("access_token");
        String user = token == null ? null : accessTokens.get(token);
        JsonObject me = user == null ? null : users.get(user);
        String[] a;

        // ---- OAuth login server
        if (at(call, "(GET|POST) /oauth/authorize") != null) {
            String id = q.containsKey("login") ? userByEmail(q.get("login")) : null;
            if (id == null || !String.valueOf(q.get("password")).equals(passwords.get(id))) {
                String page = "<html><body><form method=\"post\" action=\"/oauth/authorize?" + ex.getRequestURI().getRawQuery() + "\">"
                        + "<input name=\"login\"><input name=\"password\" type=\"password\"><button>OK</button></form></body></html>";
                send(ex, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String code = UUID.randomUUID().toString();
            JsonObject request = object("user", id);
            for (String k : new String[]{"client_id", "redirect_uri", "code_challenge", "code_challenge_method"}) request.addProperty(k, q.get(k));
            codes.put(code, request);
            String uri = q.get("redirect_uri");
            ex.getResponseHeaders().set("Location", uri + (uri.contains("?") ? "&" : "?") + "code=" + code
                    + (q.containsKey("state") ? "&state=" + URLEncoder.encode(q.get("state"), "UTF-8").replace("+", "%20") : ""));
            send(ex, 302, "text/html", new byte[0]);
        } else if (at(call, "POST /oauth/token") != null) {
            String grant = String.valueOf(q.get("grant_type")), id = null;
            if (grant.equals("authorization_code")) {
                // The code is removed on its first use, whether or not that use succeeds. The
                // client_id stored with the code is never compared here, whereas RFC 6749 has the
                // token endpoint check that the code was issued to the client redeeming it.
                JsonObject request = codes.remove(String.valueOf(q.get("code")));
                if (request != null && String.valueOf(q.get("redirect_uri")).equals(s(request, "redirect_uri")) && pkce(request, q.get("code_verifier")))
                    id = s(request, "user");
            } else if (grant.equals("facebook") || grant.equals("google")) {
                String proof = q.get(grant.equals("facebook") ? "token" : "id_token");
                if (proof != null && !proof.isEmpty()) {
                    id = socialAccounts.get(grant + ":" + proof);
                    if (id == null) {
                        id = newUser("", false, false);
                        socialAccounts.put(grant + ":" + proof, id);
                    }
                }
            } else if (grant.equals("refresh_token")) {
                id = refreshTokens.get(String.valueOf(q.get("refresh_token")));
            } else {
                reply(ex, 400, object("error", "unsupported_grant_type"));
                return;
            }
            if (id == null) {
                reply(ex, 400, object("error", "invalid_grant"));
                return;
            }
            String access = UUID.randomUUID().toString(), refresh = grant.equals("refresh_token") ? q.get("refresh_token") : UUID.randomUUID().toString();
            accessTokens.put(access, id);
            refreshTokens.put(refresh, id);
            JsonObject tokens = object("access_token", access);
            tokens.addProperty("token_type", "Bearer");
            // The token is reported to live 3600 seconds, but nothing here ever drops an access
            // token or checks its age, so it stays usable until start() empties the maps; under
            // RFC 6749, expires_in tells the client when the token stops being accepted.
            tokens.addProperty("expires_in", 3600);
            tokens.addProperty("refresh_token", refresh);
            reply(ex, 200, tokens);

        // ---- v7 REST API: anonymous calls carry the API key, the others a bearer token
        } else if (path.startsWith("/v7/")) {
            boolean key = ConstantsApiV7.NEW_API_KEY.equals(ex.getRequestHeaders().getFirst("X-Auth-Token"));
            boolean needsUser = path.startsWith("/v7/users/me") || path.startsWith("/v7/user-cards") || path.startsWith("/v7/cashback");
            if (needsUser ? me == null : !key && me == null) {
                reply(ex, 401, fail("message", "Unauthorized"));
            } else if (path.matches("/v7/devices/(/.*)?")) {
                reply(ex, 404, fail("device", "No device identifier"));
            } else if (at(call, "POST /v7/users") != null) {
                String login = s(b, "login");
                if (login == null || !login.contains("@") || s(b, "password") == null || s(b, "password").isEmpty()) {
                    reply(ex, 400, fail("email", "A valid e-mail and a password are required."));
                } else if (userByEmail(login) != null) {
                    reply(ex, 400, fail("email", "This e-mail is already used."));
                } else {
                    String id = newUser(login, b.has("is_optin_belralio") && b.get("is_optin_belralio").getAsBoolean(),
                            b.has("is_optin_partner") && b.get("is_optin_partner").getAsBoolean());
                    passwords.put(id, s(b, "password"));
                    reply(ex, 200, success("user", users.get(id)));
                }
            } else if (at(call, "GET /v7/users/me") != null) {
                reply(ex, 200, success("user", me));
            } else if (at(call, "PUT /v7/users/me") != null) {
                b.add("additional_address", b.get("additionalAddress"));
                copy(b, me, "gender", "first_name", "last_name", "birthday", "address", "additional_address", "zip_code", "city", "country",
                        "locale", "phone_number", "is_optin_partner", "is_optin_belralio");
                me.addProperty("updated_at", now());
                reply(ex, 200, success("user", me));
            } else if (at(call, "PUT /v7/users/reset-password") != null) {
                String id = userByEmail(s(b, "email"));
                if (id == null) {
                    reply(ex, 404, fail("email", "Unknown e-mail."));
                } else {
                    passwords.put(id, UUID.randomUUID().toString().substring(0, 8)); // the new password "sent by e-mail"
                    reply(ex, 200, success("email", users.get(id).get("email")));
                }
            } else if (at(call, "PUT /v7/users/me/communication-mode") != null) {
                if (!List.of("push_notification", "email").contains(String.valueOf(s(b, "communication_mode")))) {
                    reply(ex, 400, fail("communication_mode", "Unknown communication mode."));
                } else {
                    copy(b, me, "communication_mode");
                    reply(ex, 200, success("user", me));
                }
            } else if (at(call, "PUT /v7/users/me/optins") != null) {
                copy(b, me, "is_optin_partner", "is_optin_belralio");
                me.addProperty("updated_at", now());
                reply(ex, 200, success("user", me));
            } else if (at(call, "PUT /v7/users/me/payment-information") != null) {
                copy(b, me, "paypal_email", "iban", "bic");
                me.addProperty("updated_at", now());
                reply(ex, 200, success("user", me));

            } else if (at(call, "GET /v7/cards") != null) {
                JsonArray list = new JsonArray();
                for (JsonObject card : cards.values())
                    if (!q.containsKey("updated_at") || !card.has("updated_at") || epoch(s(card, "updated_at")) > epoch(q.get("updated_at"))) list.add(card);
                reply(ex, 200, success("cards", list));
            } else if ((a = at(call, "GET /v7/cards/*/*")) != null) {
                if (cards.get(a[0]) == null) {
                    reply(ex, 404, fail("card", "Unknown card."));
                } else {
                    JsonObject card = cards.get(a[0]).deepCopy();
                    JsonArray details = new JsonArray();
                    for (JsonElement identifier : deviceCard(a[1], a[0])) details.add(object("identifier", identifier.getAsString()));
                    card.add("device_card_details", details);
                    reply(ex, 200, success("card", card));
                }

            } else if ((a = at(call, "PUT /v7/devices/*")) != null) {
                JsonObject device = device(a[0]);
                copy(b, device, "push_token", "type", "advertising_identifier", "vendor_identifier", "last_verified_premium_date");
                if (me != null) device.addProperty("user_id", user);
                device.addProperty("updated_at", now());
                reply(ex, 200, success("device", device));
            } else if ((a = at(call, "GET /v7/devices/*/deals")) != null) {
                device(a[0]);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> deal : deals.entrySet()) {
                    JsonObject copy = deal.getValue().deepCopy();
                    copy.addProperty("cashback_count", count(deal.getKey(), null));
                    list.add(copy);
                }
                reply(ex, 200, success("deals", list));
            } else if ((a = at(call, "PUT /v7/devices/*/cards/batch")) != null || (a = at(call, "PUT /v7/devices/*/device-card-details/batch")) != null) {
                for (JsonElement item : json.getAsJsonArray())
                    if (!cards.containsKey(s(item.getAsJsonObject(), "card_id"))) {
                        reply(ex, 404, fail("card", "Unknown card " + s(item.getAsJsonObject(), "card_id") + "."));
                        return;
                    }
                for (JsonElement item : json.getAsJsonArray()) {
                    JsonArray identifiers = deviceCard(a[0], s(item.getAsJsonObject(), "card_id"));
                    if (item.getAsJsonObject().has("identifier") && !identifiers.contains(item.getAsJsonObject().get("identifier")))
                        identifiers.add(item.getAsJsonObject().get("identifier"));
                }
                reply(ex, 200, success("device", device(a[0])));
            } else if ((a = at(call, "(PUT|DELETE) /v7/devices/*/cards/*(/device-card-details|/device-card-details/delete)?")) != null) {
                if (!cards.containsKey(a[2])) {
                    reply(ex, 404, fail("card", "Unknown card."));
                    return;
                }
                JsonArray identifiers = deviceCard(a[1], a[2]);
                if (a[0].equals("DELETE")) {
                    device(a[1]).getAsJsonObject("cards").remove(a[2]);
                } else if (call.endsWith("/delete")) {
                    identifiers.remove(b.get("identifier"));
                } else if (a[3] != null) {
                    JsonElement old = b.get("identifier"), now = b.has("updated_identifier") ? b.get("updated_identifier") : old;
                    identifiers.remove(old);
                    if (!identifiers.contains(now)) identifiers.add(now);
                }
                reply(ex, 200, success("device", device(a[1])));

            } else if (at(call, "GET /v7/users/me/user-cards") != null) {
                JsonArray list = new JsonArray();
                userCards(user).values().forEach(list::add);
                reply(ex, 200, success("user_cards", list));
            } else if ((a = at(call, "POST /v7/users/me/cards/*/user-cards")) != null || at(call, "POST /v7/users/me/user-cards") != null) {
                if (a != null && !cards.containsKey(a[0])) {
                    reply(ex, 404, fail("card", "Unknown card."));
                } else {
                    JsonObject card = object("id", UUID.randomUUID().toString());
                    copy(b, card, "first_name", "last_name", "identifier", "comment", "custom_name", "custom_barcode_type");
                    if (a != null) card.add("card", cards.get(a[0]).deepCopy());
                    userCards(user).put(s(card, "id"), card);
                    reply(ex, 200, success("user_card", card));
                }
            } else if ((a = at(call, "(PUT|DELETE) /v7/user-cards/*")) != null) {
                JsonObject card = userCards(user).get(a[1]);
                if (card == null) {
                    reply(ex, 404, fail("user_card", "Unknown user card."));
                } else if (a[0].equals("DELETE")) {
                    reply(ex, 200, success("user_card", userCards(user).remove(a[1])));
                } else {
                    copy(b, card, "first_name", "last_name", "identifier", "comment", "custom_name", "custom_barcode_type");
                    reply(ex, 200, success("user_card", card));
                }

            } else if ((a = at(call, "POST /v7/users/me/deals/*/cashback")) != null) {
                JsonObject deal = deals.get(a[0]);
                String refused = deal == null ? "Unknown deal."
                        : !(deal.has("is_cashback") && deal.get("is_cashback").getAsBoolean()) ? "This deal has no cashback."
                        : !List.of("paypal", "wire_transfer").contains(String.valueOf(s(b, "payment_method"))) || s(b, "payment_information") == null
                                || s(b, "payment_information").isEmpty() ? "Payment method and information are required."
                        : deal.has("cashback_allowed_barcodes") && deal.getAsJsonArray("cashback_allowed_barcodes").size() > 0
                                && !deal.getAsJsonArray("cashback_allowed_barcodes").contains(b.get("barcode")) ? "This barcode is not allowed for this deal."
                        : count(a[0], user) >= (deal.has("usage_limit_per_customer") ? deal.get("usage_limit_per_customer").getAsInt() : 1) ? "Usage limit per customer reached."
                        : deal.has("usage_limit") && deal.get("usage_limit").getAsInt() > 0 && count(a[0], null) >= deal.get("usage_limit").getAsInt() ? "Usage limit reached."
                        : null;
                if (refused != null) {
                    reply(ex, deal == null ? 404 : 400, fail("cashback", refused));
                } else {
                    JsonObject cashback = object("id", UUID.randomUUID().toString());
                    cashback.addProperty("user_id", user);
                    cashback.addProperty("deal_id", a[0]);
                    copy(b, cashback, "payment_method", "payment_information", "barcode");
                    cashback.addProperty("created_at", now());
                    cashback.add("cashback_state_histories", new JsonArray());
                    cashbacks.put(s(cashback, "id"), cashback);
                    setCashbackState(s(cashback, "id"), "empty");
                    reply(ex, 200, success("cashback", cashbackView(cashback)));
                }
            } else if ((a = at(call, "POST /v7/cashback/*/cashback-proofs")) != null) {
                JsonObject cashback = cashbacks.get(a[0]);
                byte[] proof = type.startsWith("multipart/form-data") ? part(raw, type, "proof") : null;
                if (cashback == null || !user.equals(s(cashback, "user_id"))) {
                    reply(ex, 404, fail("cashback", "Unknown cashback."));
                } else if (proof == null || proof.length == 0) {
                    reply(ex, 400, fail("proof", "A proof file is required."));
                } else {
                    proofs.computeIfAbsent(a[0], k -> new ArrayList<>()).add(proof);
                    setCashbackState(a[0], "pending_treatment");
                    reply(ex, 200, success("cashback", cashbackView(cashback)));
                }
            } else if (at(call, "GET /v7/users/me/cashback") != null) {
                JsonArray list = new JsonArray();
                for (JsonObject cashback : cashbacks.values()) if (user.equals(s(cashback, "user_id"))) list.add(cashbackView(cashback));
                reply(ex, 200, success("cashback", list));
            } else {
                reply(ex, 404, fail("message", "No route " + call));
            }

        // ---- banner API: items for a location (and retailer), with tracking URLs back to here
        } else if (at(call, "GET /api/v1/banners") != null) {
            if (ex.getRequestHeaders().getFirst("X-Auth-Token") == null) {
                reply(ex, 401, object("error", "unauthorized"));
                return;
            }
            JsonArray items = new JsonArray();
            for (JsonObject banner : banners)
                if (String.valueOf(q.get("location_id")).equals(s(banner, "location_id"))
                        && (!banner.has("retailer_id") || s(banner, "retailer_id").equals(q.get("current_retailer_id")))) {
                    JsonObject item = new JsonObject();
                    copy(banner, item, "picture_url", "scheme_url");
                    String tracking = "https://" + ex.getRequestHeaders().getFirst("Host") + "/api/v1/banners/" + s(banner, "id");
                    item.addProperty("print_url", tracking + "/print");
                    item.addProperty("click_url", tracking + "/click");
                    items.add(item);
                }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            reply(ex, 200, answer);
        } else if ((a = at(call, "POST /api/v1/banners/*/(print|click)")) != null) {
            for (JsonObject banner : banners)
                if (a[0].equals(s(banner, "id"))) banner.addProperty(a[1] + "s", (banner.has(a[1] + "s") ? banner.get(a[1] + "s").getAsInt() : 0) + 1);
            reply(ex, 200, new JsonObject());

        // ---- v6 API ({"status": "OK", "results": …}); the user comes from the bearer or access_token
        } else if ((a = at(call, "GET /api/v6/cards/*")) != null) {
            JsonArray list = new JsonArray();
            for (JsonObject card : cards.values())
                if (!card.has("updated_at") || epoch(s(card, "updated_at")) > epoch(a[0])) list.add(v6Card(card));
            reply(ex, 200, v6("cards", list));
        } else if (path.startsWith("/api/v6/") && me == null) {
            reply(ex, 401, v6Error("Unauthorized"));
        } else if (at(call, "GET /api/v6/user/me") != null) {
            reply(ex, 200, v6("user", me));
        } else if (at(call, "GET /api/v6/user/mycards") != null) {
            JsonArray mycards = new JsonArray(), customs = new JsonArray();
            for (JsonObject card : userCards(user).values()) (card.has("card") ? mycards : customs).add(v6MyCard(card));
            JsonObject results = v6("mycards", mycards);
            results.getAsJsonObject("results").add("customsmycards", customs);
            reply(ex, 200, results);
        } else if ((a = at(call, "POST /api/v6/user/deletemycard/*")) != null) {
            String found = null;
            for (JsonObject card : userCards(user).values()) if (card.has("legacy_id") && a[0].equals(s(card, "legacy_id"))) found = s(card, "id");
            if (found == null) {
                reply(ex, 404, v6Error("Unknown card"));
            } else {
                userCards(user).remove(found);
                reply(ex, 200, v6("deleted", found));
            }
        } else if ((a = at(call, "POST /api/v6/(user/setmycard|subscribe/card/*)")) != null) {
            // setmycard: a card the user already holds; subscribe: membership, the retailer issues the number
            String cardId = v6CardId(a[1] != null ? a[1] : q.get("card_id"));
            if (!cards.containsKey(cardId)) {
                reply(ex, 404, v6Error("Unknown card"));
                return;
            }
            JsonObject card = object("id", UUID.randomUUID().toString());
            card.addProperty("legacy_id", nextLegacyId++);
            card.addProperty("first_name", a[1] != null ? (me.has("first_name") ? s(me, "first_name") : "") : q.getOrDefault("firstname", ""));
            card.addProperty("last_name", a[1] != null ? (me.has("last_name") ? s(me, "last_name") : "") : q.getOrDefault("lastname", ""));
            card.addProperty("identifier", a[1] != null ? String.format("%013d", card.get("legacy_id").getAsLong()) : q.getOrDefault("cardNumber", ""));
            card.addProperty("comment", q.getOrDefault("comment", ""));
            if (q.containsKey("creditLogin")) card.addProperty("credit_login", q.get("creditLogin"));
            if (q.containsKey("ExtraQuestions")) card.addProperty("extra_questions", q.get("ExtraQuestions"));
            card.add("card", cards.get(cardId).deepCopy());
            userCards(user).put(s(card, "id"), card);
            if (q.containsKey("in_device_id") && !q.get("in_device_id").isEmpty()) deviceCard(q.get("in_device_id"), cardId).add(s(card, "identifier"));
            reply(ex, 200, v6("mycard", v6MyCard(card)));

        // ---- Tiendeo catalogue list
        } else if (at(call, "POST /token") != null) {
            String access = UUID.randomUUID().toString();
            tiendeoTokens.add(access);
            JsonObject tokens = object("access_token", access);
            tokens.addProperty("token_type", "bearer");
            // The 86400 seconds reported here are not enforced either: a Tiendeo token stays in
            // tiendeoTokens until start() clears it.
            tokens.addProperty("expires_in", 86400);
            reply(ex, 200, tokens);
        } else if (at(call, "GET /pro/fr/basic/v1/_api/v1/Offers/Catalogs/") != null) {
            if (!tiendeoTokens.contains(token)) {
                reply(ex, 401, object("error", "unauthorized"));
                return;
            }
            JsonArray list = new JsonArray();
            catalogs.forEach(list::add);
            reply(ex, 200, list);
        } else {
            reply(ex, 404, fail("message", "No route " + call));
        }
    }

    /** The groups of call matched against route ("*" = one path segment), or null. */
    private static String[] at(String call, String route) {
        Matcher m = Pattern.compile(route.replace("*", "([^/]*)")).matcher(call);
        if (!m.matches()) return null;
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
        return groups;
    }

    private static String newUser(String email, boolean optinBelralio, boolean optinPartner) {
        JsonObject user = object("id", UUID.randomUUID().toString());
        user.addProperty("email", email);
        user.addProperty("is_optin_belralio", optinBelralio);
        user.addProperty("is_optin_partner", optinPartner);
        user.addProperty("created_at", now());
        user.addProperty("updated_at", now());
        users.put(s(user, "id"), user);
        return s(user, "id");
    }

    private static String userByEmail(String email) {
        for (JsonObject user : users.values()) if (!s(user, "email").isEmpty() && s(user, "email").equalsIgnoreCase(email)) return s(user, "id");
        return null;
    }

    private static boolean pkce(JsonObject request, String verifier) throws Exception {
        String challenge = s(request, "code_challenge");
        if (challenge == null) return true;
        if (verifier == null) return false;
        if (!"S256".equals(s(request, "code_challenge_method"))) return challenge.equals(verifier);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
    }

    private static JsonObject device(String id) {
        return devices.computeIfAbsent(id, k -> {
            JsonObject device = object("id", k);
            device.addProperty("created_at", now());
            device.add("cards", new JsonObject());
            return device;
        });
    }

    /** The identifiers the device holds for a card (the card is added to the device if missing). */
    private static JsonArray deviceCard(String deviceId, String cardId) {
        JsonObject onDevice = device(deviceId).getAsJsonObject("cards");
        if (!onDevice.has(cardId)) onDevice.add(cardId, new JsonArray());
        return onDevice.getAsJsonArray(cardId);
    }

    private static Map<String, JsonObject> userCards(String user) {
        return userCards.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static long count(String dealId, String user) {
        return cashbacks.values().stream().filter(c -> s(c, "deal_id").equals(dealId) && (user == null || user.equals(s(c, "user_id")))).count();
    }

    private static JsonObject cashbackView(JsonObject cashback) {
        JsonObject view = cashback.deepCopy();
        JsonObject deal = deals.get(s(cashback, "deal_id")).deepCopy();
        if (!deal.has("is_hidden")) deal.addProperty("is_hidden", false);
        view.add("deal", deal);
        JsonArray histories = cashback.getAsJsonArray("cashback_state_histories");
        view.add("current_cashback_state_history", histories.get(histories.size() - 1));
        return view;
    }

    /** v6 names catalogue cards by their legacy_id (an int), v7 by their id. */
    private static String v6CardId(String legacyId) {
        for (Map.Entry<String, JsonObject> card : cards.entrySet()) if (String.valueOf(legacyId).equals(s(card.getValue(), "legacy_id"))) return card.getKey();
        return legacyId;
    }

    private static JsonObject v6Card(JsonObject card) {
        JsonObject v6 = new JsonObject();
        copy(card, v6, "id", "name", "barcode_type", "help_solde_login", "help_solde_password");
        if (card.has("legacy_id")) v6.add("id", card.get("legacy_id"));
        if (card.has("image")) v6.add("image_path", card.getAsJsonObject("image").get("name"));
        return v6;
    }

    private static JsonObject v6MyCard(JsonObject userCard) {
        if (!userCard.has("legacy_id")) userCard.addProperty("legacy_id", nextLegacyId++);
        JsonObject v6 = new JsonObject();
        v6.add("id", userCard.get("legacy_id"));
        for (String[] k : new String[][]{{"lastname", "last_name"}, {"firstname", "first_name"}, {"card_number", "identifier"}, {"comment", "comment"},
                {"credit_login", "credit_login"}, {"title", "custom_name"}, {"barcode_encoding", "custom_barcode_type"}})
            if (userCard.has(k[1])) v6.add(k[0], userCard.get(k[1]));
        if (!v6.has("lastname")) v6.addProperty("lastname", "");
        if (userCard.has("card")) v6.add("card", v6Card(userCard.getAsJsonObject("card")));
        return v6;
    }

    private static JsonObject v6(String key, Object value) {
        JsonObject answer = object("status", "OK");
        answer.add("results", new JsonObject());
        answer.getAsJsonObject("results").add(key, gson.toJsonTree(value));
        return answer;
    }

    private static JsonObject v6Error(String error) {
        JsonObject answer = object("status", "KO");
        answer.add("errors", gson.toJsonTree(List.of(error)));
        return answer;
    }

    private static JsonObject success(String key, Object value) {
        JsonObject answer = object("status", "success");
        answer.add("data", new JsonObject());
        answer.getAsJsonObject("data").add(key, gson.toJsonTree(value));
        return answer;
    }

    private static JsonObject fail(String key, String message) {
        JsonObject answer = object("status", "fail");
        answer.add("data", object(key, message));
        return answer;
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Copies the keys; a key that is absent or null in from is removed from to. */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement v = from.get(k);
            if (v == null || v.isJsonNull()) to.remove(k);
            else to.add(k, v.deepCopy());
        }
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** Seconds since 1970 of a v7 date ("2024-01-31T10:00:00Z") or of a number of seconds; 0 if neither. */
    private static long epoch(String date) {
        try {
            return date.matches("\\d+") ? Long.parseLong(date) : Instant.parse(date).getEpochSecond();
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded != null)
            for (String pair : encoded.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty())
                    map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        return map;
    }

    /** The content of the multipart/form-data field name, or null. */
    private static byte[] part(byte[] body, String type, String name) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = chunk.indexOf("\r\n\r\n");
            if (start > 0 && chunk.substring(0, start).contains("name=\"" + name + "\""))
                return chunk.substring(start + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static void reply(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }
}
