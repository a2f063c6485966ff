/*
 * Collects default behaviour for many callback interfaces in one class, along with static helpers
 * for back-stack entries, view-model providers, default settings, path building and log fan-out.
 * Most overrides give fixed answers: an empty body, a constant, the default settings, or a thrown
 * exception. The overrides with real logic are the installer result logger, the stack-trace
 * trimmer, the module selector and the component wrapper. Apart from the volatile instance field,
 * the class keeps no state of its own, so its methods have no required call order.
 */
package app.profile

import android.content.Context
import android.graphics.Path
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import availability.AvailabilityCheck
import com.google.android.gms.internal.play_billing.w1_2
import com.google.firebase.components.ComponentRegistrar
import components.ComponentSpec
import extractor.ExtractorSink
import extractor.SeekInfo
import extractor.TrackSink
import features.FeatureFlags
import installer.InstallCallback
import java.io.File
import java.io.Serializable
import java.util.HashMap
import java.util.UUID
import logging.TreeRegistry
import logstore.LogStore
import modules.ModulePolicy
import modules.VersionSource
import navhost.HostContext
import navigation.BackStackEntry
import navigation.Destination
import navigation.StoreProvider
import org.json.JSONObject
import pathparsing.PathParsing
import paths.FilePath
import paths.TextBuffer
import registrars.RegistrarProcessor
import selection.ModuleChoice
import services.Shutdownable
import session.SessionQuota
import settings.AppSettings
import settings.SettingsParser
import stacktrace.StackTrimStrategy
import storage.CorruptionPolicy
import storage.StoreCorruptedException
import time.TimeProvider
import tracing.TracingFactory
import transform.Transform
import util.ListSupport
import viewmodel.DefaultFactory

/**
 * Shared default and no-op implementations of several callbacks and helpers.
 */
