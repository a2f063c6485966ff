/*
 * Renders a scrolling settings screen as a two-argument function that takes a Compose Composer and
 * an Int of change flags. With caseIndex 0 it builds a copy of itself with caseIndex 1 and hands
 * that copy to an outer call, so the same fields feed both the wrapper and the content. Any other
 * index composes the content: one layout node holding switch, multi-select, slider, single-choice
 * and list preference rows, grouped under section headers. Each row reads its current value from
 * the shared state fields. Each row also gets a change callback that is cached in the composer's
 * slot table and rebuilt only when the objects it captures change.
 */
package app.service

import actions.ActivityScopeAction
import actions.FloatStateAction
import actions.StateLabel
import android.app.Activity
import androidx.compose.runtime.Composer
import choice.choicePreference
import formatters.ValueFormatter
import handlers.ContextHandler
import handlers.LockedStateHandler
import launch.LaunchAction
import locked.LockedAction
import preference.sliderPreference
import preference.switchPreference
import resources.multiSelectPreference
import resources.resourceString
import section.sectionHeader
import selection.listPreference
import summary.LockedSummary

/**
 * The state fields are shared with whoever built this object, so writes made by the callbacks are
 * seen by that owner. Reading their values during composition makes the content recompose when
 * they change. isLocked, caseIndex, scope and context are plain values, so a change to them
 * arrives only through a new instance.
 */
