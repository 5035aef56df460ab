/*
 * Holds process-wide state in static fields so screens can share song lists, paging counters,
 * search terms and playback flags without passing them to each other. Each field has a static
 * getter and setter. Getters hand back the stored object itself, so a caller that changes a
 * returned Vector or ArrayList changes what every other caller sees. A setter swaps the reference,
 * and earlier holders keep the old object. Values last as long as the process, and nothing returns
 * to its starting value except through the setters and the clear and null methods.
 */
package com.it.desimusicrainapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Used only through its static members; an instance adds no state of its own.
 */
public class StaticCommonClass {
	
	
	/**
	 * Public as well as wrapped by a getter and setter, so code may read or replace it directly;
	 * both routes touch the same static slot.
	 */
	public static ArrayList<HashMap<String, String>> songList1 = new ArrayList<HashMap<String, String>>();	
	
	public static ArrayList<HashMap<String, String>> getSongList1(){
		return songList1;
	}
	
	/**
	 * Stores the caller's list object rather than a copy, so later changes the caller makes to
	 * songList2 show up here; passing null makes getSongList1 return null.
	 */
	public static void setSongList1(ArrayList<HashMap<String, String>> songList2){
		songList1 = songList2;
	}
	
	
	private static boolean pauseStatus = false;
	/**
	 * Starts null; an Activity stored here stays reachable from this static field until it is
	 * replaced or cleared with setPrevActivityToNull.
	 */
	private static Activity prevActivity = null;
	public static boolean isPauseStatus() {
		return pauseStatus;
	}
	public static void setPauseStatus(boolean pauseStatus) {
		StaticCommonClass.pauseStatus = pauseStatus;
	}
	
	public static Activity getPrevActivity() {
		return prevActivity;
	}
	public static void setPrevActivity(Activity prevActivity) {
		StaticCommonClass.prevActivity = prevActivity;
	}
	/**
	 * Same effect as setPrevActivity(null).
	 */
	public static void setPrevActivityToNull(){
		StaticCommonClass.prevActivity = null;
		
	}
	
	/**
	 * Each flag from here down starts false and changes only through its own setter; no method
	 * here ties one flag to another.
	 */
	private static boolean playByselection = false;
	
	public static boolean isPlayByselection() {
		return playByselection;
	}
	
	public static void setPlayByselection(boolean playByselection) {
		StaticCommonClass.playByselection = playByselection;
	}

	private static boolean booleanPlayingGoToAlbum = false;

	public static boolean isBooleanPlayingGoToAlbum() {
		return booleanPlayingGoToAlbum;
	}

	public static void setBooleanPlayingGoToAlbum(boolean booleanPlayingGoToAlbum) {
		StaticCommonClass.booleanPlayingGoToAlbum = booleanPlayingGoToAlbum;
	}

	private static boolean booleanfromGoToAlbum= false;
	
	public static boolean isBooleanfromGoToAlbum() {
		return booleanfromGoToAlbum;
	}

	public static void setBooleanfromGoToAlbum(boolean booleanfromGoToAlbum) {
		StaticCommonClass.booleanfromGoToAlbum = booleanfromGoToAlbum;
	}	
	
	/**
	 * Raw Vector, like every Vector field below, so any element type can be stored and readers
	 * must cast what they take out.
	 */
	private static Vector goToAlbumSongList = new Vector();
	public static Vector getGoToAlbumSongList() {
		return goToAlbumSongList;
	}

	public static void setGoToAlbumSongList(Vector goToAlbumSongList) {
		StaticCommonClass.goToAlbumSongList = goToAlbumSongList;
	}
	
	/**
	 * Kept as a String that starts at "0" until a setter stores another value.
	 */
	private static String selectedPlayAllShuffleId = "0"; 
	
	public static String getSelectedPlayAllShuffleId() {
		return selectedPlayAllShuffleId;
	}
	
	public static void setSelectedPlayAllShuffleId(String selectedPlayAllShuffleId) {
		StaticCommonClass.selectedPlayAllShuffleId = selectedPlayAllShuffleId;
	}
	
