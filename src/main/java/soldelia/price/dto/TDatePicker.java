/*
 * Describes one date input: the request parameter key, the label shown to the user, and the
 * minimum and maximum dates as raw strings. It also holds the date the user picked.
 */
package soldelia.price.dto;

import java.util.Calendar;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
public class TDatePicker {
  @SerializedName("param_key") private String paramKey;
  @SerializedName("display_name") private String displayName;
  // The hyphenated JSON keys min-date and max-date are not valid Java names, so the annotations
  // map them. The values are never parsed here.
  @SerializedName("min-date") private String minDate;
  @SerializedName("max-date") private String maxDate;
  // Set only through setSelectedDate. The getter returns the same mutable Calendar, so a caller
  // that changes it also changes this picker's state.
  private Calendar selectedDate;

  public String getDisplayName() {
    return displayName;
  }

  public String getMaxDate() {
    return maxDate;
  }

  public String getMinDate() {
    return minDate;
  }

  public String getParamKey() {
    return paramKey;
  }

  public Calendar getSelectedDate() {
    return selectedDate;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setMaxDate(String maxDate) {
    this.maxDate = maxDate;
  }

  public void setMinDate(String minDate) {
    this.minDate = minDate;
  }

  public void setParamKey(String paramKey) {
    this.paramKey = paramKey;
  }

  public void setSelectedDate(Calendar selectedDate) {
    this.selectedDate = selectedDate;
  }
}
