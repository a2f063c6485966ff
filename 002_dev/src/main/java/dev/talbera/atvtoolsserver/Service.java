package dev.talbera.atvtoolsserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.WindowMetrics;

import androidx.core.app.NotificationManagerCompat;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import content.types.CardAction;
import display.AcceptLoop;
import dev.talbera.atvtoolsserver.models.Channel;
import dev.talbera.atvtoolsserver.models.CurrentMediaInfo;
import dev.talbera.atvtoolsserver.models.MediaMessageType;
import dev.talbera.atvtoolsserver.models.Message;
import app.tv.util.TvUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Service extends android.app.Service implements MediaSessionManager.OnActiveSessionsChangedListener {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public final Handler handler = new Handler();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;
    public View overlayView;
    public final int port = Integer.getInteger("server.servicePort", 15060);
    public int screenWidth = 0;
    public int screenHeight = 0;
    public BufferedWriter writer = null;

    public long lastUpdateTime = 0;
    public int pointerX = 0;
    public int pointerY = 0;
    public LayoutParams layoutParams;
    public ServerSocket serverSocket;
    public File mediaDir;
    public Socket clientSocket;
    public boolean running = true;
    public MediaSessionManager mediaSessionManager = null;
    public List controllers = new ArrayList<>();
    public final WeakHashMap callbacks = new WeakHashMap<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public int lastArtworkHash = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains("dev.talbera.atvtoolsserver")) {
            mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);

            final ComponentName componentName = new ComponentName(this, NotificationListenerService.class);
            try {
                mediaSessionManager.addOnActiveSessionsChangedListener(this, componentName);
                this.onActiveSessionsChanged(mediaSessionManager.getActiveSessions(componentName));
            } catch (Exception e) {
                Log.e("AtvToolsService", "Failed to add active sessions listener", e);
            }
        } else {
            Log.d("AtvToolsService", "Notification listener not enabled");
        }

        overlayView = LayoutInflater.from(this).inflate(R.layout.ui, null);

        int layoutFlag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutFlag = LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                layoutFlag,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;

        try {
            windowManager.addView(overlayView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets insets = windowMetrics.getWindowInsets();

            Insets systemBarInsets = insets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

            int displayCutoutWidth = systemBarInsets.left + systemBarInsets.right;
            int displayCutoutHeight = systemBarInsets.top + systemBarInsets.bottom;

            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width() - displayCutoutWidth;
            screenHeight = bounds.height() - displayCutoutHeight;
        } else {
            Point windowSize = new Point();
            windowManager.getDefaultDisplay().getSize(windowSize);
            screenWidth = windowSize.x;
            screenHeight = windowSize.y;
        }

        try {
            mediaDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.atvtools/");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
        } catch (Exception e) {
            mediaDir = new File("/sdcard/.atvtools/");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction("dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_CONNECTED");
        filter.addAction("dev.talbera.atvtoolsserver.NOTIFICATION_LISTENER_SERVICE_DISCONNECTED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.registerReceiver(this, receiver, filter);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;

        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (clientSocket != null) {
                clientSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        unregisterReceiver(receiver);

        if (mediaSessionManager != null) {
            mediaSessionManager.removeOnActiveSessionsChangedListener(this);
        }
        for (Object controller : callbacks.keySet()) {
            ((MediaController) controller).unregisterCallback((MediaController.Callback) callbacks.get(controller));
        }
        callbacks.clear();

        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        try {
            if (overlayView != null && overlayView.isAttachedToWindow()) {
                windowManager.removeView(overlayView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        executor.shutdown();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = NotificationHelper.createServiceChannel();
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        List actions = new ArrayList<>();
        List wearExtras = new ArrayList<>();
        List people = new ArrayList<>();
        List carExtras = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;

        CharSequence contentTitle = "atvTools Service";
        if (contentTitle.length() > 5120) {
            contentTitle = contentTitle.subSequence(0, 5120);
        }

        CharSequence contentText = "This service is running in the background.";
        if (contentText.length() > 5120) {
            contentText = contentText.subSequence(0, 5120);
        }

        notification.icon = 2130968576;

        new ArrayList<>();

        Bundle extras = new Bundle();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "Service");
        } else {
            builder = new Notification.Builder(this);
        }

        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0)
                .setProgress(0, 0, false);

        if (Build.VERSION.SDK_INT < 23) {
            builder.setLargeIcon((Bitmap) null);
        } else {
            builder.setLargeIcon((android.graphics.drawable.Icon) null);
        }
        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(0);

        Iterator actionsIterator = actions.iterator();
        if (actionsIterator.hasNext()) {
            SurfaceCompat.fail(actionsIterator.next());
            throw null;
        }

        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(0);
        builder.setVisibility(0);
        builder.setShortcutId(null);
        builder.setSound(notification.sound, notification.audioAttributes);

        List allExtras;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            allExtras = people;
        } else {
            int wearExtraSize = wearExtras.size();
            allExtras = new ArrayList(wearExtraSize);
            Iterator wearExtrasIterator = wearExtras.iterator();
            if (wearExtrasIterator.hasNext()) {
                SurfaceCompat.fail(wearExtrasIterator.next());
                throw null;
            }

            int size = allExtras.size() + people.size();
            ArrayList growableList = new ArrayList(size);
            growableList.addAll(allExtras);
            growableList.addAll(people);
            allExtras = new ArrayList(growableList);
        }

        if (!allExtras.isEmpty()) {
            Iterator peopleIterator = allExtras.iterator();
            while (peopleIterator.hasNext()) {
                builder.addPerson((String) peopleIterator.next());
            }
        }

        Bundle carExtras2 = null;
        if (carExtras.size() > 0) {
            carExtras2 = new Bundle();
            Bundle bundle = carExtras2.getBundle("android.car.EXTENSIONS");
            if (bundle == null) {
                bundle = new Bundle();
            }

            Bundle carExtrasTemp = new Bundle(bundle);
            Bundle actionsBundle = new Bundle();

            if (carExtras.size() > 0) {
                Integer.toString(0);
                SurfaceCompat.fail(carExtras.get(0));
                new Bundle();
                throw null;
            }

            bundle.putBundle("invisible_actions", actionsBundle);
            carExtrasTemp.putBundle("invisible_actions", actionsBundle);
            carExtras2.putBundle("android.car.EXTENSIONS", bundle);
            extras.putBundle("android.car.EXTENSIONS", carExtrasTemp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(carExtras2);
            builder.setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setGroupAlertBehavior(0);
            builder.setSettingsText(null);
            builder.setLocusId(null);
            builder.setTimeoutAfter(0L);
            builder.setForegroundServiceBehavior(0);
            if (!TextUtils.isEmpty("Service")) {
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Iterator wearExtrasIterator2 = wearExtras.iterator();
            if (wearExtrasIterator2.hasNext()) {
                SurfaceCompat.fail(wearExtrasIterator2.next());
                throw null;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setExtras(extras);
            }
        }

        startForeground(1, builder.build());
        Thread serverThread = new Thread(new ServerLoop(3, this));
        serverThread.start();
        return START_STICKY;
    }

    public static String handleCommand(Service service, String command) {
        String response = null;
        if (command.startsWith("mv")) {
            String[] split = command.split(" ");
            try {
                float x = Float.parseFloat(split[1]);
                float y = Float.parseFloat(split[2]);
                service.pointerX = (int) x;
                service.pointerY = (int) y;

                long currentTime = System.currentTimeMillis();
                if (currentTime - service.lastUpdateTime >= 5L) {
                    service.lastUpdateTime = currentTime;

                    for (int i = 1; i <= 10; i++) {
                        service.mainHandler.postDelayed(new OverlayMoveTask(service, i), i * 10);
                    }

                    service.handler.removeCallbacksAndMessages(null);
                    service.handler.postDelayed(new AcceptLoop(3, service), 10000L);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (command.startsWith("clck")) {
            String url = "http://localhost:" + Server.port("http", 15020) + "/touch?x=" + service.layoutParams.x + "&y=" + service.layoutParams.y;
            service.executor.execute(new RequestTask(service, url, 1));
        } else if (command.startsWith("chnls")) {
            Gson jsonSerializer = new Gson();

            ArrayList channels = TvUtils.queryChannels(service);
            channels.add(0, new Channel("channel:@watch_next", CardAction.WATCH_NEXT, -1L, "Watch Next", null, "", "", TvUtils.queryWatchNext(service)));

            String serialize = jsonSerializer.toJson(channels);
            try {
                File channelsFile = new File(service.getCacheDir(), "channels.json");
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(channelsFile)));
                bufferedWriter.write(serialize);
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            response = SurfaceCompat.appendMarker(serialize, ";END;");
        } else if (command.startsWith("intent:")) {
            String uri = command.substring("intent:".length());
            try {
                Intent intent = Intent.parseUri(uri, 0);
                launchIntent(service, intent);
            } catch (URISyntaxException e) {
                Log.e("AtvToolsService", "Failed to parse intent URI: " + uri, e);
            }
            response = "ok";
        } else if (command.startsWith("media")) {
            // Send the current state
            Log.d("AtvToolsService", "media command");
            Message message = new Message();
            message.type = MediaMessageType.ACTIVE_SESSIONS_CHANGED.ordinal();

            List descriptions = new ArrayList<>();
            for (MediaController controller : (List<MediaController>) service.controllers) {
                descriptions.add(service.describeSession(controller));
            }

            Gson jsonSerializer = new Gson();
            message.message = jsonSerializer.toJson(descriptions);

            String json = jsonSerializer.toJson(message);
            service.executor.execute(new RequestTask(service, json, 0));
        } else if (command.startsWith("controlmedia")) {
            String[] args = command.split(":");
            String sessionId = args[1];
            int action = Integer.parseInt(args[2]);
            for (MediaController controller : (List<MediaController>) service.controllers) {
                if (controller.getSessionToken().toString().equals(sessionId)) {
                    switch (action) {
                        case 1: controller.getTransportControls().stop(); break;
                        case 2: controller.getTransportControls().pause(); break;
                        case 4: controller.getTransportControls().play(); break;
                        case 8: controller.getTransportControls().rewind(); break;
                        case 16: controller.getTransportControls().skipToPrevious(); break;
                        case 32: controller.getTransportControls().skipToNext(); break;
                        case 64: controller.getTransportControls().fastForward(); break;
                        case 256: controller.getTransportControls().seekTo(Long.parseLong(args[3])); break;
                    }
                }
            }
        } else if (command.startsWith("controlvolume")) {
            String[] args = command.split(":");
            String sessionId = args[1];
            int volume = Integer.parseInt(args[2]);
            for (MediaController controller : (List<MediaController>) service.controllers) {
                if (controller.getSessionToken().toString().equals(sessionId)) {
                    controller.setVolumeTo(volume, 0);
                }
            }
        }
        return response;
    }

    public static void launchIntent(Context context, Intent intent) {
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

        // Try starting the activity first.
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("AtvToolsService", "Failed to launch " + intent, e);
            }
            return;
        }

        // No activity handles it: send it as a broadcast to the TV recommendations package instead.
        intent.setPackage("com.google.android.tvrecommendations");

        resolveInfoList = packageManager.queryBroadcastReceivers(intent, 0);
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            context.sendBroadcast(intent);
        } else {
            Log.e("AtvToolsService", "Activity not found for intent: " + intent);
        }
    }

    @Override
    public final void onActiveSessionsChanged(List sessions) {
        // Controllers that already have a callback registered
        ImmutableSet registeredControllers = ImmutableSet.copyOf(Collections2.filter(controllers, callbacks::containsKey));
        HashSet set = new HashSet(sessions);
        Sets.SetView removedSessions = Sets.difference(registeredControllers, set);
        Sets.SetView addedSessions = Sets.difference(set, registeredControllers);

        // Sessions that went away
        Iterator removedIterator = removedSessions.iterator();
        while (removedIterator.hasNext()) {
            MediaController current = (MediaController) removedIterator.next();
            current.unregisterCallback((MediaController.Callback) callbacks.get(current));
            callbacks.remove(current);
        }

        // Newly appeared sessions
        Iterator addedIterator = addedSessions.iterator();
        while (addedIterator.hasNext()) {
            MediaController current = (MediaController) addedIterator.next();
            Log.d("AtvToolsService", "Listening for events from " + current.getPackageName());
            MediaCallback mediaCallback = new MediaCallback(this, current, 1);
            callbacks.put(current, mediaCallback);
            current.registerCallback(mediaCallback);
            onPlaybackStateChanged(current, current.getPlaybackState());
            onMetadataChanged(current, current.getMetadata());
        }

        controllers = sessions;
        Message response = new Message();
        response.type = MediaMessageType.ACTIVE_SESSIONS_CHANGED.ordinal();

        List descriptions = new ArrayList<>();
        for (MediaController c : (List<MediaController>) controllers) {
            descriptions.add(this.describeSession(c));
        }

        var jsonSerializer = new Gson();
        response.message = jsonSerializer.toJson(descriptions);

        String jsonResponse = jsonSerializer.toJson(response);
        executor.execute(new RequestTask(this, jsonResponse, 0));
    }

    public final void onPlaybackStateChanged(MediaController controller, PlaybackState playbackState) {
        if (playbackState == null) return;
        Message message = new Message();
        message.type = MediaMessageType.SESSION_STATE_CHANGED.ordinal();

        message.message = describeSession(controller);
        Gson jsonSerializer = new Gson();
        String response = jsonSerializer.toJson(message);

        RequestTask requestTask = new RequestTask(this, response, 0);
        executor.execute(requestTask);
    }

    public final void onMetadataChanged(MediaController controller, MediaMetadata mediaMetadata) {
        if (mediaMetadata == null) return;
        Message message = new Message();
        message.type = MediaMessageType.SESSION_STATE_CHANGED.ordinal();

        message.message = describeSession(controller);
        Gson jsonSerializer = new Gson();
        String response = jsonSerializer.toJson(message);

        RequestTask requestTask = new RequestTask(this, response, 0);
        executor.execute(requestTask);
    }

    public final String describeSession(MediaController controller)
    {
        MediaMetadata mediaMetadata = controller.getMetadata();
        CurrentMediaInfo info = new CurrentMediaInfo();
        info.sessionId = controller.getSessionToken().toString();
        boolean isActive = true;

        try {
            if (controller.getPlaybackState() != null && (controller.getPlaybackState().getState() == PlaybackState.STATE_ERROR || controller.getPlaybackState().getState() == PlaybackState.STATE_NONE || controller.getPlaybackState().getState() == PlaybackState.STATE_STOPPED)) {
                isActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mediaMetadata != null) {
            info.title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            info.artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            info.album = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
            info.duration = mediaMetadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            info.albumArtUri = mediaMetadata.getString(mediaMetadata.getString(MediaMetadata.METADATA_KEY_ART_URI) == null ? MediaMetadata.METADATA_KEY_ALBUM_ART_URI : MediaMetadata.METADATA_KEY_ART_URI);

            String artKey = null;
            if (mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ART) != null && isActive) {
                artKey = MediaMetadata.METADATA_KEY_ART;
                info.bitmapAvailable = saveArtwork(info, mediaMetadata.getBitmap(artKey));
            } else if (mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART) != null && isActive) {
                artKey = MediaMetadata.METADATA_KEY_ALBUM_ART;
                info.bitmapAvailable = saveArtwork(info, mediaMetadata.getBitmap(artKey));
            } else {
                info.bitmapAvailable = false;
            }
        }

        info.packageName = controller.getPackageName();

        PlaybackState state = controller.getPlaybackState();
        if (state != null) {
            info.playbackState = state.getState();
            info.position = state.getPosition();
            info.speed = state.getPlaybackSpeed();
            info.actions = state.getActions();
        }

        info.timestamp = System.currentTimeMillis();
        if (controller.getPlaybackInfo() != null) {
            info.volumeCurrent = controller.getPlaybackInfo().getCurrentVolume();
            info.volumeMax = controller.getPlaybackInfo().getMaxVolume();
        }

        return new Gson().toJson(info);
    }

    public final Boolean saveArtwork(CurrentMediaInfo currentMediaInfo, Bitmap result) {
        // The hash of title, artist and album identifies the artwork already on disk
        if (this.lastArtworkHash == Objects.hashCode(currentMediaInfo.title) + Objects.hashCode(currentMediaInfo.artist) + Objects.hashCode(currentMediaInfo.album)) {
            Log.e("AtvToolsService", "Bitmap already saved");
            return true;
        }
        Log.e("AtvToolsService", "Saving bitmap");

        String artworkFilePath = getExternalMediaDirs()[0] + "/artwork.png";
        try (FileOutputStream fos = new FileOutputStream(artworkFilePath)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
            this.lastArtworkHash = Objects.hashCode(currentMediaInfo.title) + Objects.hashCode(currentMediaInfo.artist) + Objects.hashCode(currentMediaInfo.album);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.lastArtworkHash = 0;
            return false;
        }
    }

    public final SessionListenerReceiver receiver = new SessionListenerReceiver(this);
}
