// Stands in for the app's backend (the music API, lyrics, covers, streams, the YouTube GData feed, Twitter's OAuth/REST).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * A small replacement for the app's server, working from stubs/server/catalogue.json and keeping
 * users, playlists, favourites, comments, ratings and tweets in memory.
 *
 * Start: java stubs/server/server/MusicServer.java --port 8080 [--data stubs/server/catalogue.json]
 * (--port 0 takes a free port); it binds 127.0.0.1 and prints "listening on http://127.0.0.1:PORT".
 * In-process: MusicServer.start(port) returns the base URL, MusicServer.stop() ends it.
 *
 * JSON API: POST /iphone/iphone_json.php (Common.commonurl) and /iphone/iphone_json_v7.php
 * (Common.commonurlv_7) both take every request_type. The body is JSON whatever the Content-Type,
 * UTF-8 or Latin-1. Replies are JSON objects; bad input and unknown users get HTTP 400 with
 * {"status":false,"message":...} plus the reply's list keys, empty, and album_songs its album keys
 * (login_email, update_profile and login_facebook answer 200 with status false). page is 1-based,
 * max defaults to 10; both may be numbers or strings. Anonymous user ids ("0", "1", "", absent) see
 * fav_flag "false".
 *   latest_albums {lang,page,max,user_id} (newest first), category {song_category,alphabet ("#" = not a letter),
 *   lang,page,max}, movie_index {alphabet,lang,page,max} (film albums), devotional {god_name,lang,page,max}
 *                                                       -> status, message ("No albums" when none match), albums[ALBUM], count
 *   album_songs {album_id,user_id}                      -> album_name, album_mdir, album_cast, playlist_image,
 *                                                          fav_count, fav_flag, comment_count, song_details[SONG]
 *   featured_playlist {page,max}                        -> playlist_details[PLAYLIST], count
 *   my_playlist / fav_playlist {user_id,page,max}       -> status, playlist_details, count
 *   fav_album {user_id,page,max}                        -> status, album_details[ALBUM], count
 *   fav_song {user_id,page,max}                         -> status, song_details, count
 *   playlist_songs {playlist_id,user_id,page,max}       -> PLAYLIST keys + song_details
 *   album_comments / playlist_comments {album_id|playlist_id} -> status, comments[{name,comment,date,profile_url}]
 *   album_comment / playlist_comment {user_id,album_id|playlist_id,comments} -> status
 *   create_playlist {user_id,playlist_name,public}      -> status, playlist_id
 *   add_songs {user_id,playlist_id,songs_id[]}          -> status, message
 *   favorite_song / remove_favorite_song {user_id,song_id}, favorite_album / remove_favorite_album
 *   {user_id,album_id}, favorite_playlist / remove_favorite_playlist {user_id,playlist_id} -> status
 *   login_email {email_id,password,is_login "1"} logs in; {is_login "0",email_id,password,first_name,
 *   last_name,image (base64 JPEG or null)} registers -> status, message, user_id, profile_url, first_name, last_name
 *   update_profile {user_id,first_name,last_name,password,image}   -> the same shape
 *   login_facebook {fb_id,first_name,last_name,email_id,...}       -> the same shape (finds or makes the user)
 *   suggestion_song / suggestion_album {search_string,lang,max}    -> songs[{song_id,song_name}], albums[{album_id,album_name}]
 *   topten {lang,user_id,page,max}: the language's ten best songs by rating, votes, favourites
 *                                                       -> status, message, count, song_details[SONG]
 *   search {keyword (or search_string),search_by ("album"|"song"|"playlist", optional),lang,user_id,page,max}
 *     matches album name/cast/music, song name/singers/album, playlist name/creator
 *                                                       -> status, message, albums, song_details, playlist_details
 * ALBUM = album_id, album_name, cast, fav_count, comment_count, album_image, fav_date, fav_flag;
 * SONG = song_id, album_id, song_name, singers, music_dir, cast, vote, rate, film_name, song_image,
 * song_url_android, fav_flag, fav_count, IsLyricsAvailable; PLAYLIST = playlist_id, playlist_name,
 * created_by_name, fav_count, comment_count, playlist_image, playlist_lastupdate, playlist_lastupdated, fav_flag.
 *
 * Header API: GET /iphone/<any>.php (iphone_for_rating_v2.php, iphone_v5.php ...), dispatched on the
 * request/action headers, ASCII XML for com.it.xml.ExampleHandler and the DOM parser:
 * radio listing {language} and songlisting {language,channelname}; devotional listing and alphabet
 * {godname,language}; movieindex getalbumforletter {albumletter,language}; category getalbumforletter
 * {albumletter,songcategory}; lyrics {songid}; rating (action 2..10 = 2 x stars) {songid,UDID};
 * search {searchkeyword,language}; any request with a filmid header lists that album's songs.
 *
 * Files: /images/<kind>/<id>.png (placeholder PNG, or the user's uploaded picture), /songs/<id>.wav
 * (a two-second tone, Range supported), /lyrics/<id>.txt.
 * YouTube: GET /feeds/api/videos?q=&start-index=&max-results= (GData v2 Atom feed).
 * Twitter (no signature check): POST /oauth/request_token, GET /oauth/authenticate|authorize
 * (redirects to the callback with oauth_verifier), POST /oauth/access_token,
 * GET /1.1/users/show.json, GET /1.1/account/verify_credentials.json, POST /1.1/statuses/update.json.
 */
public class MusicServer {

	private static HttpServer server;
	private static ExecutorService pool;
	private static MusicServer state;

	public static synchronized String start(int port) throws Exception {
		stop();
		state = new MusicServer(catalogueFile());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "music-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", ex -> state.handle(ex));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	static String dataPath;

	public static void main(String[] args) throws Exception {
		int port = 8080;
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--port"))
				port = Integer.parseInt(args[i + 1]);
			if (args[i].equals("--data"))
				dataPath = args[i + 1];
		}
		System.out.println("listening on " + start(port));
	}

	static String catalogueFile() throws Exception {
		if (dataPath == null)
			dataPath = System.getProperty("musicserver.catalogue");
		if (dataPath != null)
			return Files.readString(new File(dataPath).toPath());
		for (String r : new String[] { "/catalogue.json", "/server/catalogue.json" }) {
			InputStream in = MusicServer.class.getResourceAsStream(r);
			if (in != null)
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String p : new String[] { "stubs/server/catalogue.json", "catalogue.json", "../catalogue.json" })
			if (new File(p).isFile())
				return Files.readString(new File(p).toPath());
		throw new IllegalStateException("catalogue.json not found: use --data PATH");
	}

	// ------------------------------------------------------------------ data

	static class Album {
		int id;
		String lang, name, cast, music, date, category, god;
		boolean film;
		List<Song> songs = new ArrayList<>();
	}

	static class Song {
		int id;
		Album album;
		String name, singers, lyrics;
	}

	static class Playlist {
		int id;
		String name, creator, ownerId, updated;
		boolean featured;
		List<Integer> songs = new ArrayList<>();
	}

	static class User {
		String id, email, password, first, last, fbId;
		byte[] image;
	}

	static class Bad extends RuntimeException {
		int code;
		String[] keys;

		Bad(int code, String message, String... keys) {
			super(message);
			this.code = code;
			this.keys = keys;
		}
	}

	final Map<String, String> langs = new LinkedHashMap<>();
	final List<Map<String, Object>> gods, radio, videos;
	final Map<String, Object> twitterUser;
	final Map<Integer, Album> albums = new LinkedHashMap<>();
	final Map<Integer, Song> songs = new LinkedHashMap<>();
	final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Set<Integer>> favSongs = new HashMap<>(), favPlaylists = new HashMap<>();
	final Map<String, Map<Integer, String>> favAlbums = new HashMap<>();
	final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
	final Map<Integer, Map<String, Integer>> ratings = new HashMap<>();
	final Map<String, String[]> requestTokens = new HashMap<>();
	final Map<String, Long> accessTokens = new HashMap<>();
	final Set<String> tweets = new HashSet<>();
	final Map<String, byte[]> pngs = new HashMap<>();
	int nextUser = 2001, nextPlaylist = 5001, tweetCount;
	long nextTweet = 500000000000000000L;

	@SuppressWarnings("unchecked")
	MusicServer(String catalogue) {
		Map<String, Object> c = (Map<String, Object>) parse(catalogue);
		((Map<String, Object>) c.get("languages")).forEach((k, v) -> langs.put(k, (String) v));
		gods = (List<Map<String, Object>>) c.get("gods");
		radio = (List<Map<String, Object>>) c.get("radio");
		videos = (List<Map<String, Object>>) c.get("videos");
		twitterUser = (Map<String, Object>) c.get("twitter");
		for (Object o : (List<Object>) c.get("albums")) {
			Map<String, Object> m = (Map<String, Object>) o;
			Album a = new Album();
			a.id = num(m.get("id"), 0);
			a.lang = (String) m.get("lang");
			a.name = (String) m.get("name");
			a.cast = (String) m.get("cast");
			a.music = (String) m.get("music");
			a.date = (String) m.get("date");
			a.category = (String) m.get("category");
			a.god = (String) m.get("god");
			a.film = Boolean.TRUE.equals(m.get("film"));
			for (Object so : (List<Object>) m.get("songs")) {
				Map<String, Object> sm = (Map<String, Object>) so;
				Song s = new Song();
				s.id = num(sm.get("id"), 0);
				s.album = a;
				s.name = (String) sm.get("name");
				s.singers = (String) sm.get("singers");
				s.lyrics = (String) sm.get("lyrics");
				a.songs.add(s);
				songs.put(s.id, s);
			}
			albums.put(a.id, a);
		}
		for (Object o : (List<Object>) c.get("featured")) {
			Map<String, Object> m = (Map<String, Object>) o;
			Playlist p = new Playlist();
			p.id = num(m.get("id"), 0);
			p.name = (String) m.get("name");
			p.creator = (String) m.get("by");
			p.updated = (String) m.get("date");
			p.featured = true;
			for (Object id : (List<Object>) m.get("songs"))
				if (songs.containsKey(num(id, 0)))
					p.songs.add(num(id, 0));
			playlists.put(p.id, p);
		}
		for (Object o : (List<Object>) c.get("users")) {
			Map<String, Object> m = (Map<String, Object>) o;
			User u = new User();
			u.id = (String) m.get("id");
			u.email = (String) m.get("email");
			u.password = (String) m.get("password");
			u.first = (String) m.get("first_name");
			u.last = (String) m.get("last_name");
			users.put(u.id, u);
		}
	}

	// ------------------------------------------------------------------ dispatch

	void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.endsWith("/iphone_json.php") || path.endsWith("/iphone_json_v7.php"))
				jsonApi(ex, base, body);
			else if (path.startsWith("/iphone/") && path.endsWith(".php"))
				headerApi(ex, base);
			else if (path.startsWith("/images/")) {
				byte[] own = userImage(path);
				send(ex, 200, own != null ? "image/jpeg" : "image/png", own != null ? own : png(path));
			}
			else if (path.matches("/songs/\\d+\\.wav"))
				stream(ex, path);
			else if (path.matches("/lyrics/\\d+\\.txt"))
				lyricsText(ex, path);
			else if (path.equals("/feeds/api/videos"))
				send(ex, 200, "application/atom+xml; charset=UTF-8", videoFeed(base, query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			else if (path.startsWith("/oauth/") || path.startsWith("/1.1/"))
				twitter(ex, base, path, body);
			else
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head ? -1 : data.length == 0 ? -1 : data.length);
		if (!head)
			ex.getResponseBody().write(data);
	}

	static String text(byte[] body) {
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(body)).toString();
		} catch (CharacterCodingException e) {
			return new String(body, StandardCharsets.ISO_8859_1);
		}
	}

	@SuppressWarnings("unchecked")
	void jsonApi(HttpExchange ex, String base, byte[] body) throws Exception {
		Map<String, Object> out;
		int code = 200;
		try {
			Object req;
			try {
				req = parse(text(body));
			} catch (RuntimeException e) {
				throw new Bad(400, "Body is not JSON");
			}
			if (!(req instanceof Map))
				throw new Bad(400, "Body is not a JSON object");
			synchronized (this) {
				out = call((Map<String, Object>) req, base);
			}
		} catch (Bad b) {
			code = b.code;
			out = new LinkedHashMap<>();
			out.put("status", false);
			out.put("message", b.getMessage());
			for (String k : b.keys)
				if (k.contains("="))
					out.put(k.substring(0, k.indexOf('=')), k.substring(k.indexOf('=') + 1));
				else
					out.put(k, k.equals("count") ? (Object) "0" : new ArrayList<>());
		}
		send(ex, code, "application/json; charset=utf-8", json(out).getBytes(StandardCharsets.UTF_8));
	}

	Map<String, Object> call(Map<String, Object> q, String b) {
		String type = str(q.get("request_type"));
		User u = users.get(str(q.get("user_id")));
		switch (type) {
		case "latest_albums":
			return albumList(b, u, q, inLang(q, albums.values().stream()).sorted(Comparator.comparing((Album a) -> a.date).reversed()));
		case "category": {
			String cat = need(q, "song_category", "albums");
			return albumList(b, u, q, inLang(q, albums.values().stream()).filter(a -> cat.equalsIgnoreCase(a.category) && letter(a, q)));
		}
		case "movie_index":
			return albumList(b, u, q, inLang(q, albums.values().stream()).filter(a -> a.film && letter(a, q)));
		case "devotional": {
			String god = need(q, "god_name", "albums").trim();
			return albumList(b, u, q, inLang(q, albums.values().stream()).filter(a -> god.equalsIgnoreCase(a.god)));
		}
		case "album_songs": {
			// the album screen reads every album key before song_details: an unknown album gets them empty
			Album a = album(q, "song_details", "album_name=", "album_mdir=", "album_cast=", "playlist_image=",
					"fav_count=0", "fav_flag=false", "comment_count=0");
			Map<String, Object> r = ok("");
			r.put("album_name", a.name);
			r.put("album_mdir", a.music);
			r.put("album_cast", a.cast);
			r.put("playlist_image", b + "/images/album/" + a.id + ".png");
			r.put("fav_count", "" + count(favAlbums, a.id));
			r.put("fav_flag", "" + (u != null && favAlbums(u).containsKey(a.id)));
			r.put("comment_count", "" + comments("album", a.id).size());
			r.put("song_details", a.songs.stream().map(s -> song(b, u, s)).collect(Collectors.toList()));
			return r;
		}
		case "featured_playlist":
			return playlistList(b, u, q, playlists.values().stream().filter(p -> p.featured).collect(Collectors.toList()));
		case "my_playlist":
			return playlistList(b, u, q, playlists.values().stream().filter(p -> p.ownerId != null
					&& p.ownerId.equals(user(u, "playlist_details", "count").id)).sorted(Comparator.comparing((Playlist p) -> p.updated).reversed()).collect(Collectors.toList()));
		case "fav_playlist":
			return playlistList(b, u, q, fav(favPlaylists, user(u, "playlist_details", "count")).stream().map(playlists::get).collect(Collectors.toList()));
		case "fav_album": {
			Map<Integer, String> favs = favAlbums(user(u, "album_details", "count"));
			List<Album> all = favs.keySet().stream().map(albums::get).collect(Collectors.toList());
			Map<String, Object> r = ok(all.isEmpty() ? "No favourite albums" : "");
			r.put("status", !all.isEmpty());
			r.put("album_details", page(all, q).stream().map(a -> album(b, u, a)).collect(Collectors.toList()));
			r.put("count", "" + all.size());
			return r;
		}
		case "fav_song": {
			List<Song> all = fav(favSongs, user(u, "song_details", "count")).stream().map(songs::get).collect(Collectors.toList());
			return songList(b, u, q, all, all.isEmpty() ? "No favourite songs" : "");
		}
		case "playlist_songs": {
			Playlist p = playlist(q, "song_details");
			Map<String, Object> r = playlist(b, u, p);
			r.put("status", true);
			r.put("song_details", page(p.songs.stream().map(songs::get).collect(Collectors.toList()), q).stream()
					.map(s -> song(b, u, s)).collect(Collectors.toList()));
			return r;
		}
		case "album_comments":
			return commentList("album", album(q, "comments").id);
		case "playlist_comments":
			return commentList("playlist", playlist(q, "comments").id);
		case "album_comment":
		case "playlist_comment": {
			String kind = type.startsWith("album") ? "album" : "playlist";
			int id = kind.equals("album") ? album(q).id : playlist(q).id;
			user(u);
			String text = str(q.get("comments")).trim();
			if (text.isEmpty())
				throw new Bad(400, "Please type a comment");
			Map<String, Object> c = map("name", name(u), "comment", text, "date", now(), "profile_url", b + "/images/user/" + u.id + ".png");
			comments(kind, id).add(c);
			return ok("Comment posted");
		}
		case "create_playlist": {
			user(u);
			String name = str(q.get("playlist_name")).trim();
			if (name.isEmpty())
				throw new Bad(400, "Enter PlayList Name");
			for (Playlist p : playlists.values())
				if (u.id.equals(p.ownerId) && p.name.equalsIgnoreCase(name))
					throw new Bad(400, "A playlist named " + name + " already exists");
			Playlist p = new Playlist();
			p.id = nextPlaylist++;
			p.name = name;
			p.ownerId = u.id;
			p.creator = name(u);
			p.updated = now();
			playlists.put(p.id, p);
			Map<String, Object> r = ok("Playlist created");
			r.put("playlist_id", "" + p.id);
			return r;
		}
		case "add_songs": {
			user(u);
			Playlist p = playlist(q);
			if (!u.id.equals(p.ownerId))
				throw new Bad(403, "You can add songs to your own playlists only");
			if (!(q.get("songs_id") instanceof List) || ((List<?>) q.get("songs_id")).isEmpty())
				throw new Bad(400, "No songs given");
			int added = 0;
			for (Object o : (List<?>) q.get("songs_id")) {
				int id = num(o, -1);
				if (songs.containsKey(id) && !p.songs.contains(id)) {
					p.songs.add(id);
					added++;
				}
			}
			if (added > 0)
				p.updated = now();
			return ok(added == 0 ? "Song(s) already in " + p.name : added + " song(s) added to " + p.name);
		}
		case "favorite_song":
		case "remove_favorite_song":
			return toggle(fav(favSongs, user(u)), song(q).id, !type.startsWith("remove"));
		case "favorite_playlist":
		case "remove_favorite_playlist":
			return toggle(fav(favPlaylists, user(u)), playlist(q).id, !type.startsWith("remove"));
		case "favorite_album":
		case "remove_favorite_album": {
			Map<Integer, String> favs = favAlbums(user(u));
			int id = album(q).id;
			if (type.startsWith("remove"))
				favs.remove(id);
			else
				favs.putIfAbsent(id, now());
			return ok("");
		}
		case "login_email":
			return "1".equals(str(q.get("is_login"))) ? login(b, q) : register(b, q);
		case "update_profile":
			return updateProfile(b, q);
		case "login_facebook":
			return facebookLogin(b, q);
		case "suggestion_song":
		case "suggestion_album": {
			// names starting with the text come first, then names containing it
			String s = str(q.get("search_string")).trim().toLowerCase(), kind = type.substring(11);
			boolean songKind = kind.equals("song");
			List<Map<String, Object>> hits = new ArrayList<>();
			Set<String> names = new HashSet<>();
			inLang(q, albums.values().stream()).flatMap(a -> a.songs.stream())
					.sorted(Comparator.comparing((Song sg) -> !(songKind ? sg.name : sg.album.name).toLowerCase().startsWith(s)))
					.forEach(sg -> {
						String n = songKind ? sg.name : sg.album.name;
						if (!s.isEmpty() && n.toLowerCase().contains(s) && names.add(n) && hits.size() < num(q.get("max"), 10)) {
							Map<String, Object> h = map(kind + "_id", "" + (songKind ? sg.id : sg.album.id), kind + "_name", n);
							hits.add(h);
						}
					});
			Map<String, Object> r = ok(hits.isEmpty() ? "No suggestions" : "");
			r.put("status", !hits.isEmpty());
			r.put("songs", songKind ? hits : new ArrayList<>());
			r.put("albums", songKind ? new ArrayList<>() : hits);
			return r;
		}
		case "topten": {
			List<Song> all = inLang(q, albums.values().stream()).flatMap(a -> a.songs.stream())
					.sorted(Comparator.comparingDouble((Song s) -> -rate(s)).thenComparingInt(s -> -votes(s))
							.thenComparingLong(s -> -count(favSongs, s.id)).thenComparingInt(s -> s.id))
					.limit(10).collect(Collectors.toList());
			return songList(b, u, q, all, all.isEmpty() ? "No songs" : "");
		}
		case "search": {
			String k = str(q.containsKey("keyword") ? q.get("keyword") : q.get("search_string")).trim().toLowerCase();
			if (k.isEmpty())
				throw new Bad(400, "Enter a keyword", "albums", "song_details", "playlist_details");
			String by = str(q.get("search_by"));
			List<Album> as = by.matches("|album") ? inLang(q, albums.values().stream()).filter(a -> has(k, a.name, a.cast, a.music)).collect(Collectors.toList()) : List.of();
			List<Song> ss = by.matches("|song") ? inLang(q, albums.values().stream()).flatMap(a -> a.songs.stream())
					.filter(s -> has(k, s.name, s.singers, s.album.name)).collect(Collectors.toList()) : List.of();
			List<Playlist> ps = by.matches("|playlist") ? playlists.values().stream().filter(p -> has(k, p.name, p.creator)).collect(Collectors.toList()) : List.of();
			Map<String, Object> r = ok(as.size() + ss.size() + ps.size() == 0 ? "No results" : "");
			r.put("status", as.size() + ss.size() + ps.size() > 0);
			r.put("albums", page(as, q).stream().map(a -> album(b, u, a)).collect(Collectors.toList()));
			r.put("song_details", page(ss, q).stream().map(s -> song(b, u, s)).collect(Collectors.toList()));
			r.put("playlist_details", page(ps, q).stream().map(p -> playlist(b, u, p)).collect(Collectors.toList()));
			r.put("album_count", "" + as.size());
			r.put("song_count", "" + ss.size());
			r.put("playlist_count", "" + ps.size());
			return r;
		}
		default:
			throw new Bad(400, "Unknown request_type: " + type);
		}
	}

	// ------------------------------------------------------------------ JSON helpers

	static Map<String, Object> ok(String message) {
		return map("status", true, "message", message);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String str(Object o) {
		return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? "" + ((Double) o).longValue() : o.toString();
	}

	static int num(Object o, int def) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String need(Map<String, Object> q, String key, String... keys) {
		String v = str(q.get(key));
		if (v.isEmpty())
			throw new Bad(400, key + " missing", keys);
		return v;
	}

	static User user(User u, String... keys) {
		if (u == null)
			throw new Bad(400, "Unknown user", keys);
		return u;
	}

	static String name(User u) {
		return u.last == null || u.last.isEmpty() ? u.first : u.first + " " + u.last;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static boolean has(String k, String... fields) {
		for (String f : fields)
			if (f != null && f.toLowerCase().contains(k))
				return true;
		return false;
	}

	String lang(String v, String... keys) {
		if (v == null || v.isEmpty())
			return "hindi";
		for (Map.Entry<String, String> e : langs.entrySet())
			if (e.getKey().equalsIgnoreCase(v.trim()) || e.getValue().equalsIgnoreCase(v.trim()))
				return e.getKey();
		throw new Bad(400, "Unknown language: " + v, keys);
	}

	java.util.stream.Stream<Album> inLang(Map<String, Object> q, java.util.stream.Stream<Album> s) {
		String l = lang(str(q.get("lang")), "albums", "songs", "song_details", "playlist_details", "count");
		return s.filter(a -> a.lang.equals(l));
	}

	static boolean letter(Album a, Map<String, Object> q) {
		String l = str(q.get("alphabet")).trim();
		char c = Character.toUpperCase(a.name.charAt(0));
		return l.isEmpty() || (l.equals("#") ? !Character.isLetter(c) : l.equalsIgnoreCase("" + c));
	}

	static <T> List<T> page(List<T> all, Map<String, Object> q) {
		int max = num(q.get("max"), 10), page = Math.max(1, num(q.get("page"), 1));
		if (max <= 0)
			max = 10;
		long from = (long) (page - 1) * max;
		return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + max));
	}

	static Set<Integer> fav(Map<String, Set<Integer>> favs, User u) {
		return favs.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
	}

	Map<Integer, String> favAlbums(User u) {
		return favAlbums.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
	}

	static long count(Map<String, ?> favs, int id) {
		return favs.values().stream().filter(v -> v instanceof Map ? ((Map<?, ?>) v).containsKey(id) : ((Set<?>) v).contains(id)).count();
	}

	static Map<String, Object> toggle(Set<Integer> set, int id, boolean add) {
		if (add)
			set.add(id);
		else
			set.remove(id);
		return ok("");
	}

	List<Map<String, Object>> comments(String kind, int id) {
		return comments.computeIfAbsent(kind + id, k -> new ArrayList<>());
	}

	Map<String, Object> commentList(String kind, int id) {
		Map<String, Object> r = ok("");
		r.put("comments", comments(kind, id));
		return r;
	}

	Album album(Map<String, Object> q, String... keys) {
		Album a = albums.get(num(q.get("album_id"), -1));
		if (a == null)
			throw new Bad(400, "No such album", keys);
		return a;
	}

	Playlist playlist(Map<String, Object> q, String... keys) {
		Playlist p = playlists.get(num(q.get("playlist_id"), -1));
		if (p == null)
			throw new Bad(400, "No such playlist", keys);
		return p;
	}

	Song song(Map<String, Object> q) {
		Song s = songs.get(num(q.get("song_id"), -1));
		if (s == null)
			throw new Bad(400, "No such song");
		return s;
	}

	double rate(Song s) {
		Map<String, Integer> r = ratings.get(s.id);
		return r == null || r.isEmpty() ? 0 : r.values().stream().mapToInt(Integer::intValue).average().getAsDouble();
	}

	int votes(Song s) {
		Map<String, Integer> r = ratings.get(s.id);
		return r == null ? 0 : r.size();
	}

	static String fmt(double d) {
		return String.format(Locale.ROOT, "%.1f", d);
	}

	Map<String, Object> album(String b, User u, Album a) {
		String date = u == null ? null : favAlbums(u).get(a.id);
		return map("album_id", "" + a.id, "album_name", a.name, "cast", a.cast, "fav_count", "" + count(favAlbums, a.id),
				"comment_count", "" + comments("album", a.id).size(), "album_image", b + "/images/album/" + a.id + ".png",
				"fav_date", date == null ? "" : date, "fav_flag", "" + (date != null));
	}

	Map<String, Object> song(String b, User u, Song s) {
		return map("song_id", "" + s.id, "album_id", "" + s.album.id, "song_name", s.name, "singers", s.singers, "music_dir", s.album.music,
				"cast", s.album.cast, "vote", "" + votes(s), "rate", fmt(rate(s)), "film_name", s.album.name,
				"song_image", b + "/images/album/" + s.album.id + ".png", "song_url_android", b + "/songs/" + s.id + ".wav",
				"fav_flag", "" + (u != null && fav(favSongs, u).contains(s.id)), "fav_count", "" + count(favSongs, s.id),
				"IsLyricsAvailable", s.lyrics != null ? "YES" : "NO");
	}

	Map<String, Object> playlist(String b, User u, Playlist p) {
		return map("playlist_id", "" + p.id, "playlist_name", p.name, "created_by_name", p.creator,
				"fav_count", "" + count(favPlaylists, p.id), "comment_count", "" + comments("playlist", p.id).size(),
				"playlist_image", b + (p.songs.isEmpty() ? "/images/playlist/" + p.id : "/images/album/" + songs.get(p.songs.get(0)).album.id) + ".png",
				"playlist_lastupdate", p.updated, "playlist_lastupdated", p.updated, "fav_flag", "" + (u != null && fav(favPlaylists, u).contains(p.id)));
	}

	Map<String, Object> albumList(String b, User u, Map<String, Object> q, java.util.stream.Stream<Album> s) {
		List<Album> all = s.collect(Collectors.toList());
		List<Album> pg = page(all, q);
		Map<String, Object> r = ok(all.isEmpty() ? "No albums" : pg.isEmpty() ? "No more albums" : "");
		r.put("albums", pg.stream().map(a -> album(b, u, a)).collect(Collectors.toList()));
		r.put("count", "" + all.size());
		return r;
	}

	Map<String, Object> playlistList(String b, User u, Map<String, Object> q, List<Playlist> all) {
		Map<String, Object> r = ok(all.isEmpty() ? "No playlists" : "");
		r.put("status", !all.isEmpty());
		r.put("playlist_details", page(all, q).stream().map(p -> playlist(b, u, p)).collect(Collectors.toList()));
		r.put("count", "" + all.size());
		return r;
	}

	Map<String, Object> songList(String b, User u, Map<String, Object> q, List<Song> all, String message) {
		Map<String, Object> r = ok(message);
		r.put("status", !all.isEmpty());
		r.put("song_details", page(all, q).stream().map(s -> song(b, u, s)).collect(Collectors.toList()));
		r.put("count", "" + all.size());
		return r;
	}

	// ------------------------------------------------------------------ accounts

	Map<String, Object> account(String b, User u, String message) {
		Map<String, Object> r = ok(message);
		r.put("user_id", u.id);
		r.put("profile_url", b + "/images/user/" + u.id + ".png");
		r.put("first_name", u.first);
		r.put("last_name", u.last == null ? "" : u.last);
		return r;
	}

	static Map<String, Object> refused(String message) {
		Map<String, Object> r = ok(message);
		r.put("status", false);
		return r;
	}

	User byEmail(String email) {
		for (User u : users.values())
			if (email.equalsIgnoreCase(u.email))
				return u;
		return null;
	}

	Map<String, Object> login(String b, Map<String, Object> q) {
		User u = byEmail(str(q.get("email_id")).trim());
		if (u == null)
			return refused("No account for this email");
		if (!str(q.get("password")).equals(u.password))
			return refused("Wrong password");
		return account(b, u, "Welcome " + name(u));
	}

	Map<String, Object> register(String b, Map<String, Object> q) {
		String email = str(q.get("email_id")).trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return refused("Invalid email");
		if (byEmail(email) != null)
			return refused("This email is already registered");
		if (str(q.get("first_name")).trim().isEmpty() || str(q.get("password")).isEmpty())
			return refused("First name and password are required");
		User u = new User();
		u.id = "" + nextUser++;
		u.email = email;
		users.put(u.id, u);
		profile(u, q);
		return account(b, u, "Registered successfully");
	}

	Map<String, Object> updateProfile(String b, Map<String, Object> q) {
		User u = users.get(str(q.get("user_id")));
		if (u == null)
			return refused("Unknown user");
		if (str(q.get("first_name")).trim().isEmpty())
			return refused("First name is required");
		profile(u, q);
		return account(b, u, "Profile updated");
	}

	void profile(User u, Map<String, Object> q) {
		u.first = str(q.get("first_name")).trim();
		u.last = q.get("last_name") == null ? "" : str(q.get("last_name")).trim();
		if (!str(q.get("password")).isEmpty())
			u.password = str(q.get("password"));
		if (q.get("image") != null && !str(q.get("image")).isEmpty())
			u.image = Base64.getMimeDecoder().decode(str(q.get("image")));
	}

	Map<String, Object> facebookLogin(String b, Map<String, Object> q) {
		String fb = str(q.get("fb_id")).trim();
		if (fb.isEmpty())
			return refused("fb_id missing");
		User u = users.values().stream().filter(x -> fb.equals(x.fbId)).findFirst().orElse(null);
		if (u == null) {
			u = new User();
			u.id = "" + nextUser++;
			u.fbId = fb;
			u.email = str(q.get("email_id"));
			u.first = str(q.get("first_name"));
			u.last = str(q.get("last_name"));
			users.put(u.id, u);
		}
		return account(b, u, "Welcome " + name(u));
	}

	// ------------------------------------------------------------------ header API (XML)

	void headerApi(HttpExchange ex, String b) throws Exception {
		com.sun.net.httpserver.Headers h = ex.getRequestHeaders();
		String req = str(h.getFirst("request")), action = str(h.getFirst("action"));
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		int code = 200;
		synchronized (this) {
			String l;
			try {
				l = h.getFirst("language") == null ? null : lang(h.getFirst("language"));
			} catch (Bad e) {
				l = "";
			}
			final String lang = l;
			if (req.equals("radio") && action.equals("listing")) {
				x.append("<liveradio>");
				for (Map<String, Object> r : radio)
					if (r.get("lang").equals(lang))
						x.append("<radio>").append(tag("channelname", r.get("name"))).append(tag("channeltitle", r.get("title")))
								.append(tag("imageurl", b + "/images/radio/" + r.get("name") + ".png")).append("</radio>");
				x.append("</liveradio>");
			} else if (req.equals("radio") && action.equals("songlisting")) {
				x.append("<songs>");
				String ch = str(h.getFirst("channelname")).trim();
				for (Map<String, Object> r : radio)
					if (r.get("name").equals(ch) && r.get("lang").equals(lang))
						for (Object id : (List<?>) r.get("songs"))
							if (songs.containsKey(num(id, 0)))
								x.append(songXml(b, songs.get(num(id, 0))));
				x.append("</songs>");
			} else if (req.equals("devotional") && action.equals("listing")) {
				x.append("<devotional>");
				for (Map<String, Object> g : gods)
					x.append("<listing>").append(tag("channelname", g.get("name"))).append(tag("channeltitle", g.get("title")))
							.append(tag("devotionaltrackname", g.get("name"))).append(tag("imageurl", b + "/images/god/" + g.get("name") + ".png")).append("</listing>");
				x.append("</devotional>");
			} else if (req.equals("devotional") && action.equals("alphabet")) {
				String god = str(h.getFirst("godname")).trim();
				x.append("<devotional><album>").append(tag("size", albums.values().stream()
						.filter(a -> god.equalsIgnoreCase(a.god) && (lang == null || a.lang.equals(lang))).count())).append("</album></devotional>");
			} else if ((req.equals("movieindex") || req.equals("category")) && action.equals("getalbumforletter")) {
				Map<String, Object> q = new HashMap<>();
				q.put("alphabet", h.getFirst("albumletter"));
				String cat = str(h.getFirst("songcategory"));
				x.append("<songs><album>").append(tag("size", albums.values().stream().filter(a -> letter(a, q) && (lang == null || a.lang.equals(lang))
						&& (req.equals("movieindex") ? a.film : cat.equalsIgnoreCase(a.category))).count())).append("</album></songs>");
			} else if (req.equals("lyrics")) {
				Song s = songs.get(num(h.getFirst("songid"), -1));
				x.append(s == null || s.lyrics == null ? "<lyrics/>"
						: "<lyrics><lyricsdata>" + tag("title", s.name) + tag("lyricsUrl", b + "/lyrics/" + s.id + ".txt") + "</lyricsdata></lyrics>");
			} else if (req.equals("rating")) {
				x.append(rating(str(h.getFirst("songid")).trim(), num(action, -1), str(h.getFirst("UDID"))));
			} else if (req.equals("search") || h.getFirst("searchkeyword") != null) {
				String k = str(h.getFirst("searchkeyword")).trim().toLowerCase();
				x.append("<songs>");
				if (!k.isEmpty())
					for (Song s : songs.values())
						if ((lang == null || s.album.lang.equals(lang)) && has(k, s.name, s.singers, s.album.name))
							x.append(songXml(b, s));
				x.append("</songs>");
			} else if (h.getFirst("filmid") != null) {
				Album a = albums.get(num(h.getFirst("filmid"), -1));
				x.append("<songs>");
				for (Song s : a == null ? List.<Song>of() : a.songs)
					x.append(songXml(b, s));
				x.append("</songs>");
			} else {
				code = 400;
				x.append("<error>").append(tag("message", "unknown request " + req + "/" + action)).append("</error>");
			}
		}
		send(ex, code, "text/xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8));
	}

	String rating(String songId, int action, String device) {
		Song s = songs.get(num(songId, -1));
		String message;
		if (s == null)
			message = "Unknown song";
		else if (action < 2 || action > 10 || action % 2 != 0)
			message = "Rating must be 1 to 5 stars";
		else {
			Integer old = ratings.computeIfAbsent(s.id, k -> new HashMap<>()).put(device.isEmpty() ? "unknown" : device, action / 2);
			message = old == null ? "Thanks for rating" : "Your rating has been updated";
		}
		return "<logout><logoutresult>" + tag("id", songId) + tag("rating", s == null ? "0.0" : fmt(rate(s)))
				+ tag("votes", s == null ? 0 : votes(s)) + tag("message", message) + "</logoutresult></logout>";
	}

	String songXml(String b, Song s) {
		return "<song>" + tag("sid", s.id) + tag("songtitle", s.name) + tag("singername", s.singers) + tag("musicdirector", s.album.music)
				+ tag("cast", s.album.cast) + tag("filmname", s.album.name) + tag("albumid", s.album.id)
				+ tag("imageurl", b + "/images/album/" + s.album.id + ".png") + tag("songurlandroid", b + "/songs/" + s.id + ".wav")
				+ tag("rate", fmt(rate(s))) + tag("noofvotes", votes(s)) + "</song>";
	}

	static String tag(String name, Object value) {
		return "<" + name + ">" + esc(str(value)) + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	// ------------------------------------------------------------------ files

	byte[] userImage(String path) {
		Matcher m = Pattern.compile("/images/user/(\\d+)\\.png").matcher(path);
		synchronized (this) {
			User u = m.matches() ? users.get(m.group(1)) : null;
			return u == null ? null : u.image;
		}
	}

	synchronized byte[] png(String path) throws Exception {
		if (!pngs.containsKey(path)) {
			System.setProperty("java.awt.headless", "true");
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int y = 0; y < 64; y++)
				for (int x = 0; x < 64; x++)
					img.setRGB(x, y, x < 4 || y < 4 || x > 59 || y > 59 ? 0x333333 : rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			pngs.put(path, out.toByteArray());
		}
		return pngs.get(path);
	}

	void stream(HttpExchange ex, String path) throws Exception {
		int id = Integer.parseInt(path.replaceAll("\\D", ""));
		if (!songs.containsKey(id)) {
			send(ex, 404, "text/plain; charset=utf-8", "no such song".getBytes());
			return;
		}
		int rate = 8000, n = rate * 2;
		ByteBuffer w = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		w.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		double hz = 220 + (id % 12) * 40;
		for (int i = 0; i < n; i++)
			w.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
		byte[] wav = w.array();
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(str(ex.getRequestHeaders().getFirst("Range")));
		if (m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
			int from = m.group(1).isEmpty() ? Math.max(0, wav.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
			int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? wav.length - 1 : Math.min(wav.length - 1, Integer.parseInt(m.group(2)));
			if (from >= wav.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
				send(ex, 416, "audio/wav", new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
			send(ex, 206, "audio/wav", Arrays.copyOfRange(wav, from, to + 1));
		} else
			send(ex, 200, "audio/wav", wav);
	}

	void lyricsText(HttpExchange ex, String path) throws Exception {
		Song s = songs.get(Integer.parseInt(path.replaceAll("\\D", "")));
		if (s == null || s.lyrics == null)
			send(ex, 404, "text/plain; charset=utf-8", "No lyrics".getBytes());
		else
			send(ex, 200, "text/plain; charset=utf-8", (s.name + "\n\n" + s.lyrics + "\n").getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&"))
				if (!kv.isEmpty()) {
					int i = kv.indexOf('=');
					m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
							i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
		return m;
	}

	// ------------------------------------------------------------------ YouTube GData v2 feed

	String videoFeed(String b, Map<String, String> q) {
		// A pipe in q splits words here just as a space does, and every word must then appear as a
		// substring of the title, description or author. YouTube's GData query treats a pipe as
		// "either word" instead.
		String[] words = str(q.get("q")).toLowerCase().trim().split("[\\s|]+");
		List<Map<String, Object>> hits = videos.stream().filter(v -> Arrays.stream(words).allMatch(w -> has(w, str(v.get("title")),
				str(v.get("description")), str(v.get("author"))))).collect(Collectors.toList());
		int start = Math.max(1, num(q.get("start-index"), 1)), max = Math.min(50, Math.max(1, num(q.get("max-results"), 25)));
		// The feed-level updated time is a fixed constant, not the time of the request as in a
		// real YouTube feed.
		StringBuilder x = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
				+ " xmlns:media='http://search.yahoo.com/mrss/' xmlns:openSearch='http://a9.com/-/spec/opensearch/1.1/'"
				+ " xmlns:gd='http://schemas.google.com/g/2005' xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
				+ "<id>tag:youtube.com,2008:videos</id><updated>2014-07-20T00:00:00.000Z</updated>"
				+ "<category scheme='http://schemas.google.com/g/2005#kind' term='http://gdata.youtube.com/schemas/2007#video'/>"
				+ "<title>" + esc("Videos matching: " + str(q.get("q"))) + "</title><author><name>YouTube</name></author>"
				+ "<openSearch:totalResults>" + hits.size() + "</openSearch:totalResults><openSearch:startIndex>" + start
				+ "</openSearch:startIndex><openSearch:itemsPerPage>" + max + "</openSearch:itemsPerPage>");
		for (Map<String, Object> v : hits.subList(Math.min(start - 1, hits.size()), Math.min(start - 1 + max, hits.size()))) {
			String id = str(v.get("id")), title = esc(str(v.get("title"))), desc = esc(str(v.get("description"))), author = esc(str(v.get("author")));
			x.append("<entry><id>tag:youtube.com,2008:video:").append(id).append("</id><published>").append(v.get("published"))
					.append("</published><updated>").append(v.get("published")).append("</updated>")
					.append("<category scheme='http://schemas.google.com/g/2005#kind' term='http://gdata.youtube.com/schemas/2007#video'/>")
					.append("<title>").append(title).append("</title><content type='text'>").append(desc).append("</content>")
					.append("<link rel='alternate' type='text/html' href='http://www.youtube.com/watch?v=").append(id).append("'/>")
					.append("<author><name>").append(author).append("</name></author><media:group>")
					.append("<media:credit role='uploader' scheme='urn:youtube' yt:display='").append(author).append("'>").append(author).append("</media:credit>")
					.append("<media:description type='plain'>").append(desc).append("</media:description>")
					.append("<media:player url='http://www.youtube.com/watch?v=").append(id).append("'/>")
					.append("<media:thumbnail url='").append(b).append("/images/video/").append(id).append(".png' height='90' width='120'/>")
					.append("<media:title type='plain'>").append(title).append("</media:title>")
					.append("<yt:duration seconds='").append(v.get("seconds")).append("'/>")
					.append("<yt:uploaded>").append(v.get("published")).append("</yt:uploaded>")
					.append("<yt:uploaderId>UC").append(author).append("</yt:uploaderId>")
					.append("<yt:videoid>").append(id).append("</yt:videoid></media:group></entry>");
		}
		return x.append("</feed>").toString();
	}

	// ------------------------------------------------------------------ Twitter (twitter4j 4.0.7)

	void twitter(HttpExchange ex, String b, String path, byte[] body) throws Exception {
		Map<String, String> p = query(ex.getRequestURI().getRawQuery());
		p.putAll(query(new String(body, StandardCharsets.UTF_8)));
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(str(ex.getRequestHeaders().getFirst("Authorization")));
		while (m.find())
			p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		String form = "application/x-www-form-urlencoded", js = "application/json;charset=utf-8";
		synchronized (this) {
			if (path.equals("/oauth/request_token")) {
				String token = token(), secret = token();
				// Any caller gets a request token, whatever consumer key it sends. When no
				// oauth_callback is given, the stored callback is "oob", which makes the authorize
				// step show a PIN page.
				requestTokens.put(token, new String[] { secret, p.getOrDefault("oauth_callback", "oob"), null });
				send(ex, 200, form, ("oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true").getBytes());
			} else if (path.equals("/oauth/authenticate") || path.equals("/oauth/authorize")) {
				String[] rt = requestTokens.get(p.get("oauth_token"));
				if (rt == null) {
					send(ex, 401, "text/html; charset=utf-8", "<html><body>Invalid request token.</body></html>".getBytes());
					return;
				}
				// The verifier is issued as soon as the authorize page is requested, with no
				// sign-in or consent step. Twitter asks the user to approve the app before it
				// redirects to the callback or shows a PIN.
				rt[2] = token();
				if (rt[1].equals("oob")) {
					send(ex, 200, "text/html; charset=utf-8", ("<html><body>PIN: " + rt[2] + "</body></html>").getBytes());
					return;
				}
				String to = rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + enc(p.get("oauth_token")) + "&oauth_verifier=" + rt[2];
				ex.getResponseHeaders().set("Location", to);
				send(ex, 302, "text/html; charset=utf-8", ("<html><body><a href=\"" + esc(to) + "\">Authorize app</a></body></html>").getBytes());
			} else if (path.equals("/oauth/access_token")) {
				String[] rt = requestTokens.get(p.get("oauth_token"));
				if (rt == null || rt[2] == null || !rt[2].equals(p.get("oauth_verifier"))) {
					send(ex, 401, "text/plain", "Invalid request token".getBytes());
					return;
				}
				requestTokens.remove(p.get("oauth_token"));
				long id = ((Number) twitterUser.get("id")).longValue();
				String token = id + "-" + token();
				// Every access token maps to the one catalogue account, because the user id always
				// comes from the catalogue's twitter entry.
				accessTokens.put(token, id);
				send(ex, 200, form, ("oauth_token=" + token + "&oauth_token_secret=" + token() + "&user_id=" + id + "&screen_name="
						+ enc(str(twitterUser.get("screen_name")))).getBytes());
			} else if (!accessTokens.containsKey(p.get("oauth_token"))) {
				send(ex, 401, js, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}".getBytes());
			} else if (path.equals("/1.1/users/show.json")) {
				String id = str(twitterUser.get("id"));
				// Only the catalogue's single account can be looked up, by its id or by its screen
				// name (case-insensitive). Any other user answers 404 with code 50, where Twitter
				// would return that user's profile.
				if (id.equals(p.get("user_id")) || str(twitterUser.get("screen_name")).equalsIgnoreCase(p.get("screen_name")))
					send(ex, 200, js, json(twitterUser(b)).getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 404, js, "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}".getBytes());
			} else if (path.equals("/1.1/account/verify_credentials.json")) {
				// Gives the catalogue account for any issued access token. It does this without
				// checking the request's signature.
				send(ex, 200, js, json(twitterUser(b)).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/1.1/statuses/update.json")) {
				String status = str(p.get("status"));
				if (status.trim().isEmpty() || !tweets.add(status)) {
					send(ex, 403, js, ("{\"errors\":[{\"code\":" + (status.trim().isEmpty() ? "170,\"message\":\"Missing required parameter: status.\""
							: "187,\"message\":\"Status is a duplicate.\"") + "}]}").getBytes());
					return;
				}
				tweetCount++;
				Map<String, Object> s = map("created_at", twitterDate(), "id", ++nextTweet, "id_str", "" + nextTweet, "text", status, "source", "web",
						"truncated", false, "favorited", false, "retweeted", false, "retweet_count", 0, "favorite_count", 0, "lang", "en", "user", twitterUser(b));
				send(ex, 200, js, json(s).getBytes(StandardCharsets.UTF_8));
			} else
				send(ex, 404, js, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}".getBytes());
		}
	}

	/**
	 * Only statuses_count changes: it counts tweets this server has accepted since it started.
	 * Followers, friends, listed and favourites counts stay zero, and created_at, location and
	 * description are fixed. The real service reports the account's own values for these.
	 */
	Map<String, Object> twitterUser(String b) {
		// Both profile image URLs point at a placeholder PNG on this server, so the https variant
		// is plain http here.
		return map("id", twitterUser.get("id"), "id_str", str(twitterUser.get("id")), "name", twitterUser.get("name"),
				"screen_name", twitterUser.get("screen_name"), "location", "", "description", "", "protected", false, "followers_count", 0, "friends_count", 0,
				"listed_count", 0, "favourites_count", 0, "statuses_count", tweetCount, "created_at", "Mon Jan 06 10:00:00 +0000 2014", "verified", false,
				"lang", "en", "profile_image_url", b + "/images/twitter/" + twitterUser.get("id") + ".png",
				"profile_image_url_https", b + "/images/twitter/" + twitterUser.get("id") + ".png");
	}

	static String twitterDate() {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String enc(String s) {
		return URLEncoder.encode(str(s), StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ tiny JSON

	static Object parse(String s) {
		int[] i = { 0 };
		Object v = value(s, i);
		ws(s, i);
		if (i[0] != s.length())
			throw new IllegalArgumentException("trailing text at " + i[0]);
		return v;
	}

	static void ws(String s, int[] i) {
		while (i[0] < s.length() && (Character.isWhitespace(s.charAt(i[0])) || s.charAt(i[0]) == '\uFEFF'))
			i[0]++;
	}

	static Object value(String s, int[] i) {
		ws(s, i);
		if (i[0] >= s.length())
			throw new IllegalArgumentException("unexpected end");
		char c = s.charAt(i[0]);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i[0]++;
			ws(s, i);
			if (s.charAt(i[0]) == '}') {
				i[0]++;
				return m;
			}
			while (true) {
				ws(s, i);
				String k = (String) value(s, i);
				ws(s, i);
				expect(s, i, ':');
				m.put(k, value(s, i));
				ws(s, i);
				if (s.charAt(i[0]++) == '}')
					return m;
				if (s.charAt(i[0] - 1) != ',')
					throw new IllegalArgumentException("expected , or } at " + i[0]);
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i[0]++;
			ws(s, i);
			if (s.charAt(i[0]) == ']') {
				i[0]++;
				return l;
			}
			while (true) {
				l.add(value(s, i));
				ws(s, i);
				if (s.charAt(i[0]++) == ']')
					return l;
				if (s.charAt(i[0] - 1) != ',')
					throw new IllegalArgumentException("expected , or ] at " + i[0]);
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (i[0]++; s.charAt(i[0]) != '"'; i[0]++) {
				char d = s.charAt(i[0]);
				if (d == '\\') {
					d = s.charAt(++i[0]);
					int j = "\"\\/bfnrt".indexOf(d);
					if (d == 'u') {
						b.append((char) Integer.parseInt(s.substring(i[0] + 1, i[0] + 5), 16));
						i[0] += 4;
					} else if (j < 0)
						throw new IllegalArgumentException("bad escape at " + i[0]);
					else
						b.append("\"\\/\b\f\n\r\t".charAt(j));
				} else
					b.append(d);
			}
			i[0]++;
			return b.toString();
		}
		for (String lit : new String[] { "true", "false", "null" })
			if (s.startsWith(lit, i[0])) {
				i[0] += lit.length();
				return lit.equals("null") ? null : Boolean.valueOf(lit);
			}
		Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?").matcher(s).region(i[0], s.length());
		if (!m.lookingAt())
			throw new IllegalArgumentException("unexpected " + c + " at " + i[0]);
		i[0] = m.end();
		return m.group(1) == null && m.group(2) == null && m.group().length() < 18 ? (Object) Long.valueOf(m.group()) : Double.valueOf(m.group());
	}

	static void expect(String s, int[] i, char c) {
		if (s.charAt(i[0]++) != c)
			throw new IllegalArgumentException("expected " + c + " at " + (i[0] - 1));
	}

	static String json(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Map) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			((Map<?, ?>) o).forEach((k, v) -> j.add(json(k.toString()) + ":" + json(v)));
			return j.toString();
		}
		if (o instanceof Collection) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			((Collection<?>) o).forEach(v -> j.add(json(v)));
			return j.toString();
		}
		if (o instanceof Number || o instanceof Boolean)
			return o.toString();
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			b.append(c == '"' ? "\\\"" : c == '\\' ? "\\\\" : c == '\n' ? "\\n" : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		return b.append('"').toString();
	}
}
