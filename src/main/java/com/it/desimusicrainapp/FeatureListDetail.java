package com.it.desimusicrainapp;

/**
 * Shows one featured playlist. It is MyTuneSongDetails (SearchPlayListDetails with the extra
 * playlist_id winning over the preference, which FeaturedList saves only after starting this
 * screen) with its own names for the player and MytuneFacebook to come back by, its own comment
 * callback, and Back to FeaturedList.
 */
public class FeatureListDetail extends MyTuneSongDetails {

	{
		proceedValue = "featurelistdetail";
		getTagValue = "featurelistdetail";
		commentCallback = Utils.Comment.FEATURE_PLAYLIST;
		backTo = FeaturedList.class;
	}
}
