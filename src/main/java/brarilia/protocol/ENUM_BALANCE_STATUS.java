/*
 * Maps balance status to the server's integers: ALL 0, IN 1, OUT 2.
 */
package brarilia.protocol;

public enum ENUM_BALANCE_STATUS {
	ALL(0), IN(1), OUT(2);

	private final int value;

	ENUM_BALANCE_STATUS(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
