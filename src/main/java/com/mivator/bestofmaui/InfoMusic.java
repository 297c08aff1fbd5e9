/*
 * Data holder for a music item; strings default to empty except date, which starts null, and the
 * copy constructor copies every field.
 */
package com.mivator.bestofmaui;

public class InfoMusic {
	public String id="",music_name="";
	String select_music="";
	
	String link="",status="";
	String music_image="";
	String description="";
    String date;
    
    InfoMusic(){}
    InfoMusic(InfoMusic obj) {
    	id=obj.id;
    	music_name=obj.music_name;
    	
    	select_music=obj.select_music;
    	
    	link=obj.link;
    	music_image=obj.music_image;
    	description=obj.description;
    	
    	status=obj.status;
    	date=obj.date;
       
    }
}
