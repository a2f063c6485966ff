/*
 * Builds the app's Compose screens by driving a SlotComposer directly: a themed panel, the main
 * screen fed by collected settings flows, a list of three purchasable products with feature rows,
 * option cards, icon status rows, a widget colour settings screen and a connect screen. It also
 * holds plain helpers for fonts, device detection and intents sent to DeviceForegroundService.
 * Every composable opens a restart group, folds per-argument change checks into a dirty mask and
 * then runs or skips its body through shouldExecute. Values are cached in remembered slots, with
 * Sentinels.EMPTY marking an unfilled slot. On exit each composable hands the restart scope an
 * object holding its arguments, and every start call needs its matching end in the same order.
 */
package app.service

import actions.SelectAction
import adicons.AdsClickCache
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import arrays.ArrayLists
import assets.Fonts
import assets.ToggleOffCache
import billing.ProductInfo
import billing.PurchaseInfo
import callbacks.ClickWrapper
import callbacks.StateContent
import callbacks.StatusRowRestart
import callbacks.StoreCallback
import com.google.android.gms.internal.ads.Hs
import core.UnitValue
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import devices.DeviceEntry
import devices.DeviceListRequest
import devices.DeviceState
import fileicons.FileCopyCache
import fonts.FontEntry
import fonts.FontList
import fonts.FontWeightValue
import foodicons.FastfoodCache
import functions.Action0
import functions.Action1
import functions.Action2
import functions.MultiAction
import graphics.Colors
import graphics.SolidFill
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import lambdas.ComposableBlock
import lambdas.ComposableBlocks
import layout.AlignFunction
import layout.Arrangements
import layout.ColumnItems
import layout.ColumnPolicies
import layout.ModifierRestart
import layout.RowPolicies
import layout.SpacedArrangement
import layout.Spacers
import lazyinit.Lazies
import logging.LogTree
import matching.TextMatch
import material.ColorLocals
import material.ColorPalette
import material.Controls
import material.IconView
import material.OptionCardRestart
import material.TextView
import material.TypeScale
import material.TypographyLocal
import navcompose.NavRemember
import navigation.RouteNavigator
import node.NodeOps
import outline.OutlineStroke
import outlines.Outlines
import palette.Schemes
import palette.Tones
import paths.PathHelpers
import privileged.PrivilegedManager
import providers.StoreProvider
import resources.Strings
import restarts.TilesRestart
import runtime.ComposeSupport
import runtime.Effects
import runtime.FloatBox
import runtime.MutableBox
import runtime.Sentinels
import runtime.SlotComposer
import runtime.StateHelpers
import settings.MappedFlow
import shape.Shapes
import singletons.SingletonContent
import store.StoreManager
import textalign.TextAlignValue
import textui.SharedContent
import theme.ThemeKit
import ui.Alignments
import ui.ModifierChain
import ui.ModifierRoot
import ui.Modifiers
import vector.IconBuilder
import vector.PathSpec
import vector.VectorIcon
import widget.ColorConvert
import widget.WidgetColors

/**
 * Top-level ComposableBlock values are created once, when this file's class is loaded. Each wraps
 * a holder built with an integer and carries a fixed group key, and every one passes false as its
 * second argument. Blocks built from the same holder class differ only by that integer and by
 * their key, so a wrong integer here gives the block different content while its name stays the
 * same.
 */
val slotOne = ComposableBlock(SharedContent(25), false, -1241409933)

/**
 * Holder indices do not follow the ordinals in the value names: slotTwo uses PanelSlots(2) while
 * slotTwelve uses PanelSlots(0). Look a block up by its holder class and index, not by its name.
 */
val slotTwo = ComposableBlock(PanelSlots(2), false, 1194850067)

val slotThree = ComposableBlock(SingletonContent(29), false, 91308761)

val slotFour = ComposableBlock(PanelSlots(3), false, 1624872705)

val slotFive = ComposableBlock(PanelSlots(4), false, -585911197)

val slotSix = ComposableBlock(PanelSlots(5), false, 361876327)

val slotSeven = ComposableBlock(PanelSlots(6), false, -1382747110)

val slotEight = ComposableBlock(SharedContent(26), false, -1092003298)

val slotNine = ComposableBlock(SharedContent(27), false, -455992357)

val slotTen = ComposableBlock(SharedContent(28), false, -165248545)

val slotEleven = ComposableBlock(SharedContent(29), false, 1466738488)

val slotTwelve = ComposableBlock(PanelSlots(0), false, 470762396)

val slotThirteen = ComposableBlock(PanelSlots(1), false, 761506208)

val slotFourteen = ComposableBlock(PanelSlots(7), false, 2027039623)

val slotFifteen = ComposableBlock(PanelSlots(8), false, -1485088387)

val slotSixteen = ComposableBlock(PanelSlots(9), false, -1672578760)

val slotSeventeen = ComposableBlock(PanelSlots(10), false, -573248813)

val slotEighteen = ComposableBlock(PanelSlots(11), false, -932648333)

val slotNineteen = ComposableBlock(PanelSlots(12), false, 540932883)

val slotTwenty = ComposableBlock(PanelSlots(13), false, 211577477)

val slotTwentyOne = ComposableBlock(PanelSlots(15), false, -1016081627)

/**
 * slotTwentyTwo is the only block here built from ExtraSlots.
 */
val slotTwentyTwo = ComposableBlock(ExtraSlots(0), false, -1873366421)

val slotTwentyThree = ComposableBlock(ScreenSlots(8), false, 620679509)

val slotTwentyFour = ComposableBlock(ScreenSlots(20), false, -1789487592)

val slotTwentyFive = ComposableBlock(ScreenSlots(25), false, 270434905)

val slotTwentySix = ComposableBlock(ScreenSlots(27), false, 121376332)

val slotTwentySeven = ComposableBlock(ScreenSlots(28), false, -1061835185)

val slotTwentyEight = ComposableBlock(ScreenSlots(29), false, -1456239024)

/**
 * TileSlots(0) through TileSlots(5) appear only in this value and the five values from
 * slotThirtyFour to slotThirtyEight. The two-argument TileSlots built in showConnectButton is that
 * function's restart object, not a content block.
 */
val slotTwentyNine = ComposableBlock(TileSlots(0), false, 971240349)

val slotThirty = ComposableBlock(PanelSlots(24), false, 290627917)

val slotThirtyOne = ComposableBlock(ScreenSlots(4), false, -892583600)

val slotThirtyTwo = ComposableBlock(ScreenSlots(15), false, -1286987439)

val slotThirtyThree = ComposableBlock(ScreenSlots(26), false, 1965627543)

val slotThirtyFour = ComposableBlock(TileSlots(1), false, -985727180)

val slotThirtyFive = ComposableBlock(TileSlots(2), false, 893799443)

val slotThirtySix = ComposableBlock(TileSlots(3), false, 2002894484)

val slotThirtySeven = ComposableBlock(TileSlots(4), false, 459879502)

val slotThirtyEight = ComposableBlock(TileSlots(5), false, -723332015)

val slotThirtyNine = ComposableBlock(PanelSlots(14), false, 629131087)

val slotForty = ComposableBlock(PanelSlots(16), false, -554080430)

val slotFortyOne = ComposableBlock(PanelSlots(17), false, -948484269)

val slotFortyTwo = ComposableBlock(PanelSlots(18), false, 798382672)

val slotFortyThree = ComposableBlock(PanelSlots(19), false, -384828845)

val slotFortyFour = ComposableBlock(PanelSlots(20), false, 967634257)

val slotFortyFive = ComposableBlock(PanelSlots(21), false, -215577260)

val slotFortySix = ComposableBlock(PanelSlots(22), false, -609981099)

val slotFortySeven = ComposableBlock(PanelSlots(23), false, 1136885842)

val slotFortyEight = ComposableBlock(PanelSlots(25), false, -46325675)

val slotFortyNine = ComposableBlock(PanelSlots(26), false, -440729514)

val slotFifty = ComposableBlock(PanelSlots(27), false, 1306137427)

val slotFiftyOne = ComposableBlock(PanelSlots(28), false, 122925910)

val slotFiftyTwo = ComposableBlock(PanelSlots(29), false, -271477929)

val slotFiftyThree = ComposableBlock(ScreenSlots(0), false, 1475389012)

val slotFiftyFour = ComposableBlock(ScreenSlots(1), false, 292177495)

val slotFiftyFive = ComposableBlock(ScreenSlots(2), false, -102226344)

val slotFiftySix = ComposableBlock(ScreenSlots(3), false, -1485850508)

val slotFiftySeven = ComposableBlock(ScreenSlots(5), false, 489298129)

val slotFiftyEight = ComposableBlock(ScreenSlots(6), false, 1147681008)

