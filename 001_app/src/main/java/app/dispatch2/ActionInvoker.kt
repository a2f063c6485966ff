/*
 * Runs one fixed action selected by kind, using key: most kinds write key into an Editor as
 * primary or secondary text, some also setting an attribute or mode, while kinds 5 and 7 instead
 * return whether key equals a device name or a package name.
 */
package app.dispatch2

import app.ui4.DeviceInfo
import editor.Editor
import editor.EditorActions
import editor.EditorHolder
import editor.Mode
import app.bridge.PackageModel

public class ActionInvoker(
  public val key: String,
  public val kind: Int,
) : Function1<Any?, Any?> {
  /**
   * Each branch casts the receiver to its expected type, so a mismatched receiver throws
   * ClassCastException; kinds 2, 6 and any unlisted kind run identical steps.
   */
  override fun invoke(receiver: Any?): Any? = when (kind) {
    0 -> {
        EditorActions.setPrimaryText(receiver as Editor, key)
        Unit
      }
    1 -> {
        EditorActions.setSecondaryText(receiver as Editor, key)
        Unit
      }
    2 -> {
        val editor = receiver as Editor
        EditorActions.setPrimaryText(editor, key)
        EditorActions.setIntAttribute(editor, 5)
        Unit
      }
    3 -> {
        val editor = receiver as Editor
        EditorActions.setSecondaryText(editor, key)
        EditorActions.setFloatAttribute(editor, 0f)
        Unit
      }
    4 -> {
        val editor = receiver as Editor
        EditorHolder.modeKey.assign(editor, Mode(1))
        EditorActions.setSecondaryText(editor, key)
        Unit
      }
    5 -> (receiver as DeviceInfo).name == key
    6 -> {
        val editor = receiver as Editor
        EditorActions.setPrimaryText(editor, key)
        EditorActions.setIntAttribute(editor, 5)
        Unit
      }
    7 -> (receiver as PackageModel).packageName == key
    else -> {
        val editor = receiver as Editor
        EditorActions.setPrimaryText(editor, key)
        EditorActions.setIntAttribute(editor, 5)
        Unit
      }
  }
}
