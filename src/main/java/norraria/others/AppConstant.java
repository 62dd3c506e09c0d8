/*
 * Shared toast message strings and an enum that maps each permission constant to its Facebook
 * permission string.
 */
package norraria.others;

public class AppConstant {
	
	public static final String ALREADY_LOGIN="You are already login";
	public static final String POST_CANCEL="Post not posted successfully";
	public static final String REQUEST_FOR_LOGIN_WITH_FACEBOOK="Please Login With Facebook";
	
	/**
	 * Each constant carries the exact permission string, so read it through getPermission rather
	 * than name(); names such as USER_FRIEND differ from their strings.
	 */
	public enum PERMISSIONS {
		
		USER_FRIEND("user_friends"), 
		USER_STATUS("user_status"), 
		PUBLIC_PROFILE("public_profile"), 
		PUBLISH_ACTION("publish_actions"), 
		USER_BIRTHDAY("user_birthday"), 
		USER_EVENT("user_events"), 
		USER_HOMETOWN("user_hometown"),
		EMAIL("email");
		
	    private String permission;
	    public String getPermission() {
			return permission;
		}
		PERMISSIONS(String permission) {
	        this.permission = permission;
	     }
	}
}