	/**
	 * Starts as an empty string rather than null, so reads before any set get "".
	 */
	private static String stringLyrics = "";
	
	public static String getStringLyrics() {
		return stringLyrics;
	}
	public static void setStringLyrics(String stringLyrics) {
		StaticCommonClass.stringLyrics = stringLyrics;
	}
	/**
	 * Has no initializer, so it is null until setMoreDevotionalSelectedGod runs; the search
	 * strings declared further down start null the same way, and readers must allow for that.
	 */
	private static String moreDevotionalSelectedGod ;
	
	public static String getMoreDevotionalSelectedGod() {
		return moreDevotionalSelectedGod;
	}

	public static void setMoreDevotionalSelectedGod(
			String moreDevotionalSelectedGod) {
		StaticCommonClass.moreDevotionalSelectedGod = moreDevotionalSelectedGod;
	}
	
	/**
	 * The devotional section keeps god, album and song listings plus an offset, a total size and a
	 * page number, each stored and returned unchanged.
	 */
	private static Vector moreDevotionalGodListing = new Vector();
	
	public static Vector getMoreDevotionalGodListing() {
		return moreDevotionalGodListing;
	}
	
	public static void setMoreDevotionalGodListing(
			Vector moreDevotionalGodListing) {
		StaticCommonClass.moreDevotionalGodListing = moreDevotionalGodListing;
	}
	
	private static Vector moreDevotionalAlbumListing = new Vector();
	
	public static Vector getMoreDevotionalAlbumListing() {
		return moreDevotionalAlbumListing;
	}
	
	public static void setMoreDevotionalAlbumListing(
			Vector moreDevotionalAlbumListing) {
		StaticCommonClass.moreDevotionalAlbumListing = moreDevotionalAlbumListing;
	}
	
	private static Vector moreDevotionalSongListing = new Vector();
	
	public static Vector getMoreDevotionalSongListing() {
		return moreDevotionalSongListing;
	}
	
	public static void setMoreDevotionalSongListing(
			Vector moreDevotionalSongListing) {
		StaticCommonClass.moreDevotionalSongListing = moreDevotionalSongListing;
	}
	/**
	 * Offsets start at 0 while the page numbers start at 1; the class stores whatever the caller
	 * passes and checks no range or relation between offset, page and total size.
	 */
	private static int moreDevotionalSongListOffSetPos = 0;

	public static int getMoreDevotionalSongListOffSetPos() {
		return moreDevotionalSongListOffSetPos;
	}

	public static void setMoreDevotionalSongListOffSetPos(
			int moreDevotionalSongListOffSetPos) {
		StaticCommonClass.moreDevotionalSongListOffSetPos = moreDevotionalSongListOffSetPos;
	}
	
	/**
	 * Starts at 0 and holds only what setTotSizeMoreDevotionalResult last stored; it is not
	 * computed from the listings.
	 */
	private static int totSizeMoreDevotionalResult = 0;

	public static int getTotSizeMoreDevotionalResult() {
		return totSizeMoreDevotionalResult;
	}

	public static void setTotSizeMoreDevotionalResult(
			int totSizeMoreDevotionalResult) {
		StaticCommonClass.totSizeMoreDevotionalResult = totSizeMoreDevotionalResult;
	}
	private static int pageNumberMoreDevotionalResult = 1;

	public static int getPageNumberMoreDevotionalResult() {
		return pageNumberMoreDevotionalResult;
	}
	
	public static void setPageNumberMoreDevotionalResult(
			int pageNumberMoreDevotionalResult) {
		StaticCommonClass.pageNumberMoreDevotionalResult = pageNumberMoreDevotionalResult;
	}
	static int count = 0;
	
	
	/**
	 * Menu selection index starting at 0.
	 */
	private static int mSelectedMenuItem = 0;
	
	public static int getmSelectedMenuItem() {
		return mSelectedMenuItem;
	}
	
	public static void setmSelectedMenuItem(int mSelectedMenuItem) {
		StaticCommonClass.mSelectedMenuItem = mSelectedMenuItem;
	}
	
