/*
 * Host hooks: a license flag and running tasks on Java or GL threads.
 */
package com.brilano.zensdk;

public interface ZenGameListener {
	void setLicense(boolean isProVersion);
	void runOnJavaThread(Runnable runnable);
	void runOnGLThread(Runnable runnable);
}
