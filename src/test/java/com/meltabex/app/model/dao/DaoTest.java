/*
 * Tests the OrmLite DAOs over the app database under Robolectric: members and their login flag,
 * the content black list, stored content with its favourite flag, comments grouped by content, and
 * messages with their read flag. Before each test all five tables are emptied through the shared
 * helper's connection source. Rows therefore never carry over between tests, and every count
 * starts at zero.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.bean.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Before
    public void clearTables() throws Exception {
        for (Class<?> table : new Class<?>[]{Member.class, Comment.class, ContentBean.class, ContentBlackList.class, MessageBean.class}) {
            TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), table);
        }
    }

    @Test
    public void onlyTheFlaggedMemberIsLoggedIn() throws Exception {
        Member out = new Member();
        out.setId(1);
        // Member 1 keeps the default login flag and member 2 is flagged, so the login query must
        // return member 2 alone.
        MemberDao.dao.create(out);
        Member in = new Member();
        in.setId(2);
        in.setIsLogin(1);
        MemberDao.dao.create(in);

        List<Member> list = MemberDao.me.getCurrentLoginMemberList();
        assertEquals(1, list.size());
        assertEquals(Integer.valueOf(2), list.get(0).getId());

        // Clearing the flag and updating changes exactly one row. After that no member is logged
        // in, and the saved needSave value reads back.
        in.setIsLogin(0);
        in.setNeedSave(true);
        assertEquals(1, MemberDao.me.updateMember(in));
        assertEquals(0, MemberDao.me.getCurrentLoginMemberList().size());
        assertEquals(true, MemberDao.me.getMemberInfoById(2).getNeedSave());
    }

    @Test
    public void blackListKeepsServerIdsAndRefusesIdZero() {
        ContentBlackList item = new ContentBlackList();
        item.setId(7);
        item.setTitle("a");
        // Saving the same id twice updates the row: both calls report one row, the title becomes
        // b, and the table still holds a single entry.
        assertEquals(1, ContentBlackListDao.me.saveContent(item));
        item.setTitle("b");
        assertEquals(1, ContentBlackListDao.me.saveContent(item));
        assertEquals("b", ContentBlackListDao.me.getContentInfoById(7).getTitle());
        assertEquals(1, ContentBlackListDao.me.getContentList().size());

        ContentBlackList none = new ContentBlackList();
        none.setId(0);
        // Id 0 is refused with -1, and an id that was never stored reads back as null.
        assertEquals(-1, ContentBlackListDao.me.saveContent(none));
        assertNull(ContentBlackListDao.me.getContentInfoById(8));
    }

    @Test
    public void favouritesAreTheRowsFlaggedShoucangAndHistoryRowsDelete() {
        ContentBean read = new ContentBean();
        read.setId(1);
        // Content 1 is saved without a favourite flag and reads back 0. Content 2 is flagged, so
        // it is the only favourite among the two rows.
        ContentDao.me.saveContent(read);
        ContentBean liked = new ContentBean();
        liked.setId(2);
        liked.setShoucang(1);
        ContentDao.me.saveContent(liked);

        assertEquals(Integer.valueOf(0), ContentDao.me.getContentInfoById(1).getShoucang());
        assertEquals(2, ContentDao.me.getContentList().size());
        List<ContentBean> favourites = ContentDao.me.getShoucangContentList();
        assertEquals(1, favourites.size());
        assertEquals(Integer.valueOf(2), favourites.get(0).getId());

        // Deleting content 2 removes it from both the favourites and the full list.
        ContentDao.me.deleteById(2);
        assertEquals(0, ContentDao.me.getShoucangContentList().size());
        assertEquals(1, ContentDao.me.getContentList().size());
    }

    @Test
    public void commentsAreListedPerContent() {
        for (int id = 1; id <= 3; id++) {
            Comment comment = new Comment();
            comment.setId(id);
            // Ids 1 and 2 belong to content 10 and id 3 belongs to content 20, giving two comments
            // and one comment.
            comment.setContent_id(id == 3 ? 20 : 10);
            assertEquals(1, CommentDao.me.saveComment(comment));
        }
        assertEquals(2, CommentDao.me.getCommentList(10).size());
        assertEquals(1, CommentDao.me.getCommentList(20).size());
    }

    @Test
    public void messagesComeNewestFirstAndKeepTheirReadFlag() {
        for (int id = 1; id <= 3; id++) {
            MessageBean message = new MessageBean();
            message.setId(id);
            MessageDao.me.saveContent(message);
        }
        // Message 2 is read back, marked read and saved again, so the second save must update the
        // row rather than add one.
        MessageBean second = MessageDao.me.getContentInfoById(2);
        second.setRead(1);
        MessageDao.me.saveContent(second);

        List<MessageBean> list = MessageDao.me.getContentList();
        // Newest first means descending id: 3, then 2, then 1, with the read flag kept on the
        // middle row.
        assertEquals(Integer.valueOf(3), list.get(0).getId());
        assertEquals(Integer.valueOf(1), list.get(2).getId());
        assertNotNull(list.get(1));
        assertEquals(1, list.get(1).getRead());
    }
}
