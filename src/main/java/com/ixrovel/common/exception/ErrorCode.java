package com.ixrovel.common.exception;

/**
 * 错误码接口 — 所有业务错误码必须实现此接口
 *
 * <pre>
 * // 定义模块级错误码枚举
 * &#64;Getter
 * &#64;RequiredArgsConstructor
 * public enum UserErrorCode implements ErrorCode {
 *     USER_NOT_FOUND("USER-001", "用户不存在"),
 *     PASSWORD_WRONG("USER-002", "密码错误"),
 *     ;
 *     private final String code;
 *     private final String message;
 * }
 *
 * // 使用
 * throw new RocksException(UserErrorCode.USER_NOT_FOUND);
 * </pre>
 */
public interface ErrorCode {

    /** 错误码标识（如 COMMON-001） */
    String getCode();

    /** 默认错误消息 */
    String getMessage();
}
