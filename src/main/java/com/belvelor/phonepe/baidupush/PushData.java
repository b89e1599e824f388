/*
 * Holds a push notice's three string fields as Gson fills them; each stays null when the payload
 * lacks it.
 */
package com.belvelor.phonepe.baidupush;

/** A push notice's payload (Gson). */
public class PushData {
	private String notifyID;
	private String url;
	private String tid;

	public String getNotifyID() {
		return notifyID;
	}

	public String getUrl() {
		return url;
	}

	public String getTid() {
		return tid;
	}
}
