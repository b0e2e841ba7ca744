/*
 * Exercises NotifyService against the full Spring context, seeding records through the send helper
 * and reading them back through page, getById and unreadCount. @Transactional on the class rolls
 * each test back, so rows written by one test never reach another. The tests pin down ownership
 * and scope: a user reads, marks or deletes only records addressed to them, and each query stays
 * inside one tenant. Not-found cases surface as RocksException with code COMMON-003.
 */
package com.ixrovel.testapp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.ixrovel.common.exception.RocksException;
import com.ixrovel.common.notify.dto.NotifyQueryDTO;
import com.ixrovel.common.notify.dto.NotifySendDTO;
import com.ixrovel.common.notify.mapper.SysNotifyRecordMapper;
import com.ixrovel.common.notify.service.NotifyService;
import com.ixrovel.common.notify.vo.NotifyRecordVO;
import com.ixrovel.common.result.PageResult;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class NotifyServiceTest {

    private static final long TENANT = 1L;

    @Autowired
    private NotifyService notifyService;

    @Autowired
    private SysNotifyRecordMapper notifyMapper;

    /**
     * Sends as sender 9 named admin with a fixed refUrl. It returns the number of records written,
     * one per user id with duplicates included.
     */
    private int send(long tenantId, String type, String title, Long... userIds) {
        NotifySendDTO dto = new NotifySendDTO();
        dto.setTitle(title);
        dto.setNotifyType(type);
        dto.setRecipientScope("USER");
        dto.setRefUrl("/order/detail/1001");
        return notifyService.send(List.of(userIds), tenantId, dto, 9L, "admin");
    }

    /**
     * Unwraps only the current page's rows; tests needing total or current call page directly.
     */
    private List<NotifyRecordVO> list(long userId, long tenantId, NotifyQueryDTO query) {
        return notifyService.page(userId, tenantId, query).getList();
    }

    private List<NotifyRecordVO> list(long userId) {
        return list(userId, TENANT, new NotifyQueryDTO());
    }

    private List<String> titles(List<NotifyRecordVO> records) {
        return records.stream().map(NotifyRecordVO::getTitle).toList();
    }

    @Test
    void sendWritesOneUnreadNotificationPerUser() {
        assertThat(send(TENANT, "SYSTEM", "维护", 1L, 2L)).isEqualTo(2);
        for (long userId : new long[] {1L, 2L}) {
            NotifyRecordVO vo = list(userId).get(0);
            assertThat(vo.getTitle()).isEqualTo("维护");
            assertThat(vo.getStatus()).isEqualTo("UNREAD");
            assertThat(vo.getSenderName()).isEqualTo("admin");
            assertThat(vo.getRefUrl()).isEqualTo("/order/detail/1001");
            assertThat(vo.getCreatedAt()).isNotNull();
        }
    }

    @Test
    void sendToNoUserWritesNothing() {
        assertThat(notifyService.send(null, TENANT, new NotifySendDTO(), 9L, "admin")).isZero();
        assertThat(notifyService.send(List.of(), TENANT, new NotifySendDTO(), 9L, "admin")).isZero();
        // Counting with no condition covers rows of every user and tenant, so this proves neither
        // the null nor the empty list wrote anything.
        assertThat(notifyMapper.selectCount(null)).isZero();
    }

    @Test
    void pagePagesWithTheTotal() {
        send(TENANT, "SYSTEM", "a", 1L);
        send(TENANT, "SYSTEM", "b", 1L);
        send(TENANT, "SYSTEM", "c", 1L);
        NotifyQueryDTO query = new NotifyQueryDTO();
        // Newest first, the three records are c, b, a; with size 2, page 1 holds c and b, so page
        // 2 holds only a while the total still reports 3.
        query.setSize(2);
        query.setPage(2);
        PageResult<NotifyRecordVO> page = notifyService.page(1L, TENANT, query);
        assertThat(titles(page.getList())).containsExactly("a");
        assertThat(page.getTotal()).isEqualTo(3);
        assertThat(page.getCurrent()).isEqualTo(2);
        assertThat(page.getSize()).isEqualTo(2);
    }

    @Test
    void pageKeepsToUserAndTenantNewestFirst() {
        send(TENANT, "SYSTEM", "old", 1L);
        send(TENANT, "SYSTEM", "other user", 2L);
        // Same user in tenant 2, which a tenant 1 query must leave out.
        send(2L, "SYSTEM", "other tenant", 1L);
        send(TENANT, "SYSTEM", "new", 1L);
        assertThat(titles(list(1L))).containsExactly("new", "old");
    }

    @Test
    void pageAppliesEachFilter() {
        send(TENANT, "SYSTEM", "system", 1L);
        // Captured between the two sends, so the SYSTEM record was created before it and the ORDER
        // record after it.
        LocalDateTime between = LocalDateTime.now();
        send(TENANT, "ORDER", "order", 1L);
        // Index 0 is the newest record, the ORDER one, so only it becomes READ.
        notifyService.read(1L, list(1L).get(0).getId());

        NotifyQueryDTO byType = new NotifyQueryDTO();
        byType.setNotifyType("SYSTEM");
        assertThat(titles(list(1L, TENANT, byType))).containsExactly("system");

        NotifyQueryDTO byStatus = new NotifyQueryDTO();
        byStatus.setStatus("READ");
        assertThat(titles(list(1L, TENANT, byStatus))).containsExactly("order");

        NotifyQueryDTO from = new NotifyQueryDTO();
        from.setBeginTime(between);
        assertThat(titles(list(1L, TENANT, from))).containsExactly("order");

        NotifyQueryDTO until = new NotifyQueryDTO();
        until.setEndTime(between);
        assertThat(titles(list(1L, TENANT, until))).containsExactly("system");
    }

    @Test
    void getByIdReturnsOwnNotification() {
        send(TENANT, "SYSTEM", "detail", 1L);
        Long id = list(1L).get(0).getId();
        assertThat(notifyService.getById(1L, id).getTitle()).isEqualTo("detail");
    }

    @Test
    void getByIdOfForeignOrMissingIdIsNotFound() {
        send(TENANT, "SYSTEM", "mine", 1L);
        Long id = list(1L).get(0).getId();
        // Each pair is a user id and a notification id: user 2 asking for user 1's record, then
        // user 1 asking for an id 1000 higher. Both give the same error, so a foreign id cannot be
        // told apart from a missing one.
        for (long[] userAndId : new long[][] {{2L, id}, {1L, id + 1000}}) {
            assertThatThrownBy(() -> notifyService.getById(userAndId[0], userAndId[1]))
                    .isInstanceOf(RocksException.class)
                    .hasMessage("请求的资源不存在")
                    .extracting("code").isEqualTo("COMMON-003");
        }
    }

    @Test
    void unreadCountCountsOwnUnread() {
        // User 1 appears twice in the id list and so gets two records; tenant 2's record is not
        // counted, leaving 2.
        send(TENANT, "SYSTEM", "x", 1L, 1L, 2L);
        send(2L, "SYSTEM", "y", 1L);
        assertThat(notifyService.unreadCount(1L, TENANT).getCount()).isEqualTo(2);
    }

    @Test
    void readMarksOwnNotificationOnly() {
        send(TENANT, "SYSTEM", "x", 1L, 2L);
        Long id = list(1L).get(0).getId();
        // A read by a user who does not own the record throws nothing and changes nothing.
        notifyService.read(2L, id);
        assertThat(notifyService.getById(1L, id).getStatus()).isEqualTo("UNREAD");

        notifyService.read(1L, id);
        NotifyRecordVO vo = notifyService.getById(1L, id);
        assertThat(vo.getStatus()).isEqualTo("READ");
        assertThat(vo.getReadAt()).isNotNull();
        assertThat(notifyService.unreadCount(1L, TENANT).getCount()).isZero();
    }

    @Test
    void readAllMarksOwnUnreadAndKeepsEarlierReadAt() {
        send(TENANT, "SYSTEM", "a", 1L, 2L);
        send(TENANT, "SYSTEM", "b", 1L);
        // b is newest, so index 1 is a, the record user 2 also received.
        Long first = list(1L).get(1).getId();
        notifyService.read(1L, first);
        LocalDateTime readAt = notifyService.getById(1L, first).getReadAt();

        notifyService.readAll(1L, TENANT);
        assertThat(notifyService.unreadCount(1L, TENANT).getCount()).isZero();
        assertThat(list(1L)).allSatisfy(vo -> assertThat(vo.getReadAt()).isNotNull());
        // readAll must keep the earlier readAt of a record that was already read.
        assertThat(notifyService.getById(1L, first).getReadAt()).isEqualTo(readAt);
        // User 2's copy of a stays unread, because readAll touches only the caller's records.
        assertThat(notifyService.unreadCount(2L, TENANT).getCount()).isEqualTo(1);
    }

    @Test
    void deleteByIdHidesOwnNotificationOnly() {
        send(TENANT, "SYSTEM", "x", 1L);
        Long id = list(1L).get(0).getId();
        // Deletion by a non-owner is ignored, just as read is.
        notifyService.deleteById(2L, id);
        assertThat(notifyService.getById(1L, id).getTitle()).isEqualTo("x");

        notifyService.deleteById(1L, id);
        // After the owner deletes it, the record is gone from the list, the unread count and
        // getById.
        assertThat(list(1L)).isEmpty();
        assertThat(notifyService.unreadCount(1L, TENANT).getCount()).isZero();
        assertThatThrownBy(() -> notifyService.getById(1L, id)).isInstanceOf(RocksException.class);
    }
}
