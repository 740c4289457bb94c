/*
 * Sends the SDK's HTTP requests through one shared OkHttp client and reports each outcome to an
 * optional ApiCallback2. Each endpoint method builds a URL and a path string, gets headers from
 * NetworkManagerHelper.buildHeaders and hands everything to performRequest. performRequest stops
 * early when ConnectionChecker finds no fast connection, when building the body runs out of
 * memory, or when a JVM proxy property is set; otherwise it enqueues the call asynchronously.
 * Responses go to handleSuccess or handleError, which post the callback, and any error report to
 * metadataReporter, to the main looper.
 */
package com.lorveria.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorveria.helper.LogManager;
import com.lorveria.metadata.ApiError;
import com.lorveria.metadata.ErrorReporter;
import com.lorveria.network.callback.ApiCallback2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Network manager is used for initializing OkHttpClient to set timeout and add interceptor.
 * It receives received request and return response using callback.
 */
@SuppressWarnings("RedundantSuppression, WeakerAccess")
public class NetworkManager {

	/**
	 * One client serves every request, so the 60-second connect, write and read timeouts and the
	 * RequestInterceptor apply to all calls made by this instance.
	 */
	private final OkHttpClient client;

	@NonNull private final String apiKey;
	@NonNull private final String apiSecret;
	@NonNull private final String deviceId;
	@NonNull private final ErrorReporter metadataReporter;

	/**
	 * The credentials and device id are fixed for the instance's lifetime; every URL and header
	 * set below is built from them.
	 */
	NetworkManager(@NonNull String apiKey, @NonNull String apiSecret, @NonNull String deviceId, @NonNull ErrorReporter metadataReporter) {
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.deviceId = deviceId;
		this.metadataReporter = metadataReporter;

		// construct okhttpclient
		this.client = new OkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS) // connect timeout
				.writeTimeout(60, TimeUnit.SECONDS)   // write timeout
				.readTimeout(60, TimeUnit.SECONDS)   // read timeout
				.addInterceptor(new NetworkManagerHelper.RequestInterceptor()) // request interceptor
				.build();

