/*
 * Draws and wires home-screen remote-control widgets for an Android TV device. Each subclass fixes
 * a WidgetStyle. updateWidget reads the host, port and name stored per widget id in the
 * "widget_prefs" SharedPreferences and picks one of six layouts by the style's ordinal. It binds
 * buttons to PendingIntents that carry an "input keyevent" shell command, then calls applyTheme to
 * color the views from the same prefs before handing them to AppWidgetManager. Updates come
 * through onUpdate, or through onReceive for unlock, configuration and style broadcasts, and
 * onDeleted removes the per-widget keys these methods read.
 */
package app.premium.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import dev.talbera.atvtools.R;
import dev.talbera.atvtools.SharedFileActivity;
import dev.talbera.atvtools.ShortcutProxyActivity;

import java.util.Map;

import app.receiver.VibratorManagerCompat;

import app.ui8.ThemeColors;


// AppWidgetProvider для виджетов пульта управления Android TV.
// Стиль (WidgetStyle), переданный подклассом в конструктор, определяет
// layout и набор кнопок виджета.
//
// Цвета и прозрачность фона, кнопок и иконок берутся из "widget_prefs".
public abstract class RemoteControlWidget extends AppWidgetProvider {

    /**
     * Read only through its ordinal in updateWidget, so the order of the WidgetStyle constants
     * decides which layout and builder each subclass gets.
     */
    public final WidgetStyle style;

    /**
     * @param style стиль виджета; определяет используемый layout и набор кнопок.
     */
    public RemoteControlWidget(WidgetStyle style) {
        this.style = style;
    }

    // Заменяет альфа-канал цвета значением alpha (0..1)
    public static int withAlpha(int color, float alpha) {
        // Keeps the RGB bits and puts alpha*255, truncated and clamped to 0..255, into the top
        // byte. For example, 0xFF112233 with alpha 0.5 gives (int)127.5 = 127 = 0x7F, so the
        // result is 0x7F112233. An alpha of 1.2 gives 306, which is clamped to 255, and a negative
        // alpha gives 0.
        return (color & 0x00FFFFFF) | (kotlin.ranges.RangesKt.coerceIn((int)(alpha * 255), 0, 255) << 24);
    }

