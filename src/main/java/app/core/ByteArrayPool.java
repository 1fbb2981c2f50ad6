/*
 * Size and allocation helpers for byte arrays. Each element counts as one byte, so sizeOf equals
 * the array length, and newArray and allocate both return a new zero-filled array.
 */
package app.core;

/**
 * 字节数组的 ArrayPool 实现类
 */
public final class ByteArrayPool {
    public static final String TAG = "ByteArrayPool";
    public String getTag() {
        return TAG;
    }

    public int getElementSize() {
        return 1;
    }

    public int sizeOf(byte[] data) {
        return lengthOf(data);
    }

    public int lengthOf(byte[] bytes) {
        return bytes.length;
    }

    public byte[] allocate(int size) {
        return new byte[size];
    }

    public byte[] newArray(int length) {
        return allocate(length);
    }
}
