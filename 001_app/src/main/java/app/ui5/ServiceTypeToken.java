/*
 * Fixes ServiceEntry as the type argument of org.kodein.type.p_2; both constructors do nothing.
 */
package app.ui5;

import app.model.ServiceEntry;

/**
 * 类型标记
 */
public final class ServiceTypeToken extends org.kodein.type.p_2<ServiceEntry> {
    public ServiceTypeToken() {}

    public ServiceTypeToken(int marker) {}
}
