/*
 * Wraps a native byte codec reached through a handle held in the handle field. The constructor
 * calls init, which releases any earlier handle before the native side opens a new one; release
 * finalizes it and resets it to 0. compress and extract check the input in Java, then pass the
 * handle and the caller's one-element errorCode array to native code, and getErrorMessage turns
 * any code into text.
 */
package cn.gardario.utils;

public class UscTtsCodec {

	public static final boolean FLAG_TRUE = true;
	public static final boolean FLAG_FALSE = false;

	// 相应透传模块返回码
	public static final int SUCCESS = -10000;
	public static final int INPUT_PARAMS_INVALID = -9999;
	public static final int INTERNAL_CALL_INVALID = -9998;
	public static final int SOURCE_DATA_ERROR = -9997;
	public static final int ENCODE_ERROR = -9996;
	public static final int DECODE_ERROR = -9995;

	// JNI接口相关透传模块返回码
	public static final int JNI_INPUT_NULL_INVALID = -9994;
	public static final int JNI_INPUT_HANDLE_ZERO = -9993;
	public static final int JNI_INPUT_SOURCE_LENGTH_INVALID = -9992;
	public static final int JNI_INPUT_MODE_INVALID = -9991;

	// JAVA 相关调用相关透传模块返回码
	public static final int JAVA_INPUT_NULL_INVALID = -9990;
	public static final int JAVA_INPUT_BYTE_LENGTH_ZERO = -9989;
	public static final int JAVA_OUTPUT_BYTE_LENGTH_ZERO = -9988;

	/**
	 * Zero means no native handle is open; release then skips CodecFini and returns SUCCESS.
	 */
	public long handle = 0;

	public UscTtsCodec() {
		handle = 0;
		// Opens a handle with the flag false.
		init(FLAG_FALSE);
	}

	/**
	 * Writes the opened handle into element 0 of the array.
	 */
	private native int CodecInit(long paramArrayOfLong[], boolean flag);

	private native int CodecFini(long paramLong);

	private native byte[] CodecCompress(long paramLong,
			byte paramArrayOfByte[], int paramArrayOfInt[]);

	private native byte[] CodecExtract(long paramLong,
			byte paramArrayOfByte[], int paramArrayOfInt[]);

	public int release() {
		int err = SUCCESS;
		if (0 != handle) {
			err = CodecFini(handle);
			handle = 0;
		}
		return err;
	}

	public int init(boolean isTTS) {
		long longBuffer[] = new long[1];

		// Frees a handle from an earlier init so repeated calls hold only one.
		release();

		int err = CodecInit(longBuffer, isTTS);
		// The handle is stored whatever err reports, so callers must check err.
		handle = longBuffer[0];

		return err;
	}

	public String getErrorMessage(int errorCode) {
		switch (errorCode) {
		case SUCCESS:
			return "success now !go on!";
		case INPUT_PARAMS_INVALID:
			return "input params invalid!";
		case INTERNAL_CALL_INVALID:
			return "internal call invalid!";
		case SOURCE_DATA_ERROR:
			return "source data error!";
		case ENCODE_ERROR:
			return "encode error!";
		case DECODE_ERROR:
			return "decode error!";
		case JNI_INPUT_NULL_INVALID:
			return "jni input null invalid!";
		case JNI_INPUT_HANDLE_ZERO:
			return "jni input handle 0!";
		case JNI_INPUT_SOURCE_LENGTH_INVALID:
			return "jni input source length invalid!";
		case JNI_INPUT_MODE_INVALID:
			return "jni input mode invalid!";
		case JAVA_INPUT_NULL_INVALID:
			return "java input null invalid!";
		case JAVA_INPUT_BYTE_LENGTH_ZERO:
			return "java input byte length is zero!";
		case JAVA_OUTPUT_BYTE_LENGTH_ZERO:
			return "java output byte length is zero!";
		default:
			break;
		}

		// Any value not listed, including positive ones, lands here.
		return "not error code!";
	}

	/**
	 * errorCode may be null; failures then show only as a null result, otherwise element 0
	 * receives the code.
	 */
	public byte[] compress(byte[] bin_src, int[] errorCode) {
		if (null == bin_src) {
			if (!(null == errorCode)) {
				errorCode[0] = JAVA_INPUT_NULL_INVALID;
			}
			return null;
		}

		if (bin_src.length == 0) {
			if (!(null == errorCode)) {
				errorCode[0] = JAVA_INPUT_BYTE_LENGTH_ZERO;
			}
			return null;
		}

		byte[] result = null;
		// Exceptions are printed and reported as ENCODE_ERROR with a null result.
		try {
			result = CodecCompress(handle, bin_src, errorCode);
		} catch (Exception e) {
			System.out.println("CodecCompress exceptions");
			if (null != errorCode) {
				errorCode[0] = ENCODE_ERROR;
			}
			return null;
		}

		// A successful call that yields zero bytes becomes JAVA_OUTPUT_BYTE_LENGTH_ZERO; without
		// an errorCode the empty array is returned as is.
		if ((null != errorCode) && (SUCCESS == errorCode[0])
				&& (result.length == 0)) {
			errorCode[0] = JAVA_OUTPUT_BYTE_LENGTH_ZERO;
			return null;
		}

		return result;
	}

	public byte[] extract(byte[] bin_src, int[] errorCode) {
		byte[] result = null;

		if (null == bin_src) {
			if (!(null == errorCode)) {
				errorCode[0] = JAVA_INPUT_NULL_INVALID;
			}
			return null;
		}

		if (bin_src.length == 0) {
			if (!(null == errorCode)) {
				errorCode[0] = JAVA_INPUT_BYTE_LENGTH_ZERO;
			}
			return null;
		}

		try {
			// Unlike compress, an empty native result is passed back here rather than turned into
			// an error.
			result = CodecExtract(handle, bin_src, errorCode);
		} catch (Exception e) {
			// On an exception result stays null and DECODE_ERROR is reported.
			System.out.println("CodecExtract exceptions");
			if (null != errorCode) {
				errorCode[0] = DECODE_ERROR;
			}
		}

		return result;
	}
}
