/*
 * Base result carrying an error number, message, sign and task id; ListResult extends it as the
 * payload given to ResultCallback.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;

public class BaseResult extends KSBaseEntity {

    /**
     * Error number; ListResult's no-argument constructor sets it to 0.
     */
    protected int errNum;
    protected String message;
    protected String sign;
    protected String taskId;

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * taskId is only read here; this class has no accessor for it.
     */
    @Override
    public String toString() {
        return "BaseResultModel[" +
                "taskId='" + taskId + '\'' +
                ", errNum=" + errNum +
                ", message='" + message + '\'' +
                ", sign='" + sign + '\'' + "]";
    }
}