class ProfileHelper : Shutdownable, Transform, LogStore, AvailabilityCheck, ExtractorSink, RegistrarProcessor,
	ModulePolicy, InstallCallback, CorruptionPolicy, SettingsParser, StackTrimStrategy
{
	companion object
	{
		// Volatile, so a reference written by one thread is seen by readers on other threads.
		@Volatile
		@JvmField
		var instance: ProfileHelper? = null
		
		@JvmStatic
		fun createEntry(
			context: HostContext?,
			destination: Destination,
			arguments: Bundle?,
			hostLifecycleState: Lifecycle.State,
			viewModelStoreProvider: StoreProvider?
		): BackStackEntry
		{
			// A fresh random UUID per call gives two entries for the same destination different
			// ids.
			val id = UUID.randomUUID().toString()
			return BackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null)
		}
		
		@JvmStatic
		fun createProvider(
			owner: ViewModelStoreOwner,
			factory: ViewModelProvider.Factory =
				if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else DefaultFactory.instance
		): ViewModelProvider
		{
			// The extras follow the owner's type, not the factory passed in, so a caller-supplied
			// factory still receives the owner's default extras when the owner provides them.
			val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
			return ViewModelProvider(owner.viewModelStore, factory, extras)
		}
		
		// Settings that expire one hour from now.
		@JvmStatic
		fun defaultSettings(timeProvider: TimeProvider): AppSettings
		{
			val quota = SessionQuota(8, 14)
			val flags = FeatureFlags(true, false, false)
			// 3600000 ms is 60 × 60 × 1000, one hour added to the current wall-clock time.
			val expiresAt = System.currentTimeMillis() + 3600000
			return AppSettings(expiresAt, quota, flags, 10.0, 1.2, 60)
		}
		
		@JvmStatic
		fun logVerbose()
		{
			// Forwards the call to every tree in TreeRegistry.trees, in registry order; the other
			// log methods below do the same at their level, and nothing is logged if the registry
			// is empty.
			for (tree in TreeRegistry.trees) tree.logVerbose()
		}
		
		@JvmStatic
		fun logDebug(vararg args: Any?)
		{
			for (tree in TreeRegistry.trees) tree.logDebug(*args)
		}
		
		@JvmStatic
		fun logInfo(vararg args: Any?)
		{
			for (tree in TreeRegistry.trees) tree.logInfo(*args)
		}
		
		@JvmStatic
		fun pathOf(text: String): FilePath
		{
			val buffer = TextBuffer()
			// The text is written into a buffer because PathParsing.toPath reads from a TextBuffer
			// rather than a String.
			buffer.writeText(text)
			return PathParsing.toPath(buffer, false)
		}
		
		@JvmStatic
		fun pathOf(file: File): FilePath
		{
			// Delegates through File.toString, so a relative File stays relative in the resulting
			// FilePath.
			return pathOf(file.toString())
		}
		
		@JvmStatic
		fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path
		{
			// Builds a single straight segment from the start point to the end point.
			val path = Path()
			path.moveTo(startX, startY)
			path.lineTo(endX, endY)
			return path
		}
		
		@JvmStatic
		fun logWarn(vararg args: Any?)
		{
			for (tree in TreeRegistry.trees) tree.logWarn(*args)
		}
		
		@JvmStatic
		fun logError(vararg args: Any?)
		{
			for (tree in TreeRegistry.trees) tree.logError(*args)
		}
	}
	
	override fun track(id: Int, type: Int): TrackSink = throw UnsupportedOperationException()
	
	override fun closeLog() {}
	
	// Throws ClassCastException if the value is not a w1_2.
	override fun apply(value: Any?): Any? = (value as w1_2).b()
	
	override fun onResultReceived(code: Int, data: Serializable?)
	{
		val message = when (code)
		{
			1 -> "RESULT_INSTALL_SUCCESS"
			2 -> "RESULT_ALREADY_INSTALLED"
			3 -> "RESULT_UNSUPPORTED_ART_VERSION"
			4 -> "RESULT_NOT_WRITABLE"
			5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
			7 -> "RESULT_IO_EXCEPTION"
			8 -> "RESULT_PARSE_EXCEPTION"
			10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
			else -> ""
		}
		// Codes 6, 7 and 8 are logged as errors with data as the attached Throwable; all other
		// codes, including unlisted ones whose message is empty, go to debug.
		if (code != 6 && code != 7 && code != 8)
		{
			Log.d("ProfileInstaller", message)
			return
		}
		Log.e("ProfileInstaller", message, data as Throwable?)
	}
	
	override fun readLog(): String? = null
	
	override fun isAvailable(): Boolean = true
	
	// Rethrows, so no corruption is ever recovered from here.
	override fun handleCorruption(exception: StoreCorruptedException): Any = throw exception
	
	// The JSON is ignored, so every parse yields the same default settings.
	override fun buildFromJson(timeProvider: TimeProvider, json: JSONObject): AppSettings = defaultSettings(timeProvider)
	
	override fun onDiagnosticReceived()
	{
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
	}
	
	// Collapses repeated runs of frames, keeping at most ten copies of a run.
	@Suppress("UNCHECKED_CAST")
	override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
	{
		// Maps each frame to the index where it last started a match, so a repeat is detected by
		// comparing the span from that index up to the current one.
		val lastSeen = HashMap<StackTraceElement, Int>()
		val buffer = arrayOfNulls<StackTraceElement>(elements.size)
		var repeats = 1
		var size = 0
		var index = 0
		while (index < elements.size)
		{
			val element = elements[index]
			val previous = lastSeen[element]
			var last = index
			var repeated = false
			if (previous != null)
			{
				val length = index - previous
				// A candidate run is checked only if a full copy of it fits before the end of the
				// array.
				if (index + length <= elements.size)
				{
					var offset = 0
					while (offset < length && elements[previous + offset] == elements[index + offset]) offset++
					if (offset >= length)
					{
						if (repeats < 10)
						{
							// For example, with frames A B A B A B C, the first A B is copied one
							// frame at a time, and each later A B matches the span at the previous
							// A, so it is copied while repeats is below 10 and then skipped;
							// twelve copies of A B keep ten.
							System.arraycopy(elements, index, buffer, size, length)
							size += length
							repeats++
						}
						last = index + length - 1
						repeated = true
					}
				}
			}
			if (!repeated)
			{
				// A frame outside a repeat resets the counter, so a later run starts again at one
				// copy.
				buffer[size] = element
				size++
				repeats = 1
			}
			lastSeen[element] = index
			index = last + 1
		}
		val trimmed = arrayOfNulls<StackTraceElement>(size)
		System.arraycopy(buffer, 0, trimmed, 0, size)
		// When nothing was dropped, the original array is returned instead of the copy; otherwise
		// every slot of trimmed was filled, so the unchecked cast holds.
		return if (size < elements.size) trimmed as Array<StackTraceElement> else elements
	}
	
	override fun writeLog(timestamp: Long, message: String) {}
	
	override fun selectModule(context: Context, moduleId: String, versions: VersionSource): ModuleChoice
	{
		val choice = ModuleChoice()
		choice.localVersion = versions.localVersion(context, moduleId)
		// A non-zero local version wins with selection -1, and the remote version is then never
		// queried.
		if (choice.localVersion != 0)
		{
			choice.selection = -1
			return choice
		}
		choice.remoteVersion = versions.remoteVersion(context, moduleId, true)
		// If both versions are zero, selection keeps whatever value ModuleChoice starts with.
		if (choice.remoteVersion != 0) choice.selection = 1
		return choice
	}
	
	override fun setSeekInfo(info: SeekInfo): Unit = throw UnsupportedOperationException()
	
	// Walks level by level: the visitor fills the next level while the current one is processed.
	suspend fun walkLevels(
		root: Any?,
		directory: File,
		visitor: suspend (Any?, MutableList<Any?>, MutableList<Any?>, MutableList<Any?>, File) -> Unit
	): Serializable
	{
		val first = ArrayList<Any?>()
		val second = ArrayList<Any?>()
		var level: List<Any?> = ListSupport.wrap(root)
		// The walk ends only when the visitor adds nothing to next for a whole level, and items
		// are visited one at a time in list order.
		while (level.isNotEmpty())
		{
			val next = ArrayList<Any?>()
			for (item in level) visitor(item, next, first, second, directory)
			level = next
		}
		// first and second accumulate across all levels; kotlin.Pair is Serializable, so it
		// satisfies the return type.
		return Pair(first, second)
	}
	
	override fun endTracks(): Unit = throw UnsupportedOperationException()
	
	override fun shutdown() {}
	
	fun mapPriority(priority: Int): Int
	{
		// Maps 7 to 6 and every other value, including 6 itself, to 3.
		if (priority == 7) return 6
		return 3
	}
	
	// Wraps the factory of every named component.
	fun wrapComponents(registrar: ComponentRegistrar): List<ComponentSpec<*>>
	{
		val list = ArrayList<ComponentSpec<*>>()
		for (original in registrar.components)
		{
			var component: ComponentSpec<*> = original
			val name = component.name
			// Unnamed components are added unchanged, and the output keeps the registrar's order.
			if (name != null)
			{
				// The new spec copies every field of the original except the factory, which is
				// replaced by a TracingFactory that wraps the original component.
				val factory = TracingFactory(0, name, component)
				component = ComponentSpec(
					name,
					component.providedInterfaces,
					component.dependencies,
					component.instantiation,
					component.type,
					factory,
					component.publishedEvents
				)
			}
			list.add(component)
		}
		return list
	}
}
