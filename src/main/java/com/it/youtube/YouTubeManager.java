package com.it.youtube;

import java.net.URL;

import com.google.gdata.client.youtube.YouTubeQuery;
import com.google.gdata.client.youtube.YouTubeService;
import com.google.gdata.data.youtube.VideoFeed;
import com.it.commonclass.Common;

/**
 * Searches YouTube's video feed (GData API v2) through the gdata client. The feed address goes
 * through Common.url on each search, so the server setting points it at another host.
 */
public class YouTubeManager {

	private static final String YOUTUBE_URL = "http://gdata.youtube.com/feeds/api/videos";

	private String clientID;

	public YouTubeManager(String clientID) {
		this.clientID = clientID;
	}

	/**
	 * One page of videos matching textQuery: at most maxResults, from the 1-based startIndex on.
	 * filter asks for strict safe search; timeout (milliseconds) bounds the connect and each read.
	 */
	public VideoFeed retrieveVideos1(String textQuery, int maxResults, int startIndex, boolean filter, int timeout)
			throws Exception {
		YouTubeService service = new YouTubeService(clientID);
		service.setConnectTimeout(timeout);
		service.setReadTimeout(timeout);

		YouTubeQuery query = new YouTubeQuery(new URL(Common.url(YOUTUBE_URL)));
		query.setFullTextQuery(textQuery);
		query.setMaxResults(maxResults);
		query.setStartIndex(startIndex);
		query.setSafeSearch(filter ? YouTubeQuery.SafeSearch.STRICT : YouTubeQuery.SafeSearch.NONE);

		return service.query(query, VideoFeed.class);
	}
}
