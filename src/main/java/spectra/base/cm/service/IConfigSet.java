/*
 * The contract for a configuration store. It covers node and property create, update and delete
 * that report failure as false, lookup by service and property id, and value reads and writes.
 */
package spectra.base.cm.service;

import java.util.List;

import spectra.base.cm.model.ConfigNode;
import spectra.base.cm.model.ConfigProperty;

public interface IConfigSet {

	public List selectAllConfigNodeList();

	public boolean insertConfigNode(ConfigNode node);

	public boolean updateConfigNode(ConfigNode node);

	public boolean deleteConfigNode(String configNodeId);

	public boolean insertConfigProperty(ConfigProperty property);

	public boolean updateConfigProperty(ConfigProperty property);

	public boolean deleteConfigProperty(String serviceId, String propertyId);

	/**
	 * ConfigSetImpl answers this method and getPropertyValue from its in-memory map only, without
	 * reading the database.
	 */
	public ConfigProperty getConfigProperty(String serviceId, String propertyId);

	public boolean setConfigProperty(ConfigProperty property);

	public String getPropertyValue(String serviceId, String propertyId);

	public String getPropertyValue(String serviceId, String propertyId, String defaultValue);

	public boolean setPropertyValue(String serviceId, String propertyId, String value);
}
