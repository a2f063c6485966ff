/*
 * Static helpers that read the TV provider's channels, preview programs and Watch Next rows, turn
 * them into Channel and ChannelProgram models, and inspect installed packages for labels, icons,
 * launch activities, system status and permission protection levels. queryChannels drives the main
 * path. It queries channels through safeQuery and builds each row with buildChannel. buildChannel
 * calls queryPrograms for that channel's preview programs and maps each program row through
 * buildChannelProgram. queryWatchNext runs the same cursor loop for Watch Next rows. Integer codes
 * stored in rows become enums through toProgramType, toAspectRatio and inline switches, and absent
 * columns become -1 or null; other helpers obtain a Context by reflection, save PNGs, run commands
 * and read a hardware address.
 */
package app.tv.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.util.DisplayMetrics;
import android.util.Log;

import dev.talbera.atvtoolsserver.SurfaceCompat;
import dev.talbera.atvtoolsserver.models.Channel;
import dev.talbera.atvtoolsserver.models.ChannelProgram;
import provider.ChannelProjection;
import provider.ChannelRow;
import provider.ChannelsContract;
import provider.PreviewProgramsContract;
import provider.ProgramRow;
import provider.WatchNextContract;
import provider.WatchNextRow;
import content.types.AspectRatio;
import content.types.AudienceMetric;
import content.types.CardAction;
import content.types.ContentType;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Scanner;

public abstract class TvUtils {
    public static Context appContext;



    /**
     * Maps the integer type code of a program row onto ContentType by position, from 0 to 12. Any
     * other value, including the -1 the builders pass for a missing column, yields null, so
     * callers must accept a null type.
     */
    public static ContentType toProgramType(int type) {
        switch (type) {
            case 0:
                return ContentType.MOVIE;
            case 1:
                return ContentType.TV_SERIES;
            case 2:
                return ContentType.TV_SEASON;
            case 3:
                return ContentType.TV_EPISODE;
            case 4:
                return ContentType.CLIP;
            case 5:
                return ContentType.EVENT;
            case 6:
                return ContentType.CHANNEL;
            case 7:
                return ContentType.TRACK;
            case 8:
                return ContentType.ALBUM;
            case 9:
                return ContentType.ARTIST;
            case 10:
                return ContentType.PLAYLIST;
            case 11:
                return ContentType.STATION;
            case 12:
                return ContentType.GAME;
            default:
                return null;
        }
    }

    /**
     * Uses the same positional mapping for the poster aspect-ratio code, from 0 to 5. For example,
     * 2 gives AR4_3, while -1 or 6 gives null.
     */
    public static AspectRatio toAspectRatio(int ratio) {
        switch (ratio) {
            case 0:
                return AspectRatio.AR16_9;
            case 1:
                return AspectRatio.AR3_2;
            case 2:
                return AspectRatio.AR4_3;
            case 3:
                return AspectRatio.AR1_1;
            case 4:
                return AspectRatio.AR2_3;
            case 5:
                return AspectRatio.AR1000_1441;
            default:
                return null;
        }
    }

