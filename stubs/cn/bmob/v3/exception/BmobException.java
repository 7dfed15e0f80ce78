// small working replacement for the Bmob client: rows kept in the app's process
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int code;

    public BmobException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
