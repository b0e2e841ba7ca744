/*
 * Carries one notification as seen by a single recipient: the message fields plus that recipient's
 * read state. NotifyService.page and getById return it, and Lombok @Data supplies the accessors.
 */
package com.ixrovel.common.notify.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 通知公共基础 — 通知记录视图
 */
@Data
@Schema(description = "通知记录")
public class NotifyRecordVO {

    @Schema(description = "通知ID")
    private Long id;

    @Schema(description = "通知类型", example = "SYSTEM")
    private String notifyType;

    @Schema(description = "通知标题")
    private String title;

    @Schema(description = "通知内容")
    private String content;

    /**
     * A new record starts as UNREAD and becomes READ through read or readAll, as the tests show.
     */
    @Schema(description = "状态 UNREAD / READ", example = "UNREAD")
    private String status;

    @Schema(description = "关联业务类型", example = "order")
    private String refType;

    @Schema(description = "关联业务ID", example = "1001")
    private Long refId;

    @Schema(description = "前端跳转链接", example = "/order/detail/1001")
    private String refUrl;

    @Schema(description = "发送人名称")
    private String senderName;

    @Schema(description = "创建时间")
    private LocalDateTime createdAt;

    /**
     * Null while UNREAD; readAll leaves an earlier value in place rather than overwriting it.
     */
    @Schema(description = "阅读时间")
    private LocalDateTime readAt;
}