val slotFiftyNine = ComposableBlock(ScreenSlots(7), false, -1474916796)

val slotSixty = ComposableBlock(ScreenSlots(9), false, 234761097)

val slotSixtyOne = ComposableBlock(ScreenSlots(10), false, 1196500823)

val slotSixtyTwo = ComposableBlock(ScreenSlots(11), false, 592989051)

val slotSixtyThree = ComposableBlock(ScreenSlots(12), false, -1379030144)

val slotSixtyFour = ComposableBlock(ScreenSlots(13), false, -565122098)

val slotSixtyFive = ComposableBlock(ScreenSlots(14), false, -2122821227)

val slotSixtySix = ComposableBlock(ScreenSlots(16), false, 852160690)

val slotSixtySeven = ComposableBlock(ScreenSlots(17), false, -809275090)

val slotSixtyEight = ComposableBlock(ScreenSlots(18), false, -1953569642)

val slotSixtyNine = ComposableBlock(ScreenSlots(19), false, -1316598923)

val slotSeventy = ComposableBlock(ScreenSlots(21), false, 658549714)

val slotSeventyOne = ComposableBlock(ScreenSlots(22), false, 1316932593)

val slotSeventyTwo = ComposableBlock(ScreenSlots(23), false, -1038359488)

val slotSeventyThree = ComposableBlock(ScreenSlots(24), false, -803996221)


/**
 * Shows PanelBody inside ThemeKit.themed, passing it the Context read from the composition local
 * and the modifier. Bit 0 of defaults means the caller left modifier out, and ModifierRoot.root is
 * then used in its place. changed carries the caller's own change bits for modifier.
 */
fun showPanel(modifier: ModifierChain?, composer: SlotComposer, changed: Int, defaults: Int) {
    var panelModifier = modifier
    // The group opened here is closed by endRestartGroup on both the run and the skip branch. Any
    // early return placed between them would leave the group open.
    composer.startRestartGroup(-1008286455)
    val useDefault = defaults and 1
    // When the default is used, no changed check is made and the modifier's bits are forced to 6.
    // Otherwise composer.changed gives 4 for a new modifier or 2 for the same one. Example:
    // changed = 0 with the same modifier gives dirty = 2, and a new modifier gives 4.
    val dirty = if (useDefault != 0) {
        changed or 6
    } else {
        (if (composer.changed(panelModifier)) 4 else 2) or changed
    }
    // The second argument is false only when the low two bits equal 2. That is the case for dirty
    // = 2 (modifier unchanged) and for dirty = 6 (defaulted, since 6 and 3 = 2), and the body may
    // then be skipped. With dirty = 4 it must run.
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        if (useDefault != 0) {
            // This line is reached only when the body runs. On a skip, panelModifier keeps the
            // caller's value, which is null when defaulted, and the restart object below carries
            // defaults on so that the substitution happens again on a rerun.
            panelModifier = ModifierRoot.root
        }
        // The local is cast to Context, and a ClassCastException follows if it holds anything
        // else. PanelBody captures both the context and the modifier, so a changed modifier only
        // reaches the body when this branch runs.
        val geometricMean = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        ThemeKit.themed(null, null, ComposableBlocks.rememberBlock(380163712, PanelBody(panelModifier, geometricMean, 0), composer), composer, 384)
    } else {
        // On a skip, the content emitted earlier stays as it is and no remembered slot is read.
        composer.skipToGroupEnd()
    }
    // endRestartGroup returns a nullable scope. When one comes back, ModifierRestart stores the
    // modifier, changed and defaults so the function can be rerun with the same inputs; the
    // trailing 2 is what distinguishes it from showMainScreen's 3.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = ModifierRestart(panelModifier, changed, defaults, 2)
    }
}

/**
 * Lays out a row made of the icon on a tinted rounded background, a spacer, and a column holding
 * label1 as a primary-coloured title and label2 as body text. All three arguments are compared on
 * every call, and the caller's changed word is ORed in.
 */
fun showStatusRow(label1: String, label2: String, icon: VectorIcon, composer: SlotComposer, changed: Int) {
    composer.startRestartGroup(1010303051)
    // Each argument owns a pair of bits: label1 4 or 2, label2 32 or 16, icon 256 or 128. Example:
    // with changed = 0 and only label2 new, dirty = 2 | 32 | 128 = 162.
    val dirty = changed or (if (composer.changed(label1)) 4 else 2) or (if (composer.changed(label2)) 32 else 16) or (if (composer.changed(icon)) 256 else 128)
    // 0x93 keeps bit 0 and the three "unchanged" bits. 146 = 2 + 16 + 128, so the row may be
    // skipped only when all three arguments are unchanged. With dirty = 162, 162 and 0x93 = 130,
    // which is not 146, so the body runs.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val verticalCenter = Alignments.centerVertically
        val root = ModifierRoot.root
        val rowPolicy = RowPolicies.create(Arrangements.start, verticalCenter, composer, 48)
        // The compound key hash and the locals are read before the node starts, so the hash can be
        // compared with the value stored in the node's slot further down.
        val rowHash = composer.compoundKeyHash.hashCode()
        val rowLocals = composer.currentCompositionLocalMap()
        val rowModifier = Modifiers.materialize(composer, root)
        val factory = NodeOps.factory
        // On first insertion a new node is created from NodeOps.factory; on later passes the
        // existing node is reused. The policy, locals, key hash and modifier are then written in
        // that order.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.setPolicy
        StateHelpers.set(composer, rowPolicy, setPolicy)
        val setLocals = NodeOps.setLocals
        StateHelpers.set(composer, rowLocals, setLocals)
        val setKeyHash = NodeOps.setKeyHash
        // The key hash is written only on insertion or when the remembered hash differs from the
        // current one, so an unchanged hash is not rewritten on every pass.
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            ComposeSupport.applyKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        val setModifier = NodeOps.setModifier
        StateHelpers.set(composer, rowModifier, setModifier)
        val iconModifier = androidx.compose.foundation.layout.c_2.p(root, 36f)
        val colorsKey = ColorLocals.scheme
        // The icon background is the scheme's primary colour at alpha 0.3. The same
        // ColorLocals.scheme key is read again below for the title colour, so both follow the
        // current theme.
        val background = Colors.withAlpha(0.3f, (composer.consume(colorsKey) as ColorPalette).primary)
        val spacing = 8f
        // Every icon drawn through this row gets the content description "Done icon". The flag
        // word shifts dirty right by 6 so the icon's bits land in the low slot: a changed icon
        // (256) becomes 4 and an unchanged one (128) becomes 2, then 0x30 is ORed in.
        IconView.draw(icon, "Done icon",
            androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.b(iconModifier, background, Shapes.rounded(spacing)), spacing),
            0L, composer, ((dirty shr 6) and 0xe) or 0x30, 8)
        // The spacer's modifier comes from c_2.p with the same 8 value that sets the icon
        // background's corner radius.
        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.p(root, spacing))
        // The text column reuses the factory and setter references fetched for the row, so both
        // nodes are set up through the same NodeOps members in the same order.
        val columnPolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, composer, 0)
        val columnHash = composer.compoundKeyHash.hashCode()
        val columnLocals = composer.currentCompositionLocalMap()
        val columnModifier = Modifiers.materialize(composer, root)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        StateHelpers.set(composer, columnPolicy, setPolicy)
        StateHelpers.set(composer, columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            ComposeSupport.applyKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        StateHelpers.set(composer, columnModifier, setModifier)
        val typographyKey = TypographyLocal.current
        val titleStyle = (composer.consume(typographyKey) as TypeScale).titleStyle
        // dirty and 0xe hands label1's own bits (4 or 2) to the title text, which is drawn in
        // primary colour with titleStyle.
        TextView.draw(label1, null, (composer.consume(colorsKey) as ColorPalette).primary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
            dirty and 0xe, 0, 131066)
        // Shifting right by 3 moves label2's bits into the same low slot: 32 becomes 4 and 16
        // becomes 2.
        TextView.draw(label2, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typographyKey) as TypeScale).bodyStyle, composer,
            (dirty shr 3) and 0xe, 0, 131070)
        // The first end closes the text column and the second closes the row. Dropping or
        // reordering either one leaves the node tree unbalanced.
        composer.end(true)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart object stores both labels, the icon and the raw changed word, with 20 passed
        // as given, so the row can be recomposed on its own.
        restartScope.updateBlock = StatusRowRestart(label1, label2, icon, changed, 20)
    }
}

/**
 * onClick is used as the caller's change word: bit 0 goes first to shouldExecute, and any non-zero
 * value marks the body as required to run. The body remembers a navigation controller created with
 * no extra navigators. It then hands that controller, the route string "connect" and a remembered
 * ConnectGraph to j0_2.b.
 */
