/*
 * Source of remote settings: three boxed, possibly null values read directly, plus a `fetch` that
 * takes a continuation.
 */
package app.session2;

import app.continuation.Continuation;
import app.time.TimeValue;

public interface RemoteConfigSource {
    Boolean getFlag();
    TimeValue getDuration();
    Double getNumber();
    Object fetch(Continuation completion);
}
