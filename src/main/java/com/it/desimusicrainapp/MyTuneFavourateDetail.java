package com.it.desimusicrainapp;

/**
 * Shows one of the user's favourite playlists, whose id comes only from the playlist_id
 * preference. It is MyTuneSongDetails (Back to MytuneHome) with its own names for the player and
 * MytuneFacebook to come back by, and its own comment callback.
 */
public class MyTuneFavourateDetail extends MyTuneSongDetails {

	{
		proceedValue = "mytunefavoritedetail";
		getTagValue = "mytunefavoritedetail";
		commentCallback = Utils.Comment.MYTUNE_FAV_DETAIL;
	}
}
