/*
 * Holds the values that describe one notification: its type, texts, images, theme details, click
 * action and routing data. Instances are filled in through the nested Builder, whose setters write
 * straight into a single Content object and return the builder for chaining; build hands that same
 * object back. The string constants name the notification types and click actions that other code
 * compares against the action and type fields, as Helper does for the daily-game and fb-popup
 * actions.
 */
package com.fendedex.kingdom.wordsearch.firebase.notifications;

public class Content {

    //notification Types
    public static final String TYPE_DAILY_QUEST="daily_quest";
    public static final String TYPE_THEME_COMPLETE="theme_complete";
    public static final String TYPE_WORD_REVEAL="reveal_word";
    public static final String TYPE_BIG_TXT="big_txt";
    public static final String TYPE_BIG_IMG="big_img";

    //notification actions
    public static final String ACTION_HOME = "home";
    public static final String ACTION_LAST_THEME = "last_theme";
    public static final String ACTION_LAST_THEME_GAME = "last_theme_game";
    public static final String ACTION_HOME_WITH_SHOP = "home_with_shop";
    public static final String ACTION_DAILY_GAME = "daily_game";
    public static final String ACTION_CUSTOM_POPUP="custom_popup";
    public static final String ACTION_FB_POPUP="fb_popup";

    //notification data
    private int themeResDrawable;
    /**
     * Starts at Sender.ID_NORMAL and changes only through setNotifId with a positive id.
     */
    private int notifId=Sender.ID_NORMAL;
    /**
     * extraData holds a '##'-separated string, and Helper.invalidAction reads its fourth part as a
     * follow-up action.
     */
    private String themeName,bigText,bigImgUri,iconUri,notifType,themeId,extraData;
    private String title,text,action,actionUrl,actionFlow,versionCode;

    public String getTitle() {
        return title;
    }

    /**
     * A null or empty text falls back to a fixed default, so this getter never returns null or an
     * empty string.
     */
    public String getText() {
        if (text!=null && !text.isEmpty()) {
            return text;
        } else {
            return "Word Search";
        }
    }

    public String getBigText() {
        return bigText;
    }

    public String getBigImgUri() {
        return bigImgUri;
    }

    public String getNotifType() {
        return notifType;
    }


    public String getIconUri() {
        return iconUri;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getThemeResDrawable() {
        return themeResDrawable;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getAction() {
        return action;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getNotifId() {
        return notifId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getActionFlow() {
        return actionFlow;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public static class Builder {

        /**
         * The single instance every setter mutates; build does not copy it, so setters called
         * after build still change the returned Content, and repeated build calls return the same
         * object.
         */
        private Content mContent;

        public Builder() {
            mContent = new Content();
        }

        public Content build() {
            return mContent;
        }

        public Builder setTitle(String title) {
            mContent.title = title;
            return this;
        }

        public Builder setText(String text) {
            mContent.text = text;
            return this;
        }

        public Builder setBigText(String bigBody) {
            mContent.bigText = bigBody;
            return this;
        }

        public Builder setBigImgUri(String bigImgUri) {
            mContent.bigImgUri = bigImgUri;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            mContent.iconUri = iconUri;
            return this;
        }

        /**
         * Fills the notifType field read by getNotifType, despite the shorter setter name.
         */
        public Builder setType(String type) {
            mContent.notifType = type;
            return this;
        }

        public Builder setThemeName(String themeName) {
            mContent.themeName = themeName;
            return this;
        }

        public Builder setThemeId(String themeId) {
            mContent.themeId = themeId;
            return this;
        }

        public Builder setThemeResDrawable(int drawable) {
            mContent.themeResDrawable = drawable;
            return this;
        }

        /**
         * Sets the action that Helper.invalidAction checks against ACTION_FB_POPUP and
         * ACTION_DAILY_GAME.
         */
        public Builder setNotifAction(String action) {
            mContent.action = action;
            return this;
        }


        public Builder setExtraData(String extraData) {
            mContent.extraData = extraData;
            return this;
        }

        /**
         * Zero or negative ids are ignored and the previous id is kept; for example, setNotifId(0)
         * leaves Sender.ID_NORMAL, while setNotifId(7) sets 7.
         */
        public Builder setNotifId(int id) {
            if (id > 0) {
                mContent.notifId = id;
            }
            return this;
        }

        public Builder setActionUrl(String actionUrl) {
            mContent.actionUrl = actionUrl;
            return this;
        }

        public Builder setActionFlow(String flow) {
            mContent.actionFlow = flow;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            mContent.versionCode = versionCode;
            return this;
        }
    }


}
