/*
 * Fixed string codes naming service areas: knowledge base, FAQ, Q&A, chat, SNS and a common area.
 */
package spectra.base.cm;

public class EEService {
	
	/**
	 * Knowledge Base
	 */
	public static final String KNOW = "KB";

	/**
	 * FAQ
	 */
	public static final String FAQ = "FAQ";
	
	/**
	 * QNA
	 */
	public static final String QNA = "QNA";
	
	/**
	 * CHAT
	 */
	public static final String CHAT = "CHAT";
	
	/**
	 * SNS
	 */
	public static final String SNS = "SNS";

	/**
	 * COMMON
	 */
	public static final String COMMON = "COMMON";
	
}
