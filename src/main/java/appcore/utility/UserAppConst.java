package appcore.utility;

public class UserAppConst {
	/** Name of the SharedPreferences that hold the session and the users' avatar paths. */
	public static final String USER_DATA = "userData";
}
