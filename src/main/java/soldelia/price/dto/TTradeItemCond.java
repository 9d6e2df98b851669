/*
 * Describes one item condition by code, name, description and remark, each kept as given and
 * paired with a lazily filled simplified copy. Every public getter checks LocaleUtils.getLocale();
 * under Locale.SIMPLIFIED_CHINESE it returns the cached copy, converting the source with
 * LocaleUtils.toSimplified on first use, and otherwise it returns the source text. Setters clear
 * the matching cache, so the next read converts again, while clone and toString work on the raw
 * fields.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

public class TTradeItemCond implements Serializable
{
	/**
	 * Each Simplified field caches its source field, and an empty or null value means it has not
	 * been converted yet.
	 */
	private String condCode = "", condCodeSimplified = "";
	private String name = "", nameSimplified = "";
	private String description = "", descriptionSimplified = "";
	private String remark = "", remarkSimplified = "";

	/**
	 * Converts condCode on demand and keeps the result, so later calls skip the conversion until
	 * setCondCode clears it; if the conversion yields an empty string, it is redone on every call.
	 */
	private String getCondCodeSimplified()
	{
		if (this.condCodeSimplified == null || this.condCodeSimplified.length() <= 0)
			this.condCodeSimplified = LocaleUtils.toSimplified(this.condCode);

		return condCodeSimplified;
	}

	private String getDescriptionSimplified()
	{
		if (this.descriptionSimplified == null || this.descriptionSimplified.length() <= 0)
			this.descriptionSimplified = LocaleUtils.toSimplified(description);

		return descriptionSimplified;
	}

	private String getNameSimplified()
	{
		if (this.nameSimplified == null || this.nameSimplified.length() <= 0)
			this.nameSimplified = LocaleUtils.toSimplified(name);

		return nameSimplified;
	}

	private String getRemarkSimplified()
	{
		if(this.remarkSimplified == null || this.remarkSimplified.length() <= 0)
			this.remarkSimplified = LocaleUtils.toSimplified(remark);

		return remarkSimplified;
	}

	public String getCondCode()
	{
		// The locale is compared by reference, so only the exact Locale.SIMPLIFIED_CHINESE
		// instance switches to the converted text, and any other locale gets condCode unchanged.
		if (LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
			return getCondCodeSimplified();

		return condCode;
	}

	public String getDescription()
	{
		if (LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
			return getDescriptionSimplified();

		return description;
	}

	public String getName()
	{
		if (LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
			return getNameSimplified();

		return name;
	}

	public String getRemark()
	{
		if (LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
			return getRemarkSimplified();

		return remark;
	}

	public void setCondCode(String condCode)
	{
		this.condCode = condCode;
		// Clearing the cache here means a conversion of the old code is never returned after the
		// code changes.
		this.condCodeSimplified = "";
	}

	public void setDescription(String description)
	{
		this.description = description;
		this.descriptionSimplified = "";
	}

	public void setName(String name)
	{
		this.name = name;
		this.nameSimplified = "";
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
		this.remarkSimplified = "";
	}

	@Override
	public String toString()
	{
		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("Class: TTradeItemCond \t");

		strBuilder.append("condCode=").append(condCode).append("\t");
		strBuilder.append("condCodeSimplified=").append(condCodeSimplified).append("\t");
		strBuilder.append("name=").append(name).append("\t");
		strBuilder.append("nameSimplified=").append(nameSimplified).append("\t");
		strBuilder.append("description=").append(description).append("\t");
		strBuilder.append("descriptionSimplified=").append(descriptionSimplified).append("\t");
		strBuilder.append("remark=").append(remark).append("\t");
		strBuilder.append("remarkSimplified=").append(remarkSimplified).append("\t");

		return strBuilder.toString();
	}

	@Override
	public TTradeItemCond clone()
	{
		// Builds a new instance through the setters and copies only the four source texts, so the
		// clone's caches start empty and are recomputed on its first simplified read.
		TTradeItemCond ttic = new TTradeItemCond();
		ttic.setCondCode(condCode);
		ttic.setName(name);
		ttic.setDescription(description);
		ttic.setRemark(remark);
		return ttic;
	}

	public TTradeItemCond()
	{
	}

	/**
	 * Assigns the sources directly and leaves the caches at their empty initial values, so
	 * conversion waits for the first getter call under the simplified locale.
	 */
	public TTradeItemCond(String condCode, String name, String description, String remark)
	{
		this.condCode = condCode;
		this.name = name;
		this.description = description;
		this.remark = remark;
	}
}
