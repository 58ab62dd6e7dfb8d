/*
 * Enum of raw-data buffer kinds, each carrying the int code 1, 2 or 3 that intValue returns.
 */
package us.zoom.rawdatarender;

/**
 * buffer Type
 */
public enum RawDataBufferType {
	BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3);

	final int value;

	RawDataBufferType(int value) {
		this.value = value;
	}

	public final int intValue() {
		return value;
	}
}
