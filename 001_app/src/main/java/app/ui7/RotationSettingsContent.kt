/*
 * Draws a column of three SettingsItem rows for rotation settings, as a function object called
 * with a scope, a composer and change flags. It first emits the column's layout node by hand, then
 * the rows in order. The second row depends only on sdkVersion. The third row is enabled only when
 * both package settings are on and both packages pass the screenOn and isUninstalled checks. The
 * five states it holds are read here and also passed whole to the lambda that fills the third row.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.datastore.preferences.protobuf.j0_2
import app.dropdown.DropdownField
import app.icons.BackIcons
import app.lambdas.RotationSettingsContentLambda
import app.bridge.PackageModel
import app.strings.StringResources

/**
 * The two Boolean states say whether each package setting is on, and the two PackageModel states
 * hold the chosen packages; either package may be null.
 */
class RotationSettingsContent(
    private val sdkVersion: Int,
    private val isSettingEnabled: MutableState<Boolean>,
    private val firstRotationState: MutableState<PackageModel?>,
    private val isSecondSettingEnabled: MutableState<Boolean>,
    private val secondRotationState: MutableState<PackageModel?>,
    private val thirdSettingState: MutableState<Boolean>,
) : Function3<B.D_2, i0.s_2, Int, Unit> {

    override fun invoke(scope: B.D_2, composer: i0.s_2, changed: Int) {
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val spacing = B.l_2.i(16)
            val columnModifier = Modifier
            val childAlignment = v0.c_2.I
            val measurePolicy = B.A_2.a(spacing, childAlignment, composer, 6)
            val contentHash = composer.T.hashCode()
            val localMap = composer.l()
            val finalModifier = v0.a_2.c(composer, columnModifier)

            // Emits the column node that holds the three settings items
            val factory = ComposeUiNode.Constructor
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            i0.b_2.t(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.S || composer.O() != contentHash) {
                i0.j.w(contentHash, composer, contentHash, setKeyHash)
            }
            i0.b_2.t(composer, finalModifier, ComposeUiNode.SetModifier)

            // The first row is always enabled, has no action text, is not checked and has no extra
            // content.
            SettingsItem(
                StringResources.stringResource(2131821312, composer),
                StringResources.stringResource(2131821311, composer),
                BackIcons.icon(),
                true,
                null,
                false,
                null,
                composer,
                3072,
                112
            )

            val item2Title = StringResources.stringResource(2131821306, composer)
            val item2Desc = StringResources.stringResource(2131821305, composer)
            val item2Icon = j0_2.q()
            // For example, sdkVersion 32 gives a disabled row with an action string from
            // resources, while 33 or higher gives an enabled row with a null action.
            val item2Enabled = sdkVersion >= 33
            val item2Action: String? =
                if (sdkVersion < 33) {
                    i0.j.l(composer, -1176067246, 2131821493, composer, false)
                } else {
                    composer.a0(-2098297897)
                    composer.p(false)
                    null
                }

            SettingsItem(
                item2Title, item2Desc, item2Icon, item2Enabled, item2Action, false, null, composer, 0, 96
            )

            val isFirstPackageApplied = isSettingEnabled.value
            // A null package fails both comparisons, so a setting that is on but has no package
            // never counts as valid.
            val isFirstPackageValid =
                isFirstPackageApplied && firstRotationState.value?.screenOn() == true &&
                    firstRotationState.value?.isUninstalled() == false

            val isSecondPackageApplied = isSecondSettingEnabled.value
            val isSecondPackageValid =
                isSecondPackageApplied && secondRotationState.value?.screenOn() == true &&
                    secondRotationState.value?.isUninstalled() == false

            // For example, if the first package is valid but the second setting is off, this is
            // false and the third row is disabled.
            val isRefreshEnabled = isFirstPackageValid && isSecondPackageValid

            // The third row's checked flag comes from thirdSettingState, and its extra content
            // gets all five states, so that content can read or change the same values this
            // function checks.
            SettingsItem(
                StringResources.stringResource(2131821308, composer),
                StringResources.stringResource(2131821307, composer),
                DropdownField.icon(),
                isRefreshEnabled,
                null,
                thirdSettingState.value,
                r0.h_2.d(
                    1923403186,
                    RotationSettingsContentLambda(
                        thirdSettingState,
                        firstRotationState,
                        isSettingEnabled,
                        secondRotationState,
                        isSecondSettingEnabled,
                        5
                    ),
                    composer
                ),
                composer, 1572864, 16
            )
            composer.p(true)
        } else {
            composer.U()
        }
    }
}
