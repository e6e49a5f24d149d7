/*
 * Read and write access to configuration values by service and property id, with an optional
 * default on read.
 */
package spectra.base.cm.service;

public interface IConfigManager {

	public String getProperty(String propertyId);

	public String getProperty(String serviceId, String propertyId);

	public String getProperty(String serviceId, String propertyId, String defaultValue);

	public boolean setProperty(String serviceId, String propertyId, String value);
}
