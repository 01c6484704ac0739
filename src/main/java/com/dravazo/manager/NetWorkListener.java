package com.dravazo.manager;

public interface NetWorkListener {
	/**
	 * The same NetWorkInfo object is reused across calls, so copy its fields to keep them.
	 */
	public abstract void onNetWorkChanged(NetWorkInfo netWorkInfo);
}
