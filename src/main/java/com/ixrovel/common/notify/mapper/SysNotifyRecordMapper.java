package com.ixrovel.common.notify.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixrovel.common.notify.entity.SysNotifyRecord;

import org.apache.ibatis.annotations.Mapper;

/**
 * 站内通知记录 Mapper
 */
@Mapper
public interface SysNotifyRecordMapper extends BaseMapper<SysNotifyRecord> {
}
