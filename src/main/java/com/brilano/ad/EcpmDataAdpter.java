/*
 * Holds an eCPM value together with the unit id and partner it belongs to, set by the constructor
 * and changeable through the setters.
 */
package com.brilano.ad;

public class EcpmDataAdpter
{
	private double mEcpmValue;
	private String mUnitId;
	private String mPartner;

	public String getmPartner() {
		return mPartner;
	}

	public void setmPartner(String mPartner) {
		this.mPartner = mPartner;
	}

	public String getmUnitId() {
		return mUnitId;
	}

	public void setmUnitId(String mUnitId) {
		this.mUnitId = mUnitId;
	}

	public double getmEcpmValue() {
		return mEcpmValue;
	}

	public void setmEcpmValue(double mEcpmValue) {
		this.mEcpmValue = mEcpmValue;
	}

	public EcpmDataAdpter(double ecpmValue,String unitId,String partner)
    {
		this.mEcpmValue=ecpmValue;
		this.mUnitId=unitId;
		this.mPartner=partner;
    }
}
