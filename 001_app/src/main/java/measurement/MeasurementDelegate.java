/*
 * Wraps another InstallManager and forwards every interface method to it unchanged, passing back
 * its results and any exceptions as they are. It adds no checks, threading rules or state of its
 * own beyond the wrapped reference.
 */
package measurement;

import analytics.InstallManager;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends MeasurementBase {
	/**
	 * The wrapped manager that receives every call.
	 */
	public final InstallManager delegate;

	/**
	 * No null check is made, so a null delegate fails only when a method is first called.
	 */
	public MeasurementDelegate(InstallManager installManager) {
		this.delegate = installManager;
	}

	@Override
	public final void recordEvent(Bundle bundle) {
		this.delegate.recordEvent(bundle);
	}

	@Override
	public final void beginSession(String name) {
		this.delegate.beginSession(name);
	}

	@Override
	public final void logEventInternal(String name, Bundle bundle, String origin) {
		this.delegate.logEventInternal(name, bundle, origin);
	}

	@Override
	public final void endSession(String name) {
		this.delegate.endSession(name);
	}

	/**
	 * Thread restrictions, timeouts and empty results are those of the wrapped manager.
	 */
	@Override
	public final List getConditionalUserProperties(String origin, String prefix) {
		return this.delegate.getConditionalUserProperties(origin, prefix);
	}

	@Override
	public final void setConditionalUserProperty(String name, Bundle bundle, String origin) {
		this.delegate.setConditionalUserProperty(name, bundle, origin);
	}

	@Override
	public final String getGmpAppId() {
		return this.delegate.getGmpAppId();
	}

	@Override
	public final int getMaxUserProperties(String name) {
		return this.delegate.getMaxUserProperties(name);
	}

	@Override
	public final String getAppInstanceId() {
		return this.delegate.getAppInstanceId();
	}

	@Override
	public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
		return this.delegate.getUserProperties(origin, prefix, includeInternal);
	}

	@Override
	public final long generateEventId() {
		return this.delegate.generateEventId();
	}

	@Override
	public final String getCurrentScreenName() {
		return this.delegate.getCurrentScreenName();
	}

	@Override
	public final String getAppVersion() {
		return this.delegate.getAppVersion();
	}
}
