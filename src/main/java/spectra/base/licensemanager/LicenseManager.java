/*
 * Loads, decodes, stores and answers queries about a product license held as one encrypted string.
 * The single instance reads that string from config or a file when it is built, and turns its
 * seven fields into propLicense. Every getter reads from propLicense through getLicenseValue.
 * setLicense encrypts new values, saves them the same way, replaces propLicense and drops the
 * cached service table. ENABLE_SERVICE and ACCOUNT_LICENCE are split further, on ';' between
 * entries and ':' between a name and its values.
 */
package spectra.base.licensemanager;

import java.util.Properties;

import spectra.base.cm.service.ConfigManagerImpl;
import spectra.base.cm.service.IConfigManager;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.DateUtil;
import spectra.base.util.FileUtil;
import spectra.base.util.StringUtil;
import spectra.base.util.Util;

public class LicenseManager {

	private static Logger logger = Logger.getLoggerInstance(LicenseManager.class.getName());

	/** column separator **/
	public static final char COLUMN_SEPARATOR			= ';';
	/** value separator **/
	public static final char VALUE_SEPARATOR			= ':';
	/** Product Name **/
	public static final String PRODUCT_NAME				= "PRODUCT_NAME";
	/** Product Version Example 3.0 **/
	public static final String PRODUCT_VERSION			= "PRODUCT_VERSION";
	/** Enable Server IP **/
	public static final String SERVER_IP				= "SERVER_IP";
	/** Enable Domain Count **/
	public static final String ENABLE_DOMAIN_COUNT		= "ENABLE_DOMAIN_COUNT";
	/** ENABLE SERVICE List Example DASHBOARD; BISTATISTICS:100 **/
	public static final String ENABLE_SERVICE			= "ENABLE_SERVICE";
	/** Account Licence  Example CBS:100; HBS:100 **/
	public static final String ACCOUNT_LICENCE			= "ACCOUNT_LICENCE";
	/** Valid Date Format yyyyMMdd **/
	public static final String TO_VALID_DATE			= "TO_VALID_DATE";

	// service types, used as the value index in getAccountLicenseValue
	public static final int KB		= 0;
	public static final int FAQ		= 1;
	public static final int QNA		= 2;
	public static final int CHATIN	= 3;
	public static final int CHATOUT	= 4;
	public static final int SNS		= 5;
	public static final int TALK	= 6;

	/** instance **/
	private static LicenseManager instance = null;
	private IConfigManager confManager = null;
	/** parsed license values **/
	private Properties propLicense = new Properties();
	/** parsed ENABLE_SERVICE entries **/
	private Properties propServiceLicense = null;

    private LicenseManager(){
		this.confManager = ConfigManagerImpl.getInstance();
		this.initLicense();
    }

    /**
     * Creates the instance on the first call and returns the same object on later calls, so the
     * license is read once unless setLicense replaces it.
     */
    public static LicenseManager getInstance(){
    	if( instance == null ) {
    		instance = new LicenseManager();
        }
        return instance;
    }

    /**
     * If reading or decrypting throws, propLicense keeps its empty initial value, so lookups find
     * no keys.
     */
    protected void initLicense(){
    	Properties phash = null;

    	try {
    		String lincense = getLicense();
    		propLicense = decryptLicense(lincense);
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
		}
    }
    /** reads the license from DB or from file, depending on LICENSE_SAVE_TYPE **/
	 public String getLicense(){
	 	String lincense = null;
    	try {
    		// Any value other than "DB", including a missing setting, falls through to the license
    		// file. Null is returned if either read throws.
    		if( "DB".equals( confManager.getProperty("COMMON", "LICENSE_SAVE_TYPE" ) ) ) {
    			lincense = confManager.getProperty("COMMON", "LICENSE");
    		} else {
    			lincense = getLicenseByFile();
    		}
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
    	}
    	return lincense;
	}

	/**
	 * Fields are assigned purely by position, so this order must match the order encryptLicense
	 * writes. Fields past the seventh are ignored. A failed decrypt or a shorter result yields an
	 * empty Properties rather than an exception.
	 */
	public Properties decryptLicense(String lincense){
		Properties phash = new Properties();
		try {
    		String[] arrLincense = Decrypt.decrypt(lincense, getKey());
    		if( arrLincense.length >= 7 ) {
    			phash.setProperty( PRODUCT_NAME, 		arrLincense[0] );
    			phash.setProperty( PRODUCT_VERSION, 	arrLincense[1] );
    			phash.setProperty( SERVER_IP, 			arrLincense[2] );
    			phash.setProperty( ENABLE_DOMAIN_COUNT, arrLincense[3] );
    			phash.setProperty( ENABLE_SERVICE, 		arrLincense[4] );
    			phash.setProperty( ACCOUNT_LICENCE, 	arrLincense[5] );
    			phash.setProperty( TO_VALID_DATE, 		arrLincense[6] );
    		} else {
    			logger.error(LP.NOTE, "License Parsing error !!");
    		}
		} catch (Exception e) {
    		logger.error(LP.EXCEPTION, "License Parsing error !!", e);
		}
		return phash;
    }
	/** key used for encrypt and decrypt **/
	public String getKey(){
		// The same configured value is used to encrypt and to decrypt, so a stored license is
		// decrypted with whatever value is configured at the time it is read.
		return confManager.getProperty("COMMON", "COMPANY_NAME");
    }