	/**
	 * Writes the same field as setmSelectedMenuItem, so whichever of the two runs last decides the
	 * value.
	 */
	public static void setmSelectedMenuItem2(int mSelectedMenuItem2) {
		StaticCommonClass.mSelectedMenuItem = mSelectedMenuItem2;
	}
	
	
	/**
	 * Category browsing repeats the devotional layout: film list, song list, zero-based offset,
	 * total size and a page number starting at 1.
	 */
	private static Vector moreCategoryFilmListing = new Vector();

	public static Vector getMoreCategoryFilmListing() {
		return moreCategoryFilmListing;
	}

	public static void setMoreCategoryFilmListing(
			Vector moreCategoryFilmListing) {
		StaticCommonClass.moreCategoryFilmListing = moreCategoryFilmListing;
	}
	
	private static Vector moreCategorySongListing = new Vector();

	public static Vector getMoreCategorySongListing() {
		return moreCategorySongListing;
	}

	public static void setMoreCategorySongListing(
			Vector moreCategorySongListing) {
		StaticCommonClass.moreCategorySongListing = moreCategorySongListing;
	}
	private static int moreCategorySongListOffSetPos = 0;

	public static int getMoreCategorySongListOffSetPos() {
		return moreCategorySongListOffSetPos;
	}

	public static void setMoreCategorySongListOffSetPos(
			int moreCategorySongListOffSetPos) {
		StaticCommonClass.moreCategorySongListOffSetPos = moreCategorySongListOffSetPos;
	}
	private static int totSizeMoreCategoryResult = 0;

	public static int getTotSizeMoreCategoryResult() {
		return totSizeMoreCategoryResult;
	}

	public static void setTotSizeMoreCategoryResult(int totSizeMoreCategoryResult) {
		StaticCommonClass.totSizeMoreCategoryResult = totSizeMoreCategoryResult;
	}
	private static int pageNumberMoreCategoryResult = 1;

	public static int getPageNumberMoreCategoryResult() {
		return pageNumberMoreCategoryResult;
	}
	
	public static void setPageNumberMoreCategoryResult(
			int pageNumberMoreCategoryResult) {
		StaticCommonClass.pageNumberMoreCategoryResult = pageNumberMoreCategoryResult;
	}
	/**
	 * Search keys for category and movie-index browsing; all three start null.
	 */
	private static String searchLetterCategory;

	public static String getSearchLetterCategory() {
		return searchLetterCategory;
	}

	public static void setSearchLetterCategory(String searchLetterCategory) {
		StaticCommonClass.searchLetterCategory = searchLetterCategory;
	}
	
	private static String searchSelectedCategory;

	public static String getSearchSelectedCategory() {
		return searchSelectedCategory;
	}

	public static void setSearchSelectedCategory(String searchSelectedCategory) {
		StaticCommonClass.searchSelectedCategory = searchSelectedCategory;
	}
	private static String searchLetterMovieIndex ;

	public static String getSearchLetterMovieIndex() {
		return searchLetterMovieIndex;
	}

	public static void setSearchLetterMovieIndex(String searchLetterMovieIndex) {
		StaticCommonClass.searchLetterMovieIndex = searchLetterMovieIndex;
	}
	/**
	 * Movie-index browsing follows the same pattern of film list, song list, offset, total and
	 * page number.
	 */
	private static Vector moreMovieIndexFilmListing = new Vector();

	public static Vector getMoreMovieIndexFilmListing() {
		return moreMovieIndexFilmListing;
	}

	public static void setMoreMovieIndexFilmListing(
			Vector moreMovieIndexFilmListing) {
		StaticCommonClass.moreMovieIndexFilmListing = moreMovieIndexFilmListing;
	}
	private static Vector moreMovieIndexSongListing = new Vector();

	public static Vector getMoreMovieIndexSongListing() {
		return moreMovieIndexSongListing;
	}

	public static void setMoreMovieIndexSongListing(
			Vector moreMovieIndexSongListing) {
		StaticCommonClass.moreMovieIndexSongListing = moreMovieIndexSongListing;
	}
	private static int moreMovieIndexSongListOffSetPos = 0;

	public static int getMoreMovieIndexSongListOffSetPos() {
		return moreMovieIndexSongListOffSetPos;
	}

