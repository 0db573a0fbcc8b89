package unnamed;

import com.richox.strategy.normal.bean.NormalMissionResult;

/**
 * The result of a mission: the prize on success, else why it failed.
 */
public class TaskResult extends ResultBean<NormalMissionResult> {
    private TaskResult(boolean success, int code, String message, NormalMissionResult data) {
        super(success, code, message, data);
    }

    public static TaskResult success(NormalMissionResult data) {
        return new TaskResult(true, 0, null, data);
    }

    public static TaskResult failure(int code, String message) {
        return new TaskResult(false, code, message, null);
    }

    public String reason() {
        return code() + ":" + message();
    }
}
