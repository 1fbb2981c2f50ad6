package app.core;

/**
 * 字节数组的 ArrayPool 实现类
 */
public final class ByteArrayPool implements ArrayPool<byte[]> {
    public static final String TAG = "ByteArrayPool";
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getElementSize() {
        return 1;
    }

    @Override
    public int sizeOf(byte[] data) {
        return lengthOf(data);
    }

    public int lengthOf(byte[] bytes) {
        return bytes.length;
    }

    public byte[] allocate(int size) {
        // Java zero-fills new arrays. A negative size throws NegativeArraySizeException.
        return new byte[size];
    }

    @Override
    public byte[] newArray(int length) {
        return allocate(length);
    }
}