	public static void setMoreMovieIndexSongListOffSetPos(
			int moreMovieIndexSongListOffSetPos) {
		StaticCommonClass.moreMovieIndexSongListOffSetPos = moreMovieIndexSongListOffSetPos;
	}
	private static int totSizeMoreMovieindexResult = 0;

	public static int getTotSizeMoreMovieindexResult() {
		return totSizeMoreMovieindexResult;
	}

	public static void setTotSizeMoreMovieindexResult(
			int totSizeMoreMovieindexResult) {
		StaticCommonClass.totSizeMoreMovieindexResult = totSizeMoreMovieindexResult;
	}
	private static int pageNumberMoreMovieIndexResult = 1;

	public static int getPageNumberMoreMovieIndexResult() {
		return pageNumberMoreMovieIndexResult;
	}

	public static void setPageNumberMoreMovieIndexResult(
			int pageNumberMoreMovieIndexResult) {
		StaticCommonClass.pageNumberMoreMovieIndexResult = pageNumberMoreMovieIndexResult;
	}
	/**
	 * Singer search keeps its own term, page number, song list, total size and offset, separate
	 * from the other searches, so changing one search leaves the others as they were.
	 */
	private static String searchStringSinger ;

	public static String getSearchStringSinger() {
		return searchStringSinger;
	}

	public static void setSearchStringSinger(String searchStringSinger) {
		StaticCommonClass.searchStringSinger = searchStringSinger;
	}
	private static int pageNumberSearchSingerResult = 1;

	public static int getPageNumberSearchSingerResult() {
		return pageNumberSearchSingerResult;
	}

	public static void setPageNumberSearchSingerResult(
			int pageNumberSearchSingerResult) {
		StaticCommonClass.pageNumberSearchSingerResult = pageNumberSearchSingerResult;
	}
	private static Vector searchSingerSongList = new Vector();

	public static Vector getSearchSingerSongList() {
		return searchSingerSongList;
	}

	public static void setSearchSingerSongList(
			Vector searchSingerSongList) {
		StaticCommonClass.searchSingerSongList = searchSingerSongList;
	}
	private static int totSizeSingerSearchResult = 0;

	public static int getTotSizeSingerSearchResult() {
		return totSizeSingerSearchResult;
	}

	public static void setTotSizeSingerSearchResult(int totSizeSingerSearchResult) {
		StaticCommonClass.totSizeSingerSearchResult = totSizeSingerSearchResult;
	}
	private static int singerSearchListPaginationOffSetPos = 0;

	public static int getSingerSearchListPaginationOffSetPos() {
		return singerSearchListPaginationOffSetPos;
	}

	public static void setSingerSearchListPaginationOffSetPos(
			int singerSearchListPaginationOffSetPos) {
		StaticCommonClass.singerSearchListPaginationOffSetPos = singerSearchListPaginationOffSetPos;
	}
	/**
	 * Song-title search has its own offset, total, list, page number and term, kept apart from the
	 * singer search above.
	 */
	private static int songTitleSearchListPaginationOffSetPos = 0;

	public static int getSongTitleSearchListPaginationOffSetPos() {
		return songTitleSearchListPaginationOffSetPos;
	}

	public static void setSongTitleSearchListPaginationOffSetPos(
			int songTitleSearchListPaginationOffSetPos) {
		StaticCommonClass.songTitleSearchListPaginationOffSetPos = songTitleSearchListPaginationOffSetPos;
	}
private static int totSizeSongTitleSearchResult = 0;
	
public static int getTotSizeSongTitleSearchResult() {
	return totSizeSongTitleSearchResult;
}

public static void setTotSizeSongTitleSearchResult(
		int totSizeSongTitleSearchResult) {
	StaticCommonClass.totSizeSongTitleSearchResult = totSizeSongTitleSearchResult;
}
	
	private static Vector searchSongTitleSongList = new Vector();

	public static Vector getSearchSongTitleSongList() {
		return searchSongTitleSongList;
	}

	public static void setSearchSongTitleSongList(
			Vector searchSongTitleSongList) {
		StaticCommonClass.searchSongTitleSongList = searchSongTitleSongList;
	}
	