	protected String getLicenseByFile(){
    	String lincense = null;
    	try {
    		// The home directory comes from a system property and falls back to a relative
    		// directory when that property is unset.
    		lincense = FileUtil.readFileToString( System.getProperty( "ENOMIX_HOME", "enomix.ee" ) + "/conf/license" );
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
		}
    	return lincense;
    }
    /**
     * Persists with the same DB-or-file switch as getLicense. In-memory values change only if
     * encryption and storage return without throwing. Because setLicenseByFile logs its own
     * errors, a failed file write still updates propLicense. Clearing propServiceLicense makes the
     * next getServiceLicense reparse ENABLE_SERVICE.
     */
    public void setLicense(Properties phash){
    	String encLicense = null;
    	try {
    		encLicense = encryptLicense(phash);
    		if( "DB".equals( confManager.getProperty("COMMON", "LICENSE_SAVE_TYPE" ) ) ) {
    			confManager.setProperty( "COMMON", "LICENSE", encLicense );
    		} else {
    			setLicenseByFile(encLicense);
    		}
    		this.propLicense = phash;
    		this.propServiceLicense = null;
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
		}
    }

    public String encryptLicense(Properties phash){
    	return encryptLicense(phash, getKey());
    }

    /**
     * A missing key leaves a null slot in the array passed to Encrypt.crypt. Any exception is
     * logged and the empty string is returned.
     */
    public String encryptLicense(Properties phash, String key){
		String encLicense = "";
    	try {
    		String[] arrLincense = new String[7];
    		arrLincense[0] = phash.getProperty( PRODUCT_NAME );
    		arrLincense[1] = phash.getProperty( PRODUCT_VERSION );
    		arrLincense[2] = phash.getProperty( SERVER_IP );
    		arrLincense[3] = phash.getProperty( ENABLE_DOMAIN_COUNT );
    		arrLincense[4] = phash.getProperty( ENABLE_SERVICE );
    		arrLincense[5] = phash.getProperty( ACCOUNT_LICENCE );
    		arrLincense[6] = phash.getProperty( TO_VALID_DATE );

    		encLicense = Encrypt.crypt( arrLincense, key );
    		arrLincense = null;
		} catch (Exception e) {
    		logger.error(LP.EXCEPTION, "License Parsing error !!", e);
		}
		return encLicense;
    }
    protected void setLicenseByFile(String encLicense){
    	try {
    		FileUtil.writeStringToFile( System.getProperty( "ENOMIX_HOME", "enomix.ee" ) + "/conf/license", encLicense, false );
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
		}
    }

	public String getProductName(){
    	return getLicenseValue(PRODUCT_NAME);
    }

	public String getProductVersion(){
        return getLicenseValue(PRODUCT_VERSION);
    }

	public String getServerIp(){
        return getLicenseValue(SERVER_IP);
    }

	/**
	 * The licensed IPs are listed in one value, separated by ';'.
	 */
	public String[] getArrayServerIp(){
		return StringUtil.split( getLicenseValue(SERVER_IP), COLUMN_SEPARATOR );
    }

	public int getDomainCount(){
    	return getLiceneCount(ENABLE_DOMAIN_COUNT);
    }

	public String getService(){
    	return getLicenseValue(ENABLE_SERVICE);
    }
	/** Service License**/
	public Properties getServiceLicense(){
		// Built lazily from the current ENABLE_SERVICE value and reused until setLicense clears
		// it.
		if( propServiceLicense == null ) {
			setServiceLicense();
		}
		return propServiceLicense;
	}

	public String getServiceLicense( String key ){
		if( propServiceLicense == null ) {
			setServiceLicense();
		}
		// Returns null when the service has no entry.
		return propServiceLicense.getProperty(key);
	}