    /**
     * Применяет цвета и прозрачность из widget_prefs к элементам RemoteViews.
     * Если isDark передан явно — использует его, иначе определяет тему по uiMode.
     */
    public static void applyTheme(
            Context context,
            RemoteViews views,
            int widgetId,
            Boolean isDark
    ) {
        // Declared outside the try because the D-pad center and device-name steps after it use
        // these colors. The early return in the catch is what lets the compiler see them as
        // assigned there.
        int btnColor;
        int iconColor;
        try {
            SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);

            // Определяем тему: если передан явно — используем, иначе проверяем uiMode
            boolean dark = isDark != null
                    ? isDark.booleanValue()
                    : (context.getApplicationContext().getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

            // use_auto off gives an empty suffix, so the first and fallback lookups below read the
            // same key. When it is on, keys ending in "_dark" or "_light" are chosen by the
            // resolved theme.
            boolean useAuto = prefs.getBoolean("widget_" + widgetId + "_use_auto", false);
            String themeSuffix = dark && useAuto ? "_dark" : (!dark && useAuto ? "_light" : "");
            int defaultBg = WidgetColors.toArgb(dark ? ThemeColors.DARK_BACKGROUND : ThemeColors.LIGHT_BACKGROUND);
            int defaultBtn = WidgetColors.toArgb(dark ? ThemeColors.DARK_BUTTON : ThemeColors.LIGHT_BUTTON);
            int defaultIcon = WidgetColors.toArgb(dark ? ThemeColors.DARK_ICON : ThemeColors.LIGHT_ICON);

            // Each value is looked up in three steps: the theme-suffixed key, then the plain key,
            // then a default. For widget 7 in dark mode with use_auto on, it reads
            // widget_7_bg_color_dark, then widget_7_bg_color, then the dark background color. The
            // default alphas are 0.50 for the background, 0.65 for buttons and 1 for icons.
            int rawBgColor = prefs.getInt("widget_" + widgetId + "_bg_color" + themeSuffix,
                     prefs.getInt("widget_" + widgetId + "_bg_color", defaultBg));
            float bgAlpha = prefs.getFloat("widget_" + widgetId + "_bg_alpha" + themeSuffix,
                     prefs.getFloat("widget_" + widgetId + "_bg_alpha", 0.50f));
            int rawBtnColor = prefs.getInt("widget_" + widgetId + "_btn_color" + themeSuffix,
                     prefs.getInt("widget_" + widgetId + "_btn_color", defaultBtn));
            float btnAlpha = prefs.getFloat("widget_" + widgetId + "_btn_alpha" + themeSuffix,
                     prefs.getFloat("widget_" + widgetId + "_btn_alpha", 0.65f));
            int rawIconColor = prefs.getInt("widget_" + widgetId + "_icon_color" + themeSuffix,
                     prefs.getInt("widget_" + widgetId + "_icon_color", defaultIcon));
            float iconAlpha = prefs.getFloat("widget_" + widgetId + "_icon_alpha" + themeSuffix,
                     prefs.getFloat("widget_" + widgetId + "_icon_alpha", 1f));

            int bgColor = withAlpha(rawBgColor, bgAlpha);
            btnColor = withAlpha(rawBtnColor, btnAlpha);
            iconColor = withAlpha(rawIconColor, iconAlpha);
            // The icon color is made fully opaque for the color filter, because icon transparency
            // is applied on its own through setImageAlpha below. Stacking both would apply the
            // alpha twice.
            int iconColorSolid = (rawIconColor & 0x00FFFFFF) | 0xFF000000;
            // From API 31 the tint goes through the VibratorManagerCompat helpers. Below that,
            // RemoteViews.setInt calls the view's setBackgroundColor method by name.
            if (Build.VERSION.SDK_INT >= 31) {
                VibratorManagerCompat.setBackgroundTint(views, ColorStateList.valueOf(bgColor));
            } else {
                views.setInt(R.id.widget_root, "setBackgroundColor", bgColor);
            }

            // Кнопки: фон — цвет кнопок, иконки — цвет и прозрачность иконок
            int[] buttonIds = {
                R.id.btn_settings, R.id.btn_mute, R.id.btn_vol_down, R.id.btn_vol_up,
                R.id.btn_prev, R.id.btn_stop, R.id.btn_play, R.id.btn_next,
                R.id.btn_dpad_up, R.id.btn_dpad_left, R.id.btn_dpad_right, R.id.btn_dpad_down,
                R.id.btn_input, R.id.btn_menu, R.id.btn_home, R.id.btn_back,
                R.id.btn_power, R.id.dpad_frame,
                R.id.btn_digit_1, R.id.btn_digit_2, R.id.btn_digit_3, R.id.btn_digit_4,
                R.id.btn_digit_5, R.id.btn_digit_6, R.id.btn_digit_7, R.id.btn_digit_8,
                R.id.btn_digit_9, R.id.btn_digit_0,
                R.id.btn_dot, R.id.btn_comma, R.id.btn_del, R.id.btn_enter
            };
            
            // Not every layout contains every id in this list. Each id has its own try, so an
            // exception for one id is swallowed and the remaining ids are still styled.
            for (int id : buttonIds) {
                try {
                    // Below API 31, only dpad_frame gets a background color; the other button
                    // backgrounds stay as the layout defines them.
                    if (Build.VERSION.SDK_INT >= 31) {
                        VibratorManagerCompat.setViewTint(views, id, ColorStateList.valueOf(btnColor));
                    } else if (id == R.id.dpad_frame) {
                        views.setInt(id, "setBackgroundColor", btnColor);
                    }
                    
                    // POWER — красная иконка, остальные — цвет иконок
                    if (id == R.id.btn_power) {
                        // The power button always gets a fixed opaque red filter, whatever the
                        // user's icon color. dpad_frame is skipped because it is a frame, not an
                        // image.
                        views.setInt(id, "setColorFilter", 0xFFFF0000);
                    } else if (id != R.id.dpad_frame) {
                        views.setInt(id, "setColorFilter", iconColorSolid);
                    }
                    
                    // Uses the same iconAlpha as the icon color. At the default 1 this gives 255,
                    // so images are fully opaque.
                    int iconAlphaInt = (int)(iconAlpha * 255);
                    if (id != R.id.dpad_frame) {
                        views.setInt(id, "setImageAlpha", iconAlphaInt);
                    }
                } catch (Exception ignored) {}
            }
            
            // Цветные кнопки - сохраняем их цвета, только прозрачность
            Map<?, ?> colorButtons = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair(R.id.btn_red, "#E57373"),
                new kotlin.Pair(R.id.btn_green, "#81C784"),
                new kotlin.Pair(R.id.btn_blue, "#64B5F6"),
                new kotlin.Pair(R.id.btn_yellow, "#FFD54F")
            });
            
