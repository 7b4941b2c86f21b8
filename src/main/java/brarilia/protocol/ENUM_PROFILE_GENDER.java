/*
 * Maps the profile gender MALE to the server's integer 1.
 */
package brarilia.protocol;

public enum ENUM_PROFILE_GENDER {
	MALE(1);

	private final int value;

	ENUM_PROFILE_GENDER(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
