package com.brilano.zensdk;

/**
 * The app's version, as ZenSDK.FetchPackageInfo reads it from the package manager.
 */
public class ZenPackageInfo {
	/**
	 * Held as a string, even though a version code is numeric.
	 */
	public String VersionCode;
	public String VersionName;
}
