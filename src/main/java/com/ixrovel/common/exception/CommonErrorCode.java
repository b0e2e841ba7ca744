package com.ixrovel.common.exception;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * 通用错误码枚举 — 所有业务模块可引用
 *
 * <p>错误码规范：{模块}-{3位数字}，如 COMMON-001</p>
 *
 * <pre>
 * // 使用方式
 * throw new RocksException(CommonErrorCode.NOT_FOUND);
 * </pre>
 */
@Getter
@RequiredArgsConstructor
public enum CommonErrorCode implements ErrorCode {

    /** 操作成功（业务层，非HTTP状态码） */
    SUCCESS("COMMON-000", "操作成功"),

    /** 系统内部错误 */
    INTERNAL_ERROR("COMMON-001", "系统内部错误"),

    /** 参数校验失败 */
    PARAM_INVALID("COMMON-002", "参数校验失败"),

    /** 请求的资源不存在 */
    NOT_FOUND("COMMON-003", "请求的资源不存在"),

    /** 无权限执行该操作 */
    FORBIDDEN("COMMON-004", "无权限执行该操作"),

    /** 重复操作 */
    DUPLICATE("COMMON-005", "重复操作"),

    /** 服务暂不可用 */
    SERVICE_UNAVAILABLE("COMMON-006", "服务暂不可用"),

    /** 配置错误 */
    CONFIG_ERROR("COMMON-007", "配置错误"),

    /** 未登录 / 登录已过期 */
    UNAUTHORIZED("COMMON-401", "未登录或登录已过期");

    private final String code;

    /**
     * This default text becomes the exception message through RocksException(ErrorCode).
     */
    private final String message;
}
