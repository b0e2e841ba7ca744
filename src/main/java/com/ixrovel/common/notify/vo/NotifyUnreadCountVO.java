/*
 * Wraps the unread total from NotifyService.unreadCount, built through the all-args constructor.
 */
package com.ixrovel.common.notify.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 通知公共基础 — 未读数量视图
 */
@Data
@AllArgsConstructor
@Schema(description = "未读通知数量")
public class NotifyUnreadCountVO {

    @Schema(description = "未读数量", example = "3")
    private Long count;
}
