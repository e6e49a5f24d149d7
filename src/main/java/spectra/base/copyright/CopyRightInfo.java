package spectra.base.copyright;

import java.io.Serializable;

import spectra.base.licensemanager.Decrypt;

public class CopyRightInfo implements Serializable{

	private static final long serialVersionUID = 5279420405473748390L;

	private CopyRight copyRight = new CopyRight();
	
	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof CopyRightInfo){
			CopyRightInfo copyRightInfo = (CopyRightInfo)obj;
			return copyRight.getCopyRight().equals(copyRightInfo.copyRight.getCopyRight());
		}else if (obj instanceof String){
			String str = (String)obj;
			// The stored text is decrypted with a fixed key on each call, and the result must
			// match the argument exactly, case included.
			String decString = Decrypt.decryptString(copyRight.getCopyRight(), "COPYRIGHT_KEY_PLACEHOLDER");
			
			return decString.equals(str);
		}else{
			return false;
		}
	}
	
	private class CopyRight implements Serializable{
		private static final long serialVersionUID = -3835257005350584995L;
		
		private String copyRight = "KSVMWmpMWyFsTjlOL0wqKVltNDVfTD8yeD1dNTZjWzpCLWE7ajpseDM6M183XS9dM0FuRXxlN1lCe0Q2fHxeXytgLTc0JThMTXh6bQ==";
		
		public String getCopyRight() {
			return copyRight;
		}	
	}
}
