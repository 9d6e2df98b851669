/*
 * A named area with its list of EcomDistrict; Gson maps the keys "area" and "districts" by field
 * name. getDistricts returns the stored list itself, so changes made through it change this
 * object.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class EcomArea { 
	 public String  area;
     public ArrayList<EcomDistrict> districts;

     public EcomArea(){}

     public String getArea() {
         return this.area;
     }

     public ArrayList<EcomDistrict> getDistricts() {
         return this.districts;
     }

     public void setArea(String str) {
         this.area = str;
     }

     public void setDistricts(ArrayList<EcomDistrict> arrayList) {
         this.districts = arrayList;
    }
}
