/*
 * Bundles a code, a time, a name and a flag into one event; all four fields stay public and can be
 * reassigned after construction.
 */
package com.hk.cydara.anywhere.event;

public final class DownloadProgressEvent {
	public DownloadProgressEvent(int code, long time, String name, int flag) {
		this.code = code;
		this.time = time;
		this.name = name;
		this.flag = flag;
	}

	public int code;
	public long time;
	public String name;
	public int flag;
}
