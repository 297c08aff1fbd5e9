/*
 * Data holder for one listing. Scalar strings default to empty, while the array fields (addresses,
 * coordinates, image URLs and others) and the two offer fields start null. The copy constructor
 * copies every field but shares the arrays with its source, so changing an element through one
 * object shows in the other.
 */
package com.mivator.bestofmaui;

public class InfoCategoryData {

	String id="",Product_name="",category_id="",country="",main_image="";
	String facebook_link="",twitter_link="",website_link="",description="";
	String status="",date="",cat_name="";

	String[]Address,city,phone_number,state,post_code,
	latitude,longitude,orgimage,cropimage;

	String special_offer,offer_text;

	InfoCategoryData(){}

	InfoCategoryData(InfoCategoryData obj) {
		id=obj.id;
		Product_name=obj.Product_name;
		category_id=obj.category_id;

		Address=obj.Address;
		city=obj.city;
		phone_number=obj.phone_number;
		state=obj.state;

		country=obj.country;
		post_code=obj.post_code;
		main_image=obj.main_image;

		facebook_link=obj.facebook_link;
		twitter_link=obj.twitter_link;
		website_link=obj.website_link;

		description=obj.description;
		status=obj.status;

		latitude=obj.latitude;
		longitude=obj.longitude;

		date=obj.date;
		cat_name=obj.cat_name;

		orgimage=obj.orgimage;
		cropimage=obj.cropimage;

		special_offer = obj.special_offer;
		offer_text = obj.offer_text;

	}

}
