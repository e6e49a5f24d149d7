package spectra.base.cm.model;

import java.io.Serializable;

/**
 * Row of the configuration node table, keyed by serviceId. ConfigProperty rows point at a node
 * through configNodeId.
 */
public class ConfigNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceId;
	private String configNodeId;

	public ConfigNode() {
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getConfigNodeId() {
		return configNodeId;
	}

	public void setConfigNodeId(String configNodeId) {
		this.configNodeId = configNodeId;
	}
}
