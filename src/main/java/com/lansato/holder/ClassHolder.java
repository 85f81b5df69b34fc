/*
 * Lists the two registry classes whose provider maps are used for lookup.
 */
package com.lansato.holder;

import com.app.registry.ServiceRegistry;
import com.services.ConfigServiceRegistry;

public class ClassHolder {
    public Class[] registries = new Class[]{ServiceRegistry.class, ConfigServiceRegistry.class};
}
