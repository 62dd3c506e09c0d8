/*
 * Collects the fixed endpoint and asset addresses the app calls, as string constants. Nothing here
 * builds or checks them, so callers use them as they stand or append to them.
 */
package com.fendedex.kingdom.wordsearch.utilities;

public class Urls {

	public static final String URL_SERVICE_HOME = "http://games-server.example:8080/WordSearchKingdomClientService/HomeServlet";
	public static final String URL_SERVICE_STATS = "http://games-server.example:8080/WordSearchKingdomClientService/StatsServlet";
	/**
	 * This is the only service endpoint here that uses HTTPS, and it is on a different port from
	 * the plain-HTTP services.
	 */
	public static final String URL_SERVICE_BASIC_STATS = "https://games-server.example:8443/WordSearchKingdomClientService/StatsServlet";
	public static final String URL_SERVICE_DAILY_QUEST_FETCH = "http://games-server.example:8080/WordSearchKingdomClientService/DailyQuest";
	public static final String URL_SERVICE_LOG_EVENTS = "http://log-server.example:8080/LoggingService/Logger";
    public static final String URL_SERVICE_NANO_STORIES = "http://games-server.example:8080/WordSearchKingdomClientService/StoryServlet";


	/**
	 * The three image base addresses end in a slash, so a file name can be appended directly.
	 */
	public static final String URL_BASE_NANO_TALES = "https://YOUR_FIREBASE_PROJECT_ID.firebaseapp.com/images/liltails/";
    public static final String URL_BASE_NANO_TALES_PZL = "https://YOUR_FIREBASE_PROJECT_ID.firebaseapp.com/images/liltailspuzzles/";
    public static final String URL_BASE_STORY_IMAGES = "https://YOUR_FIREBASE_PROJECT_ID.firebaseapp.com/images/";

	public final static String URL_DAILY_QUEST_PZL_DOWNLOAD = "http://games-server.example:8080/docs/Android/wordsearchsimple/";
	public static final String URL_BASE_SERVER_QUERY_VERSION = "http://games-server.example:8080/WordSearchKingdomClientService/queryFile";

	public final static String URL_IMG_WORDSEARCH_WITH_LOGO = "http://games-server.example:8080/docs/Android/wordsearchsimple/fb/hollywood.jpg";
	public final static String URL_IMG_PLAY_WORDSEARCH = "http://games-server.example:8080/docs/Android/wordsearchsimple/fb/wordsearchsimple.jpg";

	public final static String URL_WORDSEARCH_HOME = "http://studio-site.example/wordsearchblind.html";

	public final static String URL_ADS_CONFIG = "http://games-server.example:8080/docs/Android/wordsearchsimple/wssconfig.properties";
    /**
     * This address already carries a query parameter, so any further parameters must be joined
     * with '&' and not '?'.
     */
    public static final String URL_STORIES_CONFIG = "http://games-server.example:8080/WordSearchKingdomClientService/ConfigServlet?c=config";

	/**
	 * A compile-time constant, so javac folds any branch that tests it.
	 */
	public static final boolean isProductionUrl = true;

}
