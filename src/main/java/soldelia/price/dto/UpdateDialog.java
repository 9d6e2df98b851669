/*
 * Serializable data for an app update prompt, carrying the version, the update record, whether it
 * is optional and whether an upgrade is needed.
 */
package soldelia.price.dto;

import soldelia.price.base.dto.TAppUpdate;

import java.io.Serializable;

public class UpdateDialog implements Serializable
{
	public String version;

	public TAppUpdate appUpdate;

	/**
	 * Only needUpGrade starts true; isOptional starts false.
	 */
	public boolean isOptional, needUpGrade = true;
	
	/**
	 * Sets only the upgrade flag, so version and appUpdate stay null.
	 */
	public UpdateDialog(boolean ifNeedUpGrade) {needUpGrade = ifNeedUpGrade;}

	public UpdateDialog(boolean isOptional, String version, TAppUpdate appUpdate)
	{
		this.isOptional = isOptional;
		this.version = version;
		this.appUpdate = appUpdate;
	}

}
