/*
 * String constants for the key names of server requests, grouped into nested classes by section.
 * In Header, Device, User and Data, NAME holds the section's own key and the other constants are
 * keys inside it, while GameStats and CallNames have no NAME. The nested classes are not static,
 * but their fields are compile-time constants, so they are read as ServerRequest.Header.NAME and
 * so on without any instance.
 */
package com.fendedex.kingdom.wordsearch.util;

public class ServerRequest {

    public class Header {
        public static final String NAME = "header";
        public static final String CALLNAME = "callName";
        public static final String CALLTYPE = "callType";
        public static final String MSD = "msd";
        public static final String VERSION_NAME = "versionName";
    }

    public class Device {
        public static final String NAME = "device";
        /**
         * Same string "type" as User.TYPE; the two differ only by the group they sit in.
         */
        public static final String TYPE = "type";
        public static final String OS = "os";
        public static final String MODEL = "model";
        public static final String TIME_ZONE = "timeZone";
        public static final String LOCALE = "locale";
    }

    public class User {
        public static final String NAME = "user";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String FB_ID = "fbId";
        public static final String FB_NAME = "fbName";
        public static final String FB_MAIL = "fbEmail";
        public static final String FB_FRIENDS = "fbFriends";
    }

    /**
     * Data.STATUS holds "status", as do GameStats.STATUS and both STATUS keys in ServerResponse.
     */
    public class Data {
        public static final String NAME = "data";
        public static final String APP_NAME = "appNm";
        public static final String PACK_ID = "packId";
        public static final String GUEST_ID = "guestId";
        public static final String GCM_KEY = "gcmKey";
        public static final String EVENTID = "eId";
        public static final String OFFSET = "offset";
        public static final String RANGE = "range";
        public static final String DATE = "date";
        public static final String REFRER = "refrer";
        public static final String INSTANCE_ID = "instanceId";
        public static final String COUNTRY = "country";
        public static final String STATUS = "status";
        public static final String PROPERTY1 = "property1";
        public static final String PROPERTY2 = "property2";

        public static final String PROPERTY3 = "property3";
        public static final String PROPERTY4 = "property4";
    }

    /**
     * BASIC_STATS and THEMES_STATS are snake_case, while the matching ServerResponse keys are
     * "basicStats" and "themeStats", so the two sets are not interchangeable.
     */
    public class GameStats {

        public static final String BASIC_STATS = "basic_stats";
        public static final String THEMES_STATS = "themes_stats";
        public static final String STATUS = "status";
        public static final String LEVEL = "level";
        public static final String TOTAL_OPEN = "totalOpen";
        public static final String TOTAL_SCORE = "totalScore";
        /**
         * The constant is TOTAL_HINTS but its value is plain "hints", the same string as
         * ServerResponse.Data.HINTS.
         */
        public static final String TOTAL_HINTS = "hints";
        public static final String CURRENT_HINT_INDEX = "currentHintsIndex";
        public static final String THEME = "theme";
        /**
         * "currentHintsIndex" and "currentWordIndex" match ServerResponse.Data.CHI and CWI
         * exactly.
         */
        public static final String CURRENT_WORD_INDEX = "currentWordIndex";

    }

    /**
     * Names and values don't always match, as UPDATE_BASIC_STATS_COINS holds "inApp" and
     * FETCH_DAILY_QUEST holds "get_quest_status"; code using a constant reads its value, not its
     * name.
     */
    public class CallNames {
        public static final String REGISTER_USER = "register";
        public static final String UPDATE_GAME_STATS = "update_stats";
        public static final String SYNC_WITH_FB = "syncWithFb";
        public static final String FETCH_GAME_STATS = "fetch_stats";
        public static final String UPDATE_BASIC_STATS_COINS = "inApp";
        public static final String CALLNAME_UPDATE_BASIC_STATS = "update_basic_stats";
        public static final String CALLNAME_UPDATE_STATS_ALL = "update_stats_all";
        public static final String CALLNAME_EVENT_LOG = "event";
        public static final String CALLNAME_GET_NANO_STORY = "get_story";
        public static final String CALLNAME_UPDATE_GCM = "update_gcm_key";
        public static final String FETCH_DAILY_QUEST = "get_quest_status";
        public static final String UPDATE_DAILY_QUEST = "update_quest";
        public static final String UPDATE_FB_DATA = "update_fb_data";
    }
}