	/**
	 * For example, ENABLE_SERVICE "DASHBOARD;BISTATISTICS:100" gives {"0"="DASHBOARD",
	 * "BISTATISTICS"="100"}. A bare name is stored with its position as the key, and a name:value
	 * pair is stored under the name. Entries with more than one ':' are dropped.
	 */
	protected void setServiceLicense(){
		String[] arrService = getArrayService();

		String[] arrStr = null;
		propServiceLicense = new Properties();
		for (int i = 0; i < arrService.length; i++) {
			arrStr = StringUtil.split(arrService[i], VALUE_SEPARATOR);
			if( arrStr.length == 1 ) {
				propServiceLicense.put( i + "", arrStr[0] );
			} else if ( arrStr.length == 2 ) {
				propServiceLicense.put( arrStr[0], arrStr[1] );
			}
		}
	}

	protected String[] getArrayService(){
		return StringUtil.split( getLicenseValue(ENABLE_SERVICE), COLUMN_SEPARATOR );
	}
	/** Account License**/
	public String getAccountLicense(){
    	return getLicenseValue(ACCOUNT_LICENCE);
    }
	/** Account License**/
	public int getAccountLicenseValue(String key){
		return getAccountLicenseValue( key, KB );
	}
	/**
	 * type picks which ':'-separated value after the key is returned, with KB (0) being the first.
	 */
	public int getAccountLicenseValue(String key, int type){
		int returnValue = 0;
		try {
			String accountLicence = getLicenseValue(ACCOUNT_LICENCE);
			// The key is located by its first plain substring match anywhere in the string. Its
			// entry runs from there to the next ';' or to the end of the string.
			int idx = accountLicence.indexOf( key );
			if( idx > -1 ) {
				int t_idx = accountLicence.indexOf(COLUMN_SEPARATOR, idx);
				if( t_idx == -1 ) {
					t_idx = accountLicence.length();
				}
				String tmpAccountLicence = accountLicence.substring(idx, t_idx);
				String[] arrTmp = StringUtil.split( tmpAccountLicence, VALUE_SEPARATOR );
				// Trace with "CBS:100:5;HBS:20" and key "HBS": the segment "HBS:20" splits into
				// two parts, so type 0 returns 20. Type 1 needs three parts, so it returns 0. A
				// missing key or an exception also gives 0.
				if( arrTmp.length > type + 1 ) {
					returnValue = Util.str2i(arrTmp[ type + 1 ], 0);
				}
			}
		} catch (Exception e) {
			returnValue = 0;
		}
        return returnValue;
	}

	public String getValidDate(){
    	return getLicenseValue(TO_VALID_DATE);
    }

	public boolean isValidDate(){
    	boolean isValid = false;
    	String sValidDate = getLicenseValue(TO_VALID_DATE);

    	try {
    		// Both dates are yyyyMMdd strings compared as integers, so the license stays valid
    		// through its final day. An empty or non-numeric stored date makes this throw, and the
    		// result is false.
    		int iValidDate = Integer.parseInt(sValidDate);
    		int iCurrDate = Integer.parseInt(DateUtil.getCurrDate("yyyyMMdd"));
    		isValid = iCurrDate <= iValidDate;
    	} catch (Exception e) {
    		isValid = false;
		}
    	return isValid;
    }

	protected String getLicenseValue( String key ){
		// A missing key goes through StringUtil.defaultString before trim, and every string getter
		// works from this trimmed value.
		return StringUtil.defaultString( propLicense.getProperty( key )).trim();
	}

	protected int getLiceneCount( String key ){
    	int iCount = 0;
    	try {
    		// 0 is passed to Util.str2i as the fallback for a value that cannot be read as a
    		// number.
    		iCount = Util.str2i( getLicenseValue( key ), 0);
    	} catch (Exception e) {
    		logger.error(LP.EXCEPTION, e);
		}
    	return iCount;
    }

	@Override
	public String toString() {
		// Lines are separated by "\r\n", with none after the last line.
		StringBuffer sb = new StringBuffer();
		sb.append( "Product Name : " ).append( getProductName() ).append("\r\n");
		sb.append( "Version : " ).append( getProductVersion() ).append("\r\n");
		sb.append( "Enable Server IP : " ).append( getServerIp() ).append("\r\n");
		sb.append( "Domain count : " ).append( getDomainCount() ).append("\r\n");
		sb.append( "Enable Service : " ).append( getService() ).append("\r\n");
		sb.append( "Account License : " ).append( getAccountLicense() ).append("\r\n");
		sb.append( "Valid Date : " ).append( getValidDate() );
		return sb.toString();
	}

	public static void main(String[] args) {
		try {
			// Prints Encrypt.crypt output for two fixed strings under one fixed key. Nothing else
			// in the class calls this method.
			System.out.println(Encrypt.crypt("PASSWORD_PLACEHOLDER_1", "KEY_PLACEHOLDER"));
			System.out.println(Encrypt.crypt("PASSWORD_PLACEHOLDER_2", "KEY_PLACEHOLDER"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
