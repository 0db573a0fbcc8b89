/*
 * A ResultBean whose data mirrors its success flag. Only the two factories can build one, because
 * the constructor is private.
 */
package unnamed;

/**
 * The result of a withdrawal.
 */
public class WithdrawResult extends ResultBean<Boolean> {
    private WithdrawResult(boolean success, int code, String message) {
        // The data is the success flag itself, so result() gives true on success and false on
        // failure.
        super(success, code, message, success);
    }

    public static WithdrawResult success() {
        return new WithdrawResult(true, 0, null);
    }

    public static WithdrawResult failure(int code, String message) {
        return new WithdrawResult(false, code, message);
    }
}
