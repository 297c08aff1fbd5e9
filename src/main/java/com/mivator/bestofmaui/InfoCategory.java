/*
 * Plain data holder for a category record; strings default to empty and both flags to true, and
 * the copy constructor copies every field one by one.
 */
package com.mivator.bestofmaui;

public class InfoCategory {
	public String id="",name="",status="",date="",image="",description="";
    public String image_path="";
	public boolean data_available=true;
	public boolean map_show=true;

    InfoCategory(){}
    InfoCategory(InfoCategory obj) {
    	id = obj.id;
    	name = obj.name;
    	status = obj.status;
    	date = obj.date;
    	image = obj.image;
    	description = obj.description;
    	image_path=obj.image_path;
    	data_available=obj.data_available;
    	map_show=obj.map_show;
    }
}
