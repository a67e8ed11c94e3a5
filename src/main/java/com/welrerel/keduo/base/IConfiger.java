/*
 * Typed settings contract: each read takes a key and a fallback value, and each write stores one
 * value of that type under a key.
 */
package com.welrerel.keduo.base;

public interface IConfiger {
	public abstract String readString(String key, String defaultValue);

	public abstract void writeString(String key, String value);

	public abstract int readInt(String key, int defaultValue);

	public abstract void writeInt(String key, int value);

	public abstract boolean readBoolean(String key, boolean defaultValue);

	public abstract void writeBoolean(String key, boolean value);
}