		// Runs after the client is built, once for each NetworkManager that is constructed.
		NetworkManagerHelper.initialize();
	}

	/** location_requests (POST devices/{deviceId}/location_requests) */
	void sendLocationRequest(@NonNull final Context context,
	                         @NonNull final JSONObject parameters,
	                         @Nullable final ApiCallback2 clientCallback) {
		// The header path is the URL with the base removed, while the short label
		// "location_requests" is what performRequest passes to endpointInfo when it builds an
		// error.
		String url = UrlConstants.DEVICES_URL + deviceId + "/location_requests";
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, "devices/" + deviceId + "/location_requests");
		performRequest(context, NetworkManagerHelper.HTTPMethodType.Post, url, "location_requests", headers, parameters, clientCallback);
	}

	/** location_requests (POST devices/{deviceId}/location_requests/{request_id}) */
	void sendLocationRequestUpdate(@NonNull final Context context,
	                               @NonNull final JSONObject parameters,
	                               @NonNull final String requestId,
	                               @Nullable final ApiCallback2 clientCallback) {
		// The same label as the create call is reused, so errors from updates and creations are
		// reported under one endpoint name; requestId is inserted into the URL and the header path
		// unchanged.
		String url = UrlConstants.DEVICES_URL + deviceId + "/location_requests/" + requestId;
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, "devices/" + deviceId + "/location_requests/" + requestId);
		performRequest(context, NetworkManagerHelper.HTTPMethodType.Post, url, "location_requests", headers, parameters, clientCallback);
	}

	/** Device request; method and path depend on the request type */
	void sendRequest(@NonNull final Context context,
	                 @NonNull final NetworkManagerHelper.HTTPRequestType requestType,
	                 @NonNull final JSONObject parameters,
	                 @NonNull final String[] additionalComponents,
	                 @Nullable final ApiCallback2 clientCallback) {
		// fullPath has three uses: the URL suffix after API_URL, the path given to buildHeaders,
		// and the error label.
		String fullPath = NetworkManagerHelper.buildPath(deviceId, requestType, additionalComponents);
		String url = UrlConstants.API_URL + fullPath;
		NetworkManagerHelper.HTTPMethodType methodType = NetworkManagerHelper.getMethodType(requestType);
		// If either credential were null, nothing would be sent and the callback would never be
		// called.
		if (apiSecret != null && apiKey != null) {
			Map<String, String> header = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, fullPath);
			performRequest(context, methodType, url, fullPath, header, parameters, clientCallback);
		}
	}

	/** beacons (POST [base]/beacons) */
	void sendBeacons(@NonNull final Context context,
	                 @NonNull final JSONObject parameters,
	                 @Nullable final ApiCallback2 clientCallback) {
		postToEndpoint(context, "beacons", parameters, clientCallback);
	}

	/**
	 * Send data using given data ingestion api, post parameters. Error, Locations, Visits, Traces
	 */
	void sendData(@NonNull final Context context,
	              @NonNull final JSONObject parameters,
	              @NonNull final NetworkManagerHelper.DataIngestType dataIngestType,
	              @Nullable final ApiCallback2 clientCallback) {
		String path;

		// The errors case returns early because device errors go to ERRORS_URL rather than the
		// data-ingest base used by postToEndpoint.
		switch (dataIngestType) {
			case locations:
				path = "locations";
				break;
			case visits:
				path = "visits";
				break;
			case traces:
				path = "traces";
				break;
			case errors:
				sendDeviceErrors(context, parameters, clientCallback);
				return;
			default:
				path = null;
				break;
		}
		postToEndpoint(context, path, parameters, clientCallback);
	}

	/** devices_errors (POST [base]/devices_errors) */
	private void sendDeviceErrors(@NonNull final Context context,
	                              @NonNull final JSONObject parameters,
	                              @Nullable final ApiCallback2 clientCallback) {
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, "devices_errors");
		performRequest(context, NetworkManagerHelper.HTTPMethodType.Post, UrlConstants.ERRORS_URL + "devices_errors", "devices_errors", headers, parameters, clientCallback);
	}

	// region endpoints

	private void postToEndpoint(@NonNull final Context context,
	                            @Nullable final String endpoint, // endpoint name, devices, locations, traces....
	                            @NonNull final JSONObject parameters,
	                            @Nullable final ApiCallback2 clientCallback) {
		// The endpoint name has three uses: it is appended to DATA_INGEST_URL, passed as the
		// header path and used as the error label; for example, "visits" posts to DATA_INGEST_URL
		// + "visits" and labels failures "visits".
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, endpoint);
		performRequest(context, NetworkManagerHelper.HTTPMethodType.Post, UrlConstants.DATA_INGEST_URL + endpoint, endpoint, headers, parameters, clientCallback);
	}
	// endregion

	// region public network requests

	/** 2.0/areas/find (GET) */
	void findAreas(@NonNull final Context context,
	               double latitude,
	               double longitude,
	               @Nullable final ApiCallback2 clientCallback) {
		final NetworkManagerHelper.HTTPMethodType methodType = NetworkManagerHelper.HTTPMethodType.Get;
		// An anonymous JSONObject subclass is filled in its initializer; org.json rejects NaN or
		// infinite doubles with JSONException, which is only printed here, so the GET still goes
		// out without those keys.
		final JSONObject params = new JSONObject() {{
			try {
				put("latitude", latitude);
				put("longitude", longitude);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}};
		String path = "2.0/areas/find";
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, path);
		performRequest(context, methodType, UrlConstants.AREAS_FIND_URL, path, headers, params, clientCallback);
	}

	/** Fetch local channel (GET localChannel.json) */
	void fetchLocalChannel(@NonNull final Context context,
	                       @Nullable final ApiCallback2 clientCallback) {
		final NetworkManagerHelper.HTTPMethodType methodType = NetworkManagerHelper.HTTPMethodType.Get;
		final String path = "localChannel.json";
		Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, apiSecret, apiKey, path);
		// No parameters are passed, so configureRequest receives null for this GET.
		performRequest(context, methodType, UrlConstants.LOCAL_CHANNEL_URL, path, headers, null, clientCallback);
	}
	// endregion

	/**
	 * Add headers in request builders.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	private void addHeaders(@NonNull Context context, @NonNull Request.Builder requestBuilder, @Nullable Map<String, String> headers) {
		// Caller headers are added first and User-Agent last, as "Android " plus the package name;
		// any exception, such as OkHttp rejecting an invalid header name or value, is logged and
		// the request continues with the headers added so far.
		try {
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					requestBuilder.addHeader(entry.getKey(), entry.getValue());
				}
			}
			requestBuilder.addHeader(
					"User-Agent",
					"Android " + context.getPackageName()
			);
		} catch (Exception e) {
			LogManager.logError("NetworkManager", "Couldn't build header's requestBuilder");
		}
	}

	/**
	 * Send request to server with given data.
	 */
	private void performRequest(@NonNull final Context context, @NonNull NetworkManagerHelper.HTTPMethodType httpMethod, @NonNull final String url, @NonNull String path, @Nullable final Map<String, String> headerParams, @Nullable JSONObject parameters, final ApiCallback2 callback) {

		// first check if we have internet
		if (!ConnectionChecker.isNetworkAvailableFast(context)) {
			// With no fast connection, nothing is enqueued and only onNoConnection is signalled;
			// no error is reported to metadataReporter.
			LogManager.log("NetworkManager", "Internet connection not fast enough", LogManager.Level.WARNING);
			if (callback != null) { callback.onNoConnection(); }
			return;
		}

		// create the complete request
		Request.Builder requestBuilder = new Request.Builder().url(url);
		addHeaders(context, requestBuilder, headerParams); // Add headers
		try {
			// An OutOfMemoryError while configuring the body is reported, to the callback too. The
			// request is then not sent.
			NetworkManagerHelper.configureRequest(requestBuilder, url, parameters, httpMethod);
		}
		catch (OutOfMemoryError error) {
			ApiError apiError = new ApiError("OOM while sending: " + url);
			this.metadataReporter.reportError(context, apiError);
			if (callback != null) { callback.onFailure(apiError); }
			return;
		}
		// The Request is immutable from here on; the async callbacks below read its url() for
		// logging.
		final Request request = requestBuilder.build();

		// --- Ensure we're not using proxy
		boolean isProxySet = System.getProperty("https.proxyHost") != null || System.getProperty("http.proxyHost") != null;
		// The proxy check reads JVM system properties only; when either host is set and a callback
		// exists, the callback gets onFailure with a null error and the request is not sent.
		if (isProxySet && callback != null) {
			callback.onFailure(null);
		}
		else {
			// print request url before executing
			LogManager.log("NetworkManager", "-> performing " + request.method() + " on " + request.url(), LogManager.Level.VERBOSE);
			// print request parameters before executing
			if (parameters == null) {
				// A null parameter object is logged with plain string concatenation because
				// logJson takes a JSONObject.
				LogManager.log("NetworkManager", "-> with params: " + parameters, LogManager.Level.VERBOSE);
			}
			else {
				LogManager.logJson("NetworkManager-> with params: ", parameters, LogManager.Level.VERBOSE);
			}

			// --- execute async request
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onResponse(Call call, Response response) {
					// Success needs a 2xx status and a non-null body; any other response,
					// including a 2xx with no body, is routed to handleError.
					if (response.isSuccessful() && response.body() != null) {
						handleSuccess(context, request, response, callback);
					}
					else {
						// 401 and 422 additionally write a hint about the manifest keys to logcat
						// before the normal error handling runs.
						if (response.code() == 422 || response.code() == 401) {
							Log.e("LorveRia", " Check API key and Secret have been well set in the App AndroidManifest.xml");
						}
						handleError(context, url, path, response, callback);
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					// print error
					LogManager.log("NetworkManager", "-> on " + request.url() + " error : " + e.getLocalizedMessage(), LogManager.Level.ERROR);

					// send result to callback
					final ApiError error = new ApiError("Android HttpError", NetworkManagerHelper.endpointInfo(path), null, NetworkManagerHelper.errorDescription(url, 0, e));
					// OkHttp calls onFailure on its own worker thread, so reporting and the
					// callback are posted to the main looper; the status code passed to
					// errorDescription is 0 because no HTTP response exists.
					new Handler(context.getMainLooper()).post(() -> {
						NetworkManager.this.metadataReporter.reportError(context, error);
						if (callback != null) { callback.onFailure(error); }
					});
				}
			});
		}

	}

	/**
	 * Handle success response, parse it and send response to callback and handle it in sdk callback
	 */
	private void handleSuccess(@NonNull Context context, @NonNull Request request, @NonNull Response response, @Nullable ApiCallback2 callback) {
		try {
			assert response.body() != null;

			// string() reads and consumes the whole body, so it can be read only once; here its
			// text is both logged and parsed.
			String responseString = response.body().string();
			LogManager.log("NetworkManager", "-> on " + request.url() + " code: " + response.code() + " response : \n", LogManager.Level.DEBUG);
			LogManager.log("NetworkManager", responseString, LogManager.Level.VERBOSE);

			// An empty body yields the String "{}" rather than a JSONObject; otherwise nextValue
			// returns whatever the text starts with, for example a JSONArray for "[1,2]" or a
			// JSONObject for "{\"a\":1}".
			final Object result = responseString.length() != 0 ? new JSONTokener(responseString).nextValue() : "{}";
			new Handler(context.getMainLooper()).post(() -> {
				if (callback != null) { callback.onSuccess(result); }
			});
		}
		catch (Exception e) {
			String errorMessage = "Created Exception while parsing successful request's response : " + request.url();
			// On a parse or read failure, the callback is called directly on the OkHttp thread
			// rather than through the main-looper Handler, and nothing is sent to
			// metadataReporter.
			if (callback != null) { callback.onFailure(new ApiError(errorMessage)); }
			LogManager.log("NetworkManager", errorMessage, LogManager.Level.ERROR);
		}
	}

	/** Handle error response and pass the error to the reporter and callback */
	private void handleError(@NonNull Context context, @NonNull String url, @NonNull String path, @NonNull Response response, @Nullable ApiCallback2 callback) {
		try {
			final int code = response.code();
			// A missing body is logged as the literal text "null".
			String failResponse = response.body() != null ? response.body().string() : "null";

			LogManager.log("NetworkManager", "-> on " + url + " code: " + response.code() + " response : \n", LogManager.Level.ERROR);
			LogManager.log("NetworkManager", failResponse, LogManager.Level.ERROR);

			// Unlike a transport failure, the real HTTP status code goes into the description and
			// no exception is attached.
			final ApiError error = new ApiError("Android HttpError", NetworkManagerHelper.endpointInfo(path), null, NetworkManagerHelper.errorDescription(url, code, null));
			new Handler(context.getMainLooper()).post(() -> {
				NetworkManager.this.metadataReporter.reportError(context, error);
				if (callback != null) { callback.onFailure(error); }
			});
		}
		catch (Exception e) {
			String errorMessage = "Created Exception while parsing successful request's response : " + url + path;
			if (callback != null) { callback.onFailure(new ApiError(errorMessage)); }
			LogManager.log("NetworkManager", errorMessage, LogManager.Level.ERROR);
		}
	}

	/**
	 * Exposes the reporter that this class also uses for network and OOM errors, so callers can
	 * file errors to the same place.
	 */
	@NonNull
	ErrorReporter getMetadataReporter() { return this.metadataReporter; }
}