fun showConnectButton(onClick: Int, composer: SlotComposer) {
    composer.startRestartGroup(556986254)
    if (composer.shouldExecute(onClick and 1, onClick != 0)) {
        val navController = NavRemember.rememberController(arrayOf<RouteNavigator>(), composer)
        // The graph is rebuilt only when the controller instance changes or the slot is still
        // EMPTY. Otherwise the same ConnectGraph instance is passed on.
        val controllerChanged = composer.changedInstance(navController)
        var graph = composer.rememberedValue()
        if (controllerChanged || graph === Sentinels.EMPTY) {
            graph = ConnectGraph(navController, 0)
            composer.updateRememberedValue(graph)
        }
        androidx.datastore.preferences.protobuf.j0_2.b(navController, "connect", null, null, null, null, null, null,
            graph as Action1, composer, 0, 1020)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart object keeps onClick together with 6, so a rerun passes the same word back
        // in.
        restartScope.updateBlock = TileSlots(onClick, 6)
    }
}

/**
 * Shows three products as option cards, followed by a note, a buy button, a text line and five
 * feature rows. services holds PurchaseInfo items, modifier holds the currently chosen product id,
 * and onClick is wrapped once per card. The StoreManager is read through a Lazies wrapper around a
 * remembered StoreProvider.
 */
