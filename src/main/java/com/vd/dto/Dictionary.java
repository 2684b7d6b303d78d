package com.vd.dto;

/**
 * One entry of the Other Dictionaries list. The field names are the JSON names that Gson reads.
 */
public class Dictionary {
	private String appName;
	private String desc;
	private String appImageUrl;
	private String appUrl;

	public String getAppName() {
		return appName;
	}

	public String getDesc() {
		return desc;
	}

	public String getAppImageUrl() {
		return appImageUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
