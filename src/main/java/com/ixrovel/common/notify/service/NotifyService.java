package com.ixrovel.common.notify.service;

import com.ixrovel.common.notify.dto.NotifyQueryDTO;
import com.ixrovel.common.notify.dto.NotifySendDTO;
import com.ixrovel.common.notify.vo.NotifyRecordVO;
import com.ixrovel.common.notify.vo.NotifyUnreadCountVO;
import com.ixrovel.common.result.PageResult;

import java.util.List;

/**
 * 站内通知服务接口
 */
public interface NotifyService {

    /** 分页查询当前用户的通知列表 */
    PageResult<NotifyRecordVO> page(Long userId, Long tenantId, NotifyQueryDTO query);

    /** 获取通知详情（校验归属） */
    NotifyRecordVO getById(Long userId, Long id);

    /** 获取当前用户未读通知数量 */
    NotifyUnreadCountVO unreadCount(Long userId, Long tenantId);

    /** 标记通知为已读 */
    void read(Long userId, Long id);

    /** 标记所有未读通知为已读 */
    void readAll(Long userId, Long tenantId);

    /** 删除通知（软删除） */
    void deleteById(Long userId, Long id);

    /** 发送通知 */
    int send(List<Long> userIds, Long tenantId, NotifySendDTO dto, Long senderId, String senderName);
}
