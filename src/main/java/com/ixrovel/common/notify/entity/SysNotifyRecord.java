/*
 * Maps one row of system_schema.sys_notify: a single notification for one user in one tenant, with
 * optional reference fields, sender details and read-state tracking.
 */
package com.ixrovel.common.notify.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * 站内通知记录实体
 */
@Getter
@Setter
@TableName("system_schema.sys_notify")
public class SysNotifyRecord {

    @TableId(type = IdType.AUTO)
    private Long id;

    private Long tenantId;

    private Long userId;

    private String title;

    private String content;

    private String notifyType;

    private String refType;

    private Long refId;

    private String refUrl;

    private Long senderId;

    private String senderName;

    private String status;

    private LocalDateTime readAt;

    /**
     * Logical-delete flag: MyBatis-Plus turns deletes into setting this true and adds deleted =
     * false to its generated queries.
     */
    @TableLogic(value = "false", delval = "true")
    private Boolean deleted;

    private LocalDateTime createdAt;
}
