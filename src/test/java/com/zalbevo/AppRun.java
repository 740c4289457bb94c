package com.zalbevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belralio.novactive.R;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;
import com.zalbevo.api.fidme.FidmeApiClient;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.stub.BackendStandIn;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The host's part, shared by the start command and the tests: the backend stand-in, launching
 * screens as the system would, and letting the main thread run until the app's background work
 * and network answers have come back.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Starts the backend stand-in once per JVM, and empties its data; gives the device the id that
     * a real one has from its first boot, and the app the signing certificate an installed app has.
     * Forgets what an earlier test's app left in static fields (its database handle, its login
     * state, the folders its file provider shares), as a new process would.
     */
    public static void backend() throws Exception {
        if (DataSource.database != null) DataSource.database.close();
        DataSource.database = null;
        Field authState = AuthStateManager.class.getDeclaredField("instance");
        authState.setAccessible(true);
        authState.set(null, null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        BackendStandIn.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0123")};
        // The JVM's default TLS context is made when the app starts, before the stand-in's certificate
        // was trusted; HttpsURLConnection (AppAuth's token calls) gets one made now.
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(null, null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // The banner client lives as long as the app: a request handed to its idle worker shows on
        // no stack until that worker wakes. Its pool keeps no idle worker, so each request starts
        // one, which quiet() sees.
        ReflectionHelpers.<AsyncHttpClient>getStaticField(FidmeApiClient.class, "client").setThreadPool(
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 0, TimeUnit.SECONDS, new SynchronousQueue<>()));
    }

    /**
     * The next request `call` ("PUT /v7/users/me") gets the page a gateway answers when the server
     * behind it is down: 502, in HTML. Other requests, and later ones, reach the stand-in.
     */
    public static void gatewayPageOnce(String call) {
        HttpsServer server = ReflectionHelpers.getStaticField(BackendStandIn.class, "server");
        HttpHandler standIn = exchange -> ReflectionHelpers.callStaticMethod(BackendStandIn.class, "handle",
                ReflectionHelpers.ClassParameter.from(HttpExchange.class, exchange));
        server.removeContext("/");
        server.createContext("/", exchange -> {
            if (!call.equals(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath())) {
                standIn.handle(exchange);
                return;
            }
            server.removeContext("/");
            server.createContext("/", standIn);
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
    }

    /**
     * Call in @After: the app's start makes a named Firebase app, which the next test's start
     * would find and refuse to make again.
     */
    public static void forget() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The launcher activity of the manifest, with the launch intent a device sends. */
    public static Intent launcherIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Runs the main looper until nothing is left to do now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the given one starts, and returns its intent. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A user with this e-mail and password, who gave both consents, logged in through the app's
     * browser login; returns the intent of the home page the login opens.
     */
    public static Intent logIn(String email, String password) throws Exception {
        newUser(email, password, true, true);
        return nextStarted(browserLogIn(email, password));
    }

    /** Puts a user in the stand-in, as its sign-up would; returns the user's id there. */
    public static String newUser(String email, String password, boolean optinBelralio, boolean optinPartner) {
        JsonObject user = new JsonObject();
        String id = UUID.randomUUID().toString(), now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("is_optin_belralio", optinBelralio);
        user.addProperty("is_optin_partner", optinPartner);
        user.addProperty("created_at", now);
        user.addProperty("updated_at", now);
        BackendStandIn.users.put(id, user);
        BackendStandIn.passwords.put(id, password);
        return id;
    }

    /**
     * Opens the login tab as the app does and clicks the login button; plays the browser's part
     * (the login form posted to the authorization page, the redirect with the code handed back as
     * AppAuth's activity would), and runs the app until it has imported the profile.
     */
    public static RegistrationLoginActivity browserLogIn(String email, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A browser on the device, as AppAuth looks for one.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        PackageInfo browserPackage = new PackageInfo();
        browserPackage.packageName = browser.getPackageName();
        browserPackage.signatures = new Signature[]{new Signature("0123")};
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(browserPackage);
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);

        RegistrationLoginActivity login = launch(new Intent(context, RegistrationLoginActivity.class).putExtra("login", true));
        login.findViewById(R.id.button_connexion).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();

        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        HttpURLConnection page = (HttpURLConnection) new URL(request.toUri().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = page.getOutputStream()) {
            out.write(("login=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        page.disconnect();
        Intent result = new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, result);

        until(() -> context.getSharedPreferences("userData", Context.MODE_PRIVATE).contains("id_user"));
        idle();
        return login;
    }

    /**
     * Nothing left to come back: no background task of the app running or queued (the app's
     * AsyncTasks all go through the serial executor), no HTTP request in flight (the HTTP library
     * runs each request on a worker of a default-named pool, "pool-N-thread-M", that it starts
     * when the request is made: a worker running the request, or one not yet at its first task),
     * no JSON answer being read (its handler reads it on a thread of its own, "Thread-N", started
     * on the main thread, then posts the result back: such a thread running the handler, or not
     * yet in it), nothing due on the main thread. Only the main thread starts new work, and the
     * test runs on it.
     */
    public static boolean quiet() {
        synchronized (AsyncTask.SERIAL_EXECUTOR) {
            if (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null) return false;
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            boolean starting = name.startsWith("pool-") || name.startsWith("Thread-");
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.loopj.android.http.")) return false;
                boolean platform = frame.getClassName().startsWith("java.") || frame.getClassName().startsWith("jdk.");
                starting &= platform && !frame.getMethodName().equals("getTask");
            }
            if (starting) return false;
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** A current deal as the v7 API lists it. */
    public static JsonObject deal(String id, int legacyId, String name) {
        JsonObject deal = new JsonObject();
        deal.addProperty("id", id);
        deal.addProperty("legacy_id", legacyId);
        deal.addProperty("name", name);
        deal.addProperty("created_at", "2024-01-01T10:00:00Z");
        deal.addProperty("updated_at", "2024-01-01T10:00:00Z");
        deal.addProperty("ends_at", "2099-01-01T10:00:00Z");
        return deal;
    }

    /** Draws the activity's window into a PNG file. */
    public static void picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