fun showServiceTiles(services: List<*>, modifier: String?, onClick: Action1, composer: SlotComposer, changed: Int) {
    composer.startRestartGroup(-1991860604)
    // An argument's bits are computed only when the caller left them at 0: services 4 or 2,
    // modifier 32 or 16, onClick 256 or 128. If the caller already set bits for an argument, this
    // function's own check is skipped and the caller's bits stand.
    var dirty = if ((changed and 6) == 0) {
        changed or (if (composer.changedInstance(services)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onClick)) 256 else 128) else dirty
    // The mask works as in showStatusRow. Example: 2 | 16 | 128 = 146 means all three arguments
    // are unchanged, and the list may be skipped.
    if (composer.shouldExecute(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
        val empty = Sentinels.EMPTY
        var provider = composer.rememberedValue()
        // StoreProvider(26) is made once and kept in its slot. Each product lookup reads
        // store.value again and casts the result to StoreManager.
        if (provider === empty) {
            provider = StoreProvider(26)
            composer.updateRememberedValue(provider)
        }
        val store = Lazies.of(provider as Action0)
        // product returns a nullable ProductInfo. A missing product, or one whose offer() is null,
        // gives an empty price string; a missing title falls back to a string resource.
        val coffee: ProductInfo? = (store.value as StoreManager).product("coffee_1")
        val dessert: ProductInfo? = (store.value as StoreManager).product("coffee_with_dessert")
        val fastfood: ProductInfo? = (store.value as StoreManager).product("fastfood_1")
        // Example: coffee is found but offer() returns null, so coffeePrice becomes "".
        val coffeePrice = coffee?.offer()?.price ?: ""
        val dessertPrice = dessert?.offer()?.price ?: ""
        val fastfoodPrice = fastfood?.offer()?.price ?: ""
        var coffeeTitle: String? = coffee?.title
        // Both branches emit exactly one group under different keys, so the composer can tell
        // which branch ran on the previous pass. All three fallbacks use the same string resource.
        if (coffeeTitle == null) {
            coffeeTitle = ComposeSupport.stringGroup(composer, 1377398632, 2131821690, composer, false)
        } else {
            composer.startReplaceGroup(1377397919)
            composer.end(false)
        }
        var dessertTitle: String? = dessert?.title
        if (dessertTitle == null) {
            dessertTitle = ComposeSupport.stringGroup(composer, 1377401128, 2131821690, composer, false)
        } else {
            composer.startReplaceGroup(1377400477)
            composer.end(false)
        }
        var fastfoodTitle: String? = fastfood?.title
        if (fastfoodTitle == null) {
            fastfoodTitle = ComposeSupport.stringGroup(composer, 1377403752, 2131821690, composer, false)
        } else {
            composer.startReplaceGroup(1377403039)
            composer.end(false)
        }
        // The purchasing box starts false and persists across passes. The store callback, the
        // status effect, the button's enabled flag, the button content and the buy click all share
        // this single instance.
        var purchasingValue = composer.rememberedValue()
        if (purchasingValue === empty) {
            purchasingValue = StateHelpers.stateOf(false)
            composer.updateRememberedValue(purchasingValue)
        }
        val purchasing = purchasingValue as MutableBox
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val manager = store.value as StoreManager
        // The callback is rebuilt when either the lazy store or the context instance changes. The
        // infix or on Booleans does not short-circuit, so both changedInstance calls run every
        // pass and the composer's slot reads stay in step.
        val storeChanged = composer.changedInstance(store) or composer.changedInstance(context)
        var storeCallback = composer.rememberedValue()
        if (storeChanged || storeCallback === empty) {
            storeCallback = StoreCallback(context, purchasing, store, 24)
            composer.updateRememberedValue(storeCallback)
        }
        Effects.disposableEffect(manager, storeCallback as Action1, composer)
        // The box is read during composition into a plain Boolean, which is passed to
        // launchedEffect together with the remembered StatusEffect.
        val purchasingNow: Boolean = isPurchasing(purchasing)
        val contextChanged = composer.changedInstance(context)
        var statusEffect = composer.rememberedValue()
        // StatusEffect captures the context and the purchasing box, and it is rebuilt only when
        // the context instance changes.
        if (contextChanged || statusEffect === empty) {
            statusEffect = StatusEffect(context, purchasing, null)
            composer.updateRememberedValue(statusEffect)
        }
        Effects.launchedEffect(composer, purchasingNow, statusEffect as Action2)
        val root = ModifierRoot.root
        val padding = 16f
        val columnModifier = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.a_2.o(root, padding)
            .then(androidx.compose.foundation.layout.c_2.c), 0f, 0f, 0f, 64f, 7)
        val topAlign = Alignments.top
        // Children of the outer column are spaced by the same 16 value used as padding and aligned
        // to the top.
        val arrangement = SpacedArrangement(padding, false, AlignFunction(topAlign, 0))
        val startAlign = Alignments.start
        val columnPolicy = ColumnPolicies.create(arrangement, startAlign, composer, 6)
        val columnHash = composer.compoundKeyHash.hashCode()
        val columnLocals = composer.currentCompositionLocalMap()
        val materialized = Modifiers.materialize(composer, columnModifier)
        val factory = NodeOps.factory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        StateHelpers.set(composer, columnPolicy, NodeOps.setPolicy)
        StateHelpers.set(composer, columnLocals, NodeOps.setLocals)
        val setKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            ComposeSupport.applyKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        StateHelpers.set(composer, materialized, NodeOps.setModifier)
        val columnScope = ColumnItems.INSTANCE
        // A product counts as owned when any purchase lists its id. Every element is cast to
        // PurchaseInfo, so an element of another type throws ClassCastException. An empty services
        // list leaves all three cards unowned.
        val coffeeOwned = services.any { (it as PurchaseInfo).products().contains("coffee_1") }
        // modifier is compared with each product id, so a null or unknown value selects no card.
        val coffeeSelected = modifier == "coffee_1"
        // The icon is built at most once while the cache field stays set. The field is checked
        // first, the vector path is assembled only when it is null, and the result is written back
        // so later passes and callers reuse it.
        var coffeeIcon: VectorIcon? = androidx.datastore.preferences.protobuf.j0_2.r_3
        if (coffeeIcon == null) {
            val builder = IconBuilder("Outlined.Coffee", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathSpec(0)
            path.moveTo(18.5f, 3.0f)
            path.horizontalTo(6.0f)
            path.curveTo(4.9f, 3.0f, 4.0f, 3.9f, 4.0f, 5.0f)
            path.verticalBy(5.71f)
            path.curveBy(0.0f, 3.83f, 2.95f, 7.18f, 6.78f, 7.29f)
            path.curveBy(3.96f, 0.12f, 7.22f, -3.06f, 7.22f, -7.0f)
            path.verticalBy(-1.0f)
            path.horizontalBy(0.5f)
            path.curveBy(1.93f, 0.0f, 3.5f, -1.57f, 3.5f, -3.5f)
            path.smoothCurveTo(20.43f, 3.0f, 18.5f, 3.0f)
            path.close()
            path.moveTo(16.0f, 5.0f)
            path.verticalBy(3.0f)
            path.horizontalTo(6.0f)
            path.verticalTo(5.0f)
            path.horizontalTo(16.0f)
            path.close()
            path.moveTo(16.0f, 10.0f)
            path.verticalBy(1.0f)
            path.curveBy(0.0f, 2.76f, -2.24f, 5.0f, -5.0f, 5.0f)
            path.smoothCurveBy(-5.0f, -2.24f, -5.0f, -5.0f)
            path.verticalBy(-1.0f)
            path.moveTo(18.5f, 8.0f)
            path.horizontalTo(18.0f)
            path.verticalTo(5.0f)
            path.horizontalBy(0.5f)
            path.curveTo(19.33f, 5.0f, 20.0f, 5.67f, 20.0f, 6.5f)
            path.smoothCurveTo(19.33f, 8.0f, 18.5f, 8.0f)
            path.close()
            path.moveTo(4.0f, 19.0f)
            path.horizontalBy(16.0f)
            path.verticalBy(2.0f)
            path.horizontalTo(4.0f)
            path.verticalTo(19.0f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            coffeeIcon = builder.build()
            androidx.datastore.preferences.protobuf.j0_2.r_3 = coffeeIcon
        }
        // Each card gets its own modifier from columnScope.weighted with the same arguments, so
        // the three cards are treated alike in the column.
        val coffeeModifier = columnScope.weighted(root, true)
        // This is true only when onClick was seen as a new instance. All three SelectAction
        // wrappers are then rebuilt around the new callback; they differ only by their first
        // argument, 9, 10 or 11.
        val selectChanged = (dirtyAll and 0x380) == 256
        var coffeeClick = composer.rememberedValue()
        if (selectChanged || coffeeClick === empty) {
            coffeeClick = SelectAction(9, onClick)
            composer.updateRememberedValue(coffeeClick)
        }
        // The argument order is title, price, the owned flag into the parameter named selected,
        // the chosen flag into iconPainter, then icon, modifier and click. Passing changed = 0
        // makes showOptionCard run its own checks.
        showOptionCard(coffeeTitle, coffeePrice, coffeeOwned, coffeeSelected, coffeeIcon, coffeeModifier, coffeeClick as Action0, composer, 0)
        val dessertOwned = services.any { (it as PurchaseInfo).products().contains("coffee_with_dessert") }
        val dessertSelected = modifier == "coffee_with_dessert"
        // The cake icon is cached in ThemeKit.cakeIcon, while the other icons use their own cache
        // objects. The check, build and store steps are the same.
        var cakeIcon: VectorIcon? = ThemeKit.cakeIcon
        if (cakeIcon == null) {
            val builder = IconBuilder("Outlined.Cake", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathHelpers.start(12.0f, 6.0f)
            path.curveBy(1.11f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.curveBy(0.0f, -0.38f, -0.1f, -0.73f, -0.29f, -1.03f)
            path.lineTo(12.0f, 0.0f)
            path.lineBy(-1.71f, 2.97f)
            path.curveBy(-0.19f, 0.3f, -0.29f, 0.65f, -0.29f, 1.03f)
            path.curveBy(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.close()
            path.moveTo(18.0f, 9.0f)
            path.horizontalBy(-5.0f)
            path.lineTo(13.0f, 7.0f)
            path.horizontalBy(-2.0f)
            path.verticalBy(2.0f)
            path.lineTo(6.0f, 9.0f)
            path.curveBy(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
            path.verticalBy(9.0f)
            path.curveBy(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalBy(16.0f)
            path.curveBy(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.verticalBy(-9.0f)
            path.curveBy(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
            PathHelpers.closeMoveLine(path, 19.0f, 20.0f, 5.0f, 20.0f)
            path.verticalBy(-3.0f)
            path.curveBy(0.9f, -0.01f, 1.76f, -0.37f, 2.4f, -1.01f)
            path.lineBy(1.09f, -1.07f)
            path.lineBy(1.07f, 1.07f)
            path.curveBy(1.31f, 1.31f, 3.59f, 1.3f, 4.89f, 0.0f)
            path.lineBy(1.08f, -1.07f)
            path.lineBy(1.07f, 1.07f)
            path.curveBy(0.64f, 0.64f, 1.5f, 1.0f, 2.4f, 1.01f)
            path.verticalBy(3.0f)
            path.close()
            path.moveTo(19.0f, 15.5f)
            path.curveBy(-0.51f, -0.01f, -0.99f, -0.2f, -1.35f, -0.57f)
            path.lineBy(-2.13f, -2.13f)
            path.lineBy(-2.14f, 2.13f)
            path.curveBy(-0.74f, 0.74f, -2.03f, 0.74f, -2.77f, 0.0f)
            path.lineTo(8.48f, 12.8f)
            path.lineBy(-2.14f, 2.13f)
            path.curveBy(-0.35f, 0.36f, -0.83f, 0.56f, -1.34f, 0.57f)
            path.lineTo(5.0f, 12.0f)
            path.curveBy(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.horizontalBy(12.0f)
            path.curveBy(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.verticalBy(3.5f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            cakeIcon = builder.build()
            ThemeKit.cakeIcon = cakeIcon
        }
        val dessertModifier = columnScope.weighted(root, true)
        var dessertClick = composer.rememberedValue()
        if (selectChanged || dessertClick === empty) {
            dessertClick = SelectAction(10, onClick)
            composer.updateRememberedValue(dessertClick)
        }
        showOptionCard(dessertTitle, dessertPrice, dessertOwned, dessertSelected, cakeIcon, dessertModifier, dessertClick as Action0, composer, 0)
        val fastfoodOwned = services.any { (it as PurchaseInfo).products().contains("fastfood_1") }
        val fastfoodSelected = modifier == "fastfood_1"
        var fastfoodIcon: VectorIcon? = FastfoodCache.icon
        if (fastfoodIcon == null) {
            val builder = IconBuilder("Outlined.Fastfood", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathHelpers.start(1.0f, 21.98f)
            path.curveBy(0.0f, 0.56f, 0.45f, 1.01f, 1.01f, 1.01f)
            path.horizontalTo(15.0f)
            path.curveBy(0.56f, 0.0f, 1.01f, -0.45f, 1.01f, -1.01f)
            path.verticalTo(21.0f)
            path.horizontalTo(1.0f)
            path.verticalBy(0.98f)
            path.close()
            path.moveTo(8.5f, 8.99f)
            path.curveTo(4.75f, 8.99f, 1.0f, 11.0f, 1.0f, 15.0f)
            path.horizontalBy(15.0f)
            path.curveBy(0.0f, -4.0f, -3.75f, -6.01f, -7.5f, -6.01f)
            path.close()
            path.moveTo(3.62f, 13.0f)
            path.curveBy(1.11f, -1.55f, 3.47f, -2.01f, 4.88f, -2.01f)
            path.smoothCurveBy(3.77f, 0.46f, 4.88f, 2.01f)
            path.horizontalTo(3.62f)
            path.close()
            path.moveTo(1.0f, 17.0f)
            path.horizontalBy(15.0f)
            path.verticalBy(2.0f)
            path.horizontalTo(1.0f)
            path.close()
            path.moveTo(18.0f, 5.0f)
            path.verticalTo(1.0f)
            path.horizontalBy(-2.0f)
            path.verticalBy(4.0f)
            path.horizontalBy(-5.0f)
            path.lineBy(0.23f, 2.0f)
            path.horizontalBy(9.56f)
            path.lineBy(-1.4f, 14.0f)
            path.horizontalTo(18.0f)
            path.verticalBy(2.0f)
            path.horizontalBy(1.72f)
            path.curveBy(0.84f, 0.0f, 1.53f, -0.65f, 1.63f, -1.47f)
            path.lineTo(23.0f, 5.0f)
            path.horizontalBy(-5.0f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            fastfoodIcon = builder.build()
            FastfoodCache.icon = fastfoodIcon
        }
        val fastfoodModifier = columnScope.weighted(root, true)
        var fastfoodClick = composer.rememberedValue()
        if (selectChanged || fastfoodClick === empty) {
            fastfoodClick = SelectAction(11, onClick)
            composer.updateRememberedValue(fastfoodClick)
        }
        showOptionCard(fastfoodTitle, fastfoodPrice, fastfoodOwned, fastfoodSelected, fastfoodIcon, fastfoodModifier, fastfoodClick as Action0, composer, 0)
        val noteText = Strings.text(2131821442, composer)
        val typographyKey = TypographyLocal.current
        val bodyStyle = (composer.consume(typographyKey) as TypeScale).bodyStyle
        TextView.draw(noteText, androidx.compose.foundation.layout.c_2.f(root, 1.0f), 0L, 0L, null, null, 0L, null, TextAlignValue(3),
            0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 130044)
        // The buy button is disabled while purchasing is true, so it cannot be pressed again until
        // the box is cleared. Its content block receives the same box.
        val buttonEnabled = !(purchasing.value as Boolean)
        val buttonModifier = androidx.compose.foundation.layout.c_2.f(root, 1.0f)
        // PurchaseClick is rebuilt only when the lazy store instance changes. It captures the
        // purchasing box and the store.
        val lazyChanged = composer.changedInstance(store)
        var buyClick = composer.rememberedValue()
        if (lazyChanged || buyClick === empty) {
            buyClick = PurchaseClick(0, purchasing, store)
            composer.updateRememberedValue(buyClick)
        }
        // The content block is remembered under its key and built with the purchasing box, so it
        // reads the same state that drives the enabled flag.
        Controls.button(buyClick as Action0, buttonModifier, buttonEnabled, null, null, null, ComposableBlocks.rememberBlock(-539598735, StateContent(7, purchasing), composer), composer,
            805306416, 504)
        TextView.draw(Strings.text(2131821639, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            (composer.consume(typographyKey) as TypeScale).bodyStyle, composer, 0, 0, 131070)
        val featuresModifier = androidx.compose.foundation.layout.c_2.f(root, 1.0f)
        val centerAlign = Alignments.centerVertically
        // Rows in the feature list are spaced by 4 and start-aligned.
        val featuresPolicy = ColumnPolicies.create(SpacedArrangement(4f, false, AlignFunction(centerAlign, 0)), startAlign, composer, 6)
        val featuresHash = composer.compoundKeyHash.hashCode()
        val featuresLocals = composer.currentCompositionLocalMap()
        val featuresMaterialized = Modifiers.materialize(composer, featuresModifier)
        val featuresFactory = NodeOps.factory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(featuresFactory)
        } else {
            composer.useNode()
        }
        StateHelpers.set(composer, featuresPolicy, NodeOps.setPolicy)
        StateHelpers.set(composer, featuresLocals, NodeOps.setLocals)
        val featuresKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != featuresHash) {
            ComposeSupport.applyKeyHash(featuresHash, composer, featuresHash, featuresKeyHash)
        }
        StateHelpers.set(composer, featuresMaterialized, NodeOps.setModifier)
        val adsTitle = Strings.text(2131821364, composer)
        val adsSummary = Strings.text(2131821365, composer)
        var adsIcon: VectorIcon? = AdsClickCache.icon
        if (adsIcon == null) {
            val builder = IconBuilder("Outlined.AdsClick", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathHelpers.start(11.71f, 17.99f)
            path.curveTo(8.53f, 17.84f, 6.0f, 15.22f, 6.0f, 12.0f)
            path.curveBy(0.0f, -3.31f, 2.69f, -6.0f, 6.0f, -6.0f)
            path.curveBy(3.22f, 0.0f, 5.84f, 2.53f, 5.99f, 5.71f)
            path.lineBy(-2.1f, -0.63f)
            path.curveTo(15.48f, 9.31f, 13.89f, 8.0f, 12.0f, 8.0f)
            path.curveBy(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
            path.curveBy(0.0f, 1.89f, 1.31f, 3.48f, 3.08f, 3.89f)
            PathHelpers.lineCloseMove(path, 11.71f, 17.99f, 22.0f, 12.0f)
            path.curveBy(0.0f, 0.3f, -0.01f, 0.6f, -0.04f, 0.9f)
            path.lineBy(-1.97f, -0.59f)
            path.curveTo(20.0f, 12.21f, 20.0f, 12.1f, 20.0f, 12.0f)
            path.curveBy(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
            path.smoothCurveBy(-8.0f, 3.58f, -8.0f, 8.0f)
            path.smoothCurveBy(3.58f, 8.0f, 8.0f, 8.0f)
            path.curveBy(0.1f, 0.0f, 0.21f, 0.0f, 0.31f, -0.01f)
            path.lineBy(0.59f, 1.97f)
            path.curveTo(12.6f, 21.99f, 12.3f, 22.0f, 12.0f, 22.0f)
            path.curveTo(6.48f, 22.0f, 2.0f, 17.52f, 2.0f, 12.0f)
            path.curveTo(2.0f, 6.48f, 6.48f, 2.0f, 12.0f, 2.0f)
            path.smoothCurveTo(22.0f, 6.48f, 22.0f, 12.0f)
            PathHelpers.closeMoveLine(path, 18.23f, 16.26f, 22.0f, 15.0f)
            path.lineBy(-10.0f, -3.0f)
            path.lineBy(3.0f, 10.0f)
            path.lineBy(1.26f, -3.77f)
            path.lineBy(4.27f, 4.27f)
            PathHelpers.lineByLineClose(path, 1.98f, -1.98f, 18.23f, 16.26f)
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            adsIcon = builder.build()
            AdsClickCache.icon = adsIcon
        }
        // Five status rows follow. Three use icons built in this file, and two take theirs from
        // Strings.defaultFeatureIcon and ThemeKit.extraFeatureIcon. All pass changed = 0, so each
        // row compares its own arguments.
        showStatusRow(adsTitle, adsSummary, adsIcon, composer, 0)
        showStatusRow(Strings.text(2131820965, composer), Strings.text(2131820966, composer), Strings.defaultFeatureIcon(), composer, 0)
        val toggleTitle = Strings.text(2131820969, composer)
        val toggleSummary = Strings.text(2131820970, composer)
        var toggleIcon: VectorIcon? = ToggleOffCache.icon
        if (toggleIcon == null) {
            val builder = IconBuilder("Outlined.ToggleOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathHelpers.startWithLine(17.0f, 6.0f, 7.0f, 6.0f)
            path.curveBy(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
            path.smoothCurveBy(2.69f, 6.0f, 6.0f, 6.0f)
            path.horizontalBy(10.0f)
            path.curveBy(3.31f, 0.0f, 6.0f, -2.69f, 6.0f, -6.0f)
            path.smoothCurveBy(-2.69f, -6.0f, -6.0f, -6.0f)
            PathHelpers.closeMoveLine(path, 17.0f, 16.0f, 7.0f, 16.0f)
            path.curveBy(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
            path.smoothCurveBy(1.79f, -4.0f, 4.0f, -4.0f)
            path.horizontalBy(10.0f)
            path.curveBy(2.21f, 0.0f, 4.0f, 1.79f, 4.0f, 4.0f)
            path.smoothCurveBy(-1.79f, 4.0f, -4.0f, 4.0f)
            path.close()
            path.moveTo(7.0f, 9.0f)
            path.curveBy(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
            path.smoothCurveBy(1.34f, 3.0f, 3.0f, 3.0f)
            path.smoothCurveBy(3.0f, -1.34f, 3.0f, -3.0f)
            path.smoothCurveBy(-1.34f, -3.0f, -3.0f, -3.0f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            toggleIcon = builder.build()
            ToggleOffCache.icon = toggleIcon
        }
        showStatusRow(toggleTitle, toggleSummary, toggleIcon, composer, 0)
        showStatusRow(Strings.text(2131820971, composer), Strings.text(2131820972, composer), ThemeKit.extraFeatureIcon(), composer, 0)
        val copyTitle = Strings.text(2131820967, composer)
        val copySummary = Strings.text(2131820968, composer)
        var copyIcon: VectorIcon? = FileCopyCache.icon
        if (copyIcon == null) {
            val builder = IconBuilder("Outlined.FileCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.BLACK)
            val path = PathHelpers.startWithLine(16.0f, 1.0f, 4.0f, 1.0f)
            path.curveBy(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalBy(14.0f)
            path.horizontalBy(2.0f)
            path.lineTo(4.0f, 3.0f)
            path.horizontalBy(12.0f)
            path.lineTo(16.0f, 1.0f)
            path.close()
            path.moveTo(15.0f, 5.0f)
            path.lineTo(8.0f, 5.0f)
            path.curveBy(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            path.lineTo(6.0f, 21.0f)
            path.curveBy(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
            path.lineTo(19.0f, 23.0f)
            path.curveBy(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.lineTo(21.0f, 11.0f)
            path.lineBy(-6.0f, -6.0f)
            path.close()
            path.moveTo(8.0f, 21.0f)
            path.lineTo(8.0f, 7.0f)
            path.horizontalBy(6.0f)
            path.verticalBy(5.0f)
            path.horizontalBy(5.0f)
            path.verticalBy(9.0f)
            path.lineTo(8.0f, 21.0f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
            copyIcon = builder.build()
            FileCopyCache.icon = copyIcon
        }
        showStatusRow(copyTitle, copySummary, copyIcon, composer, 0)
        // The first end closes the features column and the second closes the outer column. Both
        // stay open across all the rows above, so every row call must stay between them.
        composer.end(true)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The raw changed word is stored rather than dirtyAll, so a rerun recomputes the change
        // bits itself.
        restartScope.updateBlock = TilesRestart(services, modifier, onClick, changed)
    }
}

/**
 * Reads the box and casts its value to Boolean. A null or non-Boolean value makes the cast throw.
 */
fun isPurchasing(state: MutableBox): Boolean {
    return state.value as Boolean
}

/**
 * Draws one product as a clickable card whose content block gets iconPainter, invalid, selected
 * and the two strings. Callers pass the owned flag into selected and the chosen flag into
 * iconPainter. The click is wrapped in a remembered ClickWrapper.
 */
fun showOptionCard(RenderReceptiveApp: String,
                   layingMovingRectangleRequestedListener: String,
                   selected: Boolean,
                   iconPainter: Boolean,
                   fractionScoresAnimationPlayed: VectorIcon,
                   isClearp: ModifierChain,
                   invalid: Action0,
                   composer: SlotComposer,
                   radialSize: Int
) {
    composer.startRestartGroup(943210993)
    // The bit pairs are: first string 4 or 2, second string 32 or 16, selected 256 or 128,
    // iconPainter 2048 or 1024, invalid 1048576 or 524288. Example: everything unchanged with
    // radialSize = 0 gives 525458.
    val dirty = radialSize or (if (composer.changed(RenderReceptiveApp)) 4 else 2) or (if (composer.changed(layingMovingRectangleRequestedListener)) 32 else 16) or
        (if (composer.changedBoolean(selected)) 256 else 128) or (if (composer.changedBoolean(iconPainter)) 2048 else 1024) or
        (if (composer.changedInstance(invalid)) 1048576 else 524288)
    // 0x80493 keeps bit 0 and the five "unchanged" bits. 525458 = 2 + 16 + 128 + 1024 + 524288, so
    // the card may be skipped only when all five checked arguments are unchanged.
    if (composer.shouldExecute(dirty and 1, (0x80493 and dirty) != 525458)) {
        // This is true when invalid is a new instance (bits under 0x380000 equal 1048576). The
        // ClickWrapper is then rebuilt so the card calls the current callback.
        val clickChanged = (dirty and 0x380000) == 1048576
        var click = composer.rememberedValue()
        if (clickChanged || click === Sentinels.EMPTY) {
            click = ClickWrapper(invalid, 15)
            composer.updateRememberedValue(click)
        }
        val cardClick = click as Action0
        val border: OutlineStroke?
        // Only the selected card gets a primary-coloured outline
        if (iconPainter) {
            composer.startReplaceGroup(187672134)
            // The outline is 3 wide and uses the scheme's primary colour, read through
            // ColorLocals.scheme.
            border = Outlines.of(3f, (composer.consume(ColorLocals.scheme) as ColorPalette).primary)
            composer.end(false)
        } else {
            // The unselected branch opens and closes an empty group, so each branch leaves exactly
            // one group under its own key.
            composer.startReplaceGroup(1522925868)
            composer.end(false)
            border = null
        }
        Controls.card(cardClick, null, false, null, null, null, border,
            ComposableBlocks.rememberBlock(1488815004, OptionCardContent(iconPainter, invalid, selected, RenderReceptiveApp, layingMovingRectangleRequestedListener), composer), composer,
            100663296, 190)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart object passes radialSize back as the change word, along with every argument,
        // including the icon and modifier.
        restartScope.updateBlock = OptionCardRestart(RenderReceptiveApp, layingMovingRectangleRequestedListener, selected, iconPainter, fractionScoresAnimationPlayed, isClearp, invalid, radialSize)
    }
}

/**
 * Turns seventeen settings flows from SettingsAccess.store into Compose state and checks the
 * privileged service's version. It also sets up four float boxes for offset and scale with a sync
 * effect, then hands everything to MainScreenContent inside ThemeKit.themed. maxWidth is used as
 * the caller's change word, and bit 0 of defaults selects ModifierRoot.root.
 */
fun showMainScreen(modifier: ModifierChain?, composer: SlotComposer, maxWidth: Int, defaults: Int) {
    composer.startRestartGroup(1695054757)
    // privilegedReady starts true and is cleared by any of the three failure paths below. It is
    // recomputed on every executed pass rather than remembered.
    var privilegedReady = true
    val useDefault = defaults and 1
    var screenModifier = modifier
    val dirty = if (useDefault != 0) {
        maxWidth or 6
    } else {
        (if (composer.changed(screenModifier)) 4 else 2) or maxWidth
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        if (useDefault != 0) {
            screenModifier = ModifierRoot.root
        }
        var scopeValue = composer.rememberedValue()
        val empty = Sentinels.EMPTY
        if (scopeValue === empty) {
            // The coroutine scope is created once and kept, so coroutines launched from it outlive
            // single recomposition passes of this function.
            scopeValue = Effects.createCoroutineScope(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val annotation = scopeValue as CoroutineScope
        val powerState2 = SettingsAccess.store
        val holder = App.holder
        // Five settings flows are wrapped in a MappedFlow with powerState2 and an integer (2, 5,
        // 6, 25 or 26). The integer is the only difference between them, so swapping two integers
        // swaps which state each name holds.
        val linkFlow = ComposeSupport.settingsFlow(holder, powerState2)
        val linkState = StateHelpers.collectState(MappedFlow(linkFlow, powerState2, 2), false, null, composer, 48, 2)
        // storedState reads the DataStore data through the application context rather than through
        // settingsFlow, and is mapped with 3.
        val data = powerState2.dataStore(AppHolder.appContext()).data
        val storedState = StateHelpers.collectState(MappedFlow(data, powerState2, 3), false, null, composer, 48, 2)
        val featureFlow = ComposeSupport.settingsFlow(holder, powerState2)
        val featureState = StateHelpers.collectState(MappedFlow(featureFlow, powerState2, 5), false, null, composer, 48, 2)
        val secondFeatureFlow = ComposeSupport.settingsFlow(holder, powerState2)
        val secondFeatureState = StateHelpers.collectState(MappedFlow(secondFeatureFlow, powerState2, 6), false, null, composer, 48, 2)
        // The initial values hold until each flow emits: false for most flags, true for enabled,
        // visible and dynamic colours, "/data/local/tmp/" for the temp dir, "" for saved text, 0.0
        // for offset, 1.2 for scale and 1 for mode.
        val statusState = StateHelpers.collectState(powerState2.statusFlag(), false, null, composer, 48, 2)
        val enabledFlow = powerState2.enabledFlag()
        val enabledState = StateHelpers.collectState(enabledFlow, true, null, composer, 48, 2)
        val tempDirState = StateHelpers.collectState(powerState2.tempDir(), "/data/local/tmp/", null, composer, 48, 2)
        val visibleFlow = ComposeSupport.settingsFlow(holder, powerState2)
        val visibleState = StateHelpers.collectState(MappedFlow(visibleFlow, powerState2, 25), true, null, composer, 48, 2)
        val hiddenOptionFlow = ComposeSupport.settingsFlow(holder, powerState2)
        val hiddenOptionState = StateHelpers.collectState(MappedFlow(hiddenOptionFlow, powerState2, 26), false, null, composer, 48, 2)
        val savedTextState = StateHelpers.collectState(powerState2.savedText(), "", null, composer, 48, 2)
        val offsetState = StateHelpers.collectState(powerState2.offset(), 0.0f, null, composer, 48, 2)
        val scaleState = StateHelpers.collectState(powerState2.scale(), 1.2f, null, composer, 48, 2)
        val extraState = StateHelpers.collectState(powerState2.extraFlag(), false, null, composer, 48, 2)
        val overlayState = StateHelpers.collectState(powerState2.overlayFlag(), false, null, composer, 48, 2)
        val dynamicColorsState = StateHelpers.collectState(powerState2.dynamicColors(), true, null, composer, 48, 2)
        val hiddenState = StateHelpers.collectState(powerState2.hiddenFlag(), false, null, composer, 48, 2)
        val modeState = StateHelpers.collectState(powerState2.mode(), 1, null, composer, 48, 2)
        // The privileged service is only usable for versions 1 to 27
        try {
            // getInstance or version may throw, and any exception clears the flag instead of
            // failing composition, as does a null service. Example: version 27 keeps the flag,
            // while 0 or 28 clears it.
            val service = PrivilegedManager.getInstance().service
            if (service != null) {
                val version = service.version()
                if (1 > version || version >= 28) {
                    privilegedReady = false
                }
            } else {
                privilegedReady = false
            }
        } catch (e: Exception) {
            privilegedReady = false
        }
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val offsetXValue = composer.rememberedValue()
        // offsetX and offsetY both start from the same collected offset. When the slot already
        // holds a box it is reused, so later emissions of offsetState do not reset them.
        val offsetX = (if (offsetXValue === empty) Hs.l((offsetState.value as Number).toFloat(), composer) else offsetXValue) as FloatBox
        val offsetYValue = composer.rememberedValue()
        val offsetY = (if (offsetYValue === empty) Hs.l((offsetState.value as Number).toFloat(), composer) else offsetYValue) as FloatBox
        val scaleCurrentValue = composer.rememberedValue()
        val scaleCurrent = (if (scaleCurrentValue === empty) Hs.l((scaleState.value as Number).toFloat(), composer) else scaleCurrentValue) as FloatBox
        val scaleTargetValue = composer.rememberedValue()
        // scaleTarget starts equal to scaleCurrent, and both trace back to scaleState, which is
        // 1.2 before the store emits.
        val scaleTarget = (if (scaleTargetValue === empty) Hs.l(scaleCurrent.floatValue, composer) else scaleTargetValue) as FloatBox
        val unit = UnitValue.INSTANCE
        val scopeChanged = composer.changedInstance(annotation)
        var syncEffect = composer.rememberedValue()
        // ScaleSyncEffect is rebuilt only when the coroutine scope instance changes. It captures
        // the scope and all four boxes.
        if (scopeChanged || syncEffect === empty) {
            val effect = ScaleSyncEffect(annotation, offsetX, offsetY, scaleCurrent, scaleTarget, null)
            composer.updateRememberedValue(effect)
            syncEffect = effect
        }
        // The effect is keyed on the constant unit instance, so the key itself never triggers a
        // restart.
        Effects.launchedEffect(composer, unit, syncEffect as Action2)
        // MainScreenContent captures the state objects themselves rather than their values, so it
        // reads current values whenever it recomposes, even when this function is skipped.
        ThemeKit.themed(null, null,
            ComposableBlocks.rememberBlock(-12625956,
                MainScreenContent(screenModifier, visibleState, annotation, context, hiddenOptionState, overlayState, privilegedReady, linkState, secondFeatureState, storedState, featureState, extraState, hiddenState, enabledState,
                    tempDirState, dynamicColorsState, savedTextState, modeState, statusState, offsetX, offsetY, scaleCurrent, scaleTarget, scaleTarget, 0), composer), composer, 384)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The trailing 3 distinguishes this ModifierRestart from showPanel's 2.
        restartScope.updateBlock = ModifierRestart(screenModifier, maxWidth, defaults, 3)
    }
}

/**
 * Builds the widget settings screen. It reads per-widget values from the "widget_prefs" file under
 * keys containing cardVisibleColor, and derives light and dark WidgetColors with theme-based
 * defaults. Selection and busy state live in remembered boxes. All of this goes into a WidgetGraph
 * handed to j0_2.b with a start route chosen from the connection and shared-files state.
 */
fun showWidgetSettings(volumes: ArrayList<*>,
                       text: Action0,
                       connected: Boolean,
                       selectedTab: Boolean,
                       selectedCloseButton: MultiAction,
                       cardVisibleColor: Int,
                       composer: SlotComposer,
                       changed: Int
) {
    composer.startRestartGroup(-90422654)
    // The bit pairs are: volumes 4 or 2, text 32 or 16, connected 256 or 128, selectedTab 2048 or
    // 1024, selectedCloseButton 16384 or 8192, cardVisibleColor 131072 or 65536.
    val dirty = changed or (if (composer.changedInstance(volumes)) 4 else 2) or (if (composer.changedInstance(text)) 32 else 16) or
        (if (composer.changedBoolean(connected)) 256 else 128) or (if (composer.changedBoolean(selectedTab)) 2048 else 1024) or
        (if (composer.changedInstance(selectedCloseButton)) 16384 else 8192) or (if (composer.changedInt(cardVisibleColor)) 131072 else 65536)
    // 0x12493 keeps bit 0 and the six "unchanged" bits. 74898 = 2 + 16 + 128 + 1024 + 8192 +
    // 65536, so the screen may skip only when all six arguments are unchanged.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val geometricMean = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val navController = NavRemember.rememberController(arrayOf<RouteNavigator>(), composer)
        val empty = Sentinels.EMPTY
        // Five boxes are created once: shared-files and busy start false, and the three selections
        // start null. WidgetStateEffect receives all five, and WidgetGraph receives busy and the
        // three selections, so they share the same instances.
        var sharedFilesValue = composer.rememberedValue()
        if (sharedFilesValue === empty) {
            sharedFilesValue = StateHelpers.stateOf(false)
            composer.updateRememberedValue(sharedFilesValue)
        }
        val sharedFilesState = sharedFilesValue as MutableBox
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = StateHelpers.stateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busyState = busyValue as MutableBox
        var firstValue = composer.rememberedValue()
        if (firstValue === empty) {
            firstValue = StateHelpers.stateOf(null)
            composer.updateRememberedValue(firstValue)
        }
        val firstSelection = firstValue as MutableBox
        var secondValue = composer.rememberedValue()
        if (secondValue === empty) {
            secondValue = StateHelpers.stateOf(null)
            composer.updateRememberedValue(secondValue)
        }
        val secondSelection = secondValue as MutableBox
        var thirdValue = composer.rememberedValue()
        if (thirdValue === empty) {
            thirdValue = StateHelpers.stateOf(null)
            composer.updateRememberedValue(thirdValue)
        }
        val thirdSelection = thirdValue as MutableBox
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = Effects.createCoroutineScope(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val scope = scopeValue as CoroutineScope
        var prefsValue = composer.rememberedValue()
        if (prefsValue === empty) {
            // Mode 0 opens the file as private to the app. The SharedPreferences object is fetched
            // once and kept.
            prefsValue = geometricMean.getSharedPreferences("widget_prefs", 0)
            composer.updateRememberedValue(prefsValue)
        }
        val themeSwitchTranslate = prefsValue as SharedPreferences
        // This is true when cardVisibleColor differs from the last pass (bits under 0x70000 equal
        // 131072). It forces use_auto, selected_tab and both colour sets to be reread, so a
        // different widget never keeps another widget's values.
        val idChanged = (dirty and 0x70000) == 131072
        var useAutoValue = composer.rememberedValue()
        if (idChanged || useAutoValue === empty) {
            // The keys embed cardVisibleColor: for 7 this reads "widget_7_use_auto", defaulting to
            // false. The selected tab defaults to 0.
            useAutoValue = themeSwitchTranslate.getBoolean("widget_${cardVisibleColor}_use_auto", false)
            composer.updateRememberedValue(useAutoValue)
        }
        val useAuto = useAutoValue as Boolean
        var tabValue = composer.rememberedValue()
        if (idChanged || tabValue === empty) {
            tabValue = themeSwitchTranslate.getInt("widget_${cardVisibleColor}_selected_tab", 0)
            composer.updateRememberedValue(tabValue)
        }
        val selectedTabIndex = (tabValue as Number).toInt()
        // Dynamic colours default to true until the store emits.
        val dynamicState = StateHelpers.collectState(SettingsAccess.store.dynamicColors(), true, null, composer, 48, 2)
        val dynamicLight = dynamicState.value as Boolean
        // The light colours are recomputed when the dynamic-colours setting flips or the widget id
        // changes. The non-short-circuit or evaluates both checks on every pass.
        val lightChanged = composer.changedBoolean(dynamicLight) or idChanged
        var lightValue = composer.rememberedValue()
        if (lightChanged || lightValue === empty) {
            // Dynamic palettes are used only when the setting is on and the device runs SDK 31 or
            // later; otherwise the fixed light scheme is used. If the palette comes back null, the
            // Tones fallbacks supply each colour.
            val palette: ColorPalette? = if ((dynamicState.value as Boolean) && Build.VERSION.SDK_INT >= 31) {
                Controls.dynamicLight(geometricMean)
            } else {
                Schemes.light
            }
            val bgColor = ColorConvert.toArgb(if (palette != null) palette.backgroundTone else Tones.lightBackground)
            val buttonTone = if (palette != null) palette.buttonTone else Tones.lightButton
            val buttonColor = ColorConvert.toArgb(buttonTone)
            val iconTone = if (palette != null) palette.iconTone else Tones.lightIcon
            val iconColor = ColorConvert.toArgb(iconTone)
            // Stored values win over the theme-derived defaults: getInt returns bgColor only when
            // the key is missing. The light defaults for alpha are 0.45 for background, 0.6 for
            // button and 0.95 for icon.
            lightValue = WidgetColors(themeSwitchTranslate.getInt("widget_${cardVisibleColor}_bg_color_light", bgColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_bg_alpha_light", 0.45f),
                themeSwitchTranslate.getInt("widget_${cardVisibleColor}_btn_color_light", buttonColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_btn_alpha_light", 0.6f),
                themeSwitchTranslate.getInt("widget_${cardVisibleColor}_icon_color_light", iconColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_icon_alpha_light", 0.95f))
            composer.updateRememberedValue(lightValue)
        }
        val lightColors = lightValue as WidgetColors
        val dynamicDark = dynamicState.value as Boolean
        val darkChanged = composer.changedBoolean(dynamicDark) or idChanged
        var darkValue = composer.rememberedValue()
        if (darkChanged || darkValue === empty) {
            val palette: ColorPalette? = if ((dynamicState.value as Boolean) && Build.VERSION.SDK_INT >= 31) {
                Controls.dynamicDark(geometricMean)
            } else {
                Schemes.dark
            }
            val bgColor = ColorConvert.toArgb(if (palette != null) palette.backgroundTone else Tones.darkBackground)
            val buttonColor = ColorConvert.toArgb(if (palette != null) palette.buttonTone else Tones.darkButton)
            val iconColor = ColorConvert.toArgb(if (palette != null) palette.iconTone else Tones.darkIcon)
            // The dark defaults use keys ending in _dark and higher alphas of 0.58, 0.72 and 0.96.
            // Colours fall back to the dark scheme or the Tones dark values.
            darkValue = WidgetColors(themeSwitchTranslate.getInt("widget_${cardVisibleColor}_bg_color_dark", bgColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_bg_alpha_dark", 0.58f),
                themeSwitchTranslate.getInt("widget_${cardVisibleColor}_btn_color_dark", buttonColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_btn_alpha_dark", 0.72f),
                themeSwitchTranslate.getInt("widget_${cardVisibleColor}_icon_color_dark", iconColor),
                themeSwitchTranslate.getFloat("widget_${cardVisibleColor}_icon_alpha_dark", 0.96f))
            composer.updateRememberedValue(darkValue)
        }
        val darkColors = darkValue as WidgetColors
        val unit = UnitValue.INSTANCE
        var stateEffect = composer.rememberedValue()
        // WidgetStateEffect is created once, never rebuilt, and launched keyed on the unit
        // instance.
        if (stateEffect === empty) {
            stateEffect = WidgetStateEffect(sharedFilesState, busyState, firstSelection, secondSelection, thirdSelection, null)
            composer.updateRememberedValue(stateEffect)
        }
        Effects.launchedEffect(composer, unit, stateEffect as Action2)
        // The start route is "shared_files" only when connected is false, selectedTab is false and
        // the shared-files box is true; any other combination gives "connect". It is recomputed on
        // every executed pass.
        val data2 = if (!connected && !selectedTab && (sharedFilesState.value as Boolean)) "shared_files" else "connect"
        // The graph is rebuilt when any input it captures changes: controller, connected (0x380
        // equals 256), selectedTab (0x1c00 equals 2048), volumes, selectedCloseButton (0xe000
        // equals 16384), either colour set, useAuto, tab index, scope or text (0x70 equals 32).
        // The non-short-circuit or runs every check each pass.
        val graphChanged = composer.changedInstance(navController) or ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048) or composer.changedInstance(volumes) or
            ((0xe000 and dirty) == 16384) or composer.changed(lightColors) or composer.changed(darkColors) or composer.changedBoolean(useAuto) or
            composer.changedInt(selectedTabIndex) or composer.changedInstance(scope) or ((dirty and 0x70) == 32)
        var graph = composer.rememberedValue()
        if (graphChanged || graph === empty) {
            graph = WidgetGraph(navController, connected, selectedTab, volumes, busyState, firstSelection, secondSelection, thirdSelection, selectedCloseButton, lightColors, darkColors, useAuto, selectedTabIndex,
                scope, text)
            composer.updateRememberedValue(graph)
        }
        // The chosen route string and the remembered graph are passed to j0_2.b together with the
        // controller.
        androidx.datastore.preferences.protobuf.j0_2.b(navController, data2, null, null, null, null, null, null, graph as Action1, composer,
            0, 1020)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart object keeps all six arguments and the raw changed word.
        restartScope.updateBlock = WidgetSettingsRestart(volumes, text, connected, selectedTab, selectedCloseButton, cardVisibleColor, changed)
    }
}

/**
 * Builds a FontList from four font resources: one with no explicit weight, one medium and two
 * bold. The list keeps the array order.
 */
fun appFontFamily(): FontList {
    val fonts = arrayOfNulls<FontEntry>(4)
    fonts[0] = Fonts.font(2131296261, null, 10)
    fonts[1] = Fonts.font(2131296262, FontWeightValue.medium, 12)
    val bold = FontWeightValue.bold
    fonts[2] = Fonts.font(2131296260, bold, 8)
    fonts[3] = Fonts.font(2131296259, bold, 12)
    return FontList(ArrayLists.toList(fonts))
}

// Waits briefly, then reports whether the current device is listed and online
suspend fun checkDeviceDetected(): Boolean {
    var detected = false
    try {
        // The 100 ms delay is cancellable, and a cancellation raised during it or during the
        // request is rethrown below.
        delay(100L)
        // The client's reply is cast to a list, and each element to DeviceEntry. A match needs
        // state DEVICE and a serial accepted by TextMatch.matches against App.deviceHub.serial
        // with false as the third argument. An empty list yields false.
        val devices = App.deviceHub.client().request(DeviceListRequest(), null) as List<*>
        detected = devices.any { item ->
            val entry = item as DeviceEntry
            entry.state == DeviceState.DEVICE && TextMatch.matches(entry.serial, App.deviceHub.serial, false)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure, including a failed cast, is logged and leaves detected false.
        LogTree.log(arrayOf<Any?>())
    }
    return detected
}

/**
 * Writes the flag straight into DeviceForegroundService.activeState, which anything observing that
 * state then sees.
 */
fun setForegroundState(IDModified: Boolean) {
    DeviceForegroundService.activeState.value = IDModified
}

/**
 * Sends a toast request to DeviceForegroundService through startService, with the action, the text
 * extra and a duration extra of 0. Exceptions from startService are not caught here and reach the
 * caller.
 */
fun showToast(hidden: Context, text: String) {
    val intent = Intent(hidden, DeviceForegroundService::class.java)
    intent.setAction("dev.talbera.atvtools.ACTION_SHOW_TOAST")
    intent.putExtra("extra_toast_text", text)
    intent.putExtra("extra_toast_duration", 0)
    hidden.startService(intent)
}

/**
 * Builds an explicit intent carrying the download action and calls startForegroundService, which
 * exists from API 26 on. Under the platform's rules, a service started this way must call
 * startForeground promptly. Any exception, such as a refused foreground start, is logged and not
 * rethrown, so the caller gets no failure signal.
 */
fun startDownloadMonitor(hidden: Context) {
    try {
        val intent = Intent(hidden, DeviceForegroundService::class.java)
        intent.setAction("dev.talbera.atvtools.ACTION_MONITOR_DOWNLOAD")
        hidden.startForegroundService(intent)
    } catch (e: Exception) {
        LogTree.log(arrayOf<Any?>())
    }
}

/**
 * Works like startDownloadMonitor but sends the install action.
 */
fun startInstallMonitor(hidden: Context) {
    try {
        val intent = Intent(hidden, DeviceForegroundService::class.java)
        intent.setAction("dev.talbera.atvtools.ACTION_MONITOR_INSTALL")
        hidden.startForegroundService(intent)
    } catch (e: Exception) {
        LogTree.log(arrayOf<Any?>())
    }
}

/**
 * Works like startDownloadMonitor but sends the recording action.
 */
fun startRecordingMonitor(hidden: Context) {
    try {
        val intent = Intent(hidden, DeviceForegroundService::class.java)
        intent.setAction("dev.talbera.atvtools.ACTION_MONITOR_RECORDING")
        hidden.startForegroundService(intent)
    } catch (e: Exception) {
        LogTree.log(arrayOf<Any?>())
    }
}

/**
 * Works like startDownloadMonitor but sends the upload action.
 */
fun startUploadMonitor(hidden: Context) {
    try {
        val intent = Intent(hidden, DeviceForegroundService::class.java)
        intent.setAction("dev.talbera.atvtools.ACTION_MONITOR_UPLOAD")
        hidden.startForegroundService(intent)
    } catch (e: Exception) {
        LogTree.log(arrayOf<Any?>())
    }
}

/**
 * Sends the stop action to the service through a plain startService call rather than a foreground
 * start. Failures are logged and swallowed.
 */
fun stopForegroundService(hidden: Context) {
    try {
        val intent = Intent(hidden, DeviceForegroundService::class.java)
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE")
        hidden.startService(intent)
    } catch (e: Exception) {
        LogTree.log(arrayOf<Any?>())
    }
}