	private static int pageNumberSearchSongTitleResult = 1;

	public static int getPageNumberSearchSongTitleResult() {
		return pageNumberSearchSongTitleResult;
	}
	
	public static void setPageNumberSearchSongTitleResult(
			int pageNumberSearchSongTitleResult) {
		StaticCommonClass.pageNumberSearchSongTitleResult = pageNumberSearchSongTitleResult;
	}
	
	private static String searchStringSongTitle;
	
	public static String getSearchStringSongTitle() {
		return searchStringSongTitle;
	}
	
	public static void setSearchStringSongTitle(String searchStringSongTitle) {
		StaticCommonClass.searchStringSongTitle = searchStringSongTitle;
	}

	/**
	 * Album search keeps a song list and a separate film list further down, along with its own
	 * page, term, total and offset.
	 */
	private static Vector searchAlbumSongList = new Vector();
	
	public static Vector getSearchAlbumSongList() {
		return searchAlbumSongList;
	}

	public static void setSearchAlbumSongList(
			Vector searchAlbumSongList) {
		StaticCommonClass.searchAlbumSongList = searchAlbumSongList;
	}
private static int pageNumberSearchAlbumResult = 1;
	
	public static int getPageNumberSearchAlbumResult() {
		return pageNumberSearchAlbumResult;
	}

	public static void setPageNumberSearchAlbumResult(
			int pageNumberSearchAlbumResult) {
		StaticCommonClass.pageNumberSearchAlbumResult = pageNumberSearchAlbumResult;
	}

	
	/**
	 * Starts as "te" and stays non-null unless a caller stores null.
	 */
	private static String languageString = "te";
	
	public static String getLanguageString() {
		return languageString;
	}

	public static void setLanguageString(String languageString) {
		StaticCommonClass.languageString = languageString;
	}

private static String searchStringAlbum;
	
	public static String getSearchStringAlbum() {
		return searchStringAlbum;
	}
	
	public static void setSearchStringAlbum(String searchStringAlbum) {
		StaticCommonClass.searchStringAlbum = searchStringAlbum;
	}
	
	private static int totSizeAlbumSearchResult = 0;
	
	public static int getTotSizeAlbumSearchResult() {
		return totSizeAlbumSearchResult;
	}

	public static void setTotSizeAlbumSearchResult(int totSizeAlbumSearchResult) {
		StaticCommonClass.totSizeAlbumSearchResult = totSizeAlbumSearchResult;
	}
private static int albumSearchListPaginationOffSetPos = 0;
	
	public static int getAlbumSearchListPaginationOffSetPos() {
		return albumSearchListPaginationOffSetPos;
	}
	
