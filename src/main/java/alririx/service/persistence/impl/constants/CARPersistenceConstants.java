/*
 * Holds the bundle symbolic name and two OSGi filter strings built from it, each one wrapping the
 * one before.
 */
package alririx.service.persistence.impl.constants;

public class CARPersistenceConstants {

	public static final String BUNDLE_SYMBOLIC_NAME =
		"alririx.service";

	public static final String ORIGIN_BUNDLE_SYMBOLIC_NAME_FILTER =
		"(origin.bundle.symbolic.name=" + BUNDLE_SYMBOLIC_NAME + ")";

	/**
	 * The LDAP-style AND matches only entries from that origin bundle whose name is service.
	 */
	public static final String SERVICE_CONFIGURATION_FILTER =
		"(&" + ORIGIN_BUNDLE_SYMBOLIC_NAME_FILTER + "(name=service))";

}
