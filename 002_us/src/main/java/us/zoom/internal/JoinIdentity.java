package us.zoom.internal;

/**
 * identity information used when joining a conference.
 */
public class JoinIdentity {
	/**
	 * user name
	 */
	public String userName = null;
	/**
	 * telephone or email.
	 */
	public String userId = null;
	/**
	 * Kept separate from userAccessToken; the two tokens are not interchangeable.
	 */
	public String userToken = null;
	/**
	 * alc token
	 */
	public String userAccessToken = null;
}
