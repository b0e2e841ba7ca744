package com.ixrovel.common.exception;

import lombok.Getter;

/**
 * Rocks 框架基础业务异常
 *
 * <p>使用方式：</p>
 * <pre>
 * // 方式1：抛出已注册的错误码
 * throw new RocksException(CommonErrorCode.NOT_FOUND);
 *
 * // 方式2：自定义错误码
 * throw new RocksException("CUSTOM-001", "自定义消息");
 * </pre>
 */
@Getter
public class RocksException extends RuntimeException {

    /** 业务错误码 */
    private final String code;

    /**
     * 构造异常 — 自定义错误码
     *
     * @param code    错误码（如 "TICKET-001"）
     * @param message 错误消息
     */
    public RocksException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * 构造异常 — 自定义错误码 + 底层原因
     *
     * @param code    错误码
     * @param message 错误消息
     * @param cause   底层异常
     */
    public RocksException(String code, String message, Throwable cause) {
        // Keeping the cause preserves the underlying stack trace when wrapping a lower-level
        // failure.
        super(message, cause);
        this.code = code;
    }

    /**
     * 构造异常 — 体系错误码对象
     *
     * @param errorCode 错误码实现
     */
    public RocksException(ErrorCode errorCode) {
        // errorCode must not be null, since both message and code are read from it.
        super(errorCode.getMessage());
        // The code is final, fixed at construction, and always pairs with that same ErrorCode's
        // message.
        this.code = errorCode.getCode();
    }

    /**
     * 构造异常 — 体系错误码 + 底层原因
     *
     * @param errorCode 错误码实现
     * @param cause     底层异常
     */
    public RocksException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getMessage(), cause);
        this.code = errorCode.getCode();
    }

}
