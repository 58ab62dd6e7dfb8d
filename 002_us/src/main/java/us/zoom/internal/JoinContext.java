package us.zoom.internal;

/**
 * join conference context.
 *
 */
public class JoinContext {
	
	/**
	 * mandatory parameter
	 * must set something. 
	 * 
	 * the meeting number or join link of meeting you will join .
	 */
	public String sessionName = "";
	
	/**
	 * only need set when sessionName is meeting number and 
	 * your meeting setting is set as need password when join it.
	 */
	public String sessionPsw = "";
	
	/**
	 * The userName who join meeting.
	 */
	public String userName = "";
	
	/**
	 * (Optional)
	 * The token is used to join a meeting that no password is required or 
	 * password has been configured.
	 * default is null means invalid token.
	 */
	public String token;
	
	/**
	 * current video option , default is video connect.
	 */
	public VideoOption videoOption;
	/**
	 * current audio option , default is audio connect & unmute.
	 */
	public AudioOption audioOption;
	
	/**
	 * JoinContext construct func
	 */
	public JoinContext() {
		// Both options are created here, so neither field is null on a new instance unless a
		// caller clears it.
		videoOption = new VideoOption();
		audioOption = new AudioOption();
	}
}
