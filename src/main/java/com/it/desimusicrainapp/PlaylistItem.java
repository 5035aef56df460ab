/*
 * Holds one playlist row: a title, a description, an image URL and two flags, isDeleteMod and
 * isReOrder, each with a getter and setter. The fields are package-private, so classes in this
 * package can also read them directly.
 */
package com.it.desimusicrainapp;

public class PlaylistItem {

	String title;
	String description;
	String image_url;
	

	boolean isDeleteMod;
	boolean isReOrder;
	
	
	public PlaylistItem(String title, String description, String image_url,
			boolean isDeleteMod,boolean isReOrder) {
		this.title = title;
		this.description = description;
		this.image_url = image_url;
		this.isDeleteMod = isDeleteMod;
		this.isReOrder = isReOrder;
	}
	
	/**
	 * Leaves image_url null, so callers of getImage_url must handle a row built without an image.
	 */
	public PlaylistItem(String title, String description ,boolean isDeleteMod,boolean isReOrder) {
		this.title = title;
		this.description = description;
		
		this.isDeleteMod = isDeleteMod;
		this.isReOrder = isReOrder;
	}
	
	/**
	 * All strings stay null and both flags false until setters fill them.
	 */
	public PlaylistItem(){
		
	}
	
	
	public boolean isReOrder() {
		return isReOrder;
	}
	public void setReOrder(boolean isReOrder) {
		this.isReOrder = isReOrder;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isDeleteMod() {
		return isDeleteMod;
	}
	public void setDeleteMod(boolean isDeleteMod) {
		this.isDeleteMod = isDeleteMod;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	
	

}
