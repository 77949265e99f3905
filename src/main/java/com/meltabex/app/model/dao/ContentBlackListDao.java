package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.meltabex.app.model.bean.ContentBlackList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContentBlackListDao extends BaseDao {
    /**
     * Resolved once at class load; all calls on me share this Dao.
     */
    public static Dao<ContentBlackList, Integer> dao = dbHelper.getDao(ContentBlackList.class);
    public static ContentBlackListDao me = new ContentBlackListDao();

    // Only entries with a non-zero id are saved; returns -1 otherwise
    public int saveContent(ContentBlackList comment) {
        // Stays -1 for an id of 0 or a SQLException; otherwise the row count from update or
        // create.
        int save_result = -1;
        try {
            if (comment.getId() != 0) {
                ContentBlackList oldComment = getContentInfoById(comment.getId());
                if (oldComment != null) {
                    save_result = dao.update(comment);
                } else {
                    save_result = dao.create(comment);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return save_result;
    }

    public ContentBlackList getContentInfoById(Integer id) {
        ContentBlackList content = null;
        try {
            // Null both when no row has this id and when the query fails.
            content = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    public List<ContentBlackList> getContentList() {
        // On SQLException the empty list is returned, so an error looks the same as an empty
        // table.
        List<ContentBlackList> commentList = new ArrayList<>();
        try {
            commentList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return commentList;
    }
}
