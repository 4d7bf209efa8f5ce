/*
 * Refreshes four kinds of home-screen widget from a Runnable, where mode picks which one. Each
 * update routine loads the stored widget session and fetches JSON through HomeWidgets.httpGet. It
 * turns the response into item objects and loads avatar bitmaps, then builds one RemoteViews per
 * widget id and pushes it with AppWidgetManager.updateAppWidget. Every slot first gets placeholder
 * text and a default tap target, and slots that have data are then overwritten, so a failed or
 * empty response still yields a complete layout. The friends routine also decrypts AES-GCM
 * location payloads for each direct share and measures the distance from the user to each friend.
 */
package app.bridge3;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;

import com.evsarix.fursuittv.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class HomeWidgetUpdater implements Runnable {
    /**
     * Number of friend slots rendered. It limits the sorted friend list and indexes the
     * HomeWidgets.friend*Ids arrays, so each of those arrays needs at least this many entries.
     */
    private static final int FRIENDS_LOCATION_LIMIT = 4;
    /**
     * Number of gathering slots rendered. It indexes the HomeWidgets.gathering*Ids arrays and is
     * also the count of distinct events at which the month scan stops early.
     */
    private static final int GATHERINGS_LIMIT = 3;

    /**
     * Read only by run: 0 is daily fur, 1 is friends location, 2 is my card, and any other value
     * is upcoming gatherings.
     */
    public final int mode;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] appWidgetIds;

    /**
     * Only stores its arguments; all network and bitmap work happens when run is invoked.
     */
    public HomeWidgetUpdater(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int mode) {
        this.mode = mode;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public final void run() {
        // Any value other than 0, 1 or 2, negatives included, falls to the default branch and
        // updates the gatherings widgets.
        switch (mode) {
            case 0:
                updateDailyFurWidgets(context, appWidgetManager, appWidgetIds);
                return;
            case 1:
                updateFriendsLocationWidgets(context, appWidgetManager, appWidgetIds);
                return;
            case 2:
                updateMyCardWidgets(context, appWidgetManager, appWidgetIds);
                return;
            default:
                updateUpcomingGatheringsWidgets(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * The logo is requested at 14 dp converted to pixels; the result may be null, and callers
     * check for that before setting it on a view.
     */
    private static Bitmap loadLogoBitmap(Context context) {
        return LogoBitmapCache.loadLogoBitmap(context, AppHelpers.dpToPx(context, 14.0F));
    }

    /**
     * Returns the avatar URL stored in the session, which may be null.
     */
    private static String loadAvatarBase(Context context) {
        return HomeWidgets.loadSession(context).userAvatarUrl;
    }

    // Warms the badge cache for the user's own avatar in every size the widgets use.
    private static void prefetchMyCardBadgeIfNeeded(Context context, String avatarBase) {
        if (avatarBase != null && !StringsKt.isBlank(avatarBase)) {
            BadgeBitmapLoader.loadBadge(AppHelpers.dpToPx(context, 44.0F), avatarBase);
            BadgeBitmapLoader.loadBadge(AppHelpers.dpToPx(context, 34.0F), avatarBase);
            BadgeBitmapLoader.loadBadge(AppHelpers.dpToPx(context, 46.0F), avatarBase);
        }
    }

    /**
     * Loads the user's avatar once at 46 dp and shares it across every widget id. Binding is
     * delegated to HomeWidgets.bindMyCard, which gets a null bitmap when the session stores no
     * avatar URL.
     */
    private static void updateMyCardWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The returned bitmap is ignored here; all four update routines open with this same
        // logo-and-badge prelude.
        loadLogoBitmap(context);
        String avatarBase = loadAvatarBase(context);
        prefetchMyCardBadgeIfNeeded(context, avatarBase);
        WidgetSession session = HomeWidgets.loadSession(context);
        Bitmap avatarBitmap = null;
        String avatarUrl = session.userAvatarUrl;
        if (avatarUrl != null) {
            int size = AppHelpers.dpToPx(context, 46.0F);
            avatarBitmap = BadgeBitmapLoader.loadBadge(size, avatarUrl);
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_my_card_share);
            HomeWidgets.bindMyCard(context, views, appWidgetId, session, avatarBitmap);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Fetches one random fursuit profile and shows its name, species and avatar. The user's own
     * avatar serves as the placeholder and as the fallback image.
     */
    private static void updateDailyFurWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        loadLogoBitmap(context);
        String avatarBase = loadAvatarBase(context);
        prefetchMyCardBadgeIfNeeded(context, avatarBase);

        WidgetSession session = HomeWidgets.loadSession(context);
        String apiToken = session.token;
        // A missing or blank token makes the first request anonymous, which rules out the retry
        // below.
        boolean anonymous = apiToken == null || StringsKt.isBlank(apiToken);
        HttpJsonResponse response = HomeWidgets.httpGet(session, "/fursuit/random", MapsKt.emptyMap(), anonymous);
        // A null response is left as is and later counts as having no item.
        if (response != null) {
            int code = response.statusCode;
            // A rejected token falls back to the anonymous request.
            if ((code < 200 || code >= 300) && !anonymous
                    && ArraysKt.asList(new Integer[]{401, 403}).contains(code)) {
                response = HomeWidgets.httpGet(session, "/fursuit/random", MapsKt.emptyMap(), true);
            }
        }

        // item stays null on a non-2xx code, a false "success", a missing "fursuit" object, a
        // blank username or any parse exception.
        DailyFurItem item = null;
        if (response != null && response.statusCode >= 200 && response.statusCode < 300) {
            try {
                JSONObject json = new JSONObject(response.body);
                if (AppHelpers.optBoolean(json, "success")) {
                    JSONObject fur = json.optJSONObject("fursuit");
                    if (fur != null) {
                        // The username is required because it becomes the profile tap target; if
                        // it is blank after trimming, no item is built.
                        String username = StringsKt.trim(fur.optString("username")).toString();
                        if (username.length() != 0) {
                            String nickname = StringsKt.trim(fur.optString("nickname")).toString();
                            String species = StringsKt.trim(fur.optString("fursuit_species")).toString();

                            // The image source is the first non-empty value among avatar_url,
                            // showcase_portrait, showcase_landscape and showcase_other. If all are
                            // empty, avatarPath stays null and resolveUrl receives null.
                            String avatarPath = AppHelpers.optNonEmptyString(fur, "avatar_url");
                            if (avatarPath == null) {
                                avatarPath = AppHelpers.optNonEmptyString(fur, "showcase_portrait");
                                if (avatarPath == null) {
                                    avatarPath = AppHelpers.optNonEmptyString(fur, "showcase_landscape");
                                    if (avatarPath == null) {
                                        avatarPath = AppHelpers.optNonEmptyString(fur, "showcase_other");
                                    }
                                }
                            }
                            // The nickname wins when it is non-blank; for example, a nickname of "
                            // " trims to empty, so the username is shown. An empty species gets a
                            // fixed fallback text.
                            String displayName = nickname.length() <= 0 ? username : nickname;
                            String displaySpecies = species.length() <= 0 ? "物种未知" : species;
                            item = new DailyFurItem(
                                /*username = */username,
                                /*displayName = */displayName,
                                /*species = */displaySpecies,
                                /*avatarUrl = */AppHelpers.resolveUrl(avatarPath, session.apiBaseUrl)
                            );
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing is logged, and item is reset so the widget shows its
                // defaults.
                Log.w("HomeWidgets", "parse daily fur failed", e);
                item = null;
            }
        }

        // The logo is fetched again here; this is the copy actually set on the views.
        Bitmap logoBitmap = loadLogoBitmap(context);
        // The user's own avatar at 44 dp fills the avatar view before the item is known, and fills
        // in when the fursuit's own image cannot be loaded.
        String myAvatarUrl = loadAvatarBase(context);
        Bitmap myAvatarBitmap = null;
        if (myAvatarUrl != null) {
            myAvatarBitmap = BadgeBitmapLoader.loadBadge(AppHelpers.dpToPx(context, 44.0F), myAvatarUrl);
        }
        Bitmap avatarBitmap = null;
        if (item != null && item.avatarUrl != null) {
            avatarBitmap = BadgeBitmapLoader.loadBadge(AppHelpers.dpToPx(context, 44.0F), item.avatarUrl);
        }
        // For example, a random fursuit with no loadable image shows the user's own avatar in its
        // place.
        if (avatarBitmap == null) {
            avatarBitmap = myAvatarBitmap;
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_daily_fur);
            if (logoBitmap != null) {
                views.setImageViewBitmap(R.id.widget_daily_logo, logoBitmap);
            }
            // Placeholder texts are set first and are replaced only when an item exists.
            views.setTextViewText(R.id.widget_daily_name, "等待刷新");
            views.setTextViewText(R.id.widget_daily_species, "暂无档案");
            if (myAvatarBitmap != null) {
                views.setImageViewBitmap(R.id.widget_daily_avatar, myAvatarBitmap);
            } else {
                views.setImageViewResource(R.id.widget_daily_avatar, R.drawable.widget_avatar_placeholder);
            }

            if (item != null) {
                views.setTextViewText(R.id.widget_daily_name, item.displayName);
                views.setTextViewText(R.id.widget_daily_species, item.species);
                if (avatarBitmap != null) {
                    views.setImageViewBitmap(R.id.widget_daily_avatar, avatarBitmap);
                }
                // A tap opens the profile of the shown username; without an item, profileIntent
                // receives a null username.
                views.setOnClickPendingIntent(
                    R.id.widget_daily_root,
                    AppHelpers.profileIntent(appWidgetId, item.username, context)
                );
            } else {
                views.setOnClickPendingIntent(
                    R.id.widget_daily_root,
                    AppHelpers.profileIntent(appWidgetId, null, context)
                );
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Shows up to four friends who share their location directly, nearest first, with their
     * distance from the user.
     */
    private static void updateFriendsLocationWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        loadLogoBitmap(context);
        String avatarBase = loadAvatarBase(context);
        prefetchMyCardBadgeIfNeeded(context, avatarBase);

        List nearby = CollectionsKt.emptyList();
        WidgetSession session = HomeWidgets.loadSession(context);
        Integer userId = session.userId;
        // Needs a positive user id and a non-blank token. Otherwise nearby stays empty and all
        // four slots keep their placeholders.
        if (userId != null && userId > 0) {
            int selfId = userId;
            String token = session.token;
            if (token != null && !StringsKt.isBlank(token)) {
                // Authenticated request (anonymous set to false) for the list of direct shares.
                HttpJsonResponse sharesResponse = HomeWidgets.httpGet(session, "/live-map/direct/shares", MapsKt.emptyMap(), false);
                if (sharesResponse != null && sharesResponse.statusCode >= 200 && sharesResponse.statusCode < 300) {
                    List shares = CollectionsKt.emptyList();
                    try {
                        JSONObject json = new JSONObject(sharesResponse.body);
                        if (AppHelpers.optBoolean(json, "success")) {
                            JSONArray arr = json.optJSONArray("shares");
                            if (arr != null) {
                                // parseFriends turns the shares array into DirectShareSummary
                                // objects; a parse failure leaves shares empty.
                                shares = HomeWidgets.parseFriends(arr, session.apiBaseUrl);
                            }
                        }
                    } catch (Exception e) {
                        Log.w("HomeWidgets", "parse direct shares failed", e);
                    }
                    if (!shares.isEmpty()) {
                        ArrayList<FriendDistanceItem> list = new ArrayList<>();
                        // Makes one further request per share, one after another, so the call
                        // count grows with the number of shares even though only four are shown.
                        for (DirectShareSummary summary : (List<DirectShareSummary>) shares) {
                            Pair[] query = new Pair[2];
                            query[0] = new Pair("target_type", "direct");
                            query[1] = new Pair("target_user_id", String.valueOf(summary.targetUserId));
                            HttpJsonResponse resp = HomeWidgets.httpGet(
                                session,
                                "/live-map/locations",
                                MapsKt.mapOf(query),
                                false
                            );

                            // A null result means the location request failed or returned no
                            // usable data, and that share is left out.
                            FriendDistanceItem item = parseFriend(resp, summary, selfId);

                            if (item != null) {
                                list.add(item);
                            }
                        }
                        // An unknown distance sorts as Double.MAX_VALUE, so unmeasured friends
                        // follow all measured ones; distances 1200, null and 300 sort as 300,
                        // 1200, null.
                        Comparator<FriendDistanceItem> byDistance = Comparator.comparingDouble(
                            it -> it.distanceMeters != null ? it.distanceMeters : Double.MAX_VALUE);
                        CollectionsKt.sortWith(list, byDistance);
                        nearby = CollectionsKt.take(list, FRIENDS_LOCATION_LIMIT);
                    }
                }
            }
        }

        Bitmap logoBitmap = loadLogoBitmap(context);
        // Keyed by URL so friends with the same avatar trigger only one load. A null bitmap is
        // stored as well, so a failed URL is not retried for later friends.
        Map<String, Bitmap> avatarBitmaps = new LinkedHashMap<>();
        for (FriendDistanceItem item : (List<FriendDistanceItem>) nearby) {
            String avatarUrl = item.avatarUrl;
            if (avatarUrl == null || StringsKt.isBlank(avatarUrl) || avatarBitmaps.containsKey(avatarUrl)) {
                continue;
            }
            int size = AppHelpers.dpToPx(context, 34.0F);
            Bitmap bitmap = BadgeBitmapLoader.loadBadge(size, avatarUrl);
            avatarBitmaps.put(avatarUrl, bitmap);
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_friends_location);
            if (logoBitmap != null) {
                views.setImageViewBitmap(R.id.widget_friends_logo, logoBitmap);
            }

            // Reset pass: each of the four slots gets the placeholder avatar, placeholder name,
            // "--" and a tap intent with a null username, with the slot index passed along.
            for (int i = 0; i < FRIENDS_LOCATION_LIMIT; i++) {
                views.setImageViewResource(HomeWidgets.friendAvatarIds[i], R.drawable.widget_avatar_placeholder);
                views.setTextViewText(HomeWidgets.friendNameIds[i], "暂无");
                views.setTextViewText(HomeWidgets.friendDistanceIds[i], "--");
                views.setOnClickPendingIntent(HomeWidgets.friendSlotIds[i], AppHelpers.profileNotificationIntent(context, null, appWidgetId, i));
            }

            for (int i = 0; i < FRIENDS_LOCATION_LIMIT; i++) {
                // nearby may hold fewer than four items, and the remaining slots keep their
                // placeholders.
                FriendDistanceItem item = (FriendDistanceItem) (i < nearby.size() ? nearby.get(i) : null);
                if (item != null) {
                    views.setTextViewText(HomeWidgets.friendNameIds[i], item.displayName);
                    Double distance = item.distanceMeters;
                    String distanceText;
                    // Accepts only finite, non-negative distances, because NaN fails both
                    // comparisons and infinity exceeds MAX_VALUE. For example, 1534.0 gives "1.5
                    // km" and 820.4 gives "820 m". String.format uses the default locale, so the
                    // decimal separator can be a comma.
                    if (distance != null && Math.abs(distance) <= Double.MAX_VALUE && !(distance < 0.0)) {
                        distanceText = distance >= 1000.0
                            ? String.format("%.1f km", distance / 1000.0)
                            : String.format("%.0f m", distance);
                    } else {
                        distanceText = "距离未知";
                    }
                    views.setTextViewText(HomeWidgets.friendDistanceIds[i], distanceText);
                    // A missing or null bitmap leaves the placeholder avatar in place.
                    Bitmap avatar = item.avatarUrl != null ? avatarBitmaps.get(item.avatarUrl) : null;
                    if (avatar != null) {
                        views.setImageViewBitmap(HomeWidgets.friendAvatarIds[i], avatar);
                    }
                    views.setOnClickPendingIntent(HomeWidgets.friendSlotIds[i], AppHelpers.profileNotificationIntent(context, item.username, appWidgetId, i));
                }
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Builds a FriendDistanceItem from one locations response. It returns null for a missing,
     * unparsable or unsuccessful response, and for any non-2xx code other than 404. A 404 or an
     * absent locations array still yields the friend, with no distance.
     */
    private static FriendDistanceItem parseFriend(
        HttpJsonResponse resp,
        DirectShareSummary summary,
        int selfId
    ) {
        if (resp == null) {
            return null;
        }
        int code = resp.statusCode;
        // A 404 counts as the friend having no location data, not as an error, so the friend is
        // still listed.
        if (code == 404) {
            return HomeWidgets.toFriendLocation(summary, null);
        }
        if (code < 200 || code >= 300) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(resp.body);
        } catch (Exception e) {
            Log.w("HomeWidgets", "parse direct location payload failed", e);
            return null;
        }
        if (!AppHelpers.optBoolean(json, "success")) {
            return null;
        }

        JSONArray locations = json.optJSONArray("locations");
        if (locations == null) {
            return HomeWidgets.toFriendLocation(summary, null);
        }

        LatLng2 selfPoint = null;
        LatLng2 targetPoint = null;
        // An entry is used only if it has a positive user_id and an e2ee object, decrypts, has no
        // ghost_mode flag on either layer, and has numeric lat and lng. Any other entry is
        // skipped.
        for (int i = 0, n = locations.length(); i < n; i++) {
            JSONObject item = locations.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Integer userId = AppHelpers.toIntOrNull(item.opt("user_id"));
            if (userId == null) {
                continue;
            }
            int locationUserId = userId;
            if (locationUserId <= 0) {
                continue;
            }
            JSONObject e2ee = item.optJSONObject("e2ee");
            if (e2ee == null) {
                continue;
            }

            JSONObject payload = tryDecryptDirectLocation(e2ee, summary.sessionUuid);
            // ghost_mode is honoured both inside the decrypted payload and on the outer entry.
            if (payload == null || AppHelpers.optBoolean(payload, "ghost_mode") || AppHelpers.optBoolean(item, "ghost_mode")) {
                continue;
            }
            Double lat = AppHelpers.toDoubleOrNull(payload.opt("lat"));
            Double lng = AppHelpers.toDoubleOrNull(payload.opt("lng"));
            if (lat == null || lng == null) {
                continue;
            }
            LatLng2 point = new LatLng2(lat, lng);
            // Only the user's and the target's entries matter. Entries for other users are
            // ignored, and a later entry for the same user replaces an earlier one.
            if (locationUserId == selfId) {
                selfPoint = point;
            } else if (locationUserId == summary.targetUserId) {
                targetPoint = point;
            }
        }

        Double distance = null;
        // A distance exists only when both points were found; otherwise it stays null and the slot
        // shows the fallback text.
        if (selfPoint != null && targetPoint != null) {
            float[] result = new float[1];
            // distanceBetween writes the distance in metres as a float into result[0], which is
            // then widened to double.
            Location.distanceBetween(
                selfPoint.latitude, selfPoint.longitude,
                targetPoint.latitude, targetPoint.longitude,
                result
            );
            distance = (double) result[0];
        }
        return HomeWidgets.toFriendLocation(summary, distance);
    }

    // AES-GCM payload whose key is derived from the share id; returns null when it cannot be decrypted.
    private static JSONObject tryDecryptDirectLocation(JSONObject e2ee, String sessionUuid) {
        // All three fields must be non-blank after trimming, and optString reads a missing key as
        // empty text.
        String nonceB64 = StringsKt.trim(e2ee.optString("nonce")).toString();
        String ciphertextB64 = StringsKt.trim(e2ee.optString("ciphertext")).toString();
        String authTagB64 = StringsKt.trim(e2ee.optString("auth_tag")).toString();
        if (nonceB64.length() == 0 || ciphertextB64.length() == 0 || authTagB64.length() == 0) {
            return null;
        }
        try {
            byte[] nonce = Base64.decode(nonceB64, Base64.DEFAULT);
            byte[] ciphertext = Base64.decode(ciphertextB64, Base64.DEFAULT);
            byte[] authTag = Base64.decode(authTagB64, Base64.DEFAULT);

            // Without an aad field, the associated data defaults to "direct:" plus the session id
            // in UTF-8. The sender must have used the same bytes, or tag verification fails.
            String aadB64 = StringsKt.trim(e2ee.optString("aad")).toString();
            byte[] aad = aadB64.length() == 0
                ? ("direct:" + sessionUuid).getBytes(StandardCharsets.UTF_8)
                : Base64.decode(aadB64, Base64.DEFAULT);

            // The key is the SHA-256 digest of a fixed-format text built from the session id,
            // which gives 32 bytes and so an AES-256 key.
            String passphrase = "live-map-direct:" + sessionUuid + ":v1";
            byte[] keyBytes = MessageDigest.getInstance("SHA-256")
                .digest(passphrase.getBytes(StandardCharsets.UTF_8));

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            // 128-bit authentication tag, with the decoded nonce used as the GCM IV.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, nonce);
            // Java's GCM decryption expects the tag appended after the ciphertext, so the two
            // decoded parts are joined in that order.
            byte[] cipherText = new byte[ciphertext.length + authTag.length];
            System.arraycopy(ciphertext, 0, cipherText, 0, ciphertext.length);
            System.arraycopy(authTag, 0, cipherText, ciphertext.length, authTag.length);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);
            // Associated data must be supplied after init and before doFinal.
            cipher.updateAAD(aad);
            // A tag mismatch throws here, as do bad Base64 earlier and non-JSON plaintext next;
            // the catch turns each of these into null.
            byte[] plain = cipher.doFinal(cipherText);
            return new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Collects up to three upcoming, still-active gatherings from the current month and the months
     * after it, then renders them in date order.
     */
    private static void updateUpcomingGatheringsWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        loadLogoBitmap(context);
        String avatarBase = loadAvatarBase(context);
        prefetchMyCardBadgeIfNeeded(context, avatarBase);

        WidgetSession session = HomeWidgets.loadSession(context);
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        Map<Integer, UpcomingGatheringItem> unique = new LinkedHashMap<>();
        // Scans at most four months, starting with the current one; plusMonths rolls the year
        // over, so a run late in the year asks for months of the next year.
        for (int offset = 0; offset < 4; offset++) {
            // Snapping to the first day keeps only the year and month, which are the only values
            // sent.
            LocalDate monthDate = today.plusMonths(offset).withDayOfMonth(1);
            int year = monthDate.getYear();
            int month = monthDate.getMonthValue();
            Pair[] query = new Pair[2];
            query[0] = new Pair("year", String.valueOf(year));
            query[1] = new Pair("month", String.valueOf(month));
            HttpJsonResponse response = HomeWidgets.httpGet(
                session,
                "/gatherings/monthly",
                MapsKt.mapOf(query),
                true
            );
            List monthItems;
            if (response != null && response.statusCode >= 200 && response.statusCode < 300) {
                try {
                    JSONObject json = new JSONObject(response.body);
                    if (!AppHelpers.optBoolean(json, "success")) {
                        monthItems = CollectionsKt.emptyList();
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        // The year and month echoed by the server, when parseable, replace the
                        // requested ones for parseGathering; otherwise the requested values are
                        // used.
                        Integer responseYear = AppHelpers.toIntOrNull(data != null ? data.opt("year") : null);
                        int safeYear = responseYear != null ? responseYear : year;
                        Integer responseMonth = AppHelpers.toIntOrNull(data != null ? data.opt("month") : null);
                        int safeMonth = responseMonth != null ? responseMonth : month;

                        // The gatherings array is looked up inside data first, then at the top
                        // level.
                        JSONArray gatherings = null;
                        if (data != null) {
                            gatherings = data.optJSONArray("gatherings");
                        }
                        if (gatherings == null) {
                            gatherings = json.optJSONArray("gatherings");
                        }
                        if (gatherings == null) {
                            monthItems = CollectionsKt.emptyList();
                        } else {
                            ArrayList<UpcomingGatheringItem> parsedItems = new ArrayList<>();
                            for (int index = 0, n = gatherings.length(); index < n; index++) {
                                JSONObject item = gatherings.optJSONObject(index);
                                if (item == null) {
                                    continue;
                                }
                                UpcomingGatheringItem parsed = HomeWidgets.parseGathering(item, safeYear, safeMonth);
                                if (parsed != null) {
                                    parsedItems.add(parsed);
                                }
                            }
                            monthItems = parsedItems;
                        }
                    }
                } catch (Exception e) {
                    Log.w("HomeWidgets", "parse upcoming gatherings failed", e);
                    monthItems = CollectionsKt.emptyList();
                }
            } else {
                monthItems = CollectionsKt.emptyList();
            }
            // Keeps items that start today or later and whose status, trimmed and lowercased, is
            // not a closed state; for example, "Cancelled " becomes "cancelled" and is dropped.
            for (UpcomingGatheringItem item : (List<UpcomingGatheringItem>) monthItems) {
                if (!item.startDate.isBefore(today)) {
                    String status = StringsKt.trim(item.status).toString().toLowerCase(Locale.ROOT);
                    if (!ArraysKt.asList(new String[]{"ended", "cancelled", "canceled", "archived"}).contains(status)) {
                        // Keyed by eventId, so an event returned for several months is kept once;
                        // a later copy replaces the value but keeps its original insertion
                        // position.
                        unique.put(item.eventId, item);
                    }
                }
            }
            // Stops fetching further months once three distinct events are collected.
            if (unique.size() >= GATHERINGS_LIMIT) {
                break;
            }
        }

        Collection<UpcomingGatheringItem> values = unique.values();
        // Sorted by start date with eventId breaking ties, then cut to the first three.
        Comparator<UpcomingGatheringItem> byStart = Comparator
            .comparing((UpcomingGatheringItem item) -> item.startDate)
            .thenComparingInt(item -> item.eventId);
        List upcoming = CollectionsKt.take((Iterable) CollectionsKt.sortedWith(values, byStart), GATHERINGS_LIMIT);

        Bitmap logoBitmap = loadLogoBitmap(context);
        // Today is read again at render time to choose the date labels.
        LocalDate todayLocal = LocalDate.now(ZoneId.systemDefault());
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_upcoming_gatherings);
            if (logoBitmap != null) {
                views.setImageViewBitmap(R.id.widget_gatherings_logo, logoBitmap);
            }

            for (int i = 0; i < GATHERINGS_LIMIT; i++) {
                views.setTextViewText(HomeWidgets.gatheringDateIds[i],  "--");
                views.setTextViewText(HomeWidgets.gatheringTitleIds[i], "暂无聚会");
                views.setTextViewText(HomeWidgets.gatheringMetaIds[i],  "稍后刷新");
                // Each slot's default intent carries its index and no event; the root uses index 9
                // with no event until it is reassigned below.
                views.setOnClickPendingIntent(HomeWidgets.gatheringSlotIds[i],  AppHelpers.gatheringNotificationIntent(context, appWidgetId, i,      null));
            }
            views.setOnClickPendingIntent(R.id.widget_gatherings_root, AppHelpers.gatheringNotificationIntent(context, appWidgetId, 9, null));

            for (int i = 0; i < GATHERINGS_LIMIT; i++) {
                UpcomingGatheringItem item = (UpcomingGatheringItem) (i < upcoming.size() ? upcoming.get(i) : null);
                if (item != null) {
                    LocalDate startDate = item.startDate;
                    // Fixed labels mark today and tomorrow; any other date uses the shared short
                    // format.
                    String dateText = startDate.equals(todayLocal) ? "今天" :
                                      startDate.equals(todayLocal.plusDays(1L)) ? "明天" :
                                      startDate.format(AppHelpers.shortDateFormat);
                    views.setTextViewText(HomeWidgets.gatheringDateIds[i],  dateText);
                    views.setTextViewText(HomeWidgets.gatheringTitleIds[i], item.title);

                    // A blank time is treated as absent.
                    String time = null;
                    if (item.time != null) {
                        time = StringsKt.trim(item.time).toString();
                        if (time.length() <= 0) {
                            time = null;
                        }
                    }
                    String location = StringsKt.trim(item.location).toString();
                    // A blank location, or one equal to the fixed to-be-decided text, is treated
                    // as absent.
                    if (location.length() <= 0 || location.equals("地点待定")) {
                        location = null;
                    }
                    ArrayList safeJoin = (ArrayList) ArraysKt.filterNotNull(new String[] {time, location});
                    // With time "19:00" and location "Hall A" the line reads "19:00 · Hall A"; if
                    // both are absent, a fixed fallback text appears. A limit of -1 means no
                    // truncation.
                    views.setTextViewText(HomeWidgets.gatheringMetaIds[i],  safeJoin.isEmpty() ? "即将开始" : CollectionsKt.joinToString(safeJoin, " · ", "", "", -1, "...", null));
                    views.setOnClickPendingIntent(HomeWidgets.gatheringSlotIds[i],  AppHelpers.gatheringNotificationIntent(context, appWidgetId, i, item.eventId));
                }
            }
            // The root tap target is rebuilt to point at the earliest gathering, or at no event
            // when the list is empty, and replaces the default set above.
            final UpcomingGatheringItem fst = (UpcomingGatheringItem) CollectionsKt.firstOrNull(upcoming);
            views.setOnClickPendingIntent(R.id.widget_gatherings_root, AppHelpers.gatheringNotificationIntent(context, appWidgetId, 9, fst != null ? Integer.valueOf(fst.eventId) : null));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
