/*
 * Maps shop sort keys to the server's integers: POPULAR 1, CREDIT 2.
 */
package brarilia.protocol;

public enum ENUM_SORT_KEY {
	POPULAR(1), CREDIT(2);

	private final int value;

	ENUM_SORT_KEY(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
