package com.it.desimusicrainapp.twittercontrol;

/**
 * The Twitter app's OAuth consumer key and secret that TwitterModule gives twitter4j. Placeholders:
 * the real keys belong to the app's Twitter account and are not part of the source.
 */
public class Const {

	public static String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
}
