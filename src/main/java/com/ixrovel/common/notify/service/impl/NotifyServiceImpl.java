/*
 * Stores per-user notifications through SysNotifyRecordMapper. send writes one UNREAD row per
 * recipient, page and unreadCount read rows filtered by tenant and user, and read, readAll and
 * deleteById change their state. Each lookup by id also matches userId, so one user's calls never
 * return or change another user's rows. A miss in getById throws NOT_FOUND, while read and
 * deleteById return silently. Each mutating method runs in a transaction that rolls back on any
 * exception.
 */
package com.ixrovel.common.notify.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.support.ColumnCache;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixrovel.common.exception.CommonErrorCode;
import com.ixrovel.common.exception.RocksException;
import com.ixrovel.common.notify.dto.NotifyQueryDTO;
import com.ixrovel.common.notify.dto.NotifySendDTO;
import com.ixrovel.common.notify.entity.SysNotifyRecord;
import com.ixrovel.common.notify.mapper.SysNotifyRecordMapper;
import com.ixrovel.common.notify.service.NotifyService;
import com.ixrovel.common.notify.vo.NotifyRecordVO;
import com.ixrovel.common.notify.vo.NotifyUnreadCountVO;
import com.ixrovel.common.result.PageResult;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 站内通知服务实现
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class NotifyServiceImpl implements NotifyService {

    private final SysNotifyRecordMapper notifyMapper;

    @Override
    public PageResult<NotifyRecordVO> page(Long userId, Long tenantId, NotifyQueryDTO query) {
        // Tenant and user filters are always applied; each optional filter below is added only
        // when its query field is non-null, so null fields widen the result.
        LambdaQueryWrapper<SysNotifyRecord> wrapper = new LambdaQueryWrapper<SysNotifyRecord>()
                .eq(SysNotifyRecord::getTenantId, tenantId)
                .eq(SysNotifyRecord::getUserId, userId);
        if (query.getNotifyType() != null) {
            wrapper.eq(SysNotifyRecord::getNotifyType, query.getNotifyType());
        }
        if (query.getStatus() != null) {
            wrapper.eq(SysNotifyRecord::getStatus, query.getStatus());
        }
        // Both time bounds are inclusive (ge/le) on createdAt.
        if (query.getBeginTime() != null) {
            wrapper.ge(SysNotifyRecord::getCreatedAt, query.getBeginTime());
        }
        if (query.getEndTime() != null) {
            wrapper.le(SysNotifyRecord::getCreatedAt, query.getEndTime());
        }
        // Sorted by the entity field that orderBy names, or by createdAt when it names none;
        // descending unless asc is set, so newest first by default.
        ColumnCache sortColumn = LambdaUtils.getColumnMap(SysNotifyRecord.class)
                .get(LambdaUtils.formatKey(Objects.toString(query.getOrderBy(), "createdAt")));
        // An orderBy that names no entity field finds nothing in the column map and falls back to
        // created_at, so only mapped column names reach ORDER BY; e.g. "readAt" sorts by that
        // field's mapped column, while "foo" sorts by created_at.
        String column = sortColumn != null ? sortColumn.getColumn() : "created_at";

        Page<SysNotifyRecord> mpPage = new Page<>(query.getPage(), query.getSize());
        mpPage.addOrder(new OrderItem().setColumn(column).setAsc(query.isAsc()));
        IPage<SysNotifyRecord> result = notifyMapper.selectPage(mpPage, wrapper);

        List<NotifyRecordVO> list = result.getRecords().stream()
                .map(this::toVO)
                .collect(Collectors.toList());
        // Current page and size are taken from the page object MyBatis-Plus returned, not from the
        // query.
        return PageResult.of(list, result.getTotal(), result.getCurrent(), result.getSize());
    }

    @Override
    public NotifyRecordVO getById(Long userId, Long id) {
        // Matching userId as well as id makes another user's notification look the same as a
        // missing one.
        SysNotifyRecord record = notifyMapper.selectOne(
                new LambdaQueryWrapper<SysNotifyRecord>()
                        .eq(SysNotifyRecord::getId, id)
                        .eq(SysNotifyRecord::getUserId, userId));
        if (record == null) {
            throw new RocksException(CommonErrorCode.NOT_FOUND);
        }
        return toVO(record);
    }

    @Override
    public NotifyUnreadCountVO unreadCount(Long userId, Long tenantId) {
        Long count = notifyMapper.selectCount(
                new LambdaQueryWrapper<SysNotifyRecord>()
                        .eq(SysNotifyRecord::getTenantId, tenantId)
                        .eq(SysNotifyRecord::getUserId, userId)
                        .eq(SysNotifyRecord::getStatus, "UNREAD"));
        // A null count becomes 0, so the VO always carries a number.
        return new NotifyUnreadCountVO(count != null ? count : 0L);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void read(Long userId, Long id) {
        SysNotifyRecord record = notifyMapper.selectOne(
                new LambdaQueryWrapper<SysNotifyRecord>()
                        .eq(SysNotifyRecord::getId, id)
                        .eq(SysNotifyRecord::getUserId, userId));
        // A missing or foreign notification is ignored rather than reported.
        if (record == null) return;
        record.setStatus("READ");
        // readAt is refreshed even when the row is already READ, because status is not checked
        // first.
        record.setReadAt(LocalDateTime.now());
        notifyMapper.updateById(record);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void readAll(Long userId, Long tenantId) {
        // One UPDATE with a null entity. Only rows still UNREAD are matched, so already-read
        // notifications keep their original readAt, and all rows updated here share one timestamp.
        notifyMapper.update(null,
                new LambdaUpdateWrapper<SysNotifyRecord>()
                        .set(SysNotifyRecord::getStatus, "READ")
                        .set(SysNotifyRecord::getReadAt, LocalDateTime.now())
                        .eq(SysNotifyRecord::getTenantId, tenantId)
                        .eq(SysNotifyRecord::getUserId, userId)
                        .eq(SysNotifyRecord::getStatus, "UNREAD"));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteById(Long userId, Long id) {
        SysNotifyRecord record = notifyMapper.selectOne(
                new LambdaQueryWrapper<SysNotifyRecord>()
                        .eq(SysNotifyRecord::getId, id)
                        .eq(SysNotifyRecord::getUserId, userId));
        // Ownership is checked first because deleteById below matches only the primary key.
        if (record == null) return;
        // Because of the @TableLogic field, this sets deleted to true instead of removing the row.
        notifyMapper.deleteById(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int send(List<Long> userIds, Long tenantId, NotifySendDTO dto,
                    Long senderId, String senderName) {
        // A null or empty recipient list returns 0 before any insert or logging.
        if (userIds == null || userIds.isEmpty()) return 0;
        // One timestamp is shared by the whole batch, so every row from one call has the same
        // createdAt.
        LocalDateTime now = LocalDateTime.now();
        for (Long userId : userIds) {
            SysNotifyRecord record = buildRecord(userId, tenantId, dto, senderId, senderName, now);
            // Rows are inserted one at a time within the transaction, so a failure on any row
            // rolls back those already inserted. Duplicate ids produce duplicate rows.
            notifyMapper.insert(record);
        }
        log.info("发送通知完成 [type={}, count={}]", dto.getNotifyType(), userIds.size());
        // The count is the list size, duplicates included; e.g. [5, 7, 7] inserts 3 rows and
        // returns 3.
        return userIds.size();
    }

    /**
     * Builds a fresh entity with id left null for the AUTO key. Content and reference fields come
     * from the DTO; status, deleted and createdAt are fixed here rather than taken from it.
     */
    private SysNotifyRecord buildRecord(Long userId, Long tenantId, NotifySendDTO dto,
                                        Long senderId, String senderName, LocalDateTime now) {
        SysNotifyRecord record = new SysNotifyRecord();
        record.setTenantId(tenantId);
        record.setUserId(userId);
        record.setTitle(dto.getTitle());
        record.setContent(dto.getContent());
        record.setNotifyType(dto.getNotifyType());
        record.setRefType(dto.getRefType());
        record.setRefId(dto.getRefId());
        record.setRefUrl(dto.getRefUrl());
        record.setSenderId(senderId);
        record.setSenderName(senderName);
        record.setStatus("UNREAD");
        record.setDeleted(false);
        record.setCreatedAt(now);
        return record;
    }

    /**
     * Copies display fields only; tenantId, userId, senderId and deleted are not put in the VO.
     */
    private NotifyRecordVO toVO(SysNotifyRecord entity) {
        NotifyRecordVO vo = new NotifyRecordVO();
        vo.setId(entity.getId());
        vo.setNotifyType(entity.getNotifyType());
        vo.setTitle(entity.getTitle());
        vo.setContent(entity.getContent());
        vo.setStatus(entity.getStatus());
        vo.setRefType(entity.getRefType());
        vo.setRefId(entity.getRefId());
        vo.setRefUrl(entity.getRefUrl());
        vo.setSenderName(entity.getSenderName());
        vo.setCreatedAt(entity.getCreatedAt());
        vo.setReadAt(entity.getReadAt());
        return vo;
    }
}
