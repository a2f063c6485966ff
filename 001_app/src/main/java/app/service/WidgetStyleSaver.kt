/*
 * Persists a widget's connection settings and its light and dark colour sets for the id carried by
 * SharedFileActivity, then asks the widget provider to redraw. save writes every value into
 * widget_prefs under keys prefixed with the widget id. It also copies the palette of the selected
 * tab into unsuffixed keys and commits. Then it sends two broadcasts to the widget's provider. The
 * activity is finished on every path, including an invalid id or an exception.
 */
package app.service

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import app.premium.ui.WidgetStyle2
import dev.talbera.atvtools.SharedFileActivity
import kotlinx.coroutines.delay

class WidgetStyleSaver(
    val activity: SharedFileActivity,
    val ip: String,
    val port: String,
    val name: String,
    val useAuto: Boolean,
    val selectedTab: Int,
    val lightColors: WidgetStyle2,
    val darkColors: WidgetStyle2,
) {
    suspend fun save() {
        try {
            // Without a valid widget id nothing is written and the activity just closes.
            if (activity.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // Keys take the form widget_<id>_<field>; for id 42 the ip lands under
                // widget_42_ip and the light background colour under widget_42_bg_color_light.
                val prefs = activity.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("widget_${activity.appWidgetId}_ip", ip)
                    .putString("widget_${activity.appWidgetId}_port", port)
                    .putString("widget_${activity.appWidgetId}_name", name)
                    .putBoolean("widget_${activity.appWidgetId}_use_auto", useAuto)
                    .putInt("widget_${activity.appWidgetId}_selected_tab", selectedTab)
                    // Light mode
                    .putInt("widget_${activity.appWidgetId}_bg_color_light", lightColors.bgColor)
                    .putFloat("widget_${activity.appWidgetId}_bg_alpha_light", lightColors.bgAlpha)
                    .putInt("widget_${activity.appWidgetId}_btn_color_light", lightColors.btnColor)
                    .putFloat("widget_${activity.appWidgetId}_btn_alpha_light", lightColors.btnAlpha)
                    .putInt("widget_${activity.appWidgetId}_icon_color_light", lightColors.iconColor)
                    .putFloat("widget_${activity.appWidgetId}_icon_alpha_light", lightColors.iconAlpha)
                    // Dark mode
                    .putInt("widget_${activity.appWidgetId}_bg_color_dark", darkColors.bgColor)
                    .putFloat("widget_${activity.appWidgetId}_bg_alpha_dark", darkColors.bgAlpha)
                    .putInt("widget_${activity.appWidgetId}_btn_color_dark", darkColors.btnColor)
                    .putFloat("widget_${activity.appWidgetId}_btn_alpha_dark", darkColors.btnAlpha)
                    .putInt("widget_${activity.appWidgetId}_icon_color_dark", darkColors.iconColor)
                    .putFloat("widget_${activity.appWidgetId}_icon_alpha_dark", darkColors.iconAlpha)
                // Sync atual
                val currentColors = if (selectedTab == 0) lightColors else darkColors
                // Tab 0 copies the light set into the keys without a suffix, and any other tab
                // copies the dark set; e.g. selectedTab 1 writes darkColors.bgColor to
                // widget_42_bg_color. commit writes synchronously, so the values are stored before
                // the broadcasts below.
                prefs.putInt("widget_${activity.appWidgetId}_bg_color", currentColors.bgColor)
                    .putFloat("widget_${activity.appWidgetId}_bg_alpha", currentColors.bgAlpha)
                    .putInt("widget_${activity.appWidgetId}_btn_color", currentColors.btnColor)
                    .putFloat("widget_${activity.appWidgetId}_btn_alpha", currentColors.btnAlpha)
                    .putInt("widget_${activity.appWidgetId}_icon_color", currentColors.iconColor)
                    .putFloat("widget_${activity.appWidgetId}_icon_alpha", currentColors.iconAlpha)
                    .commit()
                // Waits 100 ms after the commit before notifying the widget; as a suspending delay
                // it does not block the thread.
                delay(100)
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val appWidgetInfo = appWidgetManager.getAppWidgetInfo(activity.appWidgetId)
                // If no provider info exists for the id, both broadcasts are skipped but the
                // result is still set.
                appWidgetInfo?.let {
                    // Broadcast padrão de atualização do sistema
                    val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setComponent(it.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(activity.appWidgetId))
                    // Both broadcasts are addressed explicitly to the provider component and carry
                    // only this widget id.
                    activity.sendBroadcast(updateIntent)
                    // Broadcast customizado de atualização de estilo
                    val styleUpdateIntent = Intent("dev.talbera.atvtools.ACTION_STYLE_UPDATE")
                        .setComponent(it.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(activity.appWidgetId))
                    activity.sendBroadcast(styleUpdateIntent)
                }
                val resultValue = Intent().apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
                }
                // Returns the widget id with RESULT_OK, the form a widget host reads from a
                // configuration activity.
                activity.setResult(Activity.RESULT_OK, resultValue)
            } else {
                activity.finish()
            }
        } catch (e: Exception) {
            // Any failure is logged with its message and the result is not set here; the finally
            // block still closes the activity.
            android.util.Log.e("WidgetStyleSaver", "Erro ao salvar widget: ${e.message}")
        } finally {
            activity.finish()
        }
    }
}
