/*
 * Maps the sort order DESC to the server's integer 1.
 */
package brarilia.protocol;

public enum ENUM_SORT_VALUE {
	DESC(1);

	private final int value;

	ENUM_SORT_VALUE(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
