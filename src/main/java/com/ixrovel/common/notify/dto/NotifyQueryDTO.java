/*
 * Carries paging, sorting and filter parameters for a notification list query; Lombok @Data
 * generates the accessors, and a request that sets nothing keeps page 1, size 10 and descending
 * order.
 */
package com.ixrovel.common.notify.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Data
@Schema(description = "通知分页查询参数")
public class NotifyQueryDTO {

    @Schema(description = "当前页码", example = "1")
    private long page = 1;

    @Schema(description = "每页条数", example = "10")
    private long size = 10;

    @Schema(description = "排序字段")
    private String orderBy;

    @Schema(description = "是否升序", example = "false")
    private boolean asc = false;

    @Schema(description = "通知类型", example = "SYSTEM")
    private String notifyType;

    /**
     * The schema documents UNREAD and READ, but this plain String field accepts any value.
     */
    @Schema(description = "状态 UNREAD / READ", example = "UNREAD")
    private String status;

    @Schema(description = "开始时间")
    private LocalDateTime beginTime;

    @Schema(description = "结束时间")
    private LocalDateTime endTime;
}
