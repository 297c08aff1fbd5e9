/*
 * Holds a phone number, address and city; the copy constructor copies all three.
 */
package com.mivator.bestofmaui;

public class InfoDescription {

	public String phone_no,address,city;

	InfoDescription(){}

	InfoDescription(InfoDescription obj) {
		phone_no = obj.phone_no;
		address = obj.address;
		city = obj.city;
	}
}
