/*
 * Keeps validation state in static fields behind plain getters and setters, so every caller in the
 * process shares one copy. Nothing here stores the values anywhere or checks them. Before any
 * setter runs, reads return false, 0 or null.
 */
package com.ralnelia.translator.l10.main;

public class TSDataType {
	final static int VALIDATE = 7;
	
	/**
	 * The two flags are independent, and setting one never changes the other.
	 */
	static boolean IsValid;
	static boolean IsValid2;
	
	static int VALIDAYS;	// 기준일
	static int LASTDAYS;	// 경과일
	
	static String SETUP_DATE;
	static String VALIDATE_DATE;
	
	public static String getSETUP_DATE() {
		return SETUP_DATE;
	}
	public static void setSETUP_DATE(String sETUP_DATE) {
		SETUP_DATE = sETUP_DATE;
	}
	public static String getVALIDATE_DATE() {
		return VALIDATE_DATE;
	}
	public static void setVALIDATE_DATE(String vALIDATE_DATE) {
		VALIDATE_DATE = vALIDATE_DATE;
	}
	public static int getVALIDAYS() {
		return VALIDAYS;
	}
	public static void setVALIDAYS(int vALIDAYS) {
		VALIDAYS = vALIDAYS;
	}
	public static int getLASTDAYS() {
		return LASTDAYS;
	}
	public static void setLASTDAYS(int lASTDAYS) {
		LASTDAYS = lASTDAYS;
	}
	public static boolean isIsValid() {
		return IsValid;
	}
	public static void setIsValid(boolean isValid) {
		IsValid = isValid;
	}
	public static boolean isIsValid2() {
		return IsValid2;
	}
	public static void setIsValid2(boolean isValid2) {
		IsValid2 = isValid2;
	}

}
