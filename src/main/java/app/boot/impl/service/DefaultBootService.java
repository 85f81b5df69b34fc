/*
 * Marked as a service implementation of InsetApi but adds no members.
 */
package app.boot.impl.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.boot.core.sys.inset.api.InsetApi;

@ServiceImpl
public class DefaultBootService implements InsetApi {


}
