package app.bridge3;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.camera.ArgumentMapper;
import app.sort.CompositeComparator;

import com.huawei.hms.maps.MapsInitializer;
import com.evsarix.fursuittv.DailyFurWidgetProvider;
import com.evsarix.fursuittv.FriendsLocationWidgetProvider;
import com.evsarix.fursuittv.HomeWidgetAlarmReceiver;
import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.MyCardShareWidgetProvider;
import com.evsarix.fursuittv.NfcCardService;
import com.evsarix.fursuittv.R;
import com.evsarix.fursuittv.UpcomingGatheringsWidgetProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;



public abstract class HomeWidgets {
    public static final int[] friendSlotIds = {R.id.widget_friend_slot_1, R.id.widget_friend_slot_2,
            R.id.widget_friend_slot_3, R.id.widget_friend_slot_4};
    public static final int[] friendAvatarIds = {R.id.widget_friend_avatar_1, R.id.widget_friend_avatar_2,
            R.id.widget_friend_avatar_3, R.id.widget_friend_avatar_4};
    public static final int[] friendNameIds = {R.id.widget_friend_name_1, R.id.widget_friend_name_2,
            R.id.widget_friend_name_3, R.id.widget_friend_name_4};
    public static final int[] friendDistanceIds = {R.id.widget_friend_distance_1, R.id.widget_friend_distance_2,
            R.id.widget_friend_distance_3, R.id.widget_friend_distance_4};
    public static final int[] gatheringSlotIds = {R.id.widget_gathering_slot_1, R.id.widget_gathering_slot_2,
            R.id.widget_gathering_slot_3};
    public static final int[] gatheringDateIds = {R.id.widget_gathering_date_1, R.id.widget_gathering_date_2,
            R.id.widget_gathering_date_3};
    public static final int[] gatheringTitleIds = {R.id.widget_gathering_title_1, R.id.widget_gathering_title_2,
            R.id.widget_gathering_title_3};
    public static final int[] gatheringMetaIds = {R.id.widget_gathering_meta_1, R.id.widget_gathering_meta_2,
            R.id.widget_gathering_meta_3};

