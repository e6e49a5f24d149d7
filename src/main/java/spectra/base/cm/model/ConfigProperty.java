/*
 * Holds one configuration property row as plain string fields with getters and setters.
 * ConfigSetImpl builds its in-memory cache from lists of these objects, keyed on serviceId and
 * propertyId, and later replaces them or edits them in place.
 */
package spectra.base.cm.model;

import java.io.Serializable;

public class ConfigProperty implements Serializable {
	/**
	 * Together with serviceId, this forms the pair used as the cache key in ConfigSetImpl, so two
	 * objects with the same pair replace each other there.
	 */
	private String propertyId;
	/**
	 * ConfigSetImpl.load leaves out rows whose serviceId is null or empty, so such properties can
	 * never be read through the cache.
	 */
	private String serviceId;
	private String configNodeId;
	/**
	 * Setting this on an object already held in the ConfigSetImpl cache changes what lookups
	 * return at once, without any database write.
	 */
	private String value;
	private String valueType;
	private String optionList;
	/**
	 * The flags are kept as strings, and nothing in this class checks or limits their values.
	 */
	private String confirmFlag;
	private String restartFlag;
	private String systemFlag;
	private String syncFlag;
	private String webUseFlag;
	private String description;
	/**
	 * Stored as text and never parsed or checked here.
	 */
	private String updatedDate;

	public ConfigProperty() {		
	}
	
	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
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
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
	public String getOptionList() {
		return optionList;
	}

	public void setOptionList(String optionList) {
		this.optionList = optionList;
	}
	public String getConfirmFlag() {
		return confirmFlag;
	}

	public void setConfirmFlag(String confirmFlag) {
		this.confirmFlag = confirmFlag;
	}
	public String getRestartFlag() {
		return restartFlag;
	}

	public void setRestartFlag(String restartFlag) {
		this.restartFlag = restartFlag;
	}
	public String getSystemFlag() {
		return systemFlag;
	}

	public void setSystemFlag(String systemFlag) {
		this.systemFlag = systemFlag;
	}
	public String getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}
	public String getWebUseFlag() {
		return webUseFlag;
	}

	public void setWebUseFlag(String webUseFlag) {
		this.webUseFlag = webUseFlag;
	}
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}
}