    /**
     * Builds a system Context by reflection, then derives a package Context for the package named
     * in the literal, with code included and security checks ignored. Any failure in the chain is
     * printed and turns into null: a class or method is absent, an invoke throws, or the package
     * is not found. Callers must check the result.
     */
    public static Context getAppContext() {
        try {
            // ActivityThread.systemMain needs a main Looper. One is prepared only if none exists
            // yet, because prepareMainLooper throws when the main looper is already set.
            if (Looper.getMainLooper() == null) {
                Looper.prepareMainLooper();
            }
            Class<?> cls = Class.forName("android.app.ActivityThread");
            // systemMain is static, so the receiver is null. Its result is the ActivityThread
            // instance passed to createSystemContext below.
            Object invoke = cls.getDeclaredMethod("systemMain", new Class[0]).invoke(null, new Object[0]);
            Class<?> cls2 = Class.forName("android.app.ContextImpl");
            Method declaredMethod = cls2.getDeclaredMethod("createSystemContext", cls);
            // createSystemContext is not public, so it must be made accessible before invoke
            // succeeds.
            declaredMethod.setAccessible(true);
            Context context = (Context) declaredMethod.invoke(null, invoke);
            return context.createPackageContext("dev.talbera.atvtoolsserver",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the same reflective steps as getAppContext but returns the system Context itself
     * rather than a package Context. It returns null on any failure.
     */
    public static Context createSystemContext() {
        try {
            if (Looper.getMainLooper() == null) {
                Looper.prepareMainLooper();
            }
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object invoke = cls.getDeclaredMethod("systemMain", new Class[0]).invoke(null, new Object[0]);
            Class<?> cls2 = Class.forName("android.app.ContextImpl");
            Method declaredMethod = cls2.getDeclaredMethod("createSystemContext", cls);
            declaredMethod.setAccessible(true);
            return (Context) declaredMethod.invoke(null, invoke);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Returns the app's label followed by ": " for prepending to a channel name; for example, the
     * label Movies gives "Movies: ". An unknown package is logged, and it gives the empty string,
     * as an empty label does.
     */
    public static String getAppLabelPrefix(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            String label = packageManager.getPackageInfo(str, 0).applicationInfo.loadLabel(packageManager).toString();
            if (!label.isEmpty()) {
                return label + ": ";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ChannelResolver", "Unable to find package " + str);
        }
        return "";
    }


    /**
     * Returns true when the application's flags have any bit of the mask 0x81 set. A package that
     * is not installed is logged at debug level and counts as false.
     */
    public static boolean isSystemApp(final PackageManager packageManager, final String s) {
        try {
            return (packageManager.getApplicationInfo(s, 0).flags & 0x81) != 0x0;
        } catch (final PackageManager.NameNotFoundException ex) {
            Log.d("TAG", "exception", (Throwable) ex);
            return false;
        }
    }

    /**
     * Loads the app icon at extra-extra-extra-high density. A BitmapDrawable is returned as its
     * own bitmap. An AdaptiveIconDrawable is flattened by stacking its background and foreground
     * in a LayerDrawable and drawing that into a new ARGB bitmap of the layer's intrinsic size.
     * Any other drawable type, or an unknown package, yields null.
     */
    public static Bitmap getAdaptiveIconBitmap(final Context context, final PackageManager packageManager, final String s) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(s, 0);
            Drawable drawableForDensity = packageManager.getResourcesForApplication(s).getDrawableForDensity(applicationInfo.icon, DisplayMetrics.DENSITY_XXXHIGH, context.getTheme());
            if (drawableForDensity instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawableForDensity).getBitmap();
            }
            if (drawableForDensity instanceof AdaptiveIconDrawable) {
                AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawableForDensity;
                // Array order matters, because LayerDrawable draws earlier layers first, so the
                // background lands beneath the foreground.
                LayerDrawable layerDrawable = new LayerDrawable (
                        new Drawable[] { adaptiveIconDrawable.getBackground(), adaptiveIconDrawable.getForeground()}
                );
                Bitmap createBitmap = Bitmap.createBitmap (
                        layerDrawable.getIntrinsicWidth(),
                        layerDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(createBitmap);

                // A drawable draws nothing useful until it has bounds. Setting them to the whole
                // canvas makes the layers fill the bitmap.
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return createBitmap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the icon path by API level. From 26 on it uses getAdaptiveIconBitmap, which may
     * return null. Below 26 it loads the icon at extra-extra-high density, falls back to loadIcon
     * when that gives null, and renders the result through drawableToBitmap. Every exception,
     * including an unknown package, is printed and yields null.
     */
    public static Bitmap getAppIconBitmap(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            Bitmap appBitmap;
            if (Build.VERSION.SDK_INT >= 26) {
                appBitmap = getAdaptiveIconBitmap(context, packageManager, packageName);
            } else
            {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                Drawable drawable = packageManager.getResourcesForApplication(packageName).getDrawableForDensity(applicationInfo.icon, DisplayMetrics.DENSITY_XXHIGH, context.getTheme());
                if (drawable == null) {
                    drawable = applicationInfo.loadIcon(packageManager);
                }

                appBitmap = drawableToBitmap(drawable);
            }
            return appBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers the Leanback launch intent and falls back to the ordinary launcher intent. It
     * returns the component's class name, or the empty string when neither intent exists.
     */
    public static String getLaunchActivityClassName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        Intent intent = packageManager.getLeanbackLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            return componentName.getClassName();
        }
        return "";
    }

    /**
     * Flattens a preview-program row into a ChannelProgram. Ids become prefixed string keys: _id
     * 42 in channel 7 gives "channel_program:42" and "channel:7", and a missing id gives the
     * suffix -1. Each absent numeric column becomes -1, which the enum mappers turn into null.
     * live is true only when the column equals 1. The constructor arguments are positional and
     * many share a type, so their order must match ChannelProgram's parameter list exactly.
     */
    public static ChannelProgram buildChannelProgram(ProgramRow programRow) {
        AudienceMetric audienceMetric;
        StringBuilder sb = new StringBuilder();
        sb.append("channel_program:");
        Long l = programRow.values.getAsLong("_id");
        sb.append(l != null ? programRow.values.getAsLong("_id") : -1L);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("channel:");
        Long l2 = programRow.values.getAsLong("channel_id");
        sb3.append(l2 != null ? programRow.values.getAsLong("channel_id") : -1L);
        String sb4 = sb3.toString();
        String asString = programRow.values.getAsString("package_name");
        Integer asInteger = programRow.values.getAsInteger("weight");
        int intValue = asInteger != null ? programRow.values.getAsInteger("weight").intValue() : -1;
        Integer asInteger2 = programRow.values.getAsInteger("type");
        ContentType programType = toProgramType(asInteger2 != null ? programRow.values.getAsInteger("type").intValue() : -1);
        String posterArt = programRow.posterArtUri() != null ? programRow.posterArtUri().toString() : null;
        Integer asInteger3 = programRow.values.getAsInteger("poster_art_aspect_ratio");
        AspectRatio aspectRatio = toAspectRatio(asInteger3 != null ? programRow.values.getAsInteger("poster_art_aspect_ratio").intValue() : -1);
        Integer asInteger4 = programRow.values.getAsInteger("last_playback_position_millis");
        int intValue2 = asInteger4 != null ? programRow.values.getAsInteger("last_playback_position_millis").intValue() : -1;
        Integer asInteger5 = programRow.values.getAsInteger("duration_millis");
        int intValue3 = asInteger5 != null ? programRow.values.getAsInteger("duration_millis").intValue() : -1;
        String asString2 = programRow.values.getAsString("release_date");
        Integer asInteger6 = programRow.values.getAsInteger("item_count");
        int intValue4 = asInteger6 != null ? programRow.values.getAsInteger("item_count").intValue() : -1;
        Integer asInteger7 = programRow.values.getAsInteger("interaction_type");
        // interaction_type codes 0 to 6 map to AudienceMetric by position. Absent or unknown codes
        // give a null metric.
        switch (asInteger7 != null ? programRow.values.getAsInteger("interaction_type").intValue() : -1) {
            case 0:
                audienceMetric = AudienceMetric.VIEWS;
                break;
            case 1:
                audienceMetric = AudienceMetric.LISTENS;
                break;
            case 2:
                audienceMetric = AudienceMetric.FOLLOWERS;
                break;
            case 3:
                audienceMetric = AudienceMetric.FANS;
                break;
            case 4:
                audienceMetric = AudienceMetric.LIKES;
                break;
            case 5:
                audienceMetric = AudienceMetric.THUMBS;
                break;
            case 6:
                audienceMetric = AudienceMetric.VIEWERS;
                break;
            default:
                audienceMetric = null;
                break;
        }
        Long l3 = programRow.values.getAsLong("interaction_count");
        long longValue = l3 != null ? programRow.values.getAsLong("interaction_count").longValue() : -1L;
        String asString3 = programRow.values.getAsString("author");
        String asString4 = programRow.values.getAsString("genre");
        Integer asInteger8 = programRow.values.getAsInteger("live");
        boolean z = asInteger8 != null && programRow.values.getAsInteger("live").intValue() == 1;
        Long l4 = programRow.values.getAsLong("start_time_utc_millis");
        long longValue2 = l4 != null ? programRow.values.getAsLong("start_time_utc_millis").longValue() : -1L;
        Long l5 = programRow.values.getAsLong("end_time_utc_millis");
        // On API 24 and later, season and episode come from the display-number columns; older
        // levels read season_number and episode_number. The poster and intent URIs are passed as
        // strings, or as null when the row has none.
        ChannelProgram channelProgram = new ChannelProgram(sb2, sb4, asString, intValue, programType, posterArt, aspectRatio, intValue2, intValue3, asString2, intValue4, audienceMetric, longValue, asString3, asString4, z, longValue2, l5 != null ? programRow.values.getAsLong("end_time_utc_millis").longValue() : -1L, programRow.values.getAsString("title"), programRow.values.getAsString("episode_title"), Build.VERSION.SDK_INT >= 24 ? programRow.values.getAsString("season_display_number") : programRow.values.getAsString("season_number"), Build.VERSION.SDK_INT >= 24 ? programRow.values.getAsString("episode_display_number") : programRow.values.getAsString("episode_number"), programRow.values.getAsString("short_description"), programRow.intentUri() != null ? programRow.intentUri().toString() : null);
        return channelProgram;
    }

    public static ChannelProgram buildWatchNextProgram(WatchNextRow watchNextRow) {
        AudienceMetric audienceMetric;
        StringBuilder sb = new StringBuilder();
        sb.append("channel_program:");
        Long l = watchNextRow.values.getAsLong("_id");
        sb.append(l != null ? watchNextRow.values.getAsLong("_id") : -1L);
        String sb2 = sb.toString();
        String asString = watchNextRow.values.getAsString("package_name");
        Integer asInteger = watchNextRow.values.getAsInteger("type");
        ContentType programType = toProgramType(asInteger != null ? watchNextRow.values.getAsInteger("type").intValue() : -1);
        String posterArt = watchNextRow.posterArtUri() != null ? watchNextRow.posterArtUri().toString() : null;
        Integer asInteger2 = watchNextRow.values.getAsInteger("poster_art_aspect_ratio");
        AspectRatio aspectRatio = toAspectRatio(asInteger2 != null ? watchNextRow.values.getAsInteger("poster_art_aspect_ratio").intValue() : -1);
        Integer asInteger3 = watchNextRow.values.getAsInteger("last_playback_position_millis");
        int intValue = asInteger3 != null ? watchNextRow.values.getAsInteger("last_playback_position_millis").intValue() : -1;
        Integer asInteger4 = watchNextRow.values.getAsInteger("duration_millis");
        int intValue2 = asInteger4 != null ? watchNextRow.values.getAsInteger("duration_millis").intValue() : -1;
        String asString2 = watchNextRow.values.getAsString("release_date");
        Integer asInteger5 = watchNextRow.values.getAsInteger("item_count");
        int intValue3 = asInteger5 != null ? watchNextRow.values.getAsInteger("item_count").intValue() : -1;
        Integer asInteger6 = watchNextRow.values.getAsInteger("interaction_type");
        switch (asInteger6 != null ? watchNextRow.values.getAsInteger("interaction_type").intValue() : -1) {
            case 0:
                audienceMetric = AudienceMetric.VIEWS;
                break;
            case 1:
                audienceMetric = AudienceMetric.LISTENS;
                break;
            case 2:
                audienceMetric = AudienceMetric.FOLLOWERS;
                break;
            case 3:
                audienceMetric = AudienceMetric.FANS;
                break;
            case 4:
                audienceMetric = AudienceMetric.LIKES;
                break;
            case 5:
                audienceMetric = AudienceMetric.THUMBS;
                break;
            case 6:
                audienceMetric = AudienceMetric.VIEWERS;
                break;
            default:
                audienceMetric = null;
                break;
        }
        Long l2 = watchNextRow.values.getAsLong("interaction_count");
        long longValue = l2 != null ? watchNextRow.values.getAsLong("interaction_count").longValue() : -1L;
        String asString3 = watchNextRow.values.getAsString("author");
        String asString4 = watchNextRow.values.getAsString("genre");
        Integer asInteger7 = watchNextRow.values.getAsInteger("live");
        boolean z = asInteger7 != null && watchNextRow.values.getAsInteger("live").intValue() == 1;
        Long l3 = watchNextRow.values.getAsLong("start_time_utc_millis");
        long longValue2 = l3 != null ? watchNextRow.values.getAsLong("start_time_utc_millis").longValue() : -1L;
        Long l4 = watchNextRow.values.getAsLong("end_time_utc_millis");
        long longValue3 = l4 != null ? watchNextRow.values.getAsLong("end_time_utc_millis").longValue() : -1L;
        ChannelProgram channelProgram = new ChannelProgram(sb2, "channel:@watch_next", asString, -1, programType, posterArt, aspectRatio, intValue, intValue2, asString2, intValue3, audienceMetric, longValue, asString3, asString4, z, longValue2, longValue3, watchNextRow.values.getAsString("title"), watchNextRow.values.getAsString("episode_title"), Build.VERSION.SDK_INT >= 24 ? watchNextRow.values.getAsString("season_display_number") : watchNextRow.values.getAsString("season_number"), Build.VERSION.SDK_INT >= 24 ? watchNextRow.values.getAsString("episode_display_number") : watchNextRow.values.getAsString("episode_number"), watchNextRow.values.getAsString("short_description"), watchNextRow.intentUri() != null ? watchNextRow.intentUri().toString() : null);
        return channelProgram;
    }

    /**
     * Reads every Watch Next row and converts each one with buildWatchNextProgram. A null cursor
     * gives an empty list. A row that fails with a cursor-index or null error is logged and
     * skipped, so one bad row does not drop the rest. The finally block closes the cursor once
     * iteration ends, whether or not it throws.
     */
    public static ArrayList queryWatchNext(Context context) {
        Cursor safeQuery = safeQuery(context.getContentResolver(), WatchNextContract.CONTENT_URI, WatchNextRow.PROJECTION);
        ArrayList arrayList = new ArrayList();
        if (safeQuery == null) {
            return arrayList;
        }
        try {
            // moveToFirst is false for an empty result. That case is logged as a warning and still
            // returns the empty list.
            if (safeQuery.moveToFirst()) {
                do {
                    try {
                        WatchNextRow row = WatchNextRow.fromCursor(safeQuery);

                        arrayList.add(buildWatchNextProgram(row));
                    } catch (CursorIndexOutOfBoundsException e) {
                        Log.e("ChannelResolver", "Unable to parse channel program");
                        Log.e("ChannelResolver", e.getMessage());
                    } catch (NullPointerException e2) {
                        Log.e("ChannelResolver", "Unable to parse channel program");
                        Log.e("ChannelResolver", e2.getMessage());
                    }
                } while (safeQuery.moveToNext());
            } else {
                Log.w("ChannelResolver", "Unable to move cursor");
            }
            return arrayList;
        } finally {
            safeQuery.close();
        }
    }

    /**
     * Builds a Channel keyed "channel:" plus the row id, or "channel:-1" without one. Its name is
     * the owning app's label prefix followed by display_name. Precondition: display_name and
     * app_link_intent_uri must be present, because both are converted to strings directly;
     * queryChannels checks both first. Programs are fetched eagerly with queryPrograms for the
     * same id, so each channel costs one more provider query.
     */
    public static Channel buildChannel( Context context, ChannelRow channelRow) {
        Channel channel;
        Long valueOf;
        Long l;
        String intentUri;

        String labelPrefix = getAppLabelPrefix(context, channelRow.values.getAsString("package_name"));

        StringBuilder sb = new StringBuilder();
        sb.append("channel:");
        valueOf = channelRow.values.getAsLong("_id") ;
        if (valueOf == null) {
            valueOf = -1L;
        }
        sb.append(valueOf);
        channel = new Channel(
                sb.toString(),
                CardAction.PREVIEW,
                ((channelRow.values.getAsLong("_id")) != null ? channelRow.values.getAsLong("_id") : -1L),
                labelPrefix+channelRow.values.getAsString("display_name").toString(),
                channelRow.values.getAsString("description") !=  null ?channelRow.values.getAsString("description").toString() : null,
                channelRow.values.getAsString("package_name"),
                ((intentUri = channelRow.values.getAsString("app_link_intent_uri")) != null ? Uri.parse(intentUri) : null).toString(),
                queryPrograms(context, (l = channelRow.values.getAsLong("_id")) != null ? l  : -1L)
        );

        return channel;
    }

    /**
     * Lists channels and skips, with a debug log, any row whose intent URI or display name is null
     * or empty. Each kept row is read into a ChannelRow and built with buildChannel, which also
     * queries its programs. Parse failures are logged and skipped per row, and the cursor is
     * closed in finally.
     */
    public static ArrayList queryChannels(Context context) {
        Cursor safeQuery = safeQuery(context.getContentResolver(), ChannelsContract.CONTENT_URI, ChannelProjection.PROJECTION);
        ArrayList arrayList = new ArrayList();
        if (safeQuery == null) {
            return arrayList;
        }
        try {
            if (safeQuery.moveToFirst()) {
                do {
                    try {
                        String str;
                        // column 5 holds the intent uri, column 3 the display name
                        if (safeQuery.getString(5) != null && !safeQuery.getString(5).isEmpty()) {
                            if (safeQuery.getString(3) != null && !safeQuery.getString(3).isEmpty()) {
                                arrayList.add(buildChannel(context, ChannelRow.fromCursor(safeQuery)));
                                // continue in a do-while jumps to the moveToNext condition, so
                                // accepted rows bypass the shared log line below.
                                continue;
                            }
                            str = "Ignoring channel " + safeQuery.getString(1) + " due to missing display name";
                        } else {
                            str = "Ignoring channel " + safeQuery.getString(1) + " due to missing intent uri";
                        }
                        Log.d("ChannelResolver", str);
                    } catch (CursorIndexOutOfBoundsException e) {
                        Log.e("ChannelResolver", "Unable to parse channel");
                        Log.e("ChannelResolver", e.getMessage());
                    } catch (NullPointerException e2) {
                        Log.e("ChannelResolver", "Unable to parse channel");
                        Log.e("ChannelResolver", e2.getMessage());
                    }
                } while (safeQuery.moveToNext());
            } else {
                Log.w("ChannelResolver", "Unable to move cursor");
            }
            return arrayList;
        } finally {
            safeQuery.close();
        }
    }

    /**
     * Queries the preview programs of one channel by adding a channel query parameter with the id
     * to the programs URI; for id 7 the parameter is channel=7. Each row goes through
     * ProgramRow.fromCursor and buildChannelProgram. It uses the same skip-on-error loop and
     * cursor closing as queryWatchNext.
     */
    public static ArrayList queryPrograms(Context context, long j) {
        Cursor safeQuery = safeQuery(context.getContentResolver(), PreviewProgramsContract.CONTENT_URI.buildUpon().appendQueryParameter("channel", String.valueOf(j)).build(), ProgramRow.PROJECTION);
        ArrayList arrayList = new ArrayList();
        if (safeQuery == null) {
            return arrayList;
        }
        try {
            if (safeQuery.moveToFirst()) {
                do {
                    try {
                        ProgramRow row = ProgramRow.fromCursor(safeQuery);
                        arrayList.add(buildChannelProgram(row));
                    } catch (CursorIndexOutOfBoundsException e) {
                        Log.e("ChannelResolver", "Unable to parse channel program");
                        Log.e("ChannelResolver", e.getMessage());
                    } catch (NullPointerException e2) {
                        Log.e("ChannelResolver", "Unable to parse channel program");
                        Log.e("ChannelResolver", e2.getMessage());
                    }
                } while (safeQuery.moveToNext());
            } else {
                Log.w("ChannelResolver", "Unable to move cursor");
            }
            return arrayList;
        } finally {
            safeQuery.close();
        }
    }



    /**
     * Wraps ContentResolver.query with no selection, selection arguments, sort order or
     * cancellation signal. OperationCanceledException is rethrown as the java.util.concurrent
     * CancellationException. IllegalArgumentException becomes a null cursor, and any other
     * exception propagates. Only unchecked exceptions can arise here, so the rethrow needs no
     * throws clause. query may itself return null, so callers check for null in every case.
     */
    public static Cursor safeQuery(ContentResolver resolver, Uri uri, String[] projection) {
        try {
            return resolver.query(uri, projection, null, null, null, null);
        } catch (Exception e) {
            if ((e instanceof OperationCanceledException)) {
                throw new java.util.concurrent.CancellationException();
            } else if ((e instanceof IllegalArgumentException)) {
                return null;
            } else {
                throw e;
            }
        }
    }

    /**
     * Resolves the package's ACTION_MAIN activity in the LAUNCHER category, using the flag value
     * 139776. It returns null when nothing matches.
     */
    public static ResolveInfo findLauncherActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);

        PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, 139776);
    }

    /**
     * Writes the bitmap as a PNG named str plus ".png" into a hidden .atvtools folder under
     * external storage, creating the folder when needed. If building that path throws, the fixed
     * /sdcard/atvtools/ folder is used instead. It returns the file, or null when writing fails.
     * The quality 90 has no effect, because PNG compression is lossless.
     */
    public static File saveBitmap(String str, Bitmap bitmap) {
        File file;
        String str2 = SurfaceCompat.concat(str, ".png");
        try {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.atvtools/");
        } catch (Exception e) {
            file = new File( "/sdcard/atvtools/");
        }
        // The mkdirs result is not checked. A folder that still does not exist surfaces as the
        // FileOutputStream failure below, which returns null.
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, str2);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            // The stream is closed here on success. closeQuietly in the catch covers the failure
            // path, where this close may not have run.
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fOut);
            file = null;
        }
        return file;
    }


    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one. Otherwise it
     * draws the drawable into a new ARGB bitmap of its intrinsic size. A null drawable gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null) {
                return bmp;
            }

        }

        // Drawables with no intrinsic size report 0 or -1, and createBitmap rejects non-positive
        // dimensions, so such drawables get a 1 by 1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns true when at least one activity matches the intent under query flags 139264. A null
     * or empty list gives false.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 139264);

        if (resolveInfos == null || resolveInfos.size() == 0 || resolveInfos.size() < 1) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when the package has a LAUNCHER or a LEANBACK_LAUNCHER main activity. Both
     * lookups always run.
     */
    public static boolean hasLauncherActivity(Context context, String packageName) {
        ResolveInfo launcherActivities = findLauncherActivity(context, packageName);
        ResolveInfo leanbackActivities = findLeanbackActivity(context, packageName);
        return launcherActivities != null || leanbackActivities != null;
    }

    /**
     * Leanback counterpart of findLauncherActivity, using the same resolve flags.
     */
    public static ResolveInfo findLeanbackActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        intent.setPackage(packageName);

        PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, 139776);
    }


    /**
     * Sends a broadcast restricted by setPackage to this app's own package. It carries the changed
     * package names under EXTRA_CHANGED_PACKAGE_LIST.
     */
    public static void sendPackageChangedBroadcast(Context context, String[] strArr) {
        Intent intent = new Intent( "PackageChangeReceiver.ACTION_PACKAGE_ALTERED");
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, strArr);
        context.sendBroadcast(intent);
    }

    /**
     * Closes each non-null argument in order and swallows any exception, so one failing close does
     * not stop the rest.
     */
    public static void closeQuietly(Closeable... closeableArr) {

        Closeable[] closeableArr2 = closeableArr;
        for (int i = 0; i < closeableArr2.length; i++) {
            Closeable closeable = closeableArr2[i];
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs the command and returns its standard output, with a newline after each line. The output
     * is read to the end before waitFor, so the process cannot stall on a full output pipe while
     * this thread waits. A non-zero exit code throws IOException naming the command and the code,
     * and the collected output is discarded.
     */
    public static String runCommand(String... command) throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(command);
        InputStream inputStream = process.getInputStream();
        StringBuilder sb = new StringBuilder();
        Scanner scanner = new Scanner(inputStream);
        while (scanner.hasNextLine()) {
            sb.append(scanner.nextLine());
            sb.append('\n');
        }
        String output = sb.toString();
        int exitCode = process.waitFor();
        if (exitCode != 0) {
            throw new IOException("Command " + Arrays.toString(command) + " returned with value " + exitCode);
        }
        return output;
    }

    /**
     * Builds a readable protection level. The base protection picks a name: 3 and 18 both give
     * signatureOrPrivileged, and unknown values give "????". Each set flag bit then appends a
     * suffix. For example, protection 2 with flags 0x30 on API 30 gives
     * "signature|privileged|development".
     */
    public static String getProtectionLevelName(PermissionInfo permissionInfo) {
        String sb;
        final int n = permissionInfo.getProtection();
        final int o = permissionInfo.getProtectionFlags();
        switch (n) {
            default: {
                sb = "????";
                break;
            }
            case 3:
            case 18: {
                sb = "signatureOrPrivileged";
                break;
            }
            case 2: {
                sb = "signature";
                break;
            }
            case 1: {
                sb = "dangerous";
                break;
            }
            case 0: {
                sb = "normal";
                break;
            }
        }
        // From API 23, bit 0x10 reads as |privileged and further bits are checked. Below 23 only
        // 0x10 is checked here, and it reads as |system.
        if (Build.VERSION.SDK_INT >= 23) {
            final StringBuilder sb2 = new StringBuilder(sb);
            if ((o & 0x10) != 0x0) {
                sb2.append("|privileged");
            }
            if ((o & 0x80) != 0x0) {
                sb2.append("|pre23");
            }
            if ((o & 0x100) != 0x0) {
                sb2.append("|installer");
            }
            if ((o & 0x200) != 0x0) {
                sb2.append("|verifier");
            }
            if ((o & 0x400) != 0x0) {
                sb2.append("|preinstalled");
            }
            // setup, runtime and instant are appended only on API levels 24, 26 and 27 or later,
            // respectively, even when the bit is set on an older level.
            if (Build.VERSION.SDK_INT >= 24 && (o & 0x800) != 0x0) {
                sb2.append("|setup");
            }
            if (Build.VERSION.SDK_INT >= 26 && (o & 0x2000) != 0x0) {
                sb2.append("|runtime");
            }
            if (Build.VERSION.SDK_INT >= 27 && (o & 0x1000) != 0x0) {
                sb2.append("|instant");
            }
            sb = sb2.toString();
        } else if ((o & 0x10) != 0x0) {
            sb = sb + "|system";
        }
        // The development and appop bits are checked at every API level, after the level-specific
        // suffixes.
        if ((o & 0x20) != 0x0) {
            sb = SurfaceCompat.concat(sb, "|development");
        }
        if ((o & 0x40) != 0x0) {
            sb = SurfaceCompat.concat(sb, "|appop");
        }
        return sb;
    }

    /**
     * Finds the interface whose name matches str, ignoring case, and formats its hardware address
     * as uppercase hex pairs joined by colons; for example, bytes 0A 1B 2C give "0A:1B:2C". No
     * match, an interface without a hardware address, or any exception gives the empty string.
     */
    public static String getMacAddress(String str) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase(str)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // %02X on a Byte prints two hex digits and treats negative bytes as
                        // unsigned, so -1 prints as FF.
                        sb.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (sb.length() > 0) {
                        // Drops the trailing colon left by the loop. The length check covers an
                        // empty address array.
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }











}
