/*
 * Data holder for a favorite entry; every field defaults to empty.
 */
package com.mivator.bestofmaui;

public class InfoFavorite{ 
    public String name="",product_id="",cat_id="",cat_name="";
	public String main_index="",detail_index="";
}
