/*
 * Checks a license key against a product id through a single lazily created instance. After the
 * entry checks on both strings, seven key characters must match indices derived from a seed summed
 * over the product id, two more must match a table checksum of the product id, and characters 27
 * and 28 must match the same kind of checksum over the key's first 27 characters. Any mismatch
 * returns false at once.
 */
package com.tencent.a.b;

public final class a {

	private static a a_3 = null;
	
	private a(){
		
	}
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized a a() {
		if(a_3==null){
			a_3 = new a();
		}
		return a_3;
	}


	public final boolean a(final String productId, final String licenseText) {

		if(!i.a(productId)||!i.b(licenseText))
			return false;
		
		// several characters of the key are derived from a seed and a checksum of the product id
		if(!new Object(){
			public boolean a(final String productId, final String licenseText){
				final int len = productId.length();
				
				int aseed = 0;
				for (int index=0; index<len; index++)
				{
					aseed += i.a(productId.charAt(index));
				}
				// Mixes in the length, e.g. a length of 10 XORs the sum with 1290.
				aseed ^= (len<<7)+len;
								
				
				if(licenseText.charAt(4)!=i.a.charAt((aseed*9+10)/3+(36)&0x1f))
					return false;
				if(licenseText.charAt(7)!=i.a.charAt((aseed*5+11)/5&0x1f))
					return false;
				if(licenseText.charAt(12)!=i.a.charAt((aseed+10)/3<<3&0x1f))
					return false;
				if(licenseText.charAt(14)!=i.a.charAt((aseed*3+19)/9&0x1f))
					return false;
				if(licenseText.charAt(19)!=i.a.charAt((aseed*3+39)/8&0x1f))
					return false;
				if(licenseText.charAt(21)!=i.a.charAt((aseed/23+67)/7&0x1f))
					return false;
				if(licenseText.charAt(26)!=i.a.charAt(((aseed+23)/6+3)*7&0x1f))
					return false;
				
				// The checksum's low five bits select character 0 and the next five select
				// character 1.
				int crc = 0;
				for (int index=0; index<productId.length(); index++)
				{
					crc = i.b[(crc ^ i.a(productId.charAt(index))) & 0xff] ^ ((crc >> 8) & 0xff);
				}
				
				if(licenseText.charAt(0) != i.a.charAt(crc & 0x1f))
					return false;
				if(licenseText.charAt(1) != i.a.charAt((crc >> 5) & 0x1f))
					return false;
				
				return true;
			}
		}.a(productId, licenseText)) return false;
		
		// characters 27 and 28 hold a checksum over the first 27 characters of the key
		int crc = 0;
		// The key is read at indices 0 through 28, and every lookup is masked to 0x1f, so only the
		// first 32 characters of i.a take part.
		for (int index=0; index<27; index++)
		{
			crc = i.b[(crc ^ i.a(licenseText.charAt(index))) & 0xff] ^ ((crc >> 8) & 0xff);
		}
		if(licenseText.charAt(27) == i.a.charAt(crc & 0x1f)){
			if(licenseText.charAt(28) == i.a.charAt((crc >> 5) & 0x1f))
				return true;
		}
		return false;
	}
}