    public static final void updateDailyWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews loading = new RemoteViews(context.getPackageName(), R.layout.widget_daily_fur);
            loading.setTextViewText(R.id.widget_daily_name, "");
            loading.setTextViewText(R.id.widget_daily_species, "");
            loading.setImageViewResource(R.id.widget_daily_avatar, R.drawable.widget_avatar_placeholder);
            loading.setOnClickPendingIntent(R.id.widget_daily_root,
                    AppHelpers.profileIntent(appWidgetId, null, context));
            appWidgetManager.updateAppWidget(appWidgetId, loading);
        }
        AppHelpers.executor.execute(new HomeWidgetUpdater(context, appWidgetManager, appWidgetIds, 0));
    }

    public static final void updateFriendsWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews loading = new RemoteViews(context.getPackageName(), R.layout.widget_friends_location);
            for (int i = 0; i < 4; i++) {
                loading.setImageViewResource(friendAvatarIds[i], R.drawable.widget_avatar_placeholder);
                loading.setTextViewText(friendNameIds[i], "");
                loading.setTextViewText(friendDistanceIds[i], "--");
                loading.setOnClickPendingIntent(friendSlotIds[i],
                        AppHelpers.profileNotificationIntent(context, null, appWidgetId, i));
            }
            appWidgetManager.updateAppWidget(appWidgetId, loading);
        }
        AppHelpers.executor.execute(new HomeWidgetUpdater(context, appWidgetManager, appWidgetIds, 1));
    }

    public static final void updateMyCardWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews loading = new RemoteViews(context.getPackageName(), R.layout.widget_my_card_share);
            bindMyCard(context, loading, appWidgetId, null, null);
            appWidgetManager.updateAppWidget(appWidgetId, loading);
        }
        AppHelpers.executor.execute(new HomeWidgetUpdater(context, appWidgetManager, appWidgetIds, 2));
    }

    public static final void updateGatheringsWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews loading = new RemoteViews(context.getPackageName(), R.layout.widget_upcoming_gatherings);
            for (int i = 0; i < 3; i++) {
                loading.setTextViewText(gatheringDateIds[i], "--");
                loading.setTextViewText(gatheringTitleIds[i], "");
                loading.setTextViewText(gatheringMetaIds[i], "");
                loading.setOnClickPendingIntent(gatheringSlotIds[i],
                        AppHelpers.gatheringNotificationIntent(context, appWidgetId, i, null));
            }
            loading.setOnClickPendingIntent(R.id.widget_gatherings_root,
                    AppHelpers.gatheringNotificationIntent(context, appWidgetId, 9, null));
            appWidgetManager.updateAppWidget(appWidgetId, loading);
        }
        AppHelpers.executor.execute(new HomeWidgetUpdater(context, appWidgetManager, appWidgetIds, 3));
    }

    public static final void signRequest(HttpURLConnection connection, String userHeader) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String method = connection.getRequestMethod();
        Locale locale = Locale.ROOT;
        String upperCase = method.toUpperCase(locale);
        URL url = connection.getURL();
        String query_md5 = url.getQuery();
        String normalized_query_string = "";
        if (query_md5 != null && !StringsKt.isBlank(query_md5)) {
            ArrayList list = new ArrayList<>();
            for (String part : (List<String>) StringsKt.split(query_md5, new char[]{}, false, 0)) {
                if (!StringsKt.isBlank(part)) {
                    int separator = StringsKt.indexOf(part, '=', 0, false);
                    String rawKey;
                    if (separator >= 0) {
                        rawKey = part.substring(0, separator);
                    } else {
                        rawKey = part;
                    }
                    String rawValue = "";
                    if (separator >= 0) {
                        rawValue = part.substring(separator + 1);
                    }
                    Charset UTF_8 = StandardCharsets.UTF_8;
                    String decodedKey = URLDecoder.decode(rawKey, UTF_8.name());
                    String decodedValue = URLDecoder.decode(rawValue, UTF_8.name());
                    list.add(new Pair(decodedKey, decodedValue));
                }
            }
            Function1[] selectors = {new ArgumentMapper(7), new ArgumentMapper(8)};
            CollectionsKt.sortWith(list, new CompositeComparator(selectors, 0));
            normalized_query_string = CollectionsKt.joinToString(list, "&", "", "", -1, "...", (Function1) new ArgumentMapper(9));
        }
        String path = url.getPath();
        String signing_string = upperCase + "\n" + (normalized_query_string.length() != 0 ? path + "?" + normalized_query_string : path) + "\n" + AppHelpers.sha256Hex("null");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = signing_string.getBytes(charset);
        String encoded = Base64.encodeToString(bytes, 10);
        String header_params = StringsKt.trimEnd(encoded, '=');
        String sign = AppHelpers.sha256Hex(signing_string + timestamp);
        connection.setRequestProperty("", timestamp);
        connection.setRequestProperty("x-api-userid", userHeader);
        connection.setRequestProperty("x-api-params", header_params);
        connection.setRequestProperty("x-api-sign", sign);
    }

    public static final void bindMyCard(Context context, RemoteViews views, int widgetId, WidgetSession session, Bitmap avatarBitmap) {
        String rawUsername;
        String trimmedUsername;
        String strippedUsername;
        String username = (session == null || (rawUsername = session.username) == null
                || (trimmedUsername = StringsKt.trim(rawUsername).toString()) == null
                || (strippedUsername = StringsKt.trimStart(trimmedUsername, '@')) == null || strippedUsername.length() <= 0)
                ? null : strippedUsername;
        String rawDisplayName = session != null ? session.displayName : null;
        String trimmedDisplayName;
        String displayName = (rawDisplayName == null
                || (trimmedDisplayName = StringsKt.trim(rawDisplayName).toString()) == null
                || trimmedDisplayName.length() <= 0) ? "" : trimmedDisplayName;
        if (avatarBitmap != null) {
            views.setImageViewBitmap(R.id.widget_my_card_avatar, avatarBitmap);
        } else {
            views.setImageViewResource(R.id.widget_my_card_avatar, R.drawable.widget_avatar_placeholder);
        }
        views.setTextViewText(R.id.widget_my_card_name, displayName);
        String usernameText = username != null ? "@".concat(username) : "\u767b\u5f55\u540e\u663e\u793a\u540d\u7247";
        views.setTextViewText(R.id.widget_my_card_username, usernameText);
        views.setTextViewText(R.id.widget_my_card_hint, "");
        ExecutorService executorService = AppHelpers.executor;
        int requestCode = widgetId + 74400;
        Intent intent;
        if (username != null && !StringsKt.isBlank(username)) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("fursuittv://profile/"
                    + Uri.encode(StringsKt.trimStart(StringsKt.trim(username).toString(), '@')) + "?action=share_card"));
            intent.setPackage(context.getPackageName());
            intent.addFlags(335544320);
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent == null || (intent = launchIntent.addFlags(335544320)) == null) {
                intent = new Intent(context, MainActivity.class);
                intent.addFlags(335544320);
            }
        }
        PendingIntent pendingIntentActivity = PendingIntent.getActivity(context, requestCode, intent, 201326592);
        views.setOnClickPendingIntent(R.id.widget_my_card_root, pendingIntentActivity);
    }

    public static final PendingIntent buildAlarmIntent(int requestCode, String action, Context context) {
        Intent intentAction = new Intent(context, HomeWidgetAlarmReceiver.class).setAction(action);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intentAction, 201326592);
        return broadcast;
    }

    public static final void cancelDailyAlarm(Context context) {
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = (AlarmManager) (systemService instanceof AlarmManager ? systemService : null);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(buildAlarmIntent(74001, "com.evsarix.fursuittv.widget.action.DAILY_REFRESH", context));
    }

    public static final void cancelFriendsAlarm(Context context) {
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = (AlarmManager) (systemService instanceof AlarmManager ? systemService : null);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(buildAlarmIntent(74002, "com.evsarix.fursuittv.widget.action.FRIENDS_REFRESH", context));
    }

    public static final void cancelGatheringsAlarm(Context context) {
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = (AlarmManager) (systemService instanceof AlarmManager ? systemService : null);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(buildAlarmIntent(74003, "com.evsarix.fursuittv.widget.action.GATHERINGS_REFRESH", context));
    }

    public static final String fingerprint(String value) {
        try {
            String trimmed = StringsKt.trim(value).toString();
            if (StringsKt.isBlank(trimmed)) {
                return "empty";
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = trimmed.getBytes(Charsets.UTF_8);
            byte[] digest = messageDigest.digest(bytes);
            String hexPrefix = StringsKt.take(ArraysKt.joinToString(digest, "", "", "", -1, "...", (Function1) new ArgumentMapper(13)), 12);
            return "len=" + trimmed.length() + ",sha256_12=" + hexPrefix;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final String firstNonBlank(String... values) {
        String found = null;
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            String candidate = values[i];
            if (candidate != null && !StringsKt.isBlank(candidate)) {
                found = candidate;
                break;
            }
            i++;
        }
        if (found != null) {
            return StringsKt.trim(found).toString();
        }
        return null;
    }

    public static final Map buildPushDeviceInfo(Context context) {
        String vendor = detectVendor();
        String region = detectRegion();
        boolean sdkAvailable = true;
        boolean mainland;
        if (!detectVendor().equals("")) {
            mainland = false;
        } else {
            String lowerRegion = detectRegion().toLowerCase(Locale.US);
            if (lowerRegion.equals("") || lowerRegion.equals("china") || StringsKt.contains(lowerRegion, "", false) || StringsKt.contains(lowerRegion, "", false)) {
                mainland = true;
            } else {
                String lowerCountry = Locale.getDefault().getCountry().toLowerCase(Locale.US);
                if (lowerCountry.equals("")) {
                    mainland = true;
                } else {
                    String lowerChannel = "official".toLowerCase(Locale.US);
                    mainland = lowerChannel.equals("") || lowerChannel.equals("") || lowerChannel.equals("");
                }
            }
        }
        if (vendor.equals("")) {
            // Touching the Mi push SDK; a failure marks it as unavailable.
            try {
                String command = MiPushClient.COMMAND_REGISTER;
            } catch (Throwable e) {
                sdkAvailable = false;
            }
        } else {
            sdkAvailable = false;
        }
        vendor.equals("");
        String platform = vendor.equals("") ? "" : "";
        vendor.equals("");
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Log.i("VendorPushBridge", "device info provider=" + vendor + " platform=" + platform
                + " eligible=false configured=false sdkAvailable=" + sdkAvailable + " mainland=" + mainland
                + " region=" + region + " brand=" + brand + " manufacturer=" + manufacturer + " model=" + model
                + " channel=official");
        Pair[] pairs = new Pair[11];
        pairs[0] = new Pair("provider", vendor);
        pairs[1] = new Pair("platform", vendor.equals("") ? "" : "");
        vendor.equals("");
        pairs[2] = new Pair("eligible", Boolean.FALSE);
        pairs[3] = new Pair("configured", Boolean.FALSE);
        pairs[4] = new Pair("sdkAvailable", Boolean.valueOf(sdkAvailable));
        pairs[5] = new Pair("mainland", Boolean.valueOf(mainland));
        pairs[6] = new Pair("region", region);
        pairs[7] = new Pair("brand", brand);
        pairs[8] = new Pair("manufacturer", manufacturer);
        pairs[9] = new Pair("model", model);
        pairs[10] = new Pair("appChannel", "official");
        return MapsKt.mapOf(pairs);
    }

    public static HttpJsonResponse httpGet(WidgetSession session, String path, Map query, boolean anonymous) {
        try {
            Integer userId = session.userId;
            String token = session.token;
            String apiBaseUrl = session.apiBaseUrl;
            if (path.length() <= 0 || !CharsKt.equals(path.charAt(0), '/', false)) {
                path = "/".concat(path);
            }
            String base = StringsKt.trimEnd(apiBaseUrl, '/');
            String queryString = CollectionsKt.joinToString((Iterable) query.entrySet(), "&", "", "", -1, "...", (Function1) new ArgumentMapper(6));
            String fullUrl = queryString.length() == 0 ? base + path : base + path + "?" + queryString;
            URL url = null;
            try {
                url = new URL(fullUrl);
            } catch (Exception e) {
            }
            if (url != null) {
                URLConnection connection = url.openConnection();
                HttpURLConnection httpConnection;
                if (connection instanceof HttpURLConnection) {
                    httpConnection = (HttpURLConnection) connection;
                } else {
                    httpConnection = null;
                }
                if (httpConnection != null) {
                    try {
                        httpConnection.setRequestMethod("GET");
                        httpConnection.setConnectTimeout(8000);
                        httpConnection.setReadTimeout(8000);
                        httpConnection.setRequestProperty("Accept", "application/json");
                        if (!anonymous && token != null && !StringsKt.isBlank(token)) {
                            httpConnection.setRequestProperty("Authorization", "Bearer ".concat(token));
                        }
                        signRequest(httpConnection,
                                !anonymous && userId != null && userId.intValue() > 0 ? String.valueOf(userId.intValue()) : "0");
                        int responseCode = httpConnection.getResponseCode();
                        String body = AppHelpers.readStreamAsText(200 <= responseCode && responseCode < 300
                                ? httpConnection.getInputStream() : httpConnection.getErrorStream());
                        return new HttpJsonResponse(responseCode, body);
                    } catch (Exception e) {
                        Log.w("HomeWidgets", "GET " + url + " failed", e);
                        return null;
                    } finally {
                        httpConnection.disconnect();
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final String fetchRegId(Context context) {
        String result = "";
        String cached = null;
        String regId;
        try {
            String command = MiPushClient.COMMAND_REGISTER;
            Method method = MiPushClient.class.getMethod("getRegId", Context.class);
            Object value = method.invoke(null, context.getApplicationContext());
            String str;
            if (value instanceof String) {
                str = (String) value;
            } else {
                str = null;
            }
            if (str != null) {
                regId = StringsKt.trim(str).toString();
            } else {
                regId = null;
            }
            if (regId == null) {
                regId = "";
            }
        } catch (Throwable th) {
            regId = "";
        }
        if (!StringsKt.isBlank(regId)) {
            Log.i("VendorPushBridge", "getRegId read from SDK regId=" + fingerprint(regId));
            saveRegId(context, regId);
            return regId;
        }
        String stored = context.getApplicationContext().getSharedPreferences("fursuittv_vendor_push", 0)
                .getString("", "");
        if (stored != null) {
            cached = StringsKt.trim(stored).toString();
        }
        if (cached != null) {
            result = cached;
        }
        if (!StringsKt.isBlank(result)) {
            Log.i("VendorPushBridge", "getRegId read from receiver cache regId=" + fingerprint(result));
        }
        return result;
    }

    public static final boolean bootstrapMapIdentity(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("agconnect-services.json");
            String json;
            try {
                byte[] bytes = ByteStreamsKt.readBytes(inputStream);
                json = new String(bytes, Charsets.UTF_8);
            } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            inputStream.close();
            JSONObject root = new JSONObject(json);
            JSONObject client = root.optJSONObject("client");
            JSONObject appInfo = root.optJSONObject("app_info");
            String appId = firstNonBlank(client != null ? client.optString("app_id") : null,
                    appInfo != null ? appInfo.optString("app_id") : null,
                    client != null ? client.optString("product_id") : null);
            String apiKey = firstNonBlank(client != null ? client.optString("api_key") : null);
            String region = firstNonBlank(root.optString("region"), "");
            String upperCase = region != null ? region.toUpperCase(Locale.US) : null;
            if (appId != null && !StringsKt.isBlank(appId)) {
                MapsInitializer.class.getMethod("setAppId", String.class).invoke(null, appId);
            }
            if (apiKey != null && !StringsKt.isBlank(apiKey)) {
                MapsInitializer.class.getMethod("setApiKey", String.class).invoke(null, apiKey);
            }
            if (upperCase != null && !StringsKt.isBlank(upperCase)) {
                try {
                    MapsInitializer.class.getMethod("setGrsCountryCode", String.class).invoke(null, upperCase);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            boolean hasAppId = appId != null && !StringsKt.isBlank(appId);
            boolean hasApiKey = apiKey != null && !StringsKt.isBlank(apiKey);
            Log.i("HuaweiMapIdentity", "Petal map identity installed appId=" + hasAppId + " apiKey=" + hasApiKey
                    + " country=" + (upperCase == null ? "default" : upperCase));
            return hasAppId && hasApiKey;
        } catch (Throwable th) {
            Log.w("HuaweiMapIdentity", "Petal map identity bootstrap skipped: ".concat(th.getClass().getSimpleName()));
            return false;
        }
    }

    public static WidgetSession loadSession(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", 0);
        String displayName = null;
        String storedToken = sharedPreferences.getString("flutter.fursuit_token", null);
        String token;
        if (storedToken == null || (token = StringsKt.trim(storedToken).toString()) == null || token.length() <= 0) {
            token = null;
        }
        String userJson = sharedPreferences.getString("flutter.fursuit_user", null);
        Integer userId;
        if (userJson != null && !StringsKt.isBlank(userJson)) {
            try {
                userId = AppHelpers.toIntOrNull(new JSONObject(userJson).opt(""));
            } catch (Exception e) {
                userId = null;
            }
        } else {
            userId = null;
        }
        // The token payload is a second source for the user id.
        Integer tokenUserId;
        if (token != null && !StringsKt.isBlank(token)) {
            List parts = StringsKt.split(token, new char[]{}, false, 0);
            if (parts.size() >= 2) {
                try {
                    byte[] payload = Base64.decode(AppHelpers.padBase64((String) parts.get(1)), 0);
                    String payloadJson = new String(payload, StandardCharsets.UTF_8);
                    JSONObject claims = new JSONObject(payloadJson);
                    tokenUserId = AppHelpers.toIntOrNull(claims.opt(""));
                    if (tokenUserId == null) {
                        tokenUserId = AppHelpers.toIntOrNull(claims.opt("user_id"));
                        if (tokenUserId == null) {
                            tokenUserId = AppHelpers.toIntOrNull(claims.opt("sub"));
                        }
                    }
                } catch (Exception e) {
                    tokenUserId = null;
                }
            } else {
                tokenUserId = null;
            }
        } else {
            tokenUserId = null;
        }
        if (userId == null) {
            userId = tokenUserId;
        }
        String storedBaseUrl = sharedPreferences.getString("flutter.widget_api_base_url", null);
        String trimmedBaseUrl;
        if (storedBaseUrl != null) {
            trimmedBaseUrl = StringsKt.trim(storedBaseUrl).toString();
        } else {
            trimmedBaseUrl = null;
        }
        String baseUrl = StringsKt.trimEnd(trimmedBaseUrl == null ? "" : trimmedBaseUrl, '/');
        String apiBaseUrl;
        if (baseUrl.length() != 0) {
            try {
                Uri uri = Uri.parse(baseUrl);
                String scheme = uri.getScheme();
                if (scheme != null && !StringsKt.isBlank(scheme)) {
                    String host = uri.getHost();
                    if (host != null && !StringsKt.isBlank(host)) {
                        apiBaseUrl = !StringsKt.endsWith(baseUrl, "/api", false) ? baseUrl.concat("/api") : baseUrl;
                    } else {
                        apiBaseUrl = "https://api.service.example/api";
                    }
                } else {
                    apiBaseUrl = "https://api.service.example/api";
                }
            } catch (Exception e) {
                apiBaseUrl = "https://api.service.example/api";
            }
        } else {
            apiBaseUrl = "https://api.service.example/api";
        }
        String avatarUrl;
        if (userJson != null && !StringsKt.isBlank(userJson)) {
            try {
                JSONObject user = new JSONObject(userJson);
                String avatar = AppHelpers.optNonEmptyString(user, "avatar_url");
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "avatarUrl");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcase_portrait");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcasePortrait");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcase_landscape");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcaseLandscape");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcase_other");
                }
                if (avatar == null) {
                    avatar = AppHelpers.optNonEmptyString(user, "showcaseOther");
                }
                avatarUrl = AppHelpers.resolveUrl(avatar, apiBaseUrl);
            } catch (Exception e) {
                avatarUrl = null;
            }
        } else {
            avatarUrl = null;
        }
        String username;
        if (userJson != null && !StringsKt.isBlank(userJson)) {
            try {
                String rawUsername = AppHelpers.optNonEmptyString(new JSONObject(userJson), "username");
                if (rawUsername != null) {
                    username = StringsKt.trimStart(rawUsername, '@');
                    if (username == null || username.length() <= 0) {
                        username = null;
                    }
                } else {
                    username = null;
                }
            } catch (Exception e) {
                username = null;
            }
        } else {
            username = null;
        }
        if (userJson != null && !StringsKt.isBlank(userJson)) {
            try {
                JSONObject user = new JSONObject(userJson);
                String name = AppHelpers.optNonEmptyString(user, "nickname");
                if (name == null) {
                    name = AppHelpers.optNonEmptyString(user, "display_name");
                }
                if (name == null) {
                    name = AppHelpers.optNonEmptyString(user, "displayName");
                }
                displayName = name;
            } catch (Exception e) {
            }
        }
        String shownName = displayName == null ? username : displayName;
        return new WidgetSession(token, userId, username, shownName, apiBaseUrl, avatarUrl);
    }

    public static final ArrayList parseFriends(JSONArray jSONArray, String baseUrl) {
        ArrayList list = new ArrayList<>();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jSONArray.optJSONObject(i);
            if (item != null) {
                String sessionUuid = StringsKt.trim(item.optString("session_uuid")).toString();
                Integer targetId = AppHelpers.toIntOrNull(item.opt("target_user_id"));
                int targetUserId;
                if (targetId != null) {
                    targetUserId = targetId;
                } else {
                    targetUserId = 0;
                }
                String targetUsername = StringsKt.trim(item.optString("target_username")).toString();
                if (sessionUuid.length() != 0 && targetUserId > 0 && targetUsername.length() != 0) {
                    String avatar = AppHelpers.optNonEmptyString(item, "target_avatar_url");
                    if (avatar == null) {
                        avatar = AppHelpers.optNonEmptyString(item, "target_avatar");
                        if (avatar == null) {
                            avatar = AppHelpers.optNonEmptyString(item, "avatar_url");
                        }
                    }
                    String targetNickname = StringsKt.trim(item.optString("target_nickname")).toString();
                    String avatarUrl = AppHelpers.resolveUrl(avatar, baseUrl);
                    list.add(new DirectShareSummary(sessionUuid, targetUsername, targetUserId, targetNickname, avatarUrl));
                }
            }
        }
        return list;
    }

    public static final UpcomingGatheringItem parseGathering(JSONObject jSONObject, int year, int month) {
        Integer id = AppHelpers.toIntOrNull(jSONObject.opt(""));
        if (id == null) {
            return null;
        }
        int idValue = id;
        Integer day = AppHelpers.toIntOrNull(jSONObject.opt("day"));
        if (day == null) {
            return null;
        }
        int dayValue = day;
        LocalDate date;
        try {
            date = LocalDate.of(year, month, dayValue);
        } catch (Exception e) {
            return null;
        }
        String title = AppHelpers.optNonEmptyString(jSONObject, "title");
        if (title == null) {
            title = "";
        }
        String location = AppHelpers.optNonEmptyString(jSONObject, "location");
        if (location == null && (location = AppHelpers.optNonEmptyString(jSONObject, "locationPublic")) == null && (location = AppHelpers.optNonEmptyString(jSONObject, "location_public")) == null) {
            location = "";
        }
        String time = AppHelpers.optNonEmptyString(jSONObject, "time");
        String eventTime = time == null ? AppHelpers.optNonEmptyString(jSONObject, "event_time") : time;
        String status = AppHelpers.optNonEmptyString(jSONObject, "status");
        return new UpcomingGatheringItem(idValue, title, location, date, eventTime, status == null ? "upcoming" : status);
    }

    public static void resetScroll(Activity activity) {
        View root = activity.getWindow().getDecorView();
        View content = activity.findViewById(android.R.id.content);
        root.scrollTo(0, 0);
        root.setTranslationY(0.0F);
        if (content != null) {
            content.scrollTo(0, 0);
        }
        if (content != null) {
            content.setTranslationY(0.0F);
        }
    }

    public static final String detectRegion() {
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"", "ro.miui.build.region",
                "ro.product.locale.region", "ro.product.mod_device"})) {
            String value = "";
            try {
                Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
                Object[] args = {key, ""};
                String trimmed = null;
                Object result = method.invoke(null, args);
                String str;
                if (result instanceof String) {
                    str = (String) result;
                } else {
                    str = null;
                }
                if (str != null) {
                    trimmed = StringsKt.trim(str).toString();
                }
                if (trimmed != null) {
                    value = trimmed;
                }
            } catch (Throwable th) {
            }
            if (!StringsKt.isBlank(value)) {
                return value;
            }
        }
        String country = Locale.getDefault().getCountry();
        return country;
    }

    public static final String detectVendor() {
        String manufacturer = Build.MANUFACTURER;
        Locale locale = Locale.US;
        String lowerManufacturer = manufacturer.toLowerCase(locale);
        String brand = Build.BRAND;
        String lowerBrand = brand.toLowerCase(locale);
        if (StringsKt.contains(lowerManufacturer, "", false) || StringsKt.contains(lowerBrand, "", false) || StringsKt.contains(lowerBrand, "redmi", false) || StringsKt.contains(lowerBrand, "poco", false) || lowerBrand.equals("")) {
            return "";
        }
        if (StringsKt.contains(lowerBrand, "oppo", false) || StringsKt.contains(lowerManufacturer, "oppo", false) || StringsKt.contains(lowerBrand, "oneplus", false) || StringsKt.contains(lowerManufacturer, "oneplus", false) || StringsKt.contains(lowerBrand, "realme", false) || StringsKt.contains(lowerManufacturer, "realme", false)) {
            return "oppo";
        }
        if (StringsKt.contains(lowerBrand, "vivo", false) || StringsKt.contains(lowerManufacturer, "vivo", false) || StringsKt.contains(lowerBrand, "", false)) {
            return "vivo";
        }
        return "";
    }

    public static final void saveRegId(Context context, String str) {
        String trimmed = StringsKt.trim(str).toString();
        if (StringsKt.isBlank(trimmed)) {
            return;
        }
        context.getApplicationContext().getSharedPreferences("fursuittv_vendor_push", 0).edit()
                .putString("", trimmed).apply();
        Log.i("VendorPushBridge", "regId saved " + fingerprint(trimmed));
    }

    public static final void setNfcEmulation(boolean enabled) {
        NfcCardService.enabled = enabled;
        if (!enabled) {
            NfcCardService.ndefBytes = null;
            NfcCardService.ccBytes = null;
        }
        Log.d("NfcCardService", "NFC Emulation ".concat(enabled ? "ENABLED" : "DISABLED"));
    }

    public static final FriendDistanceItem toFriendLocation(DirectShareSummary directShareSummary, Double d) {
        String name = directShareSummary.targetNickname;
        if (StringsKt.isBlank(name)) {
            name = directShareSummary.targetUsername;
        }
        return new FriendDistanceItem(directShareSummary.targetUserId, directShareSummary.targetUsername, name, directShareSummary.targetAvatarUrl, d);
    }

    public static final LinkedHashMap jsonToMap(JSONObject jSONObject) {
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jSONObject.get(key);
                if (value instanceof JSONObject) {
                    value = jsonToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    ArrayList list = new ArrayList<>();
                    JSONArray jSONArray = (JSONArray) value;
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        Object element = jSONArray.get(i);
                        if (element instanceof JSONObject) {
                            element = jsonToMap((JSONObject) element);
                        }
                        list.add(element);
                    }
                    value = list;
                }
                map.put(key, value);
            }
            return map;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void initialize(Context context) {
        // Vendor push, map and device services start only once the privacy consent is recorded;
        // until then ChannelHandler's applyPrivacyConsent starts them.
        SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", 0);
        if (!prefs.getBoolean("flutter.fursuit_privacy_consent_accepted_v2", false)) {
            return;
        }
        initPushServices(context);
        initMapServices(context);
        initDeviceServices(context);
    }

    public static void initPushServices(Context context) {
        fetchRegId(context);
    }

    public static void initMapServices(Context context) {
        bootstrapMapIdentity(context);
    }

    public static void initDeviceServices(Context context) {
        buildPushDeviceInfo(context);
    }

    public static void refreshDailyWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DailyFurWidgetProvider.class));
        if (appWidgetIds.length == 0) {
            return;
        }
        updateDailyWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static void refreshFriendsWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, FriendsLocationWidgetProvider.class));
        if (appWidgetIds.length == 0) {
            return;
        }
        updateFriendsWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static void refreshMyCardWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyCardShareWidgetProvider.class));
        if (appWidgetIds.length == 0) {
            return;
        }
        updateMyCardWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static void refreshGatheringsWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, UpcomingGatheringsWidgetProvider.class));
        if (appWidgetIds.length == 0) {
            return;
        }
        updateGatheringsWidgets(context, appWidgetManager, appWidgetIds);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
