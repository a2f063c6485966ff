/*
 * Implements InstallManager on top of an AnalyticsService and the SetupResult taken from it at
 * construction. Before using a sub-component, each call checks it with the matching ensure method.
 * Event recording stamps wall-clock time, while session begin and end stamp elapsed realtime. The
 * two property reads refuse to run on the analytics worker thread or the main thread. Otherwise
 * they queue a task on the worker, wait on an AtomicReference with a limit of 5000, and return an
 * empty result if nothing arrives.
 */
package measurement;

import android.os.Bundle;
import android.os.SystemClock;

import threads.ThreadUtils;

import analytics.AnalyticsLog;
import analytics.AnalyticsService;
import analytics.AnalyticsUtils;
import analytics.AnalyticsWorker;
import analytics.AppInfo;
import analytics.MediaType;
import analytics.SearchFieldEffect;
import analytics.SetupResult;
import analytics.UserPropertiesTask;
import analytics.UserProperty;

import core.ServiceComponent;

import tasks.LambdaFactoryA;

import parsing.ApkParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import collections.CompactMap;

public final class MeasurementBridge extends MeasurementBase {
	/**
	 * The service every call reaches, directly or through its sub-components.
	 */
	public final AnalyticsService appMeasurement;
	/**
	 * Cached service.setupResult, checked as initialized before being stored.
	 */
	public final SetupResult eventHandler;

	/**
	 * A null service fails here, before any field is set.
	 */
	public MeasurementBridge(AnalyticsService service) {
		ApkParser.checkNotNull(service);
		this.appMeasurement = service;
		SetupResult setupResult = service.setupResult;
		AnalyticsService.ensureInitialized(setupResult);
		this.eventHandler = setupResult;
	}

	@Override
	public final void recordEvent(Bundle bundle) {
		SetupResult handler = this.eventHandler;
		AnalyticsService service = (AnalyticsService) handler.service;
		// Dereferences the clock only so a null clock fails fast; the timestamp itself comes from
		// System.currentTimeMillis.
		service.clock.getClass();
		handler.recordEventAt(bundle, System.currentTimeMillis());
	}

	@Override
	public final void beginSession(String name) {
		AnalyticsService service = this.appMeasurement;
		MediaType mediaType = service.mediaType;
		AnalyticsService.ensureAvailable(mediaType);
		service.clock.getClass();
		// Elapsed realtime does not move with wall-clock changes, so a name's begin and end stamps
		// are comparable.
		mediaType.begin(SystemClock.elapsedRealtime(), name);
	}

	@Override
	public final void logEventInternal(String name, Bundle bundle, String origin) {
		SetupResult handler = this.appMeasurement.setupResult;
		AnalyticsService.ensureInitialized(handler);
		handler.logEvent(name, bundle, origin);
	}

	@Override
	public final void endSession(String name) {
		AnalyticsService service = this.appMeasurement;
		MediaType mediaType = service.mediaType;
		AnalyticsService.ensureAvailable(mediaType);
		service.clock.getClass();
		mediaType.end(SystemClock.elapsedRealtime(), name);
	}

	@Override
	public final List getConditionalUserProperties(String origin, String prefix) {
		SetupResult handler = this.eventHandler;
		AnalyticsService service = (AnalyticsService) handler.service;
		AnalyticsWorker worker = service.worker;
		AnalyticsService.ensureRunning(worker);
		// The result is obtained by blocking on the worker, so calls from the worker itself or
		// from the main thread get an empty list and a warning instead.
		if (worker.isOnWorkerThread()) {
			AnalyticsLog log = service.log;
			AnalyticsService.ensureRunning(log);
			log.warning.log("Cannot get conditional user properties from analytics worker thread");
			return new ArrayList(0);
		} else if (ThreadUtils.isMainThread()) {
			AnalyticsLog log = service.log;
			AnalyticsService.ensureRunning(log);
			log.warning.log("Cannot get conditional user properties from main thread");
			return new ArrayList(0);
		} else {
			AtomicReference atomicReference = new AtomicReference();
			AnalyticsWorker waitWorker = service.worker;
			AnalyticsService.ensureRunning(waitWorker);
			// The queued task is handed the reference to fill; a null read afterwards is treated
			// as a timeout.
			waitWorker.runAndWait(atomicReference, 5000, "get conditional user properties", new LambdaFactoryA(handler, atomicReference, origin, prefix));
			List list = (List) atomicReference.get();
			if (list == null) {
				AnalyticsLog log = service.log;
				AnalyticsService.ensureRunning(log);
				log.warning.logValue(null, "Timed out waiting for get conditional user properties");
				// On timeout the caller gets a fresh mutable empty list, not an error.
				return new ArrayList();
			}
			// Converts the worker's raw property list before returning it.
			return AnalyticsUtils.convertProperties(list);
		}
	}