	public static void setAlbumSearchListPaginationOffSetPos(
			int albumSearchListPaginationOffSetPos) {
		StaticCommonClass.albumSearchListPaginationOffSetPos = albumSearchListPaginationOffSetPos;
	}
	
/**
 * Second album-search list, kept apart from searchAlbumSongList so setting one leaves the other
 * unchanged.
 */
private static Vector searchAlbumFilmList = new Vector();


public static Vector getSearchAlbumFilmList() {
	return searchAlbumFilmList;
}

public static void setSearchAlbumFilmList(
		Vector searchAlbumFilmList) {
	StaticCommonClass.searchAlbumFilmList = searchAlbumFilmList;
}
	
/**
 * Radio keeps a grouped list and a flat song list as two independent Vectors; setting one does not
 * touch the other.
 */
private static Vector radioSongListGroup = new Vector();

public static Vector getRadioSongListGroup() {
	return radioSongListGroup;
}

public static void setRadioSongListGroup(Vector radioSongListGroup) {
	StaticCommonClass.radioSongListGroup = radioSongListGroup;
}	

private static Vector radioSongList = new Vector();


public static Vector getRadioSongList() {
	return radioSongList;
}

public static void setRadioSongList(Vector radioSongList) {
	StaticCommonClass.radioSongList = radioSongList;
}
/**
 * Starts at -1 rather than 0 until setFilmsSlected stores a value.
 */
private static int filmsSlected = -1;


public static int getFilmsSlected() {
	return filmsSlected;
}

public static void setFilmsSlected(int filmsSlected) {
	StaticCommonClass.filmsSlected = filmsSlected;
}	

/**
 * Top-ten, latest-film and latest-song lists are separate Vectors, each replaced only through its
 * own setter.
 */
private static Vector topTenSongList = new Vector();

public static Vector getTopTenSongList() {
	return topTenSongList;
}

public static void setTopTenSongList(Vector topTenSongList) {
	StaticCommonClass.topTenSongList = topTenSongList;
}

private static Vector filmListLatest = new Vector();

public static Vector getFilmListLatest() {
	return filmListLatest;
}

public static void setFilmListLatest(Vector filmListLatest) {
	StaticCommonClass.filmListLatest = filmListLatest;
}	


private static Vector latestSongList = new Vector();


public static Vector getLatestSongList() {
	return latestSongList;
}
public static void setLatestSongList(Vector latestSongList) {
	StaticCommonClass.latestSongList = latestSongList;
}


/**
 * Starts at 1 until set.
 */
private static int selectedCategory = 1;

public static int getSelectedCategory() {
	return selectedCategory;
}
public static void setSelectedCategory(int selectedCategory) {
	StaticCommonClass.selectedCategory = selectedCategory;
}
/**
 * Play-all and shuffle are independent flags; setting one leaves the other as it was.
 */
private static boolean playAllStatus=false;
public static boolean isPlayAllStatus() {
	return playAllStatus;
}
public static void setPlayAllStatus(boolean playAllStatus) {
	StaticCommonClass.playAllStatus = playAllStatus;
}

private static boolean shuffleStatus=false;
public static boolean isShuffleStatus() {
	return shuffleStatus;
}
public static void setShuffleStatus(boolean shuffleStatus) {
	StaticCommonClass.shuffleStatus = shuffleStatus;
}
/**
 * Starts at 0 and is stored as given, with no bounds check against the size of songList.
 */
private static int currentPosition=0;
public static int getCurrentPosition() {
	return currentPosition;
}
public static void setCurrentPosition(int currentPosition) {
	StaticCommonClass.currentPosition = currentPosition;
}

// Holds song beans and, via addSong, boxed positions
static Vector songList = new Vector();

/**
 * Starts false; stored separately from songList and changed only by setQueue.
 */
private static boolean queue = false;

public static boolean isQueue() {
	return queue;
}
public static void setQueue(boolean queue) {
	StaticCommonClass.queue = queue;
}
/**
 * Returns the live Vector, so edits made through it are seen by deleteSong, addSong and every
 * other holder.
 */
public static Vector getSongList(){
	return songList;
}

/**
 * Replaces the shared reference; addSongList, deleteSong, addSong and clearSongList then act on
 * list, while holders of the previous Vector keep its contents. Passing null makes those methods
 * throw NullPointerException.
 */
public static void setSongList(Vector list){
	songList = list;
}
/**
 * Appends every element of addList at the end in addList's order; duplicates are kept, and a null
 * addList throws NullPointerException.
 */
public static void addSongList(Vector addList){
	songList.addAll(addList);
}
/**
 * Overload picked at compile time by argument type; appends the one bean at the end.
 */
public static void addSongList(BeanClass bean) {
	songList.add(bean);
}

/**
 * Removes by index through Vector.remove(int), shifting later entries down one place; with five
 * entries, deleteSong(1) moves those at 2..4 to 1..3. An index below 0 or at or past the size
 * throws ArrayIndexOutOfBoundsException.
 */
public static void deleteSong(int pos) {
	songList.remove(pos);
}
/**
 * The int is autoboxed and passed to Vector.add(Object), which appends an Integer at the end;
 * addSong(3) on a two-entry list gives a third entry holding 3.
 */
public static void addSong(int pos) {
	songList.add(pos);
}
/**
 * Empties the existing Vector in place, so every reference obtained from getSongList also sees it
 * empty, unlike setSongList, which swaps the object.
 */
public static void clearSongList() {
	songList.removeAllElements();
}

}
