package app.device

/**
 * The connected TV as the installers see it (read over ADB at connect): primary ABI, all ABIs,
 * SDK level, locale and the density qualifiers it takes (e.g. "xhdpi").
 */
data class CurrentChannel(
    val abi: String,
    val supportedAbis: List<String>,
    val sdkVersion: Int,
    val locale: String,
    val supportedDensities: List<String>,
) {
    companion object {
        /** From `getprop` lines ("[key]: [value]") and the `wm density` dpi. */
        fun parse(getprop: String, dpi: Int): CurrentChannel {
            val props = Regex("""\[([^\]]*)]: \[([^\]]*)]""").findAll(getprop)
                .associate { it.groupValues[1] to it.groupValues[2] }
            val abis = props["ro.product.cpu.abilist"].orEmpty().split(",").filter { it.isNotBlank() }
            val abi = props["ro.product.cpu.abi"] ?: abis.firstOrNull() ?: ""
            val locale = props["persist.sys.locale"] ?: props["ro.product.locale"] ?: "en-US"
            val density = when {
                dpi <= 0 -> null
                dpi <= 120 -> "ldpi"
                dpi <= 160 -> "mdpi"
                dpi <= 213 -> "tvdpi"
                dpi <= 240 -> "hdpi"
                dpi <= 320 -> "xhdpi"
                dpi <= 480 -> "xxhdpi"
                else -> "xxxhdpi"
            }
            return CurrentChannel(
                abi,
                abis.ifEmpty { listOfNotNull(abi.ifEmpty { null }) },
                props["ro.build.version.sdk"]?.toIntOrNull() ?: 0,
                locale,
                listOfNotNull(density),
            )
        }
    }
}
