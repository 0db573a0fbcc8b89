package unnamed;

/**
 * The result of a rewards call: success with its data, or a failure with its code and message.
 */
public class ResultBean<T> {
    private final boolean success;
    private final int code;
    private final String message;
    private final T data;

    protected ResultBean(boolean success, int code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> ResultBean<T> success(T data) {
        return new ResultBean<>(true, 0, null, data);
    }

    public static <T> ResultBean<T> failure(int code, String message) {
        return new ResultBean<>(false, code, message, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public T result() {
        return data;
    }
}