internal class SettingsContent(
    private val modifier: androidx.compose.ui.Modifier,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context,
    private val toggleState: androidx.compose.runtime.MutableState<Boolean>,
    private val notifyState: androidx.compose.runtime.MutableState<Boolean>,
    private val isLocked: Boolean,
    private val autoPlayState: androidx.compose.runtime.MutableState<Boolean>,
    private val skipIntroState: androidx.compose.runtime.MutableState<Boolean>,
    private val subtitleState: androidx.compose.runtime.MutableState<Boolean>,
    private val loopState: androidx.compose.runtime.MutableState<Boolean>,
    private val darkModeState: androidx.compose.runtime.MutableState<Boolean>,
    private val keepScreenOnState: androidx.compose.runtime.MutableState<Boolean>,
    private val remoteControlState: androidx.compose.runtime.MutableState<Boolean>,
    private val languageState: androidx.compose.runtime.MutableState<*>,
    private val updateCheckState: androidx.compose.runtime.MutableState<Boolean>,
    private val localeState: androidx.compose.runtime.MutableState<*>,
    private val categoryFlagsState: androidx.compose.runtime.MutableState<Int>,
    private val debugState: androidx.compose.runtime.MutableState<Boolean>,
    private val titleSize: androidx.compose.runtime.MutableFloatState,
    private val titleAlpha: androidx.compose.runtime.MutableFloatState,
    private val bodySize: androidx.compose.runtime.MutableFloatState,
    private val bodyAlpha: androidx.compose.runtime.MutableFloatState,
    private val footerAlpha: androidx.compose.runtime.MutableFloatState,
    private val caseIndex: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    @Override
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer and p2 an Int, or the casts below throw ClassCastException. Both
        // branches return Unit.
        when (caseIndex) {
            0 -> {
                val it = p1 as Composer
                val flags = p2 as Int
                // The body runs unless the low two bits of flags equal 2. For example, flags 2
                // gives 2 and 3 = 2, so false is passed and the composer may skip. Flags 3 gives
                // 3, so true is passed and the body composes.
                if (it.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The nested instance copies every field by position and switches caseIndex to
                    // 1, so a new constructor parameter has to be added here too or the content
                    // would be built without it.
                    app.dispatch2.V4_2.a(
                        null,
                        null, 0L, 0L, 0f, 0f, null,
                        r0.h_2.d(
                            1096496161,
                            SettingsContent(modifier, dialogVisible, scope, context, toggleState, notifyState, isLocked, autoPlayState, skipIntroState, subtitleState, loopState, darkModeState, keepScreenOnState, remoteControlState, languageState, updateCheckState, localeState, categoryFlagsState, debugState, titleSize, titleAlpha, bodySize, bodyAlpha, footerAlpha, 1),
                            it,
                        ),
                        it,
                        12582912, 0b1111111,
                    )
                } else {
                    // When skipping, the composer jumps past this group and keeps the UI emitted
                    // on the last composition.
                    it.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val it = p1 as Composer
                val flags = p2 as Int
                // The gating is the same as in case 0. When the body is not skipped, every row
                // below is emitted in a fixed order.
                if (it.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Scrollable column that hosts all preference rows
                    val scrollState = b0.e_2.n(it)
                    val scrollModifier = b0.e_2.u(modifier, scrollState, false, 14)
                    val measurePolicy = B.A_2.a(B.l_2.c, v0.c_2.I, it, 0)
                    val compositeKeyHash = it.compoundKeyHash
                    val localMap = it.currentCompositionLocalMap
                    val materializedModifier = v0.a_2.c(it, scrollModifier)
                    val nodeFactory = U0.j.b
                    // startReusableNode opens a node group. On first insertion a node is created
                    // from nodeFactory, and on later compositions the existing node is reused. The
                    // matching endNode at the bottom closes it, so every row becomes a child of
                    // this one node.
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(nodeFactory)
                    } else {
                        it.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are applied in
                    // this order after the node is created or reused and before any child is
                    // emitted.
                    i0.b_2.t(it, measurePolicy, U0.j.f)
                    i0.b_2.t(it, localMap, U0.j.e)
                    val setCompositeKeyHash = U0.j.g
                    // The key hash is written only on insertion or when the slot's stored value
                    // differs from the current compoundKeyHash, so a stable position causes no
                    // write.
                    if (it.inserting || it.rememberedValue() != compositeKeyHash) {
                        i0.j.w(compositeKeyHash, it, compositeKeyHash, setCompositeKeyHash)
                    }
                    i0.b_2.t(it, materializedModifier, U0.j.d)

                    val dialogVisibleValue = dialogVisible.value
                    // `or` evaluates both sides, so both changedInstance calls always run. Each
                    // call consumes a slot, and a short-circuiting `||` would skip one and shift
                    // every later remembered value.
                    val dialogVisibleChanged = it.changedInstance(scope) or it.changedInstance(context)
                    var onDialogVisibleChange = it.rememberedValue()
                    // Composer.Empty means nothing is cached yet, as on first composition, so the
                    // callback is built and stored. Otherwise the cached one is reused while scope
                    // and context stay the same instances.
                    if (dialogVisibleChanged || onDialogVisibleChange === Composer.Empty) {
                        onDialogVisibleChange = ScopeContextAction(scope, context, 1)
                        it.updateRememberedValue(onDialogVisibleChange)
                    }
                    switchPreference(dialogVisibleValue, onDialogVisibleChange as Function1<*, *>, SettingsContentLambdas.dialogVisibleTitle, null, false, SettingsContentLambdas.dialogVisibleIcon, SettingsContentLambdas.dialogVisibleSummary, it, 1769856, 24)

                    val toggleValue = toggleState.value
                    val toggleChanged = it.changedInstance(scope)
                    var onToggleChange = it.rememberedValue()
                    if (toggleChanged || onToggleChange === Composer.Empty) {
                        // Each row gets LaunchAction with the shared scope and its own number.
                        // Only scope is a key, so the cached callback survives recompositions
                        // until a different scope instance arrives.
                        onToggleChange = LaunchAction(scope, 3)
                        it.updateRememberedValue(onToggleChange)
                    }
                    switchPreference(toggleValue, onToggleChange as Function1<*, *>, SettingsContentLambdas.toggleTitle, null, false, SettingsContentLambdas.toggleIcon, SettingsContentLambdas.toggleSummary, it, 1769856, 24)

                    sectionHeader(6, it, SettingsContentLambdas.notifyCategoryTitle, null)

                    val notifyValue = notifyState.value
                    val notifyChanged = it.changedInstance(scope)
                    var onNotifyChange = it.rememberedValue()
                    if (notifyChanged || onNotifyChange === Composer.Empty) {
                        onNotifyChange = LaunchAction(scope, 6)
                        it.updateRememberedValue(onNotifyChange)
                    }
                    switchPreference(notifyValue, onNotifyChange as Function1<*, *>, SettingsContentLambdas.notifyTitle, null, false, SettingsContentLambdas.notifyIcon, SettingsContentLambdas.notifySummary, it, 1769856, 24)

                    // Bit flags and their labels for the multi-select preference
                    val categoryValues = listOf(1, 2, 4, 8)
                    // Labels are listed in the same order as categoryValues, so index i of both
                    // lists refers to the same flag.
                    val categoryLabels = listOf(
                        resourceString(2131821097, it),
                        resourceString(2131821095, it),
                        resourceString(2131821096, it),
                        resourceString(2131821098, it),
                    )
                    val selectedCategories = ArrayList<Int>()
                    // A flag is selected when its bit is set in categoryFlagsState. A value of 5
                    // selects 1 and 4, while 0 selects nothing. Bits above 8 are ignored because
                    // only these four flags are tested.
                    for (flag in categoryValues) {
                        if ((flag and categoryFlagsState.value) != 0) {
                            selectedCategories.add(flag)
                        }
                    }
                    // Each flag appears once in categoryValues, so the set holds no duplicates and
                    // has at most four entries.
                    val selectedCategorySet = selectedCategories.toSet()
                    val categoriesChanged = it.changedInstance(scope)
                    var onCategoriesChange = it.rememberedValue()
                    if (categoriesChanged || onCategoriesChange === Composer.Empty) {
                        onCategoriesChange = LaunchAction(scope, 7)
                        it.updateRememberedValue(onCategoriesChange)
                    }
                    val categoryFlagsTitle = SettingsContentLambdas.categoryFlagsTitle
                    val categoryFlagsIcon = SettingsContentLambdas.categoryFlagsIcon
                    val categoryFlagsSummary = SettingsContentLambdas.categoryFlagsSummary
                    // changed compares categoryLabels by equality, so a newly built list with the
                    // same strings keeps the cached label function. It is rebuilt only when a
                    // string differs.
                    val labelsChanged = it.changed(categoryLabels)
                    var categoryLabel = it.rememberedValue()
                    if (labelsChanged || categoryLabel === Composer.Empty) {
                        // The cached object captures both categoryLabels and categoryValues and is
                        // passed as the row's label function.
                        categoryLabel = app.dispatch2.M0_2(17, categoryLabels, categoryValues)
                        it.updateRememberedValue(categoryLabel)
                    }
                    multiSelectPreference(selectedCategorySet, onCategoriesChange as Function1<*, *>, categoryValues, categoryFlagsTitle, null, false, categoryFlagsIcon, categoryFlagsSummary, categoryLabel as Function1<*, *>, null, it, 14159232, 560)

                    sectionHeader(6, it, SettingsContentLambdas.autoPlayCategoryTitle, null)

                    // While locked, these switches show as on and cannot be changed
                    val autoPlayChecked = if (isLocked) true else autoPlayState.value
                    // unlocked is passed only to the auto play and subtitle rows. The other
                    // switches get a constant or a value derived from another state in that
                    // position.
                    val unlocked = !isLocked
                    val autoPlayChanged = it.changedInstance(scope)
                    var onAutoPlayChange = it.rememberedValue()
                    if (autoPlayChanged || onAutoPlayChange === Composer.Empty) {
                        onAutoPlayChange = LaunchAction(scope, 8)
                        it.updateRememberedValue(onAutoPlayChange)
                    }
                    // The summary is built from LockedSummary with the current isLocked, so its
                    // content follows the lock state.
                    switchPreference(autoPlayChecked, onAutoPlayChange as Function1<*, *>, SettingsContentLambdas.autoPlayTitle, null, unlocked, SettingsContentLambdas.autoPlayIcon,
                        r0.h_2.d(-1117735854, LockedSummary(isLocked, 2, 0.toByte()), it), it, 1769856, 8)

                    val skipIntroValue = skipIntroState.value
                    // Skip intro depends on auto play. This flag is true when locked or when
                    // autoPlayState is on. Note that it reads autoPlayState, not skipIntroState.
                    val skipIntroEnabled = if (isLocked) true else autoPlayState.value
                    val skipIntroChanged = it.changedInstance(scope)
                    var onSkipIntroChange = it.rememberedValue()
                    if (skipIntroChanged || onSkipIntroChange === Composer.Empty) {
                        onSkipIntroChange = LaunchAction(scope, 9)
                        it.updateRememberedValue(onSkipIntroChange)
                    }
                    switchPreference(skipIntroValue, onSkipIntroChange as Function1<*, *>, SettingsContentLambdas.skipIntroTitle, null, skipIntroEnabled, SettingsContentLambdas.skipIntroIcon, SettingsContentLambdas.skipIntroSummary, it, 1769856, 8)

                    val subtitleChecked = if (isLocked) true else subtitleState.value
                    // This callback captures isLocked, so it is also keyed on isLocked by value.
                    // The cached LockedAction is replaced whenever the lock state flips.
                    val subtitleChanged = it.changed(isLocked) or it.changedInstance(scope)
                    var onSubtitleChange = it.rememberedValue()
                    if (subtitleChanged || onSubtitleChange === Composer.Empty) {
                        onSubtitleChange = LockedAction(isLocked, scope, 4)
                        it.updateRememberedValue(onSubtitleChange)
                    }
                    switchPreference(subtitleChecked, onSubtitleChange as Function1<*, *>, SettingsContentLambdas.subtitleTitle, null, unlocked, SettingsContentLambdas.subtitleIcon,
                        r0.h_2.d(-779232684, LockedSummary(isLocked, 3, 0.toByte()), it), it, 1769856, 8)

                    val loopValue = loopState.value
                    // Loop depends on subtitles in the same way: this flag is true when locked or
                    // when subtitleState is on, whatever loopState holds.
                    val loopEnabled = if (isLocked) true else subtitleState.value
                    val loopChanged = it.changedInstance(scope)
                    var onLoopChange = it.rememberedValue()
                    if (loopChanged || onLoopChange === Composer.Empty) {
                        onLoopChange = LaunchAction(scope, 10)
                        it.updateRememberedValue(onLoopChange)
                    }
                    switchPreference(loopValue, onLoopChange as Function1<*, *>, SettingsContentLambdas.loopTitle, null, loopEnabled, SettingsContentLambdas.loopIcon, SettingsContentLambdas.loopSummary, it, 1769856, 8)

                    val darkModeValue = darkModeState.value
                    val darkModeChanged = it.changedInstance(scope)
                    var onDarkModeChange = it.rememberedValue()
                    if (darkModeChanged || onDarkModeChange === Composer.Empty) {
                        onDarkModeChange = LaunchAction(scope, 11)
                        it.updateRememberedValue(onDarkModeChange)
                    }
                    switchPreference(darkModeValue, onDarkModeChange as Function1<*, *>, SettingsContentLambdas.darkModeTitle, null, false, SettingsContentLambdas.darkModeIcon, SettingsContentLambdas.darkModeSummary, it, 1769856, 24)

                    // context must be an Activity here. Any other Context makes this cast throw
                    // during composition.
                    val activity = context as Activity
                    val keepScreenOnValue = keepScreenOnState.value
                    // context and activity are the same object, so their keys change together. All
                    // three calls still run every time to keep slot positions fixed.
                    val keepScreenOnChanged = it.changedInstance(context) or it.changedInstance(activity) or it.changedInstance(scope)
                    var onKeepScreenOnChange = it.rememberedValue()
                    if (keepScreenOnChanged || onKeepScreenOnChange === Composer.Empty) {
                        onKeepScreenOnChange = ActivityScopeAction(context, activity, scope, 25)
                        it.updateRememberedValue(onKeepScreenOnChange)
                    }
                    switchPreference(keepScreenOnValue, onKeepScreenOnChange as Function1<*, *>, SettingsContentLambdas.keepScreenOnTitle, null, false, SettingsContentLambdas.keepScreenOnIcon, SettingsContentLambdas.keepScreenOnSummary, it, 1769856, 24)

                    val debugValue = debugState.value
                    // The handler is keyed on the subtitleState holder itself, not on its value,
                    // together with scope and isLocked. Toggling subtitles therefore does not
                    // rebuild it.
                    val debugChanged = it.changedInstance(scope) or it.changed(isLocked) or it.changed(subtitleState)
                    var onDebugChange = it.rememberedValue()
                    if (debugChanged || onDebugChange === Composer.Empty) {
                        onDebugChange = LockedStateHandler(scope, isLocked, subtitleState, 5)
                        it.updateRememberedValue(onDebugChange)
                    }
                    switchPreference(debugValue, onDebugChange as Function1<*, *>, SettingsContentLambdas.debugTitle, null, false, SettingsContentLambdas.debugIcon, SettingsContentLambdas.debugSummary, it, 1769856, 24)

                    val remoteControlValue = remoteControlState.value
                    val remoteControlChanged = it.changedInstance(scope)
                    var onRemoteControlChange = it.rememberedValue()
                    if (remoteControlChanged || onRemoteControlChange === Composer.Empty) {
                        onRemoteControlChange = LaunchAction(scope, 12)
                        it.updateRememberedValue(onRemoteControlChange)
                    }
                    switchPreference(remoteControlValue, onRemoteControlChange as Function1<*, *>, SettingsContentLambdas.remoteControlTitle, null, false, SettingsContentLambdas.remoteControlIcon, SettingsContentLambdas.remoteControlSummary, it, 1769856, 24)

                    // Each slider row carries two values, each with its own callback. The size
                    // callback is a scope-keyed LaunchAction, and the alpha callback is a
                    // FloatStateAction that captures the titleAlpha holder.
                    val titleSizeValue = titleSize.floatValue
                    val titleAlphaValue = titleAlpha.floatValue
                    val titleSizeRange = -8f..8f
                    val titleSizeChanged = it.changedInstance(scope)
                    var onTitleSizeChange = it.rememberedValue()
                    if (titleSizeChanged || onTitleSizeChange === Composer.Empty) {
                        onTitleSizeChange = LaunchAction(scope, 13)
                        it.updateRememberedValue(onTitleSizeChange)
                    }
                    // This callback has no key. It is built once on first composition and kept
                    // afterwards, holding the titleAlpha instance it first captured.
                    var onTitleAlphaChange = it.rememberedValue()
                    if (onTitleAlphaChange === Composer.Empty) {
                        onTitleAlphaChange = FloatStateAction(titleAlpha, 3)
                        it.updateRememberedValue(onTitleAlphaChange)
                    }
                    // The row's trailing label is built from FloatValueLabel holding titleAlpha.
                    // The range passed in lets the size go from -8 to 8.
                    sliderPreference(titleSizeValue, onTitleSizeChange as Function1<*, *>, titleAlphaValue, onTitleAlphaChange as Function1<*, *>, SettingsContentLambdas.titleSizeTitle, null, titleSizeRange, false, SettingsContentLambdas.titleSizeIcon, SettingsContentLambdas.titleSizeSummary,
                        r0.h_2.d(-1038543976, FloatValueLabel(titleAlpha, 0), it), it, 805334016)

                    val bodySizeValue = bodySize.floatValue
                    val bodyAlphaValue = bodyAlpha.floatValue
                    val bodySizeRange = 0f..5f
                    val bodySizeChanged = it.changedInstance(scope)
                    var onBodySizeChange = it.rememberedValue()
                    if (bodySizeChanged || onBodySizeChange === Composer.Empty) {
                        onBodySizeChange = LaunchAction(scope, 2)
                        it.updateRememberedValue(onBodySizeChange)
                    }
                    // Like the title alpha callback, this one is built once on first composition
                    // and never replaced.
                    var onBodyAlphaChange = it.rememberedValue()
                    if (onBodyAlphaChange === Composer.Empty) {
                        onBodyAlphaChange = FloatStateAction(bodyAlpha, 4)
                        it.updateRememberedValue(onBodyAlphaChange)
                    }
                    // This row's label is built from footerAlpha, the only place footerAlpha is
                    // read in this class.
                    sliderPreference(bodySizeValue, onBodySizeChange as Function1<*, *>, bodyAlphaValue, onBodyAlphaChange as Function1<*, *>, SettingsContentLambdas.bodySizeTitle, null, bodySizeRange, false, SettingsContentLambdas.bodySizeIcon, SettingsContentLambdas.bodySizeSummary,
                        r0.h_2.d(-959525937, FloatValueLabel(footerAlpha, 1), it), it, 805334016)

                    sectionHeader(6, it, SettingsContentLambdas.languageCategoryTitle, null)

                    val languageValue = languageState.value
                    val languageChanged = it.changedInstance(scope)
                    var onLanguageChange = it.rememberedValue()
                    if (languageChanged || onLanguageChange === Composer.Empty) {
                        onLanguageChange = LaunchAction(scope, 4)
                        it.updateRememberedValue(onLanguageChange)
                    }
                    val languageTitle = SettingsContentLambdas.languageTitle
                    var languageLabel = it.rememberedValue()
                    // ValueFormatter takes no keys, so one instance is created on first
                    // composition and reused for as long as this slot lives.
                    if (languageLabel === Composer.Empty) {
                        languageLabel = ValueFormatter(13)
                        it.updateRememberedValue(languageLabel)
                    }
                    // The summary is built from StateLabel holding languageState. languageState is
                    // typed as MutableState<*>, so its value reaches choicePreference unchecked.
                    choicePreference(languageValue, onLanguageChange as Function1<*, *>, languageTitle, languageLabel as Function1<*, *>, null, false, SettingsContentLambdas.languageIcon,
                        r0.h_2.d(-150892211, StateLabel(10, languageState), it), null, null, it, 14159232, 816)

                    sectionHeader(6, it, SettingsContentLambdas.updateCheckCategoryTitle, null)

                    val updateCheckValue = updateCheckState.value
                    val updateCheckChanged = it.changedInstance(scope)
                    var onUpdateCheckChange = it.rememberedValue()
                    if (updateCheckChanged || onUpdateCheckChange === Composer.Empty) {
                        onUpdateCheckChange = LaunchAction(scope, 5)
                        it.updateRememberedValue(onUpdateCheckChange)
                    }
                    switchPreference(updateCheckValue, onUpdateCheckChange as Function1<*, *>, SettingsContentLambdas.updateCheckTitle, null, false, SettingsContentLambdas.updateCheckIcon, SettingsContentLambdas.updateCheckSummary, it, 1769856, 24)

                    val localeValue = localeState.value
                    // Both keys are evaluated with `or` for the same slot-order reason as the
                    // first row.
                    val localeChanged = it.changedInstance(scope) or it.changedInstance(context)
                    var onLocaleChange = it.rememberedValue()
                    if (localeChanged || onLocaleChange === Composer.Empty) {
                        onLocaleChange = ScopeContextAction(scope, context, 0)
                        it.updateRememberedValue(onLocaleChange)
                    }
                    // An empty code stands for the system default locale
                    val localeCodes = listOf("", "en", "cs", "de", "es", "pl", "pt", "ru", "tr", "uk")
                    val localeTitle = SettingsContentLambdas.localeTitle
                    val localeIcon = SettingsContentLambdas.localeIcon
                    val localeLabel = r0.h_2.d(-725875132, ContextStateLabel(0, context, localeState), it)
                    val contextChanged = it.changedInstance(context)
                    var localeHandler = it.rememberedValue()
                    // ContextHandler is cached separately from onLocaleChange. It is keyed only on
                    // context, while onLocaleChange is keyed on scope and context.
                    if (contextChanged || localeHandler === Composer.Empty) {
                        localeHandler = ContextHandler(context, 1)
                        it.updateRememberedValue(localeHandler)
                    }
                    // The current locale value and localeCodes are passed together. The handler
                    // and label both capture context, so a new context instance rebuilds the
                    // handler.
                    listPreference(localeValue, onLocaleChange as Function1<*, *>, localeCodes, localeTitle, null, false, localeIcon, localeLabel, null, localeHandler as Function1<*, *>, null, it, 14159232,
                        0, 1328)
                    // This closes the node opened by startReusableNode. Any new row must be
                    // emitted before this call to become part of the scrolling column.
                    it.endNode()
                } else {
                    it.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
