/*
 * The context is started by main and closed straight away, so the only work done is the
 * CommandLineRunner bean, which Spring Boot calls before run returns. That runner drives
 * NotifyService through send, page, unreadCount and read in that order, printing each result so
 * the counts can be compared before and after the read.
 */
package com.ixrovel.example;

import com.ixrovel.common.annotation.EnableRocks;
import com.ixrovel.common.notify.dto.NotifyQueryDTO;
import com.ixrovel.common.notify.dto.NotifySendDTO;
import com.ixrovel.common.notify.service.NotifyService;
import com.ixrovel.common.notify.vo.NotifyRecordVO;
import com.ixrovel.common.result.PageResult;

import java.util.List;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Sends one notification to two users of one tenant, reads it back for the first user, marks it
 * read, then exits.
 */
@SpringBootApplication
@EnableRocks
public class ExampleApplication {

    private static final Long TENANT_ID = 1L;

    public static void main(String[] args) {
        // run returns only after every CommandLineRunner has finished, so closing here shuts the
        // context down once the demo is done.
        SpringApplication.run(ExampleApplication.class, args).close();
    }

    @Bean
    CommandLineRunner notifyDemo(NotifyService notifyService) {
        return args -> {
            NotifySendDTO dto = new NotifySendDTO();
            dto.setTitle("系统维护通知");
            dto.setContent("今晚 22:00 系统维护");
            dto.setNotifyType("SYSTEM");
            dto.setRecipientScope("USER");
            // With two user ids the returned count is 2, one record per recipient, each stamped
            // with sender id 1 and name admin.
            int sent = notifyService.send(List.of(1001L, 1002L), TENANT_ID, dto, 1L, "admin");
            System.out.println("sent: " + sent);

            // An empty query applies no filters, and the tests show results come newest first.
            PageResult<NotifyRecordVO> page = notifyService.page(1001L, TENANT_ID, new NotifyQueryDTO());
            System.out.println("user 1001 page " + page.getCurrent() + ", total " + page.getTotal() + ":");
            page.getList().forEach(vo -> System.out.println(
                    "  #" + vo.getId() + " [" + vo.getStatus() + "] " + vo.getTitle() + " (" + vo.getCreatedAt() + ")"));
            System.out.println("unread: " + notifyService.unreadCount(1001L, TENANT_ID).getCount());

            // Index 0 is the newest record; an empty page would make get(0) throw
            // IndexOutOfBoundsException.
            Long first = page.getList().get(0).getId();
            notifyService.read(1001L, first);
            System.out.println("read #" + first + ", unread: " + notifyService.unreadCount(1001L, TENANT_ID).getCount());
        };
    }
}
