package com.it.desimusicrainapp;

/**
 * One video of a YouTube search result, as YoutubeListingPage reads it off the feed and
 * YouTubeAdapter shows it.
 */
public class YoutubeItems {

	private final String id;
	private final String title;
	private final String description;
	private final String thumbnailUrl;
	private final String videoUrl;
	private final String author;
	private final String date;

	public YoutubeItems(String id, String title, String description, String thumbnailUrl, String videoUrl,
			String author, String date) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.thumbnailUrl = thumbnailUrl;
		this.videoUrl = videoUrl;
		this.author = author;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getAuthor() {
		return author;
	}

	public String getDate() {
		return date;
	}
}
