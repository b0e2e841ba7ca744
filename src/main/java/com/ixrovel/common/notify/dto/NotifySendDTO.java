/*
 * Holds a send-notification request; title, notifyType and recipientScope carry @NotBlank, so
 * validation rejects null, empty or whitespace-only values for them.
 */
package com.ixrovel.common.notify.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotBlank;

import java.util.List;

import lombok.Data;

/**
 * 通知公共基础 — 发送通知请求 DTO
 */
@Data
@Schema(description = "发送通知请求")
public class NotifySendDTO {

    @NotBlank(message = "通知标题不能为空")
    @Schema(description = "通知标题", example = "系统维护通知")
    private String title;

    @Schema(description = "通知内容（可选）")
    private String content;

    @NotBlank(message = "通知类型不能为空")
    @Schema(description = "通知类型", example = "SYSTEM")
    private String notifyType;

    /**
     * Only non-blank is checked here: the USER to recipientIds and ROLE to roleId pairing
     * described below has no annotation enforcing it.
     */
    @NotBlank(message = "接收范围不能为空")
    @Schema(description = "接收范围（ALL / USER / ROLE）", example = "ALL")
    private String recipientScope;

    @Schema(description = "指定用户ID列表（scope=USER时必填）")
    private List<Long> recipientIds;

    @Schema(description = "指定角色ID（scope=ROLE时必填）")
    private Long roleId;

    /**
     * These three fields link the notification to a business record, for example refType order,
     * refId 1001 and refUrl /order/detail/1001.
     */
    @Schema(description = "关联业务类型", example = "order")
    private String refType;

    @Schema(description = "关联业务ID", example = "1001")
    private Long refId;

    @Schema(description = "前端跳转链接", example = "/order/detail/1001")
    private String refUrl;
}
