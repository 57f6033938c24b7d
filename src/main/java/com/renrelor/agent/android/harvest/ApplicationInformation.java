/*
 * Holds the app's name, version, package id and version code, and serializes them as a
 * four-element JSON array for harvesting. The values come from the constructor or the setters.
 * equals and hashCode identify an app by name, version and package id only.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * Application information 
 * appName | appVersion | packageId | versionCode
 */

public class ApplicationInformation extends HarvestableArray {
    private String packageId;
    private String appVersion;
    private int versionCode;
    private String appName;

    public ApplicationInformation() {}

    public ApplicationInformation(String appName, String appVersion, String packageId, int versionCode) {
        this();
        this.appName = appName;  
        this.appVersion = appVersion;
        this.packageId = packageId;
        this.versionCode = versionCode;
    }

    /**
     * The element order is fixed: appName, appVersion, packageId, then versionCode as a number, so
     * readers of the array depend on these positions.
     */
    public JsonArray asJsonArray() {
        final JsonArray array = new JsonArray();

        // Each value goes through notEmpty before it is added.
        notEmpty(this.appName);
        array.add(new JsonPrimitive(this.appName));
        
        notEmpty(this.appVersion);
        array.add(new JsonPrimitive(this.appVersion));

        notEmpty(this.packageId);
        array.add(new JsonPrimitive(this.packageId));
        
        // versionCode is turned into text only for the notEmpty check, so 12 becomes "12"; the
        // array itself gets the number.
        notEmpty(this.versionCode + "");
        array.add(new JsonPrimitive(this.versionCode));
        return array;
    }

    public void setAppName ( String appName )
    {
		this.appName = appName;
	}

	public String getAppName ( )
	{
		return appName;
	}

    public void setAppVersion ( String appVersion )
    {
		this.appVersion = appVersion;
	}

    public String getAppVersion ( )
    {
		return appVersion;
	}

    public void setPackageId ( String packageId )
    {
		this.packageId = packageId;
	}

    public String getPackageId ( )
    {
		return packageId;
	}

    /**
     * getVersionId and setVersionId read and write versionCode.
     */
    public int getVersionId ( )
    {
		return versionCode;
	}

    public void setVersionId ( int versionCode )
    {
		this.versionCode = versionCode;
	}

	/**
	 * Compares appName, appVersion and packageId, treating two nulls as equal; versionCode is
	 * ignored, so two objects that differ only in version code are equal.
	 */
	@Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
            
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        ApplicationInformation that = (ApplicationInformation)obj;
        if (this.appName != null ? !this.appName.equals(that.appName) : that.appName != null)
        {
            return false;
        }
            

        if (this.appVersion != null ? !this.appVersion.equals(that.appVersion) : that.appVersion != null)
        {
            return false;
        }
            

        return !(this.packageId != null ? !this.packageId.equals(that.packageId) : that.packageId != null);
    }

    /**
     * Uses the same three fields as equals, with null counting as 0, so the result is
     * 31*(31*h(appName)+h(appVersion))+h(packageId).
     */
    @Override
    public int hashCode() {
        int result = this.appName != null ? this.appName.hashCode() : 0;
        result = 31 * result + (this.appVersion != null ? this.appVersion.hashCode() : 0);
        result = 31 * result + (this.packageId != null ? this.packageId.hashCode() : 0);
        return result;
    }
}