	@Override
	public final void setConditionalUserProperty(String name, Bundle bundle, String origin) {
		this.eventHandler.setProperty(name, bundle, origin);
	}

	@Override
	public final String getGmpAppId() {
		AnalyticsService service = (AnalyticsService) this.eventHandler.service;
		SearchFieldEffect effect = service.searchFieldEffect;
		AnalyticsService.ensureInitialized(effect);
		// With no current AppInfo yet, the app id is null rather than an error.
		AppInfo info = effect.current;
		if (info != null) {
			return info.gmpAppId;
		}
		return null;
	}

	@Override
	public final int getMaxUserProperties(String name) {
		ServiceComponent component = this.eventHandler;
		component.getClass();
		// Only checks that the name is non-empty; every valid name gets the same limit of 25.
		ApkParser.checkNotEmpty(name);
		((AnalyticsService) component.service).getClass();
		return 25;
	}

	@Override
	public final String getAppInstanceId() {
		// Returns whatever the handler's appInstanceId reference holds, which may be null.
		return (String) this.eventHandler.appInstanceId.get();
	}

	@Override
	public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
		SetupResult handler = this.eventHandler;
		AnalyticsService service = (AnalyticsService) handler.service;
		AnalyticsWorker worker = service.worker;
		AnalyticsService.ensureRunning(worker);
		// Same thread rules and wait pattern as getConditionalUserProperties, but refusals and
		// timeouts return the shared immutable empty map.
		if (worker.isOnWorkerThread()) {
			AnalyticsLog log = service.log;
			AnalyticsService.ensureRunning(log);
			log.warning.log("Cannot get user properties from analytics worker thread");
			return Collections.EMPTY_MAP;
		} else if (ThreadUtils.isMainThread()) {
			AnalyticsLog log = service.log;
			AnalyticsService.ensureRunning(log);
			log.warning.log("Cannot get user properties from main thread");
			return Collections.EMPTY_MAP;
		} else {
			AtomicReference atomicReference = new AtomicReference();
			AnalyticsWorker waitWorker = service.worker;
			AnalyticsService.ensureRunning(waitWorker);
			waitWorker.runAndWait(atomicReference, 5000, "get user properties", new UserPropertiesTask(handler, atomicReference, origin, prefix, includeInternal));
			List list = (List) atomicReference.get();
			if (list == null) {
				AnalyticsLog log = service.log;
				AnalyticsService.ensureRunning(log);
				// The timeout warning carries includeInternal as its logged value.
				log.warning.logValue(Boolean.valueOf(includeInternal), "Timed out waiting for handle get user properties, includeInternal");
				return Collections.EMPTY_MAP;
			}
			// Sized to the list, but entries whose value is null are skipped, so three properties
			// with one null value give two entries.
			CompactMap properties = new CompactMap(list.size());
			for (UserProperty property : (List<UserProperty>) list) {
				Object value = property.getValue();
				if (value != null) {
					properties.put(property.name, value);
				}
			}
			return properties;
		}
	}

	@Override
	public final long generateEventId() {
		AnalyticsUtils utils = this.appMeasurement.utils;
		AnalyticsService.ensureNotNull(utils);
		// Event ids come from the service's utils, which must be non-null.
		return utils.nextEventId();
	}

	@Override
	public final String getCurrentScreenName() {
		return this.eventHandler.currentScreenName();
	}

	@Override
	public final String getAppVersion() {
		AnalyticsService service = (AnalyticsService) this.eventHandler.service;
		SearchFieldEffect effect = service.searchFieldEffect;
		AnalyticsService.ensureInitialized(effect);
		// Like getGmpAppId, returns null until a current AppInfo exists.
		AppInfo info = effect.current;
		if (info != null) {
			return info.appVersion;
		}
		return null;
	}
}
