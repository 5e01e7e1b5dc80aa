/*
 * Joins seven fixed string fragments, each returned by its own private method, into one string in
 * a fixed order. createKey is the only public method and holds no state, so every call builds a
 * new string with the same content. The fragments give the intended value only when joined in
 * exactly this sequence, so editing or reordering any part changes the result.
 */
package com.pelvavik;

public class PublicKey
{
	public String createKey()
	{
	    // Starts empty and appends parts one through seven, so the length of the result is the sum
	    // of the fragment lengths.
	    String kPublicKey =  "";
	    kPublicKey += firstKeyPart();
	    kPublicKey += secondKeyPart();
	    kPublicKey += thirdKeyPart();
	    kPublicKey += fourthKeyPart();
	    kPublicKey += fifthKeyPart();
	    kPublicKey += sixthKeyPart();
	    kPublicKey += seventhKeyPart();
	    
	    return kPublicKey;
	}
	
	private String firstKeyPart()
	{
	    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1k4WRUgRS2RQTZVBvTEnAX21OpP";
	}
	
	private String secondKeyPart()
	{
	    return "h4nGzmmgOaUS+1BLEKfr2jz4cKYD6BIdPT+qPTgpFaZn56upUw3RLVS2QOfd2eA1G9ddSJ/q7JQTs6vh8oHbM";
	}
	
	private String thirdKeyPart()
	{
	    return "M7Sbv47twzCmP3L8h4tKTqd33MbUV59laZZv2Lq+XsTEIpuvSvmQsoZIpiHtyV5L0ibT8qzDs+mXuegM64IkP";
	}
	
	private String fourthKeyPart()
	{
	    return "GZCU7ho4X9e5LTG8qanPL8lSVdjx1+NkxC8vcGQanVsmsHdy7qZzM0lOPLbKQwA";
	}

	private String fifthKeyPart()
	{
	    return "eIv0T8s3x6TXiSn+ssdH0VJ2wbZFrSW9";
	}
	
	private String sixthKeyPart()
	{
	    return "yiuiNv6KiL12MjZ8mw+lhY04JDHLge";
	}
	
	private String seventhKeyPart()
	{
	    return "hKcY3jTh29rNNq+GtLxwIDAQAB";
	}
	
}
