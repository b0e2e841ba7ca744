/*
 * An immutable page built by of(list, total, current, size), where total counts every match, not
 * only list: for example, 3 in total with 1 row on page 2.
 */
package com.ixrovel.common.result;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 分页结果
 */
@Getter
@AllArgsConstructor(staticName = "of")
@Schema(description = "分页结果")
public class PageResult<T> {

    @Schema(description = "当前页数据")
    private final List<T> list;

    @Schema(description = "总条数")
    private final long total;

    @Schema(description = "当前页码")
    private final long current;

    @Schema(description = "每页条数")
    private final long size;
}
