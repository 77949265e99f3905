/*
 * Saves and lists MessageBean rows through a static ORMLite Dao from the shared DbHelper, reached
 * via the static me instance. saveContent updates a row found by id or creates one; getContentList
 * returns every message sorted by id. SQLExceptions are printed and replaced by -1, null or an
 * empty list.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.meltabex.app.model.bean.MessageBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MessageDao extends BaseDao {
    public static Dao<MessageBean, Integer> dao = dbHelper.getDao(MessageBean.class);
    public static MessageDao me = new MessageDao();

    // Only messages with a non-zero id are saved; returns -1 otherwise
    public int saveContent(MessageBean message) {
        int save_result = -1;
        try {
            if (message.getId() != 0) {
                // A lookup error also returns null here, so the message goes to create.
                MessageBean oldMessage = getContentInfoById(message.getId());
                if (oldMessage != null) {
                    save_result = dao.update(message);
                } else {
                    save_result = dao.create(message);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return save_result;
    }

    public MessageBean getContentInfoById(Integer id) {
        MessageBean content = null;
        try {
            content = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    public List<MessageBean> getContentList() {
        List<MessageBean> messageList = new ArrayList<>();
        try {
            QueryBuilder<MessageBean, Integer> queryBuilder = dao.queryBuilder();
            // false means descending, so ids 3, 7 and 5 come back as 7, 5, 3.
            queryBuilder.orderBy("id", false);
            messageList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messageList;
    }
}