            // These four buttons keep their fixed hues and take only the icon alpha, not the
            // button alpha. The map is built with raw Pair, so its key comes back as a boxed
            // number and its value as a color string.
            for (Map.Entry<?, ?> entry : colorButtons.entrySet()) {
                // The map holds boxed ints and strings through raw Pair, so the key is read as
                // Number and the value as String.
                int id = ((Number) entry.getKey()).intValue();
                String colorStr = (String) entry.getValue();
                try {
                    int baseColor = Color.parseColor(colorStr);
                    // For example, iconAlpha 0.5 turns #E57373 into 0x7FE57373. Below API 31 this
                    // value becomes the background color; from API 31 it is applied as a tint.
                    int colorWithAlpha = withAlpha(baseColor, iconAlpha);
                    
                    if (Build.VERSION.SDK_INT >= 31) {
                        VibratorManagerCompat.setViewTint(views, id, ColorStateList.valueOf(colorWithAlpha));
                    } else {
                        views.setInt(id, "setBackgroundColor", colorWithAlpha);
                    }
                    
                    // Прозрачность иконки через setImageAlpha
                    int iconAlphaInt = (int)(iconAlpha * 255);
                    views.setInt(id, "setImageAlpha", iconAlphaInt);
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            // If reading prefs or building colors fails, the method logs and leaves. The D-pad
            // center and device name are then not styled, and the views keep whatever was set
            // before.
            android.util.Log.w("RemoteControlWidget", e);
            return;
        }

        // Центральная кнопка D-pad: фон — цвет иконок, фильтр — цвет кнопок
        try {
            // The center key inverts the scheme: its background takes the icon color and its image
            // filter takes the button color, so it stands out from the ring around it.
            if (Build.VERSION.SDK_INT >= 31) {
                VibratorManagerCompat.setIconTint(views, ColorStateList.valueOf(iconColor));
            } else {
                views.setInt(R.id.btn_dpad_center, "setBackgroundColor", iconColor);
            }
            views.setInt(R.id.btn_dpad_center, "setColorFilter", btnColor);
        } catch (Exception ignored) {}

        // Текст имени устройства - цвет пользователя
        try {
            // The device-name text uses the icon color including its alpha, unlike the image
            // filters, which use the opaque form.
            views.setTextColor(R.id.widget_device_name, iconColor);
        } catch (Exception ignored) {}
    }

    // ── Layout'ы ───────────────────────────────────────────────────────
    // Layout с кнопками настроек/меню/дом/назад собирается прямо в updateWidget.

    /**
     * Compact-стиль: кнопки громкости, питания и медиа.
     */
    public static RemoteViews buildCompactViews(
            Context ctx, int widgetId, String ip, int port, String name) {
        // Each builder follows the same steps: inflate the layout, show the name, bind the
        // settings button to device selection, then bind each key view to its shell command.
        RemoteViews r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_compact);
        r.setTextViewText(R.id.widget_device_name, name);
        bindDeviceButton(ctx, r, widgetId);

        // Громкость и питание
        bindKeyButton(ctx, r, R.id.btn_mute, "input keyevent KEYCODE_VOLUME_MUTE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_down, "input keyevent KEYCODE_VOLUME_DOWN", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_up, "input keyevent KEYCODE_VOLUME_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_power, "input keyevent KEYCODE_POWER", ip, port, widgetId);

        // 4 медиа кнопки
        bindKeyButton(ctx, r, R.id.btn_prev, "input keyevent KEYCODE_MEDIA_PREVIOUS", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_stop,  "input keyevent KEYCODE_MEDIA_STOP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_play, "input keyevent KEYCODE_MEDIA_PLAY_PAUSE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_next, "input keyevent KEYCODE_MEDIA_NEXT", ip, port, widgetId);

        return r;
    }

    /**
     * D-pad стиль: пять кнопок D-pad.
     */
    public static RemoteViews buildDpadViews(
            Context ctx, int widgetId, String ip, int port, String name) {
        // Binds only the five D-pad keys besides the settings button. The other ids that
        // applyTheme styles are not in play for this layout.
        RemoteViews r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_dpad);
        r.setTextViewText(R.id.widget_device_name, name);
        bindDeviceButton(ctx, r, widgetId);

        // D-pad 5 кнопок (вверх/влево/центр/право/вниз)
        bindKeyButton(ctx, r, R.id.btn_dpad_up, "input keyevent KEYCODE_DPAD_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_left, "input keyevent KEYCODE_DPAD_LEFT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_center, "input keyevent KEYCODE_DPAD_CENTER", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_right, "input keyevent KEYCODE_DPAD_RIGHT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_down, "input keyevent KEYCODE_DPAD_DOWN", ip, port, widgetId);
        return r;
    }

    /**
     * FULL стиль: все контролы — D-pad, цифровая клавиатура, медиа, цветные
     * кнопки.
     */
    public static RemoteViews buildFullViews(
            Context ctx, int widgetId, String ip, int port, String name) {
        // Binds the union of the basic and numeric sets. A view id bound twice would keep only the
        // last PendingIntent.
        RemoteViews r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_full);
        r.setTextViewText(R.id.widget_device_name, name);
        bindDeviceButton(ctx, r, widgetId);

        // Основные функции
        bindKeyButton(ctx, r, R.id.btn_mute, "input keyevent KEYCODE_VOLUME_MUTE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_down, "input keyevent KEYCODE_VOLUME_DOWN", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_up, "input keyevent KEYCODE_VOLUME_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_power, "input keyevent KEYCODE_POWER", ip, port, widgetId);

        // Медиа кнопки
        bindKeyButton(ctx, r, R.id.btn_prev, "input keyevent KEYCODE_MEDIA_PREVIOUS", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_stop, "input keyevent KEYCODE_MEDIA_STOP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_play, "input keyevent KEYCODE_MEDIA_PLAY_PAUSE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_next, "input keyevent KEYCODE_MEDIA_NEXT", ip, port, widgetId);

        // Расширенные функции
        bindKeyButton(ctx, r, R.id.btn_input, "input keyevent KEYCODE_SETTINGS", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_menu, "input keyevent KEYCODE_MENU", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_home, "input keyevent KEYCODE_HOME", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_back, "input keyevent KEYCODE_BACK", ip, port, widgetId);

        // D-pad
        bindKeyButton(ctx, r, R.id.btn_dpad_up, "input keyevent KEYCODE_DPAD_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_left, "input keyevent KEYCODE_DPAD_LEFT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_center, "input keyevent KEYCODE_DPAD_CENTER", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_right, "input keyevent KEYCODE_DPAD_RIGHT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_down, "input keyevent KEYCODE_DPAD_DOWN", ip, port, widgetId);

        // Цифровая клавиатура
        bindKeyButton(ctx, r, R.id.btn_digit_1, "input keyevent 8", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_2, "input keyevent 9", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_3, "input keyevent 10", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_4, "input keyevent 11", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_5, "input keyevent 12", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_6, "input keyevent 13", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_7, "input keyevent 14", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_8, "input keyevent 15", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_9, "input keyevent 16", ip, port, widgetId);

        // Точка, 0, запятая, удаление, ввод
        bindKeyButton(ctx, r, R.id.btn_dot, "input keyevent 158", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_0, "input keyevent 7", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_comma, "input keyevent 159", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_del, "input keyevent 67", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_enter, "input keyevent 160", ip, port, widgetId);

        // Цветные кнопки
        bindKeyButton(ctx, r, R.id.btn_red, "input keyevent 183", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_green, "input keyevent 184", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_blue, "input keyevent 186", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_yellow, "input keyevent 185", ip, port, widgetId);

        return r;
    }

    /**
     * BASIC стиль: громкость и питание, медиа, D-pad и кнопки
     * настроек/меню/дом/назад.
     *
     * Без цифровой клавиатуры и цветных кнопок.
     */
    public static RemoteViews buildBasicViews(
            Context ctx, int widgetId, String ip, int port, String name) {
        // Same key set as the full layout minus the numeric pad and the four color buttons.
        RemoteViews r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_basic);
        r.setTextViewText(R.id.widget_device_name, name);
        bindDeviceButton(ctx, r, widgetId);

        // Основные функции
        bindKeyButton(ctx, r, R.id.btn_mute, "input keyevent KEYCODE_VOLUME_MUTE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_down, "input keyevent KEYCODE_VOLUME_DOWN", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_vol_up, "input keyevent KEYCODE_VOLUME_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_power, "input keyevent KEYCODE_POWER", ip, port, widgetId);

        // Медиа кнопки
        bindKeyButton(ctx, r, R.id.btn_prev, "input keyevent KEYCODE_MEDIA_PREVIOUS", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_stop, "input keyevent KEYCODE_MEDIA_STOP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_play, "input keyevent KEYCODE_MEDIA_PLAY_PAUSE", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_next, "input keyevent KEYCODE_MEDIA_NEXT", ip, port, widgetId);

        // D-pad
        bindKeyButton(ctx, r, R.id.btn_dpad_up, "input keyevent KEYCODE_DPAD_UP", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_left, "input keyevent KEYCODE_DPAD_LEFT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_center, "input keyevent KEYCODE_DPAD_CENTER", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_right, "input keyevent KEYCODE_DPAD_RIGHT", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_dpad_down, "input keyevent KEYCODE_DPAD_DOWN", ip, port, widgetId);

        // Доп. функции
        bindKeyButton(ctx, r, R.id.btn_input, "input keyevent KEYCODE_SETTINGS", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_menu, "input keyevent KEYCODE_MENU", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_home, "input keyevent KEYCODE_HOME", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_back, "input keyevent KEYCODE_BACK", ip, port, widgetId);

        return r;
    }

    /**
     * NUMERIC стиль: цифровая клавиатура с клавишами numpad и цветными кнопками.
     */
    public static RemoteViews buildNumericViews(
            Context ctx, int widgetId, String ip, int port, String name) {
        // Uses the calculator layout. updateWidget maps the numeric style at ordinal 4 to it, for
        // the setup state as well.
        RemoteViews r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_calculator);
        r.setTextViewText(R.id.widget_device_name, name);
        bindDeviceButton(ctx, r, widgetId);

        // Цифры 1–9
        bindKeyButton(ctx, r, R.id.btn_digit_1, "input keyevent 8", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_2, "input keyevent 9", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_3, "input keyevent 10", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_4, "input keyevent 11", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_5, "input keyevent 12", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_6, "input keyevent 13", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_7, "input keyevent 14", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_8, "input keyevent 15", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_9, "input keyevent 16", ip, port, widgetId);

        // Точка, 0, запятая, удаление, ввод
        bindKeyButton(ctx, r, R.id.btn_dot, "input keyevent 158", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_digit_0, "input keyevent 7", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_comma, "input keyevent 159", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_del, "input keyevent 67", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_enter, "input keyevent 160", ip, port, widgetId);

        // Цветные кнопки
        bindKeyButton(ctx, r, R.id.btn_red, "input keyevent 183", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_green, "input keyevent 184", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_blue, "input keyevent 186", ip, port, widgetId);
        bindKeyButton(ctx, r, R.id.btn_yellow, "input keyevent 185", ip, port, widgetId);

        return r;
    }

    /**
     * Makes a tap on viewId start ShortcutProxyActivity with the shell command and the target
     * host, port and widget id as extras.
     */
    public static void bindKeyButton(
            Context ctx, RemoteViews r, int viewId,
            String cmd, String ip, int port, int widgetId) {

        // NEW_TASK is needed because the activity starts from the launcher process rather than
        // from an activity. CLEAR_TASK replaces any task already open for it.
        Intent intent = new Intent(ctx, ShortcutProxyActivity.class);
        intent.setAction("dev.talbera.atvtools.ACTION_EXECUTE_SHELL_COMMAND");
        intent.putExtra("packageName", "dev.talbera.atvtools");
        intent.putExtra("command",     cmd);
        intent.putExtra("host",        ip);
        intent.putExtra("port",        port);
        intent.putExtra("widgetId",    widgetId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse("atvtools://cmd/" + widgetId + "/" + cmd));

        // The request code is the hash of the widget id joined to the command, for example
        // "12input keyevent KEYCODE_HOME".hashCode(). FLAG_UPDATE_CURRENT refreshes host and port
        // in an existing PendingIntent after the device changes. A mutability flag is required
        // from API 31.
        PendingIntent pi = PendingIntent.getActivity(
                ctx,
                (widgetId + cmd).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        r.setOnClickPendingIntent(viewId, pi);
    }

    // ── Кнопка смены устройства (btn_settings) ───────────────────────────

    public static void bindDeviceButton(
            Context ctx, RemoteViews r, int widgetId) {

        // Opens SharedFileActivity with the widget id in the standard EXTRA_APPWIDGET_ID extra.
        // The activity named in code is a different one from the key buttons', so these
        // PendingIntents never collide with them.
        Intent intent = new Intent(ctx, SharedFileActivity.class);
        intent.setAction("dev.talbera.atvtools.ACTION_CHANGE_DEVICE_FROM_WIDGET");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        // The config URI plus the widget id as request code keep one device-selection
        // PendingIntent per widget, so two widgets never share one.
        intent.setData(Uri.parse("atvtools://config/" + widgetId));

        // FLAG_UPDATE_CURRENT replaces the extras on each rebind, and the widget id stays the same
        // for a given widget.
        PendingIntent pi = PendingIntent.getActivity(
                ctx,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        r.setOnClickPendingIntent(R.id.btn_settings, pi);
    }

    // ── AppWidgetProvider lifecycle ──────────────────────────────────────

    @Override
    public final void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        // Passes null for isDark, so applyTheme reads the night flag from the application's
        // current configuration.
        for (int id : ids) updateWidget(ctx, mgr, id, null);
    }

    /**
     * Handles unlock, configuration change, widget update and a custom style broadcast by
     * redrawing every widget of this provider. Any other action gets only the default
     * AppWidgetProvider handling.
     */
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Called first so the framework's own dispatch, including onUpdate and onDeleted, still
        // runs before the extra redraw below.
        super.onReceive(ctx, intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                // Пересборка при смене дня/ночи или изменении конфигурации
                case "android.intent.action.USER_PRESENT":
                case "android.intent.action.CONFIGURATION_CHANGED":
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                case "dev.talbera.atvtools.ACTION_STYLE_UPDATE": {
                    AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
                    // getClass() gives the concrete subclass, so only widgets hosted by this
                    // subclass's provider are redrawn, not those of other styles.
                    ComponentName cn = new ComponentName(ctx, getClass());
                    int[] ids = mgr.getAppWidgetIds(cn);
                    // A sender can force the theme with the boolean extra "extra_is_dark". Without
                    // it, null lets applyTheme fall back to uiMode.
                    Boolean isDark = intent.hasExtra("extra_is_dark")
                            ? Boolean.valueOf(intent.getBooleanExtra("extra_is_dark", false))
                            : null;
                    for (int id : ids) updateWidget(ctx, mgr, id, isDark);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds one widget from prefs and pushes it. Any exception is logged, and the widget keeps
     * its previous views because updateAppWidget is not reached.
     */
    public final void updateWidget(Context ctx, AppWidgetManager mgr, int widgetId,
                              Boolean isDark) {
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
            String ip   = prefs.getString("widget_" + widgetId + "_ip",   null);
            String portS = prefs.getString("widget_" + widgetId + "_port",  null);
            String name = prefs.getString("widget_" + widgetId + "_name", null);

            // Layout для состояния без настроенного устройства
            int setupLayout;
            // Ordinals 0 to 5 map to basic, compact, dpad, nav, calculator and full. An ordinal
            // outside 0..5 throws, and the outer catch logs it.
            switch (style.ordinal()) {
                case 0: setupLayout = R.layout.widget_remote_basic; break;
                case 1: setupLayout = R.layout.widget_remote_compact; break;
                case 2: setupLayout = R.layout.widget_remote_dpad; break;
                case 3: setupLayout = R.layout.widget_remote_nav; break;
                case 4: setupLayout = R.layout.widget_remote_calculator; break;
                case 5: setupLayout = R.layout.widget_remote_full; break;
                default: throw new kotlin.NoWhenBranchMatchedException();
            }

            // The device counts as configured only when both host and port are stored; the name is
            // optional. Until then, only the settings button is bound, but the theme is still
            // applied.
            if (ip == null || portS == null) {
                RemoteViews setup = new RemoteViews(ctx.getPackageName(), setupLayout);
                setup.setTextViewText(R.id.widget_device_name, "Tap \u2699 to setup");
                bindDeviceButton(ctx, setup, widgetId);
                applyTheme(ctx, setup, widgetId, isDark);
                mgr.updateAppWidget(widgetId, setup);
                return;
            }

            // A port string that does not parse, such as "abc", falls back to 5555; "6000" gives
            // 6000. A missing name shows the host instead.
            Integer portN = kotlin.text.StringsKt.toIntOrNull(portS);
            int port = portN != null ? portN : 5555;
            String displayName = name != null ? name : ip;

            RemoteViews r;
            // Must stay in the same ordinal order as the setup-layout switch above, so that
            // configured and unconfigured widgets of one style use the same layout.
            switch (style.ordinal()) {
                case 0: r = buildBasicViews(ctx, widgetId, ip, port, displayName); break;
                case 1: r = buildCompactViews(ctx, widgetId, ip, port, displayName); break;
                case 2: r = buildDpadViews(ctx, widgetId, ip, port, displayName); break;
                case 3:
                    // Кнопки настроек, меню, дом и назад
                    r = new RemoteViews(ctx.getPackageName(), R.layout.widget_remote_nav);
                    r.setTextViewText(R.id.widget_device_name, displayName);
                    bindDeviceButton(ctx, r, widgetId);
                    bindKeyButton(ctx, r, R.id.btn_input, "input keyevent KEYCODE_SETTINGS", ip, port, widgetId);
                    bindKeyButton(ctx, r, R.id.btn_menu, "input keyevent KEYCODE_MENU", ip, port, widgetId);
                    bindKeyButton(ctx, r, R.id.btn_home, "input keyevent KEYCODE_HOME", ip, port, widgetId);
                    bindKeyButton(ctx, r, R.id.btn_back, "input keyevent KEYCODE_BACK", ip, port, widgetId);
                    break;
                case 4: r = buildNumericViews(ctx, widgetId, ip, port, displayName); break;
                case 5: r = buildFullViews(ctx, widgetId, ip, port, displayName); break;
                default: throw new kotlin.NoWhenBranchMatchedException();
            }
            // Applied after the buttons are bound, and it reads the same prefs on every update, so
            // a color change takes effect on the next redraw.
            applyTheme(ctx, r, widgetId, isDark);
            mgr.updateAppWidget(widgetId, r);
        } catch (Exception e) {
            // Logs instead of throwing, so a failure on one widget does not stop the loops in
            // onUpdate and onReceive from updating the rest.
            android.util.Log.w("RemoteControlWidget", e);
        }
    }

    /**
     * Clears every key that updateWidget and applyTheme read for each deleted id, plus
     * selected_tab. A new per-widget pref key needs a matching remove here, or it outlives the
     * widget.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        for (int id : appWidgetIds) {
            // Uses one editor per id, committed with apply(), which writes asynchronously. A
            // widget id that is later reused therefore starts from the defaults.
            SharedPreferences.Editor ed = prefs.edit();
            ed.remove("widget_" + id + "_ip");
            ed.remove("widget_" + id + "_port");
            ed.remove("widget_" + id + "_name");
            ed.remove("widget_" + id + "_use_auto");
            ed.remove("widget_" + id + "_selected_tab");
            ed.remove("widget_" + id + "_bg_color_light");
            ed.remove("widget_" + id + "_bg_alpha_light");
            ed.remove("widget_" + id + "_btn_color_light");
            ed.remove("widget_" + id + "_btn_alpha_light");
            ed.remove("widget_" + id + "_icon_color_light");
            ed.remove("widget_" + id + "_icon_alpha_light");
            ed.remove("widget_" + id + "_bg_color_dark");
            ed.remove("widget_" + id + "_bg_alpha_dark");
            ed.remove("widget_" + id + "_btn_color_dark");
            ed.remove("widget_" + id + "_btn_alpha_dark");
            ed.remove("widget_" + id + "_icon_color_dark");
            ed.remove("widget_" + id + "_icon_alpha_dark");
            ed.remove("widget_" + id + "_bg_color");
            ed.remove("widget_" + id + "_bg_alpha");
            ed.remove("widget_" + id + "_btn_color");
            ed.remove("widget_" + id + "_btn_alpha");
            ed.remove("widget_" + id + "_icon_color");
            ed.remove("widget_" + id + "_icon_alpha");
            ed.apply();
        }
    }
}
